/*
 * Schedules the three seasonal alarms that ChristmasAlarmReceiver turns into notifications. Each
 * start cancels all three pending alarms, then, unless the "isgold" preference is true, sets again
 * only those whose show_* flag is still true and whose fixed date is still ahead. The three alarms
 * share receiver and action and differ only by request code and isType extra, so
 * deleteAllChristmasNotification can cancel them with one extras-free intent. The service stops
 * itself after every start.
 */
package com.obrevio.planner.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ChristmasNotificationService extends Service {


    public ChristmasNotificationService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Cancelling first means a true "isgold" leaves no seasonal alarm pending, and a false one
        // rebuilds them from current preferences.
        deleteAllChristmasNotification();
        Log.i("m_test", "ChristmasService: "+(!preferences.getBoolean("isgold", false))+" "+preferences.getBoolean("isChristmasDay", false));
        // Both branches call stopSelf; only a false "isgold" schedules anything.
        if (!preferences.getBoolean("isgold", false)){
            showChristmasNotification(preferences.getBoolean("isChristmasDay", false),preferences);
            stopSelf();
        }else {
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Request codes that keep the three broadcasts separate PendingIntents;
     * deleteAllChristmasNotification must use the same three values to cancel them.
     */
    int uniqueCode_christmas = 2022122000;
    int uniqueCode_new_year = 2022122700;
    int uniqueCode_last_day = 2023010300;

    private void showChristmasNotification(boolean isChristmasDay,SharedPreferences preferences) {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        int flag_intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag_intent = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag_intent = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        Calendar calendar = new GregorianCalendar();
        // Time of day becomes 08:00:00.000 local time; HOUR_OF_DAY is set after HOUR, so it
        // decides the value.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Clones keep that time and replace the date; months are zero-based, giving 20 Dec 2022,
        // 27 Dec 2022 and 3 Jan 2023, each at 08:00.
        GregorianCalendar calendar_christmas = (GregorianCalendar) calendar.clone();
        calendar_christmas.set(Calendar.YEAR, 2022);
        calendar_christmas.set(Calendar.MONTH, 11);
        calendar_christmas.set(Calendar.DAY_OF_MONTH, 20);
        long time_christmas = calendar_christmas.getTimeInMillis();
        GregorianCalendar calendar_new_year = (GregorianCalendar) calendar.clone();
        calendar_new_year.set(Calendar.YEAR, 2022);
        calendar_new_year.set(Calendar.MONTH, 11);
        calendar_new_year.set(Calendar.DAY_OF_MONTH, 27);
        long time_new_year = calendar_new_year.getTimeInMillis();
        GregorianCalendar calendar_last_day = (GregorianCalendar) calendar.clone();
        calendar_last_day.set(Calendar.YEAR, 2023);
        calendar_last_day.set(Calendar.MONTH, 0);
        calendar_last_day.set(Calendar.DAY_OF_MONTH, 3);
        long time_last_day = calendar_last_day.getTimeInMillis();
        // The isType extra (0, 1, 2) is what the receiver uses to choose the notification text and
        // which preference to clear.
        Intent intent_christmas = new Intent(ChristmasNotificationService.this, ChristmasAlarmReceiver.class);
        intent_christmas.setAction("show_christmas_notification");
        intent_christmas.putExtra("isType",0);
        Intent intent_new_year = new Intent(ChristmasNotificationService.this, ChristmasAlarmReceiver.class);
        intent_new_year.setAction("show_christmas_notification");
        intent_new_year.putExtra("isType",1);
        Intent intent_last_day = new Intent(ChristmasNotificationService.this, ChristmasAlarmReceiver.class);
        intent_last_day.setAction("show_christmas_notification");
        intent_last_day.putExtra("isType",2);
        // Each flag defaults to true, so an alarm is set until the receiver has shown it or its
        // time has passed; the new-year alarm is also skipped when isChristmasDay is true.
        boolean isShow_christmas=preferences.getBoolean("show_christmas_notification", true)&&time_christmas>System.currentTimeMillis();
        boolean isShow_new_year=!isChristmasDay&&preferences.getBoolean("show_new_year_notification", true)&&time_new_year>System.currentTimeMillis();
        boolean isShow_last_day=preferences.getBoolean("show_last_day_notification", true)&&time_last_day>System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT makes a PendingIntent with an existing request code take this
        // intent's extras.
        PendingIntent christmasPI = PendingIntent.getBroadcast(ChristmasNotificationService.this, uniqueCode_christmas,
                intent_christmas, flag_intent);
        PendingIntent new_yearPI = PendingIntent.getBroadcast(ChristmasNotificationService.this, uniqueCode_new_year,
                intent_new_year, flag_intent);
        PendingIntent last_dayPI = PendingIntent.getBroadcast(ChristmasNotificationService.this, uniqueCode_last_day,
                intent_last_day, flag_intent);
        try {
            // On Android 12 and later, without permission for exact alarms, setAndAllowWhileIdle
            // is used; it may fire late but still runs in Doze. setAlarmClock uses the same
            // PendingIntent for the show intent and the fired broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (manager.canScheduleExactAlarms()) {
                    if (isShow_christmas)
                        manager.setAlarmClock(new AlarmManager.AlarmClockInfo(time_christmas, christmasPI), christmasPI);
                    if (isShow_new_year)
                        manager.setAlarmClock(new AlarmManager.AlarmClockInfo(time_new_year, new_yearPI), new_yearPI);
                    if (isShow_last_day)
                        manager.setAlarmClock(new AlarmManager.AlarmClockInfo(time_last_day, last_dayPI), last_dayPI);
                } else {
                    if (isShow_christmas)
                        manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time_christmas, christmasPI);
                    if (isShow_new_year)
                        manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time_new_year, new_yearPI);
                    if (isShow_last_day)
                        manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time_last_day, last_dayPI);
                }
            } else {
                if (isShow_christmas)
                    manager.setAlarmClock(new AlarmManager.AlarmClockInfo(time_christmas, christmasPI), christmasPI);
                if (isShow_new_year)
                    manager.setAlarmClock(new AlarmManager.AlarmClockInfo(time_new_year, new_yearPI), new_yearPI);
                if (isShow_last_day)
                    manager.setAlarmClock(new AlarmManager.AlarmClockInfo(time_last_day, last_dayPI), last_dayPI);
            }
        } catch (Exception e) {

        }
    }

    /**
     * PendingIntent matching compares action and component but not extras, so this intent without
     * isType still matches the scheduled ones under each request code.
     */
    private void deleteAllChristmasNotification() {
        try {
            Intent intent = new Intent(ChristmasNotificationService.this, ChristmasAlarmReceiver.class);
            intent.setAction("show_christmas_notification");
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            int flag_intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag_intent = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flag_intent = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent christmasPI = PendingIntent.getBroadcast(ChristmasNotificationService.this, uniqueCode_christmas, intent, flag_intent);
            PendingIntent newYearPI = PendingIntent.getBroadcast(ChristmasNotificationService.this, uniqueCode_new_year, intent, flag_intent);
            PendingIntent lastDayPI = PendingIntent.getBroadcast(ChristmasNotificationService.this, uniqueCode_last_day, intent, flag_intent);

            // AlarmManager.cancel drops any pending alarm whose PendingIntent matches; cancelling
            // one that was never set has no effect.
            manager.cancel(christmasPI);
            manager.cancel(newYearPI);
            manager.cancel(lastDayPI);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
