package com.obrevio.planner.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Holiday sale and trial reminder notifications: the alarms the services set, the notification, its tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleAndTrialNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The alarms set for the receiver. */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (a.operation != null && receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) found.add(a);
        return found;
    }

    /** Taps the newest notification and follows the trampoline; returns the class it opens. */
    private String tap(Notification n) throws Exception {
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        Intent top = stack[stack.length - 1];
        assertEquals(NotificationActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(0, top.getIntExtra("type", -1));
        Activity trampoline = Robolectric.buildActivity(NotificationActivity.class, top).setup().get();
        assertTrue(trampoline.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private Notification only() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** On a phone: the subscription offer's reminder box with the unpaid store sets nothing; after a trial start the reminder comes a day later. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
    public void trialReminder() throws Exception {
        device.launch();
        device.step("click:continue_tv");
        assertTrue(device.top() instanceof SubscriptionActivity);
        // the offer picks one of its two plans at random; only plan B (type 1) shows the reminder box
        if (device.top().getIntent().getIntExtra("type", 0) == 1) device.step("click:free_trial_remind");
        device.step("click:continue_tv");
        assertFalse(prefs().getBoolean("free_trial_remind", false));
        assertEquals(0, alarms(PurchaseAlarmReceiver.class).size());
        device.step("click:subs_cancel_iv");
        device.step("click:not_allow_tv");

        // What the offer's purchase path writes for a started trial, then the service it starts.
        long start = System.currentTimeMillis();
        prefs().edit().putBoolean("free_trial_remind", true).putLong("free_trial_time", start).commit();
        Robolectric.buildService(PurchaseNotificationService.class).create().startCommand(0, 1);
        assertEquals(1, alarms(PurchaseAlarmReceiver.class).size());
        ShadowAlarmManager.ScheduledAlarm reminder = alarms(PurchaseAlarmReceiver.class).get(0);
        assertEquals(start + 24 * 3600 * 1000L, reminder.getTriggerAtMs());

        reminder.operation.send();
        device.settle();
        Notification n = only();
        assertEquals(app.getString(R.string.free_trial_reminder), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertFalse(prefs().getBoolean("free_trial_remind", true));
        assertEquals(NewMainActivity.class.getName(), tap(n));
        assertFalse(prefs().getBoolean("isgold", false));
    }

    /** On a tablet: the sale days are past, so the service sets no alarm; the new-year alarm's broadcast posts its notification once. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void holidaySale() throws Exception {
        prefs().edit().putBoolean("skip_account", true).commit();
        Robolectric.buildService(ChristmasNotificationService.class).create().startCommand(0, 1);
        assertEquals(0, alarms(ChristmasAlarmReceiver.class).size());

        Intent fired = new Intent(app, ChristmasAlarmReceiver.class).setAction("show_christmas_notification").putExtra("isType", 1);
        PendingIntent.getBroadcast(app, 2022122700, fired, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).send();
        device.settle();
        Notification n = only();
        assertEquals(app.getString(R.string.new_year_notification_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertFalse(prefs().getBoolean("show_new_year_notification", true));
        assertEquals(com.obrevio.planner.large.activity.MainActivity.class.getName(), tap(n));
    }
}
