/*
 * Runs MainActivity in a landscape tablet configuration with calendar access granted and works its
 * calendar list dialog. Each test adds calendars to the calendar provider with
 * CalendarJobsTest.addCalendar and opens the list from the calendar_tv button. One test turns a
 * calendar's sync off and another picks a new colour, each checking both the provider row and the
 * list. The remaining tests recreate the activity while a dialog is open and check that the
 * dialog's fragment is not restored. names reads calendar names from the list's adapter, and row
 * reads a provider row's columns.
 */
package com.obrevio.planner.large.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.obrevio.planner.activity.CalendarJobsTest.addCalendar;
import static com.obrevio.planner.activity.CalendarJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** On a tablet: the calendar list dialog of the main screen's calendars view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class CalendarJobsTabletTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept, not only the activity, so tests can recreate the screen and reach
     * the new instance through get().
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void openCalendarList() {
        // Permissions are granted before setup so the activity has them from its first creation;
        // POST_NOTIFICATIONS is granted as well as the calendar pair.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // Runs the work posted during startup before any test clicks.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ExpandableListView showCalendarList() {
        main.findViewById(R.id.calendar_tv).performClick();
        idle();
        // The list lives inside the dialog just opened, so it has to be found through that dialog
        // rather than the activity.
        return ShadowDialog.getLatestDialog().findViewById(R.id.calendar_lv);
    }

    private static String names(ExpandableListView list) {
        StringBuilder sb = new StringBuilder();
        // Walks every group and every child in adapter order and joins the names with spaces; an
        // empty adapter gives an empty string.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++)
                sb.append(((DOCalendar) list.getExpandableListAdapter().getChild(g, c)).getCalendar_displayName()).append(' ');
        return sb.toString().trim();
    }

    /** The sync dialog turns a Google calendar's sync off; back in the list it is no longer shown. */
    @Test
    public void chooseCalendarsToSync() {
        addCalendar(app, "Family", "com.google", 1);
        long gym = addCalendar(app, "Gym", "com.google", 1);
        ExpandableListView list = showCalendarList();
        Dialog calendars = ShadowDialog.getLatestDialog();
        // Both calendars are in the first group, in the order they were added.
        assertEquals("Family Gym", names(list));

        calendars.findViewById(R.id.sync_calendar_tv).performClick();
        idle();
        Dialog sync = ShadowDialog.getLatestDialog();
        ExpandableListView syncList = sync.findViewById(R.id.calendar_lv);
        // Asks the adapter for a fresh view of group 0, child 1, which is Gym; clicking its
        // checkbox acts on that calendar even though the view is not on screen.
        View gymRow = syncList.getExpandableListAdapter().getChildView(0, 1, true, null, syncList);
        gymRow.findViewById(R.id.visible_checkbox).performClick();
        // The checkbox writes straight to the provider, so sync_events is already 0 before the
        // dialog closes.
        assertEquals(0, (int) row(app, CalendarContract.Calendars.CONTENT_URI, gym).getAsInteger("sync_events"));

        // Going back must refresh the same list object, which from then on leaves out the calendar
        // that no longer syncs.
        sync.findViewById(R.id.calendar_back_iv).performClick();
        idle();
        assertEquals("Family", names(list));
    }

    /** Turned while the sync dialog shows, the main screen comes back without it. */
    @Test
    public void syncDialogThroughRotation() {
        addCalendar(app, "Family", "com.google", 1);
        showCalendarList();
        ShadowDialog.getLatestDialog().findViewById(R.id.sync_calendar_tv).performClick();
        idle();

        // Recreating stands in for a rotation; the checks then look at the new instance's
        // framework fragment manager.
        screen.recreate();
        idle();
        // With no fragments left at all the loop passes, which is also the wanted outcome.
        for (android.app.Fragment f : screen.get().getFragmentManager().getFragments())
            assertFalse(f instanceof com.obrevio.planner.large.helper.CalendarSyncListDialog);
    }

    /** Turned while the calendar list shows, the main screen comes back without it, not with an empty list. */
    @Test
    public void calendarListThroughRotation() {
        addCalendar(app, "Home", "LOCAL", 1);
        showCalendarList();

        screen.recreate();
        idle();
        for (android.app.Fragment f : screen.get().getFragmentManager().getFragments())
            assertFalse(f instanceof com.obrevio.planner.large.helper.CalendarListDialog);
    }

    /** A calendar's colour in the list opens ChooseCalendarColorDialog; the picked colour is saved and shown. */
    @Test
    public void recolourCalendar() {
        long home = addCalendar(app, "Home", "LOCAL", 1);
        ExpandableListView list = showCalendarList();
        // Group 0, child 0 is Home, and the first child of its colour layout opens the colour
        // dialog.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        ((ViewGroup) row.findViewById(R.id.calendarColorLayout)).getChildAt(0).performClick();
        idle();
        GridView colours = ShadowDialog.getLatestDialog().findViewById(R.id.colors_gridView);
        // Clicks the swatch at grid position 6; the checks expect entry 6 of COLOR_RGB_CALENDAR,
        // so the grid order must follow that array.
        colours.getAdapter().getView(6, null, colours).findViewById(R.id.calendarColorLayout).performClick();
        idle();
        // The colour must reach the provider's calendar_color column and the object already held
        // by the list adapter.
        assertEquals(MyApplication.COLOR_RGB_CALENDAR[6], (int) row(app, CalendarContract.Calendars.CONTENT_URI, home).getAsInteger("calendar_color"));
        assertEquals(MyApplication.COLOR_RGB_CALENDAR[6], (int) ((DOCalendar) list.getExpandableListAdapter().getChild(0, 0)).getCalendar_color());
    }

    /** Turned while the colour dialog shows, the main screen comes back without it. */
    @Test
    public void recolourDialogThroughRotation() {
        addCalendar(app, "Home", "LOCAL", 1);
        ExpandableListView list = showCalendarList();
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        ((ViewGroup) row.findViewById(R.id.calendarColorLayout)).getChildAt(0).performClick();
        idle();

        // Recreated while the colour dialog is showing.
        screen.recreate();
        idle();
        for (android.app.Fragment f : screen.get().getFragmentManager().getFragments())
            assertFalse(f instanceof com.obrevio.planner.view.ChooseCalendarColorDialog);
    }
}
