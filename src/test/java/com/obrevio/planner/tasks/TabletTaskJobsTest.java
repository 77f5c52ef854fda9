/*
 * Seeds the task table directly with a list, a task filed in that list, one inbox task due
 * tomorrow and one overdue task. It then starts the tablet main screen, taps its tasks entry and
 * checks the inbox, today and due counters.
 */
package com.obrevio.planner.tasks;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.large.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

/** The task home on a tablet: the tasks entry of the main screen's drawer opens TasksFragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class TabletTaskJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A list row (isProject 1) uses fk as its own primary key, so any task given the same fk
     * belongs to it; every other row gets a random key. A due value of 0 stores dueDateNo 0, and
     * any other value stores 1.
     */
    private void insert(String title, int isProject, String fk, long due) {
        Tasksdao t = new Tasksdao();
        t.setTpTitle(title);
        t.setTpIsProject(isProject);
        t.setTpLocalFK(fk);
        t.setTpLocalPK(isProject == 1 ? fk : UUID.randomUUID().toString());
        t.setTpDueDate(due);
        t.setTpDueDateNo(due == 0 ? 0 : 1);
        t.setTpRecordDate(System.currentTimeMillis());
        PlannerDb.getInstance(app).insertTasks(t, true, false);
    }

    @Test
    public void taskHomeCountsInboxTodayAndDueSoon() throws Exception {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, and getDate is called here with a 1-based month, hence the +
        // 1.
        long today = DateFormatHelper.getDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        insert("Home", 1, "home", 0);
        // Mop has isProject 2 and fk "home", so it is filed in the Home list, and it was due
        // yesterday.
        insert("Mop", 2, "home", today - 86400000L);
        insert("Apple", 0, "x1", today + 86400000L);
        insert("Late", 0, "x2", today - 86400000L);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));
        device.step("click:task_layout");
        device.step("wait:500");
        // the first start adds three welcome tasks due today; Mop sits in a list, so only the today count has it
        assertEquals("1/5", ((TextView) device.find("inbox_num")).getText().toString());
        assertEquals("2/5", ((TextView) device.find("today_num")).getText().toString());
        assertEquals("4", ((TextView) device.find("due_num")).getText().toString());
    }
}
