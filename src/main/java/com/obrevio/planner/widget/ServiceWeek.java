/*
 * Renders the home-screen week widget: a header with month, week number and seven day columns,
 * each listing that day's events, tasks and notes. onStart reads the settings row and the stored
 * week anchor, builds the seven day calendars, and for every widget id fills the header, wires the
 * buttons and pushes a first RemoteViews. It then creates a MyRunnable, whose worker thread
 * collects the week's items into a map keyed by yyyy-MM-dd strings and signals a Handler. The
 * Handler then calls addView for each column and updates the widget again. Static fields set in
 * onStart (sp, mWeeks, timezone, firstDay, mViewDateUtil) are read later by the worker thread and
 * the static helpers, so onStart must run first.
 */
package com.obrevio.planner.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.activity.WidgetSettingWeekActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;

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
 * The service does all its work in onStart. Binding returns a plain Binder, and the arrow and
 * today buttons broadcast to ProviderWeek rather than calling back into this class.
 */
public class ServiceWeek extends Service {

    /**
     * Holds the seven day calendars of the shown week, read through getGc1 to getGc7. It is
     * rebuilt on every onStart and read by both the worker thread and the Handler.
     */
    private static ViewDateUtil mViewDateUtil;
    /**
     * Weekday labels ordered from the configured first day. Index flag - 1 selects the label for
     * column flag, so column 1 gets mWeeks[0].
     */
    private static String[]  mWeeks;
    /**
     * Starts as the device zone and is replaced by the stored setting in onStart. Every date
     * string and calendar in this class is computed in this zone, except all-day events and notes,
     * which are read as UTC.
     */
    private static String timezone = Time.getCurrentTimezone();
    /**
     * Shared preferences file named after the package. setTheme, setBarTheme and the worker read
     * it, so it must be assigned in onStart before any of them runs.
     */
    private static SharedPreferences sp;
    /**
     * Passed unchanged to getWeekTasksNew. It keeps its last value, or 1, when the settings table
     * has no rows.
     */
    private static int showCompleted = 1;
    /**
     * First day of week index, used for MyApplication.weekString, ViewDateUtil and CalendarHelper.
     * It stays at the previous value, or 0, when no setting row exists.
     */
    private static int firstDay = 0;
    private static AppWidgetManager appWidgetManager;
    /**
     * The three span fields are created fresh on each getData call and applied to task titles in
     * addView. All MyRunnable instances share them.
     */
    private static StrikethroughSpan strikethroughSpan;
    private static CharacterStyle activeTaskSpan;
    private static CharacterStyle completedTaskSpan;


    private Context context;
    private PlannerDb db;
    /**
     * Ids of all placed week widgets, refreshed on each onStart from ProviderWeek's component
     * name.
     */
    int[] appWidgetIds;

    private DateTrans dateTrans;

    /**
     * First row of the settings table, or null when the table is empty. It is handed to
     * ViewDateUtil as it stands.
     */
    private Settingsdao doSetting = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields a Binder with no custom transactions, since all rendering is driven by
        // start requests.
        return mBinder;
    }

    /**
     * Subclass whose onTransact only delegates to Binder, so every transaction code gets the
     * default handling.
     */
    private final IBinder mBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }

    };

    @Override
    public void onStart(Intent startIntent, int startId) {
        // Runs once per start request, because the default onStartCommand below forwards to
        // onStart. Each request therefore rebuilds every widget instance from scratch.
        super.onStart(startIntent, startId);
        context = this;
        dateTrans = new DateTrans(context);
        db = PlannerDb.getInstance(context);
        // The settings override the defaults only when at least one row exists. Otherwise the
        // device time zone from the line below and the previous static values stay in effect.
        ArrayList<Settingsdao> allSetting = db.getAllSetting();
        timezone = Time.getCurrentTimezone();
        if (allSetting != null && allSetting.size() > 0) {
            doSetting = allSetting.get(0);
            timezone = doSetting.getgTimeZone();
            firstDay = doSetting.getgFirstDay();
            showCompleted = doSetting.gettShowCompleted();
        }
        // The keys read here (weekyear, weekmonth, weekday, hassingin, skip_account, theme and
        // font keys, min_height, userID, setpasscode) drive all later rendering.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The shown week is anchored on a stored date, defaulting to today. Months are stored
        // 1-based, so a stored 3 means March. Writing the values straight back makes sure all
        // three keys exist after the first run.
        int weekYear = sp.getInt("weekyear", calendar.get(Calendar.YEAR));
        int weekMonth = sp.getInt("weekmonth", calendar.get(Calendar.MONTH) + 1);
        int weekDay = sp.getInt("weekday", calendar.get(Calendar.DAY_OF_MONTH));
        editor.putInt("weekyear", weekYear);
        editor.putInt("weekmonth", weekMonth);
        editor.putInt("weekday", weekDay);
        editor.apply();
        // set() changes only the date fields and keeps the current time of day. weekMonth - 1
        // converts back to Calendar's 0-based month, so a stored 3 becomes Calendar month 2.
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(timezone));
        gc.set(weekYear, weekMonth - 1, weekDay);
        // Builds the seven day calendars of the anchor's week, starting from firstDay. Those
        // calendars are the only source of column dates for addFirstView, getData and addView.
        mViewDateUtil = new ViewDateUtil(gc, 0, 0, 0, 1, firstDay, doSetting);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        format1.setTimeZone(TimeZone.getTimeZone(timezone));
        mWeeks = WeekHelper.getFirstDayOfWeek2Show(context, MyApplication.weekString[firstDay]);
        appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetIds = appWidgetManager.getAppWidgetIds(ProviderWeek.getComponentName(context));
        // Each placed widget gets its own RemoteViews and its own MyRunnable. All of them show the
        // same week because the anchor is shared through preferences.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_week);
            setTheme(views);
            views.setTextViewText(R.id.day_month, setTitle(gc, context));
            // The string resource carries an "xx" placeholder that is replaced with the anchor's
            // week of year. An anchor in week 12 shows the resource text with "12" in place of xx.
            views.setTextViewText(R.id.day_week, context.getResources().getString(R.string.week_number).replace("xx", "" + gc.get(Calendar.WEEK_OF_YEAR)));
            // Fills the seven header cells right away, so dates and weekday labels appear before
            // the background load finishes. addView sets the same cells again later.
            addFirstView(views, mViewDateUtil.getGc1(), R.id.day1_tv, R.id.week1_tv, timezone, 1, dateTrans);
            addFirstView(views, mViewDateUtil.getGc2(), R.id.day2_tv, R.id.week2_tv, timezone, 2, dateTrans);
            addFirstView(views, mViewDateUtil.getGc3(), R.id.day3_tv, R.id.week3_tv, timezone, 3, dateTrans);
            addFirstView(views, mViewDateUtil.getGc4(), R.id.day4_tv, R.id.week4_tv, timezone, 4, dateTrans);
            addFirstView(views, mViewDateUtil.getGc5(), R.id.day5_tv, R.id.week5_tv, timezone, 5, dateTrans);
            addFirstView(views, mViewDateUtil.getGc6(), R.id.day6_tv, R.id.week6_tv, timezone, 6, dateTrans);
            addFirstView(views, mViewDateUtil.getGc7(), R.id.day7_tv, R.id.week7_tv, timezone, 7, dateTrans);

            // Android 12 (S) and later require an explicit mutability flag on every PendingIntent.
            // Older versions only get FLAG_UPDATE_CURRENT.
            int intentflags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intentflags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            } else {
                intentflags = PendingIntent.FLAG_UPDATE_CURRENT;
            }


            // The today, right and left buttons each broadcast a distinct action to ProviderWeek.
            // ProviderWeek handles the week navigation, and the request codes 3, 1 and 2 keep the
            // three PendingIntents apart.
            Intent intentDate = new Intent("week_press_today");
            intentDate.setClass(context, ProviderWeek.class);
            PendingIntent piRight = PendingIntent.getBroadcast(context, 3, intentDate, intentflags);
            views.setOnClickPendingIntent(R.id.date_lin, piRight);


            Intent intentRefreshRight = new Intent("week_press_right");
            intentRefreshRight.setClass(context, ProviderWeek.class);
            PendingIntent piRightRefresh = PendingIntent.getBroadcast(context, 1, intentRefreshRight, intentflags);
            views.setOnClickPendingIntent(R.id.weekright_day, piRightRefresh);

            Intent intentRefreshLeft = new Intent("week_press_left");
            intentRefreshLeft.setClass(context, ProviderWeek.class);
            PendingIntent piLeftRefresh = PendingIntent.getBroadcast(context, 2, intentRefreshLeft, intentflags);
            views.setOnClickPendingIntent(R.id.weekleft_day, piLeftRefresh);

            // Without sign-in and without a skipped account, all four header buttons open
            // WelcomeActivity. They share one intent and request code, so they resolve to the same
            // PendingIntent.
            if (!sp.getBoolean("hassingin", false) && !sp.getBoolean("skip_account", false)) {
                Intent intent = new Intent();
                intent.setClass(context, WelcomeActivity.class);
                PendingIntent pi1 = PendingIntent.getActivity(context, appWidgetId, intent, intentflags);
                views.setOnClickPendingIntent(R.id.addweekevent, pi1);
                PendingIntent pi2 = PendingIntent.getActivity(context, appWidgetId, intent, intentflags);
                views.setOnClickPendingIntent(R.id.addweektask, pi2);
                PendingIntent pi3 = PendingIntent.getActivity(context, appWidgetId, intent, intentflags);
                views.setOnClickPendingIntent(R.id.addweeknote, pi3);
                PendingIntent pi4 = PendingIntent.getActivity(context, appWidgetId, intent, intentflags);
                views.setOnClickPendingIntent(R.id.setting_iv, pi4);

            } else {
                // Builds today's default start time for a new item. Past :30 it rounds up to the
                // next full hour, otherwise it sets :30. For example, 10:45 becomes 11:00, and
                // 10:10 or 10:30 becomes 10:30. At 23:45 the lenient calendar rolls hour 24 into
                // the next day's 00:00.
                GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                gc1.set(year, month - 1, day);
                if (gc1.get(GregorianCalendar.MINUTE) > 30) {
                    gc1.set(Calendar.HOUR_OF_DAY, gc1.get(Calendar.HOUR_OF_DAY) + 1);
                    gc1.set(Calendar.MINUTE, 0);
                } else {
                    gc1.set(Calendar.HOUR_OF_DAY, gc1.get(Calendar.HOUR_OF_DAY));
                    gc1.set(Calendar.MINUTE, 30);
                }

                // Today's date string, built with the same changeDate pattern as the day keys in
                // getData, and handed to the event editor intent.
                String hfstring = year + "-"
                        + dateTrans.changeDate(month) + "-"
                        + dateTrans.changeDate(day);

                // The add buttons all use request code appWidgetId. The event, task and note
                // intents come from WidgetHelper with the rounded time, and the task and note
                // intents share the clone gc2 rather than gc1.
                Intent eventIntent = WidgetHelper.getEventIntent(context, sp, hfstring, gc1, "-1", 1);
                PendingIntent pi1 = PendingIntent.getActivity(context, appWidgetId, eventIntent, intentflags);
                views.setOnClickPendingIntent(R.id.addweekevent, pi1);

                GregorianCalendar gc2 = (GregorianCalendar) gc1.clone();
                Intent taskIntent = WidgetHelper.getTaskIntent(context, sp, gc2, 1);
                PendingIntent pi2 = PendingIntent.getActivity(context, appWidgetId, taskIntent, intentflags);
                views.setOnClickPendingIntent(R.id.addweektask, pi2);

                Intent inoteint = WidgetHelper.getNoteIntent(context, sp, gc2, 1);
                PendingIntent pi3 = PendingIntent.getActivity(context, appWidgetId, inoteint, intentflags);
                views.setOnClickPendingIntent(R.id.addweeknote, pi3);

                // The settings icon opens WidgetSettingWeekActivity with the configure action and
                // this widget's id. This lets the settings screen tell which instance to change.
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setClass(context, WidgetSettingWeekActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtras(bundle);
                PendingIntent pi4 = PendingIntent.getActivity(context, appWidgetId, intent, intentflags);
                views.setOnClickPendingIntent(R.id.setting_iv, pi4);
            }
            // Tab bar state "1" controls tasks and "2" controls notes. The same keys decide in
            // getData whether tasks and notes are loaded at all, so a hidden add button also means
            // no items of that kind.
            Map<String, Boolean> showState = CustomizeTabBarHelper.getShowState(context);
            if (showState.get("1")) {
                views.setViewVisibility(R.id.addweektask, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.addweektask, View.GONE);
            }
            if (showState.get("2")) {
                views.setViewVisibility(R.id.addweeknote, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.addweeknote, View.GONE);
            }
            // The constructor starts the loading thread at once. Nothing keeps the object, but the
            // thread and its Handler hold it until the second widget update has run.
            MyRunnable runnable = new MyRunnable(views, appWidgetId);

            // This first update shows only the header, the buttons and the empty columns. The
            // Handler later pushes the same views object again with the day contents added.
            appWidgetManager.updateAppWidget(appWidgetId, views);

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation forwards to onStart, which is where every widget refresh
        // actually happens.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Pairs one widget's RemoteViews and id with a date-keyed item map. The constructor starts a
     * thread that runs getData, then posts message 0. The Handler answers by calling addView for
     * all seven columns and updating the widget.
     */
    class MyRunnable {
        private RemoteViews views;
        private int appWidgetId;
        /**
         * Keys are yyyy-MM-dd strings. Within a day, sorted events come first, then tasks, then
         * notes, because getData adds them in that order.
         */
        private TreeMap<String, ArrayList<DOEvent>> mAllData1 = new TreeMap<>();
        /**
         * A Handler built without an explicit Looper binds to the creating thread's looper, here
         * the thread that ran onStart. So addView and updateAppWidget run there and not on the
         * worker thread.
         */
        private final Handler mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Message 0 is the only one sent, and it arrives once getData has filled
                // mAllData1. Each column is rendered from its calendar in mViewDateUtil, with flag
                // 1 to 7 selecting the label and request code.
                if (msg.what == 0) {
                    addView(views, context, R.id.week_lin1, mViewDateUtil.getGc1(), R.id.event1_iv, R.id.event_num1_tv,
                            R.id.task1_iv, R.id.task_num1_tv, R.id.note1_iv, R.id.note_num1_tv, R.id.day1_tv, R.id.week1_tv
                            , timezone, 1);
                    addView(views, context, R.id.week_lin2, mViewDateUtil.getGc2(), R.id.event2_iv, R.id.event_num2_tv,
                            R.id.task2_iv, R.id.task_num2_tv, R.id.note2_iv, R.id.note_num2_tv, R.id.day2_tv, R.id.week2_tv, timezone, 2);
                    addView(views, context, R.id.week_lin3, mViewDateUtil.getGc3(), R.id.event3_iv, R.id.event_num3_tv,
                            R.id.task3_iv, R.id.task_num3_tv, R.id.note3_iv, R.id.note_num3_tv, R.id.day3_tv, R.id.week3_tv, timezone, 3);
                    addView(views, context, R.id.week_lin4, mViewDateUtil.getGc4(), R.id.event4_iv, R.id.event_num4_tv,
                            R.id.task4_iv, R.id.task_num4_tv, R.id.note4_iv, R.id.note_num4_tv, R.id.day4_tv, R.id.week4_tv, timezone, 4);
                    addView(views, context, R.id.week_lin5, mViewDateUtil.getGc5(), R.id.event5_iv, R.id.event_num5_tv,
                            R.id.task5_iv, R.id.task_num5_tv, R.id.note5_iv, R.id.note_num5_tv, R.id.day5_tv, R.id.week5_tv, timezone, 5);
                    addView(views, context, R.id.week_lin6, mViewDateUtil.getGc6(), R.id.event6_iv, R.id.event_num6_tv,
                            R.id.task6_iv, R.id.task_num6_tv, R.id.note6_iv, R.id.note_num6_tv, R.id.day6_tv, R.id.week6_tv, timezone, 6);
                    addView(views, context, R.id.week_lin7, mViewDateUtil.getGc7(), R.id.event7_iv, R.id.event_num7_tv,
                            R.id.task7_iv, R.id.task_num7_tv, R.id.note7_iv, R.id.note_num7_tv, R.id.day7_tv, R.id.week7_tv, timezone, 7);

                    // Pushes the same RemoteViews object used in onStart, now carrying the header
                    // setup plus the day rows added by addView.
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }

                // Returning false reports the message as unhandled here. Since no handleMessage
                // override exists, nothing else processes it.
                return false;
            }
        });

        Runnable mRunnable = new Runnable() {

            @Override
            public void run() {
                // Runs on the worker thread. Database and calendar reads happen here, and the
                // Handler is signalled only after the map is complete.
                getData(mViewDateUtil, context);
                mHandler.sendEmptyMessage(0);
            }
        };


        private MyRunnable(RemoteViews views, int appWidgetId) {
            this.views = views;
            this.appWidgetId = appWidgetId;
            // A plain thread per widget id, with no pooling or cancellation. Several start
            // requests can have loads running at the same time.
            Thread thread = new Thread(mRunnable);
            thread.start();
        }

        /**
         * Fills mAllData1 in three passes. The first adds calendar events across each date they
         * touch, and only when signed in or skipped. The second adds tasks when tab "1" is shown,
         * and the third adds notes when tab "2" is shown.
         */
        public void getData(ViewDateUtil mViewDateUtil, Context context) {
            String userID = sp.getString("userID", "");
            // The spans are recreated here before addView uses them. They are static, so the
            // latest load's instances are the ones applied.
            completedTaskSpan = new ForegroundColorSpan(Color.rgb(209, 209, 209));
            activeTaskSpan = new ForegroundColorSpan(Color.rgb(243, 165, 87));
            strikethroughSpan = new StrikethroughSpan();

            // Clearing first keeps a reused map from carrying items from an earlier week.
            mAllData1.clear();
            // Clones are used because the range bounds change time fields, and changing the shared
            // day calendars would move the columns shown by addView.
            GregorianCalendar tempgc = (GregorianCalendar) mViewDateUtil.getGc1().clone();

            GregorianCalendar tempgc1 = (GregorianCalendar) mViewDateUtil.getGc7().clone();
            tempgc.setTimeZone(TimeZone.getTimeZone(timezone));
            tempgc1.setTimeZone(TimeZone.getTimeZone(timezone));

            // HOUR_OF_DAY is set after HOUR, so it decides the hour. The range runs from
            // 00:00:00.000 of the first column to 23:59:59.999 of the seventh, in the configured
            // zone.
            tempgc.set(Calendar.HOUR, 0);
            tempgc.set(Calendar.HOUR_OF_DAY, 0);
            tempgc.set(Calendar.MINUTE, 0);
            tempgc.set(Calendar.SECOND, 0);
            tempgc.set(Calendar.MILLISECOND, 0);
            tempgc1.set(Calendar.HOUR, 11);
            tempgc1.set(Calendar.HOUR_OF_DAY, 23);
            tempgc1.set(Calendar.MINUTE, 59);
            tempgc1.set(Calendar.SECOND, 59);
            tempgc1.set(Calendar.MILLISECOND, 999);
            // Calendar events are loaded only once the user is signed in or has skipped the
            // account. Tasks and notes below are loaded either way.
            if (sp.getBoolean("hassingin", false) || sp.getBoolean("skip_account", false)) {

                // Fetches event instances between the two bounds in milliseconds, passing null as
                // the third argument and firstDay as the fourth.
                ArrayList<DOEvent> allevents = new CalendarHelper().getAllEventsList(context, tempgc.getTimeInMillis(), tempgc1.getTimeInMillis(), null, firstDay);

                ArrayList<DOEvent> mDOEvent = new ArrayList<DOEvent>();

                // Marks each event as week-spanning (1) or not (0). All-day events count as
                // spanning, and timed events span when their begin and end fall on different local
                // dates. For example, 22:00 on the 5th to 01:00 on the 6th compares "…-05" with
                // "…-06" and gets 1.
                for (int i = 0; i < allevents.size(); i++) {

                    DOEvent doe = allevents.get(i);
                    if (doe.getAllDay() == 1) {
                        doe.setWeekAll(1);
                    } else {
                        String strBegin = dateTrans.getStringTime(doe.getBegin(), timezone).substring(0, 10);
                        String strEnd = dateTrans.getStringTime(doe.getEnd(), timezone).substring(0, 10);

                        if (strBegin.equals(strEnd)) {
                            doe.setWeekAll(0);
                        } else {
                            doe.setWeekAll(1);
                        }
                    }
                    mDOEvent.add(doe);
                }

                // Puts spanning and all-day items before timed ones, then orders by start time.
                // This order carries into every day list and into the rows addView shows first.
                Collections.sort(mDOEvent, comparator);

                for (int i = 0; i < mDOEvent.size(); i++) {

                    DOEvent doe = mDOEvent.get(i);
                    String strBegin = null;
                    String strEnd = null;
                    // All-day events are dated in UTC. The end is pulled back 2 ms so that an end
                    // at midnight of the next day stays on the last real day. An all-day event
                    // ending at 00:00 UTC on the 11th gives an end string of the 10th, so it fills
                    // one day.
                    if (doe.getAllDay() == 1) {
                        strBegin = DateTrans.getUtcStringTime(doe.getBegin()).substring(0, 10);
                        strEnd = DateTrans.getUtcStringTime(doe.getEnd() - 2).substring(0, 10);
                    } else {
                        strBegin = dateTrans.getStringTime(doe.getBegin(), timezone).substring(0, 10);
                        strEnd = dateTrans.getStringTime(doe.getEnd(), timezone).substring(0, 10);
                    }

                    // getDaySub yields the number of days between the two date strings. The loop
                    // below runs one extra time so both the begin and end days get the event: with
                    // begin the 5th and end the 7th it adds the 5th, 6th and 7th.
                    int subdates = dateTrans.getDaySub(strBegin, strEnd);

                    // The event is added to each date it touches, even dates outside the shown
                    // week. addView only looks up the seven shown dates, so those extra keys are
                    // never displayed.
                    for (int j = 0; j < subdates + 1; j++) {
                        int tyAll = Integer.parseInt(strBegin.substring(0, 4));
                        int tmAll = Integer.parseInt(strBegin.substring(5, 7));
                        int tdAll = Integer.parseInt(strBegin.substring(8, 10));
                        tdAll = tdAll + j;
                        // Carries a day past the month's end into the next month, and December
                        // into January of the next year. For example, a begin of the 30th in a
                        // 31-day month with j = 3 gives day 33, which becomes day 2 of the
                        // following month. Carries repeat until the day fits its month.
                        while (tdAll > dateTrans.getMaxDay(tmAll, tyAll)) {
                            tdAll = tdAll - dateTrans.getMaxDay(tmAll, tyAll);
                            tmAll = tmAll + 1;
                            if (tmAll > 12) {
                                tmAll = 1;
                                tyAll = tyAll + 1;
                            }
                        }

                        // Builds the key in the same year-changeDate(month)-changeDate(day) shape
                        // that addView and addFirstView compare with
                        // getStringTime(...).substring(0, 10).
                        String cstring = tyAll + "-" + dateTrans.changeDate(tmAll) + "-" + dateTrans.changeDate(tdAll);
                        ArrayList<DOEvent> list = null;
                        // Reuses the day's list if one exists, so later items append to it. put()
                        // with the same list is harmless when the key is already present.
                        if (!mAllData1.containsKey(cstring)) {
                            list = new ArrayList<DOEvent>();
                        } else {
                            list = mAllData1.get(cstring);
                        }
                        list.add(doe);
                        mAllData1.put(cstring, list);
                    }
                }

            }
            // A second pair of bounds is built, but only the start date string is derived from
            // them. The task and note queries take just the week's first date.
            GregorianCalendar tempgca = (GregorianCalendar) mViewDateUtil.getGc1().clone();
            GregorianCalendar tempgca1 = (GregorianCalendar) mViewDateUtil.getGc7().clone();
            tempgca.setTimeZone(TimeZone.getTimeZone(timezone));
            tempgca1.setTimeZone(TimeZone.getTimeZone(timezone));

            tempgca.set(Calendar.HOUR, 0);
            tempgca.set(Calendar.HOUR_OF_DAY, 0);
            tempgca.set(Calendar.MINUTE, 0);
            tempgca.set(Calendar.MILLISECOND, 0);
            tempgca1.set(Calendar.HOUR, 11);
            tempgca1.set(Calendar.HOUR_OF_DAY, 23);
            tempgca1.set(Calendar.MINUTE, 59);
            tempgca1.set(Calendar.MILLISECOND, 999);

            // First shown day as yyyy-MM-dd in the configured zone. This is the only date passed
            // to getWeekTasksNew and getWeekNotes.
            String startDate = dateTrans.getStringTime(tempgca.getTimeInMillis(), timezone).substring(0, 10);
            Map<String, Boolean> showState = CustomizeTabBarHelper.getShowState(context);
            if (showState.get("1")) {
                // Tasks come back already tied to a day key through getKeyString. No range
                // expansion like the event loop is needed.
                ArrayList<Tasksdao> days = db.getWeekTasksNew(startDate, showCompleted, userID);
                for (int i = 0; i < days.size(); i++) {
                    Tasksdao tad = days.get(i);
                    String fstring = tad.getKeyString();
                    DOEvent doe = new DOEvent();
                    // Only rows with type 1 copy their task fields. Rows of any other type are
                    // added as a DOEvent with none of these fields set.
                    if (tad.getIsType() == 1) {
                        doe.isTask(1);
                        String tpPriority = tad.getTpPriority();
                        // Drops a '0' in the second position, keeping the first and third
                        // characters. "A01" becomes "A1" and "A12" stays as is. This requires a
                        // priority of at least three characters.
                        if (tpPriority.charAt(1) == '0') {
                            tpPriority = tpPriority.charAt(0) + tpPriority.substring(2, 3);
                        }
                        doe.setTaskPriority(tpPriority);
                        doe.setTaskLocalPk(tad.getTpLocalPK());
                        doe.setTaskStatus(tad.getTpStatus());
                        doe.setTitle(tad.getTpTitle());
                        doe.setTaskProjectNum(tad.getNum());
                        doe.setTaskProject(tad.getTpIsProject());
                        doe.setSub_tasks(tad.getSub_tasks());
                        doe.setTaskLocalFk(tad.getTpLocalFK());
                    }

                    ArrayList<DOEvent> list = null;
                    if (!mAllData1.containsKey(fstring)) {
                        list = new ArrayList<DOEvent>();
                    } else {
                        list = mAllData1.get(fstring);
                    }
                    list.add(doe);
                    mAllData1.put(fstring, list);

                }
            }

            if (showState.get("2")) {
                // Notes for the week starting at startDate, filtered by the stored userID, which
                // is the empty string when none is stored.
                ArrayList<Notesdao> days1 = db.getWeekNotes(startDate, userID);
                for (int i = 0; i < days1.size(); i++) {
                    Notesdao nad = days1.get(i);
                    DOEvent doe = new DOEvent();
                    doe.setNote(1);
                    doe.setNoteLocalPk(nad.getLocalPK());
                    doe.setTitle(nad.getTitle());
                    doe.setDescription(nad.getContent());
                    // Notes are keyed by their date formatted in UTC, unlike timed events, which
                    // use the configured zone.
                    String fstring = DateTrans.getUtcStringTime(nad.getDate()).substring(0, 10);
                    ArrayList<DOEvent> list = null;
                    if (!mAllData1.containsKey(fstring)) {
                        list = new ArrayList<DOEvent>();
                    } else {
                        list = mAllData1.get(fstring);
                    }
                    list.add(doe);
                    mAllData1.put(fstring, list);
                }
            }


        }


        /**
         * Renders one day column. It sets the date and weekday label, applies the theme,
         * highlights today and wires the column tap. It then shows counters and up to a
         * height-dependent number of item rows from mAllData1, with a trailing "+N" row when items
         * are cut off.
         */
        public void addView(RemoteViews views, Context context, int idKuai, GregorianCalendar gc,
                            int idIv_event, int idTv_event, int idIv_task, int idTv_task, int idIv_note, int idTv_note,
                            int idDay_month, int idDay_week, String timezone, int flag) {
            // Sets the zone on the shared day calendar itself, not on a copy, so later readers of
            // mViewDateUtil see the configured zone.
            gc.setTimeZone(TimeZone.getTimeZone(timezone));
            String datestr = dateTrans.getStringTime(gc.getTimeInMillis(), timezone).substring(0, 10);
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Null when the day has no items, in which case the column keeps only its header and
            // hidden counters.
            ArrayList<DOEvent> list = mAllData1.get(datestr);
            views.setTextViewText(idDay_month, String.valueOf(gc.get(Calendar.DAY_OF_MONTH)));
            views.setTextViewText(idDay_week, mWeeks[flag - 1]);
            // The same RemoteViews is reused across updates, so old item rows are removed before
            // new ones are added. The six counter views are hidden and only shown again below when
            // they have a count.
            views.removeAllViews(idKuai);
            views.setViewVisibility(idIv_event, View.GONE);
            views.setViewVisibility(idTv_event, View.GONE);
            views.setViewVisibility(idIv_task, View.GONE);
            views.setViewVisibility(idTv_task, View.GONE);
            views.setViewVisibility(idIv_note, View.GONE);
            views.setViewVisibility(idTv_note, View.GONE);
            String fstring = year + "-"
                    + dateTrans.changeDate(month) + "-"
                    + dateTrans.changeDate(day);

            // Both keys default to the empty string. In the row loop an empty theme gives white
            // text and an empty font gives the largest sizes.
            String theme = sp.getString("preferences_widget_theme_week", "");
            String fonts = sp.getString("preferences_widget_font_week", "");
            setBarTheme(views, idDay_month, idDay_week, idTv_event, idTv_task, idTv_note);
            // Today's highlight comes after setBarTheme. In the other order the theme's day colour
            // would overwrite it.
            if (fstring.equals(dateTrans.getStringTime(gc.getTimeInMillis(), timezone).substring(0, 10))) {
                views.setTextColor(idDay_month, Color.rgb(247, 166, 9));
            }
            Intent intent = new Intent();
            // Without sign-in or skip, tapping a day opens WelcomeActivity. Otherwise the tap
            // leads to the passcode screen or the main screen for that day.
            if (!sp.getBoolean("hassingin", false) && !sp.getBoolean("skip_account", false)) {

                intent.setClass(context, WelcomeActivity.class);

            } else {
                int year1 = gc.get(Calendar.YEAR);
                int month1 = gc.get(Calendar.MONTH) + 1;
                int day1 = gc.get(Calendar.DAY_OF_MONTH);
                // Midnight of this column's date in the configured zone. It is passed as "gc" to
                // the passcode and phone main screens, while tablets get year, month and day as
                // separate extras.
                GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                gc1.set(Calendar.YEAR, year1);
                gc1.set(Calendar.MONTH, month1 - 1);
                gc1.set(Calendar.DATE, day1);
                gc1.set(Calendar.HOUR, 0);
                gc1.set(Calendar.HOUR_OF_DAY, 0);
                gc1.set(Calendar.MINUTE, 0);
                gc1.set(Calendar.SECOND, 0);
                gc1.set(Calendar.MILLISECOND, 0);
                // With a passcode set, the tap goes through WidgetPasscodeActivity with type 3 and
                // the target day instead of opening a main screen directly.
                if (sp.getBoolean("setpasscode", false)) {
                    intent.setClass(context, WidgetPasscodeActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("gc", gc1);
                } else {
                    if (Utils.isTablet(context)) {
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("whichday", day1);
                        intent.putExtra("whichmonth", month1);
                        intent.putExtra("whichyear", year1);
                        intent.putExtra("fromwidget", 0);
                    } else {
                        intent.setClass(context, NewMainActivity.class);
                        intent.putExtra("whichview", 0);
                        intent.putExtra("alarmhowtoin", 2);
                        intent.putExtra("gc", gc1);
                    }
                }

            }
            // Same mutability rule as in onStart: Android 12 and later need FLAG_MUTABLE or
            // FLAG_IMMUTABLE to be given.
            int intentflags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intentflags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            } else {
                intentflags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // Request code flag (1 to 7) keeps the seven column PendingIntents apart. Extras are
            // not part of intent equality, so with one shared code FLAG_UPDATE_CURRENT would give
            // every column the last column's day.
            PendingIntent pi = PendingIntent.getActivity(context, flag, intent, intentflags);
            views.setOnClickPendingIntent(idKuai, pi);

            // Columns without items skip counting and rows entirely.
            if (list != null) {

                int size = list.size();
                boolean showsetting = false;
                // min_height defaults to 0, which selects the smallest caps. Each branch keeps the
                // visible rows, including the "+N" row, at or below its threshold.
                int settingheight = sp.getInt("min_height", 0);
                // Columns 6 and 7 get lower caps than columns 1 to 5. For example, column 6 with
                // min_height 400 and 3 items shows 1 row plus "+2". Column 3 with min_height 300
                // and 7 items shows 4 rows plus "+3", while 5 items there all fit.
                if (flag > 5) {
                    if (settingheight <= 450) {
                        if (size > 2) {
                            showsetting = true;
                            size = 1;
                        }
                    } else {

                        if (size > 3) {
                            showsetting = true;
                            size = 2;
                        }
                    }
                } else {
                    if (settingheight <= 280) {
                        if (size > 4) {
                            showsetting = true;
                            size = 3;
                        }

                    } else if (settingheight <= 408) {
                        if (size > 5) {
                            showsetting = true;
                            size = 4;
                        }
                    } else if (settingheight <= 450) {
                        if (size > 6) {
                            showsetting = true;
                            size = 5;
                        }
                    } else if (settingheight <= 570) {
                        if (size > 7) {
                            showsetting = true;
                            size = 6;
                        }
                    } else if (settingheight <= 617) {
                        if (size > 9) {
                            showsetting = true;
                            size = 8;
                        }
                    } else {
                        if (size > 11) {
                            showsetting = true;
                            size = 10;
                        }
                    }
                }
                // The counters cover every item in the day, not just the visible rows. An item is
                // an event when isEvent is 1, a task when getTask is 1 or 2, and otherwise a note.
                int countEvent = 0;
                int countTask = 0;
                int countNote = 0;
                // Visibility and counter text are set on every pass, so after the last item the
                // three counters reflect the day's totals.
                for (int i = 0; i < list.size(); i++) {
                    DOEvent doe = list.get(i);
                    if (doe.isEvent() == 1) { //event
                        countEvent += 1;
                    } else {//task or note
                        if (doe.getTask() == 1 || doe.getTask() == 2) {
                            countTask = countTask + 1;
                        } else {
                            countNote = countNote + 1;
                        }
                    }
                    if (countEvent == 0) {
                        views.setViewVisibility(idIv_event, View.GONE);
                        views.setViewVisibility(idTv_event, View.GONE);
                    } else {
                        views.setViewVisibility(idIv_event, View.VISIBLE);
                        views.setViewVisibility(idTv_event, View.VISIBLE);
                        views.setTextViewText(idTv_event, countEvent + "");
                    }
                    if (countTask == 0) {
                        views.setViewVisibility(idIv_task, View.GONE);
                        views.setViewVisibility(idTv_task, View.GONE);
                    } else {
                        views.setViewVisibility(idIv_task, View.VISIBLE);
                        views.setViewVisibility(idTv_task, View.VISIBLE);
                        views.setTextViewText(idTv_task, countTask + "");
                    }
                    if (countNote == 0) {
                        views.setViewVisibility(idIv_note, View.GONE);
                        views.setViewVisibility(idTv_note, View.GONE);
                    } else {
                        views.setViewVisibility(idIv_note, View.VISIBLE);
                        views.setViewVisibility(idTv_note, View.VISIBLE);
                        views.setTextViewText(idTv_note, countNote + "");
                    }
                }

                // size is either the full count or the reduced cap, so rows come from the front of
                // the sorted list: spanning events first, then timed events, tasks and notes.
                for (int i = 0; i < size; i++) {

                    RemoteViews views2 = new RemoteViews(context.getPackageName(), R.layout.widget_week_item);
                    views.addView(idKuai, views2);
                    // Themes "0" and "2" get black row text, and every other value, including
                    // empty, gets white.
                    if (theme.equals("0") || theme.equals("2")) {
                        views2.setTextColor(R.id.weekitem_title, Color.rgb(0, 0, 0));
                        views2.setTextColor(R.id.sub_task_tv, Color.rgb(0, 0, 0));
                    } else {
                        views2.setTextColor(R.id.weekitem_title, Color.rgb(255, 255, 255));
                        views2.setTextColor(R.id.sub_task_tv, Color.rgb(255, 255, 255));
                    }
                    // Font "0" gives 10dip rows, "1" gives 12dip, and anything else 14dip. Timed
                    // events shrink their time label below this further down.
                    if (fonts.equals("0")) {
                        views2.setTextViewTextSize(R.id.weekitem_title, TypedValue.COMPLEX_UNIT_DIP, 10);
                        views2.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 10);
                        views2.setTextViewTextSize(R.id.sub_task_tv, TypedValue.COMPLEX_UNIT_DIP, 10);
                    } else if (fonts.equals("1")) {
                        views2.setTextViewTextSize(R.id.weekitem_title, TypedValue.COMPLEX_UNIT_DIP, 12);
                        views2.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 12);
                        views2.setTextViewTextSize(R.id.sub_task_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                    } else {
                        views2.setTextViewTextSize(R.id.weekitem_title, TypedValue.COMPLEX_UNIT_DIP, 14);
                        views2.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 14);
                        views2.setTextViewTextSize(R.id.sub_task_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    DOEvent doev = list.get(i);
                    // Events fall back to the no_title string when their title is null or empty.
                    if (doev.isEvent() == 1) { //set event

                        String title = doev.getTitle();
                        if (title == null || title.isEmpty()) {
                            title = context.getResources().getString(R.string.no_title);
                        }

                        int calendarcolor = 0;

                        // A per-event colour, when non-zero, wins over the calendar's colour. Both
                        // pass through DescColorHelper before use.
                        if (doev.getEventColor() != 0) {
                            calendarcolor = DescColorHelper.getEventColor2Show(context, doev.getEventColor(), 1);
                        } else {
                            calendarcolor = DescColorHelper.getCalendarColor2Show(context, doev.getCalendar_color(), 1);
                        }
                        // Spanning and all-day events get a filled background in their colour and
                        // no time label. The text colour is chosen from the third value rgb2hsb
                        // returns: light text below 0.8, dark text otherwise.
                        if (doev.getWeekAll() == 1) {
                            views2.setInt(R.id.weekitem_alllin, "setBackgroundColor", calendarcolor);
                            views2.setViewVisibility(R.id.weekitem_pri, View.GONE);
                            // The three low bytes of the colour int are extracted by shifting 0, 8
                            // and 16 bits and masking with 0xff.
                            float[] hcolors = DescColorHelper.rgb2hsb(calendarcolor & 0xff
                                    , (calendarcolor >> 8) & 0xff
                                    , (calendarcolor >> 16) & 0xff);
                            if (hcolors[2] < 0.8) {
                                views2.setTextColor(R.id.weekitem_title, Color.rgb(241, 241, 241));
                            } else {
                                views2.setTextColor(R.id.weekitem_title, Color.rgb(29, 29, 29));
                            }
                        } else {
                            // Timed events show their start as HH:mm in the configured zone,
                            // passed through set24hour and drawn in the event colour. The label is
                            // 2dip smaller than the title at each font setting.
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
                            String time = sdf.format(new Date(doev.getBegin()));
                            time = set24hour(time, context);
                            views2.setViewVisibility(R.id.weekitem_pri, View.VISIBLE);
                            views2.setTextColor(R.id.weekitem_pri, calendarcolor);
                            views2.setTextViewText(R.id.weekitem_pri, time);
                            if (fonts.equals("0")) {
                                views2.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 8);
                            } else if (fonts.equals("1")) {
                                views2.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 10);
                            } else {
                                views2.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 12);
                            }
                        }
                        views2.setViewVisibility(R.id.weekitem_iv, View.GONE);
                        views2.setTextViewText(R.id.weekitem_title, title);
                    } else if (doev.getTask() == 1) { //set task


                        // Same priority shortening as in getData, guarded by length so short
                        // strings are left alone. "B05" becomes "B5".
                        String taskpri = doev.getTaskPriority();
                        String title = doev.getTitle();
                        if (taskpri.length() > 2 && taskpri.charAt(1) == '0') {
                            taskpri = taskpri.charAt(0) + taskpri.substring(2, 3);
                        }
                        // Project tasks append their number in parentheses, with 0 once the task's
                        // status is 4. "Plan" with number 3 shows "Plan(3)", or "Plan(0)" when
                        // status is 4.
                        if (doev.isTaskProject() == 1) {
                            int temppr = doev.getTaskProjectNum();
                            if (doev.getTaskStatus() == 4) {
                                temppr = 0;
                            }
                            title = title + "(" + temppr + ")";
                        }

                        // Priority and title are joined by a newline, and indexOf finds that
                        // split. For "A1\nBuy milk", indexOf is 2: an active task colours
                        // characters 0 to 2 ("A1"), and a status-4 task greys everything and
                        // strikes through from 3 to the end.
                        String title1 = taskpri + "\n" + title;
                        int indexOf = title1.indexOf("\n");
                        SpannableString sps = new SpannableString(title1);
                        // Status 4 is the completed state for these tasks. Both spans cover the
                        // text, but the strikethrough spares the priority part.
                        if (doev.getTaskStatus() == 4) {
                            sps.setSpan(completedTaskSpan, 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sps.setSpan(strikethroughSpan, indexOf + 1, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            sps.setSpan(activeTaskSpan, 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        views2.setViewVisibility(R.id.weekitem_iv, View.GONE);
                        views2.setTextViewText(R.id.weekitem_title, sps);
                        views2.setViewVisibility(R.id.weekitem_pri, View.GONE);


                        // Sub-tasks are stored as a JSON array of SubTaskDao. Null or empty text
                        // hides the sub-task area.
                        if (doev.getSub_tasks() != null && !"".equals(doev.getSub_tasks())) {
                            views2.setViewVisibility(R.id.sub_task_layout, View.VISIBLE);
                            // Counts sub-tasks whose status is false. An open parent with any such
                            // entries shows "+count". A parent with status 4, or one whose
                            // sub-tasks all have status true, shows the icon instead.
                            ArrayList<SubTaskDao> sub_tasks = (ArrayList<SubTaskDao>) JSON.parseArray(doev.getSub_tasks(), SubTaskDao.class);
                            int count = 0;
                            for (SubTaskDao subTaskDao : sub_tasks) {
                                if (!subTaskDao.isStatus()) {
                                    count += 1;
                                }
                            }
                            // The text and the icon are mutually exclusive: whichever is shown,
                            // the other is set to GONE.
                            if (count > 0) {
                                if (doev.getTaskStatus() != 4) {
                                    views2.setTextViewText(R.id.sub_task_tv, "+" + count);
                                    views2.setViewVisibility(R.id.sub_task_tv, View.VISIBLE);
                                    views2.setViewVisibility(R.id.sub_task_iv, View.GONE);
                                } else {
                                    views2.setViewVisibility(R.id.sub_task_iv, View.VISIBLE);
                                    views2.setViewVisibility(R.id.sub_task_tv, View.GONE);
                                }
                            } else {
                                views2.setViewVisibility(R.id.sub_task_iv, View.VISIBLE);
                                views2.setViewVisibility(R.id.sub_task_tv, View.GONE);
                            }
                        } else {
                            views2.setViewVisibility(R.id.sub_task_layout, View.GONE);
                        }


                    } else if (doev.getTask() == 2) { //set google task

                        String title = doev.getTitle();

                        views2.setTextColor(R.id.weekitem_pri, Color.rgb(243, 165, 87));
                        SpannableString sps = new SpannableString(title);

                        // For getTask 2 items, status 0 is the completed state. It gets the grey
                        // strikethrough and the completed icon, whereas type 1 tasks use status 4.
                        if (doev.getTaskStatus() == 0) {
                            sps.setSpan(completedTaskSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sps.setSpan(strikethroughSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            views2.setImageViewResource(R.id.weekitem_iv, R.drawable.week_gtask_completed);
                        } else {
                            views2.setImageViewResource(R.id.weekitem_iv, R.drawable.week_gtask);
                        }
                        views2.setViewVisibility(R.id.weekitem_iv, View.VISIBLE);
                        views2.setTextViewText(R.id.weekitem_title, sps);
                        views2.setViewVisibility(R.id.weekitem_pri, View.GONE);

                    } else { //set note
                        views2.setViewVisibility(R.id.weekitem_iv, View.GONE);
                        // Notes show text from HtmlTagsUtils built from title and description,
                        // falling back to the no_content string when that text is empty.
                        String content = HtmlTagsUtils.getNoteContent(doev.getTitle(), doev.getDescription(), false);
                        if (TextUtils.isEmpty(content)) {
                            content = context.getResources().getString(R.string.no_content);
                        }
                        views2.setTextViewText(R.id.weekitem_title, content);
                        views2.setViewVisibility(R.id.weekitem_pri, View.GONE);
                    }

                }
                // When rows were cut off, one extra row shows how many are hidden. 7 items with
                // size 4 give "+3".
                if (showsetting && size < list.size()) {
                    RemoteViews views2 = new RemoteViews(context.getPackageName(), R.layout.widget_week_item);
                    views.addView(idKuai, views2);
                    if (theme.equals("0") || theme.equals("2")) {
                        views2.setTextColor(R.id.weekitem_title, Color.rgb(0, 0, 0));
                    } else {
                        views2.setTextColor(R.id.weekitem_title, Color.rgb(255, 255, 255));
                    }
                    views2.setViewVisibility(R.id.weekitem_iv, View.GONE);
                    views2.setViewVisibility(R.id.weekitem_pri, View.GONE);
                    views2.setTextViewText(R.id.weekitem_title, "+" + (list.size() - size));
                }

            }
        }
    }

    /**
     * Applies the header and column backgrounds, the header text colours and the button icons for
     * theme values "0" to "3". Any other value, including the empty default, leaves the layout's
     * own look. sp must already be set by onStart.
     */
    public static void setTheme(RemoteViews views) {

        String theme = sp.getString("preferences_widget_theme_week", "");
        String fonts = sp.getString("preferences_widget_font_week", "");
        // "0" and "2" share black header text and the light icons, and "1" and "3" share white
        // text and the dark icons. Within each pair only the background drawable differs.
        switch (theme) {
            case "0":
                views.setInt(R.id.head, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.weekkuai1_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.weekkuai2_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.weekkuai3_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.weekkuai4_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.weekkuai5_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.weekkuai6_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.weekkuai7_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_light_drawable);
                views.setTextColor(R.id.day_month, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.day_week, Color.rgb(0, 0, 0));
                views.setImageViewResource(R.id.addweekevent, R.drawable.widget_day_light_event_drawable);
                views.setImageViewResource(R.id.addweektask, R.drawable.widget_day_light_task_drawable);
                views.setImageViewResource(R.id.addweeknote, R.drawable.widget_day_light_note_drawable);
                views.setImageViewResource(R.id.weekleft_day, R.drawable.widget_day_light_left_drawable);
                views.setImageViewResource(R.id.weekright_day, R.drawable.widget_day_light_right_drawable);
                break;
            case "1":
                views.setInt(R.id.head, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.weekkuai1_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.weekkuai2_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.weekkuai3_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.weekkuai4_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.weekkuai5_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.weekkuai6_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.weekkuai7_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);

                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_dark_drawable);
                views.setTextColor(R.id.day_month, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.day_week, Color.rgb(255, 255, 255));
                views.setImageViewResource(R.id.addweekevent, R.drawable.widget_day_dark_event_drawable);
                views.setImageViewResource(R.id.addweektask, R.drawable.widget_day_dark_task_drawable);
                views.setImageViewResource(R.id.addweeknote, R.drawable.widget_day_dark_note_drawable);
                views.setImageViewResource(R.id.weekleft_day, R.drawable.widget_day_dark_left_drawable);
                views.setImageViewResource(R.id.weekright_day, R.drawable.widget_day_dark_right_drawable);
                break;
            case "2":
                views.setInt(R.id.head, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.weekkuai1_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.weekkuai2_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.weekkuai3_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.weekkuai4_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.weekkuai5_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.weekkuai6_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.weekkuai7_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_light_drawable);

                views.setTextColor(R.id.day_month, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.day_week, Color.rgb(0, 0, 0));
                views.setImageViewResource(R.id.addweekevent, R.drawable.widget_day_light_event_drawable);
                views.setImageViewResource(R.id.addweektask, R.drawable.widget_day_light_task_drawable);
                views.setImageViewResource(R.id.addweeknote, R.drawable.widget_day_light_note_drawable);
                views.setImageViewResource(R.id.weekleft_day, R.drawable.widget_day_light_left_drawable);
                views.setImageViewResource(R.id.weekright_day, R.drawable.widget_day_light_right_drawable);
                break;
            case "3":
                views.setInt(R.id.head, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.weekkuai1_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.weekkuai2_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.weekkuai3_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.weekkuai4_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.weekkuai5_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.weekkuai6_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.weekkuai7_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_dark_drawable);
                views.setTextColor(R.id.day_month, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.day_week, Color.rgb(255, 255, 255));
                views.setImageViewResource(R.id.addweekevent, R.drawable.widget_day_dark_event_drawable);
                views.setImageViewResource(R.id.addweektask, R.drawable.widget_day_dark_task_drawable);
                views.setImageViewResource(R.id.addweeknote, R.drawable.widget_day_dark_note_drawable);
                views.setImageViewResource(R.id.weekleft_day, R.drawable.widget_day_dark_left_drawable);
                views.setImageViewResource(R.id.weekright_day, R.drawable.widget_day_dark_right_drawable);
                break;
        }
    }

    /*
     * 添加头部日期
     */
    public static void addFirstView(RemoteViews views, GregorianCalendar gc, int day, int week,
                                    String timezone, int flag, DateTrans dateTrans) {

        // Sets a header cell's date number and weekday label, and colours it when the column's
        // date equals today in the configured zone. Like addView, it sets the zone on the passed
        // calendar itself.
        gc.setTimeZone(TimeZone.getTimeZone(timezone));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        views.setTextViewText(day, String.valueOf(gc.get(Calendar.DAY_OF_MONTH)));
        views.setTextViewText(week, mWeeks[flag - 1]);
        String fstring = year + "-"
                + dateTrans.changeDate(month) + "-"
                + dateTrans.changeDate(day1);
        // Today is compared as yyyy-MM-dd strings. Only the date matters, so the column calendar's
        // time of day does not affect the match.
        if (fstring.equals(dateTrans.getStringTime(gc.getTimeInMillis(), timezone).substring(0, 10))) {
            views.setTextColor(day, Color.rgb(247, 166, 9));
        }
    }

    /**
     * Colours and sizes the day number, weekday label and the three counters of one column.
     * Unknown themes leave the colours unchanged, and unknown fonts, including empty, use the
     * largest sizes.
     */
    public static void setBarTheme(RemoteViews view, int iday, int iweek, int ievent, int itask, int inote) {
        String theme = sp.getString("preferences_widget_theme_week", "");
        String fonts = sp.getString("preferences_widget_font_week", "");
        // Light themes "0" and "2" use black numbers with grey labels, and dark themes "1" and "3"
        // use white numbers with light grey labels.
        switch (theme) {
            case "0":
            case "2":
                view.setTextColor(iday, Color.rgb(0, 0, 0));
                view.setTextColor(iweek, Color.rgb(80, 80, 80));
                view.setTextColor(ievent, Color.rgb(80, 80, 80));
                view.setTextColor(itask, Color.rgb(80, 80, 80));
                view.setTextColor(inote, Color.rgb(80, 80, 80));
                break;
            case "1":
            case "3":
                view.setTextColor(iday, Color.rgb(255, 255, 255));
                view.setTextColor(iweek, Color.rgb(187, 187, 187));
                view.setTextColor(ievent, Color.rgb(187, 187, 187));
                view.setTextColor(itask, Color.rgb(187, 187, 187));
                view.setTextColor(inote, Color.rgb(187, 187, 187));
                break;
        }

        // The day number is always the largest and the counters the smallest. Sizes step up by
        // 2dip from font "0" to "1" to the default.
        switch (fonts) {
            case "0":
                view.setTextViewTextSize(iday, TypedValue.COMPLEX_UNIT_DIP, 14);
                view.setTextViewTextSize(iweek, TypedValue.COMPLEX_UNIT_DIP, 9);
                view.setTextViewTextSize(ievent, TypedValue.COMPLEX_UNIT_DIP, 8);
                view.setTextViewTextSize(itask, TypedValue.COMPLEX_UNIT_DIP, 8);
                view.setTextViewTextSize(inote, TypedValue.COMPLEX_UNIT_DIP, 8);
                break;
            case "1":
                view.setTextViewTextSize(iday, TypedValue.COMPLEX_UNIT_DIP, 16);
                view.setTextViewTextSize(iweek, TypedValue.COMPLEX_UNIT_DIP, 11);
                view.setTextViewTextSize(ievent, TypedValue.COMPLEX_UNIT_DIP, 10);
                view.setTextViewTextSize(itask, TypedValue.COMPLEX_UNIT_DIP, 10);
                view.setTextViewTextSize(inote, TypedValue.COMPLEX_UNIT_DIP, 10);
                break;
            default:
                view.setTextViewTextSize(iday, TypedValue.COMPLEX_UNIT_DIP, 18);
                view.setTextViewTextSize(iweek, TypedValue.COMPLEX_UNIT_DIP, 13);
                view.setTextViewTextSize(ievent, TypedValue.COMPLEX_UNIT_DIP, 12);
                view.setTextViewTextSize(itask, TypedValue.COMPLEX_UNIT_DIP, 12);
                view.setTextViewTextSize(inote, TypedValue.COMPLEX_UNIT_DIP, 12);
                break;
        }
    }


    /**
     * Refreshes the MyApplication hour flags from preferences, then lets DateFormatHelper convert
     * the HH:mm string.
     */
    private String set24hour(String time, Context context) {
        get24TimeHour(context);
        return DateFormatHelper.set24hour(time);
    }

    /**
     * Reads is24hour from the "first" preferences, defaulting to true. True sets syshour to true
     * and systemhour to 2, and false sets them to false and 1.
     */
    public static void get24TimeHour(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("first", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("is24hour", true)) {
            MyApplication.syshour = true;
            MyApplication.systemhour = 2;

        } else {
            MyApplication.syshour = false;
            MyApplication.systemhour = 1;
        }
    }

    /**
     * Returns the abbreviated month name of the anchor's month. The 0-based Calendar month is
     * passed unchanged, so March passes 2.
     */
    public static String setTitle(GregorianCalendar gc, Context context) {

        final int mymonth = gc.get(Calendar.MONTH);
        String title = MonthHelper.getMonth2Show_abr(context, mymonth);

        return title;
    }

    /**
     * Orders events with weekAll 1 before 0, then by ascending begin time. Ties in begin time fall
     * back to the title.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        public int compare(DOEvent s1, DOEvent s2) {
            //先比较week all，再比较时间戳，时间戳相同时，比较名字

            if (s1.getWeekAll() == s2.getWeekAll()) {
                // getBegin returns an object, as equals is called on it, so equals compares values
                // where == would compare references.
                if (s1.getBegin().equals(s2.getBegin())) {
                    return compare(s1.getTitle(), s2.getTitle());
                } else if (s1.getBegin() > s2.getBegin()) {
                    return 1;
                } else
                    return -1;
            } else if (s1.getWeekAll() > s2.getWeekAll()) {
                return -1;
            } else
                return 1;
        }

        // A null title on either side counts as equal, so such pairs keep the order the sort finds
        // them in.
        public int compare(String str1, String str2) {
            if (str1 != null && str2 != null) {
                return str1.compareTo(str2);
            }
            return 0;
        }
    };

}
