/*
 * Tests the calendar screens under Robolectric against the shadow calendar provider. Static
 * helpers add calendars as a sync adapter would, read rows back as strings and open the event
 * editor as the main screen's add button does. Each test then drives dialogs through ShadowDialog
 * and the main looper and checks the Events, Reminders and Calendars tables. Row ids such as 1 and
 * 2 rely on the provider being empty when each test starts. The snooze test also follows
 * notifications, alarms and a service, and the permission test reruns the permission callback by
 * hand.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.notification.EventAlarmReceiver;
import com.obrevio.planner.notification.EventIntentService;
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events and calendars on the phone, through the screens and the calendar provider. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    /**
     * Shared by every test method, as is the CalendarHelper used to list and insert events.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final CalendarHelper calendars = new CalendarHelper();

    @Before
    public void grant() {
        // Granted before each test so screens and provider calls do not stop at a permission
        // check; the permission test denies some again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A calendar as the device's sync adapter or AddNewCalendarDialog leaves it in the provider. */
    public static long addCalendar(Context context, String name, String accountType, int syncEvents) {
        // The column names are the provider's own; values mirror what a synced or locally added
        // calendar carries.
        ContentValues c = new ContentValues();
        c.put("name", name);
        c.put("calendar_displayName", name);
        // A "LOCAL" account type gets "LOCAL" as its account name; any other type gets one fixed
        // account, which the sync-adapter URI below also uses.
        c.put("account_name", accountType.equals("LOCAL") ? "LOCAL" : "ann@gmail.com");
        c.put("account_type", accountType);
        c.put("calendar_color", MyApplication.COLOR_RGB_CALENDAR[0]);
        c.put("calendar_timezone", "UTC");
        // 700 is CalendarContract's owner access level, so events in the calendar can be edited.
        c.put("calendar_access_level", 700);
        c.put("ownerAccount", "");
        c.put("sync_events", syncEvents);
        c.put("visible", 1);
        // Inserted through the app's own CalendarHelper, so its account handling is part of the
        // setup; the returned id is the new calendar's.
        return new CalendarHelper().insertCalendar(context, c.getAsString("account_name"), accountType, c);
    }

    /** One row of the provider's table, read back as the provider holds it. */
    public static ContentValues row(Context context, Uri table, long id) {
        // Selects by _id and asserts the row exists; every column is copied as a string, and
        // ContentValues converts back on getAsInteger or getAsLong.
        try (Cursor c = context.getContentResolver().query(table, null, "_id = " + id, null, null)) {
            assertTrue(c.moveToFirst());
            ContentValues v = new ContentValues();
            for (int i = 0; i < c.getColumnCount(); i++) v.put(c.getColumnName(i), c.getString(i));
            return v;
        }
    }

    /** The intent of the main screen's add button (NewMainActivity, R.id.add_iv). */
    static Intent newEventIntent(Context context, GregorianCalendar day) {
        Bundle b = new Bundle();
        // Update 0 and setting -1 open a blank new event on the given day.
        b.putInt("update", 0);
        b.putInt("allday", 0);
        b.putString("title", "");
        b.putSerializable("calendar", day);
        b.putInt("setting", -1);
        return new Intent(context, EventView.class).putExtras(b);
    }

    /** The event editor as that add button opens it, with a title typed. */
    static EventView openEditor(Context context, GregorianCalendar day, String title) {
        // setup() runs the editor to resumed so its views are ready before the title is typed.
        EventView editor = Robolectric.buildActivity(EventView.class, newEventIntent(context, day)).setup().get();
        ((EditText) editor.findViewById(R.id.event_title_et)).setText(title);
        return editor;
    }

    private void pick(int row) {
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.status_pop_lv);
        // Clicks a row of the latest choice dialog; getView builds the row view, since a list that
        // was never laid out has no children to click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    /** All-day, its reminder, colour, show-me-as, privacy, location and notes reach the provider. */
    @Test
    public void eventOptions() {
        // In a fresh provider this is the only calendar, so the saved event gets the editor's
        // default calendar.
        addCalendar(app, "Home", "LOCAL", 1);
        // Month 11 is December: the event is on 16 December 2026 at noon local time.
        EventView editor = openEditor(app, new GregorianCalendar(2026, 11, 16, 12, 0), "Team lunch");
        editor.findViewById(R.id.all_day_checkBox).performClick();
        androidx.recyclerview.widget.RecyclerView reminders = editor.findViewById(R.id.remind_recycler);
        // The RecyclerView has no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this.
        reminders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        reminders.layout(0, 0, 720, reminders.getMeasuredHeight());
        assertEquals(1, reminders.getAdapter().getItemCount());
        reminders.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_done).performClick();
        editor.findViewById(R.id.event_color_tv).performClick();
        // Colour row 4 must land as COLOR_RGB_EVENT[4]; show-me-as row 1 as available-free;
        // privacy row 1 as private.
        pick(4);
        editor.findViewById(R.id.show_me_as_tv).performClick();
        pick(1);
        editor.findViewById(R.id.privacy_tv).performClick();
        pick(1);
        assertEquals("Private", ((android.widget.TextView) editor.findViewById(R.id.privacy_tv)).getText().toString());
        ((EditText) editor.findViewById(R.id.event_location_et)).setText("Cafe Roma");
        ((EditText) editor.findViewById(R.id.event_desc_et)).setText("Bring slides");
        editor.findViewById(R.id.save_tv).performClick();
        idle();

        // Id 1 because this is the first event in an empty provider.
        ContentValues e = row(app, CalendarContract.Events.CONTENT_URI, 1);
        assertEquals("Team lunch", e.getAsString("title"));
        assertEquals(1, (int) e.getAsInteger("allDay"));
        // All-day events are stored at midnight UTC of their date, so the expected start is built
        // in UTC, not the device zone.
        GregorianCalendar utcMidnight = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        utcMidnight.clear();
        utcMidnight.set(2026, 11, 16);
        assertEquals(utcMidnight.getTimeInMillis(), (long) e.getAsLong("dtstart"));
        // the provider ends an all-day event at the next midnight UTC, so the day views keep it to its day
        assertEquals(utcMidnight.getTimeInMillis() + 86400000L, (long) e.getAsLong("dtend"));
        assertEquals(MyApplication.COLOR_RGB_EVENT[4], (int) e.getAsInteger("eventColor"));
        assertEquals(CalendarContract.Events.AVAILABILITY_FREE, (int) e.getAsInteger("availability"));
        assertEquals(CalendarContract.Events.ACCESS_PRIVATE, (int) e.getAsInteger("accessLevel"));
        assertEquals("Cafe Roma", e.getAsString("eventLocation"));
        assertEquals("Bring slides", e.getAsString("description"));
        ContentValues reminder = row(app, CalendarContract.Reminders.CONTENT_URI, 1);
        assertEquals(1, (int) reminder.getAsInteger("event_id"));
        // the day before at 9:00, counted back from the all-day start at midnight
        assertEquals(15 * 60, (int) reminder.getAsInteger("minutes"));
    }

    /** A custom reminder count pasted past the int range is clamped to the unit's limit and saved. */
    @Test
    public void customReminderCountBeyondIntRange() {
        addCalendar(app, "Home", "LOCAL", 1);
        EventView editor = openEditor(app, new GregorianCalendar(2026, 11, 16, 12, 0), "Call");
        androidx.recyclerview.widget.RecyclerView reminders = editor.findViewById(R.id.remind_recycler);
        reminders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        reminders.layout(0, 0, 720, reminders.getMeasuredHeight());
        // Tapping the first reminder opens its choice dialog; the custom option is its last row.
        reminders.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.status_pop_lv);
        pick(choices.getAdapter().getCount() - 1); // the custom row
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.notification_et)).setText("99999999999");
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_done).performClick();
        idle();
        editor.findViewById(R.id.save_tv).performClick();
        idle();

        ContentValues reminder = row(app, CalendarContract.Reminders.CONTENT_URI, 1);
        // minutes are the first unit, whose limit is 600
        assertEquals(600, (int) reminder.getAsInteger("minutes"));
    }

    /** A weekly event of a Google calendar, as its sync adapter writes it (with a _sync_id). */
    private long addSyncedWeekly(long calendarId, GregorianCalendar start) {
        // Written as a sync adapter, which the provider requires for setting _sync_id; its account
        // matches the Google calendar made by addCalendar.
        Uri asSyncAdapter = CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter("account_name", "ann@gmail.com").appendQueryParameter("account_type", "com.google").build();
        ContentValues v = new ContentValues();
        v.put("calendar_id", calendarId);
        v.put("title", "Yoga");
        v.put("dtstart", start.getTimeInMillis());
        // One hour, in RFC 5545 duration form, as the provider expects for recurring events.
        v.put("duration", "P3600S");
        // Weekly on Wednesdays; 16 December 2026 is a Wednesday, so the first occurrence is the
        // start itself.
        v.put("rrule", "FREQ=WEEKLY;WKST=SU;BYDAY=WE");
        v.put("eventTimezone", start.getTimeZone().getID());
        v.put("_sync_id", "g-yoga");
        return Long.parseLong(app.getContentResolver().insert(asSyncAdapter, v).getLastPathSegment());
    }

    private ArrayList<DOEvent> threeWeeks(GregorianCalendar day) {
        // From an hour before the start to 20 days after: occurrences on 16, 23 and 30 December
        // fall inside, while 6 January is 21 days out, which gives three.
        return calendars.getAllEventsList(app, day.getTimeInMillis() - 3600000L, day.getTimeInMillis() + 20 * 86400000L, "", 0);
    }

    private void deleteFromDetail(DOEvent event, int choice, int choices) {
        // The detail screen gets the occurrence as its "doEvent" extra, so the delete acts on that
        // one instance.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(app, EventDetailActivity.class).putExtra("doEvent", event)).setup().get();
        detail.findViewById(R.id.event_delete_iv).performClick();
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ListView rows = d.findViewById(R.id.choice_item_lv);
        // The choice count is asserted first, so a change to the recurring-delete options fails
        // here instead of deleting the wrong way.
        assertEquals(choices, rows.getAdapter().getCount());
        // A null view is enough here, since only the position reaches the list's click listener.
        rows.performItemClick(null, choice, choice);
        d.findViewById(R.id.ok).performClick();
        idle();
    }

    /** "only this" cancels one week of a synced series with an exception row; "all" then ends it. */
    @Test
    public void deleteOnlyThisOccurrence() {
        long calendarId = addCalendar(app, "Gym", "com.google", 1);
        // The calendar's id is the preference key, stored as true before events are listed.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("" + calendarId, true).commit();
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        addSyncedWeekly(calendarId, day);
        ArrayList<DOEvent> weeks = threeWeeks(day);
        assertEquals(3, weeks.size());
        // The begin of the second week, which the exception row must carry as
        // originalInstanceTime.
        long second = weeks.get(1).getBegin();

        // Choice 0 of 3 deletes only this occurrence; the provider then holds the series as id 1
        // and the exception as id 2.
        deleteFromDetail(weeks.get(1), 0, 3);
        ContentValues exception = row(app, CalendarContract.Events.CONTENT_URI, 2);
        assertEquals("g-yoga", exception.getAsString("original_sync_id"));
        assertEquals(second, (long) exception.getAsLong("originalInstanceTime"));
        assertEquals(CalendarContract.Events.STATUS_CANCELED, (int) exception.getAsInteger("eventStatus"));
        weeks = threeWeeks(day);
        assertEquals(2, weeks.size());
        assertTrue(weeks.stream().noneMatch(e -> e.getBegin() == second));

        // Choice 2 deletes every occurrence, so the window is empty afterwards.
        deleteFromDetail(weeks.get(0), 2, 3);
        assertEquals(0, threeWeeks(day).size());
    }

    /** The notification's snooze re-arms the reminder ten minutes on; its tap opens the event's detail through the main screen's day view. */
    @Test
    public void snoozeAndOpenReminder() throws Exception {
        long calendarId = addCalendar(app, "Home", "LOCAL", 1);
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("" + calendarId, true).putBoolean("skip_account", true).commit();
        // Twenty minutes ahead keeps the event upcoming, so the reminder and its snooze are for a
        // future event.
        GregorianCalendar start = new GregorianCalendar();
        start.add(Calendar.MINUTE, 20);
        ContentValues v = new ContentValues();
        v.put("calendar_id", calendarId);
        v.put("title", "Dentist");
        v.put("dtstart", start.getTimeInMillis());
        v.put("dtend", start.getTimeInMillis() + 3600000L);
        v.put("eventTimezone", "UTC");
        long eventId = calendars.insertEventForCalendar(app, v);

        // The receiver is called directly with the alarm's action and extras, so the test does not
        // wait for AlarmManager.
        Intent alarm = new Intent(app, EventAlarmReceiver.class).setAction("showeventnotification")
                .putExtra("event_id", eventId).putExtra("begin", start.getTimeInMillis())
                .putExtra("end", start.getTimeInMillis() + 3600000L).putExtra("method", 1);
        new EventAlarmReceiver().onReceive(app, alarm);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        Notification.Action snooze = null;
        // Finds the snooze action by its label; the test relies on the notification having one.
        for (Notification.Action a : shown.actions)
            if (a.title.toString().equals(app.getString(R.string.event_snooze))) snooze = a;

        snooze.actionIntent.send();
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may have been started too, so the queue is drained to the first
        // EventIntentService intent.
        while (service.getComponent() == null || !service.getComponent().getClassName().equals(EventIntentService.class.getName()))
            service = shadowOf(app).getNextStartedService();
        assertEquals(EventIntentService.class.getName(), service.getComponent().getClassName());
        long before = System.currentTimeMillis();
        // Running the service's command must clear the notification and set one new
        // showeventnotification alarm.
        Robolectric.buildService(EventIntentService.class, service).create().startCommand(0, 1);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        List<ShadowAlarmManager.ScheduledAlarm> rearmed = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Alarms with other actions are dropped so only the reminder alarms are counted.
        rearmed.removeIf(a -> !"showeventnotification".equals(shadowOf(a.operation).getSavedIntent().getAction()));
        assertEquals(1, rearmed.size());
        // Ten minutes is 600,000 ms; the trigger must lie between ten minutes after the time taken
        // before the service ran and ten minutes after now.
        assertTrue(rearmed.get(0).getTriggerAtMs() >= before + 600000L && rearmed.get(0).getTriggerAtMs() <= System.currentTimeMillis() + 600000L);

        // Firing the snoozed alarm must show the notification again, whose tap intent is then
        // followed.
        rearmed.get(0).operation.send();
        idle();
        Notification again = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(again.contentIntent).getSavedIntent();
        NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        Intent main = shadowOf(opened).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told through "alarmhowtoin" = 1 and the "doevent" extra to open the
        // event.
        assertEquals(1, main.getIntExtra("alarmhowtoin", 0));
        assertEquals("Dentist", ((DOEvent) main.getSerializableExtra("doevent")).getTitle());
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        // Three seconds of looper time let the main screen run delayed tasks before the
        // started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent detail = shadowOf(home).getNextStartedActivity();
        // Skips other started screens until the event detail screen; it fails below if none was
        // started.
        while (detail != null && (detail.getComponent() == null || !detail.getComponent().getClassName().equals(EventDetailActivity.class.getName())))
            detail = shadowOf(home).getNextStartedActivity();
        assertEquals("Dentist", ((DOEvent) detail.getSerializableExtra("doEvent")).getTitle());
    }

    /** The sync screen lists the Google calendars; the check of one that isn't the default turns its sync off. */
    @Test
    public void chooseCalendarsToSync() {
        addCalendar(app, "Home", "LOCAL", 1);
        addCalendar(app, "Family", "com.google", 1);
        long gym = addCalendar(app, "Gym", "com.google", 1);
        Calendar2SyncActivity sync = Robolectric.buildActivity(Calendar2SyncActivity.class).setup().get();
        ExpandableListView list = sync.findViewById(R.id.calendar_sync_listview);
        // Only the Google account forms a group, so the local calendar is not listed; Family and
        // Gym are its two children.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // Child 1 is the Gym calendar, checked afterwards by its id in the provider.
        View row = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        row.findViewById(R.id.visible_checkbox).performClick();
        // Unchecking Gym must set its sync_events to 0 in the provider.
        assertEquals(0, (int) row(app, CalendarContract.Calendars.CONTENT_URI, gym).getAsInteger("sync_events"));
    }

    /** The calendar list's colour opens ChooseCalenColorDialog; a colour is saved and the list shows it. */
    @Test
    public void recolourCalendar() {
        long home = addCalendar(app, "Home", "LOCAL", 1);
        CalendarListActivity list = Robolectric.buildActivity(CalendarListActivity.class).setup().get();
        ExpandableListView calendarsList = list.findViewById(R.id.CalenInfo_lv);
        // The first child of the first group is the only calendar, Home.
        View row = calendarsList.getExpandableListAdapter().getChildView(0, 0, true, null, calendarsList);
        ((ViewGroup) row.findViewById(R.id.calendarColorLayout)).getChildAt(0).performClick();
        idle();
        GridView colours = ShadowDialog.getLatestDialog().findViewById(R.id.colors_gridView);
        // Colour 5 of the grid must be saved as COLOR_RGB_CALEN[5].
        colours.getAdapter().getView(5, null, colours).findViewById(R.id.calendarColorLayout).performClick();
        idle();
        assertEquals(MyApplication.COLOR_RGB_CALEN[5], (int) row(app, CalendarContract.Calendars.CONTENT_URI, home).getAsInteger("calendar_color"));
        // The list must stay on its adapter with the group still expanded and show the new colour
        // from its data, so the screen needs no reload.
        assertTrue(calendarsList.getExpandableListAdapter() instanceof com.obrevio.planner.adapter.CalendarActivityAdapter);
        assertTrue(calendarsList.isGroupExpanded(0));
        assertEquals(MyApplication.COLOR_RGB_CALEN[5], (int) ((com.obrevio.planner.dao.DOCalendar)
                calendarsList.getExpandableListAdapter().getChild(0, 0)).getCalendar_color());
    }

    /** Turned while the colour dialog shows, the calendar list comes back without it, and its colour opens it again. */
    @Test
    public void recolourDialogThroughRotation() {
        addCalendar(app, "Home", "LOCAL", 1);
        org.robolectric.android.controller.ActivityController<CalendarListActivity> screen =
                Robolectric.buildActivity(CalendarListActivity.class).setup();
        ExpandableListView calendarsList = screen.get().findViewById(R.id.CalenInfo_lv);
        View row = calendarsList.getExpandableListAdapter().getChildView(0, 0, true, null, calendarsList);
        ((ViewGroup) row.findViewById(R.id.calendarColorLayout)).getChildAt(0).performClick();
        idle();

        // recreate() stands for a rotation: the screen is torn down and rebuilt while the colour
        // dialog is showing.
        screen.recreate();
        idle();
        for (android.app.Fragment f : screen.get().getFragmentManager().getFragments())
            assertFalse(f instanceof com.obrevio.planner.view.ChooseCalenColorDialog);
        // The old dialog must not be showing and no ChooseCalenColorDialog fragment may be
        // restored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        calendarsList = screen.get().findViewById(R.id.CalenInfo_lv);
        row = calendarsList.getExpandableListAdapter().getChildView(0, 0, true, null, calendarsList);
        ((ViewGroup) row.findViewById(R.id.calendarColorLayout)).getChildAt(0).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The reopened dialog's grid has 24 colours.
        assertEquals(24, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.colors_gridView)).getAdapter().getCount());
    }

    /** With calendars allowed the main screen asks for what is missing and lists the calendars; denied, it lists none. */
    @Test
    public void permissionPromptAndCalendarLoad() {
        addCalendar(app, "Home", "LOCAL", 1);
        // POST_NOTIFICATIONS is denied along with READ_CALENDAR; the grant made before each test
        // is undone for both.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.POST_NOTIFICATIONS);
        // "calendar_allow" true makes the main screen request calendar access on start.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(app, NewMainActivity.class).putExtra("calendar_allow", true)).setup().get();
        idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Both missing permissions must be asked for in one request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        ExpandableListView drawer = main.findViewById(R.id.calendar_lv);

        // -1 and 0 are PackageManager's denied and granted codes; the callback is called by hand
        // with the request's own code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        idle();
        // With reading denied the drawer lists no calendar: no adapter or an empty one.
        assertTrue(drawer.getExpandableListAdapter() == null || drawer.getExpandableListAdapter().getGroupCount() == 0);

        // The shadow grant goes with a result of 0 for READ_CALENDAR, so the provider query now
        // succeeds and the drawer lists Home.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, -1});
        idle();
        assertEquals(1, drawer.getExpandableListAdapter().getGroupCount());
        assertEquals("Home", ((com.obrevio.planner.dao.DOCalendar) drawer.getExpandableListAdapter().getChild(0, 0)).getCalendar_displayName());
    }
}
