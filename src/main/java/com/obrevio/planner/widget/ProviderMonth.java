/*
 * The month widget's provider turns each broadcast into stored state and a redraw. onReceive reads
 * the shown month from the default shared preferences, moves it a month back or forward, or to
 * today in the planner's time zone, commits it, and then starts ServiceMonth. A tap on a day opens
 * MainActivity on tablets, or DayActivity with a calendar set to that day's midnight. The time
 * zone comes from the first settings row of PlannerDb. getmaxday and isLeapYear keep the stored
 * day inside the month, and onDisabled cancels the scheduled update alarm built by
 * getUpdateIntent.
 */
package com.obrevio.planner.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.CalendarContract;

import com.obrevio.planner.activity.DayActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.utils.tabletOrPhoneUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The displayed month lives in the preferences "monthyear", "monthmonth" (1 to 12) and "monthday".
 * The handled actions hand redrawing to ServiceMonth. "month_press_today" moves back to today.
 */
public class ProviderMonth extends AppWidgetProvider
{
    static Context context;

    private PlannerDb db;

    /**
     * Reassigned at the start of every onReceive, so it always refers to the preferences of the
     * latest broadcast.
     */
    private static SharedPreferences sp;

    /**
     * Read from the first settings row right before each use, not cached between broadcasts.
     */
    private static String timezone;

    private static TreeMap<String, ArrayList<DOEvent>> mAllData1 = new TreeMap<>();
    private static TreeMap<String, ArrayList<Tasksdao>> malltask = new TreeMap<>();
    private static TreeMap<String, ArrayList<Notesdao>> mallnote = new TreeMap<>();

    private static String nowdate;
    private static String enddate;

    private static String[] mWeekStr = new String[7];
    private static String[] dayNumber = new String[42];
    private static int daysOfMonth = 0;
    private static int dayOfWeek = 0;
    private static int lastDaysOfMonth = 0;
    private static int calendarheight;
    private static int daywidth;
    private static int firstdayofweek;
    private static boolean isLeapyear;
    private static int firstwhichweek;

    /* (non-Javadoc)
         * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context, android.content.Intent)
         */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        String name = context.getPackageName();
        // The name is the package name plus "_preferences", which is the file Android's default
        // shared preferences use.
        sp = context.getSharedPreferences(name+"_preferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        db = new PlannerDb(context);

        // Each value is 0 until it has first been stored.
        int year = sp.getInt("monthyear", 0);
        int month = sp.getInt("monthmonth", 0);
        int day = sp.getInt("monthday", 0);
        if(action.equals("daypressdown")){
            // A missing extra reads as 0. whichday 0 means the tap carried no day, so nothing is
            // opened.
            int whichday = intent.getIntExtra("whichday", 0);
            int whichmonth = intent.getIntExtra("whichmonth", 0);
            int whichyear = intent.getIntExtra("whichyear", 0);
            if(whichday != 0){// 广播of点击某一天
                Intent daypress = new Intent();
                if(tabletOrPhoneUtils.isTablet(context)){
                    daypress.setClass(context, MainActivity.class);
                    daypress.putExtra("whichday", whichday);
                    daypress.putExtra("whichmonth", whichmonth);
                    daypress.putExtra("whichyear", whichyear);
                    daypress.putExtra("fromwidget", 0);
                }else{
                    // This needs at least one settings row, because get(0) on an empty list
                    // throws.
                    timezone = db.getAllsetting().get(0).getgTimeZone();
                    daypress.putExtra("whichview", 0);
                    // The calendar starts at the current instant in that zone, and only the fields
                    // below are replaced. For example, whichmonth 3 becomes Calendar.MONTH 2,
                    // because Calendar counts months from 0.
                    GregorianCalendar gc= new GregorianCalendar(TimeZone.getTimeZone(timezone));
                    gc.set(Calendar.YEAR,whichyear);
                    gc.set(Calendar.MONTH,whichmonth-1);
                    gc.set(Calendar.DAY_OF_MONTH,whichday);
                    // Both the 12-hour and the 24-hour fields are zeroed so the time is midnight
                    // either way.
                    gc.set(Calendar.HOUR, 0);
                    gc.set(Calendar.HOUR_OF_DAY,0);
                    gc.set(Calendar.MINUTE,0);
                    gc.set(Calendar.SECOND,0);
                    gc.set(Calendar.MILLISECOND,0);
                    daypress.putExtra("gc",gc);
                    daypress.setClass(context, DayActivity.class);
                }
                // The receiver has no activity of its own, and starting an activity from it needs
                // a new task.
                daypress.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(daypress);
            }
        }
        if(action.equals("month_press_left")){
            // Wraps at the year's start: month 1 becomes 0, then 12, and the year drops by one.
            month--;
            if(month<1) {
                month = 12;
                year--;
            }
            // keep the stored day within the new month
            if(day>getmaxday(month,year)) {
                // Clamps the day to the new month. For example, day 31 moving to month 4 becomes
                // 30, and moving into February of a non-leap year it becomes 28.
                day = getmaxday(month,year);
            }
            editor.putInt("monthyear", year);
            editor.putInt("monthmonth", month);
            editor.putInt("monthday", day);
            // commit writes before it returns, so the new values are stored before the service
            // starts.
            editor.commit();
            Intent serviceleft = new Intent(context, ServiceMonth.class);
            context.startService(serviceleft);
        }else if(action.equals("month_press_right")){
            // Wraps at the year's end: month 12 becomes 13, then 1, and the year rises by one.
            month++;
            if(month>12){
                month = 1;
                year ++;
            }
            // keep the stored day within the new month
            if(day>getmaxday(month,year)) {
                day = getmaxday(month,year);
            }
            editor.putInt("monthyear", year);
            editor.putInt("monthmonth", month);
            editor.putInt("monthday", day);
            editor.commit();
            Intent serverright = new Intent(context, ServiceMonth.class);
            context.startService(serverright);
        }
        if(action.equals("month_press_today")){
            timezone=db.getAllsetting().get(0).getgTimeZone();
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            editor.putInt("monthyear", today.get(Calendar.YEAR));
            // Calendar.MONTH is 0-based, and the stored month is 1 to 12, hence the plus one.
            editor.putInt("monthmonth", today.get(Calendar.MONTH) + 1);
            editor.putInt("monthday", today.get(Calendar.DAY_OF_MONTH));
            editor.commit();
            context.startService(new Intent(context, ServiceMonth.class));
        }
        if(action.equals("month_need_update") || action.equals("month_refresh_view"))
        {
            Intent servicemonth = new Intent(context,ServiceMonth.class);
            context.startService(servicemonth);
        }if (Utils.getWidgetUpdateAction(context).equals(action))
        {
            Intent servicemonth = new Intent(context,ServiceMonth.class);
            context.startService(servicemonth);
        }else if (action.equals(Intent.ACTION_PROVIDER_CHANGED)
                || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                || action.equals(Utils.getWidgetScheduledUpdateAction(context))) {
            // This covers a calendar provider change, a time zone change, and the daily scheduled
            // update that AlarmRefreshService sends at midnight.
            Intent servicemonth = new Intent(context,ServiceMonth.class);
            context.startService(servicemonth);
        } else if (action.equals(Intent.ACTION_TIME_CHANGED)|| action.
                equals(Intent.ACTION_DATE_CHANGED)) {
            // Jump the widget back to today after a time or date change.
            timezone=db.getAllsetting().get(0).getgTimeZone();
            // After the clock or date changes, the shown month is reset to today in the planner's
            // time zone, just as with month_press_today.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            int nowyear = calendar.get(Calendar.YEAR);
            int nowmonth = calendar.get(Calendar.MONTH) + 1;
            int nowday = calendar.get(Calendar.DAY_OF_MONTH);
            editor.putInt("monthyear",nowyear);
            editor.putInt("monthmonth",nowmonth);
            editor.putInt("monthday",nowday);
            editor.commit();
            Intent servicemonth = new Intent(context,ServiceMonth.class);
            context.startService(servicemonth);
        }else
        {
            super.onReceive(context, intent);
        }

    }

    /* (non-Javadoc)
         * @see android.appwidget.AppWidgetProvider#onDisabled(android.content.Context)
         */
    @Override
    public void onDisabled(Context context) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // AlarmManager cancels alarms whose intent matches this one by action, data and type, so
        // the intent is rebuilt the same way it was built when scheduled.
        PendingIntent pendingUpdate = getUpdateIntent(context);

        // Cancel any pending updates.
        manager.cancel(pendingUpdate);
    }

    static PendingIntent getUpdateIntent(Context context) {
        Intent updateIntent = new Intent(
                Utils.getWidgetScheduledUpdateAction(context));

        // The content URI and the custom type give this update intent its identity for matching.
        updateIntent.setDataAndType(CalendarContract.CONTENT_URI,
                "vnd.android.data/update");
        // From API 31 a PendingIntent must state its mutability, or creating it throws.
        PendingIntent pendingUpdate = PendingIntent.getBroadcast(context, 0,
                updateIntent, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        return pendingUpdate;
    }

    /* (non-Javadoc)
    * @see android.appwidget.AppWidgetProvider#onUpdate(android.content.Context,
    * android.appwidget.AppWidgetManager, int[])
    */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The widget ids are not used: ServiceMonth redraws the month widgets itself.
        performUpdate(context, appWidgetManager, appWidgetIds, null);
    }

    /**
     * Redraws every month widget, as after a change in its settings screen.
     */
    public static void performUpdate(Context context) {
        context.startService(new Intent(context, ServiceMonth.class));
    }

    static ComponentName getComponentName(Context context) {
        return new ComponentName(context, ProviderMonth.class);
    }

    public static void performUpdate(Context mcontext, AppWidgetManager appWidgetManager, int[] appWidgetIds,
                                     long[] eventIds) {

        // Kept in the static field so that later static calls can reach a context.
        context = mcontext;

        Intent monthservice = new Intent(context,ServiceMonth.class);
        context.startService(monthservice);
    }

    //获取每个月一共有多少天
    public static int getmaxday(int mont,int year){
        // Stays 0 for a month outside 1 to 12, since no case matches.
        int maxday = 0;
        switch(mont){
            case 1:
                maxday = 31;
                break;
            case 2:
                if(isLeapYear(year)) {
                    maxday = 29;
                }else {
                    maxday = 28;
                }
                break;
            case 3:
                maxday = 31;
                break;
            case 4:
                maxday = 30;
                break;
            case 5:
                maxday = 31;
                break;
            case 6:
                maxday = 30;
                break;
            case 7:
                maxday = 31;
                break;
            case 8:
                maxday = 31;
                break;
            case 9:
                maxday = 30;
                break;
            case 10:
                maxday = 31;
                break;
            case 11:
                maxday = 30;
                break;
            case 12:
                maxday = 31;
                break;
        }
        return maxday;
    }

    public static boolean isLeapYear(int year ) {
        // This is the Gregorian rule. Every fourth year is a leap year, but a year divisible by
        // 100 is one only when it is also divisible by 400: 1900 is not, while 2000 is.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)){
            return true;
        } else{
            return false;
        }
    }
}
