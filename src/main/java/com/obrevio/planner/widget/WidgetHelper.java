/*
 * Builds the explicit intents that widgets use to open event, task and note screens, either to
 * create a new item or to edit an existing one. Each static method checks the "setpasscode"
 * preference first: when it is set, the intent targets a widget passcode activity that receives
 * the extras instead; otherwise it targets the tablet or phone screen chosen by Utils.isTablet.
 * Every intent carries "fromwidget" true so the receiving screen can tell it was opened from a
 * widget. No state is kept between calls.
 */
package com.obrevio.planner.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;

import java.util.GregorianCalendar;

public class WidgetHelper {

    /**
     * New-event intent. With a passcode the bundle holds only type 0, the date string, update 0,
     * fromwhich 0 and fromwidget, so the caller's fromwhich, start_date and smr are not passed on;
     * without one it also carries all-day 0, half-hour 0, an empty title, the start calendar and
     * the parsed setting. smr must be a decimal integer string such as "15", or Integer.parseInt
     * throws NumberFormatException, which is not caught here.
     */
    public static Intent getEventIntent(Context context, SharedPreferences preferences, String date, GregorianCalendar start_date, String smr, int fromwhich) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (preferences.getBoolean("setpasscode", false)) {
            intent.setClass(context, WidgetPasscodeActivity.class);
            bundle.putInt("type", 0);

            bundle.putString("startdate", date);
            bundle.putInt("update", 0);//新建
            bundle.putInt("fromwhich", 0);
            bundle.putBoolean("fromwidget", true);
        } else {
            if (Utils.isTablet(context)) {
                intent.setClass(context, NewEventActivity.class);
            } else {
                intent.setClass(context, EventView.class);
            }
            bundle.putString("startdate", date);
            bundle.putInt("update", 0);//新建
            bundle.putInt("fromwhich", fromwhich);
            bundle.putBoolean("fromwidget", true);
            bundle.putInt("allday", 0);
            bundle.putInt("halfHour", 0);
            bundle.putString("title", "");
            bundle.putSerializable("calendar", start_date);
            bundle.putInt("setting", Integer.parseInt(smr));


        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Edit intent for an existing event that opens the main screen rather than an event editor;
     * update, alarmhowtoin and the serialized DOEvent are added in every branch, and only the
     * phone main screen also gets whichview 0.
     */
    public static Intent editEventIntent(Context context, SharedPreferences preferences, int update, int alarmhowtoin, DOEvent doEvent) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (preferences.getBoolean("setpasscode", false)) {
            intent.setClass(context, WidgetPasscodeActivity.class);
            bundle.putInt("type", 0);
        } else {
            if (Utils.isTablet(context)) {
                intent.setClass(context, MainActivity.class);
            } else {
                intent.setClass(context, NewMainActivity.class);
                bundle.putInt("whichview", 0);

            }
        }
        bundle.putInt("update", update);
        bundle.putBoolean("fromwidget", true);
        bundle.putInt("alarmhowtoin", alarmhowtoin);
        bundle.putSerializable("doevent", doEvent);

        intent.putExtras(bundle);
        return intent;
    }

    /**
     * New-task intent. The calendar is cloned and only its millisecond time is read, so the
     * caller's instance is left as it was; duedate 1 and whichtask 1 are fixed for every new task
     * opened from a widget.
     */
    public static Intent getTaskIntent(Context context, SharedPreferences preferences, GregorianCalendar gregorianCalendar, int fromwhich) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        GregorianCalendar gregorianCalendar2 = (GregorianCalendar) gregorianCalendar.clone();


        if (preferences.getBoolean("setpasscode", false)) {
            intent.setClass(context, WidgetTaskPasscodeActivity.class);
        } else {
            if (Utils.isTablet(context)) {
                intent.setClass(context, NewTaskView.class);
            } else {
                intent.setClass(context, TaskView.class);
            }
        }


        bundle.putBoolean("fromwidget", true);
        bundle.putInt("fromwhich", fromwhich);
        bundle.putLong("startdate", gregorianCalendar2.getTimeInMillis());
        bundle.putInt("update", 0);

        bundle.putInt("duedate", 1);
        bundle.putInt("whichtask", 1);


        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Edit-task intent; "pk" is put only when non-empty, so a receiver reading it gets null when
     * the caller passed null or an empty string, while "tpLocalPK" is put exactly as given.
     */
    public static Intent editTaskIntent(Context context, SharedPreferences preferences, int update, String tplocalpk, String pk, int whichtask, int fromwhich) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if (preferences.getBoolean("setpasscode", false)) {
            intent.setClass(context, WidgetTaskPasscodeActivity.class);
        } else {
            if (Utils.isTablet(context)) {
                intent.setClass(context, NewTaskView.class);
            } else {
                intent.setClass(context, TaskView.class);
            }
        }
        bundle.putInt("update", update);
        bundle.putString("tpLocalPK", tplocalpk);
        if (!TextUtils.isEmpty(pk)) {
            bundle.putString("pk", pk);
        }
        bundle.putInt("whichtask", whichtask);
        bundle.putBoolean("fromwidget", true);
        bundle.putInt("fromwhich", fromwhich);

        intent.putExtras(bundle);

        return intent;
    }


    /**
     * New-note intent; its keys match what WidgetNotePasscodeActivity reads, which takes
     * "startdate" as a long whenever update is 0.
     */
    public static Intent getNoteIntent(Context context, SharedPreferences preferences, GregorianCalendar gregorianCalendar, int fromwhich) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (preferences.getBoolean("setpasscode", false)) {
            intent.setClass(context, WidgetNotePasscodeActivity.class);
        } else {
            if (Utils.isTablet(context)) {
                intent.setClass(context, NoteView.class);
            } else {
                intent.setClass(context, com.obrevio.planner.activity.NoteView.class);
            }
        }
        bundle.putBoolean("fromwidget", true);
        bundle.putLong("startdate", gregorianCalendar.getTimeInMillis());
        bundle.putInt("update", 0);
        bundle.putInt("fromwhich", fromwhich);


        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Edit-note intent; WidgetNotePasscodeActivity reads "localpk" only when update is non-zero,
     * and with update 0 it looks for "startdate" instead, which this intent does not carry.
     */
    public static Intent editNoteIntent(Context context, SharedPreferences preferences, String localpk, int update, int fromwhich) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if (preferences.getBoolean("setpasscode", false)) {
            intent.setClass(context, WidgetNotePasscodeActivity.class);
        } else {
            if (Utils.isTablet(context)) {
                intent.setClass(context, NoteView.class);
            } else {
                intent.setClass(context, com.obrevio.planner.activity.NoteView.class);
            }
        }
        bundle.putInt("update", update);
        bundle.putString("localpk", localpk);
        bundle.putBoolean("fromwidget", true);
        bundle.putInt("fromwhich", fromwhich);


        intent.putExtras(bundle);

        return intent;
    }

}
