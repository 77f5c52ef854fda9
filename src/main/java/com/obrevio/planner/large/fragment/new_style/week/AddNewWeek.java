/*
 * Builds one week of a planner screen: from a given date and the first-weekday setting it works
 * out the seven days, loads their tasks, notes and calendar events on a worker thread, and then
 * draws them on the thread that built the object. mRunnable2 fills the shared maps and lists
 * (weekTaskList, mUpData, mDownData, mMap, mDownList) and posts message 0 to mHandler. The handler
 * draws timed events into the hourly grid, events from mUpData into the all-day strip, and tasks
 * and notes into the bottom strip. Long presses on the grid or the strip open the screens that
 * create new items. viewRefresh clears every drawn view and runs the same load again, and the
 * loading and reloadPending flags keep two loads from overlapping.
 */
package com.obrevio.planner.large.fragment.new_style.week;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.adapter.AddNewAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DODayData;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DoWeekData;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.dao.UIDOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.EventDataDayHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.helper.WeekNewHelper;
import com.obrevio.planner.helper.WeekOperateUtil;
import com.obrevio.planner.implement.DialogClick;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.MoreTaskView;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.view.CurrentTimeLine;
import com.obrevio.planner.view.TextViewBorder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Draws one week and reacts to taps on it; acts as the DialogClick target for WeekNewHelper and as
 * the ViewRefresh target for reloads.
 */
public class AddNewWeek implements DialogClick, ViewRefresh {
    private Activity mActivity;
    private ViewDateUtil mViewDateUtil;
    /**
     * Vertical offset added to grid Y positions; it is set to 0 in the constructor and not changed
     * anywhere here.
     */
    private float mOffSet;
    /**
     * Calendar id as a string, passed through Integer.parseInt when a new event is opened, so it
     * must hold a number; "-1" when no calendar was found.
     */
    private String eDefaultCalendarID = "-1";
    private int year;
    private int month;
    private int day;
    private GregorianCalendar nowCalendar; //当前时间
    /**
     * HH:mm formatter for event start and end labels; the constructor sets its zone to gTimeZone.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    private Typeface typeface;
    /**
     * Pixel height of one hour row in the grid (set to dip50); every Y position in the grid and
     * every hour picked by a touch is measured in these units.
     */
    private int height;
    /**
     * Combined pixel width of the seven day columns; each column is mWidth / 7, with integer
     * division in most places.
     */
    private int mWidth;
    /**
     * yyyy-MM-dd keys of the seven days in column order, used to read mUpData so that the list
     * index equals the column.
     */
    private ArrayList<String> mGroup1 = new ArrayList<>();
    /**
     * One calendar per shown day in column order, with hour and minute set to 0; its size of 7
     * drives the per-day loops.
     */
    private ArrayList<GregorianCalendar> mGreList = new ArrayList<>();
    /**
     * Holds notes as well as tasks: each note is wrapped in a Tasksdao with type 3, keyed by the
     * same yyyy-MM-dd string as the tasks.
     */
    private TreeMap<String, ArrayList<Tasksdao>> weekTaskList = new TreeMap<>(); //一天下面的任务
    /**
     * Events from WeekNewHelper.getWeekData keyed by day; the handler lays these out in the
     * all-day strip.
     */
    private TreeMap<String, ArrayList<DOEvent>> mUpData = new TreeMap<>();
    /**
     * Events from WeekNewHelper.getWeekData keyed by day; mRunnable2 turns them into positioned
     * events for the hourly grid.
     */
    private TreeMap<String, ArrayList<DOEvent>> mDownData = new TreeMap<>();
    /**
     * One map per day, index matching mGreList; add24HourEvents reads it by event type to decide
     * whether an event gets its text.
     */
    private ArrayList<HashMap<Integer, Integer>> mMap = new ArrayList<>();
    /**
     * One list of positioned events per day, index matching mGreList and mMap.
     */
    private ArrayList<ArrayList<UIDOEvent>> mDownList = new ArrayList<>();
    private int firstDayOfWeek = 0;//设置周几为一周的开始
    private SimpleDateFormat sdf;//yyyy-MM-dd格式的时间工具类
    private CalendarHelper mCalendarHelper = new CalendarHelper();
    /**
     * Last hour of the day from settings (24 without settings); only passed on to the add-new
     * dialog adapter.
     */
    private int hourEnd;
    private int dip50;
    /**
     * First hour shown in the grid; grid Y positions subtract hourStart * height, and a touch row
     * j maps to hour hourStart + j.
     */
    private int hourStart;
    /**
     * Touch listeners record these coordinates because click and long-click callbacks receive no
     * position; touchX/touchY belong to the grid, touchdownX/touchdownY to the bottom strip.
     */
    private float touchX;
    private float touchY;
    private float touchdownX;
    private float touchdownY;
    /**
     * Fade-in animation started on every view this class adds.
     */
    private Animation animation;
    private String gTimeZone;
    private Settingsdao settingsdao;
    /**
     * Extra Y shift for the current-time line; at a density of 3, dip50 is 150 px, so mh = 150 / 8
     * - 5 = 13.75.
     */
    private float mh;
    private String userID;
    private DateTrans dateTrans;
    private PlannerDb db;
    /**
     * Text styles built at the start of each mRunnable2 run and used when the handler draws:
     * span_6 and span_7 colour the two parts of an open task, span_3 and span_4 grey out and
     * strike through a completed task's title.
     */
    private StrikethroughSpan span_4;
    private CharacterStyle span_6;
    private CharacterStyle span_7;
    private WeekNewHelper weekNewHelper;
    private CharacterStyle span_3;
    /**
     * Date and time chosen by the last long press; setDialog may change its hour before passing it
     * on.
     */
    public GregorianCalendar mClickCalendar;
    /**
     * Index into MyApplication.weekString, used only to find today's column for the current-time
     * line.
     */
    private int gFirstDay;
    /**
     * Passed to db.getWeekTasksNew; 1 when no settings were given.
     */
    private int showCompleted;
    /**
     * Font size preference: 0 gives 11sp text, 2 gives 15sp, any other value 13sp.
     */
    private int fontSize = 1;
    private View mViewInflaterContainer;
    private TextView cen_tv;
    /**
     * Container for the all-day strip; its children are removed and drawn again on every load.
     */
    private RelativeLayout linearLayout;
    private int dip67;
    private int dip1;
    private int dip2;
    /**
     * Calendar.DAY_OF_WEEK of the given date, 1 for Sunday through 7 for Saturday; getWeekFirstDay
     * counts back from it.
     */
    private int weekWhich;
    private int dip5;
    /**
     * Height of one all-day row (dip20); row stacking and the strip height are multiples of it.
     */
    private int mEveryHeight;
    private int dip20;
    /**
     * Bottom strip that holds tasks, notes and "+N" labels, one dip20 row per item.
     */
    private FrameLayout weekBottomLayout;
    /**
     * Hourly grid frame that holds timed events, the current-time line and long-press highlights.
     */
    private FrameLayout mMyFrame;
    private CurrentTimeLine mCurrentTimeLine;
    /**
     * Compared with MyApplication.weekOldNum when a load finishes; if they differ, nothing is
     * drawn.
     */
    private int old_num;
    private ScrollView mScroll;
    private FrameLayout mAllDayFrame;
    private View myLine;
    private int dip13;
    private int dip40;
    // The constructor always starts a load, so a load is running from the start.
    private boolean loading = true;
    /**
     * Set when viewRefresh is called during a load; the handler then starts a new load instead of
     * drawing.
     */
    private boolean reloadPending;

    /**
     * Reads settings or defaults, computes the seven days of the week that contains day/month/year
     * (month 1 to 12), clears the target views and starts the first load on a new thread.
     */
    public AddNewWeek(Activity activity, ViewDateUtil viewDateUtil,
                       View viewInflaterContainer, int day, int month, int year, int old_num
            , DateTrans dateTrans, PlannerDb db, Settingsdao settings, String userID, Typeface typeface){
        settingsdao = settings;
        mActivity = activity;
        this.old_num = old_num;
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        dip1 = Utils.dip2px(mActivity,1);
        dip5 = Utils.dip2px(mActivity,5);
        dip67 = Utils.dip2px(mActivity,67);
        dip50 = Utils.dip2px(mActivity,50);
        dip2 = Utils.dip2px(mActivity,2);
        dip20 = Utils.dip2px(mActivity,20.0f);
        dip13 = Utils.dip2px(mActivity,13.0f);
        dip40 = Utils.dip2px(mActivity,40.0f);

        // Uses the real display width, including system bars; 58dp plus a style-dependent margin
        // is taken off for the hour labels and padding. Example at density 3 on a 1080 px screen:
        // 1080 - 174 = 906, then new style 906 - 216 - 33 = 657 (93 px per column) or old style
        // 906 - 54 = 852.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mWidth = metrics.widthPixels - Utils.dip2px(mActivity,58);
        if(MyApplication.isUseNewStyle){
            mWidth -= Utils.dip2px(mActivity,72);
            mWidth -= Utils.dip2px(mActivity,11);
        }else {
            mWidth -= Utils.dip2px(mActivity,18);
        }

        // Reads the default shared preferences file (package name + "_preferences"); a missing key
        // gives 1, the medium size.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        fontSize = sharedPreferences.getInt("setting_font_size", 1);

        firstDayOfWeek = settings != null ? settings.getgFirstDay() : 0;
        this.userID = userID;
        mViewDateUtil = viewDateUtil;
        if(settings!=null){
            hourEnd = settings.geteHourEnd();
            hourStart = settings.geteHourStart();
            gTimeZone = settings.getgTimeZone();
            gFirstDay = settings.getgFirstDay();
            this.eDefaultCalendarID = settings.geteDefaultCalendarID();
            showCompleted = settings.gettShowCompleted();
        }else{
            hourEnd = 24;
            hourStart = 0;
            gTimeZone = Time.getCurrentTimezone();
            gFirstDay = 0;
            ArrayList<DOCalendar> mDOCalendarList = mCalendarHelper.getAllCalendars(mActivity, 500);
            ArrayList<DOCalendar> localGoogleCalendars = mCalendarHelper.getAllShowGoogleCalendars(mActivity);
            if (mDOCalendarList!= null && !mDOCalendarList.isEmpty()) {
                if(localGoogleCalendars!=null && !localGoogleCalendars.isEmpty()){
                    eDefaultCalendarID = localGoogleCalendars.get(0).get_id()+"";
                }else{
                    eDefaultCalendarID = mDOCalendarList.get(0).get_id()+"";
                }
            }else {
                eDefaultCalendarID="-1";
            }
            showCompleted = 1;
        }
        mOffSet = 0;
        this.db = db;
        this.dateTrans = dateTrans;
        // Starts as the current time in the configured zone, in case setDialog is used before any
        // long press.
        mClickCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        sdf1.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        // Worked with dip50 = 150: 150 / 8.0 - 5 = 13.75 px.
        mh = (float) (dip50 / 8.0 - 5);

        this.year = year;
        this.month = month;
        this.day = day;
        nowCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone)); //当前时间
        mViewInflaterContainer = viewInflaterContainer;
        cen_tv = (TextView)mViewInflaterContainer.findViewById(R.id.week_first_cen_tv);
        linearLayout = (RelativeLayout) mViewInflaterContainer.findViewById(R.id.scrollinsi);
        this.typeface = typeface;
        weekBottomLayout =  (FrameLayout)mViewInflaterContainer.findViewById(R.id.weekbootom_fram);
        mMyFrame =  (FrameLayout)mViewInflaterContainer.findViewById(R.id.myWeekFrame);
        mAllDayFrame =  (FrameLayout)mViewInflaterContainer.findViewById(R.id.allDayFrame);
        myLine = mViewInflaterContainer.findViewById(R.id.line1);

        mScroll = (ScrollView) mViewInflaterContainer.findViewById(R.id.myScroll);
        // Scrolls to the current hour once the first layout is done; the listener removes itself
        // and is also dropped as soon as the grid is touched.
        mScroll.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
        // The container views may still hold views from an earlier use, so they are cleared before
        // anything is added.
        weekBottomLayout.removeAllViews();
        weekBottomLayout.bringToFront();
        linearLayout.removeAllViews();
        mMyFrame.removeAllViews();

        height = dip50;
        mMyFrame.bringToFront();

        // The all-day row stays hidden until the handler knows whether there are events for it.
        mAllDayFrame.setVisibility(View.GONE);
        myLine.setVisibility(View.GONE);

        //1、计算 周几
        Calendar tempCal = Calendar.getInstance();
        // The zone must be set before set(), so that the day of week is worked out in the
        // configured zone rather than the device zone.
        tempCal.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        // Calendar months start at 0, so the 1-based month is reduced by one.
        tempCal.set(year, month - 1, day);//初始化calendar
        weekWhich = tempCal.get(Calendar.DAY_OF_WEEK);
        // 2、计算第一天
        String firstDayString = getWeekFirstDay(firstDayOfWeek); //传入的是firstDay对应的weekday
        // firstDayString 是 yyyy-MM-dd 格式
        int vfirstDayOfWeekYear = Integer.parseInt(firstDayString.substring(0,4));
        // The parses read fixed positions 0-4, 5-7 and 8-10, so getWeekFirstDay must return
        // yyyy-MM-dd with two-digit month and day.
        int vfirstDayOfWeekMonth = Integer.parseInt(firstDayString.substring(5,7));
        int vfirstDayOfWeekDay = Integer.parseInt(firstDayString.substring(8,10));

        // 从第一天起依次生成一周七天的日期
        for (int i = 0; i < 7; i++) {
            // A new calendar for each day, so the seven entries never share state.
            GregorianCalendar tempC = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));

            // Only hour and minute are zeroed; seconds and milliseconds keep the current time's
            // values.
            tempC.set(vfirstDayOfWeekYear, vfirstDayOfWeekMonth - 1,
                    vfirstDayOfWeekDay, 0, 0);
            // add(DATE, i) carries across month and year ends, so the seven days stay in a row.
            tempC.add(GregorianCalendar.DATE, i);
            mGreList.add(tempC);
        }
        // Label for the all-day row: 1.5 × dip40 wide, right-aligned, 9sp, placed at the frame's
        // origin.
        TextView allDayText = new TextView(mActivity);
        TableRow.LayoutParams params = new TableRow.LayoutParams((int)(dip40*1.5f), dip40);
        allDayText.setTypeface(typeface);
        allDayText.setText(mActivity.getResources().getString(R.string.all_day));
        allDayText.setLayoutParams(params);
        allDayText.setTextColor(mActivity.getResources().getColor(R.color.all_day_label_color));
        allDayText.setGravity(Gravity.END);
        allDayText.setX(0);
        allDayText.setY(0);
        allDayText.setTextSize(9);
        mAllDayFrame.addView(allDayText);
        mEveryHeight = dip20;

        // Uses the same zone as mGreList, so a day's key matches its calendar; mRunnable2 builds
        // mDownData lookups with this same formatter.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        // Seven keys in column order; the handler's column index i1 comes from this order.
        mGroup1.add(sdf.format(mGreList.get(0).getTime()));
        mGroup1.add(sdf.format(mGreList.get(1).getTime()));
        mGroup1.add(sdf.format(mGreList.get(2).getTime()));
        mGroup1.add(sdf.format(mGreList.get(3).getTime()));
        mGroup1.add(sdf.format(mGreList.get(4).getTime()));
        mGroup1.add(sdf.format(mGreList.get(5).getTime()));
        mGroup1.add(sdf.format(mGreList.get(6).getTime()));

        // Registering this object makes WeekNewHelper call dialogClick when one of its event views
        // is tapped.
        weekNewHelper = new WeekNewHelper(mActivity, settings);
        weekNewHelper.setDialogClickImpl(this);

            // loading is already true here, so a viewRefresh that arrives before this load
            // finishes only sets reloadPending.
            new Thread(mRunnable2).start();

    }
    // 布局完成后滚动到当前小时
    private ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout(){
            // Pixel offset of the current hour from the first shown hour: at 14:xx with hourStart
            // 8 and dip50 = 150, the scroll goes to 900 px.
            int i = ((nowCalendar.get(Calendar.HOUR_OF_DAY) - hourStart) * dip50);
            mScroll.smoothScrollTo(0, i);
            // Removed after the first call so that later layouts, such as views added by a reload,
            // do not scroll the user back.
            mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

 /**
  * Handler on the looper of the thread that builds this object; message 0 means mRunnable2 has
  * filled the week data, and all drawing happens here.
  */
 private Handler mHandler=new Handler(new Handler.Callback() {
     @Override
     public boolean handleMessage(Message message) {
         boolean returnBoolen = false;
         switch (message.what) {
             case 0:
                 // The load is over; a waiting reload takes priority, so data that may already be
                 // stale is not drawn.
                 loading = false;
                 if (reloadPending) {
                     reloadPending = false;
                     viewRefresh();
                     break;
                 }
                 // Stops drawing when MyApplication.weekOldNum no longer equals the value this
                 // view was built with.
                 if (MyApplication.weekOldNum != old_num) {
                     break;
                 }
                 cen_tv.setVisibility(View.GONE);
                 cen_tv.setText(mActivity.getResources().getString(R.string.is_have_label));

                 // Draws each day's timed events; the size checks stop the loop if mMap or
                 // mDownList has fewer entries than there are days.
                 for (int i = 0; i < mGreList.size(); i++) {
                     if (i>=mMap.size() || i >= mDownList.size()) {
                         break;
                     }
                     GregorianCalendar mTe = mGreList.get(i);
                     add24HourEvents(mMap.get(i), mDownList.get(i), mTe);
                 }
                 // Shown by default and hidden again below when there are no events in mUpData.
                 mAllDayFrame.setVisibility(View.VISIBLE);
                 myLine.setVisibility(View.VISIBLE);
                 // 计算全天事件
                 ArrayList<UIDOEvent> t = new ArrayList<>();
                 // heights collects the bottom of every placed rectangle after each comparison; it
                 // stays empty when only one event is placed, which leaves maxH at 1.
                 ArrayList<Integer> heights = new ArrayList<>();
                 if (mUpData != null && !mUpData.isEmpty()) {
                     // Goes through the days in column order so that i1 gives each event's column
                     // X: dip67 + mWidth / 7 * i1 + i1 - dip1.
                     for (int i1 = 0; i1 < mGroup1.size(); i1++) {
                         String g = mGroup1.get(i1);
                         ArrayList<DOEvent> list = mUpData.get(g);
                         if (list != null && !list.isEmpty()) {
                             // Multi-day events go first within a day, so they are placed before
                             // single-day ones and take the upper rows.
                             Collections.sort(list, comparator3);

                             for (DOEvent doEvent : list) {
                                 // Only events with getIsFirst() equal to 1 get a rectangle; the
                                 // others are skipped.
                                 if (doEvent.getIsFirst() == 1) {
                                     Rect rect = weekNewHelper.getRectByTime1(doEvent,
                                             dip67 + mWidth / 7 * i1 + i1 - dip1, mWidth / 7, mEveryHeight);
                                     // Stacks events: each overlap with a rectangle already placed
                                     // moves this one down by one row plus a 1 px gap. Example
                                     // with mEveryHeight 60: a top of 0 that hits two placed rows
                                     // ends at 122.
                                     if (!t.isEmpty()) {
                                         // Scans three times so that a rectangle pushed down onto
                                         // another placed event is checked again.
                                         for (int i2 = 0; i2 < 3; i2++) {
                                             for (UIDOEvent tt : t) {
                                                 if (Rect.intersects(rect, tt.getRect())) {
                                                     rect.top += mEveryHeight + 1;
                                                 }
                                                 // Keeps the rectangle one row high after its top has
                                                 // moved.
                                                 rect.bottom = rect.top + mEveryHeight;
                                                 heights.add(rect.bottom);
                                             }
                                         }
                                     }

                                     // The event is kept with its final rectangle, so later events
                                     // in this or later columns stack against it.
                                     UIDOEvent ui = new UIDOEvent(doEvent);
                                     ui.setRect(rect);
                                     t.add(ui);

                                 }
                             }
                         }
                     }

                 } else {
                     mAllDayFrame.setVisibility(View.GONE);
                     myLine.setVisibility(View.GONE);
                 }

                 // Number of all-day rows: the largest bottom divided by the row height. Example:
                 // a bottom of 121 with mEveryHeight 60 gives 2.
                 int maxH = 1;
                 if(!heights.isEmpty()){
                     maxH = Collections.max(heights);
                     maxH = maxH / mEveryHeight;
                 }
                 linearLayout.removeAllViews();
                 // Draws the placed all-day events into linearLayout with the computed row count.
                 weekNewHelper.addWeekView2Show(linearLayout, t, maxH, mEveryHeight, true, mWidth, Utils.dip2px(mActivity,0.5f));
                 TableRow.LayoutParams params1;
                 // Height of maxH rows, plus 1 px per row for the stacking gap, plus 4; with
                 // mEveryHeight 60 and maxH 2 that is 126.
                 params1 = new TableRow.LayoutParams(-1,
                         mEveryHeight* maxH + 4 + maxH);

                 linearLayout .setLayoutParams(params1);

                 // The outer frame shows up to three full rows; with four or more rows it stays at
                 // three and a half rows. With mEveryHeight 60 and dip2 6: 70, 131, 192, and 216
                 // for four or more.
                 if (mUpData != null && !mUpData.isEmpty()) {
                     switch (maxH) {
                         case 1:
                             mAllDayFrame.getLayoutParams().height = mEveryHeight + 4 + dip2;
                             break;
                         case 2:
                             mAllDayFrame.getLayoutParams().height = mEveryHeight * 2 + 5 + dip2;
                             break;
                         case 3:
                             mAllDayFrame.getLayoutParams().height = mEveryHeight * 3 + 6 + dip2;
                             break;
                         default:
                             mAllDayFrame.getLayoutParams().height = mEveryHeight * 3 + mEveryHeight / 2 + dip2;
                             break;
                     }

                 }
                 //底部的Task、note
                 for (int i = 0; i < 7; i++){

                     // Works out column i's yyyy-MM-dd key by hand, so it has to match the keys of
                     // weekTaskList.
                     String firstDayString = getWeekFirstDay(firstDayOfWeek);
                     int firstDayOfWeekYear = Integer.parseInt(firstDayString.substring(0,4));
                     int firstDayOfWeekMonth = Integer.parseInt(firstDayString.substring(5,7));
                     int firstDayOfWeekDay = Integer.parseInt(firstDayString.substring(8,10));
                     int currentMonth = firstDayOfWeekMonth;
                     int currentYear = firstDayOfWeekYear;
                     // Handles one month change only. Example: first day 29 of a 31-day month, i =
                     // 4 gives 33 - 31 = 2 in the next month, and month 13 becomes month 1 of the
                     // next year.
                     int calendarNum = firstDayOfWeekDay + i ;
                     if ( calendarNum > dateTrans.getMaxDay(firstDayOfWeekMonth, firstDayOfWeekYear)) {
                         calendarNum =  calendarNum - dateTrans.getMaxDay(firstDayOfWeekMonth, firstDayOfWeekYear);
                         currentMonth =  firstDayOfWeekMonth + 1 ;
                     }
                     if (currentMonth > 12) {
                         currentYear = currentYear + 1;
                         currentMonth = 1;
                     }
                     String dayKey = currentYear +"-"+ dateTrans.changeDate(currentMonth) +"-"+ dateTrans.changeDate(calendarNum);
                     // Rows that fit in the strip: its height divided by dip20, rounded, or 6 when
                     // the height is 0. Example: 360 px with dip20 = 60 gives 6.
                     int bottomLayoutheight = weekBottomLayout.getLayoutParams().height;
                     int maxTaskshow;
                     if(bottomLayoutheight!=0){
                         maxTaskshow = Math.round(bottomLayoutheight/(1.0f*dip20));
                     }else{
                         maxTaskshow = 6;
                     }

                     // Days with no tasks or notes have no entry and draw nothing.
                     ArrayList<Tasksdao> list = weekTaskList.get(dayKey);
                     if(list!=null){
                         int total = list.size();
                         // Number of rows drawn: the smaller of the rows that fit and the items
                         // there are.
                         int LastTaskIndex = (maxTaskshow>total?total:maxTaskshow);
                         for(int j=0; j<LastTaskIndex; j++){
                             int isType = list.get(j).getIsType();
                             String title = list.get(j).getTpTitle();
                             // When more items remain than fit, the last row shows "+N" instead of
                             // an item. Example: 9 items and 6 rows draw items 0-4 and "+4" in row
                             // 5.
                             boolean isThis = j==(LastTaskIndex-1) & j<(total-1);
                             if (isThis) {
                                 drawMoreText(i, j, dayKey ,total);
                             } else if (isType == 1){
                                 Tasksdao aimTask = list.get(j);
                                 String priority = list.get(j).getTpPriority();
                                 // Drops the second character when it is '0' and keeps only the
                                 // third: "A05" becomes "A5". The priority needs at least two
                                 // characters, and three when the second is '0'.
                                 if(priority.charAt(1)=='0'){
                                     priority = priority.charAt(0)+priority.substring(2,3);
                                 }
                                 // Status 4 is drawn as completed; a project then shows "(0)",
                                 // while an open project shows the count from
                                 // db.getAllProjectTasksByYear.
                                 if (list.get(j).getTpStatus() == 4){
                                     if (list.get(j).getTpIsProject() == 1) {
                                         title = title + "(0)";
                                     }
                                     drawCompletedText(aimTask,priority,title,i,j);
                                 }else{
                                     if (list.get(j).getTpIsProject() == 1) {
                                         title = title + "(" + db.getAllProjectTasksByYear(list.get(j).getTpLocalPK(), 0).size() + ")";
                                     }
                                     drawNotCompletedTv(aimTask,priority,title,i,j);
                                 }
                             }else if(isType != 2){
                                 String pk = list.get(j).getTpLocalPK();
                                 // Note text is taken from the title and note fields through
                                 // HtmlTagsUtils before it is drawn.
                                 title = HtmlTagsUtils.getNoteContent(list.get(j).getTpTitle(), list.get(j).getTpNote(), false);
                                 drawNote(i,j,pk,title);
                             }
                         }
                     }

                 }
                 break;
         }
         return returnBoolen;
     }
 });

        /**
         * Draws an open task in column i, row j of the bottom strip, inset by dip5; tapping it
         * opens the task for editing. span_6 and span_7 must already be set by mRunnable2.
         */
        public void drawNotCompletedTv(Tasksdao tdao,String priority, String title, int i , int j){
            View view1 = LayoutInflater.from(mActivity).inflate(R.layout.week_view_item,null);
            TextView textView = (TextView) view1.findViewById(R.id.tv);
            textView.setTypeface(typeface);
            textView.setSingleLine();

            // Title first, then priority; single-line mode shows the two parts on one line, and
            // the index of the newline splits the two colours.
            String temp = title + "\n" + priority;
            SpannableString ss = new SpannableString(temp);
            int indext = temp.indexOf("\n");
            ss.setSpan(span_6, 0, indext, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(span_7, indext+1, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            // The width leaves dip5 for the left inset set through setX below.
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(mWidth/7-dip5, dip20);
            view1.setLayoutParams(layoutParams);

            view1.startAnimation(animation);

            // Column i starts at i × mWidth / 7 in float terms, so rounding does not add up across
            // columns; each row is dip20 high.
            view1.setX(i * mWidth / 7.0f + dip5);
            view1.setY(dip20*j+dip1);

            // Subtasks are stored as a JSON array of SubTaskDao; the badge shows "+N" for N
            // unfinished subtasks, or an icon when none are unfinished or the task has status 4.
            String sub_info = tdao.getSub_tasks();
            int status = tdao.getTpStatus();
            if (sub_info != null && !"".equals(sub_info)) {
                RelativeLayout relativeLayout = (RelativeLayout) view1.findViewById(R.id.sub_task_layout);
                TextView textView1 = (TextView) view1.findViewById(R.id.sub_task_tv);
                ImageView imageView = (ImageView) view1.findViewById(R.id.sub_task_iv);
                relativeLayout.setVisibility(View.VISIBLE);
                // A subtask counts as unfinished when isStatus() is false.
                ArrayList<SubTaskDao> dataResponse1 = (ArrayList<SubTaskDao>) JSON.parseArray(sub_info,SubTaskDao.class);
                int internal = 0;
                for (SubTaskDao dao : dataResponse1){
                    if (!dao.isStatus()){
                        internal += 1;
                    }
                }
                if (internal > 0) {//有未完成子任务就显示
                    if (status == 4){
                        imageView.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.GONE);
                    }else {
                        textView1.setText("+"+internal);
                        textView1.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);}

                }else {
                    imageView.setVisibility(View.VISIBLE);
                    textView1.setVisibility(View.GONE);
                }
            }

            weekBottomLayout.addView(view1);


            // Opens NewTaskView in update mode; a task with getTpIsProject() == 2 also passes its
            // parent key as "pk".
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,NewTaskView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tpLocalPK", tdao.getTpLocalPK());
                    if(tdao.getTpIsProject()==2){
                        bundle.putString("pk", tdao.getTpLocalFK());
                    }

                    bundle.putInt("update", 1);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);


                }
            });

        }
        /**
         * Draws a completed task with its title greyed and struck through; unlike open tasks it
         * takes the full column width with no dip5 inset.
         */
        public void drawCompletedText(Tasksdao tdao, String priority, String title, int i , int j){
            View view1 = LayoutInflater.from(mActivity).inflate(R.layout.week_view_item,null);
            TextView textView = (TextView) view1.findViewById(R.id.tv);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(mWidth / 7,dip20);
            view1.setX(i * mWidth / 7.0f);
            view1.setY(dip20*j+dip1);
            // Priority comes first here, so the styles cover only the title after the newline.
            String temp = priority + "\n" + title ;
            SpannableString ss = new SpannableString(temp);

            int indext = temp.indexOf("\n");

            ss.setSpan(span_3, indext + 1, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(span_4, indext + 1, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // In dark mode the text uses title_color_dark; otherwise it is a fixed grey.
            if(MyApplication.isDarkMode){
                textView.setTextColor(mActivity.getResources().getColor(R.color.title_color_dark));
            }else{
                textView.setTextColor(Color.rgb(155, 155, 155));
            }
            textView.setPadding(dip5, 0, 0, 0);
            switch (fontSize) {
                case 0:
                    textView.setTextSize(11);
                    break;
                case 2:
                    textView.setTextSize(15);
                    break;
                default:
                    textView.setTextSize(13);
                    break;
            }
            textView.setText(ss);
            textView.setSingleLine();
            view1.setLayoutParams(layoutParams);

            view1.startAnimation(animation);
            String sub_info = tdao.getSub_tasks();
            int status = tdao.getTpStatus();
            if (sub_info != null && !"".equals(sub_info)) {
                RelativeLayout relativeLayout = (RelativeLayout) view1.findViewById(R.id.sub_task_layout);
                TextView textView1 = (TextView) view1.findViewById(R.id.sub_task_tv);
                ImageView imageView = (ImageView) view1.findViewById(R.id.sub_task_iv);
                relativeLayout.setVisibility(View.VISIBLE);
                ArrayList<SubTaskDao> dataResponse1 = (ArrayList<SubTaskDao>) JSON.parseArray(sub_info,SubTaskDao.class);
                int internal = 0;
                for (SubTaskDao dao : dataResponse1){
                    if (!dao.isStatus()){
                        internal += 1;
                    }
                }
                if (internal > 0) {//有未完成子任务就显示
                    if (status == 4){
                        imageView.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.GONE);
                    }else {
                        textView1.setText("+"+internal);
                        textView1.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);}

                }else {
                    imageView.setVisibility(View.VISIBLE);
                    textView1.setVisibility(View.GONE);
                }
            }

            weekBottomLayout.addView(view1);
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,NewTaskView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tpLocalPK", tdao.getTpLocalPK());
                    if(tdao.getTpIsProject()==2){
                        bundle.putString("pk", tdao.getTpLocalFK());
                    }
                    bundle.putInt("update", 1);
                    // "whichtask" 1 is passed only for completed tasks, on top of the extras an
                    // open task sends.
                    bundle.putInt("whichtask", 1);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });

        }

        /**
         * Draws a note row with a note icon on the left, cut to one line with an ellipsis; tapping
         * opens NoteView for the note's local key.
         */
        public void drawNote(int i, int j, final String pk,String content){

            TextView textView = new TextView(mActivity);
            textView.setTypeface(typeface);
            // Same row position as tasks: dip20 per row plus a 1 dip top gap.
            int s = dip20 * j + dip1;
            textView.setX(i * mWidth / 7.0f);
            textView.setY(s);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            switch (fontSize) {
                case 0:
                    textView.setTextSize(11);
                    break;
                case 2:
                    textView.setTextSize(15);
                    break;
                default:
                    textView.setTextSize(13);
                    break;
            }
            if (MyApplication.isDarkMode) {
                textView.setTextColor(mActivity.getResources().getColor(R.color.title_color_dark));
            } else {
                textView.setTextColor(Color.rgb(62, 62, 62));
            }

            // Bounds must be set by hand because setCompoundDrawables does not size the drawable.
            Drawable drawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.drawable_note, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(Utils.dip2px(mActivity, 4));
            // Empty or null note text is shown as the no_content string instead of a blank row.
            if(TextUtils.isEmpty(content)) {
               content = mActivity.getResources().getString(R.string.no_content);
            }
            textView.setText(content);
            textView.setPadding(dip5, 0, 0, 0);
            textView.setLayoutParams(new TableRow.LayoutParams(mWidth / 7, dip20));
            textView.startAnimation(animation);
            weekBottomLayout.addView(textView);


            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("localpk", pk);
                    bundle.putInt("update", 1);

                    intent.setClass(mActivity, NoteView.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);

                }
            });
        }

        /**
         * Draws "+N" in red for the items that did not fit, where N counts the item in this row as
         * well: total 9 at row 5 gives "+4". Tapping it opens MoreTaskView for day key t.
         */
        public void drawMoreText(int i, int j, String t ,int total) {
            TextView textView = new TextView(mActivity);
            textView.setTypeface(typeface);

            textView.setX(i * mWidth / 7.0f + dip5);
            textView.setY(dip20 * j + dip1);
            final String temp = t;
            // Counts from this row to the end, because this row shows the label instead of an
            // item.
            int checkHeight = total - j;
            textView.setText("+" + checkHeight);
            textView.setTextColor(Color.rgb(193, 21, 21));
            switch (fontSize) {
                case 0:
                    textView.setTextSize(11);
                    break;
                case 2:
                    textView.setTextSize(15);
                    break;
                default:
                    textView.setTextSize(13);
                    break;
            }
            textView.setLayoutParams(new TableRow.LayoutParams(mWidth / 7, dip20));
            textView.startAnimation(animation);
            weekBottomLayout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("date", temp);
                    intent.putExtras(bundle);
                    intent.setClass(mActivity, MoreTaskView.class);
                    mActivity.startActivity(intent);

                }
            });
        }

 /**
  * Worker-thread load: rebuilds the spans, groups tasks and notes by day, fetches and splits the
  * week's calendar events, lays out each day's timed events, then posts message 0 so mHandler
  * draws on its own thread.
  */
 public Runnable mRunnable2 = new Runnable() {
     @Override
     public void run() {
         // Clears the results of any previous load, so the lists end up holding one entry per day
         // again.
         weekTaskList.clear();        //一天下面的任务
        mDownList.clear();
        mMap.clear();

        // The spans are made before the message is sent, so the draw methods always find them set.
        span_3 = new ForegroundColorSpan(Color.rgb(155, 155, 155));
        span_4 = new StrikethroughSpan();
        span_6 = new ForegroundColorSpan(Color.rgb(243, 165, 87));
        if(MyApplication.isDarkMode){
            span_7 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.title_color_dark));
        }else{
            span_7 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.black_29));
        }
        // The first 10 characters of the formatted time of mViewDateUtil's first day give the
        // yyyy-MM-dd start date for the week's task and note queries.
        String stringDate = dateTrans.getStringTime(mViewDateUtil.getGc1().getTimeInMillis(), gTimeZone).substring(0, 10);
        ArrayList<Tasksdao> lisTasksdaos = db.getWeekTasksNew(stringDate, showCompleted,userID);

        ArrayList<Notesdao> listNotesdaos = db.getWeekNotes(stringDate,userID);

        // Tasks are grouped under getKeyString(); it must give yyyy-MM-dd keys like the ones the
        // handler builds.
        for (int i = 0; i < lisTasksdaos.size(); i++) {
            Tasksdao tasksdao = lisTasksdaos.get(i);
            String temp = tasksdao.getKeyString();
            ArrayList<Tasksdao> tempList;
            if (!weekTaskList.containsKey(temp)) {
                tempList = new ArrayList<>();
            } else {
                tempList = weekTaskList.get(temp);
            }
            tempList.add(tasksdao);

            weekTaskList.put(temp, tempList);
        }
        // Notes have no task row, so each becomes a Tasksdao with type 3, its local key and its
        // content as title, keyed by the UTC date's first 10 characters.
        for (int i = 0; i < listNotesdaos.size(); i++) {
            Tasksdao tasksdao = new Tasksdao();
            String temp = DateTrans.getUtcStringTime(listNotesdaos.get(i).getDate());
            temp = temp.substring(0, 10);
            tasksdao.setIsType(3);
            tasksdao.setTpLocalPK(listNotesdaos.get(i).getLocalPK());
            tasksdao.setTpTitle(listNotesdaos.get(i).getContent());
            ArrayList<Tasksdao> tempList;
            if (!weekTaskList.containsKey(temp)) {
                tempList = new ArrayList<>();
            } else {
                tempList = weekTaskList.get(temp);
            }
            tempList.add(tasksdao);

            weekTaskList.put(temp, tempList);
        }

        // Clones so that the day calendars in mGreList are not changed by the range setup.
        GregorianCalendar begin = (GregorianCalendar) mGreList.get(0).clone();
        begin.set(Calendar.MILLISECOND, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        // HOUR_OF_DAY is set after HOUR, so it decides the hour; the range therefore starts at
        // 00:00:00.000 of the first day.
        begin.set(Calendar.HOUR, 0);
        begin.set(Calendar.HOUR_OF_DAY, 0);
        GregorianCalendar end = (GregorianCalendar) mGreList.get(mGreList.size() - 1).clone();
        end.set(Calendar.MILLISECOND, 999);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        // As above, HOUR_OF_DAY set last gives 23:59:59.999 on the last day, so the range covers
        // all seven days.
        end.set(Calendar.HOUR, 11);
        end.set(Calendar.HOUR_OF_DAY, 23);
        // Fetches every event in the week's range from the device calendars.
        ArrayList<DOEvent> total = mCalendarHelper.getAllEventsList(mActivity, begin.getTimeInMillis(), end.getTimeInMillis(), "", firstDayOfWeek);
        DoWeekData weekData = weekNewHelper.getWeekData(total, begin, end, mGreList.size());
        // If getWeekData returns null, mUpData and mDownData keep the values of the previous load.
        if (weekData != null) {
            mUpData = weekData.getUpData();
            mDownData = weekData.getDownData();
        }

        // Builds one mMap entry and one mDownList entry per day in column order; days with no
        // events get an empty list, so the indexes stay aligned.
        for(int i = 0; i < mGreList.size(); i++){
            String key = sdf.format(mGreList.get(i).getTime());
            ArrayList<DOEvent> events = new ArrayList<>();
            if(mDownData.get(key) != null && !mDownData.get(key).isEmpty()){
                events = mDownData.get(key);
            }

            // Places the day's events as rectangles from the column width and the hour height;
            // add24HourEvents draws those rectangles.
            DODayData uiDoEvents = EventDataDayHelper.getUIDoEvents(false, i, mWidth, events, height, gTimeZone);
            mMap.add(uiDoEvents.getMap());
            mDownList.add(uiDoEvents.getResult());
        }
        // Must come last, after all shared lists are filled, since the handler reads them right
        // away.
        mHandler.sendEmptyMessage(0);
     }
 };

    /**
     * Draws one day's positioned events into the grid, draws the current-time line if mTe is
     * today, and installs the grid and strip touch handlers. The handlers are installed again on
     * every call, so those from the last day drawn remain.
     */
    public void add24HourEvents(HashMap<Integer, Integer> map, final ArrayList<UIDOEvent> event2draw, final GregorianCalendar mTe) {
        // Rectangles are measured from midnight; subtracting hourStart × height moves the first
        // shown hour to Y = 0. Example: hourStart 8, height 150, top 1350 draws at 150.
        float gotoHeight = (hourStart) * height;
        if(event2draw != null && !event2draw.isEmpty()){
            for(final UIDOEvent uievent:event2draw){
                // The tag is replaced by the title when the event's text is set below.
                TextViewBorder tvb = Utils.getTVB(mActivity, uievent.d);
                tvb.setTag("WeekSubFragment");
                final DOEvent doEvent = uievent.d;
                // The map must hold an entry for every event type that occurs; only events whose
                // value is 2 or less get a title and padding.
                if(map.get(uievent.d.getType()) <= 2) {
                    String trim;
                    if(TextUtils.isEmpty(uievent.d.getTitle())){
                        trim = mActivity.getResources().getString(R.string.no_title);
                    } else {
                        trim = uievent.d.getTitle();
                    }
                    tvb.setTag(trim);
                    String begin = sdf1.format(doEvent.getBegin());
                    String end = sdf1.format(doEvent.getEnd());
                    String startend = DateFormatHelper.set24hour(begin) + " - " + DateFormatHelper.set24hour(end);

                    // Events shorter than 45 minutes show only the title on one line; longer ones
                    // show "start - end" above the title.
                    long between = (doEvent.getEnd() - doEvent.getBegin()) / (60 * 1000);
                    if(between < 45){
                        tvb.setLines(1);
                        tvb.setEllipsize(TextUtils.TruncateAt.END);
                        tvb.setText(trim);
                    }else{
                        String timeAndTitle = startend + "\n" + trim;
                        SpannableString ss = new SpannableString(timeAndTitle);
                        // The time range is drawn in black with alpha 81, so it looks lighter than
                        // the title.
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.argb(81, 0, 0, 0));
                        int indext = timeAndTitle.indexOf("\n");
                        ss.setSpan(span, 0, indext, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvb.setText(ss);
                    }
                    tvb.setPadding(dip5, 0, dip5, 0);
                    tvb.setGravity(Gravity.START);
                }
                // Text size follows the font size setting even for events that got no text.
                switch (fontSize) {
                    case 0:
                        tvb.setTextSize(11);
                        break;
                    case 2:
                        tvb.setTextSize(15);
                        break;
                    default:
                        tvb.setTextSize(13);
                        break;
                }
                // One pixel narrower than its rectangle so that events side by side keep a gap.
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(uievent.getRect().width()-1, uievent.getRect().height());
                tvb.setLayoutParams(layoutParams);
                // dip67 moves the event past the hour-label column, and 2dp is taken back off.
                tvb.setX(uievent.getRect().left+dip67-Utils.dip2px(mActivity,2));
                tvb.setY(uievent.getRect().top - gotoHeight);
                // The activity is checked first so that a tap during finishing does not start a
                // new screen.
                tvb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (!mActivity.isFinishing()) {
                            Intent intent = new Intent(mActivity, EventDetailActivity.class);
                            intent.putExtra("doEvent", doEvent);
                            mActivity.startActivity(intent);
                        }
                    }
                });

                tvb.startAnimation(animation);
                mMyFrame.addView(tvb);

            }
        }


        // Compares day, month and year separately, so the line is drawn only in today's column.
        if(mTe.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)
                && mTe.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH)
                && mTe.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)){

            // Today's weekday is turned into a 1-based column counted from the configured first
            // weekday.
            int i = nowCalendar.get(Calendar.DAY_OF_WEEK);
            int monday = WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[gFirstDay]);
            int whichday = WeekOperateUtil.getPosition(monday, i);
            int curHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
            int curMinium = nowCalendar.get(Calendar.MINUTE);
            int curhour1 = curHour - hourStart;
            mCurrentTimeLine = new CurrentTimeLine(mActivity, mWidth/7.0f, dip1*3, dip1);
            TableRow.LayoutParams tableParam = new TableRow.LayoutParams(mWidth/7,20);
            mCurrentTimeLine.setLayoutParams(tableParam);
            // Example with hourStart 8, height 150, mh 13.75 at 14:30: 6 × 150 + 30 × 2.5 + 0 +
            // 13.75 = 988.75.
            mCurrentTimeLine.setY(curhour1*height + curMinium*(height/60f)+mOffSet+mh);
            // Column X from the 1-based position, shifted past the dip67 label column.
            mCurrentTimeLine.setX((whichday-1)*(mWidth/7.0f) + dip67);
            mMyFrame.addView(mCurrentTimeLine);
        }

        // Stores the position of every touch event and returns false, so the long-press handler
        // can still run and uses the latest position.
        weekBottomLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchdownX = event.getX();
                touchdownY = event.getY();
                return false;
            }
        });
        // Stores grid touch positions and stops the pending auto-scroll, so a user's scroll is not
        // overridden by the first layout.
        mMyFrame.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
                return false;
            }
        });

        mMyFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                float x = touchX;
                float y = touchY;
                int i = (int) (x / (mWidth/7));
                int j = (int) (y / height);

                TextView tv = new TextView(mActivity);
                tv.setLayoutParams(new TableRow.LayoutParams(mWidth / 7 - 1, height - 1));
                tv.setX(i * (mWidth/7.0f) + 1);
                tv.setY(j * height + 1 + mOffSet+11);
                tv.setBackgroundColor(mActivity.getResources().getColor(R.color.new_event_bg_color));
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeGlobalOnLayoutListener(globalListener);
                }
            }
        });

        // Long press on the bottom strip: picks the day under the finger, flashes a highlight and
        // opens the add-new dialog for that day.
        weekBottomLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                float x = touchdownX;

                // Clamped to column 6; mWidth / 7 is integer division. Example: mWidth 657 gives
                // 93, x = 400 gives column 4.
                int i = Math.min(6, (int) (x / (mWidth / 7)));
                // getClick* take a 1-based column; the month they return is 0-based, which is what
                // the Calendar.MONTH set below expects.
                int click_day = getClickDay(i + 1);
                int click_month = getClickMonth(i + 1);
                int click_year = getClickYear(i + 1);

                TextView tv = new TextView(mActivity);
                tv.setLayoutParams(new TableRow.LayoutParams(mWidth / 7,
                        height));
                tv.setX(i * (mWidth/7.0f));
                tv.setY(touchdownY);
                tv.setBackgroundColor(mActivity
                        .getResources().getColor(R.color.new_event_bg_color));

                // Year, month and date are replaced; the hour comes from mTe, which is 0 for the
                // days built in the constructor.
                mClickCalendar = (GregorianCalendar) mTe.clone();
                mClickCalendar.set(Calendar.YEAR, click_year);
                mClickCalendar.set(Calendar.MONTH, click_month);
                mClickCalendar.set(Calendar.DATE, click_day);
                mClickCalendar.set(Calendar.MINUTE, 0);
                mClickCalendar.set(Calendar.SECOND, 0);
                mClickCalendar.set(Calendar.MILLISECOND, 0);
                // Only a press inside the columns acts; the highlight goes in at index 0 so that
                // mRunnable5 can remove it.
                if(x>=0&&x<=mWidth){
                    weekBottomLayout.addView(tv, 0);
                    setDialog(mClickCalendar);
                    // The highlight is removed 200 ms later by mRunnable5.
                    mHandler.postDelayed(mRunnable5, 200);
                }
                return false;
            }
        });

        // Long press on the grid: turns the position into a day and a half-hour slot and opens
        // NewEventActivity with that start time.
        mMyFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                float x = touchX;
                float y = touchY;
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeGlobalOnLayoutListener(globalListener);
                }

                // dip67 is taken off first because the grid starts after the hour-label column;
                // the column is clamped to 6.
                int i = Math.min(6, (int) ((x-dip67) / (mWidth/7)));
                // Rows are whole hours from hourStart. Example: y = 1000, height 150 gives j = 6,
                // and 1000 ≥ 975 puts it in the second half hour.
                int j = (int) (y / height);

                // Hour of day for the slot: the first shown hour plus the row.
                int z = hourStart + j;
                int click_day = getClickDay(i+1);
                int click_month = getClickMonth(i+1);
                int click_year = getClickYear(i+1);
                View v2 = new TextView(mActivity);
                v2.setLayoutParams(new TableRow.LayoutParams(mWidth/7, height));
                v2.setX(i*(mWidth/7f)+dip67);

                v2.setY(height * j);

                v2.setBackgroundColor(mActivity.getResources().getColor(R.color.new_event_bg_color));
                // 点击落在上半小时
                if (y > height * j + 0 && y < height * j + height / 2f){
                    // Upper half of the row: the slot starts on the hour.
                    v2.setY(height * j + 2);

                    mClickCalendar = (GregorianCalendar)mTe.clone();
                    mClickCalendar.set(Calendar.YEAR, click_year);
                    mClickCalendar.set(Calendar.MONTH, click_month);
                    mClickCalendar.set(Calendar.DATE, click_day);
                    mClickCalendar.set(Calendar.HOUR_OF_DAY, z);
                    mClickCalendar.set(Calendar.MINUTE, 0);
                    mClickCalendar.set(Calendar.SECOND, 0);
                    mClickCalendar.set(Calendar.MILLISECOND, 0);
                }
                // 点击落在下半小时
                if (y >= height * j + height / 2f && y < height * (j + 1)){

                    // Lower half of the row: the slot starts at minute 30 and the highlight moves
                    // down half a row.
                    v2.setY(height * j + 2 + height / 2f);
                    mClickCalendar = (GregorianCalendar) mTe.clone();
                    mClickCalendar.set(Calendar.YEAR, click_year);
                    mClickCalendar.set(Calendar.MONTH, click_month);
                    mClickCalendar.set(Calendar.DATE, click_day);
                    mClickCalendar.set(Calendar.HOUR_OF_DAY, z);
                    mClickCalendar.set(Calendar.MINUTE, 30);
                    mClickCalendar.set(Calendar.SECOND, 0);
                    mClickCalendar.set(Calendar.MILLISECOND, 0);

                }
                // Acts only when x falls within the seven columns.
                if(x >= dip67 && x <= mWidth + dip67) {
                    mMyFrame.addView(v2, 0);
                    // A clone is passed, so later long presses that change mClickCalendar do not
                    // change the calendar handed to the new screen.
                    GregorianCalendar temp = (GregorianCalendar) mClickCalendar.clone();
                    ArrayList<DOCalendar> calendars = mCalendarHelper.getAllCalendars(mActivity);
                    if (calendars.size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, NewEventActivity.class);
                        Bundle bundle = new Bundle();
                        // "halfHour" 1 tells the new-event screen that the start came from a
                        // half-hour slot.
                        bundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                        bundle.putInt("allday", 0);
                        bundle.putInt("halfHour", 1);
                        bundle.putString("title", "");
                        bundle.putSerializable("calendar", temp);
                        intent.putExtras(bundle);

                        mActivity.startActivity(intent);
                        mHandler.postDelayed(mRunnable1, 200);
                    } else {
                        // Without any calendar, a notice is shown instead, and the highlight is
                        // still removed.
                        Utils.isNoCalendarDialog(mActivity);
                        mHandler.postDelayed(mRunnable1, 200);
                    }
                }

                return false;
            }
        });

    }
    /**
     * Removes the first child of the grid, which is the highlight added at index 0 by a grid long
     * press.
     */
    private Runnable mRunnable1 = new Runnable() {

        @Override
        public void run() {
            mMyFrame.removeViewAt(0);
        }
    };

    /**
     * Maps a 1-based column to the day of month of mViewDateUtil's matching day; any other value
     * gives 0.
     */
    public int getClickDay(int i) {
        int day_click = 0;
        switch (i) {
            case 1:
                day_click = mViewDateUtil.getGc1().get(Calendar.DATE);
                break;
            case 2:
                day_click = mViewDateUtil.getGc2().get(Calendar.DATE);
                break;
            case 3:
                day_click = mViewDateUtil.getGc3().get(Calendar.DATE);
                break;
            case 4:
                day_click = mViewDateUtil.getGc4().get(Calendar.DATE);
                break;
            case 5:
                day_click = mViewDateUtil.getGc5().get(Calendar.DATE);
                break;
            case 6:
                day_click = mViewDateUtil.getGc6().get(Calendar.DATE);
                break;
            case 7:
                day_click = mViewDateUtil.getGc7().get(Calendar.DATE);
                break;
            default:
                break;
        }
        return day_click;
    }

    /**
     * Same mapping for the month, which is Calendar's 0-based month; any other value gives 0.
     */
    public int getClickMonth(int i) {
        int day_click = 0;
        switch (i) {
            case 1:
                day_click = mViewDateUtil.getGc1().get(Calendar.MONTH);
                break;
            case 2:
                day_click = mViewDateUtil.getGc2().get(Calendar.MONTH);
                break;
            case 3:
                day_click = mViewDateUtil.getGc3().get(Calendar.MONTH);
                break;
            case 4:
                day_click = mViewDateUtil.getGc4().get(Calendar.MONTH);
                break;
            case 5:
                day_click = mViewDateUtil.getGc5().get(Calendar.MONTH);
                break;
            case 6:
                day_click = mViewDateUtil.getGc6().get(Calendar.MONTH);
                break;
            case 7:
                day_click = mViewDateUtil.getGc7().get(Calendar.MONTH);
                break;
            default:
                break;
        }
        return day_click;
    }

    /**
     * Same mapping for the year; any other value gives 0.
     */
    public int getClickYear(int i) {
        int day_click = 0;
        switch (i) {
            case 1:
                day_click = mViewDateUtil.getGc1().get(Calendar.YEAR);
                break;
            case 2:
                day_click = mViewDateUtil.getGc2().get(Calendar.YEAR);
                break;
            case 3:
                day_click = mViewDateUtil.getGc3().get(Calendar.YEAR);
                break;
            case 4:
                day_click = mViewDateUtil.getGc4().get(Calendar.YEAR);
                break;
            case 5:
                day_click = mViewDateUtil.getGc5().get(Calendar.YEAR);
                break;
            case 6:
                day_click = mViewDateUtil.getGc6().get(Calendar.YEAR);
                break;
            case 7:
                day_click = mViewDateUtil.getGc7().get(Calendar.YEAR);
                break;
            default:
                break;
        }
        return day_click;
    }

    /**
     * Returns the first day of the shown week as yyyy-MM-dd; firstDayOfWeek counts days after
     * Sunday (0 Sunday, 1 Monday, and so on) and must be called after weekWhich is set.
     */
    public String getWeekFirstDay(int firstDayOfWeek) {

        String firstday = "";
        // Day of month of the Sunday of this week. Example: day 10 on a Wednesday (weekWhich 4)
        // gives 7.
        int this_day = day - weekWhich + 1;
        // A first weekday before today's weekday is in this week; otherwise it is in the previous
        // week, hence the -7. Example: Monday (1) on day 10, a Wednesday, gives 8.
        if (firstDayOfWeek < weekWhich) {
            this_day = this_day + firstDayOfWeek;
        } else {
            this_day = this_day + firstDayOfWeek - 7;
        }

        int this_month = month;
        int this_year = year;
        // A result before the 1st moves to the previous month. Example: day 2 on a Saturday with
        // Monday first gives -3, which in a 30-day month becomes 27.
        if (this_day < 1) {
            this_month = this_month - 1;
            if (this_month < 1) {
                this_year = this_year - 1;
                this_month = 12;
            }
            this_day = this_day + dateTrans.getMaxDay(this_month, this_year);
        }

        // A result past the month's last day moves into the next month, changing the year after
        // December.
        if (this_day > dateTrans.getMaxDay(this_month, this_year)) {
            this_day = this_day - dateTrans.getMaxDay(this_month, this_year);
            this_month = this_month + 1;
            if (this_month > 12) {
                this_month = 1;
                this_year = this_year + 1;
            }
        }

        // changeDate is used to give the two-digit month and day that the callers parse by
        // position.
        firstday = this_year + "-" + dateTrans.changeDate(this_month) + "-"
                + dateTrans.changeDate(this_day);

        return firstday;
    }


    /**
     * Shows the add-new list for the given day; the choice opens a new task, note, all-day event
     * or timed event. The calendar passed in is changed when an hour row is picked.
     */
    public void setDialog(GregorianCalendar mDateTrans) {
        final Dialog dialog = new Dialog(mActivity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = mActivity.getLayoutInflater();
        final View view = li.inflate(R.layout.addnew, null);

        // The adapter gets the shown hour range, so the rows after the fixed entries follow
        // hourStart.
        AddNewAdapter mNewMonthItemAdapter = new AddNewAdapter(mActivity, hourStart,hourEnd, false);
        ListView lv = (ListView) view.findViewById(R.id.addnew_lv);
        lv.setAdapter(mNewMonthItemAdapter);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The dialog is closed before the choice is acted on.
                dialog.dismiss();
                // Whether any shown calendar exists decides if an event can be created or a notice
                // is shown instead.
                ArrayList<DOCalendar> mDOCalendarList = mCalendarHelper.getShowCalendars(mActivity, 500);
                // Task and note creation need no calendar; they get the chosen day's time in
                // milliseconds and update 0.
                if (position == 0) {
                    intent.setClass(mActivity, NewTaskView.class);
                    mBundle.putLong("startdate", mDateTrans.getTimeInMillis());
                    mBundle.putInt("update", 0);
                    intent.putExtras(mBundle);
                    mActivity.startActivity(intent);
                } else if (position == 1) {
                    // Same extras as a new task, sent to the note screen.
                    intent.setClass(mActivity, NoteView.class);
                    mBundle.putLong("startdate", mDateTrans.getTimeInMillis());
                    mBundle.putInt("update", 0);
                    intent.putExtras(mBundle);
                    mActivity.startActivity(intent);
                } else if (position == 2) {
                    // Row 2 creates an all-day event in the default calendar.
                    if (mDOCalendarList.size() > 0) {
                        intent.setClass(mActivity, NewEventActivity.class);
                        mBundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                        mBundle.putInt("allday", 1);
                        mBundle.putString("title", "");
                        mBundle.putInt("halfHour", 0);
                        mBundle.putSerializable("calendar", mDateTrans);
                        intent.putExtras(mBundle);
                        mActivity.startActivity(intent);
                    } else {
                        Utils.isNoCalendarDialog(mActivity);
                    }

                } else if (position > 2) {
                    // Rows after 2 create a timed event; the hour is hourStart + position - 4, so
                    // position 5 with hourStart 8 gives 9.
                    if (mDOCalendarList.size() > 0) {
                        intent.setClass(mActivity, NewEventActivity.class);
                        // This changes the caller's calendar object itself, which is
                        // mClickCalendar when called from the strip long press.
                        mDateTrans.set(Calendar.HOUR_OF_DAY, hourStart + position - 4);
                        mBundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                        mBundle.putInt("allday", 0);
                        mBundle.putInt("halfHour", 0);
                        mBundle.putString("title", "");
                        mBundle.putSerializable("calendar", mDateTrans);
                        intent.putExtras(mBundle);
                        mActivity.startActivity(intent);
                    } else {
                        Utils.isNoCalendarDialog(mActivity);
                    }
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Called by WeekNewHelper for a tapped event view; opens its detail screen.
     */
    @Override
    public void dialogClick(DOEvent doplannerEvent) {
        Intent intent = new Intent(mActivity, EventDetailActivity.class);
        intent.putExtra("doEvent", doplannerEvent);
        mActivity.startActivity(intent);
    }

    @Override
    public void viewRefresh() {
        // Clears all drawn views and reloads the week on a new thread, in the same order as the
        // constructor. If a load is still running, the reload starts once it has finished.
        if (loading) {
            // The running load's handler sees this flag and starts the reload when it ends.
            reloadPending = true;
            return;
        }
        loading = true;
        // Pending highlight-removal runnables are cancelled; after the views are cleared they
        // would remove the first newly drawn child instead.
        mHandler.removeCallbacks(mRunnable5);
        mHandler.removeCallbacks(mRunnable1);
        // Clears all three drawing areas and brings them to the front, the same steps the
        // constructor takes before its load.
        weekBottomLayout.removeAllViews();
        weekBottomLayout.bringToFront();
        linearLayout.removeAllViews();
        mMyFrame.removeAllViews();
        mMyFrame.bringToFront();
            new Thread(mRunnable2).start();
    }

/**
 * 比较器：跨天事件排在前面
 */
 static Comparator<DOEvent> comparator3 = new Comparator<DOEvent>() {

     @Override
     public int compare(DOEvent lhs, DOEvent rhs) {
         // Reversed argument order makes true come first; Collections.sort is stable, so events in
         // the same group keep their order.
         return Boolean.compare(rhs.getKuaDay() > 1, lhs.getKuaDay() > 1);
     }
 };

 /**
  * Removes the first child of the bottom strip, which is the highlight added at index 0 by a strip
  * long press.
  */
 private Runnable mRunnable5 = new Runnable() {

     @Override
     public void run() {
         if (weekBottomLayout != null) {
             weekBottomLayout.removeViewAt(0);
         }

     }
 };
}
