package com.obrevio.planner.tasks;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list jobs from the app's start (fresh install, onboarding, main screen): lists renamed,
 * rearranged and deleted, bulk edits, the long-click dialog, and the repeat gate on a tablet.
 * The lists stand in the database as a sync of an older account leaves them: a new user may not make one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class TaskListJobsTest {
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));
    private final PlannerDb db = PlannerDb.getInstance(app);

    private void start() throws Exception {
        device.launch();
        device.steps(Device.ONBOARDING);
    }

    /** A tablet asks for ads consent on its main screen; a phone doesn't. */
    private void consent() throws Exception {
        try {
            device.steps("clicktext:No,%20see%20ads%20that%20are%20less%20relevant");
        } catch (IllegalArgumentException phone) {
        }
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        return DateFormatHelper.getDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private Tasksdao insert(String title, int isProject, String fk, long due, long recordDate) {
        Tasksdao t = new Tasksdao();
        t.setTpTitle(title);
        t.setTpIsProject(isProject);
        t.setTpLocalFK(fk);
        t.setTpLocalPK(UUID.randomUUID().toString());
        t.setTpDueDate(due);
        t.setTpDueDateNo(due == 0 ? 0 : 1);
        t.setTpPriority("B01");
        t.setTpRecordDate(recordDate);
        db.insertTasks(t, true, false);
        return t;
    }

    private Tasksdao stored(String title) {
        for (Tasksdao t : db.getAllTasksReal("")) if (title.equals(t.getTpTitle())) return t;
        throw new AssertionError("no task " + title);
    }

    private View lists() {
        return laidOut("task_lv");
    }

    /** A list on the task screen; the tablet's main layout leaves its pane too short for all the rows, so it gets a height here. */
    private View laidOut(String id) {
        View list = device.find(id);
        if (list.getHeight() < 1600) {
            list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 640, 1600);
        }
        return list;
    }

    private void longClick(String text) throws Exception {
        lists();
        device.findText(text).performLongClick();
        device.settle();
    }

    /** A finger on the drag handle of list row `from`, moved onto row `to` and lifted. */
    private void drag(int from, int to) throws Exception {
        View list = lists();
        View row = ((android.view.ViewGroup) list).getChildAt(from);
        View handle = row.findViewById(R.id.list_sort_rl);
        int[] l = new int[2], h = new int[2];
        list.getLocationOnScreen(l);
        handle.getLocationOnScreen(h);
        float x = h[0] - l[0] + 1, y = h[1] - l[1] + 1;
        float y2 = y + ((android.view.ViewGroup) list).getChildAt(to).getTop() - row.getTop();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y2, 0));
        device.settle();
    }

    /** The task home's long-click dialog renames a list, rearranges the lists by dragging, and deletes one. */
    @Test
    public void renameRearrangeAndDeleteLists() throws Exception {
        listJobs("click:navigation_task", "toolbar_done_tv");
    }

    /** On a tablet: the same dialog on TasksFragment's lists; rearranging ends with its done button. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletRenameRearrangeAndDeleteLists() throws Exception {
        listJobs("click:task_layout", "done_iv");
    }

    private void listJobs(String openTasks, String done) throws Exception {
        start();
        long now = System.currentTimeMillis();
        insert("Home", 1, null, 0, now - 2000);
        Tasksdao work = insert("Work", 1, null, 0, now - 1000);
        insert("Call Ann", 2, work.getTpLocalPK(), today(), now);
        device.steps(openTasks, "wait:1200");
        consent();

        longClick("Home");
        device.steps("click:task_edit", "text:send_name=House", "click:button1");
        assertEquals("House", stored("House").getTpTitle());

        longClick("House");
        device.steps("click:task_rearrange");
        assertEquals(View.VISIBLE, device.find(done).getVisibility());
        drag(1, 0);
        device.steps("click:" + done);
        assertTrue(stored("House").getTpRecordDate() > stored("Work").getTpRecordDate());

        longClick("Work");
        device.steps("click:task_delete", "click:ok", "wait:300");
        assertEquals(1, stored("Work").getIsDelete());
        assertEquals(1, stored("Call Ann").getIsDelete());
        assertEquals(1, db.getAllProjects("").size());
    }

    /** The search's long-click dialog completes a task, its subtasks with it (a task with subtasks is found by them). */
    @Test
    public void completeFromTheLongClickDialog() throws Exception {
        start();
        Tasksdao t = insert("Pack bags", 0, null, today(), System.currentTimeMillis());
        t.setSub_tasks("[{\"title\":\"Socks\",\"status\":false}]");
        db.updateTasksAll(t, t.getTpLocalPK(), true);
        device.steps("click:navigation_task", "wait:1200", "click:toolbar_search_iv", "item:tabs:1", "text:search_et=Socks");
        RecyclerView results = (RecyclerView) device.find("search_recycler");
        // the search runs off the main thread
        for (int i = 0; i < 50 && (results.getAdapter() == null || results.getAdapter().getItemCount() < 2); i++) device.waitFor(100);
        results.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        device.settle();
        device.steps("click:task_completed");
        assertEquals(4, stored("Pack bags").getTpStatus());
        assertTrue(stored("Pack bags").getSub_tasks().contains("\"status\":true"));
    }

    /** In the inbox's edit mode the chosen tasks are moved to a list, given a due date and completed. */
    @Test
    public void bulkMoveDueDateAndComplete() throws Exception {
        start();
        Tasksdao home = insert("Home", 1, null, 0, System.currentTimeMillis());
        insert("Zebra fence", 0, null, today(), System.currentTimeMillis());
        insert("Apple tart", 0, null, today() + DAY, System.currentTimeMillis());
        device.steps("click:navigation_task", "wait:1200", "click:inbox_rl");

        device.steps("click:toolbar_edit_tv", "clicktext:Zebra%20fence");
        shadowOf(device.top()).clickMenuItem(2);
        device.settle();
        device.steps("item:choice_item_lv:0", "click:button1");
        assertEquals(2, stored("Zebra fence").getTpIsProject());
        assertEquals(home.getTpLocalPK(), stored("Zebra fence").getTpLocalFK());

        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        device.steps("click:toolbar_edit_tv", "clicktext:Apple%20tart");
        shadowOf(device.top()).clickMenuItem(1);
        device.settle();
        ((DatePicker) device.find("datePicker")).updateDate(week.get(Calendar.YEAR), week.get(Calendar.MONTH), week.get(Calendar.DAY_OF_MONTH));
        device.steps("click:button1");
        assertEquals(today() + 7 * DAY, stored("Apple tart").getTpDueDate());

        device.steps("click:toolbar_edit_tv", "clicktext:Apple%20tart");
        shadowOf(device.top()).clickMenuItem(0);
        device.settle();
        assertEquals(4, stored("Apple tart").getTpStatus());
        assertEquals(0, stored("Zebra fence").getTpStatus());
    }

    /** On a tablet: TasksFragment's edit mode moves, re-dates, completes and deletes the chosen tasks. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletBulkEdit() throws Exception {
        start();
        Tasksdao home = insert("Home", 1, null, 0, System.currentTimeMillis());
        insert("Zebra fence", 0, null, today(), System.currentTimeMillis());
        insert("Apple tart", 0, null, today() + DAY, System.currentTimeMillis());
        insert("Mango pie", 0, null, today(), System.currentTimeMillis());
        device.steps("click:task_layout", "wait:1200");
        consent();

        pick("Zebra fence");
        device.steps("click:move_iv", "clicktext:Home");
        assertEquals(home.getTpLocalPK(), stored("Zebra fence").getTpLocalFK());
        assertEquals(2, stored("Zebra fence").getTpIsProject());

        pick("Apple tart");
        device.steps("click:due_date_iv");
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        ((DatePicker) device.find("datePicker")).updateDate(week.get(Calendar.YEAR), week.get(Calendar.MONTH), week.get(Calendar.DAY_OF_MONTH));
        device.steps("click:button1");
        assertEquals(today() + 7 * DAY, stored("Apple tart").getTpDueDate());

        pick("Apple tart");
        device.steps("click:delete_iv");
        assertEquals(1, stored("Apple tart").getIsDelete());
        assertEquals(0, stored("Zebra fence").getIsDelete());

        pick("Mango pie");
        device.steps("click:com_iv");
        assertEquals(4, stored("Mango pie").getTpStatus());
    }

    /** Enters edit mode and chooses one task. */
    private void pick(String title) throws Exception {
        device.steps("click:edit_tv");
        laidOut("task_sel_lv");
        device.steps("clicktext:" + title.replace(" ", "%20"));
    }

    /** On a tablet: the task home orders the inbox by title and by priority (a new A3 below the starter A1); a new user's "Add a project" row opens the paywall. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletSortAndAddProjectGate() throws Exception {
        start();
        List<String> mine = Arrays.asList("Apple pie", "Mango jam", "Zebra cake");
        String[] priorities = {"C01", "A03", "B01"};
        for (int i = 0; i < 3; i++) {
            Tasksdao t = insert(mine.get(i), 0, null, 0, System.currentTimeMillis());
            t.setTpPriority(priorities[i]);
            db.updateTasksAll(t, t.getTpLocalPK(), true);
        }
        device.steps("click:task_layout", "wait:1200");
        consent();
        device.steps("click:sort_by_alphabet_tv");
        assertEquals(mine, shownOf(mine));
        device.steps("click:sort_by_priority_tv");
        List<String> byPriority = Arrays.asList("Tap a task to see its details", "Mango jam", "Zebra cake", "Apple pie");
        assertEquals(byPriority, shownOf(byPriority));
        lists();
        device.steps("clicktext:Add%20a%20project");
        assertTrue(String.valueOf(device.top()), device.top() instanceof com.obrevio.planner.large.activity.NewGoldActivity);
    }

    /** The inbox that loaded its next page by a pull at its end still lists every task after a change of sort tab and back. */
    @Test
    public void inboxKeepsEveryPageAfterResorting() throws Exception {
        start();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 60; i++) insert(String.format("Task %02d", i), 0, null, today(), now + i);
        device.steps("click:navigation_task", "wait:1200", "click:inbox_rl", "wait:500");
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) device.find("sort_tab_viewpager");
        int tab = pager.getCurrentItem();
        ExpandableListView list = inboxList(tab);
        list.setSelection(list.getCount() - 1);
        device.settle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        device.settle();
        int all = inboxList(tab).getExpandableListAdapter().getChildrenCount(0);
        assertTrue(all > 60); // the next page is there, after the app's starter tasks and these
        device.steps("item:tabs:" + (tab + 1), "wait:500", "item:tabs:" + tab, "wait:500");
        assertEquals(all, inboxList(tab).getExpandableListAdapter().getChildrenCount(0));
    }

    private ExpandableListView inboxList(int tab) {
        Object pages = org.robolectric.util.ReflectionHelpers.getField(device.top(), "adapter");
        android.util.SparseArray<?> live = org.robolectric.util.ReflectionHelpers.getField(pages, "fragmentArray");
        return org.robolectric.util.ReflectionHelpers.getField(live.get(tab), "listView");
    }

    /** The titles among {@code titles} in the order the tablet's task list shows its open tasks. */
    private List<String> shownOf(List<String> titles) {
        ExpandableListAdapter tasks = ((ExpandableListView) device.find("task_sel_lv")).getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tasks.getChildrenCount(0); i++) {
            String title = ((Tasksdao) tasks.getChild(0, i)).getTpTitle();
            if (titles.contains(title)) shown.add(title);
        }
        return shown;
    }

    /** On a tablet: the editor that the task home's add button opens keeps the repeat rule behind the paywall. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletRepeatOpensThePaywall() throws Exception {
        start();
        device.steps("click:task_layout", "wait:500", "click:task_add_new", "text:task_title_et=Gym");
        assertEquals(View.VISIBLE, device.find("repeat_pro_layout").getVisibility());
        device.steps("click:task_repeat_layout");
        assertTrue(String.valueOf(device.top()), device.top() instanceof NewGoldActivity);
    }
}
