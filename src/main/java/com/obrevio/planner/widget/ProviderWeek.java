/*
 * Runs the week widget's navigation. Arrow and today presses, and time or date changes, rewrite
 * the anchor date in the preferences through moveAnchor and then redraw. Refresh actions and
 * time-zone or provider changes only redraw. Every redraw starts ServiceWeek, which reads the
 * anchor and draws all week widgets.
 */
package com.obrevio.planner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The week widget. The shown week is anchored on the date kept in the preferences "weekyear",
 * "weekmonth" (1 to 12) and "weekday"; ServiceWeek draws it. The arrows move the anchor by a week,
 * the date header moves it back to today.
 */
public class ProviderWeek extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a null String throws, so broadcasts with no action go straight to the base
        // class.
        if (action == null) {
            super.onReceive(context, intent);
            return;
        }
        switch (action) {
            case "week_press_left":
                moveAnchor(context, -7);
                break;
            case "week_press_right":
                moveAnchor(context, 7);
                break;
            case "week_press_today":
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_DATE_CHANGED:
                moveAnchor(context, 0);
                break;
            case "week_need_update":
            case "week_refresh_view":
            // A time-zone change redraws but keeps the stored anchor.
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_PROVIDER_CHANGED:
                performUpdate(context);
                break;
            default:
                // These actions are computed at runtime, so they cannot be switch cases.
                if (action.equals(Utils.getWidgetUpdateAction(context)) || action.equals(Utils.getWidgetScheduledUpdateAction(context))) {
                    performUpdate(context);
                } else {
                    super.onReceive(context, intent);
                }
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        performUpdate(context);
    }

    /**
     * Moves the anchor date by the given days, or back to today for 0, then redraws.
     */
    private static void moveAnchor(Context context, int days) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(getTimeZone(context)));
        if (days != 0) {
            // A missing key defaults to today's value, and the stored month (1 to 12) becomes
            // Calendar's 0-based month; for example, day 28 of a 30-day month plus 7 gives day 5
            // of the next month, with the year carried over after December.
            gc.set(sp.getInt("weekyear", gc.get(Calendar.YEAR)), sp.getInt("weekmonth", gc.get(Calendar.MONTH) + 1) - 1,
                    sp.getInt("weekday", gc.get(Calendar.DAY_OF_MONTH)));
            gc.add(Calendar.DAY_OF_MONTH, days);
        }
        // commit returns only after the write, so ServiceWeek, started next, reads the new anchor.
        sp.edit().putInt("weekyear", gc.get(Calendar.YEAR)).putInt("weekmonth", gc.get(Calendar.MONTH) + 1)
                .putInt("weekday", gc.get(Calendar.DAY_OF_MONTH)).commit();
        performUpdate(context);
    }

    static String getTimeZone(Context context) {
        ArrayList<Settingsdao> settings = PlannerDb.getInstance(context).getAllSetting();
        // Uses the first stored setting's time zone, or the device's current zone when no settings
        // exist.
        return settings != null && settings.size() > 0 ? settings.get(0).getgTimeZone() : Time.getCurrentTimezone();
    }

    /**
     * Redraws every week widget.
     */
    public static void performUpdate(Context context) {
        context.startService(new Intent(context, ServiceWeek.class));
    }

    static ComponentName getComponentName(Context context) {
        return new ComponentName(context, ProviderWeek.class);
    }
}
