package com.obrevio.planner.notification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped task notification opens the main screen on that task, or the welcome screen when signed out. */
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
