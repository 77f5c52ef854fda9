package com.obrevio.planner.purchase;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obrevio.planner.Device;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.TaskView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gates and the paywall for a new user who has bought nothing, started as the app starts
 * (fresh install through onboarding; billing answers BILLING_UNAVAILABLE, ads never fill).
 * The week view, list and note photo gates are tested in CalendarViewsTest, TaskJobsTest and NoteMediaTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class GatesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    @Before
    public void startAsNewUser() throws Exception {
        MyApplication.shoufei = 2;
        MyApplication.isShowBannerAds = true;
        device.launch();
        device.steps("click:continue_tv", "click:subs_cancel_iv", "click:allow_tv", "allow", "back");
        assertTrue(String.valueOf(device.top()), device.top() instanceof NewMainActivity
                || device.top() instanceof com.obrevio.planner.large.activity.MainActivity);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private void assertPaywallOnTop() {
        assertTrue(String.valueOf(device.top()), device.top() instanceof NewGoldActivity);
    }

    /** The start's purchase restore finds nothing, so the free state holds. */
    @Test
    public void startKeepsTheFreeState() {
        assertFalse(prefs().getBoolean("isgold", false));
        assertEquals(2, MyApplication.shoufei);
        assertTrue(com.obrevio.planner.helper.Utils.isLockFeatures(app, prefs()));
    }

    @Test
    public void repeatIsLockedInTheTaskEditor() throws Exception {
        Intent it = new Intent(app, TaskView.class);
        Bundle b = new Bundle();
        b.putLong("startdate", System.currentTimeMillis());
        b.putInt("update", 0);
        it.putExtras(b);
        Robolectric.buildActivity(TaskView.class, it).setup();
        assertEquals(View.VISIBLE, device.find("repeat_pro_layout").getVisibility());
        device.steps("click:task_repeat_layout");
        assertPaywallOnTop();
    }

    /** Export gate and paywall: the drawer's export opens the paywall, not the export; a purchase click with no billing service leaves the user free. */
    @Test
    public void exportOpensThePaywallAndAPurchaseClickStaysUnpaid() throws Exception {
        device.steps("click:toolbar_home_iv", "wait:1200", "click:export_rl");
        assertPaywallOnTop();
        device.steps("click:year_layout", "click:premium_bottom_upgrade_tv");
        assertPaywallOnTop();
        assertFalse(device.top().isFinishing());
        assertFalse(prefs().getBoolean("isgold", false));
        assertEquals(2, MyApplication.shoufei);
    }

    /** The banner is requested on the main screen; no ad fills, so the banner stays off. */
    @Test
    public void bannerWithNoFillStaysOff() {
        assertFalse(MyApplication.isShowBannerAds);
        assertFalse(MyApplication.isShowBanner);
        assertEquals(0, ((ViewGroup) device.find("adView")).getChildCount());
    }

    /** On a tablet: the export gate in the left list opens the tablet paywall; a purchase click stays unpaid. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletExportOpensThePaywallAndAPurchaseClickStaysUnpaid() throws Exception {
        device.steps("click:open_drawer_iv", "wait:1200", "item:tablet_left_lv:5");
        assertTrue(String.valueOf(device.top()), device.top() instanceof com.obrevio.planner.large.activity.NewGoldActivity);
        assertTrue(device.top().getWindow().isFloating()); // a dialog over the main screen, not a full screen
        device.steps("click:year_layout", "click:premium_bottom_upgrade_tv");
        assertFalse(device.top().isFinishing());
        assertFalse(prefs().getBoolean("isgold", false));
        assertEquals(2, MyApplication.shoufei);
    }
}
