/*
 * Acts as a dispatcher with no layout: onCreate reads an integer "type" extra and, depending on
 * it, starts one widget service, broadcasts refresh actions to the day, week, task and month
 * widget providers, or schedules immediate alarms that send "need_update" broadcasts to them, then
 * finishes itself. The only field holds the selected type, and nothing outlives the single
 * onCreate call. Callers choose the behaviour solely through that extra; types 3 and 4 also pick
 * PendingIntent flags by Android version.
 */
package com.obrevio.planner.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.TaskNotificationService;

public class WidgetActivity extends Activity {
    /**
     * Selected action code; it stays 0 when the intent has no extras or no "type" key, because
     * Bundle.getInt defaults to 0, so such a launch takes the month-service branch.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown while reading extras, starting services or scheduling alarms is
        // caught below, which logs it and still finishes the activity.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                type = bundle.getInt("type");
            }
            // Shared intent whose target class is set per branch; types 0, 1, 2, 4 and 5 reuse it,
            // while type 3 builds its own intents.
            Intent intent = new Intent();
            switch (type) {
                case 0:
                    intent.setClass(WidgetActivity.this, ServiceMonth.class);

                    startService(intent);
                    WidgetActivity.this.finish();
                    break;
                case 1:
                    intent.setClass(WidgetActivity.this, ServiceWeek.class);

                    startService(intent);
                    WidgetActivity.this.finish();
                    break;
                case 2:
                    Intent dayIntent = new Intent(this, ProviderDay.class);
                    // Type 2 refreshes right away: one explicit broadcast per provider, each with
                    // its own "_refresh_view" action, followed by starting AlarmRefreshService.
                    dayIntent.setAction("day_refresh_view");
                    sendBroadcast(dayIntent);
                    Intent weekIntent = new Intent(this, ProviderWeek.class);
                    weekIntent.setAction("week_refresh_view");
                    sendBroadcast(weekIntent);

                    Intent taskIntent = new Intent(this, ProviderTask.class);
                    taskIntent.setAction("task_refresh_view");
                    sendBroadcast(taskIntent);

                    Intent monthIntent = new Intent(this, ProviderMonth.class);
                    monthIntent.setAction("month_refresh_view");
                    sendBroadcast(monthIntent);
                    intent.setClass(WidgetActivity.this, AlarmRefreshService.class);

                    startService(intent);
                    WidgetActivity.this.finish();
                    break;
                case 5:
                    intent.setClass(WidgetActivity.this, ServiceLogo.class);

                    startService(intent);
                    WidgetActivity.this.finish();
                    break;
                case 3:
                    int pendingFlags;
                    // From Android 12 (API 31, S) a PendingIntent must declare its mutability, so
                    // FLAG_MUTABLE is added there; below that only FLAG_UPDATE_CURRENT is passed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                    } else {
                        pendingFlags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    }
                    //重启周视图
                    AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent weekIntent3 = new Intent(this, ProviderWeek.class);
                    weekIntent3.setAction("week_need_update");
                    // An RTC alarm set to the current time is due immediately and does not wake
                    // the device. All three PendingIntents use request code 0 but stay distinct
                    // because their target classes and actions differ; FLAG_UPDATE_CURRENT makes a
                    // repeat call reuse the matching PendingIntent and replace its extras rather
                    // than create another.
                    alarmManager1.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0, weekIntent3, pendingFlags));

                    //重启日视图
                    AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent dayIntent3 = new Intent(this, ProviderDay.class);
                    dayIntent3.setAction("day_need_update");
                    alarmManager2.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0, dayIntent3, pendingFlags));


                    //重启月视图
                    AlarmManager alarmManager4 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent monthIntent4 = new Intent(this, ProviderMonth.class);
                    monthIntent4.setAction("month_need_update");
                    alarmManager4.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0, monthIntent4, pendingFlags));
                    WidgetActivity.this.finish();
                    break;
                case 4:
                    int pendingFlags5;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        pendingFlags5 = PendingIntent.FLAG_UPDATE_CURRENT;
                    } else {
                        pendingFlags5 = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    }
                    // Type 4 does what type 3 does, adds the task provider, and first starts the
                    // task-notification and focus-reminder services.
                    intent.setClass(this, TaskNotificationService.class);
                    startService(intent);
                    Intent intent1 = new Intent(this, FocusReminderService.class);
                    startService(intent1);
                    //重启周
                    AlarmManager alarmManager5 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent weekIntent5 = new Intent(this, ProviderWeek.class);
                    weekIntent5.setAction("week_need_update");
                    alarmManager5.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0, weekIntent5, pendingFlags5));


                    //重启日视图
                    AlarmManager alarmManager3 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent dayIntent2 = new Intent(this, ProviderDay.class);
                    dayIntent2.setAction("day_need_update");
                    alarmManager3.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0, dayIntent2, pendingFlags5));

                    //重启task
                    AlarmManager alarmManager6 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent taskIntent7 = new Intent(this, ProviderTask.class);
                    taskIntent7.setAction("task_need_update");
                    alarmManager6.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0, taskIntent7, pendingFlags5));


                    //重启月视图
                    AlarmManager alarmManager8 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent monthIntent8 = new Intent(this, ProviderMonth.class);
                    monthIntent8.setAction("month_need_update");
                    alarmManager8.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(this, 0, monthIntent8, pendingFlags5));
                    WidgetActivity.this.finish();
                    break;
            }
        } catch (Exception e) {
            // Finishing here as well keeps a failed launch from leaving the activity open.
            e.printStackTrace();
            WidgetActivity.this.finish();
        }

    }
}
