/*
 * Fills a seven-day week grid on an existing layout with calendar events, tasks and notes, and
 * turns taps and long presses on it into navigation. The constructor binds the day cells, reads
 * display settings and builds shared text spans, then posts mRunnable2, which runs getData to
 * rebuild mAllData1, a map from date strings to that day's items, and messages mHandler2 to draw
 * each of the seven cells through addView. Each cell is paired with one of the seven day calendars
 * from ViewDateUtil, with cells 2 to 5 reordered when the horizontal week setting is on. Item taps
 * and cell taps share the mLastTime and mCurTime stamps to tell single taps from double taps,
 * while long presses open an add popup or go straight to the event editor. viewRefresh repeats the
 * whole load-and-draw cycle.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.activity.NoteView;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.adapter.AddNewAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Acts as the tap, long-press and refresh listener for every cell it binds; as a ViewRefresh it is
 * also handed to ShowEventDialog so an edited event can trigger a reload.
 */
public class AddWeekView implements View.OnClickListener, View.OnLongClickListener, ViewRefresh {
    /**
     * Root layout that initView searches for every cell view, so it must contain all of the ids
     * looked up there.
     */
    private View mView;

    /**
     * Day-of-month labels, one per cell; in horizontal mode labels 2 to 5 receive the days out of
     * order, as set up in mHandler2.
     */
    private TextView day1_tv;
    private TextView day2_tv;
    private TextView day3_tv;
    private TextView day4_tv;
    private TextView day5_tv;
    private TextView day6_tv;
    private TextView day7_tv;

    /**
     * Weekday name labels, filled from mWeeks in the same order as the day labels.
     */
    private TextView week1_tv;
    private TextView week2_tv;
    private TextView week3_tv;
    private TextView week4_tv;
    private TextView week5_tv;
    private TextView week6_tv;
    private TextView week7_tv;

    /**
     * Per-cell containers that addView empties and refills with a single FrameLayout holding the
     * item rows.
     */
    private FrameLayout frameLayout1;
    private FrameLayout frameLayout2;
    private FrameLayout frameLayout3;
    private FrameLayout frameLayout4;
    private FrameLayout frameLayout5;
    private FrameLayout frameLayout6;
    private FrameLayout frameLayout7;

    /**
     * Whole-cell views that take taps and long presses; their backgrounds are cast to
     * GradientDrawable in addView to recolor them.
     */
    private RelativeLayout week_layout1;
    private RelativeLayout week_layout2;
    private RelativeLayout week_layout3;
    private RelativeLayout week_layout4;
    private RelativeLayout week_layout5;
    private RelativeLayout week_layout6;
    private RelativeLayout week_layout7;

    /**
     * Cell header rows; addView sets their height to dip18 and showAddType anchors its popup on
     * them.
     */
    private RelativeLayout top_layout1;
    private RelativeLayout top_layout2;
    private RelativeLayout top_layout3;
    private RelativeLayout top_layout4;
    private RelativeLayout top_layout5;
    private RelativeLayout top_layout6;
    private RelativeLayout top_layout7;

    /**
     * Placeholder images shown only when a day has no key in mAllData1.
     */
    private ImageView empty_view1;
    private ImageView empty_view2;
    private ImageView empty_view3;
    private ImageView empty_view4;
    private ImageView empty_view5;
    private ImageView empty_view6;
    private ImageView empty_view7;

    /**
     * Badge pairs per cell: the text shows how many events, tasks or notes the day holds, and both
     * views are hidden when that count is zero.
     */
    private TextView event1_tv;
    private ImageView event1_iv;

    private TextView task1_tv;
    private ImageView task1_iv;

    private TextView note1_tv;
    private ImageView note1_iv;

    private TextView event2_tv;
    private ImageView event2_iv;

    private TextView task2_tv;
    private ImageView task2_iv;

    private TextView note2_tv;
    private ImageView note2_iv;

    private TextView event3_tv;
    private ImageView event3_iv;

    private TextView task3_tv;
    private ImageView task3_iv;

    private TextView note3_tv;
    private ImageView note3_iv;

    private TextView event4_tv;
    private ImageView event4_iv;

    private TextView task4_tv;
    private ImageView task4_iv;

    private TextView note4_tv;
    private ImageView note4_iv;

    private TextView event5_tv;
    private ImageView event5_iv;

    private TextView task5_tv;
    private ImageView task5_iv;

    private TextView note5_tv;
    private ImageView note5_iv;

    private TextView event6_tv;
    private ImageView event6_iv;

    private TextView task6_tv;
    private ImageView task6_iv;

    private TextView note6_tv;
    private ImageView note6_iv;

    private TextView event7_tv;
    private ImageView event7_iv;

    private TextView task7_tv;
    private ImageView task7_iv;

    private TextView note7_tv;
    private ImageView note7_iv;
    /**
     * Receives a resource string once all seven cells have been drawn.
     */
    private TextView flag;
    /**
     * Supplies the seven day calendars getGc1 to getGc7; getData queries from the start of the
     * getGc1 day to the end of the getGc7 day.
     */
    private ViewDateUtil mViewDateUtil;
    /**
     * Seven weekday labels from WeekHelper; entry i goes to the label of the cell holding the
     * getGc(i+1) day.
     */
    private String[] mWeeks;
    private Activity context;
    private PlannerDb db;
    private DateTrans dateTrans;

    /**
     * Created on the constructing thread, so mRunnable2 and mLongPressRunnable both run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Times of the last two taps, shared by item rows and whole cells; a gap under 250 ms between
     * them counts as a double tap.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    /**
     * 1 while an item open is waiting on handler, 0 otherwise.
     */
    private int hand_num = 0;
    /**
     * Item picked by the latest single tap; mLongPressRunnable reads it, so it is set before that
     * runnable is posted.
     */
    private DOEvent doevent;
    private Settingsdao doSetting;
    /**
     * Zone id used for every day boundary, date key and clock label; starts as the device zone and
     * is replaced by the setting when doSetting is given.
     */
    private String gTimeZone = Time.getCurrentTimezone();
    /**
     * Hour range handed to AddNewAdapter; eHourStart also fixes the hour of timed-event positions
     * in intent.
     */
    private int eHourStart = 0;
    private int eHourEnd = 24;
    private ChangeFragmentInterface activityInterface;
    /**
     * Date keys are built with dateTrans.changeDate in getData and cut from
     * dateTrans.getStringTime in addView; a day's items are found only when both produce the same
     * string.
     */
    private TreeMap<String, ArrayList<DOEvent>> mAllData1;
    private Typeface typeface;
    private Typeface medium_typeface;
    /**
     * Today's date in gTimeZone, read once in the constructor with a 1-based month; the today
     * highlight in addView compares against these values.
     */
    private int now_year;
    private int now_month;
    private int now_day;
    /**
     * Passed unchanged to CalendarHelper.getAllEventsList.
     */
    private int firstDayOfWeek;
    private String userID;
    private SimpleDateFormat sdf;
    /**
     * dip1 is 1 dp in pixels and gives the 2 dp left offset of every row; dip18 is the vertical
     * pitch between rows.
     */
    private int dip1;
    private int fontSize, dip18;
    /**
     * Span objects built once in the constructor and reused for every row: span bolds the start
     * time, span_2 sizes it to 11 dp, span_3 greys finished items, span_7 colors titles, span_1
     * colors task priorities, span_4 strikes through, span_5 and span_6 draw the open and finished
     * task icons.
     */
    private StyleSpan span;
    private CharacterStyle span_2, span_3, span_7;
    private CharacterStyle span_1;
    private PlanImageSpan span_5, span_6;
    private StrikethroughSpan span_4;
    /**
     * Shorter screen side in pixels, less 30 dp in the new style; each row is half of it wide.
     */
    private int dayWidth;
    /**
     * A single layout params object, half of dayWidth wide and dip17 tall, set on every row view.
     */
    private LinearLayout.LayoutParams pp;
    /**
     * Parsed with Integer.parseInt whenever EventView is started, so it must hold a decimal
     * integer; stays -1 when no settings object is given.
     */
    private String eDefaultCalendarId = "-1";
    /**
     * When true, cells 2 to 5 show the days in a swapped order; onClick, onLongClick and mHandler2
     * all follow the same mapping.
     */
    private boolean isShowHorizontalWeek;

    /**
     * Stores collaborators, reads settings and sizes, builds the shared spans, binds the views and
     * posts the first load. first_m is 1-based and is lowered by one for GregorianCalendar, so
     * first_m 3 selects month index 2. The load and the first drawing happen on handler after this
     * constructor returns, not inside it.
     */
    public AddWeekView(Activity context, int first_y, int first_m, int first_d, DateTrans dateTrans, PlannerDb db, int firstDayOfWeek, View view, Settingsdao doSetting, ChangeFragmentInterface activityInterface, String userID, Typeface typeface) {
        this.doSetting = doSetting;
        this.activityInterface = activityInterface;
        this.context = context;
        this.dateTrans = dateTrans;
        this.db = db;
        this.mView = view;
        this.userID = userID;
        // The new style replaces the passed typeface with a font loaded from the app's assets; the
        // old style uses the caller's typeface as given.
        if (MyApplication.isUseNewStyle) {//新风格
            this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf");
        } else {//旧风格
            this.typeface = typeface;
        }
        this.firstDayOfWeek = firstDayOfWeek;
        this.mAllData1 = new TreeMap<>();//存放天数的集合，可以对key自动做升序排序
        // Zone, hour range and default calendar keep their field defaults unless a settings object
        // is supplied.
        if (doSetting != null) {
            this.gTimeZone = doSetting.getgTimeZone();
            this.eHourStart = doSetting.geteHourStart();
            this.eHourEnd = doSetting.geteHourEnd();
            this.eDefaultCalendarId = doSetting.geteDefaultCalendarID();
        }

        this.medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        // Today is read in gTimeZone rather than the device zone, so it matches the date strings
        // that addView compares it with.
        calendar.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        now_year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so one is added to match the two-digit months in the date
        // keys.
        now_month = calendar.get(Calendar.MONTH) + 1;
        now_day = calendar.get(Calendar.DATE);
        // Formats event start times as 24-hour clock text in gTimeZone before
        // DateFormatHelper.set24hour handles them in addView.
        sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));

        SharedPreferences settingsfile = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        // addView maps 0 to 10 sp text, 2 to 14 sp and any other value to 12 sp; a missing setting
        // gives 1.
        fontSize = settingsfile.getInt("setting_font_size", 1);
        dip1 = Utils.dip2px(context, 1);//把1dip转成多少px像素
        int dip17;
        // Larger fonts get taller rows: above 1, rows are 21 dp tall on a 22 dp pitch instead of
        // 17 on 18, keeping a 1 dp gap between rows in both cases.
        if (fontSize > 1) {
            dip17 = Utils.dip2px(context, 21);
            dip18 = Utils.dip2px(context, 22);
        } else {
            dip17 = Utils.dip2px(context, 17);//把17dip转成多少px像素 default大小
            dip18 = Utils.dip2px(context, 18);//把18dip转成多少px像素 rect_height default大小
        }
        span = new StyleSpan(Typeface.BOLD);
        span_2 = new AbsoluteSizeSpan(Utils.dip2px(context, 11));

        if (MyApplication.isDarkMode) {
            // Alpha 102 of 255 is 40 percent opacity, the faded text of finished tasks.
            span_3 = new ForegroundColorSpan(Color.argb(102, 255, 255, 255));
            span_7 = new ForegroundColorSpan(context.getResources().getColor(R.color.title_color_dark));
        } else {
            span_3 = new ForegroundColorSpan(Color.argb(102, 58, 45, 106));
            span_7 = new ForegroundColorSpan(context.getResources().getColor(R.color.black_29));
        }

        span_1 = new ForegroundColorSpan(Color.rgb(243, 165, 87));

        Drawable drawable5 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.week_gtask, null);//google task图标
        // A drawable with empty bounds draws nothing, so the bounds are set to its natural size
        // before it is wrapped in a span.
        drawable5.setBounds(0, 0, drawable5.getIntrinsicWidth(), drawable5.getIntrinsicHeight());
        span_5 = new PlanImageSpan(drawable5);

        Drawable drawable6 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.week_gtask_completed,//已完成的google task图标
                null);
        drawable6.setBounds(0, 0, drawable6.getIntrinsicWidth(), drawable6.getIntrinsicHeight());
        span_6 = new PlanImageSpan(drawable6);

        span_4 = new StrikethroughSpan();//删除线

        DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取屏幕分辨率宽高
        // Using the shorter side keeps the row width the same in portrait and landscape; on a 1080
        // by 2340 px screen at density 3 in the new style, dayWidth is 1080 - 90 = 990 px and rows
        // are 495 px wide.
        dayWidth = Math.min(dm.widthPixels, dm.heightPixels);
        if (MyApplication.isUseNewStyle) {//新风格
            dayWidth -= Utils.dip2px(context, 30);
        }
        // Every row uses this one params object, so all rows share the same width and height.
        pp = new LinearLayout.LayoutParams(dayWidth / 2, dip17);

        GregorianCalendar selectedDay = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        // Only the date fields are set; the time of day stays as it was when the calendar was
        // created in gTimeZone.
        selectedDay.set(first_y, first_m - 1, first_d);

        mViewDateUtil = new ViewDateUtil(selectedDay, 0, 0, 0, 0, 0,doSetting);

        mWeeks = WeekHelper.getFirstDayOfWeek2Show(context, MyApplication.weekString[doSetting.getgFirstDay()]);
        isShowHorizontalWeek = settingsfile.getBoolean("isShowHorizontalWeek", false);
        // Views are bound before the load is posted, so the cells exist by the time mHandler2
        // calls addView.
        initView();
        // Posting instead of calling lets the constructor return first; getData and the drawing
        // then run on the next turn of the looper.
        handler.post(mRunnable2);
    }

    //消息队列
    private final Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (isShowHorizontalWeek) {
                    addTextToDayText(day1_tv, day4_tv, day2_tv, day5_tv, day3_tv, day6_tv, day7_tv);
                    addTextToWeekText(week1_tv, week4_tv, week2_tv, week5_tv, week3_tv, week6_tv, week7_tv);
                    // The last argument is swapped along with the cells so each cell keeps the
                    // parity of its own number: cells 2 and 4 get even values and cells 3 and 5
                    // odd ones, giving the same background shading in both modes.
                    addView(week_layout4, empty_view4, top_layout4, frameLayout4, mViewDateUtil.getGc2(), event4_iv, event4_tv, task4_iv, task4_tv, note4_iv, note4_tv, day4_tv, week4_tv, 2);
                    addView(week_layout2, empty_view2, top_layout2, frameLayout2, mViewDateUtil.getGc3(), event2_iv, event2_tv, task2_iv, task2_tv, note2_iv, note2_tv, day2_tv, week2_tv, 4);
                    addView(week_layout5, empty_view5, top_layout5, frameLayout5, mViewDateUtil.getGc4(), event5_iv, event5_tv, task5_iv, task5_tv, note5_iv, note5_tv, day5_tv, week5_tv, 3);
                    addView(week_layout3, empty_view3, top_layout3, frameLayout3, mViewDateUtil.getGc5(), event3_iv, event3_tv, task3_iv, task3_tv, note3_iv, note3_tv, day3_tv, week3_tv, 5);
                } else {
                    addTextToDayText(day1_tv, day2_tv, day3_tv, day4_tv, day5_tv, day6_tv, day7_tv);
                    addTextToWeekText(week1_tv, week2_tv, week3_tv, week4_tv, week5_tv, week6_tv, week7_tv);
                    addView(week_layout2, empty_view2, top_layout2, frameLayout2, mViewDateUtil.getGc2(), event2_iv, event2_tv, task2_iv, task2_tv, note2_iv, note2_tv, day2_tv, week2_tv, 2);
                    addView(week_layout3, empty_view3, top_layout3, frameLayout3, mViewDateUtil.getGc3(), event3_iv, event3_tv, task3_iv, task3_tv, note3_iv, note3_tv, day3_tv, week3_tv, 3);
                    addView(week_layout4, empty_view4, top_layout4, frameLayout4, mViewDateUtil.getGc4(), event4_iv, event4_tv, task4_iv, task4_tv, note4_iv, note4_tv, day4_tv, week4_tv, 4);
                    addView(week_layout5, empty_view5, top_layout5, frameLayout5, mViewDateUtil.getGc5(), event5_iv, event5_tv, task5_iv, task5_tv, note5_iv, note5_tv, day5_tv, week5_tv, 5);
                }
                // Cells 1, 6 and 7 hold the same days in both modes.
                addView(week_layout1, empty_view1, top_layout1, frameLayout1, mViewDateUtil.getGc1(), event1_iv, event1_tv, task1_iv, task1_tv, note1_iv, note1_tv, day1_tv, week1_tv, 1);
                addView(week_layout6, empty_view6, top_layout6, frameLayout6, mViewDateUtil.getGc6(), event6_iv, event6_tv, task6_iv, task6_tv, note6_iv, note6_tv, day6_tv, week6_tv, 6);
                addView(week_layout7, empty_view7, top_layout7, frameLayout7, mViewDateUtil.getGc7(), event7_iv, event7_tv, task7_iv, task7_tv, note7_iv, note7_tv, day7_tv, week7_tv, 7);
                flag.setText(context.getResources().getString(R.string.is_have_label));
            }
            // Returning false reports the message as not handled; nothing else receives it since
            // the handler has no other target.
            return false;
        }
    });

    /**
     * Loads and then requests a redraw; both steps run on handler's thread, so the calendar and
     * database queries in getData run there as well.
     */
    public Runnable mRunnable2 = new Runnable() {

        @Override
        public void run() {
            getData();
            // The message queues the redraw after the load, so addView reads a fully rebuilt
            // mAllData1.
            mHandler2.sendEmptyMessage(0);//发空消息
        }
    };

    //从数据库拿到被标记的日期的数据
    public void getData() {
        mAllData1.clear();

        // Clones keep the shared day calendars from being moved to midnight and end of day.
        GregorianCalendar calc1 = (GregorianCalendar) mViewDateUtil.getGc1().clone();
        GregorianCalendar calc7 = (GregorianCalendar) mViewDateUtil.getGc7().clone();
        calc1.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        calc7.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        // The calendar resolves the hour from whichever of HOUR and HOUR_OF_DAY was set last, so
        // the HOUR_OF_DAY value is the one that counts here and below.
        calc1.set(Calendar.HOUR, 0);//默认情况下12小时制, [0]
        calc1.set(Calendar.HOUR_OF_DAY, 0); //24小时制,[0]
        calc1.set(Calendar.MINUTE, 0); //[0]
        calc1.set(Calendar.SECOND, 0); //[0]
        calc1.set(Calendar.MILLISECOND, 0); //[0]
        calc7.set(Calendar.HOUR, 11);
        calc7.set(Calendar.HOUR_OF_DAY, 23);
        calc7.set(Calendar.MINUTE, 59);
        calc7.set(Calendar.SECOND, 59);
        calc7.set(Calendar.MILLISECOND, 999);
        CalendarHelper calendarHelper = new CalendarHelper();
        // Fetches every event overlapping the span from 00:00:00.000 of the first day to
        // 23:59:59.999 of the last day in gTimeZone.
        ArrayList<DOEvent> dos = calendarHelper.getAllEventsList(context, calc1.getTimeInMillis(), calc7.getTimeInMillis(), null, firstDayOfWeek);
        ArrayList<DOEvent> doEvents=new ArrayList<>();
        for (int i = 0; i < dos.size(); i++) {
            DOEvent temevent = dos.get(i);
            String temtitle = temevent.getTitle();
            // Blank titles get the localized placeholder so rows never show empty text.
            if (TextUtils.isEmpty(temtitle)) {
                temevent.setTitle(context.getResources().getString(R.string.no_title));
            }
            // weekAll 1 marks events drawn as full-width bars: all-day events here, and timed
            // events whose start and end fall on different dates below.
            if (temevent.getAllDay() == 1) {
                temevent.setWeekAll(1);
            } else {
                GregorianCalendar gt = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                gt.setTimeInMillis(temevent.getBegin());
                GregorianCalendar et = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                et.setTimeInMillis(temevent.getEnd());
                // An end exactly at 00:00 belongs to the day before: setting MINUTE to -1 lets the
                // lenient calendar roll back to 23:59 of that day. An event from 22:00 to 00:00
                // therefore stays on one date and gets weekAll 0; an event whose begin equals its
                // end keeps its end unchanged.
                if (!temevent.getBegin().equals(temevent.getEnd())) {
                    if (et.get(Calendar.MINUTE) == 0 && et.get(Calendar.HOUR_OF_DAY) == 0) {
                        et.set(Calendar.MINUTE, et.get(Calendar.MINUTE) - 1);
                    }
                }
                // Only the first 10 characters, the date part, are compared, so the clock time
                // does not affect the result.
                if (!dateTrans.getStringTime(temevent.getBegin(), gTimeZone).substring(0, 10).equals(dateTrans.getStringTime(et.getTimeInMillis(), gTimeZone).substring(0, 10))) {
                    temevent.setWeekAll(1);
                } else {
                    temevent.setWeekAll(0);
                }
            }
            doEvents.add(temevent);
        }
        // Sorting before insertion fixes the row order in every day's list.
        Collections.sort( doEvents,comparator);
        for (int x = 0; x < doEvents.size(); x++) {
            DOEvent event = doEvents.get(x);
            String sTime = "";
            String eTime = "";
            // All-day dates are read as UTC strings rather than gTimeZone ones; an end exactly at
            // a UTC midnight, less 2 ms, falls on the previous date, so a one-day all-day event
            // gets equal start and end dates and offset 0.
            if (event.getAllDay() == 1) {
                sTime = DateTrans.getUtcStringTime(event.getBegin()).substring(0, 10);
                eTime = DateTrans.getUtcStringTime(event.getEnd() - 2).substring(0, 10);
            } else {
                GregorianCalendar gt = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                gt.setTimeInMillis(event.getBegin());
                GregorianCalendar et = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                et.setTimeInMillis(event.getEnd());
                // Uses the same midnight rule as the first loop, so weekAll and the covered dates
                // agree.
                if (!event.getBegin().equals(event.getEnd())) {
                    if (et.get(Calendar.MINUTE) == 0 && et.get(Calendar.HOUR_OF_DAY) == 0) {
                        et.set(Calendar.MINUTE, et.get(Calendar.MINUTE) - 1);
                    }
                }
                sTime = dateTrans.getStringTime(event.getBegin(), gTimeZone).substring(0, 10);
                eTime = dateTrans.getStringTime(et.getTimeInMillis(), gTimeZone).substring(0, 10);
            }
            // Whole days from the start date to the end date; the event goes under offset + 1
            // keys, one per covered date, including dates outside the shown week that no cell will
            // read.
            int offset = dateTrans.getDaySub(sTime, eTime);
            for (int i = 0; i < offset + 1; i++) {
                // The date is advanced by hand: a day number past getMaxDay wraps into the next
                // month and month 13 into the next year. For a start on day 30 of month 12 with
                // offset 2, the keys are days 30 and 31 of month 12, then day 1 of month 1 of the
                // following year.
                int y = Integer.parseInt(sTime.substring(0, 4));
                int m = Integer.parseInt(sTime.substring(5, 7));
                int d = Integer.parseInt(sTime.substring(8, 10)) + i;
                if (d > dateTrans.getMaxDay(m, y)) {
                    d = d - dateTrans.getMaxDay(m, y);
                    m = m + 1;
                    if (m > 12) {
                        y = y + 1;
                        m = 1;
                    }
                }
                // Key layout must match the strings addView cuts from getStringTime, or the event
                // is stored under a key no cell reads.
                String str = y + "-" + dateTrans.changeDate(m) + "-" + dateTrans.changeDate(d);
                // Get-or-create: a list is made only when the key is new, and it is put back after
                // the item is added.
                ArrayList<DOEvent> list = mAllData1.get(str);
                if (list == null) {
                    list = new ArrayList<>();

                }
                list.add(event);
                mAllData1.put(str, list);
            }
        }
        //拿当前选择周的第一天和当前周的最后一天时间戳
        GregorianCalendar calc11 = (GregorianCalendar) mViewDateUtil.getGc1().clone();
        GregorianCalendar calc77 = (GregorianCalendar) mViewDateUtil.getGc7().clone();
        calc11.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        calc77.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        calc11.set(Calendar.HOUR, 0);//默认情况下12小时制, [0]
        calc11.set(Calendar.HOUR_OF_DAY, 0); //24小时制,[0]
        calc11.set(Calendar.MINUTE, 0); //[0]
        calc11.set(Calendar.MILLISECOND, 0); //[0]

        calc77.set(Calendar.HOUR, 11);
        calc77.set(Calendar.HOUR_OF_DAY, 23);
        calc77.set(Calendar.MINUTE, 59);
        calc77.set(Calendar.MILLISECOND, 999);
        String sTime = "";
        //传入当前选择周的第一天日期，取出当前周的所有任务
        sTime = dateTrans.getStringTime(calc11.getTimeInMillis(), gTimeZone).substring(0, 10);
        // Key "1" turns tasks on and key "2" turns notes on; both values are unboxed directly, so
        // the map must contain both keys.
        Map<String, Boolean> showStateMap = CustomizeTabBarHelper.getShowState(context);
        if (showStateMap.get("1")) {
            // Returns the week's tasks from the first-day date onward, with completed ones
            // included per the setting.
            ArrayList<Tasksdao> TasksList = db.getWeekTasksNew(sTime, doSetting.gettShowCompleted(), userID);
            for (int s = 0; s < TasksList.size(); s++) {
                Tasksdao tasksdao = TasksList.get(s);
                // Tasks carry their own date key, which must be in the same format as the event
                // keys to reach a cell.
                String stringTime = tasksdao.getKeyString();
                DOEvent tasks = new DOEvent();
                // Fields are copied only for rows with isType 1; the DOEvent is added to its day
                // in every case.
                if (tasksdao.getIsType() == 1) {//是task
                    tasks.isTask(1);
                    String priority = tasksdao.getTpPriority();
                    // A 0 in the second position is dropped and only the third character kept, so
                    // "A05" becomes "A5" and "A012" becomes "A1"; strings with a 0 there need at
                    // least three characters.
                    if (priority.charAt(1) == '0') {
                        priority = priority.charAt(0) + priority.substring(2, 3);//去掉优先级第二位的0
                    }
                    tasks.setTaskPriority(priority);
                    tasks.setTaskLocalPk(tasksdao.getTpLocalPK());
                    tasks.setTaskStatus(tasksdao.getTpStatus());
                    tasks.setTitle(tasksdao.getTpTitle());
                    tasks.setTaskProjectNum(tasksdao.getNum());
                    tasks.setTaskProject(tasksdao.getTpIsProject());
                    tasks.setSub_tasks(tasksdao.getSub_tasks());
                    tasks.setTaskLocalFk(tasksdao.getTpLocalFK());
                }
                ArrayList<DOEvent> list2 = null;
                list2 = mAllData1.get(stringTime);
                if (list2 == null) {
                    list2 = new ArrayList<>();
                }
                list2.add(tasks);
                mAllData1.put(stringTime, list2);
            }
        }

        if (showStateMap.get("2")) {
            // Notes for the week starting at sTime; each is keyed by the UTC date of its stored
            // time, unlike timed events, which use gTimeZone.
            ArrayList<Notesdao> NoteList = db.getWeekNotes(sTime, userID);
            for (int y = 0; y < NoteList.size(); y++) {
                DOEvent note = new DOEvent();
                note.setNote(1);
                note.setNoteLocalPk(NoteList.get(y).getLocalPK());
                note.setTitle(NoteList.get(y).getTitle());
                note.setDescription(NoteList.get(y).getContent());
                String stringTime = DateTrans.getUtcStringTime(NoteList.get(y).getDate()).substring(0, 10);//时间戳转字符串
                ArrayList<DOEvent> list2 = null;
                list2 = mAllData1.get(stringTime);
                if (list2 == null) {
                    list2 = new ArrayList<>();
                }
                list2.add(note);
                mAllData1.put(stringTime, list2);
            }
        }
    }

    /**
     * Binds the seven cells, registers this object for their taps and long presses, and picks the
     * light or dark empty images. Any exception is printed and ends the remaining setup, leaving
     * the fields after the failing lookup null.
     */
    public void initView() {
//!!!!!!初始化显示内容
        try {
            flag = mView.findViewById(R.id.flag_draw_or);

            week_layout1 = mView.findViewById(R.id.week_layout1);
            empty_view1 = mView.findViewById(R.id.empty_view1);
            top_layout1 = mView.findViewById(R.id.week_fir_rl);
            day1_tv = mView.findViewById(R.id.day1_tv);
            week1_tv = mView.findViewById(R.id.week1_tv);
            event1_tv = mView.findViewById(R.id.event_num1_tv);
            task1_tv = mView.findViewById(R.id.task_num1_tv);
            note1_tv = mView.findViewById(R.id.note_num1_tv);
            event1_iv = mView.findViewById(R.id.event1_iv);
            task1_iv = mView.findViewById(R.id.task1_iv);
            note1_iv = mView.findViewById(R.id.note1_iv);
            frameLayout1 = mView.findViewById(R.id.week_framlayout1_fl);

            week_layout2 = mView.findViewById(R.id.week_layout2);
            empty_view2 = mView.findViewById(R.id.empty_view2);
            top_layout2 = mView.findViewById(R.id.week_sec_rl);
            day2_tv = mView.findViewById(R.id.day2_tv);
            week2_tv = mView.findViewById(R.id.week2_tv);
            event2_tv = mView.findViewById(R.id.event_num2_tv);
            task2_tv = mView.findViewById(R.id.task_num2_tv);
            note2_tv = mView.findViewById(R.id.note_num2_tv);
            event2_iv = mView.findViewById(R.id.event2_iv);
            task2_iv = mView.findViewById(R.id.task2_iv);
            note2_iv = mView.findViewById(R.id.note2_iv);
            frameLayout2 = mView.findViewById(R.id.week_framlayout2_fl);

            week_layout3 = mView.findViewById(R.id.week_layout3);
            empty_view3 = mView.findViewById(R.id.empty_view3);
            top_layout3 = mView.findViewById(R.id.week_thir_rl);
            day3_tv = mView.findViewById(R.id.day3_tv);
            week3_tv = mView.findViewById(R.id.week3_tv);
            event3_tv = mView.findViewById(R.id.event_num3_tv);
            task3_tv = mView.findViewById(R.id.task_num3_tv);
            note3_tv = mView.findViewById(R.id.note_num3_tv);
            event3_iv = mView.findViewById(R.id.event3_iv);
            task3_iv = mView.findViewById(R.id.task3_iv);
            note3_iv = mView.findViewById(R.id.note3_iv);
            frameLayout3 = mView.findViewById(R.id.week_framlayout3_fl);

            week_layout4 = mView.findViewById(R.id.week_layout4);
            empty_view4 = mView.findViewById(R.id.empty_view4);
            top_layout4 = mView.findViewById(R.id.week_four_rl);
            day4_tv = mView.findViewById(R.id.day4_tv);
            week4_tv = mView.findViewById(R.id.week4_tv);
            event4_tv = mView.findViewById(R.id.event_num4_tv);
            task4_tv = mView.findViewById(R.id.task_num4_tv);
            note4_tv = mView.findViewById(R.id.note_num4_tv);
            event4_iv = mView.findViewById(R.id.event4_iv);
            task4_iv = mView.findViewById(R.id.task4_iv);
            note4_iv = mView.findViewById(R.id.note4_iv);
            frameLayout4 = mView.findViewById(R.id.week_framlayout4_fl);

            week_layout5 = mView.findViewById(R.id.week_layout5);
            empty_view5 = mView.findViewById(R.id.empty_view5);
            top_layout5 = mView.findViewById(R.id.week_fiv_rl);
            day5_tv = mView.findViewById(R.id.day5_tv);
            week5_tv = mView.findViewById(R.id.week5_tv);
            event5_tv = mView.findViewById(R.id.event_num5_tv);
            task5_tv = mView.findViewById(R.id.task_num5_tv);
            note5_tv = mView.findViewById(R.id.note_num5_tv);
            event5_iv = mView.findViewById(R.id.event5_iv);
            task5_iv = mView.findViewById(R.id.task5_iv);
            note5_iv = mView.findViewById(R.id.note5_iv);
            frameLayout5 = mView.findViewById(R.id.week_framlayout5_fl);

            week_layout6 = mView.findViewById(R.id.week_layout6);
            empty_view6 = mView.findViewById(R.id.empty_view6);
            top_layout6 = mView.findViewById(R.id.week_six_rl);
            day6_tv = mView.findViewById(R.id.day6_tv);
            week6_tv = mView.findViewById(R.id.week6_tv);
            event6_tv = mView.findViewById(R.id.event_num6_tv);
            task6_tv = mView.findViewById(R.id.task_num6_tv);
            note6_tv = mView.findViewById(R.id.note_num6_tv);
            event6_iv = mView.findViewById(R.id.event6_iv);
            task6_iv = mView.findViewById(R.id.task6_iv);
            note6_iv = mView.findViewById(R.id.note6_iv);
            frameLayout6 = mView.findViewById(R.id.week_framlayout6_fl);

            week_layout7 = mView.findViewById(R.id.week_layout7);
            empty_view7 = mView.findViewById(R.id.empty_view7);
            top_layout7 = mView.findViewById(R.id.week_sev_rl);
            day7_tv = mView.findViewById(R.id.day7_tv);
            week7_tv = mView.findViewById(R.id.week7_tv);
            event7_tv = mView.findViewById(R.id.event_num7_tv);
            task7_tv = mView.findViewById(R.id.task_num7_tv);
            note7_tv = mView.findViewById(R.id.note_num7_tv);
            event7_iv = mView.findViewById(R.id.event7_iv);
            task7_iv = mView.findViewById(R.id.task7_iv);
            note7_iv = mView.findViewById(R.id.note7_iv);
            frameLayout7 = mView.findViewById(R.id.week_framlayout7_fl);

            // Whole-cell taps go to onClick and long presses to onLongClick; rows inside a cell
            // get their own listeners in addView.
            week_layout1.setOnClickListener(this);
            week_layout2.setOnClickListener(this);
            week_layout3.setOnClickListener(this);
            week_layout4.setOnClickListener(this);
            week_layout5.setOnClickListener(this);
            week_layout6.setOnClickListener(this);
            week_layout7.setOnClickListener(this);
            week_layout1.setOnLongClickListener(this);
            week_layout2.setOnLongClickListener(this);
            week_layout3.setOnLongClickListener(this);
            week_layout4.setOnLongClickListener(this);
            week_layout5.setOnLongClickListener(this);
            week_layout6.setOnLongClickListener(this);
            week_layout7.setOnLongClickListener(this);
            // Each cell has its own empty image, in a dark and a light set.
            if (MyApplication.isDarkMode) {
                empty_view1.setImageResource(R.drawable.dark_qsq_empty_week_1);
                empty_view2.setImageResource(R.drawable.dark_qsq_empty_week_2);
                empty_view3.setImageResource(R.drawable.dark_qsq_empty_week_3);
                empty_view4.setImageResource(R.drawable.dark_qsq_empty_week_4);
                empty_view5.setImageResource(R.drawable.dark_qsq_empty_week_5);
                empty_view6.setImageResource(R.drawable.dark_qsq_empty_week_6);
                empty_view7.setImageResource(R.drawable.dark_qsq_empty_week_7);
            } else {
                empty_view1.setImageResource(R.drawable.qsq_empty_week_1);
                empty_view2.setImageResource(R.drawable.qsq_empty_week_2);
                empty_view3.setImageResource(R.drawable.qsq_empty_week_3);
                empty_view4.setImageResource(R.drawable.qsq_empty_week_4);
                empty_view5.setImageResource(R.drawable.qsq_empty_week_5);
                empty_view6.setImageResource(R.drawable.qsq_empty_week_6);
                empty_view7.setImageResource(R.drawable.qsq_empty_week_7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //给每一天填充显示的数据
    public void addView(RelativeLayout week_layout1, ImageView tv_no_info_iv, RelativeLayout top_layout1, FrameLayout frameLayout1, GregorianCalendar tempTime, ImageView event1_iv, TextView event1_tv, ImageView task1_iv, TextView task1_tv, ImageView note1_iv, TextView note1_tv, TextView day1_tv, TextView week1_tv, int layoutNum) {
        // Old rows are removed first, so a refresh redraws the cell instead of stacking copies.
        frameLayout1.removeAllViews();
        int event_num = 0, task_num = 0, note_num = 0;

        // Sets the zone on the shared day calendar itself, not on a copy, so later readers see
        // gTimeZone too.
        tempTime.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        String dateStr = dateTrans.getStringTime(tempTime.getTimeInMillis(), gTimeZone).substring(0, 10);
        // Built with the same changeDate padding as the keys, so it compares equal to the cell's
        // date string on today's cell.
        String nowDate = now_year + "-" + dateTrans.changeDate(now_month) + "-" + dateTrans.changeDate(now_day);
        String currUserDate = dateTrans.getStringTime(tempTime.getTimeInMillis(), gTimeZone).substring(0, 10);

        // Today takes priority over the alternating shades and the normal label colors.
        boolean isToday = nowDate.equals(currUserDate);

        int bgColor;
        if (isToday) {
            bgColor = Color.argb(89, 183, 163, 255);
        } else {
            // Odd and even layoutNum values alternate two shades from the light or dark palette.
            if (layoutNum % 2 == 1) {
                bgColor = MyApplication.isDarkMode ? context.getResources().getColor(R.color.week_bg_dark_color1) : context.getResources().getColor(R.color.week_bg_color1);
            } else {
                bgColor = MyApplication.isDarkMode ? context.getResources().getColor(R.color.week_bg_dark_color2) : context.getResources().getColor(R.color.week_bg_color2);
            }
        }

        ((GradientDrawable) week_layout1.getBackground()).setColor(bgColor);

        if (isToday) {
            day1_tv.setTextColor(Color.rgb(244, 154, 25));
            week1_tv.setTextColor(Color.rgb(244, 154, 25));
        } else {
            if (MyApplication.isDarkMode) {
                day1_tv.setTextColor(context.getResources().getColor(R.color.main_text_color_dark));
                week1_tv.setTextColor(context.getResources().getColor(R.color.main_text_color_dark));
            } else {
                day1_tv.setTextColor(context.getResources().getColor(R.color.main_text_color));
                week1_tv.setTextColor(context.getResources().getColor(R.color.main_text_color));
            }
        }

        // The header height follows dip18, so it grows with the larger font setting.
        RelativeLayout.LayoutParams top_layout1_rlp = (RelativeLayout.LayoutParams) top_layout1.getLayoutParams();
        top_layout1_rlp.height = dip18;
        top_layout1.requestLayout();

        // A day without a key shows the empty image; every stored list holds at least one item,
        // because getData creates a list only to add to it.
        ArrayList<DOEvent> list = mAllData1.get(dateStr);
        if (list != null) {
            tv_no_info_iv.setVisibility(View.GONE);
            FrameLayout fl_temp = new FrameLayout(context);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, list.size() * dip18);
            fl_temp.setLayoutParams(lp1);
            for (int j = 0; j < list.size(); j++) {
                final DOEvent event = list.get(j);
                // Each row is inflated fresh, so styles and listeners never carry over between
                // items.
                View view = View.inflate(context, R.layout.month_item_view, null);
                TextView tv = view.findViewById(R.id.tv);
                tv.setTypeface(typeface);
                if (MyApplication.isDarkMode) {
                    tv.setTextColor(Color.rgb(235, 232, 247));
                } else {
                    tv.setTextColor(Color.rgb(44, 30, 96));
                }
                // Single-line mode shows the newline inside the time-and-title strings as a space,
                // so both parts share one line.
                tv.setSingleLine(true);
                if (fontSize == 0) {
                    tv.setTextSize(10);
                } else if (fontSize == 2) {
                    tv.setTextSize(14);
                } else {
                    tv.setTextSize(12);
                }

                // Rows are indented 2 dp and stacked by index times dip18 since the FrameLayout
                // does no stacking itself.
                view.setX(dip1 * 2);
                view.setY(j * dip18);

                // Events draw either as a colored bar for all-day or multi-day items or as start
                // time plus title.
                if (event.isEvent() == 1) {
                    String temtitle = event.getTitle();
                    if (TextUtils.isEmpty(temtitle)) {
                        temtitle = "No title";
                    }
                    event_num++;
                    int calendar_color2Show;//事件显示的颜色
                    int eventColor = event.getEventColor();
                    // An event color of 0 means none is set, so the calendar's color is used
                    // instead.
                    if (eventColor == 0) {
                        calendar_color2Show = DescColorHelper.getCalendarColor2Show(context, event.getCalendar_color(), 1);
                    } else {
                        calendar_color2Show = DescColorHelper.getEventColor2Show(context, eventColor, 1);
                    }

                    // The "<<" prefix marks rows flagged by getIs_pre.
                    if (event.getIs_pre() == 1) {
                        temtitle = "<<" + temtitle;
                    }

                    // getRightOfTitle receives the text view, the title and a width of (dayWidth +
                    // 35 dp) / 2 pixels to fit the title into.
                    if (event.getIs_next() == 1) {
                        temtitle = Utils.getRightOfTitle(context, 10, tv, temtitle,
                                (dayWidth + Utils.dip2px(context, 35)) / 2);
                    }
                    View left_tv = view.findViewById(R.id.left_tv);
                    int roundRadius = Utils.dip2px(context, 2);
                    // The bar is two shapes side by side: a strip rounded on the left in the solid
                    // color and the text background rounded on the right.
                    if (event.getWeekAll() == 1) {//全天或跨天事件
                        left_tv.setVisibility(View.VISIBLE);
// 							两个角的shape显示不同的颜色拼接成一个长条形
                        ShapeAppearanceModel shapeappearancemodel = ShapeAppearanceModel.builder().setTopLeftCornerSize(roundRadius).setBottomLeftCornerSize(roundRadius).build();
                        MaterialShapeDrawable shape = new MaterialShapeDrawable(shapeappearancemodel);
                        shape.setFillColor(ColorStateList.valueOf(calendar_color2Show));
                        left_tv.setBackground(shape);

                        ShapeAppearanceModel shapeappearancemodel2 = ShapeAppearanceModel.builder().setTopRightCornerSize(roundRadius).setBottomRightCornerSize(roundRadius).build();
                        MaterialShapeDrawable shape2 = new MaterialShapeDrawable(shapeappearancemodel2);
                        float[] hsv = new float[3];
                        Color.colorToHSV(calendar_color2Show, hsv);
                        // HSVToColor with alpha 100 keeps the same hue at about 39 percent opacity
                        // for the bar body beside the solid strip.
                        shape2.setFillColor(ColorStateList.valueOf(Color.HSVToColor(100, hsv)));
                        tv.setBackground(shape2);

                        tv.setPadding(Utils.dip2px(context, 1), 0, 0, 0);

                        tv.setText(temtitle);

                    } else {
                        left_tv.setVisibility(View.GONE);

                        // Timed events show "start\ntitle"; the index of the newline splits the
                        // spans, so for "09:30\nStandup" index_of is 5, the time gets color, 11 dp
                        // size and bold over 0 to 5, and span_7 covers the rest.
                        String start = sdf.format(new Date(event.getBegin()));//时间
                        String str = DateFormatHelper.set24hour(start) + "\n" + temtitle;

                        SpannableString spannableText = new SpannableString(str);
                        ForegroundColorSpan span_color_56 = new ForegroundColorSpan(calendar_color2Show);
                        int index_of = str.indexOf("\n");
                        spannableText.setSpan(span_color_56, 0, index_of, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色

                        int start_size1 = 0;
                        int end_size1 = index_of;
                        spannableText.setSpan(span_2, start_size1, end_size1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小

                        //标题字体颜色
                        spannableText.setSpan(span_7, index_of, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableText.setSpan(span, 0, index_of, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体粗细
                        tv.setText(spannableText);
                    }
                    ((LinearLayout.LayoutParams) tv.getLayoutParams()).rightMargin = Utils.dip2px(context, 4);
                    tv.requestLayout();

                } else if (event.getTask() == 1) {
                    // Task rows show "priority\ntitle"; project tasks append their count in
                    // parentheses, which reads (0) once the task has status 4.
                    task_num++;
                    String tmp = event.getTaskPriority();
                    String title = event.getTitle();
                    if (event.isTaskProject() == 1) {
                        int num = event.getTaskProjectNum();
                        if (event.getTaskStatus() == 4) {
                            num = 0;
                        }

                        title = title + "(" + num + ")";
                    }
                    String str = tmp + "\n" + title;
                    SpannableString spannableText = new SpannableString(str);
                    int index_of = str.indexOf("\n");
                    // Status 4 greys the whole row and strikes through the title after the
                    // newline; other tasks get an orange priority and normal title color.
                    if (event.getTaskStatus() == 4) {
                        spannableText.setSpan(span_3, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
                        spannableText.setSpan(span_4, index_of + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//删除线
                    } else {
                        spannableText.setSpan(span_1, 0, index_of, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
                        spannableText.setSpan(span_7, index_of + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//标题字体颜色
                    }
                    tv.setText(spannableText);
                } else if (event.getTask() == 2) {
                    task_num++;
                    String str = "ima" + "\n" + event.getTitle();
                    int index_of = str.indexOf("\n");
                    SpannableString spannableText = new SpannableString(str);
                    if (event.getTaskStatus() == 0) {
                        spannableText.setSpan(span_3, index_of + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
                        spannableText.setSpan(span_4, index_of + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//删除线
                        spannableText.setSpan(span_6, 0, index_of, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableText.setSpan(span_5, 0, index_of, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//google task图标
                    }

                } else if (event.isNote() == 1) {
                    note_num++;
                    String str = HtmlTagsUtils.getNoteContent(event.getTitle(), event.getDescription(), false);
                    if (TextUtils.isEmpty(str)) {
                        str = context.getResources().getString(R.string.no_content);
                    }
                    SpannableString spannableText = new SpannableString(str);
                    spannableText.setSpan(span_7, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_calendar_note, null);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    tv.setCompoundDrawablePadding(Utils.dip2px(context, 4));
                    tv.setText(spannableText);
                }
                // Long titles are cut at the end with an ellipsis instead of wrapping.
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                view.setLayoutParams(pp);
                // Type 1 tasks with a non-empty subtask JSON array get a marker counting
                // unfinished subtasks.
                if (event.getTask() == 1) {
                    if (event.getSub_tasks() != null && !"".equals(event.getSub_tasks())) {
                        RelativeLayout sub_task_layout = view.findViewById(R.id.sub_task_layout);
                        TextView sub_task_tv = view.findViewById(R.id.sub_task_tv);
                        ImageView sub_task_iv = view.findViewById(R.id.sub_task_iv);
                        sub_task_layout.setVisibility(View.VISIBLE);
                        // fastjson maps the stored JSON array onto SubTaskDao objects; a subtask
                        // counts as unfinished while isStatus is false.
                        ArrayList<SubTaskDao> subTaskDaoList = (ArrayList<SubTaskDao>) JSON.parseArray(event.getSub_tasks(), SubTaskDao.class);
                        int uncomplelte_number = 0;
                        for (SubTaskDao subTaskDao : subTaskDaoList) {
                            if (!subTaskDao.isStatus()) {
                                uncomplelte_number++;
                            }
                        }
                        if (MyApplication.isDarkMode) {
                            sub_task_iv.setImageResource(R.drawable.calendar_subtask_complete_dark);
                        } else {
                            sub_task_iv.setImageResource(R.drawable.calendar_subtask_complete);
                        }
                        // "+N" is shown only for unfinished subtasks on a task without status 4;
                        // otherwise the finished icon appears, so a finished task with 2 open
                        // subtasks still shows the icon.
                        if (uncomplelte_number > 0) {
                            if (event.getTaskStatus() != 4) {
                                sub_task_tv.setText("+" + uncomplelte_number);
                                if (fontSize == 0) {
                                    sub_task_tv.setTextSize(10);
                                } else if (fontSize == 2) {
                                    sub_task_tv.setTextSize(14);
                                } else {
                                    sub_task_tv.setTextSize(12);
                                }
                                sub_task_tv.setVisibility(View.VISIBLE);
                                sub_task_iv.setVisibility(View.GONE);
                            } else {
                                sub_task_iv.setVisibility(View.VISIBLE);
                                sub_task_tv.setVisibility(View.GONE);
                            }
                        } else {
                            sub_task_iv.setVisibility(View.VISIBLE);
                            sub_task_tv.setVisibility(View.GONE);
                        }
                    }

                }

                fl_temp.addView(view);
                // Long-pressing a row opens the same add popup as long-pressing its cell, for the
                // cell's day.
                view.setOnLongClickListener(arg0 -> {
                    int offsetup = 0;
                    if (layoutNum == 1 || layoutNum == 4) {
                        offsetup = Utils.dip2px(context, 20);
                    }
                    showAddType(tempTime, top_layout1, offsetup);
                    return true;
                });
                // A single tap schedules mLongPressRunnable 200 ms later to open the item; a
                // second tap under 250 ms after the first cancels it and opens the day view. With
                // taps at 0 and 180 ms, the first posts the open for 200 ms and the second sees a
                // 180 ms gap, removes the pending open and calls toDayFragment.
                view.setOnClickListener(arg0 -> {
                    mLastTime = mCurTime;
                    mCurTime = System.currentTimeMillis();
                    if (mCurTime - mLastTime < 250L) {
                        handler.removeCallbacks(mLongPressRunnable);
                        hand_num = 0;
                        if (activityInterface != null) {
                            activityInterface.toDayFragment(tempTime);
                        }
                    } else {
                        // hand_num stays 1 until mLongPressRunnable runs or is cancelled, so further taps cannot
                        // queue a second open in the meantime.
                        if (hand_num == 0) {
                            hand_num = 1;
                            doevent = event;
                            handler.postDelayed(mLongPressRunnable, 200L);
                        }
                    }
                });
            }
            // Counts are per kind; each badge pair is shown only when its count is above zero.
            if (event_num == 0) {
                event1_iv.setVisibility(View.GONE);
                event1_tv.setVisibility(View.GONE);
            } else {
                event1_iv.setVisibility(View.VISIBLE);
                event1_tv.setVisibility(View.VISIBLE);
                event1_tv.setText(event_num + "");
            }

            if (task_num == 0) {
                task1_iv.setVisibility(View.GONE);
                task1_tv.setVisibility(View.GONE);
            } else {
                task1_iv.setVisibility(View.VISIBLE);
                task1_tv.setVisibility(View.VISIBLE);
                task1_tv.setText(task_num + "");
            }

            if (note_num == 0) {
                note1_iv.setVisibility(View.GONE);
                note1_tv.setVisibility(View.GONE);
            } else {
                note1_iv.setVisibility(View.VISIBLE);
                note1_tv.setVisibility(View.VISIBLE);
                note1_tv.setText(note_num + "");
            }
            // Badge icons and text are re-set on every draw to follow the current dark mode flag.
            if (MyApplication.isDarkMode) {
                event1_iv.setImageResource(R.drawable.calendar_week_event_dark);
                task1_iv.setImageResource(R.drawable.calendar_week_task_dark);
                note1_iv.setImageResource(R.drawable.calendar_week_note_dark);

                event1_tv.setTextColor(Color.argb(193, 255, 255, 255));
                task1_tv.setTextColor(Color.argb(193, 255, 255, 255));
                note1_tv.setTextColor(Color.argb(193, 255, 255, 255));
            } else {
                event1_iv.setImageResource(R.drawable.calendar_week_event);
                task1_iv.setImageResource(R.drawable.calendar_week_task);
                note1_iv.setImageResource(R.drawable.calendar_week_note);

                event1_tv.setTextColor(Color.argb(193, 58, 45, 106));
                task1_tv.setTextColor(Color.argb(193, 58, 45, 106));
                note1_tv.setTextColor(Color.argb(193, 58, 45, 106));
            }

            // The row block is added after all rows exist, under the cell's cleared frame.
            frameLayout1.addView(fl_temp);

        } else {
            // All badges are hidden here, since the views may still show counts from an earlier
            // draw of the same cell.
            event1_iv.setVisibility(View.GONE);
            event1_tv.setVisibility(View.GONE);
            task1_iv.setVisibility(View.GONE);
            task1_tv.setVisibility(View.GONE);
            note1_iv.setVisibility(View.GONE);
            note1_tv.setVisibility(View.GONE);
            tv_no_info_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.week_layout1:
                doubleClick(mViewDateUtil.getGc1());
                break;
            case R.id.week_layout2:
                if (isShowHorizontalWeek) {
                    doubleClick(mViewDateUtil.getGc3());
                } else {
                    doubleClick(mViewDateUtil.getGc2());
                }
                break;
            case R.id.week_layout3:
                if (isShowHorizontalWeek) {
                    doubleClick(mViewDateUtil.getGc5());
                } else {
                    doubleClick(mViewDateUtil.getGc3());
                }
                break;
            case R.id.week_layout4:
                if (isShowHorizontalWeek) {
                    doubleClick(mViewDateUtil.getGc2());
                } else {
                    doubleClick(mViewDateUtil.getGc4());
                }
                break;
            case R.id.week_layout5:
                if (isShowHorizontalWeek) {
                    doubleClick(mViewDateUtil.getGc4());
                } else {
                    doubleClick(mViewDateUtil.getGc5());
                }
                break;
            case R.id.week_layout6:
                doubleClick(mViewDateUtil.getGc6());
                break;
            case R.id.week_layout7:
                doubleClick(mViewDateUtil.getGc7());
                break;
        }
    }

    //双击跳转到日视图
    public void doubleClick(GregorianCalendar tempTime) {
        mLastTime = mCurTime;
        mCurTime = System.currentTimeMillis();
        if (mCurTime - mLastTime < 250L) {
            if (activityInterface != null) {
                activityInterface.toDayFragment(tempTime);
            }
        }
    }

    /**
     * Opens the item stored in doevent after a single tap: events in EventDetailActivity or an
     * old-style dialog, type 1 tasks in TaskView, and every other item in NoteView by its note
     * key.
     */
    public Runnable mLongPressRunnable = new Runnable() {

        @Override
        public void run() {
            // Clearing the flag first lets the next single tap schedule another open.
            hand_num = 0;
            if (doevent.isEvent() == 1) {
                if (MyApplication.isUseNewStyle) {//新风格
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("doEvent", doevent);
                    context.startActivity(intent);
                } else {//旧风格
                    View view = View.inflate(context, R.layout.event_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The dialog is shown before ShowEventDialog fills it, and this object is
                    // passed so the dialog can ask for a refresh.
                    new ShowEventDialog(context, alertDialog, doSetting).showDialog(view, doevent, AddWeekView.this);
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                }
            } else if (doevent.getTask() == 1) {
                Intent intent = new Intent(context, TaskView.class);
                Bundle bundle = new Bundle();
                bundle.putString("tpLocalPK", doevent.getTaskLocalPk());
                // Project value 2 also passes the parent key as "pk".
                if (doevent.isTaskProject() == 2) {
                    bundle.putString("pk", doevent.getTaskLocalFk());
                }
                bundle.putInt("update", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putString("localpk", doevent.getNoteLocalPk());
                b.putInt("update", 1);
                i.setClass(context, NoteView.class);
                i.putExtras(b);
                context.startActivity(i);
            }
        }
    };

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.week_layout1:
                showAddType(mViewDateUtil.getGc1(), top_layout1, Utils.dip2px(context, 20));
                break;
            case R.id.week_layout2:
                if (isShowHorizontalWeek) {
                    showAddType(mViewDateUtil.getGc3(), top_layout2, 0);
                } else {
                    showAddType(mViewDateUtil.getGc2(), top_layout2, 0);
                }
                break;
            case R.id.week_layout3:
                if (isShowHorizontalWeek) {
                    showAddType(mViewDateUtil.getGc5(), top_layout3, 0);
                } else {
                    showAddType(mViewDateUtil.getGc3(), top_layout3, 0);
                }
                break;
            case R.id.week_layout4:
                if (isShowHorizontalWeek) {
                    showAddType(mViewDateUtil.getGc2(), top_layout4, Utils.dip2px(context, 20));
                } else {
                    showAddType(mViewDateUtil.getGc4(), top_layout4, Utils.dip2px(context, 20));
                }
                break;
            case R.id.week_layout5:
                if (isShowHorizontalWeek) {
                    showAddType(mViewDateUtil.getGc4(), top_layout5, 0);
                } else {
                    showAddType(mViewDateUtil.getGc5(), top_layout5, 0);
                }
                break;
            case R.id.week_layout6:
                showAddType(mViewDateUtil.getGc6(), top_layout6, 0);
                break;
            case R.id.week_layout7:
                showAddType(mViewDateUtil.getGc7(), top_layout7, 0);
                break;
        }

        // Returning false leaves the long press unconsumed, so lifting the finger also delivers
        // onClick, which records a tap time in doubleClick.
        return false;
    }

    /**
     * Shows an add menu for one day: position 0 starts a new task, 1 a new note, 2 an all-day
     * event and 3 upward a timed event.
     */
    public void intent(final GregorianCalendar tempTime) {
        final Dialog menuDialog = new Dialog(context);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View menuView = context.getLayoutInflater().inflate(R.layout.addnew, null);

        AddNewAdapter myAdapter = new AddNewAdapter(context, eHourStart, eHourEnd, true);
        ListView listView = menuView.findViewById(R.id.addnew_lv);
        listView.setAdapter(myAdapter);
        listView.setDivider(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The menu closes before any screen is started, so it does not stay behind the new
                // activity.
                menuDialog.dismiss();
                CalendarHelper calendarHelper = new CalendarHelper();
                // Visible calendars are read on every tap; an empty list blocks both event choices
                // with the no-calendar dialog.
                ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(context, 500);
                //任务
                if (position == 0) {
                    intent.setClass(context, TaskView.class);
                    bundle.putLong("startdate", tempTime.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }//便签
                else if (position == 1) {
                    intent.setClass(context, NoteView.class);
                    bundle.putLong("startdate", tempTime.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }//全天事件
                else if (position == 2) {
                    if (calendars.size() > 0) {
                        intent.setClass(context, EventView.class);
                        // The default calendar id is parsed here, so a non-numeric setting ends
                        // this tap with a NumberFormatException.
                        bundle.putInt("setting",
                                Integer.parseInt(eDefaultCalendarId));
                        bundle.putInt("allday", 1);
                        bundle.putString("title", "");
                        bundle.putInt("halfHour", 0);
                        bundle.putSerializable("calendar", tempTime);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Utils.isNoCalendarDialog(context);
                    }
                }//单次事件
                else {
                    if (calendars.size() > 0) {
                        intent.setClass(context, EventView.class);
                        // Positions from 3 map to hours starting at eHourStart: with eHourStart 8,
                        // position 3 is 08:00 and position 5 is 10:00. The fields are set on the
                        // passed calendar itself, so the caller's object keeps the new time.
                        tempTime.set(Calendar.HOUR_OF_DAY, eHourStart + position - 3);
                        tempTime.set(Calendar.MINUTE, 0);
                        tempTime.set(Calendar.SECOND, 0);
                        tempTime.set(Calendar.MILLISECOND, 0);
                        bundle.putInt("setting",
                                Integer.parseInt(eDefaultCalendarId));
                        bundle.putInt("allday", 0);
                        bundle.putInt("halfHour", 0);
                        bundle.putString("title", "");
                        bundle.putSerializable("calendar", tempTime);
                        intent.putExtras(bundle);

                        context.startActivity(intent);
                    } else {
                        Utils.isNoCalendarDialog(context);
                    }
                }
            }
        });
        menuDialog.setContentView(menuView);
        menuDialog.show();
    }

    //设置每一天的日期
    public void addTextToDayText(TextView day1_tv2, TextView day2_tv2, TextView day3_tv2, TextView day4_tv2, TextView day5_tv2, TextView day6_tv2, TextView day7_tv2) {
        day1_tv2.setText(Utils.formatNumString(context, mViewDateUtil.getGc1().get(Calendar.DAY_OF_MONTH)));
        day2_tv2.setText(Utils.formatNumString(context, mViewDateUtil.getGc2().get(Calendar.DAY_OF_MONTH)));
        day3_tv2.setText(Utils.formatNumString(context, mViewDateUtil.getGc3().get(Calendar.DAY_OF_MONTH)));
        day4_tv2.setText(Utils.formatNumString(context, mViewDateUtil.getGc4().get(Calendar.DAY_OF_MONTH)));
        day5_tv2.setText(Utils.formatNumString(context, mViewDateUtil.getGc5().get(Calendar.DAY_OF_MONTH)));
        day6_tv2.setText(Utils.formatNumString(context, mViewDateUtil.getGc6().get(Calendar.DAY_OF_MONTH)));
        day7_tv2.setText(Utils.formatNumString(context, mViewDateUtil.getGc7().get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * 设置每一天的星期数
     */
    public void addTextToWeekText(TextView week1_tv2, TextView week2_tv2, TextView week3_tv2, TextView week4_tv2, TextView week5_tv2, TextView week6_tv2, TextView week7_tv2) {
        week1_tv2.setText(mWeeks[0]);
        week2_tv2.setText(mWeeks[1]);
        week3_tv2.setText(mWeeks[2]);
        week4_tv2.setText(mWeeks[3]);
        week5_tv2.setText(mWeeks[4]);
        week6_tv2.setText(mWeeks[5]);
        week7_tv2.setText(mWeeks[6]);
    }


    @Override
    public void viewRefresh() {
        handler.post(mRunnable2);
    }

    private PopupWindow popupWindow = null;
    private View popup_view;

    /**
     * Offers new event, task or note for the day in clickTmp. With both tasks and notes switched
     * off it skips the popup and starts a timed event directly; otherwise it shows a popup above
     * anchorView, dims the activity window and lists only the enabled kinds.
     */
    private void showAddType(final GregorianCalendar clickTmp, final RelativeLayout anchorView, int offsetup) {
        Map<String, Boolean> showStateMap = CustomizeTabBarHelper.getShowState(context);
        // Both map keys are unboxed directly, so a missing key ends this call with an exception.
        if (!showStateMap.get("1") && !showStateMap.get("2")) {
            CalendarHelper calendarHelper = new CalendarHelper();
            ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(context, 500);
            if (calendars.size() > 0) {
                Bundle b = new Bundle();
                b.putInt("update", 0);
                b.putInt("allday", 0);
                b.putString("title", "");
                b.putSerializable("calendar", clickTmp);
                b.putInt("setting", Integer.parseInt(eDefaultCalendarId));
                Intent intent = new Intent(context, EventView.class);
                intent.putExtras(b);
                context.startActivity(intent);
            } else {
                Utils.isNoCalendarDialog(context);
            }
        } else {
            popup_view = View.inflate(context, R.layout.dialog_add_type, null);
            popupWindow = new PopupWindow(popup_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The negative y offset of 98 dp plus offsetup moves the drop-down up over the anchor
            // instead of below it.
            popupWindow.showAsDropDown(anchorView, 0, -Utils.dip2px(context, 98) - offsetup);
            // Dimming is applied after the popup is shown; its dismiss listener restores full
            // brightness.
            popOutShadow(popupWindow);

            // Arrow placement needs measured widths and screen positions, which exist only after
            // layout; the listener removes itself so it runs once.
            popup_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    autoAdjustArrowPos(popupWindow, popup_view, anchorView);
                    popup_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            LinearLayout event_layout = popup_view.findViewById(R.id.event_layout);
            TextView event_tv = popup_view.findViewById(R.id.event_tv);
            event_tv.setTypeface(medium_typeface);
            event_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first runs the dismiss listener, which brightens the window
                    // before the next screen opens.
                    popupWindow.dismiss();
                    CalendarHelper calendarHelper = new CalendarHelper();
                    ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(context, 500);
                    if (calendars.size() > 0) {
                        Bundle b = new Bundle();
                        b.putInt("update", 0);
                        b.putInt("allday", 0);
                        b.putString("title", "");
                        b.putSerializable("calendar", clickTmp);
                        b.putInt("setting", Integer.parseInt(eDefaultCalendarId));
                        Intent intent1 = new Intent(context, EventView.class);
                        intent1.putExtras(b);
                        context.startActivity(intent1);
                    } else {
                        Utils.isNoCalendarDialog(context);
                    }

                }
            });
            LinearLayout task_layout = popup_view.findViewById(R.id.task_layout);
            // The event row has no switch; the task and note rows follow the same keys that gate
            // their data in getData.
            if (showStateMap.get("1")) {
                task_layout.setVisibility(View.VISIBLE);
            } else {
                task_layout.setVisibility(View.GONE);
            }
            TextView task_tv = popup_view.findViewById(R.id.task_tv);
            task_tv.setTypeface(medium_typeface);
            task_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(context, TaskView.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("startdate", clickTmp.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);

                    intent.setClass(context, TaskView.class);

                    context.startActivity(intent);
                }
            });
            LinearLayout note_layout = popup_view.findViewById(R.id.note_layout);
            if (showStateMap.get("2")) {
                note_layout.setVisibility(View.VISIBLE);
            } else {
                note_layout.setVisibility(View.GONE);
            }
            TextView note_tv = popup_view.findViewById(R.id.note_tv);
            note_tv.setTypeface(medium_typeface);
            note_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(context, NoteView.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("startdate", clickTmp.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 自动调整箭头位置
     */
    private void autoAdjustArrowPos(PopupWindow popWindow, View popView, View anchor) {
        View upArrow = popView.findViewById(R.id.arrow_up_iv);
        View downArrow = popView.findViewById(R.id.arrow_down_iv);
        //修改背景颜色
        updateAdjustArrowDrawable(context);

        int[] loc = new int[2];
        // 获取弹窗在屏幕上的左上角横坐标
        popView.getLocationOnScreen(loc);
        int popX = loc[0];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchor.getLocationOnScreen(loc);

        //计算需要的水平偏移量，使箭头对准锚点中间
        int offsetX = loc[0] - popX + anchor.getWidth() / 2 - upArrow.getWidth() / 2;
        // A popup above the anchor shows the down arrow; one below shows the up arrow.
        upArrow.setVisibility(popWindow.isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
        downArrow.setVisibility(!popWindow.isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
        // 调整上下指示标箭头的位置
        ((RelativeLayout.LayoutParams) upArrow.getLayoutParams()).leftMargin = offsetX;
        ((RelativeLayout.LayoutParams) downArrow.getLayoutParams()).leftMargin = offsetX;
    }

    /**
     * Loads the two arrow drawables and tints them with the dark dialog background color in dark
     * mode or with white otherwise.
     */
    private void updateAdjustArrowDrawable(Context mContext) {
        Drawable upArrow = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.arrow_up_white, null);
        Drawable downArrow = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.arrow_down_white, null);
        if (MyApplication.isDarkMode) {
            if (upArrow != null) {
                upArrow.setColorFilter(mContext.getResources().getColor(R.color.dialog_background_color_dark), PorterDuff.Mode.SRC_IN);
            }
            if (downArrow != null) {
                downArrow.setColorFilter(mContext.getResources().getColor(R.color.dialog_background_color_dark), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (upArrow != null) {
                upArrow.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            if (downArrow != null) {
                downArrow.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }

    }

    /**
     * Fades the activity window to 76 percent alpha with the dim flag while the popup is open, and
     * sets alpha back to 1 when it closes.
     */
    private void popOutShadow(PopupWindow pop) {
        Window window = context.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // 设置背景颜色变暗
        lp.alpha = 0.76f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                android.view.WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                // 恢复背景亮度
                lp.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Orders events for getData: weekAll 1 before weekAll 0, then earlier begin first, then titles
     * in String order; two events with weekAll 0 at 09:00 and 08:00 sort 08:00 first.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        // Overload used for equal start times; it is not part of the Comparator interface.
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }

        @Override
        public int compare(DOEvent doevent1, DOEvent doevent2) {
            // A null on either side is treated as equal and leaves the pair's order to the sort.
            if (doevent1 == null || doevent2 == null) {
                return 0;
            }
            if(doevent1.getWeekAll() == doevent2.getWeekAll()){
                if (doevent1.getBegin().equals(doevent2.getBegin())) {

                    return compare(doevent1.getTitle(), doevent2.getTitle());
                } else {
                    // Both begins are unboxed for the comparison; equal values were handled by the
                    // equals check above.
                    if (doevent1.getBegin()>doevent2.getBegin()) {
                        return 1;
                    }
                    return -1;
                }
            }else if(doevent1.getWeekAll() > doevent2.getWeekAll()){
                return -1;
            }else{
                return 1;
            }
        }
    };
}
