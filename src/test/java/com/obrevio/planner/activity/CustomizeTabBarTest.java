/*
 * Drives the tab-bar customize screen under Robolectric and checks that moving and removing rows
 * there is saved and shown. Rows are reached through RecyclerView view holders and moved either by
 * calling the touch-helper callbacks' onMove or through Device.flick, and each test then clicks
 * the home item to leave. Results are read from the main activity's bottom bar after it resumes,
 * or from the setting_customize_tab_shown and setting_customize_tab_hidden preferences.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.CustomizeTabBarChildRecyclerAdapter;
import com.obrevio.planner.adapter.CustomizeTabBarRecyclerAdapter;
import com.obrevio.planner.dao.CustomizeData;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.customize.RecyclerChildItemTouchHelperCallback;
import com.obrevio.planner.helper.customize.RecyclerItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tab dragged to another place in the customize screen moves there in the main screen's bar. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeTabBarTest {
    /**
     * Reads the title_tv text of each bottom_nav_layout child in child order, so a reordered bar
     * gives a reordered list.
     */
    private static List<String> bar(Activity main) {
        ViewGroup nav = main.findViewById(R.id.bottom_nav_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < nav.getChildCount(); i++) {
            TextView t = nav.getChildAt(i).findViewById(R.id.title_tv);
            titles.add(t.getText().toString());
        }
        return titles;
    }

    @Test
    public void draggedTabMovesInTheBar() {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        assertEquals(Arrays.asList("Calendar", "Tasks", "", "Notes", "Focus"), bar(main.get()));
        // Pausing and stopping keeps this same instance alive, so restart().resume() below runs
        // its restart and resume callbacks, where the final assertion expects the saved order to
        // show up.
        main.pause().stop();

        Activity customize = Robolectric.buildActivity(CustomizeTabBarActivity.class).setup().get();
        RecyclerView list = customize.findViewById(R.id.recycler);
        // RecyclerView creates view holders only in a layout pass, so the list is measured and
        // laid out at a fixed 1000 by 3000 pixels; otherwise findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        CustomizeTabBarRecyclerAdapter adapter = (CustomizeTabBarRecyclerAdapter) list.getAdapter();
        // Drag the second tab (Tasks) onto the third (Notes).
        new RecyclerItemTouchHelperCallback(adapter).onMove(list,
                list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(3));
        shadowOf(customize).clickMenuItem(android.R.id.home);
        assertEquals(true, customize.isFinishing());

        main.restart().resume();
        // Idling runs work posted during resume before the bar is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Calendar", "Notes", "", "Tasks", "Focus"), bar(main.get()));
    }

    /** A calendar view dragged to another place and then removed is the one that leaves the bar. */
    @Test
    public void draggedCalendarViewIsTheOneRemoved() {
        Activity customize = Robolectric.buildActivity(CustomizeTabBarActivity.class).setup().get();
        RecyclerView list = customize.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // Adapter position 1 is a row holding its own RecyclerView of calendar views, found by the
        // same recycler id inside that row.
        RecyclerView calendars = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler);
        CustomizeTabBarChildRecyclerAdapter adapter = (CustomizeTabBarChildRecyclerAdapter) calendars.getAdapter();
        List<String> before = new ArrayList<>();
        for (CustomizeData d : adapter.getDataList()) before.add(d.getMenuType());
        assertEquals(Arrays.asList("00", "01", "02"), before);
        // Drag the third calendar view onto the second, then tap the remove button of the dragged row.
        RecyclerView.ViewHolder dragged = calendars.findViewHolderForAdapterPosition(2);
        // Moving position 2 onto 1 turns 00, 01, 02 into 00, 02, 01; dragged still holds the 02
        // row, so the click below is expected to remove 02 and not the 01 row now at position 2.
        new RecyclerChildItemTouchHelperCallback(adapter).onMove(calendars, dragged, calendars.findViewHolderForAdapterPosition(1));
        dragged.itemView.findViewById(R.id.state_iv).performClick();
        shadowOf(customize).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();

        // The package name plus _preferences is the file behind the default SharedPreferences.
        SharedPreferences sp = customize.getSharedPreferences(customize.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Only 02 leaves the shown list and becomes the whole hidden list.
        assertEquals("00,01,1,2,4", sp.getString("setting_customize_tab_shown", null));
        assertEquals("02", sp.getString("setting_customize_tab_hidden", null));
    }

    /**
     * Quick flicks carry a tab, and a calendar view, past two rows in one move each: both lists are
     * saved in the order shown.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
    public void quickDragsSaveTheShownOrder() {
        // Tasks is the start screen, so all three calendar views can be dragged.
        Settingsdao start = new Settingsdao();
        start.setgStartWith(1);
        PlannerDb.getInstance(RuntimeEnvironment.getApplication()).updateSettingStartWith(start, "1");
        // This test does no manual measure; it relies on the activity's own layout on the
        // configured 360 by 740 dp screen.
        Activity customize = Robolectric.buildActivity(CustomizeTabBarActivity.class).setup().get();
        RecyclerView list = customize.findViewById(R.id.recycler);
        // This flick moves the calendar view at child position 0 two places down, so 00, 01, 02
        // becomes 01, 02, 00.
        Device.flick(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler), 0, 2);
        // Moving the list row at position 4 up to 2 pushes the calendar group from 2 to 3, which
        // is why it is looked up at 3 next.
        Device.flick(list, 4, 2);
        RecyclerView calendars = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recycler);
        List<String> shown = new ArrayList<>();
        for (int i = 2; i <= 4; i++) shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_tv)).getText().toString());
        for (int i = 0; i < 3; i++) shown.add(((TextView) calendars.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(Arrays.asList("Focus", "Calendar", "Notes", "day", "week", "Month"), shown);
        shadowOf(customize).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences sp = customize.getSharedPreferences(customize.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The saved string follows the shown order, with the calendar codes 01, 02, 00 filling the
        // calendar group's place.
        assertEquals("1,4,01,02,00,2", sp.getString("setting_customize_tab_shown", null));
    }
}
