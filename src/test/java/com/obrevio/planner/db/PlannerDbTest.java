/*
 * Exercises PlannerDb directly on Robolectric's database. It covers completing and reopening
 * tasks, repeat rollover, soft deletes, date-range queries and single-column setting updates. The
 * task helper inserts a row and reads it back by key, so the tests work with the stored form.
 * Dates are turned into stored values from yyyy-MM-dd strings by PlannerDbHelper.getNewDate.
 */
package com.obrevio.planner.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlannerDbTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private PlannerDb db;

    @Before
    public void setUp() {
        db = PlannerDb.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * isProject 1 makes a list and 2 a task inside the list named by fk; a null dueDate leaves the
     * task undated, and otherwise sets the due-date flag to 1.
     */
    private Tasksdao task(String pk, int isProject, String fk, String dueDate, int status) {
        Tasksdao t = new Tasksdao();
        t.setTpLocalPK(pk);
        t.setTpLocalFK(fk);
        t.setTpIsProject(isProject);
        t.setTpTitle(pk);
        t.setTpPriority("B01");
        t.setTpStatus(status);
        if (dueDate != null) {
            t.setTpDueDateNo(1);
            t.setTpDueDate(PlannerDbHelper.getNewDate(dueDate));
        }
        db.insertTasks(t, true, false);
        return db.getAllDueTaskById(pk).get(0);
    }

    private static ArrayList<String> keys(ArrayList<Tasksdao> tasks) {
        ArrayList<String> keys = new ArrayList<>();
        for (Tasksdao t : tasks) {
            keys.add(t.getTpLocalPK());
        }
        return keys;
    }

    @Test
    public void statusChangeCompletesAndReopensTasks() {
        Tasksdao plain = task("plain", 0, "x", "2024-03-05", 0);
        plain.setSub_tasks("[{\"status\":false,\"title\":\"a\"}]");
        // The subtask list is attached with an update, so completion can be seen to tick the
        // subtask as well.
        db.updateTasksAll(plain, "plain", false);

        // On an open task, statusChange sets status 4, sync status 1, and marks the subtask done.
        db.statusChange(db.getAllDueTaskById("plain").get(0), null);
        Tasksdao done = db.getAllDueTaskById("plain").get(0);
        assertEquals(4, done.getTpStatus());
        assertEquals(1, done.getSyncStatus());
        assertTrue(JSON.parseArray(done.getSub_tasks(), SubTaskDao.class).get(0).isStatus());

        db.statusChange(done, null);
        // Called again on the completed task, it reopens it to status 0.
        assertEquals(0, db.getAllDueTaskById("plain").get(0).getTpStatus());

        // Every 3 days (cycle is zero-based): the next open occurrence is added, this one ends.
        Tasksdao repeat = task("repeat", 0, "y", "2024-03-05", 0);
        repeat.setTpRepeat(1);
        repeat.setTpRepeatType(0);
        repeat.setTpRepeatCycle(2);
        db.updateTasksAll(repeat, "repeat", false);
        // Completing the 2024-03-05 occurrence adds an open one due 2024-03-08 (5 + 3) that keeps
        // the repeat, while the completed row loses its repeat flag.
        db.statusChange(db.getAllDueTaskById("repeat").get(0), null);

        Tasksdao finished = db.getAllDueTaskById("repeat").get(0);
        assertEquals(4, finished.getTpStatus());
        assertEquals(0, finished.getTpRepeat());
        ArrayList<Tasksdao> next = db.getTodayTasks("", PlannerDbHelper.getNewDate("2024-03-08"), false, 1);
        assertEquals(1, next.size());
        assertEquals(0, next.get(0).getTpStatus());
        assertEquals(1, next.get(0).getTpRepeat());
    }

    @Test
    public void deletesAreSoftAndListsTakeTheirTasks() {
        task("list", 1, null, null, 0);
        task("inList", 2, "list", null, 0);
        task("inbox", 0, "z", null, 0);
        assertEquals(1, db.getAllProjects("").size());
        // The list is the one project, and its num of 1 counts the task inside it.
        assertEquals(1, db.getAllProjects("").get(0).getNum());

        db.updateDeleteTask(db.getAllDueTaskById("list").get(0), true);
        assertTrue(db.getAllProjects("").isEmpty());
        assertTrue(db.getAllProjectTasksByYear("list", 1).isEmpty());
        // Deleting the list hides it from project queries and hides its task from list queries, so
        // getAllTasks returns only the inbox task.
        assertEquals(1, db.getAllTasks("", 1).size());
        // Deleted rows stay for the sync, flagged.
        int deleted = 0;
        for (Tasksdao t : db.getAllTasksReal("")) {
            deleted += t.getIsDelete();
        }
        // getAllTasksReal still returns deleted rows; their flags add up to 2, the list and its
        // task.
        assertEquals(2, deleted);

        Notesdao note = new Notesdao();
        note.setLocalPK("n1");
        note.setIsDelete(0);
        note.setContent("<h0><b>T</b></h0>body");
        note.setDate(PlannerDbHelper.getNewDate("2024-03-05"));
        db.insertNotes(note, true);
        // The note's title is the leading h0 block of its content, markup included.
        assertEquals("<h0><b>T</b></h0>", db.getNotesById("n1").get(0).getTitle());
        db.updateDeleteNote(note, true);
        assertTrue(db.getNotesById("n1").isEmpty());
        assertTrue(db.getTodayNotes("", PlannerDbHelper.getNewDate("2024-03-05")).isEmpty());
        // A deleted note is gone from the id and day queries, but getAllNotesReal still returns
        // it.
        assertEquals(1, db.getAllNotesReal("").size());
    }

    @Test
    public void dayAndWeekQueriesGoByDueDay() {
        task("mon", 0, "a", "2024-03-04", 0);
        task("sun", 0, "b", "2024-03-10", 4);
        task("nextMon", 0, "c", "2024-03-11", 0);
        task("overdue", 0, "d", "2024-03-01", 0);
        task("overdueDone", 0, "e", "2024-03-01", 4);
        task("noDate", 0, "f", null, 0);

        ArrayList<String> week = keys(db.getWeekTasksNew("2024-03-04", 1, ""));
        // The week from Monday 2024-03-04 to Sunday 2024-03-10 holds mon and the completed sun
        // when the flag is 1; with the flag at 0 it holds one task.
        assertEquals(2, week.size());
        assertTrue(week.contains("mon") && week.contains("sun"));
        assertEquals(1, db.getWeekTasksNew("2024-03-04", 0, "").size());

        long sunday = PlannerDbHelper.getNewDate("2024-03-10");
        // Without the overdue flag, only tasks due that Sunday are returned.
        assertEquals("[sun]", keys(db.getTodayTasks("", sunday, false, 1)).toString());
        ArrayList<String> today = keys(db.getTodayTasks("", sunday, true, 1));
        assertEquals(3, today.size());
        // With the flag on, open tasks due earlier (mon and overdue) are added, while the
        // completed overdueDone is not.
        assertTrue(today.contains("overdue") && today.contains("mon") && !today.contains("overdueDone"));

        ArrayList<String> month = keys(db.getSmallMonthTasksByDate("2024-03-01", "2024-03-10", ""));
        // The range from the 1st to the 10th returns the four dated tasks inside it, whatever
        // their status.
        assertEquals(4, month.size());
        assertTrue(!month.contains("nextMon") && !month.contains("noDate"));
    }

    @Test
    public void settingUpdateWritesOnlyItsColumn() {
        Settingsdao first = db.getAllSetting().get(0);
        // The database starts with a settings row whose task priority is B01.
        assertEquals("B01", first.gettPriority());

        Settingsdao update = new Settingsdao();
        update.settOrderBy(2);
        // Each update takes the row id as a string and writes only its own column from the shared
        // object.
        db.updateSettingOrderBy(update, "" + first.getSettings_id());
        update.setgTimeZone("Asia/Tokyo");
        db.updateSettingDefTimeZone(update, "" + first.getSettings_id());

        Settingsdao stored = db.getAllSetting().get(0);
        assertEquals(2, (int) stored.gettOrderBy());
        assertEquals("Asia/Tokyo", stored.getgTimeZone());
        // Columns no update named keep their values: priority B01 and show-completed 1.
        assertEquals("B01", stored.gettPriority());
        assertEquals(1, (int) stored.gettShowCompleted());
    }
}
