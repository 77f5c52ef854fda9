/*
 * Builds test data through the app's own storage paths: calendar events go through CalendarHelper
 * into the calendar provider, while tasks and notes go into PlannerDb with their dates cut to the
 * start of their day. event makes one local calendar per Application instance and remembers it in
 * the static calendarOf and calendarId, so later events in the same test reuse it while a new
 * test's application gets a new calendar. today, dayStart and dayOnLateWinterEvening all work in
 * the JVM's default time zone.
 */
package com.obrevio.planner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/** Items made the way the app makes them: events in the calendar provider, tasks and notes in PlannerDb. */
public final class TestItems {
    private static Application calendarOf;
    /**
     * Id that insertCalendar returned for the calendar made under calendarOf; it means something
     * only while calendarOf is the current application.
     */
    private static long calendarId;

    private TestItems() {
    }

    /** Today at the given hour, local time. */
    public static long today(int hour) {
        Calendar c = Calendar.getInstance();
        // Only the date of the current moment is kept, with the hour set and smaller fields
        // zeroed, so today(9) is 09:00:00.000 of today's local date.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The day of the month that a new item's screen takes when opened at 23:30 on January 15 in New York, when no DST
     *  is in effect there. */
    public static int dayOnLateWinterEvening(Class<? extends Activity> screen, String dayField) {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is swapped so that both this Calendar and the screen read the instant
        // in that zone; the finally block restores the old zone even if setup throws, so later
        // tests are not shifted.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Calendar evening = Calendar.getInstance();
            evening.set(2025, Calendar.JANUARY, 15, 23, 30, 0);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            intent.putExtra("update", 0);
            intent.putExtra("startdate", evening.getTimeInMillis());
            Activity a = Robolectric.buildActivity(screen, intent).setup().get();
            // Idling runs any work the screen posted during setup before its field is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The field is read by reflection, so dayField must match the screen's declared field
            // name exactly and its value must fit an int.
            return ReflectionHelpers.getField(a, dayField);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A one-hour event in a local calendar that is switched on, as after allowing calendar access. */
    public static long event(String title, long begin) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarHelper helper = new CalendarHelper();
        // The comparison is by identity, so each new Application, as a new Robolectric test gets,
        // makes a new calendar instead of reusing an id from the previous test's provider.
        if (calendarOf != app) {
            calendarOf = app;
            ContentValues cal = new ContentValues();
            cal.put(CalendarContract.Calendars.NAME, "Mine");
            cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
            cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "me");
            cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            calendarId = helper.insertCalendar(app, "me", CalendarContract.ACCOUNT_TYPE_LOCAL, cal);
            // The calendar id, as a string key, is set true in the default preferences file
            // together with skip_account; commit writes them before any screen reads them.
            app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean(calendarId + "", true).putBoolean("skip_account", true).commit();
        }
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        ev.put(CalendarContract.Events.TITLE, title);
        ev.put(CalendarContract.Events.DTSTART, begin);
        // 3600000 ms is one hour, so an event beginning at 10:00 ends at 11:00.
        ev.put(CalendarContract.Events.DTEND, begin + 3600000);
        ev.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return helper.insertEventForCalendar(app, ev);
    }

    /** A task due on the day of {@code due}. */
    public static void task(String title, long due) {
        Tasksdao t = new Tasksdao();
        t.setTpLocalPK("task-" + title);
        t.setTpLocalFK("inbox");
        t.setTpTitle(title);
        t.setTpPriority("B01");
        t.setTpDueDateNo(1);
        t.setTpDueDate(dayStart(due));
        PlannerDb.getInstance(RuntimeEnvironment.getApplication()).insertTasks(t, true, false);
    }

    /** A note dated on the day of {@code date}. */
    public static void note(String title, long date) {
        Notesdao n = new Notesdao();
        n.setLocalPK("note-" + title);
        n.setIsDelete(0);
        n.setTitle(title);
        n.setContent(title);
        n.setDate(dayStart(date));
        PlannerDb.getInstance(RuntimeEnvironment.getApplication()).insertNotes(n, true);
    }

    private static long dayStart(long time) {
        // Formats the moment as yyyy-MM-dd in the default zone and hands that string to
        // getNewDate, so 08:15 and 22:40 on the same day give the same value.
        return com.obrevio.planner.db.PlannerDbHelper.getNewDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(time));
    }
}
