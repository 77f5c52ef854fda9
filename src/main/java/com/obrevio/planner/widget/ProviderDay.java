/*
 * Runs the day home-screen widget. Each handled broadcast does one of three things: it moves the
 * stored day and redraws, it redraws without moving, or it opens a screen for a tapped row.
 * moveDay writes the new date to shared preferences before calling refreshAll, and performUpdate
 * reads it back through shownDay, so the preferences are the only state carried from one broadcast
 * to the next. performUpdate builds one RemoteViews per widget id and wires the arrows and date
 * header back to this class as broadcasts, the list to ServiceDay, and the add and settings
 * buttons either to the welcome screen or to editors for the shown day.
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
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.WidgetIntent;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.activity.WidgetSettingDayActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.helper.Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The day widget: a header with the shown day and the add buttons, and the day's events, tasks and
 * notes in a list that ServiceDay fills. The shown day is kept in the preferences "year", "month"
 * (1 to 12) and "day"; the arrows move it a day, the date header back to today.
 * <p>
 * Taps on list rows arrive here as "day_item_click" with the row's "code": 1 opens the event, 2
 * the task, 3 the note, 4 hands the task to WidgetIntent, which ticks it off or on.
 */
public class ProviderDay extends AppWidgetProvider {
    static final String ITEM_CLICK = "day_item_click";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a null string throws NullPointerException, so an intent with no action goes
        // straight to the base class.
        String action = intent.getAction();
        if (action == null) {
            super.onReceive(context, intent);
            return;
        }
        switch (action) {
            case "day_press_left":
                moveDay(context, -1);
                break;
            case "day_press_right":
                moveDay(context, 1);
                break;
            case "day_press_today":
            // Time and date changes reset the widget to today, the same way the header tap does,
            // by calling moveDay with 0 days.
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_DATE_CHANGED:
                moveDay(context, 0);
                break;
            case ITEM_CLICK:
                onItemClick(context, intent);
                break;
            case "day_need_update":
            case "day_refresh_view":
            // These redraw the stored day without moving it.
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_PROVIDER_CHANGED:
                refreshAll(context);
                break;
            default:
                // These actions come from Utils at run time, and case labels must be constants, so
                // they are checked here instead.
                if (action.equals(Utils.getWidgetUpdateAction(context)) || action.equals(Utils.getWidgetScheduledUpdateAction(context))) {
                    refreshAll(context);
                } else {
                    // Any other action, such as the standard widget update, goes to the base
                    // class, which dispatches it to onUpdate.
                    super.onReceive(context, intent);
                }
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        performUpdate(context, appWidgetManager, appWidgetIds, null);
    }

    private static SharedPreferences prefs(Context context) {
        // This is the same preferences file that ProviderMonth uses, and the multi-process flag
        // makes each read pick up writes made by other processes.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Sets a widget's frame to its theme: "0" light, "1" dark, "2" light translucent, "3" dark translucent.
     * Returns whether the theme is a dark one.
     */
    static boolean setFrame(RemoteViews views, int frame, String theme) {
        switch (theme) {
            case "0":
                views.setInt(frame, "setBackgroundResource", R.drawable.widget_light_drawable);
                break;
            case "1":
                views.setInt(frame, "setBackgroundResource", R.drawable.widget_dark_drawable);
                break;
            case "2":
                views.setInt(frame, "setBackgroundResource", R.drawable.widget_alphalight_drawable);
                break;
            case "3":
                views.setInt(frame, "setBackgroundResource", R.drawable.widget_alphadark_drawable);
                break;
        }
        // A theme outside "0" to "3", including a missing preference, sets no background and
        // returns false, so the header keeps its light-theme colors.
        return theme.equals("1") || theme.equals("3");
    }

    static int pendingFlags() {
        // From Android 12 a PendingIntent must state its mutability; the list's template must be
        // mutable so that each row's fill-in intent can merge into it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * The shown day; today when none is stored yet, which is then stored.
     */
    private static GregorianCalendar shownDay(Context context) {
        SharedPreferences sp = prefs(context);
        // This starts at the current moment in the planner's time zone, so if nothing is stored it
        // is today.
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(ProviderWeek.getTimeZone(context)));
        if (sp.getInt("year", 0) != 0) {
            // The stored month is 1-based, so a stored 3 sets Calendar month 2 (March); the time
            // of day stays the current one.
            gc.set(sp.getInt("year", 0), sp.getInt("month", 1) - 1, sp.getInt("day", 1));
        } else {
            // Once stored, the date stays fixed across midnight; only moveDay changes it after
            // that.
            store(sp, gc);
        }
        return gc;
    }

    private static void store(SharedPreferences sp, GregorianCalendar gc) {
        // The month is stored 1-based by adding 1 to Calendar's 0-based month, and commit writes
        // synchronously, so the performUpdate that follows reads the new date.
        sp.edit().putInt("year", gc.get(Calendar.YEAR)).putInt("month", gc.get(Calendar.MONTH) + 1)
                .putInt("day", gc.get(Calendar.DAY_OF_MONTH)).commit();
    }

    private static void moveDay(Context context, int days) {
        // With 0 days the date starts from today rather than from the stored day, which is how the
        // header tap and date changes return to today.
        GregorianCalendar gc = days == 0 ? new GregorianCalendar(TimeZone.getTimeZone(ProviderWeek.getTimeZone(context)))
                : shownDay(context);
        // add carries over into the month and year: December 31, 2024 plus 1 gives January 1,
        // 2025.
        gc.add(Calendar.DAY_OF_MONTH, days);
        store(prefs(context), gc);
        refreshAll(context);
    }

    private static void refreshAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(getComponentName(context));
        performUpdate(context, manager, ids, null);
        // performUpdate redraws only the header; ServiceDay refills the list rows only when it is
        // told that their data changed.
        manager.notifyAppWidgetViewDataChanged(ids, R.id.day_lv);
    }

    private void onItemClick(Context context, Intent intent) {
        SharedPreferences sp = prefs(context);
        Intent launch = null;
        // A missing code reads as 0, which matches no case, so nothing is opened unless "which" is
        // 10.
        switch (intent.getIntExtra("code", 0)) {
            case 1:
                launch = WidgetHelper.editEventIntent(context, sp, 1, 1, (DOEvent) intent.getSerializableExtra("event"));
                break;
            case 2:
                Tasksdao task = (Tasksdao) intent.getSerializableExtra("task");
                // Only a task whose project flag is 2 passes its foreign key on; every other task
                // passes null.
                launch = WidgetHelper.editTaskIntent(context, sp, 1, task.getTpLocalPK(),
                        task.getTpIsProject() == 2 ? task.getTpLocalFK() : null, 0, 0);
                break;
            case 3:
                launch = WidgetHelper.editNoteIntent(context, sp, intent.getStringExtra("note_pk"), 1, 0);
                break;
            case 4:
                launch = new Intent(context, WidgetIntent.class).putExtra("which", 4)
                        .putExtra("taskDao", intent.getSerializableExtra("task"));
                break;
        }
        // A "which" of 10 comes from a sub-task checkbox and replaces any launch chosen above,
        // forwarding every extra to WidgetIntent.
        if (intent.getIntExtra("which", 0) == 10) {
            launch = new Intent(context, WidgetIntent.class).putExtras(intent);
        }
        if (launch != null) {
            // A broadcast receiver has no activity task to join, so a new one is requested.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    /**
     * Fill-in for a row of the list: merged into the template that sends "day_item_click" here.
     * code 1 carries the event, 2 and 4 the task, 3 the note's key.
     */
    public static Intent getLaunchFillInIntent(Context context, int code, Tasksdao task, DOEvent event, Notesdao note) {
        // This intent has no action or component of its own; the list merges it into the template,
        // which supplies both.
        Intent fillIn = new Intent();
        fillIn.putExtra("code", code);
        if (task != null) {
            fillIn.putExtra("task", task);
        }
        if (event != null) {
            fillIn.putExtra("event", event);
        }
        if (note != null) {
            fillIn.putExtra("note_pk", note.getLocalPK());
        }
        return fillIn;
    }

    /**
     * Fill-in for a sub-task row's checkbox, sent here through the template and handed on to
     * WidgetIntent, which ticks the sub-task off or on ("which" 10).
     */
    public static Intent getLaunchFillInIntent2(Context context, int code, Tasksdao task, int subTaskIndex) {
        Intent intent = new Intent(context, WidgetIntent.class);
        intent.putExtra("which", code);
        intent.putExtra("taskDao", task);
        intent.putExtra("sub_task_index", subTaskIndex);
        // Intent equality ignores extras, so the data path built from the task key and the index
        // keeps sub-task intents apart: key K at index 2 gives ".../subtask/K/2".
        intent.setData(Uri.parse("planner://widget/subtask/" + task.getTpLocalPK() + "/" + subTaskIndex));
        return intent;
    }

    public static void performUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, long[] eventIds) {
        SharedPreferences sp = prefs(context);
        // The day is read once and used for every widget id, so all day widgets show the same day.
        GregorianCalendar day = shownDay(context);
        int flags = pendingFlags();
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_day);
            views.setTextViewText(R.id.day_month, DateFormat.format("MMMM d, yyyy", day));
            views.setTextViewText(R.id.day_week, DateFormat.format("EEEE", day));
            // The frame takes the theme that ServiceDay gives the rows; the head's text is light on the dark ones.
            boolean dark = setFrame(views, R.id.day_layout, sp.getString("preferences_widget_theme_days", ""));
            views.setTextColor(R.id.day_month, dark ? Color.rgb(255, 255, 255) : Color.rgb(0x21, 0x21, 0x21));
            views.setTextColor(R.id.day_week, dark ? Color.rgb(255, 255, 255) : Color.rgb(0x61, 0x61, 0x61));
            // Request codes 1 to 3 are shared by all widget ids, because these broadcasts carry no
            // widget id and each one refreshes every widget.
            views.setOnClickPendingIntent(R.id.left_day, broadcast(context, "day_press_left", 1, flags));
            views.setOnClickPendingIntent(R.id.right_day, broadcast(context, "day_press_right", 2, flags));
            views.setOnClickPendingIntent(R.id.date_lin, broadcast(context, "day_press_today", 3, flags));

            Intent service = new Intent(context, ServiceDay.class);
            service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data makes each widget's intent distinct, so each gets its own factory.
            service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.day_lv, service);
            views.setPendingIntentTemplate(R.id.day_lv, broadcast(context, ITEM_CLICK, 4, flags));

            // Until the user has signed in or skipped the account step, all four buttons open the
            // welcome screen; both flags read false when they are unset.
            if (!sp.getBoolean("hassingin", false) && !sp.getBoolean("skip_account", false)) {
                PendingIntent welcome = PendingIntent.getActivity(context, appWidgetId, new Intent(context, WelcomeActivity.class), flags);
                views.setOnClickPendingIntent(R.id.addevent, welcome);
                views.setOnClickPendingIntent(R.id.addtask, welcome);
                views.setOnClickPendingIntent(R.id.addnote, welcome);
                views.setOnClickPendingIntent(R.id.setting_iv, welcome);
            } else {
                // The helpers receive a copy, so nothing they do through start changes day.
                GregorianCalendar start = (GregorianCalendar) day.clone();
                String date = DateFormat.format("yyyy-MM-dd", day).toString();
                views.setOnClickPendingIntent(R.id.addevent, PendingIntent.getActivity(context, appWidgetId,
                        WidgetHelper.getEventIntent(context, sp, date, start, "-1", 0), flags));
                views.setOnClickPendingIntent(R.id.addtask, PendingIntent.getActivity(context, appWidgetId,
                        WidgetHelper.getTaskIntent(context, sp, start, 0), flags));
                views.setOnClickPendingIntent(R.id.addnote, PendingIntent.getActivity(context, appWidgetId,
                        WidgetHelper.getNoteIntent(context, sp, start, 0), flags));
                // The configure action together with the widget id in the extras tells the
                // settings screen which widget to set up.
                Intent setting = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                setting.setClass(context, WidgetSettingDayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                setting.putExtras(bundle);
                views.setOnClickPendingIntent(R.id.setting_iv, PendingIntent.getActivity(context, appWidgetId, setting, flags));
            }
            // This replaces the widget's whole layout with the views built above.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private static PendingIntent broadcast(Context context, String action, int requestCode, int flags) {
        Intent intent = new Intent(action);
        // The explicit class means only this provider receives the broadcast.
        intent.setClass(context, ProviderDay.class);
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    static ComponentName getComponentName(Context context) {
        return new ComponentName(context, ProviderDay.class);
    }
}
