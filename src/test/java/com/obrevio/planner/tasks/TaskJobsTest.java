/*
 * Drives the phone task editor (TaskView), the task list screen (TaskListActivity) and the main
 * screen with Device steps, then reads the rows back through PlannerDb to check what was stored.
 * Screens are built from intents carrying the same extras the tests pass for a new task, a stored
 * task or a list. Helper methods insert rows directly to seed lists, inbox tasks and due days. The
 * reminder tests save a task, wait for its alarm, fire it by hand and then act on the notification
 * it posts.
 */
package com.obrevio.planner.tasks;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.TaskListActivity;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.PrintStream;
import java.io.OutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task jobs on a phone, each started the way the app starts its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class TaskJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    /** A new task as the main screen's add button opens the editor. */
    private TaskView newTaskScreen() {
        Intent it = new Intent(app, TaskView.class);
        Bundle b = new Bundle();
        // update 0 with a start date opens an empty editor; editScreen passes update 1 with a
        // stored key instead.
        b.putLong("startdate", System.currentTimeMillis());
        b.putInt("update", 0);
        it.putExtras(b);
        return Robolectric.buildActivity(TaskView.class, it).setup().get();
    }

    /**
     * Fires the keyboard's done action on the subtask field, then settles before the next step
     * runs.
     */
    private void addSubTask(String title) throws Exception {
        TextView et = (TextView) device.find("sub_task_title_et");
        et.setText(title);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        device.settle();
    }

    private ArrayList<Tasksdao> rows() {
        // The tests that read rows().get(0) rely on the table holding only the one task they
        // saved.
        return PlannerDb.getInstance(app).getAllTasksReal("");
    }

    @Test
    public void createTask() throws Exception {
        newTaskScreen();
        device.steps("text:task_title_et=Buy%20milk", "text:task_desc_et=Two%20litres");
        addSubTask("Skim");
        addSubTask("Whole");
        device.steps("click:save_tv");
        ArrayList<Tasksdao> rows = rows();
        assertEquals(1, rows.size());
        Tasksdao t = rows.get(0);
        assertEquals("Buy milk", t.getTpTitle());
        assertEquals("Two litres", t.getTpNote());
        // No priority was chosen, so B01 is the value saved by default; a start date was passed,
        // so dueDateNo is 1.
        assertEquals("B01", t.getTpPriority());
        assertEquals(1, t.getTpDueDateNo());
        assertEquals(0, t.getTpIsProject());
        // The subtasks are saved as a single string in which each title appears in quotes.
        assertTrue(t.getSub_tasks(), t.getSub_tasks().contains("\"Skim\"") && t.getSub_tasks().contains("\"Whole\""));
    }

    /** A new task at 23:30 on a winter evening in New York (no DST then) is due that day, not the next. */
    @Test
    public void newTaskLateWinterEveningKeepsItsDay() {
        assertEquals(15, TestItems.dayOnLateWinterEvening(TaskView.class, "dayInt"));
    }

    /** A quick flick carries the first subtask past two rows in one move: it is saved in the order shown. */
    @Test
    public void quickSubTaskDragSavesTheShownOrder() throws Exception {
        newTaskScreen();
        device.steps("text:task_title_et=Trip");
        for (String s : new String[]{"Passport", "Tickets", "Hotel", "Bags"}) addSubTask(s);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) device.find("sub_task_recycler");
        // The flick moves the row at position 0 (Passport) to position 2, giving Tickets Hotel
        // Passport Bags.
        Device.flick(list, 0, 2);
        device.settle();
        StringBuilder shown = new StringBuilder();
        // Each of the four rows must be laid out, or findViewHolderForAdapterPosition returns
        // null.
        for (int i = 0; i < 4; i++) shown.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_et)).getText()).append(' ');
        assertEquals("Tickets Hotel Passport Bags ", shown.toString());
        device.steps("click:save_tv");
        String saved = rows().get(0).getSub_tasks();
        // The positions of the titles in the saved string must follow the order shown on screen.
        int a = saved.indexOf("Tickets"), b = saved.indexOf("Hotel"), c = saved.indexOf("Passport"), d = saved.indexOf("Bags");
        assertTrue(saved, a < b && b < c && c < d);
    }

    /** A priority scrolled and a repeat chosen, each then cancelled, leave the saved task as the labels show it. */
    @Test
    public void cancelledPriorityAndRepeatAreNotSaved() throws Exception {
        newTaskScreen();
        // Values are set in both priority pickers and a repeat is picked, but each dialog is
        // cancelled before the save.
        device.steps("text:task_title_et=Walk", "click:task_priority_layout", "set:add_numpicker_zimm_np=0",
                "set:add_numpicker_shuzi_np=4", "click:cancel", "click:task_repeat_layout", "click:duedate_pop_repeat_rl",
                "click:cancel", "click:save_tv");
        Tasksdao t = rows().get(0);
        assertEquals("B01", t.getTpPriority());
        assertEquals(0, t.getTpRepeat());
    }

    @Test
    public void blankTitleCannotBeSaved() throws Exception {
        newTaskScreen();
        // %20 stands for a space in the step strings, so the title is two spaces, which counts as
        // blank.
        device.steps("text:task_title_et=%20%20");
        assertFalse(device.find("save_tv").isEnabled());
        assertFalse(device.find("save_new_tv").isEnabled());
    }

    @Test
    public void createListFromTheEditorAndFileTheTaskInIt() throws Exception {
        newTaskScreen();
        device.steps("text:task_title_et=Pack", "click:task_list_layout");
        android.widget.ListView lists = (android.widget.ListView) device.find("status_pop_lv");
        // The last row of the list popup makes a new list; the name goes in send_name and button1
        // confirms it.
        device.steps("item:status_pop_lv:" + (lists.getCount() - 1), "text:send_name=Trip", "click:button1", "click:save_tv");
        Tasksdao list = null, task = null;
        for (Tasksdao t : rows()) {
            // The list row (isProject 1) and the task row are told apart by isProject.
            if (t.getTpIsProject() == 1) list = t; else task = t;
        }
        assertEquals("Trip", list.getTpTitle());
        // A task filed in a list is stored with isProject 2 and the list's key as its fk.
        assertEquals(2, task.getTpIsProject());
        assertEquals(list.getTpLocalPK(), task.getTpLocalFK());
    }

    @Test
    public void newListIsLockedForAFreeUserWhoJoinedOnALaterVersion() throws Exception {
        // With this stored version for a free user, choosing the new-list row opens the paywall
        // instead.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("_version_info", "5.2.0").commit();
        newTaskScreen();
        device.steps("click:task_list_layout");
        android.widget.ListView lists = (android.widget.ListView) device.find("status_pop_lv");
        device.steps("item:status_pop_lv:" + (lists.getCount() - 1));
        assertTrue(device.top() instanceof NewGoldActivity);
        // No list row may have been created.
        for (Tasksdao t : rows()) assertFalse(t.getTpIsProject() == 1);
    }

    /** Opens the stored task as a tap on it in a list does. */
    private TaskView editScreen(String localPk) {
        Intent it = new Intent(app, TaskView.class);
        it.putExtra("tpLocalPK", localPk);
        it.putExtra("update", 1);
        return Robolectric.buildActivity(TaskView.class, it).setup().get();
    }

    @Test
    public void editThenDeleteTask() throws Exception {
        newTaskScreen();
        device.steps("text:task_title_et=Call%20Ann", "click:save_tv");
        String pk = rows().get(0).getTpLocalPK();
        editScreen(pk);
        assertEquals("Call Ann", ((EditText) device.find("task_title_et")).getText().toString());
        device.steps("text:task_title_et=Call%20Bob", "click:save_tv");
        assertEquals("Call Bob", rows().get(0).getTpTitle());
        TaskView a = editScreen(pk);
        // Deleting only marks the row: rows() still returns it with isDelete 1, while
        // getAllTasks("", 1) returns nothing.
        device.steps("click:task_delete_rl", "click:ok");
        assertEquals(1, rows().get(0).getIsDelete());
        assertTrue(PlannerDb.getInstance(app).getAllTasks("", 1).isEmpty());
        assertTrue(a.isFinishing());
    }

    /** Adding a reminder to a stored task with a 09:30 alert starts the time picker at 09:30. */
    @Test
    public void addedReminderStartsAtTheStoredAlertTime() throws Exception {
        Tasksdao t = insert("Dentist", 0, "x1", today(), "B01");
        t.setTpAlert(1);
        // 9 × 3,600,000 + 30 × 60,000 = 34,200,000 ms after the stored day start, that is 09:30.
        t.setTpAlertTime(today() + 9 * 3600000L + 30 * 60000L);
        PlannerDb.getInstance(app).updateTasksAll(t, t.getTpLocalPK(), true);
        // The notification permission is granted before the screen opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        editScreen(t.getTpLocalPK());
        // Row 1 of the alert list adds a reminder, which opens the time picker that is checked
        // next.
        device.steps("item:task_alert_recycler:1");
        org.robolectric.shadows.ShadowTimePickerDialog picker =
                shadowOf((android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(9, picker.getHourOfDay());
        assertEquals(30, picker.getMinute());
    }

    /** Saves a task due tomorrow with the default reminder, fires its alarm and returns the notification. */
    private Notification remindedTask() throws Exception {
        newTaskScreen();
        device.steps("text:task_title_et=Water%20plants");
        addSubTask("Fern");
        device.steps("click:due_date_layout");
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        ((android.widget.DatePicker) device.find("datePicker")).updateDate(tomorrow.get(java.util.Calendar.YEAR),
                tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        device.steps("click:button1", "click:save_tv");
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Polls up to 100 times, 50 ms apart (about 5 s), for the alarm to be set.
        for (int i = 0; i < 100 && device.appAlarms().isEmpty(); i++) Thread.sleep(50);
        assertEquals(1, device.appAlarms().size());
        android.app.PendingIntent alarm = device.appAlarms().get(0).operation;
        // The alarm is removed before its intent is sent by hand, so later checks, such as the
        // snooze count, see only newly set alarms.
        am.cancel(alarm);
        alarm.send();
        device.settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Water plants", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return n;
    }

    @Test
    public void reminderAlarmNotifiesAndItsCompletedActionFinishesTheTask() throws Exception {
        Notification n = remindedTask();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Action 2 is the completed action: the task gets status 4, each subtask is marked done,
        // and the notification is removed.
        n.actions[2].actionIntent.send();
        device.settle();
        Tasksdao t = rows().get(0);
        assertEquals(4, t.getTpStatus());
        assertTrue(t.getSub_tasks(), t.getSub_tasks().contains("\"status\":true"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    private static final long DAY = 86400000L;

    /** Midnight UTC of today, as the task screens store a due day. */
    private static long today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return DateFormatHelper.getDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private Tasksdao insert(String title, int isProject, String fk, long due, String priority) {
        Tasksdao t = new Tasksdao();
        t.setTpTitle(title);
        t.setTpIsProject(isProject);
        t.setTpLocalFK(fk);
        t.setTpLocalPK(java.util.UUID.randomUUID().toString());
        t.setTpDueDate(due);
        t.setTpDueDateNo(due == 0 ? 0 : 1);
        t.setTpPriority(priority);
        t.setTpRecordDate(System.currentTimeMillis());
        PlannerDb.getInstance(app).insertTasks(t, true, false);
        return t;
    }

    /** Two tasks in the inbox and one in the list Home. */
    private Tasksdao threeTasksInTwoLists() {
        // The Home list gets a random key; Mop is filed under that key with isProject 2.
        Tasksdao home = insert("Home", 1, null, 0, null);
        insert("Zebra", 0, "x1", today(), "C01");
        insert("Apple", 0, "x2", today() + DAY, "A01");
        insert("Mop", 2, home.getTpLocalPK(), 0, "B01");
        return home;
    }

    @Test
    public void taskHomeCountsInboxTodayAndDueSoon() throws Exception {
        threeTasksInTwoLists();
        insert("Late", 0, "x3", today() - DAY, "B01");
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class)).setup().get();
        device.steps("click:navigation_task", "wait:500");
        // the three welcome tasks the first start adds are due today
        assertEquals("1/6", ((TextView) a.findViewById(R.id.inbox_num)).getText().toString());
        assertEquals("1/5", ((TextView) a.findViewById(R.id.today_num)).getText().toString());
        assertEquals("5", ((TextView) a.findViewById(R.id.due_num)).getText().toString());
    }

    /**
     * whichview 1 shows the inbox; 0 shows the list whose key ("tploaclpk") and title are passed.
     */
    private TaskListActivity listScreen(int whichView, Tasksdao list) {
        Intent it = new Intent(app, TaskListActivity.class);
        it.putExtra("whichview", whichView);
        if (list != null) {
            it.putExtra("tploaclpk", list.getTpLocalPK());
            it.putExtra("title", list.getTpTitle());
        }
        return Robolectric.buildActivity(TaskListActivity.class, it).setup().get();
    }

    /** Titles of the task rows on sort page n. */
    private static ArrayList<String> titles(TaskListActivity a, int page) {
        android.view.ViewGroup pager = a.findViewById(R.id.sort_tab_viewpager);
        // Page n is the pager's n-th child; only rows that contain a title view are collected.
        android.widget.ExpandableListView lv = pager.getChildAt(page).findViewById(R.id.task_lv);
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.taskitem_title_tv);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void browseInboxSortedByDueDateAndByPriorityAndAList() throws Exception {
        Tasksdao home = threeTasksInTwoLists();
        TaskListActivity inbox = listScreen(1, null);
        // Page 0 sorts by due day (Zebra today, Apple tomorrow), and page 1 sorts by priority
        // (Apple A01, Zebra C01).
        assertEquals(java.util.Arrays.asList("Zebra", "Apple"), titles(inbox, 0));
        assertEquals(java.util.Arrays.asList("Apple", "Zebra"), titles(inbox, 1));
        TaskListActivity list = listScreen(0, home);
        assertEquals(java.util.Arrays.asList("Mop"), titles(list, 0));
    }

    @Test
    public void completeTaskFromTheList() throws Exception {
        threeTasksInTwoLists();
        TaskListActivity inbox = listScreen(1, null);
        // The first completion control belongs to Zebra, the first inbox row by due day, so only
        // Zebra gets status 4.
        device.steps("click:taskitem_comp_rl");
        for (Tasksdao t : rows()) assertEquals(t.getTpTitle(), t.getTpTitle().equals("Zebra") ? 4 : 0, t.getTpStatus());
    }

    @Test
    public void toggleSubTaskFromTheList() throws Exception {
        Tasksdao t = insert("Pack", 0, "x1", today(), "B01");
        t.setSub_tasks("[{\"title\":\"Socks\",\"status\":false},{\"title\":\"Hat\",\"status\":false}]");
        PlannerDb.getInstance(app).updateTasksAll(t, t.getTpLocalPK(), true);
        listScreen(1, null);
        device.steps("click:completed_iv_layout");
        String subTasks = rows().get(0).getSub_tasks();
        // Either key order is accepted, so the check does not depend on the order in which the
        // keys are written.
        assertTrue(subTasks, subTasks.contains("{\"status\":true,\"title\":\"Socks\"}") || subTasks.contains("{\"title\":\"Socks\",\"status\":true}"));
        // Hat must stay undone.
        assertTrue(subTasks, subTasks.contains("false"));
    }

    @Test
    public void bulkDeleteTwoTasks() throws Exception {
        threeTasksInTwoLists();
        TaskListActivity inbox = listScreen(1, null);
        device.steps("click:toolbar_edit_tv", "item:task_lv:1", "item:task_lv:2");
        // Menu item 3 asks to delete the selected rows, and ok confirms it.
        shadowOf(inbox).clickMenuItem(3);
        device.settle();
        device.steps("click:ok");
        // Only the two inbox tasks (isProject 0) are marked deleted; the Home list and Mop, filed
        // in it, are not.
        for (Tasksdao t : rows()) assertEquals(t.getTpTitle(), t.getTpIsProject() == 0 ? 1 : 0, t.getIsDelete());
    }

    @Test
    public void snoozeSetsTheReminderAgainLater() throws Exception {
        Notification n = remindedTask();
        // Action 1 is the snooze action, which opens a list of delays; row 1 is chosen.
        n.actions[1].actionIntent.send();
        device.settle();
        long before = System.currentTimeMillis();
        device.steps("item:tasknotification_lv:1");
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, device.appAlarms().size());
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm again = device.appAlarms().get(0);
        // The new alarm must fall 30 minutes after the tap, within one minute, and carry the
        // shownotification action.
        assertTrue(again.getTriggerAtMs() >= before + 30 * 60 * 1000L && again.getTriggerAtMs() < before + 31 * 60 * 1000L);
        assertEquals("shownotification", shadowOf(again.operation).getSavedIntent().getAction());
    }
}
