/*
 * Schedules the free-trial reminder. Each start cancels any pending reminder alarm and, if
 * "free_trial_remind" is still set, arms a wake-up alarm one day after "free_trial_time" that
 * fires PurchaseAlarmReceiver. Scheduling and cancelling build the same PendingIntent (same
 * receiver, action and request code), which is what lets cancel find the earlier alarm. The
 * receiver clears the flag once it shows the reminder, which ends the cycle.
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

public class PurchaseNotificationService extends Service {
    /**
     * Fixed request code shared by scheduling and cancelling; changing it in only one place would
     * leave earlier alarms uncancellable.
     */
    int uniqueCode_freeTrial = 2023121200;



    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // Cancelling first keeps at most one reminder alarm pending, because a new start replaces
        // the alarm instead of adding one.
        deleteAllChristmasNotification();

        boolean showNotification = preferences.getBoolean("free_trial_remind", false);
        if (showNotification) {
            showChristmasNotification(preferences);
        } else {
            // With nothing to schedule the service stops; when an alarm is armed, the service is
            // left running.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showChristmasNotification(SharedPreferences preferences) {
        long startTime = preferences.getLong("free_trial_time", 0);
        // Example: a stored start of 1,000,000 ms gives 1,000,000 + 86,400,000 = 87,400,000 ms.
        // With no stored start the result is 86,400,000 ms, a moment already past, and an alarm
        // set in the past fires at once.
        long showTime = startTime + 24 * 60 * 60 * 1000L;
        Intent intent = new Intent(this, PurchaseAlarmReceiver.class);
        intent.setAction("show_free_trial");

        try {
            int mFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            }
            Log.i("m_test",":>:" + startTime + " " + showTime);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi = PendingIntent.getBroadcast(this, uniqueCode_freeTrial, intent, mFlag);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6 this variant lets the alarm fire during Doze idle.
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, showTime, pi);

            } else {
                am.set(AlarmManager.RTC_WAKEUP, showTime, pi);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteAllChristmasNotification() {
        try {
            Intent intent = new Intent(this, PurchaseAlarmReceiver.class);
            intent.setAction("show_free_trial");

            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            int mflag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mflag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            }
            am.cancel(PendingIntent.getBroadcast(this, uniqueCode_freeTrial, intent, mflag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
