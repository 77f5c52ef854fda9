/*
 * Builds one page of a day view: a header with the date and day-of-year counts, a small month
 * grid, an hour grid of timed events, a strip for all-day and multi-day events, and a list of the
 * day's tasks and notes. The constructor measures the screen and loads settings or defaults, then
 * add24HourEventsView binds views, draws the hour lines and posts dataRun to mHandler2. dataRun
 * fills the shared fields events, taskList, allDayEvents and mDownList and sends message 0, whose
 * handler draws them only while old_num equals MyApplication.dayOldNum. viewRefresh rereads
 * settings and repeats that cycle.
 */
package com.obrevio.planner.large.fragment.new_style.day;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.dao.UIDOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.EventDataDayHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.activity.PromotionActivity;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.view.CurrentTimeLine;
import com.obrevio.planner.view.DayBackTextView;
import com.obrevio.planner.view.TextViewBorder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * One instance owns the views of one pager page found under viewInflaterContainer. It is the
 * ViewRefresh target for settings changes and the DayRecyclerListener of its own note adapter, so
 * list clicks come back to onNoteItemClick and onNoteItemLongClick.
 */
public class AddDayView implements ViewRefresh, DayRecyclerListener {

    private LinearLayout cal_all;
    private TextView cen_tv;
    private Activity mActivity;
    private LinearLayout mAllDayLinearTop;
    private FrameLayout mFrame;
    private ScrollView mScroll;
    private View viewInflaterContainer;
    private int day;
    private int month;
    private int year;
    /**
     * Page number this view was built for. The draw handler compares it with
     * MyApplication.dayOldNum so only the page the pager currently shows is drawn, and setDayText
     * writes 6000 plus a day offset into that global.
     */
    private int old_num;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    private Typeface typeface;
    private DateTrans dateTrans;
    private PlannerDb db;
    private Settingsdao settingsdao;
    /**
     * Calendar.DAY_OF_WEEK of the page date, 1 for Sunday through 7 for Saturday, set by
     * getWeekdayOfMonth and used minus one as an index into the week_start string array.
     */
    private int weekWhich;
    /**
     * whichWeek holds Calendar.WEEK_OF_YEAR and whichDayOfYear holds DAY_OF_YEAR; both feed the
     * header text and the days-left count.
     */
    private int whichWeek;
    private int whichDayOfYear;
    private CardView day_list_layout;
    private RelativeLayout no_task_rl;
    /**
     * Rows of the note list: task rows first, with status 4 tasks last among them, then notes.
     * Positions passed to onNoteItemClick and onNoteItemLongClick index into this list.
     */
    private ArrayList<DOEvent> events;
    private String userID;
    private TextView festival_summary_tv;
    private TextView festival_title_tv;
    private CardView showUpgrade;
    private CardView festival_buy_cv;
    private RecyclerView day_fragment_note_lv;
    private LinearLayout show_quotes_layout;
    /**
     * Index of the first weekday, used both into MyApplication.weekString and as the shift applied
     * to the weekday of the first of the month in getCalendar.
     */
    private int firstDayOfWeek;
    private DayNoteRecyclerAdapter note_adapter;
    private LinearLayout mAddAllDayLinearLayout;


    /**
     * Last touch position on mFrame, recorded by its touch listener because the click and
     * long-click callbacks carry no coordinates.
     */
    private float touchX;
    private float touchY;
    private String gTimeZone;

    private GregorianCalendar nowCalendar;
    /**
     * Formats event start and end times; its zone is reset to gTimeZone in the constructor and in
     * viewRefresh, so times follow the chosen zone rather than the device default.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Number of week rows the month grid needs, 4, 5 or 6, set by getCalendar and read by
     * setCalendarDay and getCalendarWeek.
     */
    private int length;

    /**
     * 42 grid cells as "yyyy-MM-dd" strings; cells without a date hold "0000-00-00" so setDayText
     * can still parse them at fixed substring offsets.
     */
    private String[] dayNumber;
    private int daysOfMonth;
    /**
     * After getCalendar this is the count of blank cells before day 1, from 0 to 6, not a raw
     * weekday.
     */
    private int dayOfWeek;
    private FirebaseEventHelper firebaseEventHelper;
    private boolean isToday;
    private List<Tasksdao> taskList;
    /**
     * Runs mRunnable 200 ms after a long click, removing the slot highlight placed at child index
     * 1 of mFrame.
     */
    private Handler mHandler3 = new Handler();
    private SharedPreferences sp;
    private int mShowCompleted;
    private int show_quotes;
    private RelativeLayout festival_layout;
    private RelativeLayout upgrade_layout;
    private TextView upgrade_tv;

    private Animation animation;
    private CalendarHelper mCalendarHelper = new CalendarHelper();
    /**
     * Today's date in gTimeZone with a 1-based month, computed once in the constructor;
     * viewRefresh does not recompute it.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    /**
     * Pixel width of the event column, derived in the constructor from the real display width.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Vertical offset used only by the frame click handler; with mHeight 2000 px it is 2000 / 10 /
     * 8 - 5 = 20.
     */
    private float mh;
    private ArrayList<DOEvent> allDayEvents;
    private String mDefaultCalendarId;
    /**
     * Row height of the all-day strip, dip2px(20); addAllDayEvents sizes the strip in multiples of
     * it.
     */
    private int mEveryHeight;
    private MSyncImageLoader mSyncImageLoader;
    /**
     * True from the start of dataRun until the draw message runs for the current page; while true
     * the note list's touch listener returns true and swallows touches, so rows of a half-built
     * list cannot be clicked.
     */
    private boolean mIsRefreshing = false;
    /**
     * Timed events with their layout rectangles, produced by EventDataDayHelper in dataRun and
     * drawn by add24HourEvents; getScrollTo reads it for the earliest hour.
     */
    private ArrayList<UIDOEvent> mDownList=new ArrayList<UIDOEvent>();

    /**
     * Stores the collaborators, derives sizes from the display and reads settings; util only
     * supplies the page date that is copied into mTempCal.
     */
    public AddDayView(Activity mActivity, ViewDateUtil util, View viewInflaterContainer, int day, int month, int year, int old_num,
                      FloatingActionButtonCollection floatingActionButtonCollection, Typeface typeface, DateTrans dateTrans,
                      Settingsdao settingsdao, PlannerDb db, String userID) {

        this.mActivity = mActivity;
        this.viewInflaterContainer = viewInflaterContainer;
        this.day = day;
        this.month = month;
        this.year = year;
        this.old_num = old_num;
        this.floatingActionButtonCollection = floatingActionButtonCollection;
        this.typeface = typeface;
        this.dateTrans = dateTrans;
        this.settingsdao = settingsdao;
        this.db = db;
        this.userID = userID;
        firebaseEventHelper = FirebaseEventHelper.getInstance(mActivity);
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        DisplayMetrics dm = new DisplayMetrics();
        this.mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Column width is half of what remains after 72 dp and four 24 dp gaps. With a 1600 px
        // screen where dip2px gives 144 for 72 and 48 for 24, (1600 - 144 - 192) / 2 = 632;
        // portrait then subtracts dip2px(16), and below 600 dp smallest width the status bar
        // height is subtracted too.
        mWidth = (dm.widthPixels-Utils.dip2px(this.mActivity,72)-(Utils.dip2px(this.mActivity,24)*4))/2;
        Configuration configuration = mActivity.getResources().getConfiguration();
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mWidth = mWidth - Utils.dip2px(this.mActivity,16);
        }
        if (configuration.smallestScreenWidthDp < 600) {
            int statusBar = Utils.getStatusBarHeight(this.mActivity);
            mWidth = mWidth-statusBar;
        }

        mHeight = dm.heightPixels;
        mh = (((float) mHeight/10)/8)-5;
        // Without a Settingsdao the view falls back to a full 0 to 24 hour grid, first-weekday
        // index 0, quotes shown, completed tasks shown and the device's current time zone.
        if (settingsdao != null) {
            hourStart = settingsdao.geteHourStart();
            hourDiff = settingsdao.geteHourEnd() - hourStart;
            firstDayOfWeek = settingsdao.getgFirstDay();
            show_quotes = settingsdao.getgShowQuotes();
            gTimeZone = settingsdao.getgTimeZone();
            mShowCompleted = settingsdao.gettShowCompleted();
            mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
        } else {
            hourStart = 0;
            hourDiff = 24;
            firstDayOfWeek = 0;
            show_quotes = 1;
            gTimeZone = Time.getCurrentTimezone();
            mShowCompleted = 1;

            // Default calendar: the first entry of getAllShowGoogleCalendars if that list has any,
            // otherwise the first of getAllCalendars. When getAllCalendars is empty the id is "-1"
            // even if the other list is not. The id is kept as text and parsed with
            // Integer.parseInt on long click.
            ArrayList<DOCalendar> data = new CalendarHelper().getAllCalendars(mActivity ,500);
            ArrayList<DOCalendar> datas = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
            if (data.size() > 0) {
                if(datas.size() >0){
                    mDefaultCalendarId = datas.get(0).get_id()+"";
                }else{
                    mDefaultCalendarId = data.get(0).get_id()+"";
                }
            } else {
                mDefaultCalendarId = "-1";
            }
        }

        // Everything below that formats or compares times uses gTimeZone, so the zone must be
        // settled before these calendars are built.
        sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        mClickCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        nowCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));

        mOffset = 0;

        // Copy of the page date from util; add24HourEvents compares it with nowCalendar to decide
        // on the current-time line, and the long click clones it as the base of the new event
        // time.
        mTempCal = (GregorianCalendar) util.getGC().clone();
        // One hour row is dip2px(50) tall; event rectangles, hour labels and the touch-to-hour
        // conversion all depend on this value.
        height = Utils.dip2px(this.mActivity,50);
        mSyncImageLoader = new MSyncImageLoader();
        mSyncImageLoader.setCacheDir(mActivity.getExternalFilesDir(null) + "/ImageFolder/");
        sp = mActivity.getSharedPreferences(mActivity.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        // Font size choice: 0 gives the smallest text, 2 the largest, and any other value the
        // middle size, in every place that reads it.
        fontSize = sp.getInt("setting_font_size",1);
        // Today's date in gTimeZone, used by the header highlight, the month grid and the isToday
        // test in dataRun.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        nowYear = calendar.get(Calendar.YEAR);
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        mEveryHeight = Utils.dip2px(this.mActivity, 20);
        // Must run last, because it reads hourStart, hourDiff, mWidth, height and the other fields
        // set above.
        add24HourEventsView();
    }

    /**
     * Binds the page's views, fills the header, draws the hour grid background and starts the data
     * load; events, tasks and notes are added later when mHandler2 handles message 0.
     */
    public void add24HourEventsView() {
        showUpgrade = viewInflaterContainer.findViewById(R.id.updatetopro_rl);
        upgrade_layout = viewInflaterContainer.findViewById(R.id.upgrade_layout);
        upgrade_tv = viewInflaterContainer.findViewById(R.id.upgrade_tv);
        festival_layout = viewInflaterContainer.findViewById(R.id.festival_layout);
        festival_title_tv = viewInflaterContainer.findViewById(R.id.festival_title_tv);
        festival_summary_tv = viewInflaterContainer.findViewById(R.id.festival_summary_tv);
        festival_buy_cv = viewInflaterContainer.findViewById(R.id.buy);
        show_quotes_layout = viewInflaterContainer.findViewById(R.id.day_show_quotes_layout);
        showQuotesView();
        // During the Christmas or New Year flags, users who have finished the guide go to
        // PromotionActivity; everyone else goes to NewGoldActivity. Both receive the extra from =
        // 5.
        showUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseEventHelper.LogEvent(5,-1,4,-1);
                Intent intent = new Intent();
                if(MyApplication.isChristmasDay || MyApplication.isNewYear){
                    if(sp.getBoolean("isGuideOver", false)){
                        intent.setClass(mActivity, PromotionActivity.class);
                    }else{
                        intent.setClass(mActivity, NewGoldActivity.class);
                    }
                }else{
                    intent.setClass(mActivity, NewGoldActivity.class);
                }
                intent.putExtra("from",5);
                mActivity.startActivity(intent);
            }
        });
        mFrame = viewInflaterContainer.findViewById(R.id.myFrame);
        // Clearing first keeps a second call from stacking another hour grid on top of the old
        // one.
        mFrame.removeAllViews();
        cal_all = viewInflaterContainer.findViewById(R.id.cal_all_lin);
        cen_tv = viewInflaterContainer.findViewById(R.id.firstday_tv);
        cen_tv.setVisibility(View.GONE);
        mAllDayLinearTop = viewInflaterContainer.findViewById(R.id.allday_linearlayout);
        mAllDayLinearTop.setVisibility(View.GONE);
        mAddAllDayLinearLayout = viewInflaterContainer.findViewById(R.id.add_allday_linearlayout);
        mScroll = viewInflaterContainer.findViewById(R.id.myScroll);

        TextView dayTV = viewInflaterContainer.findViewById(R.id.day_tv);
        TextView dayWeekTV = viewInflaterContainer.findViewById(R.id.week_tv);
        TextView day_number = viewInflaterContainer.findViewById(R.id.day_week_left_tv);

        day_list_layout = viewInflaterContainer.findViewById(R.id.day_list_layout);
        day_fragment_note_lv = viewInflaterContainer.findViewById(R.id.day_note_lv);
        // Consumes touches on the note list while a reload is in progress, as tracked by
        // mIsRefreshing.
        day_fragment_note_lv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mIsRefreshing){
                    return true;
                }
                return false;
            }
        });
        no_task_rl = viewInflaterContainer.findViewById(R.id.no_task_rl);
        TextView allDay_tv = viewInflaterContainer.findViewById(R.id.allday_textview);
        allDay_tv.setWidth(Utils.dip2px(mActivity, 50));
        allDay_tv.requestLayout();
        getWeekdayOfMonth(year, month, day);
        // Removes child 1 of mFrame, which the long click sets to the slot highlight; child 0 is
        // the hour background added by set24HourLines.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mFrame.removeViewAt(1);
            }
        };
        // Days left in the year after the page date, e.g. day 100 of a common year leaves 265.
        boolean isLeapYear = dateTrans.isLeapYear(year);
        int leftday;
        if (isLeapYear)
            leftday = 366 - whichDayOfYear;

        else
            leftday = 365 - whichDayOfYear;
        dayWeekTV.setVisibility(View.VISIBLE);
        day_number.setVisibility(View.VISIBLE);
        dayTV.setVisibility(View.VISIBLE);
        // Example: day 100 of a common year in week 15 reads "100TH DAY, 265 LEFT, WEEK 15".
        day_number.setText(whichDayOfYear + "TH DAY, " + leftday + " LEFT, WEEK " + whichWeek);
        // DAY_OF_WEEK runs from 1 to 7, so one is subtracted to index the week_start array.
        dayWeekTV.setText(mActivity.getResources().getStringArray(R.array.week_start)[weekWhich - 1]);
        dayTV.setText(day + "");

        // The day number is highlighted when the page date equals today's date in gTimeZone;
        // otherwise its color follows dark mode.
        if ((nowDay == day) & (nowMonth == month) & (year == nowYear)) {
            dayTV.setTextColor(mActivity.getResources().getColor(R.color.week_today_text_color));
        } else {
            if (MyApplication.isDarkMode) {
                dayTV.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                dayTV.setTextColor(mActivity.getResources().getColor(R.color.black));
            }
        }

        // The hour lines are drawn right away; dataRun runs only when the handler's looper reaches
        // it, and its draw message is handled after that.
        set24HourLines();
        mHandler2.post(dataRun);

    }

    /**
     * Chooses the promotional block and whether quotes show. Both the festival and upgrade layouts
     * start hidden; the festival layout appears only during a holiday flag once isGuideOver is
     * set, otherwise the upgrade layout appears.
     */
    private void showQuotesView() {
        festival_layout.setVisibility(View.GONE);
        upgrade_layout.setVisibility(View.GONE);
        if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
            if(sp.getBoolean("isGuideOver", false)){
                festival_layout.setVisibility(View.VISIBLE);
                String title ;
                int buyBackgroundColor ;
                if(MyApplication.isChristmasDay){
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        festival_layout.setBackgroundResource(R.drawable.tab_christmas_portrait);
                    }else{
                        festival_layout.setBackgroundResource(R.drawable.tab_christmas_landscape);
                    }
                    title = mActivity.getResources().getString(R.string.christmas_title);
                    buyBackgroundColor = mActivity.getResources().getColor(R.color.bk_price_strike_color);
                }else{
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        festival_layout.setBackgroundResource(R.drawable.tab_newyear_portrait);
                    }else{
                        festival_layout.setBackgroundResource(R.drawable.tab_newyear_landscape);
                    }
                    title =  mActivity.getResources().getString(R.string.new_year_title);
                    buyBackgroundColor = mActivity.getResources().getColor(R.color.new_year_buy_color);
                }
                festival_title_tv.setText(title);
                festival_buy_cv.setCardBackgroundColor(buyBackgroundColor);

                // The summary text is replaced only when a price was stored; "XX" in
                // christmas_summary is swapped for it, and that one string serves both holidays.
                String festival_special_price = sp.getString("festival_special_price","");
                if(!TextUtils.isEmpty(festival_special_price)){
                    String summary = mActivity.getResources().getString(R.string.christmas_summary).replace("XX",festival_special_price);
                    festival_summary_tv.setText(summary);
                }
                // Sets the festival width from its measured height to keep a fixed ratio, 1280:254
                // in landscape and 752:254 in portrait; a height of 127 px gives 640 or 376 px.
                // The listener removes itself and returns false, cancelling this draw so the next
                // pass uses the new width.
                festival_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int main_history_layout_height = festival_layout.getMeasuredHeight();
                        int main_history_layout_width;
                        if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            main_history_layout_width = (main_history_layout_height*1280)/254;
                        }else {
                            main_history_layout_width = (main_history_layout_height*752)/254;
                        }
                        ViewGroup.LayoutParams layoutParams = festival_layout.getLayoutParams();
                        layoutParams.width = main_history_layout_width;
                        festival_layout.requestLayout();
                        festival_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

            }else{
                upgrade_layout.setVisibility(View.VISIBLE);
            }

        }else{
            upgrade_layout.setVisibility(View.VISIBLE);
        }

        // With vipStatus 1 or the isgold preference, the upgrade card is hidden and quotes follow
        // show_quotes. Otherwise the upgrade card shows, quotes are hidden, and the label reads
        // upgrade for status 0 or renew for status 2; other statuses keep the current text.
        if (MyApplication.vipStatus == 1 ||sp.getBoolean("isgold",false)) {
            showUpgrade.setVisibility(View.GONE);
            if (show_quotes==1){
                show_quotes_layout.setVisibility(View.VISIBLE);
            }else{
                show_quotes_layout.setVisibility(View.GONE);
            }
        }else{
            showUpgrade.setVisibility(View.VISIBLE);
            show_quotes_layout.setVisibility(View.GONE);
            if (MyApplication.vipStatus==0){
                upgrade_tv.setText(mActivity.getResources().getString(R.string.upgrade_label));
            }else if(MyApplication.vipStatus==2){
                upgrade_tv.setText(mActivity.getResources().getString(R.string.renew));
            }

            firebaseEventHelper.LogEvent(5,-1,5,-1);
        }

    }

    /**
     * Fills weekWhich, whichWeek and whichDayOfYear. The clamp tests the parameters but writes
     * into the field day, and the lookup then reads the fields year, month and day; the only call
     * here passes those fields themselves.
     */
    public void getWeekdayOfMonth(int year1, int month1, int day1) {

        // Calendar.getInstance uses the device zone and the current time of day; only the date
        // fields are set below, and only date results are read.
        Calendar c = Calendar.getInstance();

        // clamp the selected day to the last day of the month
        if (month1 == 2) {
            if (dateTrans.isLeapYear(year1)) {
                // Example: 31 February 2023 becomes 28 and 30 February 2024 becomes 29; months
                // with 31 days are never clamped.
                if (day1 > 29)
                    day = 29;
            } else {
                if (day1 > 28)
                    day = 28;
            }
        } else if (month1 == 4 || month1 == 6 || month1 == 9
                || month1 == 11) {
            if (day1 > 30)
                day = 30;
        }

        // Calendar months are 0-based, hence month - 1.
        c.set(year, month - 1, day);
        weekWhich = c.get(Calendar.DAY_OF_WEEK);
        whichWeek = c.get(Calendar.WEEK_OF_YEAR);
        whichDayOfYear = c.get(Calendar.DAY_OF_YEAR);
    }



    // 在24小时上面有一行label-All-day；
    public void addAllDayEvents(ArrayList<DOEvent> events) {
        try {
            // An empty list hides the strip and leaves its old children in place; they are removed
            // only when there is a new non-empty list to show.
            if (events.isEmpty()) {
                mAllDayLinearTop.setVisibility(View.GONE);
            } else {
                mAllDayLinearTop.setVisibility(View.VISIBLE);
            }
            if (!events.isEmpty()) {
                mAddAllDayLinearLayout.removeAllViews();
            } else {
                mAllDayLinearTop.getLayoutParams().height = mEveryHeight + 4;
            }
            int size = events.size();
            for (int i = 0; i < events.size(); i++) {
                DOEvent doEvent = events.get(i);

                int color;
                // An event color of 0 means none was set, so the calendar's color is used instead;
                // either one passes through DescColorHelper with mode 1 before display.
                if(doEvent.getEventColor()!=0){
                    int eventColor = doEvent.getEventColor();
                    color = DescColorHelper.getEventColor2Show(mActivity, eventColor, 1);
                }else{
                    int calColor = doEvent.getCalendar_color();
                    color= DescColorHelper.getCalendarColor2Show(mActivity, calColor, 1);
                }

                // Brightness of the display color picks the text color: below 0.8 the text is near
                // white (241, 241, 241), otherwise near black (29, 29, 29). The low, middle and
                // high bytes of color are passed in that order.
                float[] hsb = DescColorHelper.rgb2hsb(color & 0xFF
                        , (color >> 8) & 0xFF
                        , (color >> 16) & 0xFF);

                float[] hsb1 = hsb.clone();
                hsb1[2] = (float) (hsb1[2] - .6);

                TextViewBorder textViewBorder = new TextViewBorder(
                        mActivity, doEvent);
                textViewBorder.setColor(mActivity,color, true);
                // The new style uses rounded shapes: 4 dp corners for true all-day events and 8 dp
                // for timed events that span several days.
                if (MyApplication.isUseNewStyle){
                    int radius;
                    if (doEvent.getAllDay() == 1){
                        radius = Utils.dip2px(mActivity,4);
                    }else{
                        radius = Utils.dip2px(mActivity,8);

                    }
                    ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                            .setAllCornerSizes(radius)
                            .build();
                    MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(model);
                    ColorStateList colorStateList = ColorStateList.valueOf(color);
                    shapeDrawable.setFillColor(colorStateList);
                    textViewBorder.setBackground(shapeDrawable);
                }else{
                    textViewBorder.setBackgroundColor(color);
                }

                if (hsb[2] < .8) {
                    int co = Color.rgb(241, 241, 241);
                    textViewBorder.setTextColor(co);
                } else {
                    int co = Color.rgb(29, 29, 29);
                    textViewBorder.setTextColor(co);
                }

                textViewBorder.setLayoutParams(new ViewGroup.LayoutParams(
                        mWidth + Utils.dip2px(mActivity, 4),
                        mEveryHeight));
                textViewBorder.setY(i);
                textViewBorder.setX(1);
                if (fontSize == 0){
                    textViewBorder.setTextSize(11.0f);
                }else if (fontSize == 2){
                    textViewBorder.setTextSize(15.0f);
                }else{
                    textViewBorder.setTextSize(13.0f);
                }
                textViewBorder.setSingleLine();
                // Strip height grows with the count up to three rows; from four on it is held at
                // three and a half rows plus dip2px(2), so only part of the fourth row shows. With
                // mEveryHeight 40 px, five events give 140 px plus dip2px(2).
                if (size <= 3) {
                    if (size == 2) {
                        mAllDayLinearTop.getLayoutParams().height = mEveryHeight * 2 + 5 + Utils.dip2px(mActivity,2);
                    } else if (size == 3) {
                        mAllDayLinearTop.getLayoutParams().height = mEveryHeight * 3 + 6 + Utils.dip2px(mActivity,2);
                    } else {
                        mAllDayLinearTop.getLayoutParams().height =mEveryHeight  + 4 + Utils.dip2px(mActivity,2);
                    }
                } else {
                    mAllDayLinearTop.getLayoutParams().height = mEveryHeight * 3 + mEveryHeight / 2 + Utils.dip2px(mActivity,2);
                }


                String taskTitle = doEvent.getTitle();
                if (TextUtils.isEmpty(taskTitle)) {
                    taskTitle = mActivity.getResources().getString(R.string.no_title);
                }
                // Events that began before this day get a "<<" prefix; events that continue past
                // it have their title passed through Utils.getRightOfTitle with a width of mWidth
                // minus dip2px(134).
                if (doEvent.getIs_pre() == 1) {
                    taskTitle = "<<" + taskTitle;
                }

                if (doEvent.getIs_next() == 1) {
                    textViewBorder.setText(Utils.getRightOfTitle(mActivity, 10, textViewBorder, taskTitle, mWidth - Utils.dip2px(mActivity, 134)));
                } else {
                    textViewBorder.setText(taskTitle);
                }
                textViewBorder.setPadding(Utils.dip2px(mActivity, 5), 0, Utils.dip2px(mActivity, 15), 0);
                textViewBorder.setGravity(Gravity.CENTER_VERTICAL);
                textViewBorder.setSingleLine();
                textViewBorder
                        .setEllipsize(TextUtils.TruncateAt.END);
                textViewBorder.setTypeface(typeface);
                // The listener captures this copy, so each row opens its own event.
                final DOEvent myChoiceEvent = doEvent;
                textViewBorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, EventDetailActivity.class);
                        intent.putExtra("doEvent", myChoiceEvent);
                        mActivity.startActivity(intent);
                    }
                });
                // All rows share the one fade-in Animation loaded in the constructor.
                textViewBorder.startAnimation(animation);
                mAddAllDayLinearLayout.addView(textViewBorder);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the small month grid: the cal_1x cells take the weekday headers, and cal_21 through
     * cal_77 take dayNumber cells 0 to 41 in row-major order, seven per row.
     */
    public void setCalendarDay() {
        TextView cal_11_tv = (TextView) cal_all.findViewById(R.id.cal_11_tv);
        TextView cal_12_tv = (TextView) cal_all.findViewById(R.id.cal_12_tv);
        TextView cal_13_tv = (TextView) cal_all.findViewById(R.id.cal_13_tv);
        TextView cal_14_tv = (TextView) cal_all.findViewById(R.id.cal_14_tv);
        TextView cal_15_tv = (TextView) cal_all.findViewById(R.id.cal_15_tv);
        TextView cal_16_tv = (TextView) cal_all.findViewById(R.id.cal_16_tv);
        TextView cal_17_tv = (TextView) cal_all.findViewById(R.id.cal_17_tv);
        TextView cal_21_tv = (TextView) cal_all.findViewById(R.id.cal_21_tv);
        TextView cal_22_tv = (TextView) cal_all.findViewById(R.id.cal_22_tv);
        TextView cal_23_tv = (TextView) cal_all.findViewById(R.id.cal_23_tv);
        TextView cal_24_tv = (TextView) cal_all.findViewById(R.id.cal_24_tv);
        TextView cal_25_tv = (TextView) cal_all.findViewById(R.id.cal_25_tv);
        TextView cal_26_tv = (TextView) cal_all.findViewById(R.id.cal_26_tv);
        TextView cal_27_tv = (TextView) cal_all.findViewById(R.id.cal_27_tv);
        TextView cal_31_tv = (TextView) cal_all.findViewById(R.id.cal_31_tv);
        TextView cal_32_tv = (TextView) cal_all.findViewById(R.id.cal_32_tv);
        TextView cal_33_tv = (TextView) cal_all.findViewById(R.id.cal_33_tv);
        TextView cal_34_tv = (TextView) cal_all.findViewById(R.id.cal_34_tv);
        TextView cal_35_tv = (TextView) cal_all.findViewById(R.id.cal_35_tv);
        TextView cal_36_tv = (TextView) cal_all.findViewById(R.id.cal_36_tv);
        TextView cal_37_tv = (TextView) cal_all.findViewById(R.id.cal_37_tv);
        TextView cal_41_tv = (TextView) cal_all.findViewById(R.id.cal_41_tv);
        TextView cal_42_tv = (TextView) cal_all.findViewById(R.id.cal_42_tv);
        TextView cal_43_tv = (TextView) cal_all.findViewById(R.id.cal_43_tv);
        TextView cal_44_tv = (TextView) cal_all.findViewById(R.id.cal_44_tv);
        TextView cal_45_tv = (TextView) cal_all.findViewById(R.id.cal_45_tv);
        TextView cal_46_tv = (TextView) cal_all.findViewById(R.id.cal_46_tv);
        TextView cal_47_tv = (TextView) cal_all.findViewById(R.id.cal_47_tv);
        TextView cal_51_tv = (TextView) cal_all.findViewById(R.id.cal_51_tv);
        TextView cal_52_tv = (TextView) cal_all.findViewById(R.id.cal_52_tv);
        TextView cal_53_tv = (TextView) cal_all.findViewById(R.id.cal_53_tv);
        TextView cal_54_tv = (TextView) cal_all.findViewById(R.id.cal_54_tv);
        TextView cal_55_tv = (TextView) cal_all.findViewById(R.id.cal_55_tv);
        TextView cal_56_tv = (TextView) cal_all.findViewById(R.id.cal_56_tv);
        TextView cal_57_tv = (TextView) cal_all.findViewById(R.id.cal_57_tv);
        TextView cal_61_tv = (TextView) cal_all.findViewById(R.id.cal_61_tv);
        TextView cal_62_tv = (TextView) cal_all.findViewById(R.id.cal_62_tv);
        TextView cal_63_tv = (TextView) cal_all.findViewById(R.id.cal_63_tv);
        TextView cal_64_tv = (TextView) cal_all.findViewById(R.id.cal_64_tv);
        TextView cal_65_tv = (TextView) cal_all.findViewById(R.id.cal_65_tv);
        TextView cal_66_tv = (TextView) cal_all.findViewById(R.id.cal_66_tv);
        TextView cal_67_tv = (TextView) cal_all.findViewById(R.id.cal_67_tv);
        TextView cal_71_tv = (TextView) cal_all.findViewById(R.id.cal_71_tv);
        TextView cal_72_tv = (TextView) cal_all.findViewById(R.id.cal_72_tv);
        TextView cal_73_tv = (TextView) cal_all.findViewById(R.id.cal_73_tv);
        TextView cal_74_tv = (TextView) cal_all.findViewById(R.id.cal_74_tv);
        TextView cal_75_tv = (TextView) cal_all.findViewById(R.id.cal_75_tv);
        TextView cal_76_tv = (TextView) cal_all.findViewById(R.id.cal_76_tv);
        TextView cal_77_tv = (TextView) cal_all.findViewById(R.id.cal_77_tv);

        LinearLayout line_5_lin = (LinearLayout) cal_all.findViewById(R.id.hang5_lin);
        LinearLayout line_6_lin = (LinearLayout) cal_all.findViewById(R.id.hang6_lin);

        // getCalendar must run first, because setDayText parses dayNumber and compares against
        // dayOfWeek and daysOfMonth, all set there.
        getCalendar(year, month);

        setDayText(cal_21_tv, 0);
        setDayText(cal_22_tv, 1);
        setDayText(cal_23_tv, 2);
        setDayText(cal_24_tv, 3);
        setDayText(cal_25_tv, 4);
        setDayText(cal_26_tv, 5);
        setDayText(cal_27_tv, 6);
        setDayText(cal_31_tv, 7);
        setDayText(cal_32_tv, 8);
        setDayText(cal_33_tv, 9);
        setDayText(cal_34_tv, 10);
        setDayText(cal_35_tv, 11);
        setDayText(cal_36_tv, 12);
        setDayText(cal_37_tv, 13);
        setDayText(cal_41_tv, 14);
        setDayText(cal_42_tv, 15);
        setDayText(cal_43_tv, 16);
        setDayText(cal_44_tv, 17);
        setDayText(cal_45_tv, 18);
        setDayText(cal_46_tv, 19);
        setDayText(cal_47_tv, 20);
        setDayText(cal_51_tv, 21);
        setDayText(cal_52_tv, 22);
        setDayText(cal_53_tv, 23);
        setDayText(cal_54_tv, 24);
        setDayText(cal_55_tv, 25);
        setDayText(cal_56_tv, 26);
        setDayText(cal_57_tv, 27);
        setDayText(cal_61_tv, 28);
        setDayText(cal_62_tv, 29);
        setDayText(cal_63_tv, 30);
        setDayText(cal_64_tv, 31);
        setDayText(cal_65_tv, 32);
        setDayText(cal_66_tv, 33);
        setDayText(cal_67_tv, 34);
        setDayText(cal_71_tv, 35);
        setDayText(cal_72_tv, 36);
        setDayText(cal_73_tv, 37);
        setDayText(cal_74_tv, 38);
        setDayText(cal_75_tv, 39);
        setDayText(cal_76_tv, 40);
        setDayText(cal_77_tv, 41);

        // Rows hang5 and hang6 show only when length needs them: 4 hides both, 5 shows hang5 only,
        // and 6 shows both.
        if (length == 4) {
            line_5_lin.setVisibility(View.GONE);
            line_6_lin.setVisibility(View.GONE);
        } else if (length == 5) {
            line_5_lin.setVisibility(View.VISIBLE);
            line_6_lin.setVisibility(View.GONE);
        } else {
            line_5_lin.setVisibility(View.VISIBLE);
            line_6_lin.setVisibility(View.VISIBLE);
        }

        // Header labels are rotated by WeekHelper to start at firstDayOfWeek.
        String[] firstDayOfWeekShow = WeekHelper.getFirstDayOfWeekShow(mActivity, MyApplication.weekString[firstDayOfWeek]);
        cal_11_tv.setText(firstDayOfWeekShow[0]);
        cal_12_tv.setText(firstDayOfWeekShow[1]);
        cal_13_tv.setText(firstDayOfWeekShow[2]);
        cal_14_tv.setText(firstDayOfWeekShow[3]);
        cal_15_tv.setText(firstDayOfWeekShow[4]);
        cal_16_tv.setText(firstDayOfWeekShow[5]);
        cal_17_tv.setText(firstDayOfWeekShow[6]);

    }

    /**
     * Sets daysOfMonth, the leading blank count dayOfWeek and the row count length for year2 and
     * month2, then builds dayNumber; getCalendarWeek itself reads the fields year and month.
     */
    public void getCalendar(int year2, int month2) {

        boolean isLeapyear = dateTrans.isLeapYear(year2);
        daysOfMonth = dateTrans.getDaysOfMonth(isLeapyear, month2);
        dayOfWeek = dateTrans.getWeekdayOfMonth(year2, month2);
        // Shifts the weekday of the 1st so the first grid column is firstDayOfWeek. Example: if
        // getWeekdayOfMonth returns 3, a firstDayOfWeek of 1 gives 2 blanks, and a firstDayOfWeek
        // of 5 gives 7 - 5 + 3 = 5 blanks.
        if (firstDayOfWeek <= dayOfWeek) {
            dayOfWeek = dayOfWeek - firstDayOfWeek;
        } else {
            dayOfWeek = 7 - firstDayOfWeek + dayOfWeek;
        }
        // A 31-day month with 5 blanks fills 36 cells, more than 35, so it needs 6 rows; a 28-day
        // month starting in the first column fills exactly 28, so 4 rows.
        if (daysOfMonth + dayOfWeek > 35) {
            length = 6;
        } else if (daysOfMonth + dayOfWeek > 28) {
            length = 5;
        } else {
            length = 4;
        }
        getCalendarWeek();
    }

    /**
     * Writes 42 date strings. Leading blanks, and every trailing cell of a six-row month, get
     * "0000-00-00". For shorter months the first seven trailing cells stay blank and later cells
     * count next-month days from 1, rolling the year after December. Example: 30 days, 2 blanks,
     * length 5 leaves cells 32 to 38 blank and puts day 1 in cell 39.
     */
    private void getCalendarWeek() {
        dayNumber = new String[42];
        int j = 1;
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < dayOfWeek) {
                dayNumber[i] = "0000-00-00";
            } else if (i < daysOfMonth + dayOfWeek) {
                // setDayText reads month and day at fixed offsets 5 and 8, so these pieces must
                // stay two characters long and the year four.
                dayNumber[i] = year + "-" + dateTrans.changeDate(month) + "-"
                        + dateTrans.changeDate(i - dayOfWeek + 1);
            } else {
                int month2 = month + 1;
                int year2 = year;
                if (month2 > 12) {
                    month2 = 1;
                    year2++;
                }
                if (length == 6) {
                    dayNumber[i] = "0000-00-00";
                } else {
                    if (i - daysOfMonth - dayOfWeek < 7) {
                        dayNumber[i] = "0000-00-00";
                    } else {
                        dayNumber[i] = year2 + "-"
                                + dateTrans.changeDate(month2) + "-"
                                + dateTrans.changeDate(j);
                        j++;
                    }
                }
            }
        }
    }

    /**
     * Shows one grid cell. Cells outside the month are hidden; in-month cells are colored by their
     * relation to today and to the page day, and a click moves the pager to that date.
     */
    public void setDayText(TextView textView, final int i) {

        // A blank "0000-00-00" cell parses to zeros and is hidden below.
        int day = Integer.parseInt(dayNumber[i].substring(8, 10));
        int month = Integer.parseInt(dayNumber[i].substring(5, 7));
        int year = Integer.parseInt(dayNumber[i].substring(0, 4));
        String volue = "" + day;
        textView.setText(volue);
        textView.setBackgroundResource(R.drawable.mob_yuan_drawable);
        if (i >= daysOfMonth + dayOfWeek || i < dayOfWeek) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            final GregorianCalendar calDate = new GregorianCalendar();
            calDate.set(year, month - 1, day);
            // Today's cell in the shown month: white on the orange circle when it is also the page
            // day, orange text otherwise. Day numbers are compared as text against this.day; month
            // and year already match because in-month cells use the page's month.
            if ((volue.equals("" + nowDay) & (month == nowMonth) & (year == nowYear))) {
                if (volue.equals("" + this.day)) {
                    if (this.day == nowDay) {
                        textView.setTextColor(Color.rgb(255, 255, 255));
                        textView.setBackgroundResource(R.drawable.mob_yuan_org);
                    }
                } else {
                    textView.setTextColor(Color.rgb(234, 163, 69));
                }
            } else {
                // Not today: the page day gets white text on the grey circle, with a dark variant
                // in dark mode; other days use dimmed text on Saturday and Sunday and
                // full-strength text on weekdays.
                if (volue.equals("" + this.day)) {
                    if (((this.day == nowDay) & (month == nowMonth) & (year == nowYear)) != true) {
                        textView.setTextColor(Color.rgb(255, 255, 255));
                        if (MyApplication.isDarkMode) {
                            textView.setBackgroundResource(R.drawable.mob_yuan_hui_dark);
                        } else {
                            textView.setBackgroundResource(R.drawable.mob_yuan_hui);
                        }

                    }

                } else {
                    if (MyApplication.isDarkMode) {
                        if (calDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                            textView.setTextColor(mActivity.getResources().getColor(R.color.white_alpha_50));
                        } else {
                            textView.setTextColor(mActivity.getResources().getColor(R.color.title_color_dark));
                        }


                    } else {
                        if (calDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                            textView.setTextColor(Color.argb(81, 0, 0, 0));
                        } else {
                            textView.setTextColor(Color.rgb(0, 0, 0));
                        }
                    }

                }

            }
        }

        final int d = day;
        // Cells before or after the month step MyApplication.whichMonth back or forward, wrapping
        // the year. The pager then moves by the day offset between today in gTimeZone and the
        // clicked date: if getDaySub returns 3, dayOldNum becomes 6003 and the pager goes to Loop
        // / 2 + 3.
        textView.setOnClickListener(v -> {
            MyApplication.whichDay = d;
            if ((i < (daysOfMonth + dayOfWeek)) && (i >= dayOfWeek)) {

            } else {
                if (i < dayOfWeek) {
                    MyApplication.whichMonth = MyApplication.whichMonth - 1;
                    if (MyApplication.whichMonth < 1) {
                        MyApplication.whichMonth = 12;
                        MyApplication.whichYear = MyApplication.whichYear - 1;
                    }
                } else {
                    MyApplication.whichMonth = MyApplication.whichMonth + 1;
                    if (MyApplication.whichMonth > 12) {
                        MyApplication.whichMonth = 1;
                        MyApplication.whichYear = MyApplication.whichYear + 1;
                    }
                }
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            int month1 = calendar.get(Calendar.MONTH) + 1;
            int year1 = calendar.get(Calendar.YEAR);
            int day1 = calendar.get(Calendar.DATE);
            String todayTime = year1 + "-" + dateTrans.changeDate(month1) + "-" + dateTrans.changeDate(day1);
            String clickTime = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay);
            int offsetDay = dateTrans.getDaySub(todayTime, clickTime);
            MyApplication.dayOldNum = 6000;
            MyApplication.dayOldNum = 6000  + offsetDay;
            NewDayFragment.viewPager.setCurrentItem(MyApplication.Loop / 2 + offsetDay);
        });
    }


    private int hourStart;  // 代表在24时间视图开始的时间
    private int hourDiff;   // 代表在24时间试图上间隔的数量

    public GregorianCalendar mClickCalendar;  // 这个是点击事件的时候

    /**
     * Page date copied in the constructor; viewRefresh leaves it unchanged.
     */
    private GregorianCalendar mTempCal;

    /**
     * Set to 0 in the constructor and added to the Y of the TextView built in the frame click
     * handler.
     */
    private float mOffset;
    /**
     * Earliest start hour of the timed events, set by getScrollTo; it keeps its previous value, 0
     * at first, when there are no timed events.
     */
    private int mScroll2;
    /**
     * Pixel height of one hour row, dip2px(50).
     */
    int height;
    private int fontSize;

    private Runnable mRunnable;
    /**
     * Built during construction without an explicit Looper, so it uses the constructing thread's
     * looper; the posted dataRun and then message 0 both run there, one after the other.
     */
    private final Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only the page whose old_num matches the global current page draws. Other pages skip
            // drawing and keep mIsRefreshing true, so their note list keeps swallowing touches
            // until a later load is drawn.
            if (msg.what == 0) {
                if (old_num == MyApplication.dayOldNum) {
                    try {
                        mIsRefreshing = false;
                        // Draw order: month grid, timed events, note adapter, empty-state switch,
                        // then the all-day strip; an exception stops whatever is left of this
                        // order.
                        setCalendarDay();// Day
                        add24HourEvents(mDownList);
                        // The adapter is created once with the first lists and reused; later loads
                        // only hand it the new lists through setData.
                        if (note_adapter == null) {
                            note_adapter = new DayNoteRecyclerAdapter(mActivity, events, taskList, mSyncImageLoader,
                                    day_fragment_note_lv, db, settingsdao, AddDayView.this,isToday);
                            day_fragment_note_lv.setLayoutManager(new LinearLayoutManager(mActivity));
                            day_fragment_note_lv.setItemAnimator(new DefaultItemAnimator());
                            day_fragment_note_lv.setAdapter(note_adapter);
                            note_adapter.setOnItemClickListener(AddDayView.this);
                        } else {
                            note_adapter.setData(events, taskList);
                        }
                        // events holds both tasks and notes, so when it is empty the card is
                        // swapped for no_task_rl.
                        if (events.size() == 0) {
                            day_list_layout.setVisibility(View.GONE);
                            no_task_rl.setVisibility(View.VISIBLE);
                        } else {
                            day_list_layout.setVisibility(View.VISIBLE);
                            no_task_rl.setVisibility(View.GONE);
                        }
                        addAllDayEvents(allDayEvents);
                        cen_tv.setText(mActivity.getResources().getString(R.string.is_have_label));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // A pending alarm (alarmHowInt 1) opens EventDetailActivity for
                // MyApplication.doEvent on the next message 0 of any page, then clears the flag so
                // it opens once; the isFinishing check keeps a finishing activity from starting
                // it.
                if (MyApplication.alarmHowInt == 1) {
                    final View dialogView = View.inflate(mActivity, R.layout.event_dialog, null);
                    new AlertDialog.Builder(mActivity).setView(dialogView);
                    if (!mActivity.isFinishing()) {
                        Intent intent = new Intent(mActivity, EventDetailActivity.class);
                        intent.putExtra("doEvent", MyApplication.doEvent);
                        mActivity.startActivity(intent);
                    }
                    MyApplication.alarmHowInt = 0;
                }
            }

            // Returning false lets Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * This runs on mHandler2's thread, after being posted from add24HourEventsView or viewRefresh.
     * It fills events, taskList, allDayEvents and mDownList, then messages the same handler to draw them.
     */
    private Runnable dataRun = new Runnable() {
        @Override
        public void run() {
            mIsRefreshing = true;
            events = new ArrayList<>();

            Calendar calendar = new GregorianCalendar();
            calendar.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            // calendar keeps the current time of day; only the page date is set here.
            calendar.set(year, month - 1, day);

            // begin is 00:00:00.001 and end is 23:59:59.999 of the page date in gTimeZone, so
            // begin - 1 and end + 1 below are exactly this midnight and the next. HOUR_OF_DAY is
            // set after HOUR, and the later set wins.
            Calendar targetCalendar = (Calendar) calendar.clone();
            targetCalendar.set(Calendar.HOUR, 0);
            targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
            targetCalendar.set(Calendar.MINUTE, 0);
            targetCalendar.set(Calendar.SECOND, 0);
            targetCalendar.set(Calendar.MILLISECOND, 1);
            long begin = targetCalendar.getTimeInMillis();

            Calendar nCal = (Calendar) targetCalendar.clone();
            nCal.set(Calendar.HOUR, 11);
            nCal.set(Calendar.HOUR_OF_DAY, 23);
            nCal.set(Calendar.MINUTE, 59);
            nCal.set(Calendar.SECOND, 59);
            nCal.set(Calendar.MILLISECOND, 999);
            long end = nCal.getTimeInMillis();

            CalendarHelper calendarHelper = new CalendarHelper();
            // Loads the events in begin..end through CalendarHelper; each result is then routed to
            // the all-day strip or the hour grid.
            ArrayList<DOEvent> mCurrentEvents = calendarHelper.getAllEventsList(mActivity, begin, end, null, firstDayOfWeek);

            ArrayList<DOEvent> selecEvents = new ArrayList<>();
            allDayEvents = new ArrayList<>();
            mDownList.clear();

            if (mCurrentEvents != null && !mCurrentEvents.isEmpty()) {
                for (int i = 0; i < mCurrentEvents.size(); i++) {
                    DOEvent doEvent = mCurrentEvents.get(i);
                    // Both flags are cleared here because they are recomputed for this page below.
                    doEvent.setIs_next(0);
                    doEvent.setIs_pre(0);
                    // For all-day events kuaDay counts calendar days from begin to end, stepped in
                    // UTC. The 5th to the 6th at 00:00 UTC counts 1, the 5th to the 8th counts 3,
                    // and an equal begin and end counts 0 and is not added.
                    if (doEvent.getAllDay().intValue() == 1) {
                        GregorianCalendar oCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        oCal.setTimeInMillis(doEvent.getBegin());
                        // The UTC begin and end are converted to local times in gTimeZone for the
                        // comparisons with begin and end.
                        long convertBegin = Utils.convertAllDayUtcToLocal(null, doEvent.getBegin(), gTimeZone);

                        GregorianCalendar nxCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        nxCal.setTimeInMillis(doEvent.getEnd());
                        long convertEnd = Utils.convertAllDayUtcToLocal(null, doEvent.getEnd(), gTimeZone);

                        GregorianCalendar cal = (GregorianCalendar) oCal.clone();
                        int kuaDay = 0;
                        if (cal.before(nxCal)) {
                            while (!((cal.get(Calendar.YEAR) == nxCal.get(Calendar.YEAR)) && (cal.get(Calendar.MONTH) == nxCal.get(Calendar.MONTH)) && (cal.get(Calendar.DAY_OF_MONTH) == nxCal.get(Calendar.DAY_OF_MONTH)))) {
                                cal.add(Calendar.DATE, 1);
                                kuaDay = kuaDay + 1;
                            }
                        }
                        doEvent.setKuaDay(kuaDay);
                        // A one-day all-day event is shown only if its converted span lies within
                        // this day's bounds.
                        if (kuaDay == 1) {
                            if ((convertBegin >= begin - 1) && (convertEnd <= end + 1)) {
                                doEvent.setKuaDay(1);
                                allDayEvents.add(doEvent);
                            }
                        } else if (kuaDay > 1) {
                            // For longer all-day events the first matching case wins: covering the
                            // whole day sets both flags, starting earlier sets is_pre, running
                            // past the next midnight sets is_next, and lying inside the day sets
                            // neither; spans matching no case are dropped.
                            if ((convertBegin < begin - 1) && (convertEnd > end + 1)) {
                                doEvent.setIs_pre(1);
                                doEvent.setIs_next(1);
                                allDayEvents.add(doEvent);
                            } else if ((convertBegin < begin - 1) && (convertEnd > begin - 1)) {
                                doEvent.setIs_pre(1);
                                doEvent.setIs_next(0);
                                allDayEvents.add(doEvent);
                            } else if ((convertBegin < end + 1) && (convertEnd > end + 1)) {
                                doEvent.setIs_pre(0);
                                doEvent.setIs_next(1);
                                allDayEvents.add(doEvent);
                            } else if ((convertBegin >= begin - 1) && (convertEnd <= end + 1)) {
                                doEvent.setIs_pre(0);
                                doEvent.setIs_next(0);
                                allDayEvents.add(doEvent);
                            }
                        }
                    } else {
                        // Timed events are measured in gTimeZone.
                        GregorianCalendar gCal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                        gCal.setTimeInMillis(doEvent.getBegin());
                        GregorianCalendar fCal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                        fCal.setTimeInMillis(doEvent.getEnd());

                        // An end exactly at midnight is moved back a day so the event does not
                        // count the following day. Example: 22:00 to 00:00 counts 1 day and goes
                        // to the hour grid, while 22:00 to 01:00 next day counts 2 and goes to the
                        // strip.
                        if ((fCal.get(Calendar.HOUR) == 0 && fCal.get(Calendar.HOUR_OF_DAY) == 0 && fCal.get(Calendar.MINUTE) == 0 && fCal.get(Calendar.SECOND) == 0 && fCal.get(Calendar.MILLISECOND) == 0)) {
                            fCal.add(Calendar.DATE, -1);
                        }
                        GregorianCalendar cal = (GregorianCalendar) gCal.clone();
                        // kuaDay starts at 1 for a same-day timed event. Only events spanning more
                        // than one day go to the all-day strip allDayEvents; the rest are laid out in the
                        // hour grid.
                        int kuaDay = 1;
                        if (cal.before(fCal)) {
                            while (!((cal.get(Calendar.YEAR) == fCal.get(Calendar.YEAR)) && (cal.get(Calendar.MONTH) == fCal.get(Calendar.MONTH)) && (cal.get(Calendar.DAY_OF_MONTH) == fCal.get(Calendar.DAY_OF_MONTH)))) {
                                cal.add(Calendar.DATE, 1);
                                kuaDay = kuaDay + 1;
                            }
                        }
                        doEvent.setKuaDay(kuaDay);
                        // Multi-day timed events set is_pre when they begin before this midnight
                        // and is_next when they end after the next one.
                        if (kuaDay > 1) {
                            allDayEvents.add(doEvent);
                            if ((doEvent.getBegin() < begin - 1) && (doEvent.getEnd() > end + 1)) {
                                doEvent.setIs_pre(1);
                                doEvent.setIs_next(1);
                            }
                            if (doEvent.getBegin() < begin - 1) {
                                doEvent.setIs_pre(1);
                            }
                            if (doEvent.getEnd() > end + 1) {
                                doEvent.setIs_next(1);
                            }
                        } else {
                            selecEvents.add(doEvent);
                        }
                    }
                }
            }
            // Lays out the single-day timed events for a column mWidth wide with dip2px(50) per
            // hour; the UIDOEvent results carry the rectangles add24HourEvents places.
            mDownList = (EventDataDayHelper.getUIDoEvents(true, 0, selecEvents, mWidth, Utils.dip2px(mActivity, 50), gTimeZone)).getResult();

            // isToday is passed to getTodayTasks and, on first draw, to the note adapter.
            isToday = year == nowYear && month == nowMonth && day == nowDay;
            // temptCal is a clone of the page date switched to UTC with its time fields zeroed;
            // its millis are the day value given to getTodayTasks and getTodayNotes.
            GregorianCalendar temptCal = (GregorianCalendar) calendar.clone();
            temptCal.setTimeZone(TimeZone.getTimeZone("UTC"));
            temptCal.set(Calendar.HOUR, 0);
            temptCal.set(Calendar.HOUR_OF_DAY, 0);
            temptCal.set(Calendar.MINUTE, 0);
            temptCal.set(Calendar.SECOND, 0);
            temptCal.set(Calendar.MILLISECOND, 0);
            List<Tasksdao> temptaskList = db.getTodayTasks(userID, temptCal.getTimeInMillis()
                    , isToday, mShowCompleted);
            // Sorted with comparator, by due date, then priority, then title; this sorted order
            // becomes the order of task rows.
            taskList = Collections.synchronizedList(temptaskList);
            Collections.sort(taskList, comparator);

            // tasks with status 4 are placed after the others
            ArrayList<Tasksdao> ts = new ArrayList<Tasksdao>();
            if (taskList != null && taskList.size() > 0) {
                events.clear();
                for (int i = 0; i < taskList.size(); i++) {
                    Tasksdao tasksdao = taskList.get(i);
                    // Each task is copied into a DOEvent marked with isTask(1), carrying the key,
                    // status, priority, dates, notes and subtasks that the adapter and the task
                    // editor read.
                    if (tasksdao.getTpStatus() != 4) {
                        DOEvent event = new DOEvent();
                        event.setTaskRepeat(tasksdao.getTpRepeat());
                        event.setTaskLocalPk(tasksdao.getTpLocalPK());
                        event.setTaskPriority(tasksdao.getTpPriority());
                        event.setTaskStatus(tasksdao.getTpStatus());
                        event.setTitle(tasksdao.getTpTitle());
                        event.setTaskDate(tasksdao.getTpDueDate());
                        event.setTaskProject(tasksdao.getTpIsProject());
                        event.setTpAlert(tasksdao.getTpAlert());
                        event.setTpNote(tasksdao.getTpNote());
                        event.isTask(1);
                        event.setSub_tasks(tasksdao.getSub_tasks());
                        event.setTaskLocalFk(tasksdao.getTpLocalFK());
                        events.add(event);
                    } else {
                        ts.add(tasksdao);
                    }

                }
                for (Tasksdao tasksdao : ts) {
                    DOEvent event = new DOEvent();
                    event.setTaskRepeat(tasksdao.getTpRepeat());
                    event.setTaskLocalPk(tasksdao.getTpLocalPK());
                    event.setTaskPriority(tasksdao.getTpPriority());
                    event.setTaskStatus(tasksdao.getTpStatus());
                    event.setTitle(tasksdao.getTpTitle());
                    event.setTaskDate(tasksdao.getTpDueDate());
                    event.setTaskProject(tasksdao.getTpIsProject());
                    event.setTpAlert(tasksdao.getTpAlert());
                    event.setTpNote(tasksdao.getTpNote());
                    event.isTask(1);
                    event.setSub_tasks(tasksdao.getSub_tasks());
                    event.setTaskLocalFk(tasksdao.getTpLocalFK());
                    events.add(event);
                }
            }

            // Notes for the same day value are appended after the tasks as rows marked with
            // setNote(1).
            ArrayList<Notesdao> odaList = db.getTodayNotes(userID, temptCal.getTimeInMillis());
            if (taskList.size() == 0) {
                events.clear();
            }
            for (int i = 0; i < odaList.size(); i++) {
                Notesdao notesdao = odaList.get(i);
                DOEvent event = new DOEvent();
                event.setTitle(notesdao.getTitle());
                event.setDescription(notesdao.getContent());
                event.setNoteLocalPk(notesdao.getLocalPK());
                event.setNoteImageFiles(notesdao.getImageFiles());
                event.setNote(1);
                events.add(event);
            }
            // getScrollTo must run after mDownList is set and before the message, so
            // add24HourEvents scrolls to the right hour.
            getScrollTo();
            //数据准备好后
            mHandler2.sendEmptyMessage(0);

        }

    };

    /**
     * Scrolls mScroll to the earliest event hour at dip2px(50) per hour; each touch, click or long
     * click on mFrame removes it from mScroll's observer.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mScroll.smoothScrollTo(0, Utils.dip2px(mActivity, 50) * mScroll2);
        }
    };

    /**
     * Adds the hour grid: a DayBackTextView spanning hourDiff rows as mFrame's first child, then
     * one label per hour except the first.
     */
    private void set24HourLines() {

        DayBackTextView mDbt6 = new DayBackTextView(mActivity, height, mWidth + Utils.dip2px(mActivity, 44), Utils.dip2px(mActivity, 44), Utils.dip2px(mActivity, 1), hourDiff);
        mDbt6.setX(Utils.dip2px(mActivity, 8));
        mDbt6.setY(0);
        // Added before anything else so it is child 0; the long-click highlight is inserted at
        // index 1 and mRunnable removes index 1.
        mFrame.addView(mDbt6);
        ViewGroup.LayoutParams params = mDbt6.getLayoutParams();
        params.width = mWidth + Utils.dip2px(mActivity, 44);
        // Height is hourDiff rows plus dip2px(4); with hourStart 8 and an end hour of 20 that is
        // twelve rows.
        params.height = height * hourDiff + Utils.dip2px(mActivity, 4);
        mDbt6.setLayoutParams(params);

        for (int i = 0; i < hourDiff; i++) {
            TextView textView = new TextView(mActivity);

            ViewGroup.LayoutParams textViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setTypeface(typeface);
            // In 12-hour mode (systemhour 1) hours after noon drop 12 and noon reads "12\nPM".
            // Example: hourStart 8 with i 5 is hour 13 and shows "1".
            if (MyApplication.systemhour == 1) {
                String strData;
                if (hourStart + i > 12) {
                    strData = "" + (hourStart + i - 12);
                } else {
                    if (hourStart + i == 12) {
                        strData = "12\nPM";
                    } else {
                        strData = "" + (hourStart + i);
                    }

                }
                textView.setText(strData);
            } else {
                textView.setText(hourStart + i + "");
            }
            // Labels are moved up by 6 dp on padSize 1 and by 8 dp otherwise, so the text is
            // shifted up over its hour line.
            if (MyApplication.padSize == 1) {
                textView.setY(height * i - Utils.dip2px(mActivity, 6));
            }else{
                if (MyApplication.padSize == 2) {
                    textView.setY(height * i - Utils.dip2px(mActivity, 8));
                }else{
                    textView.setY(height * i - Utils.dip2px(mActivity, 8));
                }
            }

            textView.setX(Utils.dip2px(mActivity, 40));
            if (fontSize == 0){
                textView.setTextSize(10.0f);
            }else if (fontSize ==2){
                textView.setTextSize(14.0f);
            }else{
                textView.setTextSize(12.0f);
            }
            textView.setTextColor(mActivity.getResources().getColor(R.color.all_day_label_color));

            // The X set above is overridden: numbers below 10 go to 26 dp and two-digit ones to 19
            // dp. Outside systemhour 2 the test uses the 12-hour number, so hour 14 shows 2 and
            // sits at 26 dp.
            if (MyApplication.systemhour == 2) {
                if ((hourStart + i) < 10) {
                    textView.setX(Utils.dip2px(mActivity, 26));
                } else {
                    textView.setX(Utils.dip2px(mActivity, 19));
                }
            } else {
                if (hourStart + i <= 12) {
                    if ((hourStart + i) < 10) {
                        textView.setX(Utils.dip2px(mActivity, 26));
                    } else {
                        textView.setX(Utils.dip2px(mActivity, 19));
                    }
                } else {
                    if ((hourStart + i - 12) < 10) {
                        textView.setX(Utils.dip2px(mActivity, 26));
                    } else {
                        textView.setX(Utils.dip2px(mActivity, 19));
                    }
                }
            }
            textView.setLayoutParams(textViewLayoutParams);

            // the label of the first hour is not shown
            if (i != 0) {
                mFrame.addView(textView);
            }
        }

    }

    /**
     * Orders tasks by due date, then by priority through compareTo, then by title; two tasks due
     * at the same time with equal priority sort by title.
     */
    static Comparator<Tasksdao> comparator = (tasksdao, t1) -> {
        if (tasksdao.getTpDueDate() == t1.getTpDueDate()) {
            if (tasksdao.getTpPriority().equals(t1.getTpPriority())) {
                return tasksdao.getTpTitle().compareTo(t1.getTpTitle());
            } else {
                return tasksdao.getTpPriority().compareTo(t1.getTpPriority());
            }
        } else {
            return Long.compare(tasksdao.getTpDueDate(), t1.getTpDueDate());
        }
    };



    /**
     * Redraws after settings may have changed: clears mFrame, rereads the font size, reloads the
     * first settings row from the database instead of the constructor's Settingsdao, redraws the
     * hour grid and promo area, and reposts dataRun. Views bound in add24HourEventsView, mWidth
     * and today's date are not recomputed.
     */
    @Override
    public void viewRefresh() {
        mFrame.removeAllViews();

        sp = mActivity.getSharedPreferences(mActivity.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        fontSize = sp.getInt("setting_font_size",1);
        // db is fetched here if the constructor was given null.
        if (db == null) {
            db = PlannerDb.getInstance(mActivity);
        }
        ArrayList<Settingsdao> data = db.getAllSetting();

        if (data != null && data.size() > 0) {
            settingsdao = data.get(0);
            hourStart = settingsdao.geteHourStart();
            hourDiff = settingsdao.geteHourEnd() - hourStart;
            firstDayOfWeek = settingsdao.getgFirstDay();
            show_quotes = settingsdao.getgShowQuotes();
            gTimeZone = settingsdao.getgTimeZone();
            mShowCompleted = settingsdao.gettShowCompleted();
            mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
        } else {
            hourStart = 0;
            hourDiff = 24;
            firstDayOfWeek = 0;
            show_quotes = 1;
            gTimeZone = Time.getCurrentTimezone();
            mShowCompleted = 1;

            // Same default-calendar rule as in the constructor.
            ArrayList<DOCalendar> data1 = new CalendarHelper().getAllCalendars(mActivity,500);
            ArrayList<DOCalendar> datas = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
            if (data1.size() > 0) {
                if(datas.size() >0){
                    mDefaultCalendarId = datas.get(0).get_id()+"";
                }else{
                    mDefaultCalendarId = data1.get(0).get_id()+"";
                }
            } else {
                mDefaultCalendarId = "-1";
            }
        }


        sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        mClickCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        nowCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));

        set24HourLines();
        showQuotesView();
        mHandler2.post(dataRun);
        // With the new style, a pending needUpdate is announced through a "change_task_size"
        // broadcast.
        if (MyApplication.isUseNewStyle){
            if (MyApplication.needUpdate) {
                Intent intent = new Intent("change_task_size");
                mActivity.sendBroadcast(intent);
            }
        }
    }


    /**
     * Places one TextViewBorder per timed event on mFrame, then the current-time line for today,
     * then touch listeners that turn a long click into a new event at a half-hour slot; any
     * exception is printed.
     */
    public void add24HourEvents(ArrayList<UIDOEvent> mDownList2) {
        try {
            // Scrolls so the earliest event row is at the top: earliest hour 9 with hourStart 7
            // scrolls 2 rows of dip2px(50).
            mScroll.smoothScrollTo(0, (mScroll2 - hourStart) * Utils.dip2px(mActivity, 50));
            if (mDownList2 != null && !mDownList2.isEmpty()) {
                for (int i = 0; i < mDownList2.size(); i++) {
                    UIDOEvent uiDOEvent = mDownList2.get(i);
                    final DOEvent doEvent = uiDOEvent.d;
                    TextViewBorder textViewBorder = Utils.getTVB(mActivity, doEvent);
                    String taskTitle;
                    if (TextUtils.isEmpty(doEvent.getTitle())) {
                        taskTitle = mActivity.getResources().getString(R.string.no_title);
                        // The tag holds the shown title, including the no_title fallback.
                        textViewBorder.setTag(taskTitle);
                    }else {
                        taskTitle = doEvent.getTitle();
                        textViewBorder.setTag(taskTitle);
                    }
                    String timeString = "";
                    // Times are formatted as HH:mm in gTimeZone and then passed through
                    // DateFormatHelper.set24hour.
                    String startDateString = sdf.format(doEvent.getBegin());
                    startDateString = DateFormatHelper.set24hour(startDateString);
                    String endDateString = sdf.format(doEvent.getEnd());
                    endDateString = DateFormatHelper.set24hour(endDateString);
                    timeString = startDateString + " - " + endDateString;

                    textViewBorder.setTypeface(typeface);
                    if (fontSize == 0){
                        textViewBorder.setTextSize(11.0f);
                    }else if (fontSize == 2){
                        textViewBorder.setTextSize(15.0f);
                    }else{
                        textViewBorder.setTextSize(13.0f);
                    }
                    SpannableString spannableString;
                    // Events shorter than 45 minutes show only the title; longer ones show a
                    // dimmed time-range line above it. Example: 10:00 to 10:30 is 30 minutes and
                    // shows the title only, while 10:00 to 11:00 shows the range and then the
                    // title.
                    long diff_s = (doEvent.getEnd() - doEvent.getBegin()) / (1000 * 60);
                    if (diff_s < 45) {

                        spannableString = new SpannableString(taskTitle);
                    } else {
                        timeString = timeString + "\n" + taskTitle;
                        spannableString = new SpannableString(timeString);
                        final int colorPrimary = Color.argb(81, 0, 0, 0);
                        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorPrimary);
                        spannableString.setSpan(colorSpan, 0, timeString.indexOf("\n"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    textViewBorder.setText(spannableString);
                    textViewBorder.setPadding(Utils.dip2px(mActivity, 5), 0, Utils.dip2px(mActivity, 5), 0);
                    textViewBorder.setGravity(Gravity.START);
                    // Size and position come from the layout rectangle: 1 dp shorter than its
                    // slot, 48 dp to the right of the labels, and moved up by hourStart rows. With
                    // hourStart 7 and 50 px rows, a rectangle top of 450 lands at 451 - 350 = 101.
                    textViewBorder.setLayoutParams(new ViewGroup.LayoutParams(uiDOEvent.getRect().width(),
                            uiDOEvent.getRect().height() - Utils.dip2px(mActivity, 1)));
                    textViewBorder.setX(uiDOEvent.getRect().left
                            + Utils.dip2px(mActivity, 48));

                    textViewBorder.setY(uiDOEvent.getRect().top + 1 - hourStart
                            * height);
                    textViewBorder.setOnClickListener(v -> {
                        Intent intent = new Intent(mActivity, EventDetailActivity.class);
                        intent.putExtra("doEvent", doEvent);
                        mActivity.startActivity(intent);
                    });
                    textViewBorder.startAnimation(animation);
                    mFrame.addView(textViewBorder);
                }
            }

            // 有一条刻度线显示当前的时间
            int pageDay = mTempCal.get(Calendar.DAY_OF_MONTH);
            int todayDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
            int pageMonth = mTempCal.get(Calendar.MONTH);
            int todayMonth = nowCalendar.get(Calendar.MONTH);
            int pageYear = mTempCal.get(Calendar.YEAR);
            int todayYear = nowCalendar.get(Calendar.YEAR);
            // The line is drawn only when the page date equals the date of nowCalendar, which was
            // taken when the view was built or last refreshed. Y is (hour - hourStart) rows plus
            // height/60 per minute, raised 3 dp: at 10:30 with hourStart 8 and 100 px rows, 250 px
            // minus dip2px(3).
            if ((pageDay == todayDay) && (pageMonth == todayMonth) && (pageYear == todayYear)) {
                int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                int nowMinute = nowCalendar.get(Calendar.MINUTE);

                int offsetLeft = nowHour - hourStart;
                CurrentTimeLine mCurrentTimeLine = new CurrentTimeLine(mActivity, mWidth + Utils.dip2px(mActivity, 8), Utils.dip2px(mActivity, 3), Utils.dip2px(mActivity, 1));
                mCurrentTimeLine.setLayoutParams(new ViewGroup.LayoutParams(mWidth, 20));
                mCurrentTimeLine.setY(offsetLeft * height + nowMinute * (height / (float) 60) - Utils.dip2px(mActivity, 3));
                mCurrentTimeLine.setX(Utils.dip2px(mActivity, 50));
                mFrame.addView(mCurrentTimeLine);
            }

            // remember the last touch position for the click handlers
            mFrame.setOnTouchListener((v, event) -> {
                touchX = event.getX();
                touchY = event.getY();
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
                return false;
            });

            // The slot here is counted in tenths of the screen height rather than hour rows:
            // touchY 450 with mHeight 2000 gives slot 2.
            mFrame.setOnClickListener(v -> {
                float mY = touchY / (mHeight / 10);
                int mY2 = (int) mY;
                TextView textView = new TextView(mActivity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mWidth - mWidth / 8 - 1, mHeight / 10 - 2);
                textView.setLayoutParams(lp);
                textView.setX(mWidth / 8f + 1);
                textView.setY(2 + mY2 * (mHeight / 10f) + mOffset + mh);
                textView.setBackgroundColor(mActivity.getResources().getColor(R.color.new_event_bg_color));
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
            });

            // Long click picks a slot and opens NewEventActivity for it. With 100 px rows and
            // hourStart 8, touchY 220 picks 10:00 and 250 picks 10:30. A touch exactly on a row
            // line such as 200 matches neither branch, so mClickCalendar keeps its previous value
            // and the highlight stays at Y 0.
            mFrame.setOnLongClickListener((v) -> {
                float mX, mY;
                mX = touchX;
                mY = touchY;

                int mY2 = (int) (mY / height);// 整除后的结果
                int mH2 = hourStart + (int) (mY / (float) height);// offset

                TextView textView = new TextView(mActivity);
                textView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, height - 2));
                textView.setX(Utils.dip2px(mActivity, 44)); // 即添加到整个mFrame里面的起始点
                // full hour
                if ((mY > mY2 * height) && (mY < mY2 * height + (height / 2f))) {
                    textView.setY(mY2 * height + 2);

                    mClickCalendar = (GregorianCalendar) mTempCal.clone();
                    mClickCalendar.set(Calendar.HOUR_OF_DAY, mH2);
                    mClickCalendar.set(Calendar.MINUTE, 0);
                    mClickCalendar.set(Calendar.SECOND, 0);
                    mClickCalendar.set(Calendar.MILLISECOND, 0);
                }
                // half-hour
                if (mY >= mY2 * height + height / 2f && (mY < (mY2 + 1) * height)) {
                    textView.setY(mY2 * height + 2 + (height / 2f));

                    mClickCalendar = (GregorianCalendar) mTempCal.clone();
                    mClickCalendar.set(Calendar.HOUR_OF_DAY, mH2);
                    mClickCalendar.set(Calendar.MINUTE, 30);
                    mClickCalendar.set(Calendar.SECOND, 0);
                    mClickCalendar.set(Calendar.MILLISECOND, 0);
                }

                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }

                textView.setBackgroundColor(mActivity.getResources().getColor(R.color.new_event_bg_color));

                // Only touches at or right of 44 dp, past the hour labels, create an event;
                // mDefaultCalendarId is parsed as an integer and sent as "setting".
                if (mX >= Utils.dip2px(mActivity, 44)) {
                    GregorianCalendar cal = (GregorianCalendar) mClickCalendar.clone();
                    ArrayList<DOCalendar> calendars = mCalendarHelper.getAllCalendars(mActivity);
                    if (calendars != null) {
                        for (DOCalendar calendar : calendars) {
                            if (calendar.get_id() == Integer.parseInt(mDefaultCalendarId)) {
                                break;
                            }
                        }
                        // With at least one calendar, the highlight goes in at index 1,
                        // NewEventActivity starts with request code 2 and a clone of the slot
                        // time, and 200 ms later mRunnable removes the highlight. With none, the
                        // no-calendar dialog shows.
                        if (calendars.size() > 0) {
                            mFrame.addView(textView, 1);
                            Intent intent = new Intent();
                            intent.setClass(mActivity, NewEventActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                            bundle.putInt("allday", 0);
                            bundle.putInt("halfHour", 1);
                            bundle.putString("title", "");
                            bundle.putSerializable("calendar", cal);
                            intent.putExtras(bundle);
                            mActivity.startActivityForResult(intent, 2);
                            mHandler3.postDelayed(mRunnable, 200);
                        } else {
                            Utils.isNoCalendarDialog(mActivity);

                        }

                    }

                }
                // Returning false leaves the long click unconsumed, so the frame's click listener
                // also runs when the finger lifts.
                return false;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets mScroll2 to the smallest begin hour in gTimeZone among mDownList; events at 9:30 and
     * 14:00 give 9. An empty list leaves mScroll2 unchanged, and errors are printed.
     */
    public void getScrollTo() {
        try {
            // earliest start hour of the timed events
            ArrayList<Integer> dayll = new ArrayList<Integer>();

            GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            if (mDownList != null && !mDownList.isEmpty()) {
                for (int j = 0; j < mDownList.size(); j++) {
                    UIDOEvent uiDOEvent = mDownList.get(j);
                    DOEvent doEvent = uiDOEvent.d;

                    cal.setTimeInMillis(doEvent.getBegin());
                    int day = cal.get(Calendar.HOUR_OF_DAY);
                    dayll.add(day);
                }
            }


            if(dayll.size()>0){
                mScroll2 = Collections.min(dayll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AlertDialog mClickDialog;

    /**
     * Dismisses mClickDialog if it is showing; when its base context is an Activity, only while
     * that Activity is neither finishing nor destroyed. The field is set to null in every case,
     * and errors are printed.
     */
    public void refreshDialogView() {
        try {
            if (mClickDialog != null) {
                if (mClickDialog.isShowing()) {
                    Context context = ((ContextWrapper) mClickDialog.getContext()).getBaseContext();
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            mClickDialog.dismiss();
                        }
                    }else{
                        mClickDialog.dismiss();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        mClickDialog = null;
    }

    /**
     * Refreshes a note image in the list under view: finds the ImageView tagged mImageLoc, loads
     * its bitmap at paintWidth, scales it to the adapter's image width with rounded corners, hides
     * the view tagged mImageLoc + "_center", and sets the result as background. Nothing changes
     * before the adapter exists or when a lookup returns null.
     */
    public void refreshNoteImage(View view, Context context, String mImageLoc, int paintWidth){
        if (view != null) {
            if(note_adapter != null) {
                RecyclerView day_fragment_note_lv = (RecyclerView) view.findViewById(R.id.day_note_lv);
                ImageView img = day_fragment_note_lv.findViewWithTag(mImageLoc);
                ImageView img_center = day_fragment_note_lv.findViewWithTag(mImageLoc + "_center");
                if (img != null) {
                    Bitmap bitmap = BitmapHelper.getBitmapByUuid(context,mImageLoc,paintWidth);
                    if(bitmap != null){
                        bitmap = BitmapHelper.GetRoundedCornerBitmap(context,BitmapHelper.centerRectScaleBitmap(context,bitmap,note_adapter.getShowImageWidth(),1),1);
                        if(img_center != null){
                            img_center.setVisibility(View.GONE);
                        }
                        img.setBackground(new BitmapDrawable(bitmap));
                    }
                }
            }
        }
    }

    @Override
    public void onNoteItemClick(View view, int position, int type) {
        floatingActionButtonCollection.setVisibility(View.GONE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (position<events.size())
        {
            if (type == 1) {
                Tasksdao tmp = null;
                for (int i = 0;i<taskList.size();i++){
                    if (events.get(position).getTaskLocalPk().equals(taskList.get(i).getTpLocalPK())){
                        tmp = taskList.get(i);
                        break;
                    }
                }

                if (tmp != null) {
                    bundle.putString("tpLocalPK",tmp.getTpLocalPK());
                    if (tmp.getTpIsProject() == 2) {
                        bundle.putString("pk", tmp.getTpLocalFK());
                    }
                    bundle.putInt("update", 1);
                    intent.setClass(mActivity, NewTaskView.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);

                }


            } else {
                bundle.putString("localpk",events.get(position).getNoteLocalPk());
                bundle.putInt("update", 1);
                intent.setClass(mActivity, NoteView.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }

        }
    }

    @Override
    public void onNoteItemLongClick(View view, int position, int type) {
        if (position<events.size()){
            DOEvent tmpEvent = events.get(position);
            if (type == 1) {
                if (tmpEvent.getTask() == 1) {
                    Tasksdao tmp = null;
                    for (int i = 0;i<taskList.size();i++){
                        if (tmpEvent.getTaskLocalPk().equals(taskList.get(i).getTpLocalPK())){
                            tmp = taskList.get(i);
                            break;
                        }
                    }
                    if (tmp != null) {
                        LongClickDialog longClickDialog = new LongClickDialog(mActivity, tmp,
                                null, true, this, db, settingsdao);
                    }
                }else{
                    if (tmpEvent.isNote()==1){
                        Notesdao mTmpnotesdao = new Notesdao();
                        mTmpnotesdao.setLocalPK(tmpEvent.getNoteLocalPk());
                        mTmpnotesdao.setContent(tmpEvent.getTitle());
                        LongClickDialog longClickDialog = new LongClickDialog(mActivity, null,
                                mTmpnotesdao, false, this, db, settingsdao);
                    }
                }
            } else {
                Notesdao mTmpnotesdao = new Notesdao();
                mTmpnotesdao.setLocalPK(tmpEvent.getNoteLocalPk());
                mTmpnotesdao.setContent(tmpEvent.getTitle());
                LongClickDialog longClickDialog = new LongClickDialog(mActivity, null,
                        mTmpnotesdao, false, this, db, settingsdao);
            }
        }
    }

}
