/*
 * Renders the month-grid home-screen widget. onStart takes the timezone, first weekday and default
 * calendar from the first settings row, or from the device when there is none, and reads the shown
 * month from shared preferences. It then calls getCalendar, which lays the 42 grid dates into
 * dayNumber and records the last shown date in end_date. For each widget id it themes the header,
 * wires the click PendingIntents and starts a MyRunnable, whose thread fills date-keyed maps
 * through getData and whose handler builds every cell with addDayView. Static fields carry state
 * between these steps, so onStart must assign preferences first and getCalendar must run before
 * each MyRunnable copies end_date.
 */
package com.obrevio.planner.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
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
import android.text.format.Time;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.activity.WidgetSettingMonthActivity;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class ServiceMonth extends Service {

    /**
     * Last date string getWeek placed in dayNumber, either the shown month's last day or the last
     * next-month day; each MyRunnable copies it at construction as the upper bound of its queries.
     */
    private static String end_date;
    /**
     * Time zone ID used for today's date, the selected date and the days of timed events; onStart
     * overwrites it from settings or the device before this class uses it.
     */
    private static String timezone = Time.getCurrentTimezone();
    /**
     * Static so the handler of any MyRunnable can push its finished views after the loading thread
     * returns; assigned in onStart.
     */
    static AppWidgetManager appWidgetManager;
    Context context;
    /**
     * Shown month (month is 1-based), read from the monthyear, monthmonth and monthday
     * preferences; each MyRunnable handler compares its own copies against these.
     */
    int year;
    int month;
    int day;
    /**
     * First weekday index, 0 for Sunday through 6 for Saturday as the switch in onStart maps it;
     * getCalendar uses it to rotate the count of leading blank cells.
     */
    private static int firstDayOfWeek = 0;
    /**
     * Ids of every placed instance of the month widget; each one gets its own RemoteViews and its
     * own loader.
     */
    int[] appWidgetIds;
    private PlannerDb database;
    /**
     * Today in the settings time zone as yyyy-MM-dd; addDayView compares each cell against it for
     * the day highlight and the task badge colour.
     */
    private static String now_date;
    private DateTrans dateTrans;
    /**
     * Opened in onStart and read by the static theme methods and by getData, so onStart has to run
     * before any of them.
     */
    private static SharedPreferences preferences;

    /**
     * Binder returned from onBind; its onTransact only delegates to the base Binder, so a bound
     * client gets no custom calls.
     */
    private final IBinder mBinder = new Binder() {
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    };

    public ServiceMonth() {
    }

    /**
     * Hands out the plain binder above; all rendering happens in onStart, not through binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Does all the widget work for each start request: settings, shown month, grid layout, then
     * one RemoteViews per widget id with header, theme, buttons and an asynchronous cell fill.
     * Each id gets one updateAppWidget at the end of the loop without cells, then a second one
     * when its MyRunnable finishes.
     */
    @Override
    public void onStart(Intent startIntent, final int startid) {
        super.onStart(startIntent, startid);
        context = this;
        database = PlannerDb.getInstance(this);
        dateTrans = new DateTrans(context);
        firstDayOfWeek = 0;
        // Stays -1 when no settings row exists and the device has no calendars; it is passed on to
        // the new-event intent.
        String defaultCalendarID = "-1";
        timezone = TimeZone.getDefault().getID();

        ArrayList<Settingsdao> settingdaos = database.getAllSetting();

        // Only the first settings row is used; a null or empty result falls back to the device
        // time zone, Sunday as first day and a calendar picked from the device.
        if (settingdaos != null && settingdaos.size() > 0) {
            Settingsdao settingsdao = settingdaos.get(0);
            defaultCalendarID = settingsdao.geteDefaultCalendarID();
            timezone = settingsdao.getgTimeZone();
            firstDayOfWeek = settingsdao.getgFirstDay();
        }else {
            timezone = Time.getCurrentTimezone();
            firstDayOfWeek = 0;
            // Default calendar order: first shown Google calendar, else the first calendar of any
            // kind, else -1. With no calendars at all the Google list is never consulted.
            ArrayList<DOCalendar> mAllCalendar = new CalendarHelper().getAllCalendars(context,500);
            ArrayList<DOCalendar> mAllShowGoogleCalendar = new CalendarHelper().getAllShowGoogleCalendars(context);
            if (mAllCalendar == null || mAllCalendar.isEmpty()){
                defaultCalendarID = "-1";
            }else {
                if (mAllShowGoogleCalendar != null && !mAllShowGoogleCalendar.isEmpty()){
                    defaultCalendarID =  "" + mAllShowGoogleCalendar.get(0).get_id();
                }else {
                    defaultCalendarID =  "" + mAllCalendar.get(0).get_id();
                }
            }
        }

        // Column headers rotated to start at the chosen first day; the seven entries fill
        // month_first_tv through month_seven_tv below.
        String[] showWeek = WeekHelper.getFirstDayOfWeek2Show(context, MyApplication.weekString[firstDayOfWeek]);

        // Same file the default shared preferences use; MODE_MULTI_PROCESS asks for the file to be
        // reloaded so values written by another process are seen.
        preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_MULTI_PROCESS);
        SharedPreferences.Editor  mEditor = preferences.edit();
        TimeZone timeZone = TimeZone.getTimeZone(timezone);
        Calendar now = Calendar.getInstance(timeZone);
        int year_now = now.get(Calendar.YEAR);
        int month_now = now.get(Calendar.MONTH) + 1;
        int day_now = now.get(Calendar.DAY_OF_MONTH);
        // The shown date falls back to today in the settings zone when nothing is stored, and it
        // is written straight back so later starts read the same three keys.
        year = preferences.getInt("monthyear", now.get(Calendar.YEAR));
        month = preferences.getInt("monthmonth", now.get(Calendar.MONTH) + 1);
        day = preferences.getInt("monthday", now.get(Calendar.DAY_OF_MONTH));

        mEditor.putInt("monthyear", year);
        mEditor.putInt("monthmonth", month);
        mEditor.putInt("monthday", day);
        mEditor.apply();
        // Used only for the title; set() keeps the current time of day, which the month-year
        // format ignores.
        GregorianCalendar calSelected = new GregorianCalendar(TimeZone.getTimeZone(timezone));
        calSelected.set(year,month - 1,day);

        appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = ProviderMonth.getComponentName(context);
        appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        // Every widget instance gets the same content; the widget id appears only in the activity
        // request codes and in the settings extra.
        for (int i : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_month);
            setTheme(views);
            views.setTextViewText(R.id.month_first_tv, showWeek[0]);
            views.setTextViewText(R.id.month_second_tv, showWeek[1]);
            views.setTextViewText(R.id.month_third_tv, showWeek[2]);
            views.setTextViewText(R.id.month_four_tv, showWeek[3]);
            views.setTextViewText(R.id.month_five_tv, showWeek[4]);
            views.setTextViewText(R.id.month_six_tv, showWeek[5]);
            views.setTextViewText(R.id.month_seven_tv, showWeek[6]);

            // Identical for each id; the static now_date must be set before any handler runs
            // addDayView.
            now_date = year_now + "-" + dateTrans.changeDate(month_now) + "-" + dateTrans.changeDate(day_now);
            // Values outside 0-6 leave the locale default first day, which then governs
            // WEEK_OF_YEAR in the week numbers of the cells.
            switch (firstDayOfWeek) {
                case 0:
                    now.setFirstDayOfWeek(Calendar.SUNDAY);
                    break;
                case 1:
                    now.setFirstDayOfWeek(Calendar.MONDAY);
                    break;
                case 2:
                    now.setFirstDayOfWeek(Calendar.TUESDAY);
                    break;
                case 3:
                    now.setFirstDayOfWeek(Calendar.WEDNESDAY);
                    break;
                case 4:
                    now.setFirstDayOfWeek(Calendar.THURSDAY);
                    break;
                case 5:
                    now.setFirstDayOfWeek(Calendar.FRIDAY);
                    break;
                case 6:
                    now.setFirstDayOfWeek(Calendar.SATURDAY);
                    break;
            }

            // Moves now to the first of the shown month; MyRunnable clones it, keeping the
            // first-day setting, and uses the clone only to compute week numbers.
            now.set(year, month - 1, 1);
            // Recomputes dayNumber, daysOfMonth, dayOfWeek and end_date, so the loader started
            // below reads the current grid.
            getCalendar(year, month);
            // 设置显示时间
            views.setTextViewText(R.id.month_month, setTitle(calSelected, context,dateTrans));
            // From Android 12 (API 31) a PendingIntent must state its mutability, so FLAG_MUTABLE
            // is added there; FLAG_UPDATE_CURRENT replaces the extras of an existing matching
            // intent.
            int broadcastFlags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcastFlags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                broadcastFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            // The three navigation broadcasts go explicitly to ProviderMonth and use fixed request
            // codes 3, 1 and 2, so each resolves to its own PendingIntent.
            Intent broadcastintent = new Intent("month_press_today");
            broadcastintent.setClass(context, ProviderMonth.class);
            PendingIntent broadcasttoday = PendingIntent.getBroadcast(context, 3, broadcastintent, broadcastFlags);
            views.setOnClickPendingIntent(R.id.month_month, broadcasttoday);

            Intent broadcastintent_right = new Intent("month_press_right");
            broadcastintent_right.setClass(context, ProviderMonth.class);
            PendingIntent broadcast_right = PendingIntent.getBroadcast(context, 1, broadcastintent_right, broadcastFlags);
            views.setOnClickPendingIntent(R.id.monthright_day, broadcast_right);

            Intent broadcastintent_left = new Intent("month_press_left");
            broadcastintent_left.setClass(context, ProviderMonth.class);
            PendingIntent broadcast_left = PendingIntent.getBroadcast(context, 2, broadcastintent_left, broadcastFlags);
            views.setOnClickPendingIntent(R.id.monthleft_day, broadcast_left);

            // Without a sign-in and without a skipped account, all four buttons lead to the
            // welcome screen instead of the editors or the settings.
            if (!preferences.getBoolean("hassingin", false) && !preferences.getBoolean("skip_account", false)) {
                Intent notsignintent_event = new Intent();
                notsignintent_event.setClass(context, WelcomeActivity.class);
                PendingIntent notsignpendingintent_event = PendingIntent.getActivity(context,
                        i, notsignintent_event, broadcastFlags);
                views.setOnClickPendingIntent(R.id.addmonthevent, notsignpendingintent_event);
                views.setOnClickPendingIntent(R.id.addmonthtask, notsignpendingintent_event);
                views.setOnClickPendingIntent(R.id.addmonthnote, notsignpendingintent_event);
                views.setOnClickPendingIntent(R.id.setting_iv, notsignpendingintent_event);
            } else {
                // Start time offered to the new-event editor: today's date with the current clock
                // rounded to the next half hour. Traced: 10:45 becomes 11:00, while 10:10 and
                // 10:30 become 10:30. At 23:45, hour 24 is set and the lenient calendar rolls over
                // to 00:00 of the next day. Seconds and milliseconds are kept.
                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                calendar.set(year_now, month_now - 1, day_now);
                if (calendar.get(Calendar.MINUTE) > 30) {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                    calendar.set(Calendar.MINUTE, 0);
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, 30);
                }

                // The new event is offered for today, whatever month the grid shows.
                String select_event =  year_now + "-" + dateTrans.changeDate(month_now) + "-" + dateTrans.changeDate(day_now);
                Intent eventintent = WidgetHelper.getEventIntent(context,preferences,select_event,calendar,defaultCalendarID,2);
                PendingIntent eventpendingIntent = PendingIntent.getActivity(context,
                        i, eventintent, broadcastFlags);
                views.setOnClickPendingIntent(R.id.addmonthevent, eventpendingIntent);

                // Tasks and notes share one clone, a separate object from the calendar already
                // given to the event intent.
                GregorianCalendar initcalendar = (GregorianCalendar)calendar.clone();

                Intent taskintent = WidgetHelper.getTaskIntent(context,preferences,initcalendar,2);
                PendingIntent taskpendingIntent = PendingIntent.getActivity(context,
                        i, taskintent, broadcastFlags);
                views.setOnClickPendingIntent(R.id.addmonthtask, taskpendingIntent);

                Intent noteintent = WidgetHelper.getNoteIntent(context,preferences,initcalendar,2);
                PendingIntent notependingIntent = PendingIntent.getActivity(context,
                        i, noteintent, broadcastFlags);
                views.setOnClickPendingIntent(R.id.addmonthnote, notependingIntent);

                // configure pending intent
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                // The settings button starts the configuration activity for this single widget id,
                // carried in EXTRA_APPWIDGET_ID; using the id as request code keeps each widget's
                // PendingIntent distinct.
                intent.setClass(context, WidgetSettingMonthActivity.class);
                Bundle extras = new Bundle();
                extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
                intent.putExtras(extras);
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        i, intent, broadcastFlags);
                views.setOnClickPendingIntent(R.id.setting_iv, pendingIntent);
            }

            // Key "1" switches the task button and key "2" the note button; getData reads the same
            // map to decide whether to load tasks and notes.
            Map<String, Boolean> stateMap = CustomizeTabBarHelper.getShowState(context);
            if (stateMap.get("1")){
                views.setViewVisibility(R.id.addmonthtask,View.VISIBLE);
            }else {
                views.setViewVisibility(R.id.addmonthtask,View.GONE);
            }
            if (stateMap.get("2")){
                views.setViewVisibility(R.id.addmonthnote,View.VISIBLE);
            }else {
                views.setViewVisibility(R.id.addmonthnote,View.GONE);
            }
            // The constructor itself starts the loading thread, and no reference to the loader is
            // kept; its handler holds the views and the id it needs.
            new MyRunnable(views,i,now);
            // The first push shows header, theme and buttons; the cells follow when the loader's
            // message arrives.
            appWidgetManager.updateAppWidget(i, views);
        }
    }

    /**
     * The base onStartCommand routes to onStart, so each start request redraws all month widgets
     * and the default return value applies.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Forty-two yyyy-MM-dd strings, one per grid cell in row order; "0000-00-00" marks a cell with
     * no date. All loaders of this service instance share it.
     */
    private  String[] dayNumber = new String[42];
    /**
     * Length of the shown month; getCalendar sets it and getWeek reads it.
     */
    private static int daysOfMonth;
    /**
     * After the rotation in getCalendar, the number of blank cells before day 1 in the first row.
     */
    private static int dayOfWeek;

    /**
     * Applies the preferred colour theme to the header, the weekday labels, the seven month_kuai
     * containers and the buttons, then sets the weekday label size. Themes "0" and "2" use black
     * text with light icons, "1" and "3" white text with dark icons; any other value leaves the
     * layout's own look. Font "0" gives 10dip, "1" gives 11dip and anything else 12dip.
     */
    public static void setTheme(RemoteViews views) {
        String backTheme_str = preferences.getString("preferences_widget_theme_month", "");
        String preferences_widget_font_month = preferences.getString("preferences_widget_font_month", "");
        switch (backTheme_str) {
            case "0":
                views.setInt(R.id.monthhead, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_light_drawable);
                views.setInt(R.id.month_kuai1_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.month_kuai2_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.month_kuai3_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.month_kuai4_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.month_kuai5_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.month_kuai6_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setInt(R.id.month_kuai7_lin, "setBackgroundResource", R.drawable.widget_light_drawable);
                views.setTextColor(R.id.month_month, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_first_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_second_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_third_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_four_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_five_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_six_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(0, 0, 0));
                views.setImageViewResource(R.id.addmonthevent, R.drawable.widget_day_light_event_drawable);
                views.setImageViewResource(R.id.addmonthtask, R.drawable.widget_day_light_task_drawable);
                views.setImageViewResource(R.id.addmonthnote, R.drawable.widget_day_light_note_drawable);
                views.setImageViewResource(R.id.monthleft_day, R.drawable.widget_day_light_left_drawable);
                views.setImageViewResource(R.id.monthright_day, R.drawable.widget_day_light_right_drawable);
                break;
            case "1":
                views.setInt(R.id.monthhead, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_dark_drawable);
                views.setInt(R.id.month_kuai1_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.month_kuai2_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.month_kuai3_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.month_kuai4_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.month_kuai5_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.month_kuai6_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setInt(R.id.month_kuai7_lin, "setBackgroundResource", R.drawable.widget_dark_drawable);
                views.setTextColor(R.id.month_month, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_first_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_second_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_third_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_four_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_five_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_six_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(255, 255, 255));
                views.setImageViewResource(R.id.addmonthevent, R.drawable.widget_day_dark_event_drawable);
                views.setImageViewResource(R.id.addmonthtask, R.drawable.widget_day_dark_task_drawable);
                views.setImageViewResource(R.id.addmonthnote, R.drawable.widget_day_dark_note_drawable);
                views.setImageViewResource(R.id.monthleft_day, R.drawable.widget_day_dark_left_drawable);
                views.setImageViewResource(R.id.monthright_day, R.drawable.widget_day_dark_right_drawable);
                break;
            case "2":
                views.setInt(R.id.monthhead, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_light_drawable);
                views.setInt(R.id.month_kuai1_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.month_kuai2_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.month_kuai3_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.month_kuai4_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.month_kuai5_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.month_kuai6_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setInt(R.id.month_kuai7_lin, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                views.setTextColor(R.id.month_month, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_first_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_second_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_third_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_four_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_five_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_six_tv, Color.rgb(0, 0, 0));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(0, 0, 0));
                views.setImageViewResource(R.id.addmonthevent, R.drawable.widget_day_light_event_drawable);
                views.setImageViewResource(R.id.addmonthtask, R.drawable.widget_day_light_task_drawable);
                views.setImageViewResource(R.id.addmonthnote, R.drawable.widget_day_light_note_drawable);
                views.setImageViewResource(R.id.monthleft_day, R.drawable.widget_day_light_left_drawable);
                views.setImageViewResource(R.id.monthright_day, R.drawable.widget_day_light_right_drawable);
                break;
            case "3":
                views.setInt(R.id.monthhead, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_kuai1_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_kuai2_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_kuai3_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_kuai4_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_kuai5_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_kuai6_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setInt(R.id.month_kuai7_lin, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                views.setTextColor(R.id.month_month, Color.rgb(255, 255, 255));
                views.setImageViewResource(R.id.setting_iv, R.drawable.widget_setting_dark_drawable);
                views.setTextColor(R.id.month_first_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_second_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_third_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_four_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_five_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_six_tv, Color.rgb(255, 255, 255));
                views.setTextColor(R.id.month_seven_tv, Color.rgb(255, 255, 255));
                views.setImageViewResource(R.id.addmonthevent, R.drawable.widget_day_dark_event_drawable);
                views.setImageViewResource(R.id.addmonthtask, R.drawable.widget_day_dark_task_drawable);
                views.setImageViewResource(R.id.addmonthnote, R.drawable.widget_day_dark_note_drawable);
                views.setImageViewResource(R.id.monthleft_day, R.drawable.widget_day_dark_left_drawable);
                views.setImageViewResource(R.id.monthright_day, R.drawable.widget_day_dark_right_drawable);
                break;
        }
        switch (preferences_widget_font_month){
            case "0":
                views.setTextViewTextSize(R.id.month_first_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                views.setTextViewTextSize(R.id.month_second_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                views.setTextViewTextSize(R.id.month_third_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                views.setTextViewTextSize(R.id.month_four_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                views.setTextViewTextSize(R.id.month_five_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                views.setTextViewTextSize(R.id.month_six_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                views.setTextViewTextSize(R.id.month_seven_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                break;
            case "1":
                views.setTextViewTextSize(R.id.month_first_tv, TypedValue.COMPLEX_UNIT_DIP,11);
                views.setTextViewTextSize(R.id.month_second_tv, TypedValue.COMPLEX_UNIT_DIP,11);
                views.setTextViewTextSize(R.id.month_third_tv, TypedValue.COMPLEX_UNIT_DIP,11);
                views.setTextViewTextSize(R.id.month_four_tv, TypedValue.COMPLEX_UNIT_DIP,11);
                views.setTextViewTextSize(R.id.month_five_tv, TypedValue.COMPLEX_UNIT_DIP,11);
                views.setTextViewTextSize(R.id.month_six_tv, TypedValue.COMPLEX_UNIT_DIP,11);
                views.setTextViewTextSize(R.id.month_seven_tv, TypedValue.COMPLEX_UNIT_DIP,11);
                break;
            default:
                views.setTextViewTextSize(R.id.month_first_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                views.setTextViewTextSize(R.id.month_second_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                views.setTextViewTextSize(R.id.month_third_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                views.setTextViewTextSize(R.id.month_four_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                views.setTextViewTextSize(R.id.month_five_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                views.setTextViewTextSize(R.id.month_six_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                views.setTextViewTextSize(R.id.month_seven_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                break;
        }
    }

    /**
     * 子线程加载数据，主线程填充42个日期格子
     */
    class MyRunnable {

        /**
         * Loader for one widget id. The constructor captures the shown month and end_date, a
         * thread fills these three maps through getData, and the handler renders the cells from
         * them. Each map key is a yyyy-MM-dd day, and each list keeps the order in which items
         * were added.
         */
        private TreeMap<String, ArrayList<DOEvent>> mAllData1 = new TreeMap<>();
        private TreeMap<String, ArrayList<Tasksdao>> mAllTask = new TreeMap<>();
        private TreeMap<String, ArrayList<Notesdao>> mAllNote = new TreeMap<>();


        private RemoteViews views;
        private int appWidgetId;
        private Calendar calendar;
        /**
         * Fixed at construction, so a later onStart that changes year, month or end_date cannot
         * alter what this loader queries.
         */
        private final int loadYear;
        private final int loadMonth;
        private final String loadEndDate;
        /**
         * Created while the constructor runs, so it binds to that thread's looper, the one running
         * onStart. handleMessage, with the cell rendering and updateAppWidget, therefore runs
         * there and not on the loading thread. Cells 1-42 are filled row by row into heng11_tv
         * through heng67_tv.
         */
        private final Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 数据加载好后刷新挂件显示
                // A load whose month is no longer the one shown leaves the widget to the newer
                // load, so a late finish does not bring the old month back.
                if (msg.what == 0 && loadYear == year && loadMonth == month) {
                    addDayView(R.id.heng11_tv, views, context, 1);
                    addDayView(R.id.heng12_tv, views, context, 2);
                    addDayView(R.id.heng13_tv, views, context, 3);
                    addDayView(R.id.heng14_tv, views, context, 4);
                    addDayView(R.id.heng15_tv, views, context, 5);
                    addDayView(R.id.heng16_tv, views, context, 6);
                    addDayView(R.id.heng17_tv, views, context, 7);
                    addDayView(R.id.heng21_tv, views, context, 8);
                    addDayView(R.id.heng22_tv, views, context, 9);
                    addDayView(R.id.heng23_tv, views, context, 10);
                    addDayView(R.id.heng24_tv, views, context, 11);
                    addDayView(R.id.heng25_tv, views, context, 12);
                    addDayView(R.id.heng26_tv, views, context, 13);
                    addDayView(R.id.heng27_tv, views, context, 14);
                    addDayView(R.id.heng31_tv, views, context, 15);
                    addDayView(R.id.heng32_tv, views, context, 16);
                    addDayView(R.id.heng33_tv, views, context, 17);
                    addDayView(R.id.heng34_tv, views, context, 18);
                    addDayView(R.id.heng35_tv, views, context, 19);
                    addDayView(R.id.heng36_tv, views, context, 20);
                    addDayView(R.id.heng37_tv, views, context, 21);
                    addDayView(R.id.heng41_tv, views, context, 22);
                    addDayView(R.id.heng42_tv, views, context, 23);
                    addDayView(R.id.heng43_tv, views, context, 24);
                    addDayView(R.id.heng44_tv, views, context, 25);
                    addDayView(R.id.heng45_tv, views, context, 26);
                    addDayView(R.id.heng46_tv, views, context, 27);
                    addDayView(R.id.heng47_tv, views, context, 28);
                    addDayView(R.id.heng51_tv, views, context, 29);
                    addDayView(R.id.heng52_tv, views, context, 30);
                    addDayView(R.id.heng53_tv, views, context, 31);
                    addDayView(R.id.heng54_tv, views, context, 32);
                    addDayView(R.id.heng55_tv, views, context, 33);
                    addDayView(R.id.heng56_tv, views, context, 34);
                    addDayView(R.id.heng57_tv, views, context, 35);
                    addDayView(R.id.heng61_tv, views, context, 36);
                    addDayView(R.id.heng62_tv, views, context, 37);
                    addDayView(R.id.heng63_tv, views, context, 38);
                    addDayView(R.id.heng64_tv, views, context, 39);
                    addDayView(R.id.heng65_tv, views, context, 40);
                    addDayView(R.id.heng66_tv, views, context, 41);
                    addDayView(R.id.heng67_tv, views, context, 42);
                    if (appWidgetManager != null) {
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }
                }
                return false;
            }
        });

        public MyRunnable(RemoteViews view, int appWidgetId, Calendar calendar) {
            this.views = view;
            this.appWidgetId = appWidgetId;
            // Cloned so that the set() calls addDayView makes for week numbers never touch the
            // caller's now, which later iterations set again.
            this.calendar = (Calendar) calendar.clone();
            this.loadYear = year;
            this.loadMonth = month;
            this.loadEndDate = end_date;
            Thread thread = new Thread(mRunnable);
            thread.start();

        }

        /**
         * Runs on the worker thread; it writes the maps, and the handler reads them only after the
         * message arrives, when they are complete.
         */
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // 子线程加载数据，防止阻塞主线程，加载完后通知刷新UI
                getData(loadYear, loadMonth,ServiceMonth.this);

                // Message 0 is the only one the handler acts on.
                mHandler.sendEmptyMessage(0);
            }
        };

        /**
         * Builds cell i (1-based, index i-1 in dayNumber) as a fresh monthwidget_item nested into
         * res after clearing res, so a repeated fill does not stack items. Blank cells hide the
         * day text. A tap broadcasts daypressdown with the cell's day, month and year, and blank
         * cells send zeros.
         */
        public void addDayView(int res, RemoteViews views_parent, final Context context, int i) {
            views_parent.removeAllViews(res);
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.monthwidget_item);
            views_parent.addView(res, views);
            setItemTheme(views);
            // Lookups by the cell's date string; a missing key yields null, which hides the task
            // badge, the note mark or the event dots.
            ArrayList<Tasksdao> task = mAllTask.get(dayNumber[i - 1]);
            ArrayList<Notesdao> note = mAllNote.get(dayNumber[i - 1]);
            ArrayList<DOEvent> events = mAllData1.get(dayNumber[i - 1]);
            // The fixed offsets rely on the yyyy-MM-dd layout getWeek builds; a blank cell parses
            // as day 0, month 0, year 0.
            final int whichDay = Integer.parseInt(dayNumber[i - 1].substring(8,10));
            // Days from today to this cell: positive for future cells, negative for past ones, 0
            // for today.
            int days = (int) getDayMax(now_date, dayNumber[i-1]);
            final int whichMonth = Integer.parseInt(dayNumber[i-1].substring(5,7));
            final int whichYear = Integer.parseInt(dayNumber[i-1].substring(0,4));
            if (whichDay == 0){
                views.setViewVisibility(R.id.item_day_tv, View.GONE);
            }else {
                // Only today's cell gets the orange day colour; other cells keep the colour
                // setItemTheme set on this fresh item.
                if (now_date.equals(dayNumber[i-1])) {
                    views.setTextColor(R.id.item_day_tv, Color.rgb(255, 174, 0));
                }
                views.setViewVisibility(R.id.item_day_tv, View.VISIBLE);
                views.setTextViewText(R.id.item_day_tv, whichDay + "");
            }

            Intent intentdown = new Intent("daypressdown");
            intentdown.setClass(context, ProviderMonth.class);
            intentdown.putExtra("whichday", whichDay);
            intentdown.putExtra("whichmonth", whichMonth);
            intentdown.putExtra("whichyear", whichYear);
            intentdown.putExtra("fromwidget", 0);
            int broadcastFlags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcastFlags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                broadcastFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // Request code i gives each of the 42 cells its own PendingIntent. Intents that differ
            // only in extras count as the same PendingIntent, so one shared code would let
            // FLAG_UPDATE_CURRENT leave every cell with the last cell's extras.
            PendingIntent broadcastdown = PendingIntent.getBroadcast(context, i, intentdown, broadcastFlags);
            views_parent.setOnClickPendingIntent(res, broadcastdown);

            // Only first-column cells (i = 1, 8, ..., 36) show a week number. For a blank first
            // cell, dayNumber[i + 5] is the row's seventh cell; for example, i = 1 reads
            // dayNumber[6]. WEEK_OF_YEAR follows the first day of week copied from now.
            if (i % 7 == 1) {
                // 每周第一格是空日期时，用本周最后一格的日期计算周数
                if (whichDay == 0){
                    // 本周没有日期则不显示周数
                    if (Integer.parseInt(dayNumber[i + 5].substring(8,10)) == 0) {
                        // The whole row is blank, as in the padding row after the month's last
                        // day.
                        views.setViewVisibility(R.id.item_whichweek_tv, View.GONE);
                    } else {
                        int selDay = Integer.parseInt(dayNumber[i + 5].substring(8,10));
                        int selMonth = Integer.parseInt(dayNumber[i + 5].substring(5,7));
                        int selYear = Integer.parseInt(dayNumber[i + 5].substring(0,4));

                        calendar.set(selYear, selMonth - 1, selDay);
                        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                        views.setViewVisibility(R.id.item_whichweek_tv, View.VISIBLE);
                        views.setTextViewText(R.id.item_whichweek_tv, weekOfYear + "");
                    }
                }else {
                    calendar.set(whichYear,whichMonth-1,whichDay);
                    int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                    views.setViewVisibility(R.id.item_whichweek_tv, View.VISIBLE);
                    views.setTextViewText(R.id.item_whichweek_tv, weekOfYear + "");
                }
            } else {
                views.setViewVisibility(R.id.item_whichweek_tv, View.GONE);
            }
            // Badge colour by the days from getDayMax: future days use the hui drawable with grey
            // text, past days the hong drawable with red text, today the cheng drawable with
            // orange text. The number is that day's task count.
            if (task == null) {
                views.setViewVisibility(R.id.itemhastask_rl, View.INVISIBLE);
            } else {
                if (days > 0) {
                    views.setInt(R.id.itemhastask_rl, "setBackgroundResource", R.drawable.hui);
                    views.setTextColor(R.id.item_task_num, Color.rgb(144, 141, 147));
                } else if (days < 0) {
                    views.setInt(R.id.itemhastask_rl, "setBackgroundResource", R.drawable.hong);
                    views.setTextColor(R.id.item_task_num, Color.rgb(214, 86, 86));
                } else {
                    views.setInt(R.id.itemhastask_rl, "setBackgroundResource", R.drawable.cheng);
                    views.setTextColor(R.id.item_task_num, Color.rgb(255, 174, 0));
                }
                views.setViewVisibility(R.id.itemhastask_rl, View.VISIBLE);
                views.setTextViewText(R.id.item_task_num, task.size() + "");
            }
            // Notes show only a presence mark, not a count.
            if (note == null) {
                views.setViewVisibility(R.id.item_hasnote, View.INVISIBLE);
            } else {
                views.setViewVisibility(R.id.item_hasnote, View.VISIBLE);
            }

            //月份挂件中添加事件绘图
            if (events != null){
                // Up to two rows of four dot slots. More than four events create eight slots,
                // otherwise four; for example, 6 events make slots 0-5 visible and 6-7 invisible.
                // Events past the eighth are not drawn. Slots 0-3 go into monthitem_lin1 and slots
                // 4-7 into monthitem_lin2.
                int eventsize = events.size();
                int eventmax = 8;
                if (eventsize > 4){
                    eventmax = 8;
                }else {
                    eventmax = 4;
                }

                for (int j = 0 ; j< eventmax ; j++){
                    RemoteViews eventviews = new RemoteViews(context.getPackageName(), R.layout.widgetmonth_eventitem);
                    if (j > 3){
                        views.addView(R.id.monthitem_lin2,eventviews);
                    }else {
                        views.addView(R.id.monthitem_lin1,eventviews);
                    }
                    if (eventsize <= j){
                        eventviews.setViewVisibility(R.id.widgeteventcolor, View.INVISIBLE);
                    }else {
                        eventviews.setViewVisibility(R.id.widgeteventcolor,View.VISIBLE);

                        // A nonzero event colour wins; 0 falls back to the colour of the event's
                        // calendar.
                        int eColor = events.get(j).getEventColor();
                        if (eColor != 0){
                            eventviews.setInt(R.id.widgeteventcolor,"setColorFilter",DescColorHelper.getEventColor2Show(context,eColor, 1));
                        }else {
                            int color = events.get(j).getCalendar_color();
                            eventviews.setInt(R.id.widgeteventcolor,"setColorFilter",DescColorHelper.getCalendarColor2Show(context,color, 1));
                        }
                    }
                }
            }
        }

        /**
         * Runs on the loading thread. It clears the three maps, then fills them for the range from
         * the first of the month at 00:00:00.000 to end_date at 23:59:59.999 in the settings zone.
         * Events load only when signed in or with the account skipped; tasks and notes load
         * whenever their tab-bar flag is on, whatever the sign-in state.
         */
        private void getData(int year, int month, Context context) {
            String userID = preferences.getString("userID", "");
            String end_date = loadEndDate;
            mAllData1.clear();
            mAllTask.clear();
            mAllNote.clear();
            GregorianCalendar c1 = new GregorianCalendar();
            c1.set(Calendar.YEAR, year);
            c1.set(Calendar.MONTH, month - 1);
            c1.set(Calendar.DAY_OF_MONTH, 1);//当月第一天
            c1.setTimeZone(TimeZone.getTimeZone(timezone));
            c1.set(Calendar.HOUR, 0);
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);//分
            c1.set(Calendar.SECOND, 0);//秒
            c1.set(Calendar.MILLISECOND, 0);//毫秒

            // The upper bound is the last instant of end_date, so events on the final shown day,
            // which may fall in the next month, are included.
            GregorianCalendar c2 = new GregorianCalendar();
            c2.set(Calendar.YEAR, Integer.parseInt(end_date.substring(0,4)));
            c2.set(Calendar.MONTH, Integer.parseInt(end_date.substring(5,7)) - 1);
            c2.set(Calendar.DAY_OF_MONTH, Integer.parseInt(end_date.substring(8,10)));

            c2.setTimeZone(TimeZone.getTimeZone(timezone));
            c2.set(Calendar.HOUR, 11);
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);//分
            c2.set(Calendar.SECOND, 59);//秒
            c2.set(Calendar.MILLISECOND, 999);//毫秒

            if (preferences.getBoolean("hassingin", false) || preferences.getBoolean("skip_account",false)){
                ArrayList<DOEvent> data = null;
                CalendarHelper calendarHelper = new CalendarHelper();
                data = calendarHelper.getAllEventsList(context, c1.getTimeInMillis(), c2.getTimeInMillis(), null,firstDayOfWeek);

                // All-day events are copied first and timed ones after them, so each day's list in
                // mAllData1 starts with all-day events, and those take the first colour dots.
                ArrayList<DOEvent> dataAll = new ArrayList<DOEvent>();

                int dataSize = data.size();
                for (int i = 0; i < dataSize; i++) {
                    DOEvent doEvent = data.get(i);
                    if (doEvent.getAllDay() == 1) {
                        dataAll.add(doEvent);
                    }
                }
                for (DOEvent doEvent : data) {
                    if (doEvent.getAllDay() == 0) {
                        dataAll.add(doEvent);
                    }

                }
                int len = dataAll.size();
                for (int w = 0; w < len; w++) {
                    DOEvent event = dataAll.get(w);
                    String str_start, str_end;
                    // All-day dates are read in UTC, and 2 ms come off the end, so an end exactly
                    // at the following midnight stays on the last covered day instead of adding
                    // one. Timed events use the settings zone for both ends.
                    if (event.getAllDay() == 1) {
                        str_start = DateTrans.getUtcStringTime(event.getBegin()).substring(0, 10);
                        long utctime2 = event.getEnd() - 2;
                        str_end = DateTrans.getUtcStringTime(utctime2).substring(0, 10);
                    } else {
                        str_start = dateTrans.getStringTime(event.getBegin(), timezone).substring(0, 10);
                        str_end = dateTrans.getStringTime(event.getEnd(), timezone).substring(0, 10);
                    }
                    // Marks lxts + 1 days, start day included. Days past the month length roll
                    // into the following months: a start on day 30 of a 31-day month with lxts 3
                    // yields days 30 and 31, then days 1 and 2 of the next month. December rolls
                    // into January of the next year.
                    int lxts = dateTrans.getDaySub(str_start, str_end);
                    for (int z = 0; z < lxts + 1; z++) {
                        int xyear = Integer.parseInt(str_start.substring(0, 4));
                        int xmonth = Integer.parseInt(str_start.substring(5, 7));
                        int xtemp = Integer.parseInt(str_start.substring(8, 10)) + z;
                        while (xtemp > dateTrans.getMaxDay(xmonth, xyear)) {
                            xtemp = xtemp - dateTrans.getMaxDay(xmonth, xyear);
                            xmonth = xmonth + 1;
                            if (xmonth > 12) {
                                xyear++;
                                xmonth = 1;
                            }
                        }
                        String timestr = xyear + "-" + dateTrans.changeDate(xmonth) + "-" + dateTrans.changeDate(xtemp);
                        ArrayList<DOEvent> idata;
                        // Each day the event spans gets the same event object appended, so a
                        // multi-day event shows a dot on every covered day.
                        if (!mAllData1.containsKey(timestr)) {
                            idata = new ArrayList<DOEvent>();
                        } else {
                            idata = mAllData1.get(timestr);
                        }
                        idata.add(event);
                        mAllData1.put(timestr, idata);
                    }
                }

            }

            Map<String, Boolean> stateMap = CustomizeTabBarHelper.getShowState(context);

            if (stateMap.get("1")){
                // Tasks are grouped by the UTC date of their due time, over the range from the
                // first of the month to end_date.
                ArrayList<Tasksdao> data5 = database.getSmallMonthTasksByDate(year + "-" + dateTrans.changeDate(month) + "-01", end_date,userID);
                for (int i = 0; i < data5.size(); i++) {
                    Tasksdao str = data5.get(i);
                    String str_time = DateTrans.getUtcStringTime(data5.get(i).getTpDueDate()).substring(0, 10);
                    ArrayList<Tasksdao> idata;
                    if (!mAllTask.containsKey(str_time)) {
                        idata = new ArrayList<Tasksdao>();
                    } else {
                        idata = mAllTask.get(str_time);
                    }
                    idata.add(str);
                    mAllTask.put(str_time, idata);
                }
            }
            if (stateMap.get("2")){
                // Notes are grouped the same way, keyed by the UTC date of getDate, over the same
                // range.
                ArrayList<Notesdao> data4 = database.getAllSmallNotesByDate(year + "-" + dateTrans.changeDate(month) + "-01", end_date,userID);
                for (int i = 0; i < data4.size(); i++) {
                    Notesdao str = data4.get(i);
                    String str_time = DateTrans.getUtcStringTime(data4.get(i).getDate()).substring(0, 10);
                    ArrayList<Notesdao> idata;
                    if (!mAllNote.containsKey(str_time)) {
                        idata = new ArrayList<Notesdao>();
                    } else {
                        idata = mAllNote.get(str_time);
                    }
                    idata.add(str);
                    mAllNote.put(str_time, idata);
                }
            }


        }
    }



    /**
     * Fills dayNumber with dayOfWeek blank cells, then the month's days, then padding. The grid
     * needs 6 rows when days plus offset exceed 35, 5 when they exceed 28, else 4. With 6 rows,
     * all trailing cells stay blank. With fewer rows, the 7 cells after the last day stay blank
     * and the rest carry next-month days from 1. Example: 30 days with offset 0 give 5 rows, cells
     * 30-36 blank and cells 37-41 next-month days 1-5, so end_date is the 5th of the next month.
     */
    private void getWeek(int year, int month) {
        int weeks;
        if (daysOfMonth + dayOfWeek > 35) {
            weeks = 6;//按六周计算
        } else if (daysOfMonth + dayOfWeek > 28) {
            weeks = 5;
        } else {
            weeks = 4;
        }
        int num = 1;
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < dayOfWeek) {
                dayNumber[i] = "0000-00-00";
           } else if (i < daysOfMonth + dayOfWeek) {
                int day = i - dayOfWeek + 1;
                dayNumber[i] = year + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(day);
                end_date = dayNumber[i];
            } else {
                // The month after the shown one, with December wrapping to January of the next
                // year.
                int nextMonth = month + 1;
                int nextYear = year;
                if (nextMonth > 12) {
                    nextMonth = 1;
                    nextYear = year + 1;
                }
                if (weeks == 6) {
                    dayNumber[i] = "0000-00-00";
                } else {
                    if (i - daysOfMonth - dayOfWeek < 7) {
                        dayNumber[i] = "0000-00-00";
                    } else {
                        dayNumber[i] = nextYear + "-" + dateTrans.changeDate(nextMonth) + "-" + dateTrans.changeDate(num);
                        end_date = dayNumber[i];
                        num++;
                    }
                }
            }
        }
    }


    /**
     * Sets daysOfMonth and dayOfWeek, then rotates dayOfWeek by firstDayOfWeek modulo 7 so that
     * column 0 is the preferred first day. A first-of-month weekday of 3 with firstDayOfWeek 1
     * gives 2 blank cells; weekday 0 with firstDayOfWeek 1 gives 7 + 0 - 1 = 6. Ends with getWeek,
     * which fills the grid and end_date.
     */
    public void getCalendar(int year, int month) {
        boolean isLeapyear = dateTrans.isLeapYear(year);              //检查当前年份是否为闰年
        daysOfMonth = dateTrans.getDaysOfMonth(isLeapyear, month);            //获取某月天数
        dayOfWeek = dateTrans.getWeekdayOfMonth(year, month);

        if(ServiceMonth.firstDayOfWeek <= dayOfWeek){
            dayOfWeek = dayOfWeek - ServiceMonth.firstDayOfWeek;
        }else {
            dayOfWeek = 7 + dayOfWeek - ServiceMonth.firstDayOfWeek;
        }

        getWeek(year, month);
    }

    /**
     * Formats the header title from the calendar's year and zero-based month; the day plays no
     * part.
     */
    public static String setTitle(GregorianCalendar cal, Context context,DateTrans trans) {
        return DateFormatHelper.formatMonthYear(context,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH) ,false);
    }

    //计算两个日期相差天数
    public static long getDayMax(String startTime, String endTime) {
        // Whole days from startTime to endTime, both parsed as yyyy-MM-dd at UTC midnight, so no
        // daylight-saving shift enters the difference. Example: today's date against the date two
        // days later gives 2, and the reverse order gives -2. A string that fails to parse returns
        // 0, the value addDayView treats as today.
        long ret = 0;
        long nd = 1000 * 24 * 60 * 60;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d1 = sdf.parse(startTime);
            Date d2 = sdf.parse(endTime);
            long diff = d2.getTime() - d1.getTime();
            ret = diff / nd;
        } catch (ParseException e1) {
            e1.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    /**
     * Colours and sizes the week number, day number and task count inside one cell. Themes "0" and
     * "2" get black day text with dark grey week numbers; "1", "3" and any other value fall to the
     * default with white day text and light grey week numbers. Font "0" gives 8, 12 and 7dip, "1"
     * gives 9, 14 and 8dip, otherwise 10, 16 and 9dip for week, day and task count.
     */
    public static void setItemTheme(RemoteViews views) {

        String backTheme_str = preferences.getString("preferences_widget_theme_month", "");
        String preferences_widget_font_month = preferences.getString("preferences_widget_font_month", "");

        // The intermediate code only groups the themes: 0 and 1 share the dark-text branch, while
        // 2 and the unmatched -1 take the light-text default.
        int backValue = -1;
        switch (backTheme_str){
            case "0":
                backValue = 0;
                break;
            case "1":
                backValue = 2;
                break;
            case "2":
                backValue = 1;
                break;
        }

        switch (backValue) {
            case 0:
            case 1:
                views.setTextColor(R.id.item_whichweek_tv, Color.rgb(80, 80, 80));
                views.setTextColor(R.id.item_day_tv, Color.rgb(0, 0, 0));
                break;
            case 2:
            default:
                views.setTextColor(R.id.item_whichweek_tv, Color.rgb(187, 187, 187));
                views.setTextColor(R.id.item_day_tv, Color.rgb(255, 255, 255));
                break;
        }
        switch (preferences_widget_font_month){
            case "0":
                views.setTextViewTextSize(R.id.item_whichweek_tv, TypedValue.COMPLEX_UNIT_DIP,8);
                views.setTextViewTextSize(R.id.item_day_tv, TypedValue.COMPLEX_UNIT_DIP,12);
                views.setTextViewTextSize(R.id.item_task_num, TypedValue.COMPLEX_UNIT_DIP,7);
                break;
            case "1":
                views.setTextViewTextSize(R.id.item_whichweek_tv, TypedValue.COMPLEX_UNIT_DIP,9);
                views.setTextViewTextSize(R.id.item_day_tv, TypedValue.COMPLEX_UNIT_DIP,14);
                views.setTextViewTextSize(R.id.item_task_num, TypedValue.COMPLEX_UNIT_DIP,8);
                break;
            default:
                views.setTextViewTextSize(R.id.item_whichweek_tv, TypedValue.COMPLEX_UNIT_DIP,10);
                views.setTextViewTextSize(R.id.item_day_tv, TypedValue.COMPLEX_UNIT_DIP,16);
                views.setTextViewTextSize(R.id.item_task_num, TypedValue.COMPLEX_UNIT_DIP,9);
                break;
        }

    }

}
