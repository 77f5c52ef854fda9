/*
 * Robolectric tests of what a user does with the planner widgets rather than what they draw:
 * completing and opening a task from a task-widget row, passing the passcode screen, switching a
 * setting in the task widget's settings activity, and picking a calendar in the month widget's
 * calendar dialog. Row taps are sent as the ITEM_CLICK broadcast carrying the row's fill-in
 * extras, as a host would merge them, and device.settle runs after each tap. Results are checked
 * in PlannerDb, in the foreground activity, in the shared preferences, or in the task list read
 * back through ServiceTask's factory.
 */
package com.obrevio.planner.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.activity.WidgetSettingTaskActivity;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsAndClicksTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(new ByteArrayOutputStream()));

    private int taskWidgetId() {
        // Takes the first bound ProviderTask widget; with none bound, the array access throws.
        return AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, ProviderTask.class))[0];
    }

    private Tasksdao stored(String title) {
        // Returns the first stored task with exactly this title and fails the test with
        // AssertionError when there is none.
        for (Tasksdao t : PlannerDb.getInstance(app).getServiceTasks("", 1))
            if (title.equals(t.getTpTitle())) return t;
        throw new AssertionError("no task " + title);
    }

    /** A tap on a row of the task widget, as the host merges the row's fill-in into the list's template. */
    private void tapRow(Tasksdao task, int code) throws Exception {
        // setClass makes the broadcast explicit so it reaches ProviderTask; code selects what the
        // tap does, and the tests here pass 4 for the checkbox and 2 to open the task.
        app.sendBroadcast(new Intent(ProviderTask.ITEM_CLICK).setClass(app, ProviderTask.class)
                .putExtras(ProviderTask.getLaunchFillInIntent(app, task, code)));
        device.settle();
    }

    /** The task widget's list as the host binds it. */
    private List<String> taskListTexts() {
        // The intent carries the widget id a host would bind the service with; a new factory is
        // built on every call, so a changed setting is read afresh.
        Intent intent = new Intent(app, ServiceTask.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, taskWidgetId());
        android.widget.RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(ServiceTask.class, intent).create().get().onGetViewFactory(intent);
        // Only onCreate is called before the rows are read; onDataSetChanged is not called here.
        factory.onCreate();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) texts(factory.getViewAt(i).apply(app, new FrameLayout(app)), texts);
        return texts;
    }

    private static void texts(View v, List<String> out) {
        // Collects every TextView's text depth-first, hidden or empty ones included, with no
        // visibility check.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The checkbox of a daily task's row goes through WidgetIntent: the task is done, the next one is open. */
    @Test
    public void completesTaskFromTaskWidget() throws Exception {
        TestItems.task("Pay rent", TestItems.today(10));
        Tasksdao task = stored("Pay rent");
        task.setTpRepeat(1);
        // Repeat value 1 is written back so the stored task repeats daily, per this test's
        // description; the tap then acts on a freshly read copy.
        PlannerDb.getInstance(app).updateTasksAll(task, task.getTpLocalPK(), true);
        device.step("widget:ProviderTask");
        tapRow(stored("Pay rent"), 4);
        StringBuilder states = new StringBuilder();
        // Adds one entry per stored "Pay rent": its status, then '*' if its local PK is "task-Pay
        // rent", then a space; status 4 on that task and 0 on a second one gives "4* 0 ".
        for (Tasksdao t : PlannerDb.getInstance(app).getServiceTasks("", 1))
            if ("Pay rent".equals(t.getTpTitle())) states.append(t.getTpStatus()).append(t.getTpLocalPK().equals("task-Pay rent") ? "*" : "").append(' ');
        // The regex accepts the two entries in either order but requires exactly two: the starred
        // one with status 4 and one other with status 0.
        assertTrue(states.toString(), states.toString().matches("4\\* 0 |0 4\\* "));
    }

    /** With a passcode set, a tapped task row asks for it first, then opens that task. */
    @Test
    public void taskRowGoesThroughPasscodeScreen() throws Exception {
        // Sets the passcode flag and its value "1234" in the default preferences file; commit
        // writes them before the tap.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("setpasscode", true)
                .putString("apk_password", "1234").putBoolean("user_check_new_interface", true).commit();
        TestItems.task("Pay rent", TestItems.today(10));
        device.step("widget:ProviderTask");
        tapRow(stored("Pay rent"), 2);
        assertTrue(device.top() instanceof WidgetTaskPasscodeActivity);
        ((EditText) device.top().findViewById(R.id.passedit)).setText("1234");
        // No button is pressed: typing the passcode and settling is all the test does before
        // expecting TaskView on top.
        device.settle();
        assertTrue(device.top() instanceof TaskView);
        // The opened TaskView must carry the tapped task's local PK in its tpLocalPK extra.
        assertEquals("task-Pay rent", device.top().getIntent().getStringExtra("tpLocalPK"));
    }

    /** Switching on "hide completed" in the task widget's settings takes the done task off the list. */
    @Test
    public void hideCompletedSettingChangesTaskWidget() throws Exception {
        TestItems.task("Pay rent", TestItems.today(10));
        // statusChange is expected to leave the task done; hide-completed is still off, so the
        // list must show it at first.
        PlannerDb.getInstance(app).statusChange(stored("Pay rent"), null);
        device.step("widget:ProviderTask");
        assertTrue(taskListTexts().contains("Pay rent"));

        // The configure action with the widget id is what a host sends; setup takes the activity
        // through create, start and resume.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetSettingTaskActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, taskWidgetId());
        ActivityController<WidgetSettingTaskActivity> c = Robolectric.buildActivity(WidgetSettingTaskActivity.class, configure).setup();
        ListView list = ((PreferenceActivity) c.get()).getListView();
        // The preference's list row is found by comparing items by identity with findPreference,
        // and it is clicked like a user tap to flip the setting.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == c.get().findPreference("preferences_widget_hide_completed"))
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        // Clicks the menu item with id 1; the activity must then finish, and a task list rebuilt
        // afterwards must leave out the done task.
        shadowOf(c.get()).clickMenuItem(1);
        assertTrue(c.get().isFinishing());
        assertFalse(taskListTexts().contains("Pay rent"));
    }

    /**
     * Calendars of six accounts fill more than the month widget's calendar dialog shows: scrolled to the last
     * account, a tap on its first calendar shows that calendar to the widget.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
    public void calendarTappedAfterScrollingIsTheOneShown() throws Exception {
        // Both calendar permissions are granted on the shadow application before any calendar is
        // inserted.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        CalendarHelper calendars = new CalendarHelper();
        // Six accounts with three calendars each make 18 calendars, more than the dialog shows at
        // once on the 360x740 dp screen set by @Config; native graphics mode gives the views real
        // sizes, so the list can scroll.
        for (String account : new String[]{"ann", "bob", "cat", "dan", "eve", "fay"})
            for (String name : new String[]{"Home", "Work", "Trips"}) {
                android.content.ContentValues c = new android.content.ContentValues();
                c.put("name", name);
                c.put("calendar_displayName", name);
                c.put("account_name", account);
                c.put("account_type", "LOCAL");
                c.put("calendar_color", 0xff3a2d6a);
                c.put("calendar_access_level", 700);
                c.put("sync_events", 1);
                calendars.insertCalendar(app, account, "LOCAL", c);
            }
        SharedPreferences sp = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        sp.edit().putBoolean("skip_account", true).commit();
        // %20 in the step text stands for the space in "Show calendars".
        device.steps("widget:ProviderMonth:setting_iv", "clicktext:Show%20calendars");
        ListView groups = (ListView) device.find("CalenInfo_lv");
        // The test counts on six upward swipes of the group list to bring the last account into
        // view.
        for (int i = 0; i < 6; i++) device.step("swipe:CalenInfo_lv:up");
        // A ListView holds children only for rows on screen, so its last child is the lowest
        // visible group, which must be fay's.
        View last = groups.getChildAt(groups.getChildCount() - 1);
        assertEquals("fay", ((TextView) last.findViewById(R.id.calendar_group)).getText().toString());
        ListView fay = last.findViewById(R.id.calendars_in_every_group);
        // Clicks row 0 of fay's own calendar list; the check below expects that row to be "Home",
        // the first calendar inserted for that account.
        fay.performItemClick(fay.getChildAt(0), 0, fay.getItemIdAtPosition(0));
        // Every calendar is checked: the preference keyed by its id must be true for fay's Home
        // only, and false, the default when absent, for the 17 others; the message names the
        // calendar that differs.
        for (com.obrevio.planner.dao.DOCalendar cal : calendars.getAllCalendars(app))
            assertEquals(cal.getAccount_name() + " " + cal.getCalendar_displayName(),
                    cal.getAccount_name().equals("fay") && cal.getCalendar_displayName().equals("Home"), sp.getBoolean(cal.get_id() + "", false));
    }
}
