/*
 * Builds an export screen where the user picks email or print output, chooses a day or week range
 * from a spinner, picks a date on a month calendar, and then opens a preview with those choices.
 * Months are pages of a ViewPager where position 6000 is the current month, so subtracting 6000
 * from any position gives a month offset; selectPosition mirrors the page on screen. Taps, spinner
 * changes and page swipes all end in ExportPageAdapter.setTimeType or clearSelectedView, and
 * spinner and month-title actions go through a Handler. The adapter reports the chosen range back
 * through changeTimeTitle, which stores startDay for the preview and updates the date label.
 */
package com.obrevio.planner.export.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.export.ChangeExportDateImpl;
import com.obrevio.planner.export.adapter.ExportPageAdapter;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.large.activity.BaseActivity;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The activity is its own listener for clicks, spinner selection and page changes, and it receives
 * the chosen range through ChangeExportDateImpl.changeTimeTitle.
 */
public class LargeExportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener,ChangeExportDateImpl {

    private ViewPager viewPager;
    /**
     * Export format sent to the preview: 0 after tapping the email tab, 1 after tapping the print
     * tab.
     */
    private int viewType = 0;
    /**
     * Spinner position; 0 makes changeTimeTitle show a single date, and any other value shows a
     * week range.
     */
    private int timeType = 0;
    /**
     * Pager position of the visible month: 6000 is the current month, 6001 the next one and 5999
     * the previous one.
     */
    private int selectPosition=6000;
    private GregorianCalendar currentGc;
    /**
     * Static, so it outlives this instance. It is set to the current moment at creation and again
     * when the month title returns the pager to 6000, and it is passed to the adapter as the
     * selected date.
     */
    public static GregorianCalendar selectedGc;
    /**
     * Settings index for the week start; it picks the weekday header order and, plus one, the
     * Calendar first day used for week numbers.
     */
    private int firstDayOfWeek =0;
    private DateTrans dateTrans;
    /**
     * Start of the range last reported by the adapter; it stays null until changeTimeTitle runs
     * and is sent to the preview as start_day.
     */
    private GregorianCalendar startDay;
    /**
     * Device zone until a stored setting overrides it; every calendar here is built in this zone
     * so that month offsets agree.
     */
    private String timeZone = Time.getCurrentTimezone();
    private ExportPageAdapter pageAdapter;
    private TextView monthTv;

    private String[] mWeekStr;
    /**
     * Usable width of the weekday header row, which is the screen width minus 18dp, split evenly
     * into seven cells.
     */
    private int mWidth;
    //调整高度
    private int  mWeekHeight;
    private Typeface typeface;
    private Settingsdao doSetting;
    private TextView email_tv;
    private View email_line;
    private TextView print_tv;
    private View print_line;
    private TextView choose_time_tv;
    private int year,month,day;
    private boolean isDarkMode;
    private LinearLayout layout;
    /**
     * Guards the preview launch so that repeated taps open one preview; it is cleared on launch
     * and set again in onResume.
     */
    private boolean has_done=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_export);
        dateTrans = new DateTrans(this);
        // Only the first stored settings row is used. With none, doSetting stays null, the zone
        // and week start keep their defaults, and the null is still handed to the adapter.
        ArrayList<Settingsdao> settingsdaos = PlannerDb.getInstance(this).getAllSetting();
        if (settingsdaos != null && settingsdaos.size() > 0) {
            doSetting = settingsdaos.get(0);
            timeZone = doSetting.getgTimeZone();
            firstDayOfWeek = doSetting.getgFirstDay();
        }
        // Today in the chosen zone; the year, month and day taken from it fill the initial date
        // and month labels.
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        year = currentGc.get(GregorianCalendar.YEAR);
        month = currentGc.get(GregorianCalendar.MONTH);
        day = currentGc.get(GregorianCalendar.DAY_OF_MONTH);
        selectedGc = (GregorianCalendar) currentGc.clone();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Example: on a 1080px display where 18dp is 54px, this gives 1026, so each weekday cell
        // is 1026 / 7 = 146px wide.
        mWidth =wm.getDefaultDisplay().getWidth()- Utils.dip2px(this,18);
        mWeekHeight = Utils.dip2px(this, 39);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaLTPro-Roman.otf");

        // This preference sets dark mode for the month arrows and the tab text colors; the toolbar
        // colors below read MyApplication.isDarkMode instead.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        isDarkMode =sharedPreferences.getBoolean("setting_dark_mode", false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        has_done=true;
    }

    private void initView(){
        layout=findViewById(R.id.layout);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        int ori = this.getResources().getConfiguration().orientation;
        // Portrait gives the panel three quarters of the screen width and landscape gives half.
        // The division runs first, so 1080px gives 1080 / 4 * 3 = 810, and 1081px also gives 810.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            layout.getLayoutParams().width=dm.widthPixels/4*3;
        } else {
            layout.getLayoutParams().width= dm.widthPixels / 2;
        }
        layout.requestLayout();

        AppBarLayout toolbar_layout = findViewById(R.id.toolbar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.export));

        RelativeLayout type_rl = findViewById(R.id.type_rl);
        TextView toolbar_type = findViewById(R.id.toolbar_type);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View toolbar_line = findViewById(R.id.toolbar_line);
        toolbar_line.setVisibility(View.GONE);

        email_tv = findViewById(R.id.email_tv);
        email_line=findViewById(R.id.email_line);
        print_tv = findViewById(R.id.print_tv);
        print_line=findViewById(R.id.print_line);

        // Email is the default tab, matching viewType 0; the print tab starts grayed out.
        email_tv.setSelected(true);
        email_line.setSelected(true);
        print_tv.setTextColor(getResources().getColor(R.color.gray_8d));

        AppCompatSpinner type_spinner = findViewById(R.id.type_spinner);
        String[] array = getResources().getStringArray(R.array.view_type_arrays);
        ArrayAdapter myAdapter=new ArrayAdapter(this,R.layout.export_spinner_tv,array);
        type_spinner.setAdapter(myAdapter);
        // A Spinner also reports its initial selection once it is laid out, so onItemSelected, and
        // through it handler message 2, runs once at startup as well.
        type_spinner.setSelection(0);
        choose_time_tv = findViewById(R.id.choose_time_tv);

        String time_str = DateFormatHelper.formatDate(this, year, month, day,false);
        choose_time_tv.setText(time_str);

        type_rl.setOnClickListener(this);
        email_tv.setOnClickListener(this);
        print_tv.setOnClickListener(this);

        type_spinner.setOnItemSelectedListener(this);
        choose_time_tv.setOnClickListener(this);

        ImageView last_month_iv = findViewById(R.id.last_month_iv);
        monthTv = findViewById(R.id.month_tv);
        String month_str = DateFormatHelper.formatMonthYear(this, year, month, true);
        monthTv.setText(month_str);
        ImageView next_month_iv = findViewById(R.id.next_month_iv);

        // mWeekStr must hold at least seven labels, because setWeeksHeight reads indexes 0 to 6.
        mWeekStr = WeekHelper.getFirstDayOfWeekShow(this, MyApplication.weekString[firstDayOfWeek]);
        setWeeksHeight(mWeekHeight);

        if (isDarkMode) {
            last_month_iv.setImageResource(R.drawable.export_month_last_dark);
            next_month_iv.setImageResource(R.drawable.export_month_next_dark);
        } else {
            last_month_iv.setImageResource(R.drawable.export_month_last);
            next_month_iv.setImageResource(R.drawable.export_month_next);
        }

        viewPager = findViewById(R.id.export_view_pager);
        pageAdapter = new ExportPageAdapter(this, doSetting, currentGc, timeType);
        viewPager.setAdapter(pageAdapter);
        // Opening at 6000 shows the current month; lower positions are earlier months and higher
        // ones are later months.
        viewPager.setCurrentItem(6000);
        selectPosition=6000;

        last_month_iv.setOnClickListener(this);
        monthTv.setOnClickListener(this);
        next_month_iv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        // There are two toolbar styles, each with dark and light variants; only the new style
        // shows the divider line that was hidden earlier.
        if (MyApplication.isUseNewStyle) {
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar_title.setTextColor(getResources().getColor(R.color.white));
                toolbar_type.setTextColor(getResources().getColor(R.color.white));
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                toolbar_title.setTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar_type.setTextColor(getResources().getColor(R.color.title_color_new_style));
            }
            toolbar_layout.setStateListAnimator(null);
            toolbar_line.setVisibility(View.VISIBLE);

        } else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
            toolbar_type.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Reapplies the same three-quarter or half width when an orientation change arrives here,
     * reading the new orientation from newConfig. The null check skips this if initView has not
     * yet set layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(layout!=null){
            DisplayMetrics dm = this.getResources().getDisplayMetrics();

            int ori = newConfig.orientation;
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                layout.getLayoutParams().width=dm.widthPixels/4*3;
            } else {
                layout.getLayoutParams().width= dm.widthPixels / 2;
            }
            layout.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_rl:
                // After one launch, further taps do nothing until onResume sets the flag again.
                if(has_done){
                    has_done=false;
                    // Sends the current format, range kind and range start; startDay travels as a
                    // Serializable calendar and is null if the adapter has not reported a range
                    // yet.
                    Intent intent = new Intent(this, ExportPreviewActivity.class);
                    intent.putExtra("export_type", viewType);
                    intent.putExtra("time_type", timeType);
                    intent.putExtra("start_day",startDay);
                    startActivity(intent);
                }
                break;
            case R.id.email_tv:
                viewType = 0;
                if (isDarkMode) {
                    email_tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    email_tv.setTextColor(getResources().getColor(R.color.black_11));
                }
                email_tv.setSelected(true);
                email_line.setSelected(true);
                print_tv.setTextColor(getResources().getColor(R.color.gray_8d));
                print_tv.setSelected(false);
                print_line.setSelected(false);
                break;
            case R.id.print_tv:
                viewType = 1;
                if (isDarkMode) {
                    print_tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    print_tv.setTextColor(getResources().getColor(R.color.black_11));
                }
                print_tv.setSelected(true);
                print_line.setSelected(true);
                email_tv.setTextColor(getResources().getColor(R.color.gray_8d));
                email_tv.setSelected(false);
                email_line.setSelected(false);
                break;
            case R.id.last_month_iv:
                // The pre-decrement updates selectPosition before the pager moves, so
                // onPageSelected sees an equal position and leaves currentGc on today's day of
                // month instead of the 1st. The title is then set from the new offset.
                viewPager.setCurrentItem(--selectPosition);
                setMonthTitle(selectPosition);
                break;
            case R.id.month_tv:
                // Message 1 returns the pager to the current month and reselects today if the
                // pager is elsewhere, then refreshes the adapter's highlight.
                handler.sendEmptyMessage(1);
                break;
            case R.id.next_month_iv:
                viewPager.setCurrentItem(++selectPosition);
                setMonthTitle(selectPosition);
                break;

        }
    }

    /**
     * Converts a pager position to a month label by shifting today in the chosen zone by position
     * minus 6000 months; for example, 5998 shows the month two before the current one.
     * GregorianCalendar.add clamps the day, so on the 31st the month still lands correctly, and
     * only year and month are read.
     */
    private void setMonthTitle(int position){
        GregorianCalendar gc=new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        gc.add(GregorianCalendar.MONTH,position-6000);
        String time_str = DateFormatHelper.formatMonthYear(this, gc.get(GregorianCalendar.YEAR), gc.get(GregorianCalendar.MONTH), true);
        monthTv.setText(time_str);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position becomes the range kind; message 2 then moves the pager to the month
        // of the selected date and redraws.
        timeType = position;
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        timeType = 0;
    }

    /**
     * Fills the seven weekday header cells in mWeekStr order, making each cell one seventh of
     * mWidth wide and height pixels tall, in the bundled font.
     */
    private void setWeeksHeight(int height){
        TextView week_11_tv = findViewById(R.id.cal_11_tv);
        week_11_tv.setWidth(mWidth/7);
        week_11_tv.setHeight(height);
        week_11_tv.setText(mWeekStr[0]);
        week_11_tv.setTypeface(typeface);

        TextView week_12_tv = findViewById(R.id.cal_12_tv);
        week_12_tv.setWidth(mWidth/7);
        week_12_tv.setHeight(height);
        week_12_tv.setText(mWeekStr[1]);
        week_12_tv.setTypeface(typeface);

        TextView week_13_tv = findViewById(R.id.cal_13_tv);
        week_13_tv.setWidth(mWidth/7);
        week_13_tv.setHeight(height);
        week_13_tv.setText(mWeekStr[2]);
        week_13_tv.setTypeface(typeface);

        TextView week_14_tv = findViewById(R.id.cal_14_tv);
        week_14_tv.setWidth(mWidth/7);
        week_14_tv.setHeight(height);
        week_14_tv.setText(mWeekStr[3]);
        week_14_tv.setTypeface(typeface);

        TextView week_15_tv = findViewById(R.id.cal_15_tv);
        week_15_tv.setWidth(mWidth/7);
        week_15_tv.setHeight(height);
        week_15_tv.setText(mWeekStr[4]);
        week_15_tv.setTypeface(typeface);

        TextView week_16_tv = findViewById(R.id.cal_16_tv);
        week_16_tv.setWidth(mWidth/7);
        week_16_tv.setHeight(height);
        week_16_tv.setText(mWeekStr[5]);
        week_16_tv.setTypeface(typeface);

        TextView week_17_tv = findViewById(R.id.cal_17_tv);
        week_17_tv.setWidth(mWidth/7);
        week_17_tv.setHeight(height);
        week_17_tv.setText(mWeekStr[6]);
        week_17_tv.setTypeface(typeface);

    }

    /**
     * Runs on the main looper after the posting callback returns. Message 1 returns to the current
     * month and reselects today, and message 2 moves to the month of selectedGc. Both then ask the
     * adapter to mark the selection for timeType.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (pageAdapter != null) {
                        // selectedGc is reset to now only when the pager is away from the current
                        // month; tapping the title while on the current month keeps an earlier
                        // selection and just refreshes the highlight.
                        if(selectPosition!=6000){
                            viewPager.setCurrentItem(6000);
                            selectPosition=6000;
                            currentGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
                            selectedGc = (GregorianCalendar) currentGc.clone();
                        }

                        pageAdapter.setTimeType(timeType, selectedGc, selectPosition);
                    }
                    break;
                case 2:
                    if (pageAdapter != null) {
                        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
                        // The getMonthSub result plus 6000 is read as the pager position of the
                        // month of selectedGc, and the pager moves only if that position differs.
                        int subMonth = dateTrans.getMonthSub(gc, selectedGc) + 6000;
                        if (subMonth != selectPosition) {
                            viewPager.setCurrentItem(subMonth);
                            selectPosition=subMonth;
                        }
                        pageAdapter.setTimeType(timeType, selectedGc, selectPosition);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilds the visible month from today plus the page offset, rather than stepping from
        // the previous value.
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        currentGc.add(GregorianCalendar.MONTH,position - 6000);
        // A swipe arrives while selectPosition still holds the old page, so the day moves to the
        // 1st; an arrow tap has already updated selectPosition, so today's day is kept.
        if (position != selectPosition) {
            currentGc.set(GregorianCalendar.DATE, 1);
        }

        selectPosition = position;

        if (pageAdapter != null) {
            String time_str = DateFormatHelper.formatMonthYear(this, currentGc.get(GregorianCalendar.YEAR), currentGc.get(GregorianCalendar.MONTH), true);
            monthTv.setText(time_str);
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
            // Compares the month of selectedGc with the visible page. On that month the adapter
            // marks the selection again; otherwise the selected view on the page is cleared.
            int subMonth = dateTrans.getMonthSub(gc, selectedGc) + 6000;

            if (subMonth == selectPosition) {
                pageAdapter.setTimeType(timeType, selectedGc, selectPosition);
            } else {
                pageAdapter.clearSelectedView(selectPosition);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void changeTimeTitle(GregorianCalendar start_Gc, GregorianCalendar end_Gc) {
        // Copied before the week branch changes the first day of week on start_Gc, so the stored
        // start is the calendar as the adapter sent it.
        startDay = (GregorianCalendar) start_Gc.clone();
        String time_str;
        if (timeType == 0) {
            time_str = DateFormatHelper.formatDate(this, start_Gc.get(GregorianCalendar.YEAR), start_Gc.get(GregorianCalendar.MONTH), start_Gc.get(GregorianCalendar.DATE),false);
        } else {
            // Calendar day-of-week constants start at 1, so the zero-based setting index is
            // shifted by one before WEEK_OF_YEAR is computed; index 1 gives weeks starting on
            // Calendar day 2, MONDAY. This changes the caller's calendar object.
            start_Gc.setFirstDayOfWeek(firstDayOfWeek + 1);
            // The label takes the form "Week N, <start month-day> - <end month-day>", with N
            // counted under that first day of week.
            time_str ="Week "+start_Gc.get(GregorianCalendar.WEEK_OF_YEAR)+", "+DateFormatHelper.formatMonthDay(this, start_Gc.get(GregorianCalendar.MONTH), start_Gc.get(GregorianCalendar.DATE),false) + " - " + DateFormatHelper.formatMonthDay(this, end_Gc.get(GregorianCalendar.MONTH), end_Gc.get(GregorianCalendar.DATE),false);
        }

        choose_time_tv.setText(time_str);
    }
}
