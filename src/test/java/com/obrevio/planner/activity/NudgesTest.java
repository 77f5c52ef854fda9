/*
 * Walks a fresh install past onboarding, ages the stored account-skip time by four days, opens the
 * main screen five times and saves three tasks, then resumes the main screen so both nudges show.
 * The rate and register dialogs are picked out of every shown dialog, answered, and checked
 * through the three preference files they write. Calling both show methods again at the end must
 * show nothing once each nudge has been answered.
 */
package com.obrevio.planner.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.rate.AppRater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After new data, the rate nudge (a new user: 3 days, more than 5 opens, 3 items) and the register nudge (a day after the skip). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class NudgesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void rateAndRegisterAfterNewTask() throws Exception {
        device.launch();
        // Each step answers one onboarding screen in turn, so the order of the three ids matters.
        for (String s : new String[]{"click:continue_tv", "click:subs_cancel_iv", "click:not_allow_tv"}) device.step(s);
        // The package name plus "_preferences" is the name of the app's default shared preferences
        // file.
        SharedPreferences sp = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        SharedPreferences rater = app.getSharedPreferences("app_rater_new", Context.MODE_PRIVATE);
        SharedPreferences register = app.getSharedPreferences("app_register", Context.MODE_PRIVATE);
        // Four days pass after the account was skipped; the app is opened five more times.
        sp.edit().putLong("skip_account_time", sp.getLong("skip_account_time", 0) - 4 * 24 * 3600 * 1000L).commit();
        ActivityController<NewMainActivity> main = null;
        // Each build counts as one open; only the last controller is kept so it can be paused,
        // stopped and later restarted.
        for (int i = 0; i < 5; i++) main = Robolectric.buildActivity(NewMainActivity.class).setup();
        main.pause().stop();
        // Clearing the dialogs shown during the five opens lets the later search see only what the
        // resume shows.
        ShadowDialog.reset();

        // Three saved tasks give the three items the rate nudge waits for.
        for (int i = 0; i < 3; i++) {
            Intent it = new Intent(app, TaskView.class);
            Bundle b = new Bundle();
            b.putLong("startdate", System.currentTimeMillis());
            b.putInt("update", 0);
            it.putExtras(b);
            Robolectric.buildActivity(TaskView.class, it).setup();
            device.step("text:task_title_et=Call%20Ann");
            device.step("click:save_tv");
        }
        // Restarting and resuming the kept main screen is the moment the nudges are checked.
        main.restart().resume();
        device.settle();

        Dialog rate = null, sign = null;
        // The two dialogs are told apart by a view each one holds; if either never showed, its
        // variable stays null and the click below throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.rate_close_iv) != null) rate = d;
            if (d.findViewById(R.id.logo_iv) != null) sign = d;
        }
        // Closing the rating dialog the first time only puts it off for three days.
        rate.findViewById(R.id.rate_close_iv).performClick();
        assertFalse(rater.getBoolean("flag_show", true));
        assertTrue(rater.getLong("first_launch_time", 0) > 0);
        // The register dialog's button leads to the sign-in screen.
        ((AlertDialog) sign).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
        assertEquals(WelcomeActivity.class.getName(), device.top().getClass().getName());
        assertFalse(sp.getBoolean("skip_account", true));
        // Following the register button counts once in its own preferences file and clears
        // skip_account.
        assertEquals(1, register.getLong("register_count", 0));

        // With earlier dialogs cleared, zero shown after both calls proves the answers above stop
        // both nudges.
        ShadowDialog.reset();
        AppRater.showRateMe(main.get());
        AppRater.showRegisterDialog(main.get());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
