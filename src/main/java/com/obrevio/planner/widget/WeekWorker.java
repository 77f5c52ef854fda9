/*
 * Renders a home-screen week widget. For every placed instance it builds one RemoteViews with
 * seven day cells, themes it from shared preferences, and wires the header arrows, the header
 * date, the add buttons and the settings icon to PendingIntents. Each instance is drawn in two
 * passes. First, doWork pushes the header and the bare day cells. Then a MyRunnable thread fills a
 * date-keyed map with the shown week's events, tasks and notes, draws each cell's rows and
 * counters into the same views, and pushes them again. The static helpers read sp, mWeeks and
 * other static fields that doWork sets, so doWork must run first.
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
import androidx.work.Worker;
import androidx.work.WorkerParameters;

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
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * A WorkManager worker whose doWork call redraws every instance of the week widget. Most of its
 * state is static, so values written by one run stay visible to later runs. Examples are sp,
 * timezone, mWeeks and mViewDateUtil. Threads still working from an earlier run read these at run
 * time and see whatever the latest doWork stored.
 */
public class WeekWorker extends Worker {


    /**
     * Context passed to the constructor. doWork and the MyRunnable threads reuse it to open
     * preferences, the database and resources.
     */
    private Context context;
    /**
     * Widget preferences, opened in doWork. Every static helper reads theme and font from here, so
     * those helpers need doWork to have run first.
     */
    private static SharedPreferences sp;
    /**
     * Timezone used by every date computation here. It starts as the device zone and is replaced
     * by the zone in the first settings row whenever one exists.
     */
    private static String timezone = Time.getCurrentTimezone();
    /**
     * Passed to the week task query. It is set from the settings row's completed-task value.
     */
    private static int showCompleted = 1;
    /**
     * Index into MyApplication.weekString that picks the week's first weekday. It stays 0 unless a
     * settings row sets it.
     */
    private static int firstDay = 0;

    /**
     * Supplies the seven GregorianCalendars of the shown week through getGc1 to getGc7. Each
     * doWork rebuilds it from the stored week anchor date.
     */
    private static ViewDateUtil mViewDateUtil;
    private DateTrans dateTrans;


    /**
     * Shared by doWork and the MyRunnable threads for both updateAppWidget calls.
     */
    private static AppWidgetManager appWidgetManager;
    int[] appWidgetIds;
    private PlannerDb db;
    /**
     * First row of the settings table, or null when the table is empty. It is handed to
     * ViewDateUtil as is.
     */
    private Settingsdao doSetting = null;
    /**
     * Span objects created anew by each getData call. span_3 greys completed task text, span_1
     * tints a task's priority prefix, and span_4 strikes through completed titles.
     */
    private static CharacterStyle span_3;
    private static CharacterStyle span_1;
    private static StrikethroughSpan span_4;

    /**
     * Seven weekday labels in display order, starting at firstDay. Index week - 1 gives the label
     * of cell position week.
     */
    private static String[] mWeeks;
    /**
     * Maximum rows for each of cells 1 to 5; last_max_size does the same for cells 6 and 7. run
     * overwrites both from the stored widget height when that height is positive; otherwise these
     * defaults of 5 and 2 hold.
     */
    private int first_max_size = 5;
    private int last_max_size = 2;

    /**
     * Only keeps the context; all loading and drawing happens in doWork.
     */
    public WeekWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }


    /**
     * Loads settings and resolves the shown week. Then, for each widget instance, it draws the
     * header and day labels, attaches the click handlers, pushes the partial views and starts a
     * MyRunnable to fill in the items.
     */
    @Override
    public Result doWork() {
        dateTrans = new DateTrans(context);
        // 获得数据库请求
        db = PlannerDb.getInstance(context);
        // Only the first row is used. When the list is null or empty, timezone stays the device
        // zone, and firstDay and showCompleted keep their previous static values.
        ArrayList<Settingsdao> doSettings = db.getAllSetting();
        timezone = Time.getCurrentTimezone();
        if (doSettings != null && doSettings.size() > 0) {
            doSetting = doSettings.get(0);
            timezone = doSetting.getgTimeZone();
            firstDay = doSetting.getgFirstDay();
            showCompleted = doSetting.gettShowCompleted();

        }
        // Opens the package's default preferences file. MODE_MULTI_PROCESS asks the system to
        // reload the file when another process has changed it on disk.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor Ed = sp.edit();
        // Today's date in the chosen zone, with whichmonth 1-based unlike Calendar.MONTH. It feeds
        // the add buttons, not the shown week.
        Calendar gc = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        int whichyear = gc.get(Calendar.YEAR);
        int whichmonth = gc.get(Calendar.MONTH) + 1;
        int whichday = gc.get(Calendar.DAY_OF_MONTH);

        // Anchor date of the shown week, stored under weekyear, weekmonth and weekday. Each part
        // falls back to today's value when absent. Writing them back makes those defaults
        // explicit, so later runs keep the same anchor until something else changes these keys.
        int widthyear = sp.getInt("weekyear", gc.get(Calendar.YEAR));
        int widthmonth = sp.getInt("weekmonth", gc.get(Calendar.MONTH) + 1);
        int widthday = sp.getInt("weekday", gc.get(Calendar.DAY_OF_MONTH));
        Ed.putInt("weekyear", widthyear);
        Ed.putInt("weekmonth", widthmonth);
        Ed.putInt("weekday", widthday);
        Ed.apply();

        // The anchor date carrying the current time of day, with the month converted back to
        // Calendar's 0-based form. ViewDateUtil derives the seven day calendars from it and from
        // firstDay.
        GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone(timezone));
        gc1.set(widthyear, widthmonth - 1, widthday);
        mViewDateUtil = new ViewDateUtil(gc1, 0, 0,
                0, 1, firstDay, doSetting);

        SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
        dateFormate.setTimeZone(TimeZone.getTimeZone(timezone));

        // The labels begin with the weekday at firstDay, in the same order as getGc1 to getGc7.
        mWeeks = WeekHelper.getFirstDayOfWeek2Show(context, MyApplication.weekString[firstDay]);


        appWidgetManager = AppWidgetManager.getInstance(context);
        // Every placed instance of the week widget provider. An empty array means no views are
        // built and no threads start.
        appWidgetIds = appWidgetManager.getAppWidgetIds(ProviderWeek.getComponentName(context));
        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews per instance. The same object is later handed to that instance's
            // MyRunnable thread.
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_week);
            setTheme(views);
            // The header shows the abbreviated month of the anchor date. Its WEEK_OF_YEAR is
            // substituted for the xx marker in the week_number string.
            views.setTextViewText(R.id.day_month, setTitle(gc1, context));
            views.setTextViewText(R.id.day_week, context.getResources().getString(R.string.week_number).replace("xx", "" + gc1.get(Calendar.WEEK_OF_YEAR)));
            // First pass over the seven cells: day numbers, weekday labels and today's highlight,
            // with no items yet. The widget therefore shows a usable week before the data thread
            // finishes.
            addFirstView(views, mViewDateUtil.getGc1(), R.id.week_fir_layout, R.id.day1_tv, R.id.week1_tv, timezone, 1, dateTrans);
            addFirstView(views, mViewDateUtil.getGc2(), R.id.week_sec_layout, R.id.day2_tv, R.id.week2_tv, timezone, 2, dateTrans);
            addFirstView(views, mViewDateUtil.getGc3(), R.id.week_third_layout, R.id.day3_tv, R.id.week3_tv, timezone, 3, dateTrans);
            addFirstView(views, mViewDateUtil.getGc4(), R.id.week_four_layout, R.id.day4_tv, R.id.week4_tv, timezone, 4, dateTrans);
            addFirstView(views, mViewDateUtil.getGc5(), R.id.week_fiv_layout, R.id.day5_tv, R.id.week5_tv, timezone, 5, dateTrans);
            addFirstView(views, mViewDateUtil.getGc6(), R.id.week_six_layout, R.id.day6_tv, R.id.week6_tv, timezone, 6, dateTrans);
            addFirstView(views, mViewDateUtil.getGc7(), R.id.week_sev_layout, R.id.day7_tv, R.id.week7_tv, timezone, 7, dateTrans);

            // From Android 12 on, every PendingIntent must declare its mutability.
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new extras.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            }


            // The header date tap, right arrow and left arrow broadcast to ProviderWeek. Each uses
            // its own action and request code: 3, 1 and 2.
            Intent intent1 = new Intent("week_press_today");
            intent1.setClass(context, ProviderWeek.class);
            views.setOnClickPendingIntent(R.id.date_lin, PendingIntent.getBroadcast(context, 3, intent1, flags));


            Intent intent2 = new Intent();
            intent2.setAction("week_press_right");
            intent2.setClass(context, ProviderWeek.class);
            views.setOnClickPendingIntent(R.id.week_right_day, PendingIntent.getBroadcast(context, 1, intent2, flags));

            Intent intent3 = new Intent();
            intent3.setAction("week_press_left");
            intent3.setClass(context, ProviderWeek.class);
            views.setOnClickPendingIntent(R.id.week_left_day, PendingIntent.getBroadcast(context, 2, intent3, flags));
            // The add buttons and settings icon open their real targets only once the hassingin or
            // skip_account flag is set.
            if (sp.getBoolean("hassingin", false) || sp.getBoolean("skip_account", false)) {
                // Today at the current clock time, rounded to a half-hour slot for new items.
                GregorianCalendar gc2 = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                gc2.set(whichyear, whichmonth - 1, whichday);
                // Minutes above 30 move to the next full hour; other minutes become half past. So
                // 14:45 becomes 15:00, and both 14:10 and 14:30 become 14:30. At 23:45 the hour
                // becomes 24, which a lenient Calendar turns into 00:00 of the next day. Seconds
                // are left unchanged.
                if (gc2.get(Calendar.MINUTE) > 30) {
                    gc2.set(Calendar.HOUR_OF_DAY, gc2.get(Calendar.HOUR_OF_DAY) + 1);
                    gc2.set(Calendar.MINUTE, 0);
                } else {
                    gc2.set(Calendar.HOUR_OF_DAY, gc2.get(Calendar.HOUR_OF_DAY));
                    gc2.set(Calendar.MINUTE, 30);
                }
                // Today's date as year-month-day text, passed with the rounded time to the
                // new-event intent.
                String date = whichyear + "-" + dateTrans.changeDate(whichmonth) + "-" + dateTrans.changeDate(whichday);
                Intent intent4 = WidgetHelper.getEventIntent(context, sp, date, gc2, "-1", 1);
                // The request code is the instance id, so each widget instance keeps its own
                // PendingIntent for this button.
                views.setOnClickPendingIntent(R.id.add_week_event, PendingIntent.getActivity(context, appWidgetId, intent4, flags));

                // A calendar object separate from gc2. The task and note intents both receive this
                // one.
                GregorianCalendar gc3 = (GregorianCalendar) gc2.clone();
                Intent intent5 = WidgetHelper.getTaskIntent(context, sp, gc3, 1);
                views.setOnClickPendingIntent(R.id.add_week_task, PendingIntent.getActivity(context, appWidgetId, intent5, flags));

                Intent intent6 = WidgetHelper.getNoteIntent(context, sp, gc3, 1);
                views.setOnClickPendingIntent(R.id.add_week_note, PendingIntent.getActivity(context, appWidgetId, intent6, flags));


                // Reopens the configure screen for this instance, passing its id in
                // EXTRA_APPWIDGET_ID. The flags keep that screen out of history and clear any
                // existing task.
                Intent settingintent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                settingintent.setClass(context, WidgetSettingWeekActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                settingintent.putExtras(bundle);
                settingintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                views.setOnClickPendingIntent(R.id.setting_iv, PendingIntent.getActivity(context, appWidgetId, settingintent, flags));
            } else {
                // One intent and one request code serve all four views, so all four resolve to the
                // same PendingIntent.
                Intent intent = new Intent(context, WelcomeActivity.class);
                views.setOnClickPendingIntent(R.id.add_week_event, PendingIntent.getActivity(context, appWidgetId, intent, flags));
                views.setOnClickPendingIntent(R.id.add_week_task, PendingIntent.getActivity(context, appWidgetId, intent, flags));
                views.setOnClickPendingIntent(R.id.add_week_note, PendingIntent.getActivity(context, appWidgetId, intent, flags));
                views.setOnClickPendingIntent(R.id.setting_iv, PendingIntent.getActivity(context, appWidgetId, intent, flags));
            }

            // Key 1 governs tasks and key 2 governs notes. getData checks the same keys before
            // loading those items, so a hidden type gets neither an add button nor rows.
            Map<String, Boolean> showState = CustomizeTabBarHelper.getShowState(context);
            if (showState.get("1")) {
                views.setViewVisibility(R.id.add_week_task, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.add_week_task, View.GONE);
            }
            if (showState.get("2")) {
                views.setViewVisibility(R.id.add_week_note, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.add_week_note, View.GONE);
            }
            // The updateAppWidget call first pushes the header, theme and buttons, and only then
            // does the constructor start a background thread, which calls updateAppWidget again
            // once the day items are added. Both use the same views object.
            // doWork returns success without waiting for these threads.
            appWidgetManager.updateAppWidget(appWidgetId, views);
            // The object is not stored anywhere; its thread keeps it reachable until run ends.
            new MyRunnable(views, appWidgetId);

        }
        return Result.success();
    }

    /**
     * Applies the chosen theme to the frame, separator lines, header text and header icons, then
     * sets the header text sizes. Theme values 0 to 3 are light, dark, translucent light and
     * translucent dark. Any other value leaves those views as the layout defines them.
     */
    public static void setTheme(RemoteViews views) {

        String theme = sp.getString("preferences_widget_theme_week", "0");
        // Theme defaults to light and font to medium when unset. Font 0 is small, 1 is medium and
        // any other value is large.
        String font = sp.getString("preferences_widget_font_week", "1");
        switch (theme) {
            case "0":
                //light
                views.setInt(R.id.week_layout, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.week_top_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line1, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line2, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line3, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line4, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line5, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line6, "setBackgroundResource", R.color.widget_line_light_color);


                views.setTextColor(R.id.day_month, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.day_week, Color.rgb(0, 0, 0));


                views.setImageViewResource(R.id.setting_iv, R.drawable.icon_widgets_setting);

                views.setImageViewResource(R.id.add_week_event, R.drawable.icon_widgets_add_event);
                views.setImageViewResource(R.id.add_week_task, R.drawable.icon_widgets_add_task);
                views.setImageViewResource(R.id.add_week_note, R.drawable.icon_widgets_add_note);

                views.setImageViewResource(R.id.week_left_day, R.drawable.icon_widgets_left);
                views.setImageViewResource(R.id.week_right_day, R.drawable.icon_widgets_right);

                break;
            case "1":
                //dark
                views.setInt(R.id.week_layout, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.week_top_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line1, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line2, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line3, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line4, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line5, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line6, "setBackgroundResource", R.color.widget_line_dark_color);


                views.setTextColor(R.id.day_month, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.day_week, Color.rgb(255, 255, 255));

                views.setImageViewResource(R.id.setting_iv, R.drawable.icon_widgets_setting_dark);

                views.setImageViewResource(R.id.add_week_event, R.drawable.icon_widgets_add_event_dark);
                views.setImageViewResource(R.id.add_week_task, R.drawable.icon_widgets_add_task_dark);
                views.setImageViewResource(R.id.add_week_note, R.drawable.icon_widgets_add_note_dark);

                views.setImageViewResource(R.id.week_left_day, R.drawable.icon_widgets_left_dark);
                views.setImageViewResource(R.id.week_right_day, R.drawable.icon_widgets_right_dark);
                break;
            case "2":
                //alpha_light
                views.setInt(R.id.week_layout, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.week_top_line, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line1, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line2, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line3, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line4, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line5, "setBackgroundResource", R.color.widget_line_light_color);
                views.setInt(R.id.week_line6, "setBackgroundResource", R.color.widget_line_light_color);


                views.setTextColor(R.id.day_month, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.day_week, Color.rgb(0, 0, 0));
                views.setImageViewResource(R.id.setting_iv, R.drawable.icon_widgets_setting);

                views.setImageViewResource(R.id.add_week_event, R.drawable.icon_widgets_add_event);
                views.setImageViewResource(R.id.add_week_task, R.drawable.icon_widgets_add_task);
                views.setImageViewResource(R.id.add_week_note, R.drawable.icon_widgets_add_note);

                views.setImageViewResource(R.id.week_left_day, R.drawable.icon_widgets_left);
                views.setImageViewResource(R.id.week_right_day, R.drawable.icon_widgets_right);
                break;
            case "3":
                //alpha_dark
                views.setInt(R.id.week_layout, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.week_top_line, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line1, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line2, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line3, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line4, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line5, "setBackgroundResource", R.color.widget_line_dark_color);
                views.setInt(R.id.week_line6, "setBackgroundResource", R.color.widget_line_dark_color);


                views.setTextColor(R.id.day_month, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.day_week, Color.rgb(255, 255, 255));


                views.setImageViewResource(R.id.setting_iv, R.drawable.icon_widgets_setting_dark);


                views.setImageViewResource(R.id.add_week_event, R.drawable.icon_widgets_add_event_dark);
                views.setImageViewResource(R.id.add_week_task, R.drawable.icon_widgets_add_task_dark);
                views.setImageViewResource(R.id.add_week_note, R.drawable.icon_widgets_add_note_dark);

                views.setImageViewResource(R.id.week_left_day, R.drawable.icon_widgets_left_dark);
                views.setImageViewResource(R.id.week_right_day, R.drawable.icon_widgets_right_dark);

                break;
        }

        //font
        switch (font) {
            case "0":
                //small
                views.setTextViewTextSize(R.id.day_month, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(R.id.day_week, TypedValue.COMPLEX_UNIT_DIP, 13);
                break;
            case "1":
                //medium
                views.setTextViewTextSize(R.id.day_month, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(R.id.day_week, TypedValue.COMPLEX_UNIT_DIP, 14);
                break;

            default:
                //large
                views.setTextViewTextSize(R.id.day_month, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(R.id.day_week, TypedValue.COMPLEX_UNIT_DIP, 15);
                break;
        }
    }


    /**
     * Draws one day cell's header: its day-of-month number, its weekday label and its colours. If
     * the cell is today in timezone, it gets an orange label colour and a theme-specific
     * background. Other days get the theme's text colours and a transparent background.
     */
    public static void addFirstView(RemoteViews views, GregorianCalendar gc, int week_layout, int day_tv, int week_tv, String timezone, int week, DateTrans dateTrans) {
        // Changes the zone of the passed calendar itself. Here that is one of the calendars held
        // by mViewDateUtil.
        gc.setTimeZone(TimeZone.getTimeZone(timezone));
        Calendar todayCalendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        int todayYear = todayCalendar.get(Calendar.YEAR);
        int todayMonth = todayCalendar.get(Calendar.MONTH) + 1;
        int tdt = todayCalendar.get(Calendar.DAY_OF_MONTH);

        views.setTextViewText(day_tv, String.valueOf(gc.get(Calendar.DAY_OF_MONTH)));
        // week is 1-based, so week - 1 indexes mWeeks from 0 to 6.
        views.setTextViewText(week_tv, mWeeks[week - 1]);
        String theme = sp.getString("preferences_widget_theme_week", "0");
        // Today is matched as text. One side is today's year plus changeDate of month and day; the
        // other is the first ten characters of the cell's formatted time. They only match when
        // changeDate yields the same two-digit month and day form as getStringTime.
        if ((todayYear + "-" + dateTrans.changeDate(todayMonth) + "-" + dateTrans.changeDate(tdt)).
                equals(dateTrans.getStringTime(gc.getTimeInMillis(), timezone).substring(0, 10))) {
            views.setTextColor(day_tv, Color.rgb(247, 166, 9));
            views.setTextColor(week_tv, Color.rgb(247, 166, 9));
            switch (theme) {
                case "0":
                    //light
                    views.setInt(week_layout, "setBackgroundResource", R.color.widget_today_bg_color);
                    break;
                case "1":
                    //dark
                    views.setInt(week_layout, "setBackgroundResource", R.color.widget_today_bg_dark_color);
                    break;
                case "2":
                    //alpha_light
                    views.setInt(week_layout, "setBackgroundResource", R.color.widget_today_bg_alpha_color);
                    break;
                case "3":
                    //alpha_dark
                    views.setInt(week_layout, "setBackgroundResource", R.color.widget_today_bg_dark_alpha_color);
                    break;
            }
        } else {

            // Not today. Light themes give black day numbers and grey labels; dark themes give
            // white and light grey. An unknown theme leaves the colours unchanged.
            switch (theme) {
                case "0":
                    //light
                    views.setTextColor(day_tv, Color.rgb(0, 0, 0));
                    views.setTextColor(week_tv, Color.rgb(80, 80, 80));
                    break;
                case "1":
                    //dark
                    views.setTextColor(day_tv, Color.rgb(255, 255, 255));
                    views.setTextColor(week_tv, Color.rgb(187, 187, 187));
                    break;
                case "2":
                    //alpha_light
                    views.setTextColor(day_tv, Color.rgb(0, 0, 0));
                    views.setTextColor(week_tv, Color.rgb(80, 80, 80));
                    break;
                case "3":
                    //alpha_dark
                    views.setTextColor(day_tv, Color.rgb(255, 255, 255));
                    views.setTextColor(week_tv, Color.rgb(187, 187, 187));
                    break;
            }
            views.setInt(week_layout, "setBackgroundResource", R.color.transparent);
        }
    }


    /**
     * Colours and sizes a day cell's header and its three counter rows. addView passes the cell's
     * day number view as day_month_id and its weekday label as day_week_id. The sizes set here
     * therefore apply to the cell, not to the widget header that setTheme sizes.
     */
    public static void setBarTheme(RemoteViews views, int day_month_id, int day_week_id, int event_iv_id,
                                   int event_num_id, int task_iv_id, int task_num_id, int note_iv_id, int note_num_id) {

        String theme = sp.getString("preferences_widget_theme_week", "0");
        String font = sp.getString("preferences_widget_font_week", "1");
        // Themes 0 and 2 use grey counters and the regular icons; themes 1 and 3 use lighter grey
        // counters and the _dark icons. Other values leave the counters unchanged.
        switch (theme) {
            case "0":
            case "2":
                //light   alpha_light
                views.setTextColor(event_num_id, Color.rgb(80, 80, 80));
                views.setTextColor(task_num_id, Color.rgb(80, 80, 80));
                views.setTextColor(note_num_id, Color.rgb(80, 80, 80));
                views.setInt(event_iv_id, "setImageResource", R.drawable.icon_week_event);
                views.setInt(task_iv_id, "setImageResource", R.drawable.icon_week_task);
                views.setInt(note_iv_id, "setImageResource", R.drawable.icon_week_note);

                break;
            case "1":
            case "3":
                //dark   alpha_dark
                views.setTextColor(event_num_id, Color.rgb(187, 187, 187));
                views.setTextColor(task_num_id, Color.rgb(187, 187, 187));
                views.setTextColor(note_num_id, Color.rgb(187, 187, 187));
                views.setInt(event_iv_id, "setImageResource", R.drawable.icon_week_event_dark);
                views.setInt(task_iv_id, "setImageResource", R.drawable.icon_week_task_dark);
                views.setInt(note_iv_id, "setImageResource", R.drawable.icon_week_note_dark);
                break;
        }

        //font
        switch (font) {
            // Sizes step by 1 dip from small to large: day number 14 to 16, weekday 12 to 14,
            // counters 11 to 13.
            case "0":
                //small
                views.setTextViewTextSize(day_month_id, TypedValue.COMPLEX_UNIT_DIP, 14);
                views.setTextViewTextSize(day_week_id, TypedValue.COMPLEX_UNIT_DIP, 12);

                views.setTextViewTextSize(event_num_id, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(task_num_id, TypedValue.COMPLEX_UNIT_DIP, 11);
                views.setTextViewTextSize(note_num_id, TypedValue.COMPLEX_UNIT_DIP, 11);

                break;
            case "1":
                //medium
                views.setTextViewTextSize(day_month_id, TypedValue.COMPLEX_UNIT_DIP, 15);
                views.setTextViewTextSize(day_week_id, TypedValue.COMPLEX_UNIT_DIP, 13);

                views.setTextViewTextSize(event_num_id, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(task_num_id, TypedValue.COMPLEX_UNIT_DIP, 12);
                views.setTextViewTextSize(note_num_id, TypedValue.COMPLEX_UNIT_DIP, 12);
                break;
            default:
                //large
                views.setTextViewTextSize(day_month_id, TypedValue.COMPLEX_UNIT_DIP, 16);
                views.setTextViewTextSize(day_week_id, TypedValue.COMPLEX_UNIT_DIP, 14);

                views.setTextViewTextSize(event_num_id, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(task_num_id, TypedValue.COMPLEX_UNIT_DIP, 13);
                views.setTextViewTextSize(note_num_id, TypedValue.COMPLEX_UNIT_DIP, 13);
                break;
        }
    }


    /**
     * Formats an HH:mm time for display. It first refreshes the shared 24-hour flags from
     * preferences, then returns what DateFormatHelper.set24hour gives.
     */
    private String set24hour(String c1, Context context) {
        get24TimeHour(context);
        return DateFormatHelper.set24hour(c1);
    }

    /**
     * Copies the stored is24hour choice, default true, into MyApplication. A 24-hour choice sets
     * syshour true and systemhour 2; otherwise they become false and 1. Both are static, so every
     * reader sees the change.
     */
    public static void get24TimeHour(Context context) {
        SharedPreferences spp = context.getSharedPreferences("first", Context.MODE_PRIVATE);
        if (spp.getBoolean("is24hour", true)) {
            MyApplication.syshour = true;
            MyApplication.systemhour = 2;
        } else {
            MyApplication.syshour = false;
            MyApplication.systemhour = 1;
        }
    }


    /**
     * Per-instance loader that owns the views for one widget id and a private day map, and starts
     * its own thread on construction. It still shares the outer worker's first_max_size,
     * last_max_size, dateTrans and db. It also shares the static sp, mViewDateUtil, spans and
     * mWeeks.
     */
    class MyRunnable {

        private int appWidgetId;
        /**
         * Maps each day key in year-MM-dd form to that day's items. Lists grow in load order:
         * events sorted by comparator, then tasks, then notes. That order decides which items
         * survive the row limit.
         */
        private TreeMap<String, ArrayList<DOEvent>> mAllData1 = new TreeMap<String, ArrayList<DOEvent>>();
        private RemoteViews views;

        /**
         * The thread starts at once, so both fields are assigned before new Thread is called.
         */
        private MyRunnable(RemoteViews views, int appWidgetId) {
            this.views = views;
            this.appWidgetId = appWidgetId;
            new Thread(mRunnable).start();
        }


        /**
         * Loads data first, then sizes the rows and fills the seven cells in order. It ends with
         * one updateAppWidget for this instance.
         */
        Runnable mRunnable = new Runnable() {

            @Override
            public void run() {
                getData(mViewDateUtil, context);


                // Derives row limits from a stored widget height; 0 means unknown and keeps the
                // defaults. After subtracting 40, first_height is a third of the rest and
                // last_height half of that. Each then loses 20 and is divided by 18 per row, using
                // integer division. Example: 400 gives 360, then first 120 and (120 - 20) / 18 =
                // 5, and last 60 and (60 - 20) / 18 = 2.
                int max_height = sp.getInt("week_max_height", 0);
                if (max_height > 0) {
                    max_height = max_height - 40;
                    int first_height = max_height / 3;
                    first_max_size = (first_height - 20) / 18;
                    int last_height = first_height / 2;
                    last_max_size = (last_height - 20) / 18;
                }

                // One call per cell, pairing getGc1 to getGc7 with positions 1 to 7 and with that
                // cell's container and counter view ids.
                addView(views, context, R.id.week_lin1, mViewDateUtil.getGc1(), R.id.event1_iv, R.id.event_num1_tv,
                        R.id.task1_iv, R.id.task_num1_tv, R.id.note1_iv, R.id.note_num1_tv, R.id.day1_tv, R.id.week1_tv, timezone, 1);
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
                // Pushes the complete views, replacing what the first update in doWork showed.
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        };

        /**
         * Fills mAllData1 for the seven shown days. Events load only after sign-in or skip; tasks
         * and notes load whenever their tab is enabled, regardless of sign-in. Each value gathers
         * every item filed under that day's key.
         */
        public void getData(ViewDateUtil mViewDateUtil, Context context) {

            // Empty string when no user id is stored; it is passed to the task and note queries.
            String userid = sp.getString("userID", "");

            // Recreated on every call and stored in static fields that every MyRunnable's addView
            // reads.
            span_3 = new ForegroundColorSpan(Color.rgb(209, 209, 209));

            span_1 = new ForegroundColorSpan(Color.rgb(243, 165, 87));


            span_4 = new StrikethroughSpan();


            // Starts empty, so items from an earlier load are not counted twice.
            mAllData1.clear();
            // These are clones, so setting the times below does not move the shared day calendars.
            // cgc1 becomes 00:00:00.000 of the first day and cgc2 becomes 23:59:59.999 of the
            // seventh. HOUR_OF_DAY is set after HOUR, so it decides the hour.
            GregorianCalendar cgc1 = (GregorianCalendar) mViewDateUtil.getGc1().clone();
            GregorianCalendar cgc2 = (GregorianCalendar) mViewDateUtil.getGc7().clone();
            cgc1.setTimeZone(TimeZone.getTimeZone(timezone));
            cgc2.setTimeZone(TimeZone.getTimeZone(timezone));
            cgc1.set(Calendar.HOUR, 0);
            cgc1.set(Calendar.HOUR_OF_DAY, 0);
            cgc1.set(Calendar.MINUTE, 0);
            cgc1.set(Calendar.SECOND, 0);
            cgc1.set(Calendar.MILLISECOND, 0);
            cgc2.set(Calendar.HOUR, 11);
            cgc2.set(Calendar.HOUR_OF_DAY, 23);
            cgc2.set(Calendar.MINUTE, 59);
            cgc2.set(Calendar.SECOND, 59);
            cgc2.set(Calendar.MILLISECOND, 999);


            if (sp.getBoolean("hassingin", false) || sp.getBoolean("skip_account", false)) {
                //加载event数据
                CalendarHelper calendarHelper = new CalendarHelper();
                // Events within the range from cgc1 to cgc2, as returned by CalendarHelper.
                ArrayList<DOEvent> alleve = calendarHelper.getAllEventsList(context, cgc1.getTimeInMillis(), cgc2.getTimeInMillis(), null,
                        firstDay);
                ArrayList<DOEvent> reclist = new ArrayList<DOEvent>();
                for (int j = 0; j < alleve.size(); j++) {
                    DOEvent doe = alleve.get(j);
                    // weekAll 1 marks items drawn as all-day bars: true all-day events, and timed
                    // events whose start and end fall on different local dates. A timed event
                    // within one date gets 0.
                    if (doe.getAllDay() == 1) {
                        doe.setWeekAll(1);
                    } else {
                        String a = dateTrans.getStringTime(doe.getBegin(), timezone);
                        String b = dateTrans.getStringTime(doe.getEnd(), timezone);
                        String begin = a.substring(0, 10);
                        String end = b.substring(0, 10);
                        if (begin.equals(end)) {
                            doe.setWeekAll(0);
                        } else {
                            doe.setWeekAll(1);
                        }
                    }
                    reclist.add(doe);
                }
                // Sorting before filing keeps each day's list in comparator order: all-day and
                // multi-day items first, then by start time, then by title.
                Collections.sort(reclist, comparator);
                for (int i = 0; i < reclist.size(); i++) {
                    DOEvent doe = reclist.get(i);
                    int daysub = 0;
                    String timestart = "";
                    String timeend = "";
                    // All-day events are read in UTC, and their end is pulled back 2 ms. An end
                    // exactly at midnight thus moves onto the previous date. An event from one
                    // midnight to the next yields the same date for both ends, so daysub is 0.
                    if (doe.getAllDay() == 1) {
                        timestart = DateTrans.getUtcStringTime(doe.getBegin()).substring(0, 10);
                        timeend = DateTrans.getUtcStringTime(doe.getEnd() - 2).substring(0, 10);
                    } else {
                        // Timed events use local dates in timezone. An event ending exactly at
                        // local midnight is therefore also filed under the following date.
                        timestart = dateTrans.getStringTime(doe.getBegin(), timezone).substring(0, 10);
                        timeend = dateTrans.getStringTime(doe.getEnd(), timezone).substring(0, 10);
                    }
                    // The loop files the event under 1 + daysub consecutive dates, starting at
                    // timestart. With daysub 2 it lands on three dates.
                    daysub = dateTrans.getDaySub(timestart, timeend);

                    for (int j = 0; j < 1 + daysub; j++) {

                        // Parses the start date by fixed character positions, which requires
                        // timestart to be exactly year-MM-dd.
                        int year = Integer.parseInt(timestart.substring(0, 4));
                        int month = Integer.parseInt(timestart.substring(5, 7));
                        int whichday = Integer.parseInt(timestart.substring(8, 10)) + j;
                        // Rolls over past the end of each month, moving into the next month
                        // and the next year after December. Example: start on day 30 of a 31-day
                        // month with j = 3 gives day 33, which becomes day 2 of the next month.
                        // Keys outside the displayed week are built too but never read.
                        while (whichday > dateTrans.getMaxDay(month, year)) {
                            whichday = whichday - dateTrans.getMaxDay(month, year);
                            month = month + 1;
                            if (month > 12) {
                                year += 1;
                                month = 1;
                            }
                        }
                        // The key must match the form addView builds with getStringTime; otherwise
                        // the event is filed but never shown.
                        String listkey = year + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(whichday);
                        ArrayList<DOEvent> doelist;
                        // Creates the day's list on first use and appends to it otherwise. Putting
                        // an existing list back changes nothing.
                        if (!mAllData1.containsKey(listkey)) {
                            doelist = new ArrayList<DOEvent>();
                        } else {
                            doelist = mAllData1.get(listkey);
                        }
                        doelist.add(doe);
                        mAllData1.put(listkey, doelist);
                    }
                }
            }


            // mgc is a clone of the first day moved to its start, and its date text becomes
            // startstr.
            GregorianCalendar mgc =
                    (GregorianCalendar) mViewDateUtil.getGc1().clone();
            GregorianCalendar mgc2 =
                    (GregorianCalendar) mViewDateUtil.getGc7().clone();
            mgc.setTimeZone(TimeZone.getTimeZone(timezone));
            mgc2.setTimeZone(TimeZone.getTimeZone(timezone));
            mgc.set(Calendar.HOUR, 0);
            mgc.set(Calendar.HOUR_OF_DAY, 0);
            mgc.set(Calendar.MINUTE, 0);
            mgc.set(Calendar.MILLISECOND, 0);
            mgc2.set(Calendar.HOUR, 11);
            mgc2.set(Calendar.HOUR_OF_DAY, 23);
            mgc2.set(Calendar.MINUTE, 59);
            mgc2.set(Calendar.MILLISECOND, 999);

            // First shown date in year-MM-dd form. The task and note queries receive only this
            // start date, not an end.
            String startstr = dateTrans.getStringTime(mgc.getTimeInMillis(), timezone).substring(0, 10);
            Map<String, Boolean> showState = CustomizeTabBarHelper.getShowState(context);
            //tasks
            if (showState.get("1")) {
                // Tasks and notes come from the app database rather than CalendarHelper, and each
                // item names its own day.
                ArrayList<Tasksdao> gts;
                gts = db.getWeekTasksNew(startstr, showCompleted, userid);
                for (int i = 0; i < gts.size(); i++) {
                    Tasksdao groupTask = gts.get(i);

                    // Each task row gives its own day in getKeyString. Tasks are filed under that
                    // key with no range check here.
                    String date = groupTask.getKeyString();
                    DOEvent doe = new DOEvent();
                    // Task fields are copied only for rows of type 1; for other types the new
                    // DOEvent is filed as created.
                    if (groupTask.getIsType() == 1) {
                        doe.isTask(1);
                        String priority = groupTask.getTpPriority();
                        // Drops a 0 in the second position of the priority code, keeping the first
                        // and third characters: A01 becomes A1.
                        if (priority.charAt(1) == '0') {
                            priority = priority.charAt(0) + priority.substring(2, 3);
                        }
                        doe.setTaskPriority(priority);
                        doe.setTaskLocalPk(groupTask.getTpLocalPK());
                        doe.setTaskStatus(groupTask.getTpStatus());
                        doe.setTitle(groupTask.getTpTitle());
                        doe.setTaskProjectNum(groupTask.getNum());
                        doe.setTaskProject(groupTask.getTpIsProject());
                        doe.setSub_tasks(groupTask.getSub_tasks());
                        doe.setTaskLocalFk(groupTask.getTpLocalFK());

                    }
                    ArrayList<DOEvent> does;
                    if (!mAllData1.containsKey(date)) {
                        does = new ArrayList<DOEvent>();
                    } else {
                        does = mAllData1.get(date);
                    }
                    does.add(doe);
                    mAllData1.put(date, does);
                }
            }
            //Notes
            if (showState.get("2")) {
                ArrayList<Notesdao> n;
                // Loads notes from startstr for this user, and each becomes a DOEvent flagged as a
                // note.
                n = db.getWeekNotes(startstr, userid);
                for (int i = 0; i < n.size(); i++) {
                    DOEvent doe = new DOEvent();
                    doe.setNote(1);
                    doe.setNoteLocalPk(n.get(i).getLocalPK());
                    doe.setTitle(n.get(i).getTitle());
                    doe.setDescription(n.get(i).getContent());
                    // The key is the note's date formatted in UTC rather than in timezone, so the
                    // filing rule differs from timed events.
                    String startkey = DateTrans.getUtcStringTime(n.get(i).getDate()).substring(0, 10);
                    ArrayList<DOEvent> does;
                    if (!mAllData1.containsKey(startkey)) {
                        does = new ArrayList<DOEvent>();
                    } else {
                        does = mAllData1.get(startkey);
                    }
                    does.add(doe);
                    mAllData1.put(startkey, does);
                }
            }
        }


        /**
         * Renders one day cell. It sets the header labels and colours, a tap target that opens the
         * app at that day, and three counters for events, tasks and notes. It then draws up to the
         * row limit of item rows, plus a +N row for the rest. week is the cell position 1 to 7 and
         * picks the label, the row limit and the request code.
         */
        public void addView(RemoteViews views, Context context, int lin, GregorianCalendar gc, int event_iv, int event_tv, int task_iv,
                            int task_tv, int note_iv, int note_tv, int day_tv, int week_tv, String timezone, int week) {

            // Exceptions are caught per cell, so a failure in one cell leaves the later cells and
            // the final update in run unaffected.
            try {
                // Works on a copy, since the calendars are shared with other threads.
                gc = (GregorianCalendar) gc.clone();
                gc.setTimeZone(TimeZone.getTimeZone(timezone));
                // The cell's date as year-MM-dd in timezone, the same shape as the mAllData1 keys.
                // A day with no key gives null and draws no items.
                String keystr = dateTrans.getStringTime(gc.getTimeInMillis(), timezone).substring(0, 10);
                Calendar todayCalendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
                int todayYear = todayCalendar.get(Calendar.YEAR);
                int todayMonth = todayCalendar.get(Calendar.MONTH) + 1;
                int tdt = todayCalendar.get(Calendar.DAY_OF_MONTH);

                ArrayList<DOEvent> all_list = mAllData1.get(keystr);
                views.setTextViewText(day_tv, String.valueOf(gc.get(Calendar.DAY_OF_MONTH)));
                views.setTextViewText(week_tv, mWeeks[week - 1]);

                // Empties the item container and hides all six counter views, so only what this
                // call adds below is shown.
                views.removeAllViews(lin);
                views.setViewVisibility(event_iv, View.GONE);
                views.setViewVisibility(event_tv, View.GONE);
                views.setViewVisibility(task_iv, View.GONE);
                views.setViewVisibility(task_tv, View.GONE);
                views.setViewVisibility(note_iv, View.GONE);
                views.setViewVisibility(note_tv, View.GONE);
                String theme = sp.getString("preferences_widget_theme_week", "0");
                String font = sp.getString("preferences_widget_font_week", "1");
                //添加将text color，icon添加进去

                setBarTheme(views, day_tv, week_tv, event_iv, event_tv, task_iv, task_tv, note_iv, note_tv);


                Intent addintent = new Intent();
                // Same sign-in gate as doWork: without sign-in or skip, the cell opens
                // WelcomeActivity.
                if (!sp.getBoolean("hassingin", false) && !sp.getBoolean("skip_account", false)) {
                    addintent.setClass(context, WelcomeActivity.class);
                } else {
                    int year = gc.get(Calendar.YEAR);
                    int month = gc.get(Calendar.MONTH) + 1;
                    int whichday = gc.get(Calendar.DAY_OF_MONTH);

                    // gc2 is the cell's date at 00:00:00.000, passed to the passcode screen or the
                    // phone activity.
                    GregorianCalendar gc2 = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                    gc2.set(Calendar.YEAR, year);
                    gc2.set(Calendar.MONTH, month - 1);
                    gc2.set(Calendar.DAY_OF_MONTH, whichday);
                    gc2.set(Calendar.HOUR, 0);
                    gc2.set(Calendar.HOUR_OF_DAY, 0);
                    gc2.set(Calendar.MINUTE, 0);
                    gc2.set(Calendar.SECOND, 0);
                    gc2.set(Calendar.MILLISECOND, 0);

                    //是否有密码
                    if (sp.getBoolean("setpasscode", false)) {
                        // When a passcode is set, the tap goes through WidgetPasscodeActivity with
                        // type 3 and the midnight date.
                        addintent.setClass(context, WidgetPasscodeActivity.class);
                        addintent.putExtra("type", 3);
                        addintent.putExtra("gc", gc2);
                    } else {
                        // Tablets open the large-screen MainActivity with the date split into day,
                        // 1-based month and year. Phones open NewMainActivity with the midnight
                        // calendar.
                        if (Utils.isTablet(context)) {
                            addintent.setClass(context, MainActivity.class);
                            addintent.putExtra("whichday",
                                    whichday);
                            addintent.putExtra("whichmonth",
                                    month);
                            addintent.putExtra("whichyear",
                                    year);
                            addintent.putExtra("fromwidget",
                                    0);
                        } else {
                            addintent.setClass(context, NewMainActivity.class);
                            addintent.putExtra("whichview",
                                    0);
                            addintent.putExtra("alarmhowtoin",
                                    2);
                            addintent.putExtra("gc",
                                    gc2);
                        }
                    }
                }
                int addFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    addFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                }

                // The request code is the cell position 1 to 7, so the seven cells get separate
                // PendingIntents. FLAG_UPDATE_CURRENT makes each one carry the extras of the
                // latest render.
                views.setOnClickPendingIntent(lin, PendingIntent.getActivity(context,
                        week, addintent, addFlags));

                if (all_list != null) {

                    int icon_1 = 0;
                    int num_1 = 0;
                    int icon_2 = 0;
                    int num_2 = 0;
                    int icon_3 = 0;
                    int num_3 = 0;

                    // Cells 1 to 5 use first_max_size and cells 6 and 7 use last_max_size. When
                    // items exceed the limit, one row is kept for +N. Example: limit 5 with 7
                    // items gives 4 rows and +3; exactly 5 items give 5 rows and no +N.
                    int item_size = all_list.size();
                    int limit;
                    boolean isSetMore = false;
                    if (week <= 5) {
                        if (item_size > first_max_size) {
                            limit = first_max_size - 1;
                            isSetMore = true;
                        } else {
                            limit = item_size;
                        }
                    } else {
                        if (item_size > last_max_size) {
                            limit = last_max_size - 1;
                            isSetMore = true;
                        } else {
                            limit = item_size;
                        }
                    }


                    // Counts every item of the day, not just the rows shown. Events count by
                    // isEvent, tasks by getTask 1 or 2, and everything else as notes. Visibility
                    // is rewritten on every pass, so the state after the last item is what
                    // remains; a type with count 0 keeps its icon hidden.
                    for (int i = 0; i < all_list.size(); i++) {
                        DOEvent erb = all_list.get(i);
                        //event
                        if (erb.isEvent() == 1) {
                            icon_1 = 1;
                            num_1++;
                            //task
                        } else if (erb.getTask() == 1 || erb.getTask() == 2) {
                            icon_2 = 1;
                            num_2++;
                            //note
                        } else {
                            icon_3 = 1;
                            num_3++;
                        }

                        if (icon_1 == 0) {
                            views.setViewVisibility(event_iv, View.GONE);
                            views.setViewVisibility(event_tv, View.GONE);
                        } else {
                            views.setViewVisibility(event_iv, View.VISIBLE);
                            views.setViewVisibility(event_tv, View.VISIBLE);
                            views.setTextViewText(event_tv, "" + num_1);
                        }
                        if (icon_2 == 0) {
                            views.setViewVisibility(task_iv, View.GONE);
                            views.setViewVisibility(task_tv, View.GONE);
                        } else {
                            views.setViewVisibility(task_iv, View.VISIBLE);
                            views.setViewVisibility(task_tv, View.VISIBLE);
                            views.setTextViewText(task_tv, "" + num_2);
                        }
                        if (icon_3 == 0) {
                            views.setViewVisibility(note_iv, View.GONE);
                            views.setViewVisibility(note_tv, View.GONE);
                        } else {
                            views.setViewVisibility(note_iv, View.VISIBLE);
                            views.setViewVisibility(note_tv, View.VISIBLE);
                            views.setTextViewText(note_tv, "" + num_3);
                        }

                    }
                    // Draws the first limit items in list order. Events were filed first, so tasks
                    // and then notes are the first to fall into +N.
                    for (int i = 0; i < limit; i++) {
                        final DOEvent doe = all_list.get(i);
                        RemoteViews views1;
                        // All-day and multi-day events use the bar layout widget_week_item1; every
                        // other item uses widget_week_item.
                        if (doe.isEvent() == 1 && doe.getWeekAll() == 1) {
                            views1 = new RemoteViews(context.getPackageName(), R.layout.widget_week_item1);
                        } else {
                            views1 = new RemoteViews(context.getPackageName(), R.layout.widget_week_item);
                        }
                        // Theme colour and font size are set before the content, so the all-day
                        // title colour chosen later overrides the theme colour.
                        setWeekItemTxtCS(theme, font, views1);
                        String title;
                        //event
                        if (doe.isEvent() == 1) {

                            // A missing or empty title shows the no_title string.
                            title = doe.getTitle();
                            if (title == null || title.isEmpty()) {
                                title = context.getResources().getString(R.string.no_title);
                            }
                            // A nonzero event colour wins; zero falls back to the calendar's
                            // colour. Either way the colour passes through DescColorHelper for
                            // display.
                            int c = doe.getEventColor();
                            int color_ = doe.getEventColor();
                            if (c != 0) {
                                color_ = DescColorHelper.getEventColor2Show(context, c, 1);
                            } else {
                                color_ = doe.getCalendar_color();
                                color_ = DescColorHelper.getCalendarColor2Show(context, color_, 1);
                            }
                            //all_day
                            if (doe.getWeekAll() == 1) {
                                views1.setInt(R.id.weekitem_all_day_iv, "setImageResource", R.drawable.widget_event_color_oval);
                                views1.setInt(R.id.weekitem_all_day_iv, "setColorFilter", color_);
                                views1.setViewVisibility(R.id.weekitem_pri, View.GONE);
                                // Picks title contrast against the tinted oval: brightness below
                                // 0.8 gives near-white text, otherwise near-black. The arguments
                                // are bits 0-7, 8-15 and 16-23 of color_.
                                float[] hsb = DescColorHelper.rgb2hsb(color_ & 0xff, (color_ >> 8) & 0xff, (color_ >> 16) & 0xff);
                                if (hsb[2] < 0.8) {
                                    views1.setTextColor(R.id.weekitem_title, Color.rgb(241, 241, 241));
                                } else {
                                    views1.setTextColor(R.id.weekitem_title, Color.rgb(29, 29, 29));
                                }

                            } else {
                                // Timed events show their start as HH:mm in timezone, passed
                                // through set24hour and drawn in the event colour.
                                SimpleDateFormat formate = new SimpleDateFormat("HH:mm");
                                formate.setTimeZone(TimeZone.getTimeZone(timezone));
                                String time = set24hour(formate.format(new Date(doe.getBegin())), context);
                                views1.setViewVisibility(R.id.weekitem_pri, View.VISIBLE);
                                views1.setTextColor(R.id.weekitem_pri, color_);
                                views1.setTextViewText(R.id.weekitem_pri, time);

                            }
                            views1.setViewVisibility(R.id.weekitem_iv, View.GONE);
                            views1.setTextViewText(R.id.weekitem_title, title);


                            //task
                        } else if (doe.getTask() == 1) {
                            // A type 1 task's row text is the priority code, a line break, then
                            // the title. Projects also get a count appended.
                            String trc = doe.getTaskPriority();
                            String content = doe.getTitle();

                            // Same trimming as in getData. The length check skips codes already
                            // shortened there, so A01 becomes A1 once and stays A1.
                            if (trc.length() > 2 && trc.charAt(1) == '0') {
                                trc = trc.charAt(0) + trc.substring(2, 3);
                            }

                            // Projects append their count in parentheses, shown as 0 once the task
                            // has status 4.
                            if (doe.isTaskProject() == 1) {
                                int n = doe.getTaskProjectNum();
                                if (doe.getTaskStatus() == 4) {
                                    n = 0;
                                }
                                content += "(" + n + ")";
                            }
                            // Example: priority A1, title Plan and project count 3 give A1, a line
                            // break, then Plan(3). n is 2, the index of the line break.
                            content = trc + "\n" + content;
                            int n = content.indexOf("\n");
                            SpannableString word = new SpannableString(content);

                            // Status 4 greys the whole text and strikes through only the title
                            // after the break. Other statuses tint just the priority, characters 0
                            // to n.
                            if (doe.getTaskStatus() == 4) {
                                word.setSpan(span_3, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                word.setSpan(span_4, n + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                word.setSpan(span_1, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            views1.setViewVisibility(R.id.weekitem_iv, View.GONE);
                            views1.setTextViewText(R.id.weekitem_title, word);
                            views1.setViewVisibility(R.id.weekitem_pri, View.GONE);


                            // Subtasks arrive as a JSON array string parsed with fastjson. With
                            // open subtasks on an unfinished task, the row shows +count. When all
                            // subtasks are done, or the task itself has status 4, an icon shows
                            // instead.
                            if (doe.getSub_tasks() != null && !"".equals(doe.getSub_tasks())) {
                                views1.setViewVisibility(R.id.sub_task_layout, View.VISIBLE);

                                List<SubTaskDao> sub_tasks = JSON.parseArray(doe.getSub_tasks(), SubTaskDao.class);
                                int notCompleteSize = 0;
                                for (SubTaskDao subTask : sub_tasks) {
                                    if (!subTask.isStatus()) {
                                        notCompleteSize++;
                                    }
                                }

                                if (notCompleteSize > 0) {
                                    if (doe.getTaskStatus() != 4) {
                                        views1.setTextViewText(R.id.sub_task_tv, "+" + notCompleteSize);
                                        views1.setViewVisibility(R.id.sub_task_tv, View.VISIBLE);
                                        views1.setViewVisibility(R.id.sub_task_iv, View.GONE);
                                    } else {
                                        views1.setViewVisibility(R.id.sub_task_iv, View.VISIBLE);
                                        views1.setViewVisibility(R.id.sub_task_tv, View.GONE);
                                    }
                                } else {
                                    views1.setViewVisibility(R.id.sub_task_iv, View.VISIBLE);
                                    views1.setViewVisibility(R.id.sub_task_tv, View.GONE);
                                }
                            } else {
                                views1.setViewVisibility(R.id.sub_task_layout, View.GONE);
                            }


                        } else if (doe.getTask() == 2) {

                            // A type 2 task with status 0 gets grey strikethrough text and the
                            // week_gtask_completed icon; any other status gets the plain icon.
                            // Unlike type 1, it shows no priority or subtasks.
                            title = doe.getTitle();

                            views1.setTextColor(R.id.weekitem_pri, Color.rgb(243, 165, 87));

                            SpannableString word = new SpannableString(title);
                            if (doe.getTaskStatus() == 0) {
                                word.setSpan(span_3, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                word.setSpan(span_4, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                views1.setImageViewResource(R.id.weekitem_iv, R.drawable.week_gtask_completed);
                            } else {
                                views1.setImageViewResource(R.id.weekitem_iv, R.drawable.week_gtask);
                            }
                            views1.setViewVisibility(R.id.weekitem_iv, View.VISIBLE);
                            views1.setTextViewText(R.id.weekitem_title, word);
                            views1.setViewVisibility(R.id.weekitem_pri, View.GONE);

                        } else {
                            // Every remaining item is drawn as a note, with the note icon. Its
                            // text comes from HtmlTagsUtils using title and content, or the
                            // no_content string when that text is empty.
                            views1.setViewVisibility(R.id.weekitem_iv, View.VISIBLE);
                            views1.setImageViewResource(R.id.weekitem_iv, R.drawable.qsq_calendar_note);

                            String note_title = HtmlTagsUtils.getNoteContent(doe.getTitle(), doe.getDescription(), false);

                            if (TextUtils.isEmpty(note_title)) {
                                note_title = context.getResources().getString(R.string.no_content);
                            }

                            views1.setTextViewText(R.id.weekitem_title, note_title);
                            views1.setViewVisibility(R.id.weekitem_pri, View.GONE);

                        }

                        // Adds the finished row to the day container, so rows appear in loop
                        // order.
                        views.addView(lin, views1);
                    }

                    // The +N row counts the items not drawn: 7 items with limit 4 read +3. It
                    // reuses the plain item layout with the icon and time hidden, in the theme's
                    // text colour.
                    if (isSetMore && limit < all_list.size()) {
                        RemoteViews morerv = new RemoteViews(context.getPackageName(), R.layout.widget_week_item);
                        views.addView(lin, morerv);
                        if (theme.equals("0") || theme.equals("2")) {
                            morerv.setTextColor(R.id.weekitem_title, Color.rgb(0, 0, 0));
                        } else {
                            morerv.setTextColor(R.id.weekitem_title, Color.rgb(255, 255, 255));
                        }
                        morerv.setViewVisibility(R.id.weekitem_iv, View.GONE);
                        morerv.setViewVisibility(R.id.weekitem_pri, View.GONE);
                        morerv.setTextViewText(R.id.weekitem_title, "+" + (all_list.size() - limit));
                    }


                }
            } catch (Exception e) {
                // The exception is only logged, and addView returns with whatever it had set so
                // far.
                e.printStackTrace();
            }

        }

        /**
         * Title and subtask count are black for themes 0 and 2 and white otherwise. Title, time
         * and subtask count are sized 11, 12 or 13 dip for font 0, font 1 or any other value.
         */
        private void setWeekItemTxtCS(String theme, String font, RemoteViews views1) {
            if (theme.equals("0") || theme.equals("2")) {
                views1.setTextColor(R.id.weekitem_title, Color.rgb(0, 0, 0));
                views1.setTextColor(R.id.sub_task_tv, Color.rgb(0, 0, 0));
            } else {
                views1.setTextColor(R.id.weekitem_title, Color.rgb(255, 255, 255));
                views1.setTextColor(R.id.sub_task_tv, Color.rgb(255, 255, 255));
            }
            //font
            if (font.equals("0")) {
                //small
                views1.setTextViewTextSize(R.id.weekitem_title, TypedValue.COMPLEX_UNIT_DIP, 11);
                views1.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 11);
                views1.setTextViewTextSize(R.id.sub_task_tv, TypedValue.COMPLEX_UNIT_DIP, 11);


            } else if (font.equals("1")) {
                views1.setTextViewTextSize(R.id.weekitem_title, TypedValue.COMPLEX_UNIT_DIP, 12);
                views1.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 12);
                views1.setTextViewTextSize(R.id.sub_task_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                views1.setTextViewTextSize(R.id.weekitem_title, TypedValue.COMPLEX_UNIT_DIP, 13);
                views1.setTextViewTextSize(R.id.weekitem_pri, TypedValue.COMPLEX_UNIT_DIP, 13);
                views1.setTextViewTextSize(R.id.sub_task_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
            }
        }
    }


    /**
     * 获取标题
     */
    public static String setTitle(GregorianCalendar gc, Context context) {

        // Abbreviated name, from MonthHelper, for gc's 0-based Calendar.MONTH.
        return MonthHelper.getMonth2Show_abr(context, gc.get(Calendar.MONTH));

    }

    /**
     * Orders events for filing: weekAll 1 before 0, then earlier begin first, then title. Begins
     * are tested with equals, so boxed values are compared by value.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        @Override
        public int compare(DOEvent part1, DOEvent part2) {
            if (part1.getWeekAll() == part2.getWeekAll()) {
                if (part1.getBegin().equals(part2.getBegin())) {
                    return compare(part1.getTitle(), part2.getTitle());
                } else {
                    // Different begins never compare as 0; only an identical begin within the same
                    // weekAll group falls through to the title.
                    return (part1.getBegin() > part2.getBegin()) ? 1 : -1;
                }
            } else {
                return (part1.getWeekAll() > part2.getWeekAll()) ? -1 : 1;
            }

        }

        // Overload for titles. A null on either side counts as equal, and since Collections.sort
        // is stable, such events keep their relative order.
        public int compare(String o1, String o2) {
            if (o1 != null && o2 != null) {
                return o1.compareTo(o2);
            } else {
                return 0;
            }

        }

    };

}
