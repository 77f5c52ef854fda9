/*
 * Checks the event editor's repeat, time-zone and invitee options end to end, and one repeat-text
 * helper on its own. The first test fills the editor through its dialogs, saves, and reads the
 * event and its attendees back from the calendar provider; the second calls
 * EditEventHelper.getRRule2Show directly with a fixed rule.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOAttendee;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.db.AttendeeHelper;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.helper.EditEventHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventOptionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A weekly event in Tokyo time with two invited people, made in the editor, reaches the provider. */
    @Test
    public void repeatTimeZoneAndAttendees() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CONTACTS);
        CalendarHelper calendars = new CalendarHelper();
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);

        // The main screen's add button starts the editor with this bundle.
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 0);
        EventView editor = CalendarJobsTest.openEditor(app, day, "Standup");

        editor.findViewById(R.id.repeat_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done is pressed with no other choice made in the repeat dialog, and the assertion below
        // expects that to give a weekly rule.
        ShadowDialog.getLatestDialog().findViewById(R.id.repaet_done_btn).performClick();

        editor.findViewById(R.id.time_zone_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog picker = ((DialogFragment) editor.getFragmentManager().findFragmentByTag("TimeZonePicker")).getDialog();
        ((EditText) picker.findViewById(R.id.searchBox)).setText("Tokyo");
        ListView zones = picker.findViewById(R.id.timezonelist);
        // Position 0 is the first zone left after the search text filters the list.
        zones.performItemClick(null, 0, 0);

        ((EditText) editor.findViewById(R.id.invite_people)).setText("ann@example.com, bob@example.org");
        editor.findViewById(R.id.save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The query window runs one day, 86400000 ms, on each side of the start, so exactly one
        // event is expected inside it.
        ArrayList<DOEvent> events = calendars.getAllEventsList(app, day.getTimeInMillis() - 86400000L, day.getTimeInMillis() + 86400000L, "", 0);
        assertEquals(1, events.size());
        DOEvent event = events.get(0);
        assertTrue(event.getRrule(), event.getRrule().startsWith("FREQ=WEEKLY"));
        assertEquals("Asia/Tokyo", event.getEventTimezone());
        // Emails are sorted so the comparison does not depend on the order the provider returns
        // attendees.
        List<String> emails = new AttendeeHelper(app).getAllAttendee(event.getEvent_id()).stream()
                .map(DOAttendee::getAttendeeEmail).sorted().collect(Collectors.toList());
        assertEquals(List.of("ann@example.com", "bob@example.org"), emails);
    }

    /** The editor's repeat text shows the rule's UNTIL date as written, also for a start early in a zone ahead of UTC. */
    @Test
    public void repeatUntilDateInZoneAheadOfUtc() {
        GregorianCalendar start = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
        // clear() zeroes every field first, so seconds and milliseconds do not come from the
        // current time.
        start.clear();
        // 05:00 in Tokyo on 16 December is 20:00 UTC on 15 December, so the start's date differs
        // between the two zones.
        start.set(2026, 11, 16, 5, 0);
        String text = EditEventHelper.getRRule2Show(app,
                "FREQ=WEEKLY;UNTIL=20270115T145959Z;WKST=SU;BYDAY=WE", start, "Asia/Tokyo");
        // UNTIL 20270115T145959Z is 23:59:59 on 15 January in Tokyo, nine hours ahead of UTC, so
        // the shown date is expected to stay 2027-01-15 rather than move a day.
        assertTrue(text, text.contains("2027-01-15"));
    }
}
