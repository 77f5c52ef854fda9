/*
 * Two Robolectric tests in a tablet configuration. The first grants calendar permissions and
 * inserts a local calendar through CalendarHelper. It then opens the new-event editor with a month
 * view's extras, types a title, saves, and queries the provider for events within an hour of the
 * start. The second types into the location search screen and checks the result that its done
 * control sets.
 */
package com.obrevio.planner.large.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.LocationSearchActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.db.CalendarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class NewEventActivityTest {
    /** On a tablet: the month view's new event (NewMonthFragment's intent) saves into the calendar provider. */
    @Test
    public void createEvent() {
        Application app = RuntimeEnvironment.getApplication();
        // CalendarHelper reads and writes the calendar provider, which needs both calendar
        // permissions granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarHelper calendars = new CalendarHelper();
        ContentValues c = new ContentValues();
        c.put("name", "Home");
        c.put("calendar_displayName", "Home");
        c.put("account_name", "LOCAL");
        c.put("account_type", "LOCAL");
        c.put("calendar_color", 0xff3a2d6a);
        c.put("calendar_access_level", 700);
        c.put("sync_events", 1);
        // A local calendar is inserted so the provider holds one that the saved event can belong
        // to.
        calendars.insertCalendar(app, "LOCAL", "LOCAL", c);

        // Calendar months count from zero, so 11 is December. The start is 10:30 in the default
        // zone.
        GregorianCalendar day = new GregorianCalendar(2026, 11, 16, 10, 30);
        Bundle b = new Bundle();
        b.putInt("allday", 0);
        b.putInt("halfHour", 0);
        b.putString("title", "");
        b.putSerializable("calendar", day);
        // The title extra stays empty because the title is typed into the view before saving.
        b.putInt("setting", -1);
        NewEventActivity editor = Robolectric.buildActivity(NewEventActivity.class,
                new Intent(app, NewEventActivity.class).putExtras(b)).setup().get();
        ((EditText) editor.findViewById(R.id.EventTitle_et)).setText("Board meeting");
        editor.findViewById(R.id.save_tv).performClick();
        // Idling runs any work the save posted to the main looper before the provider is queried.
        shadowOf(Looper.getMainLooper()).idle();

        // The window runs from one hour before to one hour after the start, 09:30 to 11:30 here,
        // so an event saved at 10:30 falls inside it.
        ArrayList<DOEvent> events = calendars.getAllEventsList(app, day.getTimeInMillis() - 3600000L, day.getTimeInMillis() + 3600000L, "", 0);
        assertEquals(1, events.size());
        assertEquals("Board meeting", events.get(0).getTitle());
    }

    /** On a tablet: the location typed into the search screen comes back through its done control. */
    @Test
    public void typedLocationIsReturned() {
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("Harbour Road");
        search.findViewById(R.id.search_done_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The typed text must come back unchanged under the "Location" extra.
        assertEquals("Harbour Road", shadowOf(search).getResultIntent().getStringExtra("Location"));
    }
}
