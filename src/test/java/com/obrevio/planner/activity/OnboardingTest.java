/*
 * Drives the app's first start the way the system would: SplashActivity is built, then each screen
 * it asks for is built from the intent it started, through the push, offer and calendar-permission
 * screens to the main screen. next() idles the main looper and takes the newest started intent
 * aimed at this app, so every step must start its activity before next() is called. The tests
 * cover denying and granting calendar access on phone and tablet layouts, the guide shown after an
 * earlier skip, leaving through QuitActivity on back, and starting the main screen under Android
 * 14's receiver export check.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.obrevio.planner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fresh install goes through the onboarding screens to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity the app asked for last, as the system does. */
    @SuppressWarnings("unchecked")
    private Activity next() throws Exception {
        // Idling first runs any startActivity the click or create posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Intents with no component or for another package are skipped; if none is left, the null
        // return makes this loop throw.
        while (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))
            intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Passing the started intent keeps its extras, which the tests read back through
        // getIntent().
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Shared by the permission tests: each screen is checked by class before its button is
     * clicked, so a wrong route fails at the first step that differs.
     */
    private Activity toCalendarPermission() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity push = next();
        assertEquals(PushSubscriptionActivity.class, push.getClass());
        push.findViewById(R.id.continue_tv).performClick();
        Activity subscription = next();
        assertEquals(SubscriptionActivity.class, subscription.getClass());
        subscription.findViewById(R.id.subs_cancel_iv).performClick();
        Activity check = next();
        assertEquals(CheckCalendarPermissionActivity.class, check.getClass());
        return check;
    }

    @Test
    public void phoneNotAllowReachesNewMain() throws Exception {
        Activity check = toCalendarPermission();
        check.findViewById(R.id.not_allow_tv).performClick();
        Activity main = next();
        assertEquals(NewMainActivity.class, main.getClass());
        // Denying calendar access reaches the main screen with calendar_allow false and records
        // skip_account true.
        assertFalse(main.getIntent().getBooleanExtra("calendar_allow", true));
        SharedPreferences sp = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("skip_account", false));
        // The next start goes straight to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(NewMainActivity.class, next().getClass());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletAllowReachesLargeMain() throws Exception {
        Activity check = toCalendarPermission();
        check.findViewById(R.id.allow_tv).performClick();
        // Robolectric only records the request, so the test grants the permission and delivers the
        // result itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(check).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        check.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity main = next();
        // The xlarge landscape qualifiers send the granted path to the large-screen MainActivity
        // instead of NewMainActivity.
        assertEquals(com.obrevio.planner.large.activity.MainActivity.class, main.getClass());
        assertTrue(main.getIntent().getBooleanExtra("calendar_allow", false));
    }

    /** An account skipped before this version's offer sees the guide, then the offer (unpaid). */
    @Test
    public void upgradeGuideLeadsToOffer() throws Exception {
        // Setting skip_account before the splash starts is what routes this start through
        // GuideActivity.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("skip_account", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity guide = next();
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.continue_tv).performClick();
        Activity offer = next();
        assertEquals(SubscriptionActivity.class, offer.getClass());
        // fromType 1 marks the offer opened from the guide; the cancel then continues to the
        // calendar permission screen.
        assertEquals(1, offer.getIntent().getIntExtra("fromType", 0));
        offer.findViewById(R.id.subs_cancel_iv).performClick();
        assertEquals(CheckCalendarPermissionActivity.class, next().getClass());
    }

    /** Back on the main screen leaves through QuitActivity in a cleared task. */
    @Test
    public void backOnMainQuits() throws Exception {
        Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The key is delivered straight to onKeyDown, so no view needs focus for back to be
        // handled.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Intent quit = shadowOf(app).getNextStartedActivity();
        assertEquals(QuitActivity.class.getName(), quit.getComponent().getClassName());
        // The mask test passes only when FLAG_ACTIVITY_CLEAR_TASK is among the intent's flags.
        assertTrue((quit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // QuitActivity is expected to finish during create alone.
        assertTrue(Robolectric.buildActivity(QuitActivity.class, quit).create().get().isFinishing());
    }

    /**
     * The main screen starts where Android 14's rule for receivers registered at run time holds:
     * Robolectric checks it only when asked.
     */
    @Test
    public void mainStartsUnderTheReceiverExportRule() throws Exception {
        // The property turns the check on only for this test; the finally block clears it even
        // when an assertion fails.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(main.isFinishing());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }
}
