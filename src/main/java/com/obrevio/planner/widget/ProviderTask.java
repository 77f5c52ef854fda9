/*
 * Builds and refreshes the task widget and handles taps on it. performUpdate gives each widget id
 * its own RemoteViews: a header themed from the preferences, and a list whose rows come from
 * ServiceTask. Every row shares one broadcast template aimed back at this provider, so row taps
 * return to onReceive, which routes them by their "code" and "which" extras. Refresh, date, time
 * and time-zone broadcasts go through refreshAll, which rebuilds every instance and then reloads
 * the list data.
 */
package com.obrevio.planner.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.activity.WidgetIntent;
import com.obrevio.planner.activity.WidgetSettingTaskActivity;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.helper.Utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The task widget: a header with the add button and the task list that ServiceTask fills. Taps on
 * task rows arrive here as "task_item_click" with the row's "code": 2 opens the task in the
 * editor, 4 hands it to WidgetIntent, which ticks it off or on.
 */
public class ProviderTask extends AppWidgetProvider {
    /**
     * The template in performUpdate and the check in onReceive must use this same action, or row
     * taps are lost.
     */
    static final String ITEM_CLICK = "task_item_click";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ITEM_CLICK.equals(action)) {
            Tasksdao task = (Tasksdao) intent.getSerializableExtra("task");
            // A missing "code" reads as 0, so only fill-ins from getLaunchFillInIntent with code 4
            // take this branch, and they forward the task to WidgetIntent with "which" 4.
            if (intent.getIntExtra("code", 0) == 4) {
                context.startActivity(new Intent(context, WidgetIntent.class).putExtra("which", 4)
                        .putExtra("taskDao", task).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (intent.getIntExtra("which", 0) == 10) {
                // "which" 10 comes from getLaunchFillInIntent2; putExtras forwards all of its
                // extras, including "taskDao" and "sub_task_index".
                context.startActivity(new Intent(context, WidgetIntent.class).putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (task != null) {
                // Any other tap on a row that carries a task opens the editor; the task's local FK
                // is passed only when getTpIsProject() is 2.
                Intent launch = WidgetHelper.editTaskIntent(context, prefs(context), 1, task.getTpLocalPK(),
                        task.getTpIsProject() == 2 ? task.getTpLocalFK() : null, 0, 3);
                // The context here is not an activity, so the start needs NEW_TASK.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        } else if ("task_need_update".equals(action) || "task_refresh_view".equals(action)
                || Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Utils.getWidgetUpdateAction(context).equals(action)
                || Utils.getWidgetScheduledUpdateAction(context).equals(action)) {
            // Time, date and time-zone changes also redraw, so rows that depend on the date are
            // drawn again.
            refreshAll(context);
        } else {
            // The standard update broadcast falls through to AppWidgetProvider, which calls
            // onUpdate.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        performUpdate(context, appWidgetManager, appWidgetIds, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    static void refreshAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(getComponentName(context));
        performUpdate(context, manager, ids, null);
        // updateAppWidget alone does not reload the rows; this makes ServiceTask's factory run
        // onDataSetChanged for every task widget.
        manager.notifyAppWidgetViewDataChanged(ids, R.id.task_lv);
    }

    /**
     * Fill-in for a task row, merged into the template that sends "task_item_click" here.
     */
    public static Intent getLaunchFillInIntent(Context context, Tasksdao task, int code) {
        // The fill-in carries only extras; the template supplies the action and target class when
        // the two are merged.
        Intent fillIn = new Intent();
        fillIn.putExtra("code", code);
        fillIn.putExtra("task", task);
        return fillIn;
    }

    /**
     * Fill-in for a sub-task row's checkbox, sent here through the template and handed on to
     * WidgetIntent, which ticks the sub-task off or on ("which" 10).
     */
    public static Intent getLaunchFillInIntent2(Context context, int code, Tasksdao task, int subTaskIndex) {
        // Intent.fillIn does not replace the template's component without FILL_IN_COMPONENT, so
        // this still arrives at ProviderTask and only the extras and data are merged.
        Intent intent = new Intent(context, WidgetIntent.class);
        intent.putExtra("which", code);
        intent.putExtra("taskDao", task);
        intent.putExtra("sub_task_index", subTaskIndex);
        intent.setData(Uri.parse("planner://widget/subtask/" + task.getTpLocalPK() + "/" + subTaskIndex));
        return intent;
    }

    public static void performUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, long[] eventIds) {
        SharedPreferences sp = prefs(context);
        int flags = ProviderDay.pendingFlags();
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_task);
            // The frame takes the theme that ServiceTask gives the rows; the head's text is light on the dark ones.
            boolean dark = ProviderDay.setFrame(views, R.id.task_layout, sp.getString("preferences_widget_theme_day", ""));
            views.setTextColor(R.id.widget_task_tv, dark ? Color.rgb(255, 255, 255) : Color.rgb(0x21, 0x21, 0x21));
            Intent service = new Intent(context, ServiceTask.class);
            service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // filterEquals ignores extras, so the widget id is copied into the data; without that,
            // every widget would get the same adapter intent.
            service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.task_lv, service);
            Intent template = new Intent(ITEM_CLICK);
            template.setClass(context, ProviderTask.class);
            // One template serves all rows, so a fixed request code is enough; the rows differ
            // only by what they fill in.
            views.setPendingIntentTemplate(R.id.task_lv, PendingIntent.getBroadcast(context, 4, template, flags));

            // Until the user has signed in or skipped the account step, both header buttons open
            // WelcomeActivity.
            if (!sp.getBoolean("hassingin", false) && !sp.getBoolean("skip_account", false)) {
                // Using the widget id as the request code keeps each instance's PendingIntent
                // separate.
                PendingIntent welcome = PendingIntent.getActivity(context, appWidgetId, new Intent(context, WelcomeActivity.class), flags);
                views.setOnClickPendingIntent(R.id.addtask, welcome);
                views.setOnClickPendingIntent(R.id.setting_iv, welcome);
            } else {
                // The new task starts from the current time in the app's configured time zone.
                GregorianCalendar now = new GregorianCalendar(TimeZone.getTimeZone(ProviderWeek.getTimeZone(context)));
                views.setOnClickPendingIntent(R.id.addtask, PendingIntent.getActivity(context, appWidgetId,
                        WidgetHelper.getTaskIntent(context, sp, now, 3), flags));
                Intent setting = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                setting.setClass(context, WidgetSettingTaskActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                setting.putExtras(bundle);
                // This shares its request code with the add button, but the intents differ, so the
                // two PendingIntents stay distinct.
                views.setOnClickPendingIntent(R.id.setting_iv, PendingIntent.getActivity(context, appWidgetId, setting, flags));
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    static ComponentName getComponentName(Context context) {
        return new ComponentName(context, ProviderTask.class);
    }
}
