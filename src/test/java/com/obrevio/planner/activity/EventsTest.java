/*
 * Drives the planner's event screens under Robolectric against the calendar provider. Each test
 * adds a calendar, then creates or changes events through the EventView editor or by inserting
 * rows directly, and reads them back through CalendarHelper.getAllEventsList over a time window.
 * The helpers share one Application and one CalendarHelper. eventsAround and threeWeeks set the
 * read windows, and createWeekly and choose click through the repeat and which-events dialogs.
 * save clicks save and then drains the main looper, so the save's posted work has run before any
 * query.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.ReminderHelper;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's runner gives each test a fresh simulated application, so shared preferences
 * written in one test do not carry into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * The context that every helper call, activity and service below is built from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Gets no context here; app is passed on every call instead.
     */
    private final CalendarHelper calendars = new CalendarHelper();

    /**
     * Robolectric reports runtime permissions as denied until they are granted, so calendar read
     * and write are granted before every test.
     */
    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Window of 86,400,000 ms, one day, on each side of day; for 10:00 on the 16th it runs from
     * 10:00 on the 15th to 10:00 on the 17th.
     */
    private ArrayList<DOEvent> eventsAround(GregorianCalendar day) {
        return calendars.getAllEventsList(app, day.getTimeInMillis() - 86400000L, day.getTimeInMillis() + 86400000L, "", 0);
    }

    /**
     * performClick returns true only when a click listener ran, so the assert also proves save was
     * wired up; the idle then runs what the save posted to the main looper.
     */
    private void save(EventView editor) {
        assertTrue(editor.findViewById(R.id.save_tv).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A typed title and save put the event in the calendar provider; an empty title can't be saved. */
    @Test
    public void createEvent() {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        // Month 11 is December, because GregorianCalendar counts months from 0.
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        // The editor opens with a title of only spaces, which must leave save disabled.
        EventView editor = CalendarJobsTest.openEditor(app, day, "  ");
        assertFalse(editor.findViewById(R.id.save_tv).isEnabled());

        ((EditText) editor.findViewById(R.id.event_title_et)).setText("Dentist");
        save(editor);

        // A single row with the typed title shows the one save stored the text entered after the
        // blank start.
        ArrayList<DOEvent> events = eventsAround(day);
        assertEquals(1, events.size());
        assertEquals("Dentist", events.get(0).getTitle());
        // A successful save finishes the editor activity.
        assertTrue(editor.isFinishing());
    }

    /** With no calendar to add to, the main screen's add sheet shows the no-calendar dialog instead of the editor. */
    @Test
    public void noCalendarDialog() {
        // setup() takes the activity through create, start and resume; the idle then runs what the
        // screen posts while starting.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the add sheet, a dialog whose event row is clicked next; this test adds no
        // calendar first.
        main.findViewById(R.id.navigation_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_event_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is now the no-calendar one, recognised by its close_iv view.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shown.findViewById(R.id.close_iv) != null);
        // Drains every activity the main screen started and fails if any targets EventView; an
        // intent with no component counts as not the editor.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; )
            assertFalse(started.toString(), EventView.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
    }

    /** A weekly event from the editor's repeat dialog (weekly on its weekday, as it opens). */
    private ArrayList<DOEvent> createWeekly(GregorianCalendar day, String title) {
        EventView editor = CalendarJobsTest.openEditor(app, day, title);
        editor.findViewById(R.id.repeat_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the repeat dialog without touching any choice, so the stored rule is the one it
        // opened with.
        ShadowDialog.getLatestDialog().findViewById(R.id.repaet_done_btn).performClick();
        save(editor);
        // Reads back the occurrences in the three-week window, not the single series row.
        return threeWeeks(day);
    }

    /**
     * Window from one hour before day to 20 days after it, so a weekly series starting at day
     * yields occurrences on days 0, 7 and 14, three in all; day 21 falls outside.
     */
    private ArrayList<DOEvent> threeWeeks(GregorianCalendar day) {
        // Cloned so that adding days leaves the caller's calendar unchanged.
        GregorianCalendar to = (GregorianCalendar) day.clone();
        to.add(Calendar.DAY_OF_MONTH, 20);
        return calendars.getAllEventsList(app, day.getTimeInMillis() - 3600000L, to.getTimeInMillis(), "", 0);
    }

    /**
     * Passes the event as the doEvent extra, which the detail screen is built from.
     */
    private EventDetailActivity openDetail(DOEvent event) {
        return Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(app, EventDetailActivity.class).putExtra("doEvent", event)).setup().get();
    }

    /** Picks a row of the which-events dialog (savewhicheventchoice) and presses OK. */
    private void choose(int row) {
        // Idles first so the dialog opened by the caller's delete click is showing.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ListView rows = d.findViewById(R.id.choice_item_lv);
        // Passes row as both the position and the id to the list's item click handler; no row view
        // is given.
        rows.performItemClick(null, row, row);
        d.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The repeat dialog's weekly rule and the default reminder are stored with the event. */
    @Test
    public void weeklyEventWithReminder() {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        ArrayList<DOEvent> events = createWeekly(new GregorianCalendar(2026, 11, 16, 10, 0), "Yoga");
        // Three occurrences of the one series fall in the window.
        assertEquals(3, events.size());
        assertTrue(events.get(0).getRrule(), events.get(0).getRrule().startsWith("FREQ=WEEKLY"));
        // Reminders are looked up by event id, here the first occurrence's.
        ArrayList<DOReminder> reminders = new ReminderHelper(app).getAllReminder(events.get(0).getEvent_id());
        assertEquals(1, reminders.size());
        // The editor's default reminder is 15 minutes before the start.
        assertEquals(15, (int) reminders.get(0).getMinutes());
    }

    /** A series whose rule ends in a short INTERVAL part, every second day, shows on every second day. */
    @Test
    public void repeatIntervalAtRuleEnd() {
        long calendarId = CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        // The key is the calendar id written as a string, set to true before events inserted
        // directly are read back.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(calendarId + "", true).commit();
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        ev.put(CalendarContract.Events.TITLE, "Run");
        ev.put(CalendarContract.Events.DTSTART, day.getTimeInMillis());
        // Repeating rows in the calendar provider take a DURATION instead of DTEND; P3600S is one
        // hour.
        ev.put(CalendarContract.Events.DURATION, "P3600S");
        ev.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=2");
        ev.put(CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
        calendars.insertEventForCalendar(app, ev);
        // The week from the first day holds the 1st, 3rd, 5th and 7th day.
        ArrayList<DOEvent> week = calendars.getAllEventsList(app, day.getTimeInMillis() - 3600000L,
                day.getTimeInMillis() + 7 * 86400000L - 3600000L, "", 0);
        // Starts on the 16th, 18th, 20th and 22nd at 10:00 come before the end at 09:00 on the
        // 23rd; daily repeats with no interval would give seven.
        assertEquals(4, week.size());
    }

    /** The detail screen shows the event's title, its reminder and its repeat. */
    @Test
    public void viewEvent() {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        // Index 1 is the second week's occurrence, so the detail screen is checked on an
        // occurrence other than the series start.
        DOEvent second = createWeekly(new GregorianCalendar(2026, 11, 16, 10, 0), "Yoga").get(1);
        EventDetailActivity detail = openDetail(second);
        assertEquals("Yoga", ((TextView) detail.findViewById(R.id.event_title_tv)).getText().toString());
        // The reminder line only has to contain 15, the default reminder's minutes.
        assertTrue(((TextView) detail.findViewById(R.id.dialog_remin1)).getText().toString().contains("15"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.event_repeat_lin).getVisibility());
    }

    /** Edit from the detail screen opens the editor on the event, and its save updates the event. */
    @Test
    public void editEvent() {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        save(CalendarJobsTest.openEditor(app, day, "Dentist"));
        EventDetailActivity detail = openDetail(eventsAround(day).get(0));
        detail.findViewById(R.id.event_edit_iv).performClick();
        // The edit click is recorded rather than launched, and the next started intent is that
        // request.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventView.class.getName(), edit.getComponent().getClassName());

        // The recorded intent is replayed into a new EventView, which loads the event from it.
        EventView editor = Robolectric.buildActivity(EventView.class, edit).setup().get();
        assertEquals("Dentist", ((EditText) editor.findViewById(R.id.event_title_et)).getText().toString());
        ((EditText) editor.findViewById(R.id.event_title_et)).setText("Dentist at 11");
        save(editor);

        ArrayList<DOEvent> events = eventsAround(day);
        // Still one event: the save changed the existing row instead of adding a second.
        assertEquals(1, events.size());
        assertEquals("Dentist at 11", events.get(0).getTitle());
    }

    /** Saving an edited event that starts as it ends warns and keeps the editor, with the edit, open. */
    @Test
    public void editEventThatStartsAsItEndsKeepsTheEdit() {
        long calendarId = CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("" + calendarId, true).commit();
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        // Inserted through the content resolver with dtend equal to dtstart; the plain column
        // names match the CalendarContract.Events constants.
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("calendar_id", calendarId);
        v.put("title", "Call Bob");
        v.put("dtstart", day.getTimeInMillis());
        v.put("dtend", day.getTimeInMillis());
        v.put("eventTimezone", day.getTimeZone().getID());
        app.getContentResolver().insert(android.provider.CalendarContract.Events.CONTENT_URI, v);
        EventDetailActivity detail = openDetail(eventsAround(day).get(0));
        detail.findViewById(R.id.event_edit_iv).performClick();
        // Replays the edit intent into the editor, as editEvent does.
        EventView editor = Robolectric.buildActivity(EventView.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.event_title_et)).setText("Call Bob back");
        save(editor);

        // The zero-length event is not saved, so the editor is not finishing.
        assertFalse(editor.isFinishing());
    }

    /** Deleting "this and following" from the second week ends the series; "all" removes it. */
    @Test
    public void deleteRepeatingEvent() {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        ArrayList<DOEvent> events = createWeekly(day, "Yoga");

        // Row 0 of the which-events dialog is this and following; used on the second week, it
        // leaves only the first occurrence.
        openDetail(events.get(1)).findViewById(R.id.event_delete_iv).performClick();
        choose(0);
        events = threeWeeks(day);
        assertEquals(1, events.size());

        // Row 1 on the remaining occurrence deletes the whole series, leaving nothing in the
        // window.
        openDetail(events.get(0)).findViewById(R.id.event_delete_iv).performClick();
        choose(1);
        assertEquals(0, threeWeeks(day).size());
    }

    /** The service arms the reminder's alarm, whose broadcast posts the notification that opens the event. */
    @Test
    public void reminderNotification() throws Exception {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        // Starts 20 minutes from now, so the 15-minute reminder still lies ahead of the current
        // time.
        GregorianCalendar start = new GregorianCalendar();
        start.add(Calendar.MINUTE, 20);
        save(CalendarJobsTest.openEditor(app, start, "Dentist"));
        // The app's zone as the launch (SplashActivity) stores it; the service takes "today" in it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("timezone", java.util.TimeZone.getDefault().getID()).commit();

        // Creates the service and sends one start command with no flags and start id 1.
        Robolectric.buildService(EventNotificationService.class).create().startCommand(0, 1);
        SharedPreferences runs = app.getSharedPreferences("eventnotification", Context.MODE_PRIVATE);
        // Polls up to 100 times at 50 ms, five seconds at most, until the eventnotification
        // preferences hold eventnum, taken as the sign that the run finished.
        for (int i = 0; i < 100 && !runs.contains("eventnum"); i++) Thread.sleep(50);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> reminders = new ArrayList<>(alarms.getScheduledAlarms());
        // Keeps only alarms whose pending intent carries the showeventnotification action,
        // dropping any other alarm the app sets.
        reminders.removeIf(a -> !"showeventnotification".equals(shadowOf(a.operation).getSavedIntent().getAction()));
        assertEquals(1, reminders.size());
        ShadowAlarmManager.ScheduledAlarm alarm = reminders.get(0);
        // The expected trigger is the start cut to the whole minute less 15 minutes; a start of
        // 10:20:37 gives 10:05:00.000.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        assertEquals(start.getTimeInMillis() - 15 * 60000L, alarm.getTriggerAtMs());

        // Robolectric never fires scheduled alarms itself, so the pending intent is sent by hand.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Dentist", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent must carry type 2; the 0 default would show the extra is missing.
        assertEquals(2, tap.getIntExtra("type", 0));
    }

    /** The calendar list's check hides the calendar's events and shows them again. */
    @Test
    public void showHideCalendar() {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        save(CalendarJobsTest.openEditor(app, day, "Dentist"));
        CalendarListActivity list = Robolectric.buildActivity(CalendarListActivity.class).setup().get();
        ExpandableListView calendarsList = list.findViewById(R.id.CalenInfo_lv);
        // Builds the row for group 0, child 0 straight from the adapter, with no view to reuse.
        View row = calendarsList.getExpandableListAdapter().getChildView(0, 0, false, null, calendarsList);
        CheckBox shown = row.findViewById(R.id.visible_checkbox);
        assertTrue(shown.isChecked());

        // Each click flips the check, and eventsAround queries the provider again, so the hidden
        // and shown states show up at once.
        shown.performClick();
        assertEquals(0, eventsAround(day).size());
        shown.performClick();
        assertEquals(1, eventsAround(day).size());
    }

    /** The calendar list's add opens AddNewCalendarDialog, whose OK inserts a local calendar that the list shows. */
    @Test
    public void addCalendar() {
        CalendarListActivity list = Robolectric.buildActivity(CalendarListActivity.class).setup().get();
        // Runs the action_add options item as a toolbar tap would.
        shadowOf(list).clickMenuItem(R.id.action_add);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.newtitle_et)).setText("Work");
        d.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<DOCalendar> all = calendars.getAllCalendars(app, 500);
        // This test adds no calendar first, so exactly one, the new one, is expected.
        assertEquals(1, all.size());
        assertEquals("Work", all.get(0).getCalendar_displayName());
        // The list's adapter has one group after the insert, without the activity being rebuilt.
        assertEquals(1, ((ExpandableListView) list.findViewById(R.id.CalenInfo_lv)).getExpandableListAdapter().getGroupCount());
    }
}
