/*
 * Opens the main screen twice under Robolectric: the first start must show the ad-consent choice,
 * whose second item leaves non-personalized ads, and a second start after the dialog record is
 * cleared must show no dialog, because the answer was kept.
 */
package com.obrevio.planner.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen asks for ad consent once (location unknown counts as EEA) and keeps the answer. */
@RunWith(RobolectricTestRunner.class)
public class AdConsentTest {
    @Test
    public void askedOnceAndAnswerKept() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NewMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        ListView options = form.getListView();
        // Position 1 in the consent list is the non-personalized choice, which the assertion below
        // confirms through ConsentInformation.
        options.performItemClick(options.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        // Clearing the recorded dialogs makes the null check below prove that the second start
        // showed nothing.
        ShadowDialog.reset();
        Robolectric.buildActivity(NewMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
