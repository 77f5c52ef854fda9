/*
 * Robolectric tests of when the event notification service arms a reminder alarm. Setup grants
 * calendar permissions, adds a local calendar and stores a true flag under its id in the default
 * preferences. The default zone is restored after each test because one test replaces it.
 * reminderAt inserts an event with a single reminder and records the current zone, then starts the
 * service and waits for its run marker. It keeps only alarms with the event notification action
 * and returns the one trigger time.
 */
package com.obrevio.planner.notification;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.CalendarContract;

import com.obrevio.planner.activity.CalendarJobsTest;
import com.obrevio.planner.db.CalendarHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The times at which EventNotificationService arms event reminders. */
@RunWith(RobolectricTestRunner.class)
public class EventReminderTimesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is captured when the test instance is built, before any test swaps the default, so
     * restoreZone can put the original back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private long calendarId;

    @Before
    public void calendar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        calendarId = CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        // The preference key is the calendar id written as text.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("" + calendarId, true).commit();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Adds an event with one reminder, runs the service and returns the reminder alarm's time. */
    private long reminderAt(ContentValues event, int minutes) throws Exception {
        event.put("calendar_id", calendarId);
        event.put("title", "Dentist");
        long eventId = new CalendarHelper().insertEventForCalendar(app, event);
        ContentValues r = new ContentValues();
        r.put(CalendarContract.Reminders.EVENT_ID, eventId);
        r.put(CalendarContract.Reminders.MINUTES, minutes);
        r.put(CalendarContract.Reminders.METHOD, 1);
        app.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, r);
        // The zone is written here, after any swap the test made, so the stored ID matches the
        // zone the expected times are computed in.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("timezone", TimeZone.getDefault().getID()).commit();

        Robolectric.buildService(EventNotificationService.class).create().startCommand(0, 1);
        SharedPreferences runs = app.getSharedPreferences("eventnotification", Context.MODE_PRIVATE);
        // The service does its work off the calling thread. This polls up to 100 times at 50 ms,
        // about 5 s, for the "eventnum" key; if it never appears, the assertions below report the
        // failure.
        for (int i = 0; i < 100 && !runs.contains("eventnum"); i++) Thread.sleep(50);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>(
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
        // Alarms with any other action are dropped, so only the event reminder is counted.
        alarms.removeIf(a -> !"showeventnotification".equals(shadowOf(a.operation).getSavedIntent().getAction()));
        assertEquals(1, alarms.size());
        return alarms.get(0).getTriggerAtMs();
    }

    /** A four-week reminder of a timed event 29 days ahead rings 28 days before it, tomorrow. */
    @Test
    public void fourWeekReminder() throws Exception {
        GregorianCalendar start = new GregorianCalendar();
        start.set(Calendar.SECOND, 0);
        // Clearing seconds and milliseconds makes the start, and the expected time derived from
        // it, an exact minute.
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.DAY_OF_MONTH, 29);
        ContentValues v = new ContentValues();
        v.put("dtstart", start.getTimeInMillis());
        v.put("dtend", start.getTimeInMillis() + 3600000L);
        v.put("eventTimezone", TimeZone.getDefault().getID());

        // 4*7*24*60 is 40320 minutes, or 28 days, which is 28*86400000 ms. With the event 29 days
        // away, the alarm is due one day from now.
        assertEquals(start.getTimeInMillis() - 28 * 86400000L, reminderAt(v, 4 * 7 * 24 * 60));
    }

    /** In summer time, an all-day event after summer time has ended is reminded at 09:00 on its own day. */
    @Test
    public void allDayEventAfterSummerTimeEnds() throws Exception {
        // A zone one hour ahead of UTC whose summer time runs from a week ago to a week ahead.
        GregorianCalendar from = new GregorianCalendar(), to = new GregorianCalendar();
        from.add(Calendar.DAY_OF_MONTH, -7);
        to.add(Calendar.DAY_OF_MONTH, 7);
        // The raw offset of 3600000 ms makes the zone UTC+1. Summer time starts on the day of
        // month from a week ago and ends on the day a week ahead, each at 7200000 ms (02:00), with
        // the default one-hour saving. So now is UTC+2, and a day 15 days ahead is back at UTC+1.
        TimeZone.setDefault(new SimpleTimeZone(3600000, "Summer",
                from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH), 0, 7200000,
                to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), 0, 7200000));
        GregorianCalendar day = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        day.add(Calendar.DAY_OF_MONTH, 15);
        // This resets the UTC calendar to midnight of the day 15 days ahead.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        ContentValues v = new ContentValues();
        v.put("allDay", 1);
        v.put("dtstart", day.getTimeInMillis());
        v.put("dtend", day.getTimeInMillis() + 86400000L);
        // The expected trigger is midnight UTC plus 8 hours, which is 08:00 UTC or 09:00 at UTC+1.
        // Using the current summer offset would give 07:00 UTC instead.
        v.put("eventTimezone", "UTC");

        // 09:00 at UTC+1 on the event's day
        assertEquals(day.getTimeInMillis() + 8 * 3600000L, reminderAt(v, 0));
    }
}
