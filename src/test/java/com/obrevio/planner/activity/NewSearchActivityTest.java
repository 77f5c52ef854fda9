/*
 * Checks search across events, tasks and notes. Before each test, TestItems adds two of each at
 * 10:00 today, one titled with Dentist and one with Gym. search types a query and polls until
 * result titles appear, and collect gathers them from the view tree. The phone test runs
 * NewSearchActivity for each search_type, and the tablet test runs SearchActivity in a large
 * landscape configuration.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.large.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {
    @Before
    public void makeItems() {
        long ten = TestItems.today(10);
        TestItems.event("Dentist visit", ten);
        TestItems.event("Gym class", ten);
        TestItems.task("Dentist forms", ten);
        TestItems.task("Gym shoes", ten);
        TestItems.note("Dentist notes", ten);
        TestItems.note("Gym notes", ten);
    }

    /** Types the query and returns the titles the result list shows. */
    private static List<String> search(Activity a, String query) throws InterruptedException {
        ((EditText) a.findViewById(R.id.search_et)).setText(query);
        List<String> titles = new ArrayList<>();
        // Polls up to 40 times at 50 ms, two seconds at most, and stops once any title is found;
        // an empty result uses the full two seconds and returns an empty list.
        for (int i = 0; i < 40 && titles.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Reads whichever of search_lv and search_recycler is visible, since either may hold
            // the results.
            View list = a.findViewById(a.findViewById(R.id.search_lv).getVisibility() == View.VISIBLE ? R.id.search_lv : R.id.search_recycler);
            collect(list, titles);
        }
        return titles;
    }

    private static void collect(View v, List<String> out) {
        int id = v.getId();
        // A title view counts only when its parent has more than one child; matching views are
        // gathered in depth-first order.
        if ((id == R.id.title_tv || id == R.id.note_title) && v.getParent() instanceof ViewGroup && ((ViewGroup) v.getParent()).getChildCount() > 1)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** On a phone: from the main screen's search button, each tab finds only what matches; an empty query shows the start view. */
    @Test
    public void phoneSearchFindsMatchingEventsTasksAndNotes() throws Exception {
        // Index i pairs a search_type with the one title it should find: 0 for events, 1 for
        // tasks, 2 for notes.
        int[] types = {0, 1, 2};
        String[] expected = {"Dentist visit", "Dentist forms", "Dentist notes"};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent().putExtra("search_type", types[i]);
            Activity a = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
            // dent matches only the Dentist item of the searched type, so each tab returns one
            // title.
            assertEquals(List.of(expected[i]), search(a, "dent"));
            search(a, "");
            assertEquals(View.VISIBLE, a.findViewById(R.id.search_default_layout).getVisibility());
        }
    }

    /** On a tablet: SearchActivity finds events and tasks the same way. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletSearchFindsMatchingItems() throws Exception {
        Activity events = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_type", 0)).setup().get();
        assertEquals(List.of("Dentist visit"), search(events, "dent"));
        assertTrue(search(events, "zzz").isEmpty());
        assertEquals(View.VISIBLE, events.findViewById(R.id.no_data_tv).getVisibility());
        Activity tasks = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search_type", 1)).setup().get();
        // gym in the task tab finds Gym shoes alone, not the Gym class event or Gym notes.
        assertEquals(List.of("Gym shoes"), search(tasks, "gym"));
    }
}
