/*
 * Seeds PlannerDb with two notes, opens NewMainActivity and switches to its notes tab. The test
 * then checks the list order, the switch to a grid and an A-Z sort, the last two reached through
 * the toolbar's popup menu. openMenu clicks the toolbar button and reads the activity's private
 * popupMenu field by reflection. shown measures and lays out the RecyclerView and gathers the
 * visible texts in view-tree order, so comparing indexes in that list compares positions on
 * screen.
 */
package com.obrevio.planner.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.db.PlannerDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteFragmentTest {

    /**
     * Date, last update date and record date all take the same value, and isDelete 0 keeps the row
     * among the notes that are listed.
     */
    private static void note(PlannerDb db, String pk, String html, long date) {
        Notesdao n = new Notesdao();
        n.setLocalPK(pk);
        n.setContent(html);
        n.setDate(date);
        n.setIsDelete(0);
        n.setLastUpdateDate(date);
        n.setRecordDate(date);
        db.insertNotes(n, true);
    }

    /** The toolbar's click listener ignores a second click within a second of wall time. */
    private static PopupMenu openMenu(NewMainActivity main) throws Exception {
        // A real sleep is needed because the guard counts wall time, which looper idling does not
        // move; 1,100 ms leaves a margin over the one second.
        Thread.sleep(1100);
        main.findViewById(R.id.toolbar_more_iv).performClick();
        // The field name must match the activity's member exactly; if it is renamed, this throws
        // NoSuchFieldException.
        java.lang.reflect.Field f = NewMainActivity.class.getDeclaredField("popupMenu");
        f.setAccessible(true);
        return (PopupMenu) f.get(main);
    }

    /** Lays the list out at screen size (the tab's host frame wraps it) and reads its texts. */
    private static List<String> shown(RecyclerView list) {
        // Without an explicit measure and layout the list may lay out no rows; 2,000 px of height
        // is enough for both notes.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // isShown drops hidden labels, and the walk is depth-first in child order, so the result
        // follows the on-screen order.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The notes tab lists saved notes by date, switches to a two-column grid and sorts A-Z. */
    @Test
    public void notesTabListsGridsAndSorts() throws Exception {
        PlannerDb db = PlannerDb.getInstance(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        note(db, "n1", "<h0><b>Zebra</b></h0><p>stripes</p>", now);
        // 86,400,000 ms is one day, so Apple's note is 40 days older than Zebra's.
        note(db, "n2", "<h0><b>Apple</b></h0><p>red</p>", now - 86400000L * 40);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Flushes the work the activity posted during setup before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.navigation_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.note_recycle_view);
        assertNotNull(list);
        List<String> rows = shown(list);
        assertTrue(rows.containsAll(Arrays.asList("Zebra", "stripes", "Apple", "red")));
        // The newer note, Zebra, must come first in the default date order.
        assertTrue(rows.indexOf("Zebra") < rows.indexOf("Apple"));

        PopupMenu menu = openMenu(main);
        menu.getMenu().performIdentifierAction(R.id.item_view_as, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The view-as action swaps in a GridLayoutManager with two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        menu = openMenu(main);
        menu.getMenu().performIdentifierAction(R.id.item_sort_by, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The sort action opens a dialog, which is the latest one shown.
        Dialog sort = ShadowDialog.getLatestDialog();
        ListView choices = sort.findViewById(R.id.choice_item_lv);
        // Selects the choice at position 1; OK then applies it.
        choices.performItemClick(null, 1, 1);
        sort.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = shown(list);
        // After the sort, a text reading A must appear above Apple, and Apple above Zebra.
        assertTrue(rows.indexOf("A") >= 0 && rows.indexOf("A") < rows.indexOf("Apple"));
        assertTrue(rows.indexOf("Apple") < rows.indexOf("Zebra"));
    }
}
