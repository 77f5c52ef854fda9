/*
 * Sets defaults through the real settings screens, then opens a new event or task editor, or reads
 * the stored settings, to see that the choice took effect. The page helper opens SettingPreference
 * with a which extra and returns the PreferenceFragment in setting_fl; the tests pass 1 for event
 * settings and 2 for task settings. Listeners are called by hand where a value set in code would
 * not fire them, and the main looper is idled so posted work finishes before the next read.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The defaults chosen in the event and task settings are what a new event or task starts with. */
@RunWith(RobolectricTestRunner.class)
public class EditorDefaultsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PreferenceFragment page(int which) {
        Activity a = Robolectric.buildActivity(SettingPreference.class,
                new Intent(app, SettingPreference.class).putExtra("which", which)).setup().get();
        return (PreferenceFragment) a.getFragmentManager().findFragmentById(R.id.setting_fl);
    }

    /** A default duration of two hours makes a new event end two hours after it starts. */
    @Test
    public void eventDurationDefault() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);

        ((ListPreference) page(1).findPreference("default_duration")).setValue("6");
        shadowOf(Looper.getMainLooper()).idle();

        // The main screen's add button.
        Activity editor = Robolectric.buildActivity(EventView.class, CalendarJobsTest.newEventIntent(app, new GregorianCalendar())).setup().get();
        String from = ((TextView) editor.findViewById(R.id.from_tv)).getText().toString();
        String to = ((TextView) editor.findViewById(R.id.to_tv)).getText().toString();
        // The regex keeps the digits of the last H:MM that follows a space, so "Wed, Dec 16 10:00"
        // yields 10; a text with no such time is left whole and parseInt throws.
        int fromHour = Integer.parseInt(from.replaceAll(".* (\\d+):\\d\\d.*", "$1"));
        int toHour = Integer.parseInt(to.replaceAll(".* (\\d+):\\d\\d.*", "$1"));
        // The modulo lets a late start wrap past midnight, for example 23 gives 1.
        assertEquals((fromHour + 2) % 24, toHour);
    }

    /** A default priority picked in the task settings is the priority a new task is saved with. */
    @Test
    public void taskPriorityDefault() {
        Robolectric.buildActivity(NewMainActivity.class).setup();
        PreferenceFragment tasks = page(2);
        Preference priority = tasks.findPreference("default_priority");
        // The click listener is called by hand, which shows the picker dialog that getLatestDialog
        // then returns.
        priority.getOnPreferenceClickListener().onPreferenceClick(priority);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker letter = dialog.findViewById(R.id.add_numpicker_zimm_np);
        NumberPicker number = dialog.findViewById(R.id.add_numpicker_shuzi_np);
        // NumberPicker notifies its listener on user changes but not on setValue, so both
        // listeners are called directly: the letter picker goes from 1 to 2 and the number picker
        // from 0 to 4.
        shadowOf(letter).getOnValueChangeListener().onValueChange(letter, 1, 2);
        shadowOf(number).getOnValueChangeListener().onValueChange(number, 0, 4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bundle b = new Bundle();
        b.putLong("startdate", System.currentTimeMillis());
        b.putInt("update", 0);
        // The task editor is opened with a start date of now and update set to 0, then saved with
        // a title the scan below can find.
        Activity editor = Robolectric.buildActivity(TaskView.class, new Intent(app, TaskView.class).putExtras(b)).setup().get();
        ((EditText) editor.findViewById(R.id.task_title_et)).setText("Call Ann");
        editor.findViewById(R.id.save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String saved = null;
        // Every task is scanned for the title; if none matches, saved stays null and the assertion
        // fails.
        for (Tasksdao t : PlannerDb.getInstance(app).getAllTasksReal("")) if ("Call Ann".equals(t.getTpTitle())) saved = t.getTpPriority();
        assertEquals("C05", saved);
    }

    /** On a 12-hour clock the day's last end hour, 24, reads as midnight. */
    @Test
    public void dayEndAtMidnightReadsAm() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        // systemhour is static state shared by every test in the process, so its old value is kept
        // and restored in finally even when the assertion fails.
        int clock = MyApplication.systemhour;
        MyApplication.systemhour = 1;
        try {
            CharSequence[] ends = ((ListPreference) page(1).findPreference("day_end_at")).getEntries();
            assertEquals("12:00 AM", ends[ends.length - 1].toString());
        } finally {
            MyApplication.systemhour = clock;
        }
    }

    /** Reminders switched off while the notification permission is refused are stored as off. */
    @Test
    public void taskRemindersOffWithPermissionRefused() {
        Robolectric.buildActivity(NewMainActivity.class).setup();
        PlannerDb db = PlannerDb.getInstance(app);
        Settingsdao on = new Settingsdao();
        on.setnTaskOn(1);
        // Reminders are stored as on first, so the final 0 can only come from the steps below.
        db.updateSettingIsTaskAlert(on, "1");
        Activity a = Robolectric.buildActivity(TaskNotificationSetting.class).setup().get();
        PreferenceFragment page = (PreferenceFragment) a.getFragmentManager().findFragmentById(R.id.setting_fl);
        CheckBoxPreference box = (CheckBoxPreference) page.findPreference("task_notification");
        box.setChecked(false); // the tap
        // setChecked does not run the click listener, so the listener is invoked by hand with the
        // box already unchecked.
        box.getOnPreferenceClickListener().onPreferenceClick(box);
        // A denied POST_NOTIFICATIONS result is delivered straight to the fragment, as if the
        // system dialog had been refused.
        page.onRequestPermissionsResult(13, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(0), db.getAllSetting().get(0).getnTaskOn());
    }
}
