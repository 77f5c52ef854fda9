/*
 * Lets the user pick a day or a week from a paged month calendar, choose an email or a print
 * export, and open a preview screen with those choices. Page position 6000 stands for the current
 * month, and each page step away from it is one month, so the month title, the arrows and the
 * spinner all convert between positions and dates by that offset. The spinner position becomes
 * timeType, which is pushed into ExportPageAdapter together with the static selectedGc through
 * messages on a Handler. The chosen range comes back through changeTimeTitle, which updates the
 * label and keeps startDay for the preview Intent.
 */
package com.obrevio.planner.export.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.export.ChangeExportDateImpl;
import com.obrevio.planner.export.adapter.ExportPageAdapter;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ExportActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener, ChangeExportDateImpl {
    private ViewPager viewPager;
    /**
     * Static, so the selected date is shared beyond this instance; it starts as today in the
     * settings time zone and is reset to today when the month title sends message 1.
     */
    public static GregorianCalendar selectedGc;
    private GregorianCalendar currentGc;
    private ExportPageAdapter pageAdapter;
    private DateTrans dateTrans;
    private int year,month,day;
    private int mWidth,mWeekHeight;
    private String[] mWeekStr;
    private TextView choose_time_tv;
    private View print_line,email_line;
    private TextView email_tv,print_tv;
    private TextView monthTv;
    private Typeface typeface;
    private boolean isDarkMode;
    /**
     * Blocks opening the preview twice: cleared when the preview is launched and set again in
     * onResume, once this screen is back in front.
     */
    private boolean has_done =true;
    /**
     * 0 for email, 1 for print; sent to the preview as export_type.
     */
    private int viewType =0;
    /**
     * Spinner position; 0 selects a single day in changeTimeTitle, any other value a week range.
     */
    private int timeType = 0;
    /**
     * Index into MyApplication.weekString taken from the settings; stays 0 when no settings row
     * exists.
     */
    private int firstDayOfWeek = 0;
    private Settingsdao doSetting;
    /**
     * Device time zone, replaced by the stored setting when one is loaded in onCreate.
     */
    private String timeZone = Time.getCurrentTimezone();
    /**
     * ViewPager position of the page on screen; 6000 is the current month, so 5998 is two months
     * earlier.
     */
    private int selectPosition =6000 ;
    /**
     * Start of the last reported range, cloned in changeTimeTitle; null until that method first
     * runs, in which case the preview extra carries null.
     */
    private GregorianCalendar startDay ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_export);
        dateTrans = new DateTrans(this);
        // Only the first settings row is used; with none, doSetting stays null and is handed to
        // the adapter as null, while the time zone and first weekday keep their defaults.
        ArrayList<Settingsdao> allSetting = PlannerDb.getInstance(ExportActivity.this).getAllSetting();
        if(allSetting !=null && allSetting.size() >0){
            doSetting = allSetting.get(0);
            timeZone = doSetting.getgTimeZone();
            firstDayOfWeek = doSetting.getgFirstDay();
        }
        // Today in the configured time zone; year, month and day are read from it before initView
        // builds the titles.
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        year = currentGc.get(Calendar.YEAR);
        month = currentGc.get(Calendar.MONTH);
        day = currentGc.get(Calendar.DAY_OF_MONTH);
        // Cloned so that later reassignments and changes of currentGc do not move the selected
        // date.
        selectedGc = (GregorianCalendar) currentGc.clone();

        // Row width is the screen width less 18 dp of margin; setWeeksHeight splits it into seven
        // equal weekday columns.
        mWidth = getResources().getDisplayMetrics().widthPixels - Utils.dip2px(ExportActivity.this,18);
        mWeekHeight =Utils.dip2px(ExportActivity.this,39);
        // Loaded once and applied to every weekday header cell.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaLTPro-Roman.otf");
        // Reads the default shared preferences file, whose name is the package name followed by
        // _preferences.
        isDarkMode = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).getBoolean("setting_dark_mode", false);
        // initView needs mWidth, mWeekHeight, typeface, isDarkMode and the settings loaded above,
        // so it runs last.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the preview makes this screen active again, so a new preview may be
        // opened.
        has_done =true;
    }

    private void initView(){
        AppBarLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        Toolbar   mToolbar =  findViewById(R.id.toolbar);
        TextView titleText = findViewById(R.id.toolbar_title);
        titleText.setText(getResources().getString(R.string.export));
        RelativeLayout type_rl = findViewById(R.id.type_rl);
        TextView tool_type = findViewById(R.id.toolbar_type);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View toolbar_line = findViewById(R.id.toolbar_line);
        toolbar_line.setVisibility(View.GONE);
        email_tv = (TextView) findViewById(R.id.email_tv);
        email_line = findViewById(R.id.email_line);
        print_tv = (TextView) findViewById(R.id.print_tv);
        print_line = findViewById(R.id.print_line);
        // Email is shown as the active tab to match the default viewType of 0, and print starts
        // grey as the inactive one.
        email_tv.setSelected(true);
        email_line.setSelected(true);
        print_tv.setTextColor(getResources().getColor(R.color.gray_8d));
        AppCompatSpinner typeSpinner =findViewById(R.id.type_spinner);
        String[] viewTypeArray = getResources().getStringArray(R.array.view_type_arrays);
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(ExportActivity.this, R.layout.export_spinner_tv, viewTypeArray);
        typeSpinner.setAdapter(mAdapter);
        // Position 0 matches the initial timeType of 0.
        typeSpinner.setSelection(0);
        choose_time_tv = findViewById(R.id.choose_time_tv);
        String showStr = DateFormatHelper.formatDate(ExportActivity.this, year, month, day, false);
        choose_time_tv.setText(showStr);
        type_rl.setOnClickListener(this);
        email_tv.setOnClickListener(this);
        print_tv.setOnClickListener(this);
        typeSpinner.setOnItemSelectedListener(this);
        choose_time_tv.setOnClickListener(this);
        ImageView last_month_iv = findViewById(R.id.last_month_iv);
        monthTv = findViewById(R.id.month_tv);
        String showMonth = DateFormatHelper.formatMonthYear(ExportActivity.this, year, month, true);
        monthTv.setText(showMonth);
        ImageView next_month_iv = findViewById(R.id.next_month_iv);
        // mWeekStr must hold at least seven entries, since setWeeksHeight reads indexes 0 to 6.
        mWeekStr = WeekHelper.getFirstDayOfWeekShow(ExportActivity.this, MyApplication.weekString[firstDayOfWeek]);
        setWeeksHeight(mWeekHeight);
        if (isDarkMode) {
            last_month_iv.setImageResource(R.drawable.export_month_last_dark);
            next_month_iv.setImageResource(R.drawable.export_month_next_dark);
        } else {
            last_month_iv.setImageResource(R.drawable.export_month_last);
            next_month_iv.setImageResource(R.drawable.export_month_next);
        }
        viewPager = (ViewPager) findViewById(R.id.export_view_pager);
        // The adapter gets the settings row, today and the current timeType; the pager then starts
        // at 6000, the current month.
        pageAdapter = new ExportPageAdapter(ExportActivity.this,doSetting,currentGc,timeType);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(6000);
        // Kept in step with the pager so the arrow buttons count from the same position.
        selectPosition = 6000;
        last_month_iv.setOnClickListener(this);
        monthTv.setOnClickListener(this);
        next_month_iv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // Two toolbar styles, each with a dark and a light variant, differing in back icon, bar
        // color and text colors; only the new style shows the separator line hidden earlier.
        if(MyApplication.isUseNewStyle){
            mToolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if(isDarkMode){
                StatusBarUtils.setColor(ExportActivity.this, this.getResources().getColor(R.color.title_bar_dark), false);
                mToolbar.setBackgroundColor(this.getResources().getColor(R.color.title_bar_dark));
                mToolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                titleText.setTextColor(this.getResources().getColor(R.color.white));
                tool_type.setTextColor(this.getResources().getColor(R.color.white));
            }else {
                StatusBarUtils.setColor(ExportActivity.this, this.getResources().getColor(R.color.white), true);
                mToolbar.setBackgroundColor(this.getResources().getColor(R.color.white));
                mToolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                titleText.setTextColor(this.getResources().getColor(R.color.title_color_new_style));
                tool_type.setTextColor(this.getResources().getColor(R.color.title_color_new_style));
            }
            // Clearing the state list animator removes the app bar's elevation animation in the
            // new style.
            toolbarLayout.setStateListAnimator(null);
            toolbar_line.setVisibility(View.VISIBLE);
        }else {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            if(isDarkMode){
                StatusBarUtils.setColor(ExportActivity.this, this.getResources().getColor(R.color.title_bar_dark), false);
                mToolbar.setBackgroundColor(this.getResources().getColor(R.color.title_bar_dark));
                mToolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(ExportActivity.this, this.getResources().getColor(R.color.title_bar), true);
                mToolbar.setBackgroundColor(this.getResources().getColor(R.color.title_bar));
                mToolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            titleText.setTextColor(this.getResources().getColor(R.color.white));
            tool_type.setTextColor(this.getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            // Each tab sets viewType and swaps selected state and text color between the two tabs
            // and their underlines.
            case R.id.email_tv:
                viewType = 0;
                if(isDarkMode){
                    email_tv.setTextColor(getResources().getColor(R.color.white));
                }else {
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
                if(isDarkMode){
                    print_tv.setTextColor(getResources().getColor(R.color.white));
                }else {
                    print_tv.setTextColor(getResources().getColor(R.color.black_11));
                }

                print_tv.setSelected(true);
                print_line.setSelected(true);
                email_tv.setTextColor(getResources().getColor(R.color.gray_8d));
                email_tv.setSelected(false);
                email_line.setSelected(false);
                break;
            // Opens the preview with the export type, time type and start of the chosen range;
            // has_done blocks a second launch until onResume.
            case R.id.type_rl:
                if(has_done){
                    has_done = false;
                    intent = new Intent(ExportActivity.this,ExportPreviewActivity.class);
                    intent.putExtra("export_type",viewType);
                    intent.putExtra("time_type",timeType);
                    // GregorianCalendar is Serializable, so it travels in the Intent as a
                    // Serializable extra.
                    intent.putExtra("start_day",startDay);
                    startActivity(intent);
                }

                break;
            // selectPosition is changed before setCurrentItem, so onPageSelected sees the same
            // position and keeps today's day of month instead of resetting it to the 1st.
            case R.id.last_month_iv:
                viewPager.setCurrentItem(--selectPosition);
                setMonthTitle(selectPosition);
                break;
            case R.id.next_month_iv:
                viewPager.setCurrentItem(++selectPosition);
                setMonthTitle(selectPosition);
                break;
            // Posts message 1, which returns the pager to the current month.
            case R.id.month_tv:
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * Builds the title from today plus the page's month offset; position 6001 viewed in December
     * yields January of the next year, as add rolls the year over.
     */
    private void setMonthTitle(int selectPosition){
        GregorianCalendar Gc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        Gc.add(Gc.MONTH,selectPosition-6000);
        String showMonth = DateFormatHelper.formatMonthYear(ExportActivity.this, Gc.get(Gc.YEAR), Gc.get(Gc.MONTH), true);
        monthTv.setText(showMonth);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        timeType = position;
        handler.sendEmptyMessage(2);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        timeType = 0;
    }
    /**
     * Gives each of the seven weekday header cells one column width (mWidth 1050 gives 150 px
     * each), the given height, its label from mWeekStr in order and the shared typeface.
     */
    private void setWeeksHeight(int itemHeight){
        TextView tv = (TextView) findViewById(R.id.cal_11_tv);
        tv.setWidth(mWidth / 7);
        tv.setHeight(itemHeight);
        tv.setText(mWeekStr[0]);
        tv.setTypeface(typeface);
        tv = (TextView) findViewById(R.id.cal_12_tv);
        tv.setWidth(mWidth / 7);
        tv.setHeight(itemHeight);
        tv.setText(mWeekStr[1]);
        tv.setTypeface(typeface);
        tv = (TextView) findViewById(R.id.cal_13_tv);
        tv.setWidth(mWidth / 7);
        tv.setHeight(itemHeight);
        tv.setText(mWeekStr[2]);
        tv.setTypeface(typeface);
        tv = (TextView) findViewById(R.id.cal_14_tv);
        tv.setWidth(mWidth / 7);
        tv.setHeight(itemHeight);
        tv.setText(mWeekStr[3]);
        tv.setTypeface(typeface);
        tv = (TextView) findViewById(R.id.cal_15_tv);
        tv.setWidth(mWidth / 7);
        tv.setHeight(itemHeight);
        tv.setText(mWeekStr[4]);
        tv.setTypeface(typeface);
        tv = (TextView) findViewById(R.id.cal_16_tv);
        tv.setWidth(mWidth / 7);
        tv.setHeight(itemHeight);
        tv.setText(mWeekStr[5]);
        tv.setTypeface(typeface);
        tv = (TextView) findViewById(R.id.cal_17_tv);
        tv.setWidth(mWidth / 7);
        tv.setHeight(itemHeight);
        tv.setText(mWeekStr[6]);
        tv.setTypeface(typeface);
    }

    /**
     * Created without a Looper argument while the activity is built, so messages run on the main
     * thread after the current event finishes; returning false also lets the Handler's own
     * handleMessage run, which does nothing here.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                // Message 1: if another month is showing, jump back to 6000 and reset currentGc
                // and selectedGc to now, then push timeType and the selected date to the adapter.
                case 1:
                    if(pageAdapter !=null){
                        if(selectPosition !=6000){
                            viewPager.setCurrentItem(6000);
                            selectPosition = 6000;
                            currentGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
                            selectedGc = (GregorianCalendar) currentGc.clone();
                        }
                        pageAdapter.setTimeType(timeType,selectedGc,selectPosition);
                    }
                    break;
                // Message 2: move the pager to the month of selectedGc, taken as its month offset
                // from now plus 6000, then refresh the adapter with the new timeType.
                case 2:
                    if(pageAdapter !=null){
                        GregorianCalendar nowGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
                        int sub = dateTrans.getMonthSub(nowGc,selectedGc)+6000;
                        if(sub !=selectPosition){
                            viewPager.setCurrentItem(sub);
                            selectPosition = sub;
                        }
                        pageAdapter.setTimeType(timeType,selectedGc,selectPosition);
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
        // Page date is today shifted by the page's month offset; after a swipe the position
        // differs from selectPosition, so the day becomes the 1st, whereas the arrow buttons
        // update selectPosition first and keep today's day.
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        currentGc.add(currentGc.MONTH,position-6000);
        if(position !=selectPosition){
            currentGc.set(Calendar.DATE,1);
        }
        selectPosition = position;
        if(pageAdapter !=null){
            String showMonth = DateFormatHelper.formatMonthYear(ExportActivity.this, currentGc.get(currentGc.YEAR), currentGc.get(currentGc.MONTH), true);
            monthTv.setText(showMonth);
            GregorianCalendar nowGc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
            // If the selected date lies on this page, its selection is redrawn with the current
            // timeType; otherwise the adapter clears the selection for this page.
            int sub = dateTrans.getMonthSub(nowGc,selectedGc)+6000;
            if(sub == selectPosition){
                pageAdapter.setTimeType(timeType,selectedGc,selectPosition);
            }else {
                pageAdapter.clearSelectedView(selectPosition);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void changeTimeTitle(GregorianCalendar startGc,GregorianCalendar endGc) {
        String showStr ;
        // A copy is kept for the preview Intent, so later changes to startGc, including the
        // first-day change below, do not reach it.
        startDay = (GregorianCalendar) startGc.clone();
        // timeType 0 shows a single date; any other value shows the week number and the month-day
        // range from startGc to endGc.
        if(timeType ==0){
            showStr = DateFormatHelper.formatDate(ExportActivity.this, startGc.get(Calendar.YEAR), startGc.get(Calendar.MONTH), startGc.get(Calendar.DATE), false);
        }else {
            // The setting is 0-based while Calendar weekdays start at SUNDAY = 1, so setting 0
            // maps to Sunday and 1 to Monday; this changes the WEEK_OF_YEAR that startGc reports
            // and modifies the caller's calendar.
            startGc.setFirstDayOfWeek(firstDayOfWeek+1);
            // The label word is fixed English text rather than a string resource.
            String weekName = "Week";
            showStr = weekName+" "+ startGc.get(Calendar.WEEK_OF_YEAR)+", "
                    +DateFormatHelper.formatMonthDay(ExportActivity.this, startGc.get(Calendar.MONTH), startGc.get(Calendar.DATE),false)
                    + " - "+DateFormatHelper.formatMonthDay(ExportActivity.this, endGc.get(Calendar.MONTH), endGc.get(Calendar.DATE),false);
        }
        choose_time_tv.setText(showStr);
    }
}
