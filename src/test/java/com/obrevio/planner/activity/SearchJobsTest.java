/*
 * Checks the search screens against real database rows under a large landscape tablet
 * configuration. Before each test, makeItems stores two notes through TestItems and two focus
 * records through PlannerDb. The search helper types a query and waits about a second of real time
 * while draining the main looper. It then lays the results list out at a fixed size and gathers
 * the visible TextView texts, and each test checks these for wanted and unwanted titles. The tests
 * cover SearchActivity by type, the popup reached from MainActivity's focus view, literal
 * wildcards and quotes in NewSearchActivity, and a task that has subtasks.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.PlannerDbHelper;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * These qualifiers select a 1280x800 xlarge landscape screen at mdpi, so the tablet layouts are
 * inflated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class SearchJobsTest {
    /**
     * Prints to standard out; only the popup test uses it, settling MainActivity between steps.
     */
    private final Device device = new Device(new PrintStream(System.out));

    @Before
    public void makeItems() {
        long ten = TestItems.today(10);
        // Both notes share one date, so the searches can tell them apart only by title.
        TestItems.note("Dentist notes", ten);
        TestItems.note("Gym notes", ten);
        record("Reading");
        record("Writing");
    }

    /**
     * Stores a type 1 focus record through PlannerDb, with focus time 1500 and a span that ends
     * now and began 1,500,000 ms (25 minutes) earlier. Its primary key r-title keeps the two
     * records distinct.
     */
    private static void record(String title) {
        FocusItem r = new FocusItem();
        r.setType(1);
        r.setUserId("");
        r.setPrimaryKey("r-" + title);
        r.setTitle(title);
        r.setFocusTime(1500);
        r.setAmount(1);
        r.setStartDate(System.currentTimeMillis() - 1_500_000);
        r.setEndDate(System.currentTimeMillis());
        r.setCreateDate(System.currentTimeMillis());
        r.setEditDate(System.currentTimeMillis());
        PlannerDb.getInstance(RuntimeEnvironment.getApplication()).insertFocus(r, true);
    }

    /** Types the query into {@code field} and returns the texts the results {@code list} shows once the search is done. */
    private static List<String> search(EditText field, View list, String query) throws InterruptedException {
        field.setText(query);
        List<String> texts = new ArrayList<>();
        // Twenty rounds of a 50 ms real sleep plus a looper drain give results that arrive late,
        // or from another thread, about one second to be posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out at 800x1200 makes a recycler bind its rows; without a layout
        // pass there are no row views to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        collect(list, texts);
        return texts;
    }

    /**
     * Depth-first walk that adds the text of each visible TextView, both the list's own views and
     * those inside its children.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** On a tablet: SearchActivity finds notes and focus records that match and not the others; an empty query shows the start view. */
    @Test
    public void searchActivityFindsNotesAndFocusRecords() throws Exception {
        // search_type 2 searches notes: "dent" finds Dentist notes and not Gym notes.
        Activity notes = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_type", 2)).setup().get();
        List<String> found = search(notes.findViewById(R.id.search_et), notes.findViewById(R.id.search_recycler), "dent");
        assertTrue(found.toString(), found.contains("Dentist notes") && !found.contains("Gym notes"));
        search(notes.findViewById(R.id.search_et), notes.findViewById(R.id.search_recycler), "");
        // Clearing the query brings back the default layout in place of results.
        assertEquals(View.VISIBLE, notes.findViewById(R.id.search_default_layout).getVisibility());

        Activity focus = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_type", 3)).setup().get();
        found = search(focus.findViewById(R.id.search_et), focus.findViewById(R.id.search_recycler), "read");
        // search_type 3 searches focus records; "read" finds Reading despite the capital letter,
        // and not Writing.
        assertTrue(found.toString(), found.contains("Reading") && !found.contains("Writing"));
    }

    /** On a tablet: the focus view's "more" menu opens the SearchHelper popup on its Focus tab; the Notes tab searches notes with the same text. */
    @Test
    public void searchPopupFromFocusView() throws Exception {
        device.settle();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        device.settle();
        // The device is settled around MainActivity's start, and just over a second of real time
        // passes before the first click.
        Thread.sleep(1001);
        // Switches the main view to focus, whose more menu holds the search entry.
        main.findViewById(R.id.mainview_focus_iv).performClick();
        device.settle();
        main.findViewById(R.id.mainview_more_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more button opens a popup window, and clicking its search row opens a second popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bar_more_pop_search_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest popup is the search one, opened on its focus tab, so "writ" finds Writing
        // only.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText field = popup.findViewById(R.id.search_et);
        List<String> found = search(field, popup.findViewById(R.id.search_recycler), "writ");
        assertTrue(found.toString(), found.contains("Writing") && !found.contains("Reading"));

        ((TabLayout) popup.findViewById(R.id.tabs)).getTabAt(2).select();
        // After the tab at index 2 is selected, the same field searches notes, and "gym" finds Gym
        // notes only.
        found = search(field, popup.findViewById(R.id.search_recycler), "gym");
        assertTrue(found.toString(), found.contains("Gym notes") && !found.contains("Dentist notes"));
    }

    /** The wildcards % and _ and a quote typed in a query match only themselves. */
    @Test
    public void wildcardsInQueryMatchThemselves() throws Exception {
        long ten = TestItems.today(10);
        // Each pair differs only where a wildcard stands, 50% against 500 and x_f against xif, so
        // matching the query as a LIKE pattern would return both.
        TestItems.task("Sale 50% off", ten);
        TestItems.task("Sale 500 off", ten);
        TestItems.task("tax_form", ten);
        TestItems.task("taxiform", ten);
        TestItems.task("Mom's gift", ten);
        // search_type 1 searches tasks in NewSearchActivity.
        Activity tasks = Robolectric.buildActivity(NewSearchActivity.class, new Intent().putExtra("search_type", 1)).setup().get();
        List<String> found = search(tasks.findViewById(R.id.search_et), tasks.findViewById(R.id.search_recycler), "50%");
        assertTrue(found.toString(), found.contains("Sale 50% off"));
        assertFalse(found.toString(), found.contains("Sale 500 off"));
        found = search(tasks.findViewById(R.id.search_et), tasks.findViewById(R.id.search_recycler), "x_f");
        assertTrue(found.toString(), found.contains("tax_form"));
        assertFalse(found.toString(), found.contains("taxiform"));
        found = search(tasks.findViewById(R.id.search_et), tasks.findViewById(R.id.search_recycler), "mom's");
        // The apostrophe must match literally; the lowercase "mom's" still finds the capitalised
        // title.
        assertTrue(found.toString(), found.contains("Mom's gift"));
    }

    /** A task that has subtasks is found by a word of its own title. */
    @Test
    public void taskWithSubtasksFoundByItsTitle() throws Exception {
        // Built by hand so that it carries a sub_tasks JSON with one open subtask; its due date is
        // the TestItems day, formatted as yyyy-MM-dd and read back through
        // PlannerDbHelper.getNewDate.
        Tasksdao t = new Tasksdao();
        t.setTpLocalPK("task-Groceries");
        t.setTpLocalFK("inbox");
        t.setTpTitle("Groceries");
        t.setTpPriority("B01");
        t.setTpDueDateNo(1);
        t.setTpDueDate(PlannerDbHelper.getNewDate(new SimpleDateFormat("yyyy-MM-dd").format(TestItems.today(10))));
        t.setSub_tasks("[{\"title\":\"Milk\",\"status\":false}]");
        PlannerDb.getInstance(RuntimeEnvironment.getApplication()).insertTasks(t, true, false);
        Activity tasks = Robolectric.buildActivity(NewSearchActivity.class, new Intent().putExtra("search_type", 1)).setup().get();
        List<String> found = search(tasks.findViewById(R.id.search_et), tasks.findViewById(R.id.search_recycler), "grocer");
        // "grocer" matches the parent's own title, not the subtask Milk.
        assertTrue(found.toString(), found.contains("Groceries"));
    }
}
