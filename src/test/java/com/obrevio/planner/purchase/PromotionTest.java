package com.obrevio.planner.purchase;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.obrevio.planner.Device;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.large.activity.PromotionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The paywall from the settings, the holiday promotion and the renewal prompts, from the app's start for a new
 * user who has bought nothing (the store answers unpaid and refuses a purchase).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class PromotionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private void assertUnpaid() {
        assertFalse(prefs().getBoolean("isgold", false));
        assertEquals(2, MyApplication.shoufei);
    }

    @After
    public void saleOver() {
        MyApplication.isChristmasDay = false;
        System.clearProperty("host.offline");
    }

    private void toMain() throws Exception {
        device.launch();
        device.steps("click:continue_tv", "click:subs_cancel_iv", "click:allow_tv", "allow", "back");
    }

    /** The tablet asks for ad consent once per install (the consent stand-in keeps the answer). */
    private void answerConsentIfAsked() throws Exception {
        try {
            device.steps("clicktext:No,%20see%20ads%20that%20are%20less%20relevant");
        } catch (IllegalArgumentException alreadyAnswered) {
            // asked in an earlier start
        }
    }

    /** On a tablet: the settings' upgrade row opens the paywall with its plans; a plan chosen and bought stays unpaid. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletPaywallFromSettings() throws Exception {
        toMain();
        answerConsentIfAsked();
        device.steps("click:open_drawer_iv", "wait:1200",
                "item:tablet_left_lv:6", "wait:1200", "click:upgrade_layout");
        assertTrue(String.valueOf(device.top()), device.top() instanceof com.obrevio.planner.large.activity.NewGoldActivity);
        assertTrue(device.find("gold_layout").isShown());
        assertTrue(device.find("year_layout").isSelected());
        device.steps("click:one_month_layout", "click:premium_bottom_upgrade_tv");
        assertTrue(device.find("one_month_layout").isSelected());
        assertFalse(device.find("year_layout").isSelected());
        assertFalse(device.top().isFinishing());
        assertUnpaid();
    }

    /** On a tablet: in the holiday sale the next start shows the sale dialog, and the gift opens the promotion; buying from either stays unpaid. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void holidayPromotion() throws Exception {
        // What the start's holiday check stored while the sale ran; offline, the device keeps it.
        prefs().edit().putBoolean("isChristmasDay", true).commit();
        System.setProperty("host.offline", "true");
        toMain();
        device.launch();
        assertTrue(String.valueOf(device.top()), device.top() instanceof com.obrevio.planner.large.activity.MainActivity);
        device.steps("wait:300");
        Dialog sale = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.buy) != null) sale = d;
        sale.findViewById(R.id.buy).performClick();
        assertTrue(sale.isShowing());
        sale.findViewById(R.id.cancel_iv).performClick();
        device.settle();
        assertFalse(prefs().getBoolean("show_christmas_pop", true));
        assertUnpaid();

        device.find("festival_iv").performClick();
        device.settle();
        assertTrue(String.valueOf(device.top()), device.top() instanceof PromotionActivity);
        device.steps("click:promotion_buy");
        assertTrue(device.top() instanceof PromotionActivity);
        assertUnpaid();
        device.steps("click:promotion_back_layout");
        assertTrue(device.top() instanceof com.obrevio.planner.large.activity.MainActivity);
    }

    /**
     * The store (Play billing) reports nothing bought: a new user gets no prompt, and at the next start a
     * lapsed subscription gets the renewal prompt, whose button opens the paywall; buying there stays unpaid.
     */
    @Test
    public void renewalPrompt() throws Exception {
        toMain();
        device.steps("wait:1200");
        assertTrue(device.top() instanceof NewMainActivity);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertUnpaid();

        prefs().edit().putLong("purchase", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        device.launch();
        // The store answers on the billing client's own thread: the prompt comes when it has, however loaded the machine.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            device.steps("wait:200");
        }
        AlertDialog renew = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(renew.isShowing());
        renew.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
        assertTrue(String.valueOf(device.top()), device.top() instanceof NewGoldActivity);
        assertEquals(6, device.top().getIntent().getIntExtra("from", -1));
        device.steps("click:premium_bottom_upgrade_tv");
        assertTrue(device.top() instanceof NewGoldActivity);
        assertUnpaid();
    }

    /**
     * On a tablet: the store reports nothing bought, so at the next start a lapsed subscription gets the renewal
     * prompt; "remind me next time" leaves the user free, with no paywall.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletRenewalPromptPutOff() throws Exception {
        toMain();
        answerConsentIfAsked();
        prefs().edit().putLong("purchase", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        device.launch();
        // The store answers on the billing client's own thread: the prompt comes when it has, however loaded the machine.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            device.steps("wait:200");
        }
        assertTrue(String.valueOf(device.top()), device.top() instanceof com.obrevio.planner.large.activity.MainActivity);
        AlertDialog renew = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(renew.isShowing());
        renew.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        device.settle();
        assertFalse(renew.isShowing());
        assertTrue(device.top() instanceof com.obrevio.planner.large.activity.MainActivity);
        assertEquals(2, MyApplication.vipStatus);
        assertUnpaid();
    }
}
