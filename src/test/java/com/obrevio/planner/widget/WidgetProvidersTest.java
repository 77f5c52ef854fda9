/*
 * Robolectric tests that check what the planner's month, week, day and task home-screen widgets
 * show once items are stored. Each test stores items through TestItems, runs device.step for the
 * named provider, and then reads the result the way a launcher would. widget polls the
 * AppWidgetManager shadow for the provider's drawn view, and listTexts binds a collection widget's
 * RemoteViewsService and inflates every row. The texts, find and dots helpers walk the inflated
 * view trees to pull out visible strings, today's month cell and that cell's event markers. change
 * edits a stored task in the database before the widget is drawn.
 */
package com.obrevio.planner.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    /**
     * The Device writes to an in-memory stream that nothing reads, so its printing stays out of
     * the test log.
     */
    private final Device device = new Device(new PrintStream(new ByteArrayOutputStream()));

    /** The widget as the host shows it, once the provider's background load has drawn it. */
    private View widget(Class<?> provider, int marker) throws Exception {
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Index 0 takes the first bound widget of the provider; with none bound, the array access
        // throws ArrayIndexOutOfBoundsException.
        int id = awm.getAppWidgetIds(new ComponentName(RuntimeEnvironment.getApplication(), provider))[0];
        View v = null;
        // Polls at most 40 times, each with a 50 ms sleep plus a device wait, and stops as soon as
        // the host's view holds the marker id, because the drawing is loaded in the background and
        // one read can come too early. After 40 misses it returns whatever was last seen, which
        // may be null or lack the marker, and the caller's lookups then fail.
        for (int i = 0; i < 40 && (v == null || v.findViewById(marker) == null); i++) {
            Thread.sleep(50);
            device.waitFor(50);
            v = shadowOf(awm).getViewFor(id);
        }
        return v;
    }

    /** What the host's list shows for a collection widget: it binds the RemoteViewsService as Android does. */
    private List<String> listTexts(Class<?> provider, Class<? extends RemoteViewsService> service) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, provider))[0];
        Intent intent = new Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The service is built and created through Robolectric and asked for its factory with the
        // same intent, carrying the widget id, that a host binds with.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
        // Calls onCreate and then onDataSetChanged, in the order a host does, before any count or
        // row is read.
        factory.onCreate();
        factory.onDataSetChanged();
        List<String> texts = new ArrayList<>();
        // apply inflates each row's RemoteViews against this parent for layout params only; the
        // rows are not added to it.
        FrameLayout parent = new FrameLayout(app);
        for (int i = 0; i < factory.getCount(); i++) texts(factory.getViewAt(i).apply(app, parent), texts);
        return texts;
    }

    /**
     * Depth-first walk that collects non-empty TextView texts in layout order; a view that is not
     * VISIBLE is skipped together with its whole subtree, so hidden labels never reach the list.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Today's day cell of the month widget. */
    private static View todayCell(View v) {
        // The cell is matched by today's day-of-month as plain text, e.g. "7" on the 7th, with no
        // leading zero.
        View found = find(v, "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertNotNull("no cell for today", found);
        return found;
    }

    private static View find(View v, String day) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Only a group with the cell id monthwidghet_item_all counts as a cell, and only when
            // its item_day_tv label is visible and reads exactly the day; the first such cell in
            // depth-first order wins.
            TextView label = g.getId() == R.id.monthwidghet_item_all ? g.findViewById(R.id.item_day_tv) : null;
            if (label != null && label.getVisibility() == View.VISIBLE && day.contentEquals(label.getText())) return g;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), day);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static int dots(View cell) {
        // Counts the children of the cell's monthitem_lin1 row whose widgeteventcolor view is
        // visible; the test expects one per event on that day.
        ViewGroup row = cell.findViewById(R.id.monthitem_lin1);
        int shown = 0;
        for (int i = 0; i < row.getChildCount(); i++)
            if (row.getChildAt(i).findViewById(R.id.widgeteventcolor).getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    /** The month widget marks today's event, task and note, and redraws when an event is added. */
    @Test
    public void monthWidgetShowsItemsAndRefreshesOnChange() throws Exception {
        // Event, task and note all fall on today at TestItems.today(10), so they share one month
        // cell.
        long ten = TestItems.today(10);
        TestItems.event("Dentist visit", ten);
        TestItems.task("Dentist forms", ten);
        TestItems.note("Dentist notes", ten);
        device.fireAlarms();
        device.step("widget:ProviderMonth");
        View cell = todayCell(widget(ProviderMonth.class, R.id.monthwidghet_item_all));
        // item_task_num holds a count as text: one task today gives "1".
        assertEquals("1", ((TextView) cell.findViewById(R.id.item_task_num)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_hasnote).getVisibility());
        assertEquals(1, dots(cell));

        // The second event should add a second visible dot, so the final assertion passes only if
        // the widget was redrawn after the change.
        TestItems.event("Gym class", TestItems.today(12));
        device.fireAlarms();
        // widget() returns as soon as the marker id is present, which the earlier drawing already
        // satisfies, so this pause is what lets the redraw land before the dots are counted.
        Thread.sleep(300);
        device.waitFor(300);
        assertEquals(2, dots(todayCell(widget(ProviderMonth.class, R.id.monthwidghet_item_all))));
    }

    /** The week widget lists today's task under today's column. */
    @Test
    public void weekWidgetListsTodaysItems() throws Exception {
        long ten = TestItems.today(10);
        TestItems.event("Dentist visit", ten);
        TestItems.task("Dentist forms", ten);
        device.step("widget:ProviderWeek");
        View v = widget(ProviderWeek.class, R.id.weekitem_title);
        // Columns and day labels pair by index: column week_lin(i+1) sits under label day(i+1)_tv.
        int[] lins = {R.id.week_lin1, R.id.week_lin2, R.id.week_lin3, R.id.week_lin4, R.id.week_lin5, R.id.week_lin6, R.id.week_lin7};
        int[] days = {R.id.day1_tv, R.id.day2_tv, R.id.day3_tv, R.id.day4_tv, R.id.day5_tv, R.id.day6_tv, R.id.day7_tv};
        String today = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        StringBuilder titles = new StringBuilder();
        // Seven consecutive days never repeat a day-of-month number, even across a month end, so
        // at most one column matches today.
        for (int i = 0; i < 7; i++) {
            if (!today.contentEquals(((TextView) v.findViewById(days[i])).getText())) continue;
            ViewGroup lin = v.findViewById(lins[i]);
            for (int j = 0; j < lin.getChildCount(); j++)
                titles.append(((TextView) lin.getChildAt(j).findViewById(R.id.weekitem_title)).getText()).append('|');
        }
        // Each row title is followed by '|': the event comes first, then the task, whose title
        // carries "B1" on a line before the task name.
        assertEquals("Dentist visit|B1\nDentist forms|", titles.toString());
    }

    /** A stored task, changed as the settings or a sync would leave it. */
    private static void change(String title, java.util.function.Consumer<Tasksdao> change) {
        PlannerDb db = PlannerDb.getInstance(RuntimeEnvironment.getApplication());
        // Every stored task with the given title is changed and written back, so all tasks with a
        // duplicate title are edited.
        for (Tasksdao t : db.getServiceTasks("", 1))
            if (title.equals(t.getTpTitle())) {
                change.accept(t);
                db.updateTasksAll(t, t.getTpLocalPK(), true);
            }
    }

    /** A task whose priority digit is 0 (a synced "A0" is kept as "A00") shows in the week widget. */
    @Test
    public void weekWidgetShowsAPriorityWithDigitZero() throws Exception {
        TestItems.task("Dentist forms", TestItems.today(10));
        change("Dentist forms", t -> t.setTpPriority("A00"));
        device.step("widget:ProviderWeek");
        View v = widget(ProviderWeek.class, R.id.weekitem_title);
        // With one stored task the first weekitem_title found is that task's row; the stored "A00"
        // must show as "A0" above the title.
        assertEquals("A0\nDentist forms", ((TextView) v.findViewById(R.id.weekitem_title)).getText().toString());
    }

    /** With completed items hidden, the task widget lists a task's open sub-task and leaves out the done one. */
    @Test
    public void taskWidgetHidingCompletedKeepsOpenSubTasks() throws Exception {
        TestItems.task("Pay rent", TestItems.today(10));
        // Two sub-tasks as JSON: status false marks "Bring cheque" open, status true marks "Call
        // landlord" done.
        change("Pay rent", t -> t.setSub_tasks("[{\"status\":false,\"title\":\"Bring cheque\"},{\"status\":true,\"title\":\"Call landlord\"}]"));
        Context app = RuntimeEnvironment.getApplication();
        // packageName + "_preferences" is the file PreferenceManager's default preferences use;
        // commit writes synchronously, so the setting is stored before the widget is drawn.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("preferences_widget_hide_completed", true).commit();
        device.step("widget:ProviderTask");
        List<String> texts = listTexts(ProviderTask.class, ServiceTask.class);
        // The listed texts go into the failure message, so a miss shows what was actually listed.
        assertTrue(texts.toString(), texts.contains("Bring cheque") && !texts.contains("Call landlord"));
    }

    /** The day widget lists today's event, task and note; the task widget lists the open tasks. */
    @Test
    public void dayAndTaskWidgetsListTheItems() throws Exception {
        long ten = TestItems.today(10);
        TestItems.event("Dentist visit", ten);
        TestItems.task("Dentist forms", ten);
        TestItems.note("Dentist notes", ten);
        device.step("widget:ProviderDay");
        List<String> day = listTexts(ProviderDay.class, ServiceDay.class);
        // The day list must hold the event's time as "10:00" as well as all three titles.
        assertTrue(day.containsAll(List.of("Dentist visit", "10:00", "Dentist forms", "Dentist notes")));
        device.step("widget:ProviderTask");
        // The task list must hold the text "Today" along with the task's title.
        assertTrue(listTexts(ProviderTask.class, ServiceTask.class).containsAll(List.of("Today", "Dentist forms")));
    }
}
