/*
 * Renders the month-grid home-screen widget as a WorkManager job. doWork reads planner settings
 * and the shown year, month and day from shared preferences, then builds a grid of whole weeks
 * around that month with getWeek and initMonthData. For every placed widget it pushes a header
 * with navigation, add and settings click targets, then starts a MyRunnable thread. That thread
 * calls getData to bucket calendar events, tasks and notes by yyyy-MM-dd, fills each day cell
 * through addDayView and pushes the views a second time. The static sp, span and date fields are
 * set by doWork and read by the static theme helpers and the threads, so doWork must run before
 * any of them.
 */
package com.obrevio.planner.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.activity.WidgetSettingMonthActivity;
import com.obrevio.planner.dao.DOCalendar;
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
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * A Worker whose single doWork pass renders every month widget. The grid size, day list and layout
 * ID lists it computes are instance state that the inner MyRunnable threads may still read after
 * doWork has returned.
 */
public class MonthWorker  extends Worker {

    /**
     * Number of days in the shown month, set by getWeek; the cell loop uses it to find where the
     * trailing next-month cells begin.
     */
    private int mDAYS_OF_SOME_MONTH;
    /**
     * Count of leading cells taken from the previous month; cells with a smaller index are drawn
     * faded as outside the month.
     */
    private int mDaysOfLastMonth;
    /**
     * Total number of cells in the grid, counted inclusively by getWeek; it decides whether the
     * fifth and sixth rows are shown and how many entries mDayNumberList gets.
     */
    private int mDayNumber;
    /**
     * First cell of the grid at 00:00:00.001 in the configured zone; initMonthData clones it to
     * build every day.
     */
    private GregorianCalendar mStartCalendar;
    /**
     * Static so that the cell threads can push their final update through the same manager after
     * doWork has finished.
     */
    static AppWidgetManager appWidgetManager;
    private SimpleDateFormat sdf;
    private ArrayList<Integer> layouts;
    private ArrayList<Integer> tv_weeks;
    private ArrayList<Integer> lines;
    private ArrayList<Integer> line_weeks;
    /**
     * First and last grid dates as yyyy-MM-dd, written by initMonthData and used by getData to
     * query tasks and notes; being static, they hold the values of the most recent doWork.
     */
    private static String start_date;
    private static String end_date;
    /**
     * Today's date in the configured zone as yyyy-MM-dd; addDayView compares each cell's formatted
     * date with it to decide which cell gets the today highlight.
     */
    private static String now_date;

    /**
     * Zone ID used for all date formatting and grid calendars; doWork replaces it with the stored
     * setting or the device zone.
     */
    private String gTimeZone = Time.getCurrentTimezone();

    /**
     * Calendar ID handed to the add-event intent; it stays "-1" when neither the settings row nor
     * the device supplies a calendar.
     */
    private String eDefaultCalendarID = "-1";
    /**
     * Passed unchanged to the task query in getData; doWork sets it from settings or to 1.
     */
    private int tShowCompleted = 1;
    /**
     * Index into MyApplication.weekString that selects the first day of the week for the header
     * labels, the grid layout and the events query.
     */
    private int gFirstDay = 0;

    /**
     * Shown year, month and day read from preferences in doWork; the month is 1-based while
     * Calendar months are 0-based, hence the - 1 wherever it is set on a calendar.
     */
    int year;
    int month;
    int day;

    /**
     * Static because the static theme helpers read the theme and font keys from it, so doWork must
     * assign it before any helper or thread runs.
     */
    private static SharedPreferences sp;

    private DateTrans dateTrans;
    private PlannerDb db;

    /**
     * Spans shared by every task title the threads build: span_1 tints the priority, span_3 greys
     * a completed line and span_4 strikes it through.
     */
    private static CharacterStyle span_1;
    private static CharacterStyle span_3;
    private static StrikethroughSpan span_4;

    /**
     * Context kept from the constructor; the cell threads also use it to inflate views and build
     * intents.
     */
    Context context;
    /**
     * IDs of all placed month widgets, fetched in doWork; each ID gets its own RemoteViews and its
     * own cell thread.
     */
    int[] appWidgetIds;

    /**
     * Only stores the context; settings, grid and views are all prepared later inside doWork.
     */
    public MonthWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Runs the whole render: settings, shown month, grid, then the header and click targets for
     * each widget. It returns success as soon as each widget's thread has been started, without
     * waiting for the day cells, so an exception inside a cell thread cannot change the result.
     */
    @NonNull
    @Override
    public Result doWork() {
        // The database supplies the settings row here and the tasks and notes later in getData.
        db = PlannerDb.getInstance(context);
        dateTrans = new DateTrans(context);

        // The spans are rebuilt on each run and stored in static fields, so the cell threads and
        // static code of this run share one instance of each.
        span_3 = new ForegroundColorSpan(Color.rgb(209,209,209));
        span_1 = new ForegroundColorSpan(Color.rgb(243,165,87));
        span_4 = new StrikethroughSpan();
        // Only the first settings row is read; with no rows at all, defaults are taken from the
        // device in the else branch.
        ArrayList<Settingsdao> sList = this.db.getAllSetting();
        if (sList != null && sList.size() > 0) {
            Settingsdao settingsdao = sList.get(0);
            eDefaultCalendarID = settingsdao.geteDefaultCalendarID();
            gTimeZone = settingsdao.getgTimeZone();
            gFirstDay = settingsdao.getgFirstDay();
            tShowCompleted = settingsdao.gettShowCompleted();
        } else {
            gTimeZone = Time.getCurrentTimezone();
            gFirstDay = 0;
            tShowCompleted = 1;
            // Fallback default calendar: the first entry from getAllShowGoogleCalendars wins,
            // otherwise the first entry of getAllCalendars.
            ArrayList<DOCalendar> calendars = new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> googleCalendars = new CalendarHelper().getAllShowGoogleCalendars(context);
            // The list from getAllShowGoogleCalendars is consulted only when the general list is
            // non-empty; an empty general list gives "-1" whatever the other list holds.
            if (calendars != null && !calendars.isEmpty()) {
                if (googleCalendars != null && !googleCalendars.isEmpty()) {
                    eDefaultCalendarID = googleCalendars.get(0).get_id() + "";
                } else
                    eDefaultCalendarID = calendars.get(0).get_id() + "";
            } else {
                eDefaultCalendarID = "-1";
            }

        }
        // One formatter in the configured zone turns grid days into the keys used by getData and
        // addDayView; each cell thread clones it, since SimpleDateFormat is not thread-safe.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        // Seven header labels ordered from the configured first day; the loop below writes week[0]
        // to week[6] into the header columns in that order.
        String[] week = WeekHelper.getFirstDayOfWeekShow(context, MyApplication.weekString[gFirstDay]);
        // Opens the preferences file that holds the widget theme, font, sign-in flags, maximum
        // height and the shown date.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sp.edit();

        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        int current_year = gregorianCalendar.get(Calendar.YEAR);
        // This local month is today's 1-based month and shadows the field; this.month holds the
        // month being shown, which comes from preferences and may differ.
        int month = gregorianCalendar.get(Calendar.MONTH) + 1;
        int current_day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);

        // Each key falls back to today's value when absent, so a widget with no stored date shows
        // the current month.
        year = sp.getInt("monthyear", gregorianCalendar.get(Calendar.YEAR));
        this.month = sp.getInt("monthmonth", gregorianCalendar.get(Calendar.MONTH) + 1);
        day = sp.getInt("monthday", gregorianCalendar.get(Calendar.DAY_OF_MONTH));

        // Writing the values straight back persists the fallback, so the first run stores today's
        // date under all three keys.
        edit.putInt("monthyear", year);
        edit.putInt("monthmonth", this.month);
        edit.putInt("monthday", day);
        edit.apply();

        // cal carries the shown date only for the title; setTitle reads just its year and month.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        cal.set(year, this.month - 1, day);

        // now_date is built from today, not from the shown date, so the highlight appears only
        // when today's cell falls inside the grid.
        now_date = current_year + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(current_day);
        // The first day of the week must be set before getWeek, which reads it here; clones keep
        // it, so WEEK_OF_YEAR in the cells follows the same setting.
        gregorianCalendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[gFirstDay]));
        // Moving to the 1st of the shown month gives getWeek its starting point; the time of day
        // is reset later.
        gregorianCalendar.set(year, this.month - 1, 1);
        // getWeek fills mDAYS_OF_SOME_MONTH, mDaysOfLastMonth and mDayNumber, which initMonthData
        // and initViewLayout both need, so it must run first.
        mStartCalendar = getWeek(gregorianCalendar);
        // Builds mDayNumberList plus start_date and end_date from mStartCalendar.
        initMonthData();

        appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetIds = appWidgetManager.getAppWidgetIds(ProviderMonth.getComponentName(context));
        // Each placed widget is rendered on its own; initViewLayout rebuilds the ID lists for
        // every widget.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_month);
            // initViewLayout must come before setTheme, which colours the divider IDs it collects,
            // and the cell thread started below takes its lists as they are at that point.
            initViewLayout(views);
            setTheme(views);
            String title = setTitle(cal, context);
            views.setTextViewText(R.id.month_month, title);
            views.setTextViewText(R.id.month_first_tv, week[0]);
            views.setTextViewText(R.id.month_second_tv, week[1]);
            views.setTextViewText(R.id.month_third_tv, week[2]);
            views.setTextViewText(R.id.month_four_tv, week[3]);
            views.setTextViewText(R.id.month_five_tv, week[4]);
            views.setTextViewText(R.id.month_six_tv, week[5]);
            views.setTextViewText(R.id.month_seven_tv, week[6]);

            int falg0;
            // From API level S onward a PendingIntent must state its mutability, so FLAG_MUTABLE
            // is added there; earlier levels use FLAG_UPDATE_CURRENT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                falg0 = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                falg0 = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // The title, right arrow and left arrow each send a broadcast to ProviderMonth whose
            // action names the press; the handling happens in that provider.
            Intent intentMonthToday = new Intent("month_press_today");
            intentMonthToday.setClass(context, ProviderMonth.class);
            PendingIntent toDayPendingIntent = PendingIntent.getBroadcast(context,
                    3, intentMonthToday,
                    falg0);
            views.setOnClickPendingIntent(R.id.month_month, toDayPendingIntent);

            Intent i = new Intent("month_press_right");
            i.setClass(context, ProviderMonth.class);
            PendingIntent pit = PendingIntent.getBroadcast(context, 1, i, falg0);
            views.setOnClickPendingIntent(R.id.month_right_day, pit);

            Intent i1 = new Intent("month_press_left");
            i1.setClass(context, ProviderMonth.class);
            PendingIntent pid = PendingIntent.getBroadcast(context, 2, i1, falg0);
            views.setOnClickPendingIntent(R.id.month_left_day, pid);

            // Without sign-in and without a skip, all four buttons open the welcome screen instead
            // of their editors.
            if (!sp.getBoolean("hassingin", false) && !sp.getBoolean("skip_account", false)) {
                Intent intent = new Intent();
                intent.setClass(context, WelcomeActivity.class);
                PendingIntent pi = PendingIntent.getActivity(context, appWidgetId, intent, falg0);
                views.setOnClickPendingIntent(R.id.add_month_event, pi);
                views.setOnClickPendingIntent(R.id.add_month_task, pi);
                views.setOnClickPendingIntent(R.id.add_month_note, pi);
                views.setOnClickPendingIntent(R.id.setting_iv, pi);
            } else {
                // Default start time for a new item: today's date with the current time of day
                // rounded to a half-hour slot. For example 14:45 gives 15:00, 14:10 gives 14:30
                // and 14:30 stays 14:30, because only minutes above 30 move to the next hour.
                GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                c.set(current_year, month - 1, current_day);
                int minute = c.get(Calendar.MINUTE);
                if (minute > 30) {
                    // At 23:45 the hour becomes 24, which the lenient calendar rolls into 00:00 of
                    // the next day.
                    c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) + 1);
                    c.set(Calendar.MINUTE, 0);
                } else {
                    c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                    c.set(Calendar.MINUTE, 30);
                }
                // The event editor gets today's date string together with the rounded time and the
                // default calendar ID chosen above.
                String string = current_year + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(current_day);
                Intent intentEvent = WidgetHelper.getEventIntent(context, sp, string, c, eDefaultCalendarID, 2);

                // Using the widget ID as request code keeps these PendingIntents apart from those
                // of other placed widgets.
                PendingIntent pi = PendingIntent.getActivity(context, appWidgetId, intentEvent, falg0);
                views.setOnClickPendingIntent(R.id.add_month_event, pi);

                // Task and note intents share one clone of the rounded time, so c is left as it
                // was handed to the event intent.
                GregorianCalendar gregorianCalendar2 = (GregorianCalendar) c.clone();
                Intent intentTask = WidgetHelper.getTaskIntent(context, sp, gregorianCalendar2, 2);
                PendingIntent pi2 = PendingIntent.getActivity(context, appWidgetId, intentTask, falg0);
                views.setOnClickPendingIntent(R.id.add_month_task, pi2);

                Intent intentNote = WidgetHelper.getNoteIntent(context, sp, gregorianCalendar2, 2);
                PendingIntent pi3 = PendingIntent.getActivity(context, appWidgetId, intentNote, falg0);
                views.setOnClickPendingIntent(R.id.add_month_note, pi3);

                // The settings button reopens the configure screen for this widget, whose ID
                // travels in EXTRA_APPWIDGET_ID; the flags clear any existing task and keep the
                // screen out of history.
                Intent intent1 = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                intent1.setClass(context, WidgetSettingMonthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent1.putExtras(bundle);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pi_11 = PendingIntent.getActivity(context, appWidgetId, intent1, falg0);
                views.setOnClickPendingIntent(R.id.setting_iv, pi_11);
            }

            // Key "1" controls the add-task button and key "2" the add-note button; getData reads
            // the same map to decide whether tasks and notes are loaded at all.
            Map<String, Boolean> stateMap = CustomizeTabBarHelper.getShowState(context);
            if(stateMap.get("1")){
                views.setViewVisibility(R.id.add_month_task,View.VISIBLE);
            }else {
                views.setViewVisibility(R.id.add_month_task,View.GONE);
            }

            if(stateMap.get("2")){
                views.setViewVisibility(R.id.add_month_note,View.VISIBLE);
            }else {
                views.setViewVisibility(R.id.add_month_note,View.GONE);
            }

            // The update on the next line shows the header and buttons at once. The constructor
            // after it starts the cell thread, which adds day cells to the same views and pushes
            // them again when it is done.
            appWidgetManager.updateAppWidget(appWidgetId, views);
            new MyRunnable(views, appWidgetId);
        }

        return Result.success();
    }


    /**
     * Per-widget cell filler. The field initialisers take the outer ID lists and a formatter clone
     * before the constructor body starts the thread, so the thread keeps this widget's lists even
     * after doWork builds new ones for the next widget.
     */
    class MyRunnable {
        private RemoteViews views;
        /**
         * Day key in yyyy-MM-dd form mapped to the items shown that day, filled by getData and
         * read by exact key in addDayView.
         */
        private TreeMap<String, ArrayList<DOEvent>> mAllData1 = new TreeMap<String, ArrayList<DOEvent>>();
        private int appWidgetId;
        private ArrayList<Integer> layouts = MonthWorker.this.layouts;
        private ArrayList<Integer> lines = MonthWorker.this.lines;
        private ArrayList<Integer> tv_weeks = MonthWorker.this.tv_weeks;
        private ArrayList<Integer> line_weeks = MonthWorker.this.line_weeks;
        /**
         * A private clone, because this thread formats dates while threads of other widgets may be
         * formatting at the same time.
         */
        private SimpleDateFormat sdf = (SimpleDateFormat) MonthWorker.this.sdf.clone();

        public MyRunnable(RemoteViews views, int appWidgetId) {
            this.views = views;
            this.appWidgetId = appWidgetId;
            // mRunnable, though declared below, is already set when the thread starts, because
            // field initialisers run before the constructor body.
            new Thread(mRunnable).start();
        }

        /**
         * Loads the data, sizes how many item rows fit per cell, fills every cell and pushes the
         * views. Any exception is printed and the final update is then skipped, leaving the
         * header-only version from doWork on screen.
         */
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    getData();
                    // With month_max_height 0 or absent, max_size keeps its current value, 3 by
                    // default.
                    int max_runnable_height = sp.getInt("month_max_height",0);
                    if(max_runnable_height > 0){
                        max_runnable_height = max_runnable_height - 60;
                        // 60 is taken off the stored height before splitting it over the rows: 600
                        // gives 540, a 35-cell grid has five rows of 108, and 108 / 17 - 1 gives 5
                        // slots per cell.
                        int per_height =  max_runnable_height/(mDayNumber / 7);
                        // max_size lives on the outer worker and is shared by every widget's
                        // thread. A row height under 34 makes it 0 or less, and addDayView then
                        // shows no item rows.
                        max_size = per_height/17 - 1;//在最后一个的情况下
                    }

                    // Cells before monthfirst and after mDayNumber - 1 - monthlast belong to
                    // neighbouring months. With 3 leading cells, a 31-day month and 35 cells,
                    // monthlast is 35 - 3 - 31 = 1 and indices 3 to 33 are in the month.
                    int monthfirst = mDaysOfLastMonth;
                    int monthlast = mDayNumber - mDaysOfLastMonth - mDAYS_OF_SOME_MONTH;
                    boolean in_month = false;
                    for (int i = 0; i < mDayNumber; i++) {
                        if(i>=monthfirst && i <= mDayNumber-1-monthlast){
                            in_month = true;
                        }else {
                            in_month = false;
                        }
                        // Cells without a matching view ID are skipped, so a grid larger than the
                        // collected rows is cut off instead of indexing past the lists.
                        if(i < layouts.size() && i < lines.size()){
                            addDayView(layouts.get(i), lines.get(i), views, context, i,in_month);
                        }

                    }
                    // This second update replaces the header-only version pushed by doWork with
                    // the filled cells.
                    if(appWidgetManager != null){
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Fills one grid cell. It clears the cell, adds a fresh day view, themes it, writes the
         * row's week number on the first column, attaches a click broadcast and appends up to
         * max_size item rows, the last of which may become a "+n" counter.
         */
        public void addDayView(int layout, int line, RemoteViews views_month, Context context, int i, boolean in_month) {
            // Any earlier children of the cell are removed before the new day view is added.
            views_month.removeAllViews(layout);
            setLineTheme(views_month, line);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_month_day_view);

            views_month.addView(layout, views);
            // mDayNumberList and the layout lists share indexing, so cell i always shows day i of
            // the grid.
            GregorianCalendar local_gc = mDayNumberList.get(i);
            String format = sdf.format(local_gc.getTime());
            // The cell counts as today when its yyyy-MM-dd key equals now_date; in_month
            // separately decides the faded colour.
            boolean now_bool = now_date.equals(format);
            setItemTheme(views, now_bool, in_month);
            int dayofmonth = local_gc.get(Calendar.DAY_OF_MONTH);
            int monthofyear = local_gc.get(Calendar.MONTH) + 1;
            int year = local_gc.get(Calendar.YEAR);
            // Only the first column of each row writes a week number; row i / 7 picks the label
            // and its line, so cell 14 writes to row 2.
            if(i%7 == 0){
                int index = i/7;
                if(index < tv_weeks.size()){
                    int week_id = tv_weeks.get(index);
                    int lineId = line_weeks.get(index);
                    setWeekLineTheme(views_month,week_id,lineId);
                    views_month.setTextViewText(week_id,local_gc.get(Calendar.WEEK_OF_YEAR)+"");
                }
            }

            views.setTextViewText( R.id.item_day_tv,dayofmonth + "");
            // The day press carries the cell's own year, 1-based month and day, so cells from
            // neighbouring months report their real dates.
            Intent intent3 = new Intent("daypressdown");
            intent3.setClass(context, ProviderMonth.class);
            intent3.putExtra("whichday", dayofmonth);
            intent3.putExtra("whichmonth", monthofyear);
            intent3.putExtra("whichyear", year);
            intent3.putExtra("fromwidget", 0);

            int falg0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                falg0 = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                falg0 = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // Request code i gives each cell its own PendingIntent. Extras are not part of
            // PendingIntent identity, so with one shared code FLAG_UPDATE_CURRENT would leave
            // every cell carrying the last cell's date.
            PendingIntent pi3 = PendingIntent.getBroadcast(context, i, intent3, falg0);
            // The click is attached to the cell container in the month view, not to the inner day
            // view.
            views_month.setOnClickPendingIntent(layout, pi3);

            // No entry for the key means an empty day and no item rows.
            ArrayList<DOEvent> arrayList = mAllData1.get(format);
            if(arrayList != null){
                for (int j = 0; j < arrayList.size(); j++) {
                    // Slots fill in list order. With max_size 3 and five items, indices 0 and 1
                    // show items, index 2 shows "+3" (5 - 2) and index 3 returns; with exactly
                    // three items the third slot shows "+1" instead of that item.
                    if(j + 1 > max_size){
                        return;
                    }
                    RemoteViews views1 ;
                    if(j + 1 == max_size){
                        views1 = new RemoteViews(context.getPackageName(), R.layout.widget_month_more_item);
                        setMonthMoreItem(views1);
                        int last_size = arrayList.size() - (max_size - 1);
                        String more = "+" + last_size;
                        views1.setTextViewText(R.id.month_more_tv,more);
                    }else {
                        views1 = new RemoteViews(context.getPackageName(), R.layout.widget_month_child_item);
                        setMonthChildItem(views1);
                        views1.setViewVisibility(R.id.all_day_color_iv,View.GONE);
                        views1.setViewVisibility(R.id.event_color_iv,View.GONE);
                        views1.setViewVisibility(R.id.task_priority_tv,View.GONE);
                        views1.setViewVisibility(R.id.sub_task_layout,View.GONE);
                        views1.setViewVisibility(R.id.note_iv,View.GONE);
                        DOEvent event = arrayList.get(j);
                        // Branches follow the flags set in getData: calendar events first, then
                        // getTask() values 1 and 2; any other item is rendered as a note.
                        if(event.isEvent() == 1){
                            String title = event.getTitle();
                            if (title == null || title.isEmpty()) {
                                title = context.getResources().getString(R.string.no_title);
                            }

                            // A non-zero per-event colour wins; otherwise the calendar's colour is
                            // used, and both are mapped through DescColorHelper.
                            int showColor;
                            int type = event.getEventColor();
                            if (type != 0) {
                                showColor = DescColorHelper.getEventColor2Show(context, type, 1);

                            } else {
                                int calendar_color = event.getCalendar_color();
                                showColor = DescColorHelper.getCalendarColor2Show(context, calendar_color, 1);
                            }

                            // weekAll is 1 for all-day events and for timed events spanning dates,
                            // as set in getData. These get a filled colour oval and a contrasting
                            // title colour, while other events get only a small coloured dot.
                            if (event.getWeekAll() == 1) {
                                views1.setViewVisibility(R.id.all_day_color_iv,View.VISIBLE);
                                views1.setInt(R.id.all_day_color_iv, "setImageResource", R.drawable.widget_event_color_oval);
                                views1.setInt(R.id.all_day_color_iv, "setColorFilter", showColor);
                                // Three bytes are taken from the colour and passed to rgb2hsb; the
                                // third result picks the text colour, light (241) below 0.8 and
                                // dark (29) otherwise.
                                int r = (showColor) & 0xff;
                                int g = (showColor >> 8) & 0xff;
                                int b = (showColor >> 16) & 0xff;
                                float[] backGroundColorHSB = DescColorHelper.rgb2hsb(r, g, b);
                                if (backGroundColorHSB[2] < 0.8) {
                                    views1.setTextColor(R.id.title_tv, Color.rgb(241, 241, 241));
                                } else {
                                    views1.setTextColor(R.id.title_tv, Color.rgb(29, 29, 29));
                                }
                            } else {
                                views1.setViewVisibility(R.id.event_color_iv,View.VISIBLE);
                                views1.setInt(R.id.event_color_iv, "setImageResource", R.drawable.widget_event_color_oval);
                                views1.setInt(R.id.event_color_iv, "setColorFilter", showColor);
                            }
                            views1.setTextViewText(R.id.title_tv,title);
                        }else if(event.getTask() == 1){
                            // A priority whose second character is '0' loses it, so "A01" becomes
                            // "A1" (characters 0 and 2). Such a string needs at least three
                            // characters, and any priority needs at least two for charAt(1).
                            String priority = event.getTaskPriority();
                            String title = event.getTitle();

                            if (priority.charAt(1) == '0') {
                                priority = priority.charAt(0) + priority.substring(2, 3);
                            }
                            // Project tasks append a count in brackets, forced to 0 when the
                            // status is 4.
                            if (event.isTaskProject() == 1) {
                                int showProjectNum = event.getTaskProjectNum();
                                if (event.getTaskStatus() == 4) {
                                    showProjectNum = 0;
                                }
                                title = title + "(" + showProjectNum + ")";
                            }

                            // Priority and title are joined by one space, which is why the strike
                            // starts at priority.length() + 1: for "A1 Buy" it covers only "Buy".
                            String mSpanString = priority + " " + title;
                            SpannableString spannableString = new SpannableString(mSpanString);
                            // Status 4 greys the whole line and strikes the title; any other
                            // status only tints the priority.
                            if (event.getTaskStatus() == 4) {
                                spannableString.setSpan(span_3, 0, mSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(span_4, priority.length() + 1, mSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(span_1, 0, priority.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            views1.setTextViewText(R.id.title_tv,spannableString);
                            if(event.getSub_tasks() != null && !"".equals(event.getSub_tasks())){
                                views1.setViewVisibility(R.id.sub_task_layout,View.VISIBLE);
                                // Subtasks are stored as a JSON array string and parsed with
                                // fastjson each time the cell is drawn; entries whose isStatus()
                                // is false are counted.
                                ArrayList<SubTaskDao> subTaskDaos = (ArrayList<SubTaskDao>) JSON.parseArray(event.getSub_tasks(), SubTaskDao.class);
                                int sub_size = 0;
                                for (int k = 0; k < subTaskDaos.size(); k++) {
                                    SubTaskDao subTaskDao = subTaskDaos.get(k);
                                    if(!subTaskDao.isStatus()){
                                        sub_size = sub_size + 1;
                                    }
                                }
                                // When none are counted, or the parent has status 4, the plain
                                // icon shows; otherwise the count, such as "+2", replaces the
                                // icon.
                                if(sub_size <= 0){
                                    views1.setViewVisibility(R.id.sub_task_iv,View.VISIBLE);
                                    views1.setViewVisibility(R.id.sub_task_tv,View.GONE);
                                }else {
                                    if(event.getTaskStatus() != 4){
                                        String sub_text = "+" + sub_size;
                                        views1.setTextViewText(R.id.sub_task_tv,sub_text);
                                        views1.setViewVisibility(R.id.sub_task_tv,View.VISIBLE);
                                        views1.setViewVisibility(R.id.sub_task_iv,View.GONE);
                                    }else {
                                        views1.setViewVisibility(R.id.sub_task_iv,View.VISIBLE);
                                        views1.setViewVisibility(R.id.sub_task_tv,View.GONE);
                                    }
                                }
                            }else {
                                views1.setViewVisibility(R.id.sub_task_layout,View.GONE);
                            }
                        }else if(event.getTask() == 2){
                            String gTask = event.getTitle();
                            SpannableString spannableString = new SpannableString(gTask);
                            views1.setViewVisibility(R.id.note_iv,View.VISIBLE);
                            // For getTask() 2, status 0 is drawn as completed: greyed, struck
                            // through and with the week_gtask_completed icon.
                            if (event.getTaskStatus() == 0) {
                                spannableString.setSpan(span_3, 0, gTask.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(span_4, 0, gTask.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                views1.setImageViewResource(R.id.note_iv,R.drawable.week_gtask_completed);
                            } else {
                                views1.setImageViewResource(R.id.note_iv,R.drawable.week_gtask);
                            }
                            views1.setTextViewText(R.id.title_iv,spannableString);
                        }else {
                            // Note text is built from the title and description by HtmlTagsUtils;
                            // an empty result falls back to the no_content string.
                            String title = HtmlTagsUtils.getNoteContent(event.getTitle(), event.getDescription(), false);
                            if (TextUtils.isEmpty(title)) {
                                title = context.getResources().getString(R.string.no_content);
                            }
                            views1.setViewVisibility(R.id.note_iv,View.VISIBLE);
                            views1.setImageViewResource(R.id.note_iv,R.drawable.qsq_calendar_note);
                            views1.setTextViewText(R.id.title_tv,title);
                        }
                    }
                    // Counter rows and normal rows are both appended to the day view's item list
                    // in loop order.
                    views.addView(R.id.month_item_layout,views1);
                }
            }
        }

        // loads events, tasks and notes of the shown range, keyed by yyyy-MM-dd
        private void getData() {
            // userID scopes the task and note queries further down.
            String userId = sp.getString("userID","");
            // Clearing keeps a repeated call from duplicating items in the day lists.
            mAllData1.clear();
            // The events window runs from the first cell at 00:00:00.000 to the last cell at
            // 23:59:59.999 in the configured zone. HOUR is set too, but Calendar uses the later
            // HOUR_OF_DAY set.
            GregorianCalendar local_gc = (GregorianCalendar) mDayNumberList.get(0).clone();
            local_gc.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            local_gc.set(Calendar.HOUR, 0);
            local_gc.set(Calendar.HOUR_OF_DAY, 0);
            local_gc.set(Calendar.MINUTE, 0);
            local_gc.set(Calendar.SECOND, 0);
            local_gc.set(Calendar.MILLISECOND, 0);

            GregorianCalendar local_ec = (GregorianCalendar) mDayNumberList.get(mDayNumber - 1).clone();
            local_ec.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            local_ec.set(Calendar.HOUR, 11);
            local_ec.set(Calendar.HOUR_OF_DAY, 23);
            local_ec.set(Calendar.MINUTE, 59);
            local_ec.set(Calendar.SECOND, 59);
            local_ec.set(Calendar.MILLISECOND, 999);

            // Device calendar events load only after sign-in or a skip; otherwise the grid shows
            // just tasks and notes.
            if (sp.getBoolean("hassingin", false) || sp.getBoolean("skip_account", false)) {
                ArrayList<DOEvent> ownaccountEvent = new CalendarHelper().getAllEventsList(context, local_gc.getTimeInMillis(), local_ec.getTimeInMillis(), null, gFirstDay);
                ArrayList<DOEvent> tempList = new ArrayList<DOEvent>();
                for (int i = 0; i < ownaccountEvent.size(); i++) {
                    DOEvent event = ownaccountEvent.get(i);
                    // weekAll marks events drawn with a filled oval: all-day events, and timed
                    // events whose local start and end dates differ, such as 22:00 to 01:00 the
                    // next day.
                    if (event.getAllDay() == 1) {
                        event.setWeekAll(1);
                    } else {
                        String begin = dateTrans.getStringTime(event.getBegin(), gTimeZone).substring(0, 10);
                        String end = dateTrans.getStringTime(event.getEnd(), gTimeZone).substring(0, 10);
                        if (!begin.equals(end)) {
                            event.setWeekAll(1);
                        } else {
                            event.setWeekAll(0);
                        }
                    }
                    tempList.add(event);
                }
                // Sorting before bucketing sets each day's order: weekAll events first, then by
                // start time, then by title. Tasks and notes are appended only after all events,
                // so they follow them in every cell.
                Collections.sort(tempList, comparator);
                for (DOEvent event : tempList) {
                    String begin1;
                    String end1;
                    // All-day events are read in UTC and their end reduced by 2 before formatting,
                    // so an end exactly at the following midnight is filed under the previous date
                    // and a one-day event gets end1 equal to begin1; timed events use the
                    // configured zone.
                    if (event.getAllDay() == 1) {
                        begin1 = DateTrans.getUtcStringTime(event.getBegin()).substring(0, 10);
                        end1 = DateTrans.getUtcStringTime(event.getEnd() - 2).substring(0, 10);
                    } else {
                        begin1 = dateTrans.getStringTime(event.getBegin(), gTimeZone).substring(0, 10);
                        end1 = dateTrans.getStringTime(event.getEnd(), gTimeZone).substring(0, 10);

                    }
                    // dayNum is the day difference between begin1 and end1 as computed by
                    // DateTrans. The event is added to dayNum + 1 consecutive days, including days
                    // outside the grid, which addDayView never looks up.
                    int dayNum = dateTrans.getDaySub(begin1, end1);
                    for (int j = 0; j < dayNum + 1; j++) {
                        int begin_year = Integer.parseInt(begin1.substring(0, 4));

                        int begin_month = Integer.parseInt(begin1.substring(5, 7));
                        int begin_day = Integer.parseInt(begin1.substring(8, 10));
                        begin_day = begin_day + j;
                        // Adding j can overrun the month, so days carry into following months: day
                        // 30 of a 31-day month with j = 3 gives 33, then day 2 of the next month.
                        // Month 13 wraps to January of the next year.
                        while (begin_day > dateTrans.getMaxDay(begin_month, begin_year)) {
                            begin_day = begin_day - dateTrans.getMaxDay(begin_month, begin_year);
                            begin_month++;
                            if (begin_month > 12) {
                                begin_month = 1;
                                begin_year++;

                            }
                        }
                        // The key is assembled with the same yyyy-MM-dd layout that addDayView
                        // produces from the formatter.
                        String key = begin_year + "-" + dateTrans.changeDate(begin_month) + "-" + dateTrans.changeDate(begin_day);
                        ArrayList<DOEvent> myArrayList = null;
                        if (!mAllData1.containsKey(key)) {
                            myArrayList = new ArrayList<DOEvent>();
                        } else {
                            myArrayList = mAllData1.get(key);
                        }
                        // The same DOEvent object goes into every day it covers; setEvent(1) makes
                        // addDayView take the event branch.
                        event.setEvent(1);
                        myArrayList.add(event);
                        mAllData1.put(key, myArrayList);
                    }

                }

            }

            // Key "1" gates tasks and key "2" gates notes, the same keys that show or hide the add
            // buttons in doWork.
            Map<String, Boolean> stateMap = CustomizeTabBarHelper.getShowState(context);
            if(stateMap.get("1")){
                // Tasks are queried over start_date to end_date and filed under their due date
                // formatted in UTC, not in the configured zone.
                List<Tasksdao> localTasks = db.getSmallMonthTasksByDate(start_date, end_date, userId, tShowCompleted);
                for (Tasksdao task : localTasks) {
                    DOEvent doEvent = new DOEvent();
                    doEvent.isTask(1);
                    doEvent.setTaskRepeat(task.getTpRepeat());
                    doEvent.setTaskLocalPk(task.getTpLocalPK());
                    doEvent.setTaskPriority(task.getTpPriority());
                    doEvent.setTaskStatus(task.getTpStatus());
                    doEvent.setTitle(task.getTpTitle());
                    doEvent.setTaskDate(task.getTpDueDate());
                    doEvent.setTaskProject(task.getTpIsProject());
                    doEvent.setTpAlert(task.getTpAlert());
                    doEvent.setTpNote(task.getTpNote());
                    doEvent.setSub_tasks(task.getSub_tasks());
                    doEvent.setTaskLocalFk(task.getTpLocalFK());

                    String key = DateTrans.getUtcStringTime(task.getTpDueDate()).substring(0, 10);
                    ArrayList<DOEvent> myArrayList = null;
                    if (!mAllData1.containsKey(key)) {
                        myArrayList = new ArrayList<DOEvent>();
                    } else {
                        myArrayList = mAllData1.get(key);
                    }
                    myArrayList.add(doEvent);
                    mAllData1.put(key, myArrayList);
                }
            }

            if(stateMap.get("2")){
                List<Notesdao> allSmallNotesByDate = db.getAllSmallNotesByDate(start_date, end_date,userId);

                for (Notesdao note : allSmallNotesByDate) {
                    DOEvent doEvent = new DOEvent();
                    doEvent.setTitle(note.getTitle());
                    doEvent.setDescription(note.getContent());
                    doEvent.setNoteLocalPk(note.getLocalPK());
                    doEvent.setNoteImageFiles(note.getImageFiles());
                    doEvent.setNote(1);

                    // Notes are filed under their date formatted in UTC, like tasks.
                    String key = DateTrans.getUtcStringTime(note.getDate()).substring(0, 10);
                    ArrayList<DOEvent> myArrayList = null;
                    if (!mAllData1.containsKey(key)) {
                        myArrayList = new ArrayList<DOEvent>();
                    } else {
                        myArrayList = mAllData1.get(key);
                    }
                    myArrayList.add(doEvent);
                    mAllData1.put(key, myArrayList);
                }
            }


        }
    }

    /**
     * Orders the events of one day: weekAll 1 before 0, then earlier begin first, then titles by
     * String.compareTo, with a null title comparing equal to anything.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        public int compare(String arg0, String arg1) {
            if (arg0 == null || arg1 == null) {
                return 0;
            }
            return arg0.compareTo(arg1);
        }
        @Override
        public int compare(DOEvent lhs, DOEvent rhs) {
            if(lhs.getWeekAll()==rhs.getWeekAll()){
                if (lhs.getBegin().equals(rhs.getBegin())) {
                    return compare(lhs.getTitle(), rhs.getTitle());
                } else if (lhs.getBegin() > rhs.getBegin()) {
                    return 1;
                } else
                    return-1;
            }else
            if(lhs.getWeekAll()>rhs.getWeekAll())
                return -1;
            else
                return 1;
        }
    };

    /**
     * Item slots per cell including the "+n" counter: 3 unless run() recomputes it from
     * month_max_height. It is an outer field, so all widget threads of one run write and read the
     * same value.
     */
    private int max_size = 3;

    /**
     * Collects view IDs in row-major order, 7 per row, so index i maps to row i / 7 and column i %
     * 7. New lists are created on each call, so the lists already held by earlier MyRunnable
     * objects stay unchanged.
     */
    private void initViewLayout(RemoteViews views) {

        layouts = new ArrayList<Integer>();
        tv_weeks = new ArrayList<Integer>();
        line_weeks = new ArrayList<Integer>();
        lines = new ArrayList<Integer>();
        layouts.add(R.id.heng11_tv);
        layouts.add(R.id.heng12_tv);
        layouts.add(R.id.heng13_tv);
        layouts.add(R.id.heng14_tv);
        layouts.add(R.id.heng15_tv);
        layouts.add(R.id.heng16_tv);
        layouts.add(R.id.heng17_tv);
        layouts.add(R.id.heng21_tv);
        layouts.add(R.id.heng22_tv);
        layouts.add(R.id.heng23_tv);
        layouts.add(R.id.heng24_tv);
        layouts.add(R.id.heng25_tv);
        layouts.add(R.id.heng26_tv);
        layouts.add(R.id.heng27_tv);
        layouts.add(R.id.heng31_tv);
        layouts.add(R.id.heng32_tv);
        layouts.add(R.id.heng33_tv);
        layouts.add(R.id.heng34_tv);
        layouts.add(R.id.heng35_tv);
        layouts.add(R.id.heng36_tv);
        layouts.add(R.id.heng37_tv);
        layouts.add(R.id.heng41_tv);
        layouts.add(R.id.heng42_tv);
        layouts.add(R.id.heng43_tv);
        layouts.add(R.id.heng44_tv);
        layouts.add(R.id.heng45_tv);
        layouts.add(R.id.heng46_tv);
        layouts.add(R.id.heng47_tv);

        // Week labels and week lines go one per row, matching the row index that addDayView
        // computes as i / 7.
        tv_weeks.add(R.id.week_tv);
        tv_weeks.add(R.id.week_tv_2);
        tv_weeks.add(R.id.week_tv_3);
        tv_weeks.add(R.id.week_tv_4);

        line_weeks.add(R.id.week_line);
        line_weeks.add(R.id.week_line_2);
        line_weeks.add(R.id.week_line_3);
        line_weeks.add(R.id.week_line_4);

        lines.add(R.id.heng11_line);
        lines.add(R.id.heng12_line);
        lines.add(R.id.heng13_line);
        lines.add(R.id.heng14_line);
        lines.add(R.id.heng15_line);
        lines.add(R.id.heng16_line);
        lines.add(R.id.heng17_line);
        lines.add(R.id.heng21_line);
        lines.add(R.id.heng22_line);
        lines.add(R.id.heng23_line);
        lines.add(R.id.heng24_line);
        lines.add(R.id.heng25_line);
        lines.add(R.id.heng26_line);
        lines.add(R.id.heng27_line);
        lines.add(R.id.heng31_line);
        lines.add(R.id.heng32_line);
        lines.add(R.id.heng33_line);
        lines.add(R.id.heng34_line);
        lines.add(R.id.heng35_line);
        lines.add(R.id.heng36_line);
        lines.add(R.id.heng37_line);
        lines.add(R.id.heng41_line);
        lines.add(R.id.heng42_line);
        lines.add(R.id.heng43_line);
        lines.add(R.id.heng44_line);
        lines.add(R.id.heng45_line);
        lines.add(R.id.heng46_line);
        lines.add(R.id.heng47_line);

        // Rows five and six are appended and made visible only when mDayNumber exceeds 28 or 35.
        // Each added row brings seven cells, one week label and one week line, so the lists stay
        // aligned with the grid.
        if (mDayNumber > 28) {
            views.setViewVisibility(R.id.month_five_layout, View.VISIBLE);
            layouts.add(R.id.heng51_tv);
            layouts.add(R.id.heng52_tv);
            layouts.add(R.id.heng53_tv);
            layouts.add(R.id.heng54_tv);
            layouts.add(R.id.heng55_tv);
            layouts.add(R.id.heng56_tv);
            layouts.add(R.id.heng57_tv);
            tv_weeks.add(R.id.week_tv_5);

            line_weeks.add(R.id.week_line_5);
            lines.add(R.id.heng51_line);
            lines.add(R.id.heng52_line);
            lines.add(R.id.heng53_line);
            lines.add(R.id.heng54_line);
            lines.add(R.id.heng55_line);
            lines.add(R.id.heng56_line);
            lines.add(R.id.heng57_line);
        } else {
            views.setViewVisibility(R.id.month_five_layout, View.GONE);
        }
        if (mDayNumber > 35) {
            views.setViewVisibility(R.id.month_six_layout, View.VISIBLE);
            layouts.add(R.id.heng61_tv);
            layouts.add(R.id.heng62_tv);
            layouts.add(R.id.heng63_tv);
            layouts.add(R.id.heng64_tv);
            layouts.add(R.id.heng65_tv);
            layouts.add(R.id.heng66_tv);
            layouts.add(R.id.heng67_tv);
            tv_weeks.add(R.id.week_tv_6);

            line_weeks.add(R.id.week_line_6);
            lines.add(R.id.heng61_line);
            lines.add(R.id.heng62_line);
            lines.add(R.id.heng63_line);
            lines.add(R.id.heng64_line);
            lines.add(R.id.heng65_line);
            lines.add(R.id.heng66_line);
            lines.add(R.id.heng67_line);
        } else {
            views.setViewVisibility(R.id.month_six_layout, View.GONE);
        }

    }

    /**
     * Applies the header theme and font. Themes "0" and "2" use black text, light lines and the
     * light icons, while "1" and "3" use white text, dark lines and the _dark icons; the themes in
     * each pair differ only in their background drawable. Any other value leaves the layout's
     * defaults.
     */
    public void setTheme(RemoteViews views) {
        String theme = sp.getString("preferences_widget_theme_month", "0");
        String font = sp.getString("preferences_widget_font_month", "1");
        switch(theme){
            case "0":
                views.setInt(R.id.month_layout, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.month_top_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setTextColor(R.id.month_month, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_first_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_second_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_third_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_four_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_five_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_six_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(0,0,0));
                views.setInt(R.id.month_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_first_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_second_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_third_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_four_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_five_line, "setBackgroundResource", R.color.widget_line_light_color);
                // The cell and week divider IDs come from initViewLayout, which must already have
                // run for this widget.
                for (Integer line : lines) {
                    views.setInt(line,"setBackgroundResource",R.color.widget_line_light_color);
                }
                for(Integer line : line_weeks){
                    views.setInt(line, "setBackgroundResource", R.color.widget_line_light_color);
                }
                views.setImageViewResource(R.id.month_left_day,R.drawable.icon_widgets_left);
                views.setImageViewResource(R.id.month_right_day,R.drawable.icon_widgets_right);
                views.setImageViewResource(R.id.add_month_event,R.drawable.icon_widgets_add_event);
                views.setImageViewResource(R.id.add_month_task,R.drawable.icon_widgets_add_task);
                views.setImageViewResource(R.id.add_month_note,R.drawable.icon_widgets_add_note);
                views.setImageViewResource(R.id.setting_iv,R.drawable.icon_widgets_setting);
                break;
            case "1":
                views.setInt(R.id.month_layout, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.month_top_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setTextColor(R.id.month_month, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_first_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_second_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_third_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_four_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_five_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_six_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(255,255,255));
                views.setInt(R.id.month_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_first_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_second_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_third_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_four_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_five_line, "setBackgroundResource", R.color.widget_line_dark_color);
                for (Integer line : lines) {
                    views.setInt(line,"setBackgroundResource",R.color.widget_line_dark_color);
                }
                for(Integer line : line_weeks){
                    views.setInt(line, "setBackgroundResource", R.color.widget_line_dark_color);
                }
                views.setImageViewResource(R.id.month_left_day,R.drawable.icon_widgets_left_dark);
                views.setImageViewResource(R.id.month_right_day,R.drawable.icon_widgets_right_dark);
                views.setImageViewResource(R.id.add_month_event,R.drawable.icon_widgets_add_event_dark);
                views.setImageViewResource(R.id.add_month_task,R.drawable.icon_widgets_add_task_dark);
                views.setImageViewResource(R.id.add_month_note,R.drawable.icon_widgets_add_note_dark);
                views.setImageViewResource(R.id.setting_iv,R.drawable.icon_widgets_setting_dark);
                break;
            case "2":
                views.setInt(R.id.month_layout, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.month_top_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setTextColor(R.id.month_month, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_first_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_second_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_third_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_four_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_five_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_six_tv, Color.rgb(0,0,0));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(0,0,0));
                views.setInt(R.id.month_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_first_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_second_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_third_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_four_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.month_five_line, "setBackgroundResource", R.color.widget_line_light_color);
                for (Integer line : lines) {
                    views.setInt(line,"setBackgroundResource",R.color.widget_line_light_color);
                }
                for(Integer line : line_weeks){
                    views.setInt(line, "setBackgroundResource", R.color.widget_line_light_color);
                }
                views.setImageViewResource(R.id.month_left_day,R.drawable.icon_widgets_left);
                views.setImageViewResource(R.id.month_right_day,R.drawable.icon_widgets_right);
                views.setImageViewResource(R.id.add_month_event,R.drawable.icon_widgets_add_event);
                views.setImageViewResource(R.id.add_month_task,R.drawable.icon_widgets_add_task);
                views.setImageViewResource(R.id.add_month_note,R.drawable.icon_widgets_add_note);
                views.setImageViewResource(R.id.setting_iv,R.drawable.icon_widgets_setting);
                break;
            case "3":
                views.setInt(R.id.month_layout, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_top_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setTextColor(R.id.month_month, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_first_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_second_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_third_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_four_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_five_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_six_tv, Color.rgb(255,255,255));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(255,255,255));
                views.setInt(R.id.month_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_first_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_second_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_third_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_four_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.month_five_line, "setBackgroundResource", R.color.widget_line_dark_color);
                for (Integer line : lines) {
                    views.setInt(line,"setBackgroundResource",R.color.widget_line_dark_color);
                }
                for(Integer line : line_weeks){
                    views.setInt(line, "setBackgroundResource", R.color.widget_line_dark_color);
                }
                views.setImageViewResource(R.id.month_left_day,R.drawable.icon_widgets_left_dark);
                views.setImageViewResource(R.id.month_right_day,R.drawable.icon_widgets_right_dark);
                views.setImageViewResource(R.id.add_month_event,R.drawable.icon_widgets_add_event_dark);
                views.setImageViewResource(R.id.add_month_task,R.drawable.icon_widgets_add_task_dark);
                views.setImageViewResource(R.id.add_month_note,R.drawable.icon_widgets_add_note_dark);
                views.setImageViewResource(R.id.setting_iv,R.drawable.icon_widgets_setting_dark);
                break;
        }
        // Font "0" to "2" sets the title to 13, 14 or 15 dip and the weekday labels to 11, 12 or
        // 13 dip; any other value changes nothing.
        switch(font){
            case "0":
                views.setTextViewTextSize(R.id.month_month, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.month_first_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(R.id.month_second_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(R.id.month_third_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(R.id.month_four_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(R.id.month_five_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(R.id.month_six_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(R.id.month_seven_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                break;
            case "1":
                views.setTextViewTextSize(R.id.month_month, TypedValue.COMPLEX_UNIT_DIP, 14);
                views.setTextViewTextSize(R.id.month_first_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(R.id.month_second_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(R.id.month_third_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(R.id.month_four_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(R.id.month_five_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(R.id.month_six_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(R.id.month_seven_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                break;
            case "2":
                views.setTextViewTextSize(R.id.month_month, TypedValue.COMPLEX_UNIT_DIP, 15);
                views.setTextViewTextSize(R.id.month_first_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.month_second_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.month_third_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.month_four_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.month_five_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.month_six_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.month_seven_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                break;
        }
    }

    /**
     * Calendar.MONTH is 0-based and is handed to DateFormatHelper unchanged.
     */
    public static String setTitle(GregorianCalendar l, Context context) {

        return DateFormatHelper.formatMonthYear(context, l.get(Calendar.YEAR), l.get(Calendar.MONTH), false);
    }

    /**
     * Colours one week-number label and its line, grey 80 on themes "0" and "2" and grey 187 on
     * "1" and "3", and sizes it 9, 10 or 11 dip by font. It reads the static sp, so doWork must
     * have set it.
     */
    public static void setWeekLineTheme(RemoteViews views, int tv,int line){
        String theme = sp.getString("preferences_widget_theme_month", "0");
        switch(theme){
            case "0":
            case "2":
                views.setTextColor(tv,Color.rgb(80,80,80));
                views.setInt(line, "setBackgroundResource", R.color.widget_line_light_color);
                break;
            case "1":
            case "3":
                views.setTextColor(tv,Color.rgb(187,187,187));
                views.setInt(line, "setBackgroundResource", R.color.widget_line_dark_color);
                break;
        }

        String font = sp.getString("preferences_widget_font_month", "1");
        switch(font){
            case "0":
                views.setTextViewTextSize(tv, TypedValue.COMPLEX_UNIT_DIP, 9);
                break;
            case "1":
                views.setTextViewTextSize(tv, TypedValue.COMPLEX_UNIT_DIP, 10);
                break;
            case "2":
                views.setTextViewTextSize(tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                break;
        }

    }

    /**
     * Colours one cell divider with the light or dark line colour; a theme outside "0" to "3"
     * leaves it unchanged.
     */
    public static void setLineTheme(RemoteViews views, int i){
        String theme = sp.getString("preferences_widget_theme_month", "0");
        switch(theme){
            case "0":
            case "2":
                views.setInt(i, "setBackgroundResource", R.color.widget_line_light_color);
                break;
            case "1":
            case "3":
                views.setInt(i, "setBackgroundResource", R.color.widget_line_dark_color);
                break;
        }
    }

    /**
     * Styles a day view. Today gets an orange number and a theme-specific background; other days
     * get a transparent background and black or white text, at alpha 64 of 255, about a quarter
     * opacity, when outside the shown month.
     */
    public static void setItemTheme(RemoteViews views, boolean now_bool,boolean in_month){
        String theme = sp.getString("preferences_widget_theme_month", "0");
        String font = sp.getString("preferences_widget_font_month", "1");
        if(now_bool){
            views.setTextColor(R.id.item_day_tv,Color.rgb(247,166,9));
            switch(theme){
                case "0":
                    views.setInt(R.id.month_widget_item_all, "setBackgroundResource", R.color.widget_today_bg_color);
                    break;
                case "1":
                    views.setInt(R.id.month_widget_item_all, "setBackgroundResource", R.color.widget_today_bg_dark_color);
                    break;
                case "2":
                    views.setInt(R.id.month_widget_item_all, "setBackgroundResource", R.color.widget_today_bg_alpha_color);
                    break;
                case "3":
                    views.setInt(R.id.month_widget_item_all, "setBackgroundResource", R.color.widget_today_bg_dark_alpha_color);
                    break;
            }
        }else {
            switch(theme){
                case "0":
                case "2":
                    if(in_month){
                        views.setTextColor(R.id.item_day_tv,Color.rgb(0,0,0));
                    }else {
                        views.setTextColor(R.id.item_day_tv,Color.argb(64,0,0,0));
                    }
                    break;
                case "1":
                case "3":
                    if(in_month){
                        views.setTextColor(R.id.item_day_tv,Color.rgb(255,255,255));
                    }else {
                        views.setTextColor(R.id.item_day_tv,Color.argb(64,255,255,255));
                    }
                    break;
            }
            views.setInt(R.id.month_widget_item_all, "setBackgroundResource", R.color.transparent);
        }


        // Day numbers are sized 11, 12 or 13 dip; an unknown font value keeps the layout size.
        switch(font){
            case "0":
                views.setTextViewTextSize(R.id.item_day_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                break;
            case "1":
                views.setTextViewTextSize(R.id.item_day_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                break;
            case "2":
                views.setTextViewTextSize(R.id.item_day_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                break;
        }
    }

    /**
     * Colours and sizes the "+n" counter row: black on themes "0" and "2", white on any other
     * value, and 10 to 12 dip by font.
     */
    public static void setMonthMoreItem(RemoteViews views1){
        String theme = sp.getString("preferences_widget_theme_month", "0");
        if(theme.equals("0") || theme.equals("2")){
            views1.setTextColor(R.id.month_more_tv, Color.rgb(0,0,0));
        }else {
            views1.setTextColor(R.id.month_more_tv, Color.rgb(255,255,255));
        }
        String font = sp.getString("preferences_widget_font_month", "1");
        switch(font){
            case "0":
                views1.setTextViewTextSize(R.id.month_more_tv, TypedValue.COMPLEX_UNIT_DIP, 10);
                break;
            case "1":
                views1.setTextViewTextSize(R.id.month_more_tv, TypedValue.COMPLEX_UNIT_DIP, 11);
                break;
            case "2":
                views1.setTextViewTextSize(R.id.month_more_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                break;
        }
    }

    /**
     * Unlike the other helpers, any font value other than "0" or "1" falls to the largest sizes,
     * 12 and 10 dip, instead of leaving defaults; any theme but "0" or "2" gives white text.
     */
    public static void setMonthChildItem(RemoteViews views1) {
        String theme = sp.getString("preferences_widget_theme_month", "0");
        if(theme.equals("0") || theme.equals("2")){
            views1.setTextColor(R.id.title_tv,Color.rgb(0,0,0));
            views1.setTextColor(R.id.sub_task_tv,Color.rgb(0,0,0));
        }else {
            views1.setTextColor(R.id.title_tv,Color.rgb(255,255,255));
            views1.setTextColor(R.id.sub_task_tv,Color.rgb(255,255,255));
        }
        String font = sp.getString("preferences_widget_font_month", "1");
        if(font.equals("0")){
            views1.setTextViewTextSize(R.id.title_tv,TypedValue.COMPLEX_UNIT_DIP,10);
            views1.setTextViewTextSize(R.id.sub_task_tv,TypedValue.COMPLEX_UNIT_DIP,8);
        }else if(font.equals("1")){
            views1.setTextViewTextSize(R.id.title_tv,TypedValue.COMPLEX_UNIT_DIP,11);
            views1.setTextViewTextSize(R.id.sub_task_tv,TypedValue.COMPLEX_UNIT_DIP,9);
        }else {
            views1.setTextViewTextSize(R.id.title_tv,TypedValue.COMPLEX_UNIT_DIP,12);
            views1.setTextViewTextSize(R.id.sub_task_tv,TypedValue.COMPLEX_UNIT_DIP,10);
        }
    }

    /**
     * Lays out mDayNumber consecutive days from mStartCalendar, each a separate clone so cells
     * never share a calendar. The first and last are formatted into start_date and end_date for
     * the task and note queries.
     */
    private void initMonthData() {
        // Clearing keeps the list at exactly mDayNumber entries if it is filled again on the same
        // worker.
        if (mDayNumberList != null && !mDayNumberList.isEmpty())
            mDayNumberList.clear();
        int dayNumber;
        GregorianCalendar gc = (GregorianCalendar) mStartCalendar.clone();
        for (dayNumber = 0; dayNumber < mDayNumber; dayNumber++) {
            GregorianCalendar g = (GregorianCalendar) gc.clone();
            mDayNumberList.add(g);
            if (dayNumber == 0) {
                start_date = sdf.format(g.getTime());
            }
            if (dayNumber == mDayNumber - 1) {
                end_date = sdf.format(g.getTime());
            }
            // Advancing a working copy by DAY_OF_MONTH lets Calendar handle month and year
            // rollover between cells.
            gc.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Grid days in cell order, filled by initMonthData and read by the threads; its index matches
     * the layout ID lists.
     */
    private ArrayList<GregorianCalendar> mDayNumberList = new ArrayList<GregorianCalendar>();

    /**
     * Works out the grid around the month of gc and returns the date of its first cell. It
     * computes the days in the month, the leading cells from the previous month, the trailing
     * cells and the inclusive cell count. gc is cloned first, so the caller's calendar does not
     * move.
     */
    private GregorianCalendar getWeek(GregorianCalendar gc) {
        gc = (GregorianCalendar) gc.clone();
        int year = gc.get(Calendar.YEAR);
        int month = gc.get(Calendar.MONTH);
        boolean isLeap = gc.isLeapYear(year);
        mDAYS_OF_SOME_MONTH = MonthHelper.getDaysOfMonth(isLeap, month);

        // number of days shown from the previous month
        int mDayStartWeekDay = MonthHelper.getWeekdayOfMonth1(year, month);
        // Shifts the weekday value by the first day's offset from Sunday, and negative results
        // wrap by 7: a value of 0 with a Monday start (offset 1) gives -1, wrapped to 6 leading
        // cells.
        mDayStartWeekDay = mDayStartWeekDay
                - (gc.getFirstDayOfWeek() - Calendar.SUNDAY);
        if (mDayStartWeekDay < 0) {
            mDayStartWeekDay = 7 + mDayStartWeekDay;
        }
        mDaysOfLastMonth = mDayStartWeekDay;
        // number of days shown up to the end of the last week
        int mDayEndWeekDay = MonthHelper.getWeekdayOfMonth2(year, month,
                mDAYS_OF_SOME_MONTH);
        // The end weekday gets the same shift; a negative result is negated and anything else
        // becomes 7 minus it. A value of 3 with a Sunday start gives 4, and a value of 0 with a
        // Monday start gives -1, then 1.
        mDayEndWeekDay = mDayEndWeekDay - (gc.getFirstDayOfWeek() - Calendar.SUNDAY);
        if (mDayEndWeekDay < 0) {
            mDayEndWeekDay = -mDayEndWeekDay;
        } else {
            mDayEndWeekDay = 7 - mDayEndWeekDay;
        }
        // Stepping back from the 1st by the leading count gives the grid's first cell, possibly in
        // the previous month or year.
        gc.set(Calendar.DAY_OF_MONTH, 1);
        gc.add(Calendar.DAY_OF_MONTH, -mDayStartWeekDay);

        // The time of day is zeroed except for 1 ms; getData resets it to 0 ms for its query
        // window.
        gc.set(Calendar.HOUR, 0);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 1);
        GregorianCalendar end = (GregorianCalendar) gc.clone();
        // When the grid starts in the previous month, adding one month returns to the shown month
        // before the day is set to its last day; with no leading cells the start is already the
        // 1st.
        if (mDaysOfLastMonth > 0) {
            end.add(Calendar.MONTH, 1);
        }
        end.set(Calendar.DAY_OF_MONTH, MonthHelper.getDaysOfMonth(isLeap, month));
        // The end then moves mDayEndWeekDay - 1 days past the month's last day.
        end.add(Calendar.DAY_OF_MONTH, mDayEndWeekDay - 1);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        //定义一个新的日历

        int dayNumber = 1;
        // Counts cells by stepping a copy one day at a time until its date equals the end date,
        // starting at 1 so both ends count. With 3 leading cells, a 31-day month and
        // mDayEndWeekDay 2, the end is one day past the month and the count is 3 + 31 + 1 = 35.
        GregorianCalendar tempCalendar = (GregorianCalendar) gc.clone();
        while (!(tempCalendar.get(Calendar.DAY_OF_MONTH) == end.get(Calendar.DAY_OF_MONTH) &&
                tempCalendar.get(Calendar.MONTH) == end.get(Calendar.MONTH) &&
                tempCalendar.get(Calendar.YEAR) == end.get(Calendar.YEAR))
        ) {
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            dayNumber++;

        }
        mDayNumber = dayNumber;
        return gc;
    }
}
