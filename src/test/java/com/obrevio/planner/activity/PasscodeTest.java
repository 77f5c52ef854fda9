/*
 * Drives the passcode screens end to end with Robolectric. A code set in SettingPasscodeActivity
 * is saved to the default shared preferences, and the next SplashActivity start is then locked
 * until the matching code is typed. The type helper only sets the text of the passedit field, and
 * each screen reacts as the text changes. Started activities are popped in order from the
 * application's shadow queue, and follow builds whichever one comes next. The second test seeds a
 * stored code and then walks change (old code, new code, confirm) and turn-off from the general
 * settings.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.EditText;

import com.obrevio.planner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A passcode set in the settings locks the next start until the right code is typed; change and off. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    /**
     * The application whose shadow records each started activity; both tests read started intents
     * and open preferences through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * No button is pressed: the passcode screens act on the field's contents as soon as they are
     * set.
     */
    private static void type(Activity a, String code) {
        ((EditText) a.findViewById(R.id.passedit)).setText(code);
    }

    @Test
    public void setThenUnlockAtStart() {
        // With which = 1 the screen takes a new code: the first type enters 1234, the second
        // confirms it, and then the screen finishes.
        Activity set = Robolectric.buildActivity(SettingPasscodeActivity.class,
                new Intent(app, SettingPasscodeActivity.class).putExtra("which", 1)).setup().get();
        type(set, "1234");
        type(set, "1234");
        assertTrue(set.isFinishing());
        // The default shared preferences file, named after the package plus _preferences, is where
        // the passcode flag and code are stored.
        SharedPreferences sp = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("setpasscode", false));
        // What the onboarding leaves behind.
        sp.edit().putBoolean("skip_account", true).putBoolean("user_check_new_subscription", true).commit();

        // With the passcode flag on, starting the splash is expected to queue
        // SettingPasscodeActivity as the lock.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the work the splash posted to the main thread, so its routing intent is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent locked = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingPasscodeActivity.class.getName(), locked.getComponent().getClassName());
        // Built from the splash's own intent, the screen gets the extras that put it in unlock
        // mode.
        Activity unlock = Robolectric.buildActivity(SettingPasscodeActivity.class, locked).setup().get();
        type(unlock, "4321");
        // The wrong code 4321 neither finishes the lock nor starts another screen.
        assertFalse(unlock.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        type(unlock, "1234");
        // The stored code 1234 finishes the lock and queues the next screen.
        assertTrue(unlock.isFinishing());
        // The interface tour comes once, its skip leads to the main screen.
        Activity tour = follow();
        // The test set skip_account and user_check_new_subscription but not
        // user_check_new_interface, and the unlock leads to the interface tour.
        assertEquals(UserCheckInterfaceActivity.class, tour.getClass());
        tour.findViewById(R.id.guide_skip_tv).performClick();
        assertTrue(sp.getBoolean("user_check_new_interface", false));
        // Skipping records the tour as seen in user_check_new_interface and starts
        // NewMainActivity.
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Pops the next started intent and builds its activity by class name, so each step runs
     * whatever screen the previous one chose; a class that cannot be found fails the test as an
     * AssertionError.
     */
    private Activity follow() {
        Intent next = shadowOf(app).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity host, int container, String key) {
        // Runs a preference's click listener directly, as a tap would; the key must name a
        // preference in the PreferenceFragment inside container.
        Preference p = ((PreferenceFragment) host.getFragmentManager().findFragmentById(container)).findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    /** From the general settings a set passcode is changed (after the old one), then turned off. */
    @Test
    public void changeThenTurnOff() {
        SharedPreferences sp = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Seeds stored code 1234 with the lock on, so the passcode row leads to the change screen.
        sp.edit().putString("apk_password", "1234").putBoolean("setpasscode", true).commit();
        // which = 0 makes SettingPreference show the general page.
        Activity general = Robolectric.buildActivity(SettingPreference.class,
                new Intent(app, SettingPreference.class).putExtra("which", 0)).setup().get();
        click(general, R.id.setting_fl, "passcode");
        Activity change = follow();
        assertEquals(ChangePasscodeActivity.class, change.getClass());

        click(change, R.id.setting_fl, "changepasscode");
        Activity enter = follow();
        type(enter, "0000");
        type(enter, "5678");
        type(enter, "5678");
        // The wrong old code 0000 makes the following 5678 pair change nothing, so 1234 is still
        // stored.
        assertEquals("1234", sp.getString("apk_password", ""));
        type(enter, "1234");
        type(enter, "5678");
        type(enter, "5678");
        assertTrue(enter.isFinishing());
        // With the right old code first, 5678 typed twice replaces it and closes the entry screen.
        assertEquals("5678", sp.getString("apk_password", ""));

        // The change screen is still open, so its turnoff row can be clicked after the entry
        // screen finished.
        click(change, R.id.setting_fl, "turnoff");
        Activity off = follow();
        type(off, "5678");
        assertTrue(off.isFinishing());
        // Typing the current code 5678 once finishes the screen and clears setpasscode.
        assertFalse(sp.getBoolean("setpasscode", true));
    }
}
