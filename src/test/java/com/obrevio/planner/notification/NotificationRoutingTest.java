package com.obrevio.planner.notification;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped task notification opens the main screen on that task, or the welcome screen when signed out; a task
 *  reminder rings with the tone and vibrate of the task notification settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRoutingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tap() {
        Intent tapped = new Intent(app, NotificationActivity.class).putExtra("type", 1).putExtra("TpLocalPK", "task-7");
        Activity trampoline = Robolectric.buildActivity(NotificationActivity.class, tapped).setup().get();
        assertTrue(trampoline.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void taskNotificationRoutes() {
        assertEquals(WelcomeActivity.class.getName(), tap().getComponent().getClassName());

        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("skip_account", true).commit();
        Intent main = tap();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("whichview", -1));
        assertEquals(2, main.getIntExtra("alarmhowtoin", 0));
        assertEquals("task-7", main.getStringExtra("tpLocalPk"));
    }

    /** Fires the task's reminder at the receiver and returns the channel of the notification it shows. */
    private NotificationChannel remind(BroadcastReceiver receiver) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        receiver.onReceive(app, new Intent("shownotification").putExtra("tpLocalPk", "task-7").putExtra("tpTitle", "Water plants"));
        return nm.getNotificationChannel(shadowOf(nm).getAllNotifications().get(0).getChannelId());
    }

    /** A tone set in the task notification settings, and vibration turned on there later, reach the reminders of both task receivers. */
    @Test
    public void reminderRingsWithTheChosenToneAndVibrate() {
        Tasksdao task = new Tasksdao();
        task.setTpLocalPK("task-7");
        task.setTpTitle("Water plants");
        task.setUserID("");
        PlannerDb.getInstance(app).insertTasks(task, true, false);
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("tone", "content://media/internal/audio/media/12").putBoolean("vibrate", false).commit();
        NotificationChannel channel = remind(new AlamrReceiver());
        assertEquals("content://media/internal/audio/media/12", channel.getSound().toString());
        assertFalse(channel.shouldVibrate());
        remind(new AlarmReceiver());

        prefs.edit().putBoolean("vibrate", true).commit();
        assertArrayEquals(new long[]{0, 100, 200, 300}, remind(new AlamrReceiver()).getVibrationPattern());
        assertArrayEquals(new long[]{100, 200, 300, 400}, remind(new AlarmReceiver()).getVibrationPattern());
    }

    /**
     * A task completed from its notification signals the main screen, whose receiver for the action is registered at
     * run time: Android hands a broadcast that names a component to that component alone (Robolectric to any match).
     */
    @Test
    public void taskCompletionSignalsTheMainScreen() {
        Robolectric.buildService(TaskCompletedService.class, new Intent(app, TaskCompletedService.class).putExtra("tplocalpk", "task-7")).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent refresh = sent.get(sent.size() - 1);
        assertEquals("syncMainActivity", refresh.getAction());
        assertNull(refresh.getComponent());
    }
}
