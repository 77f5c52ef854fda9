/*
 * Drives CreateOrSignActivity under Robolectric against a live Parse server. Each test opens the
 * screen with an "iscreate" extra, fills its fields, clicks the sign button, then drains the main
 * looper until the asynchronous Parse call has finished the screen, signed someone in or shown a
 * toast. The first test reuses one random email across a sign-up, a wrong-password sign-in and a
 * right one, so its steps depend on that order. The second test never reaches the server and only
 * checks which fields enable the sign button.
 */
package com.obrevio.planner.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.CreateOrSignActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating an account and signing in, against the local Parse server (server/parse-server.sh start). */
@RunWith(RobolectricTestRunner.class)
public class CreateOrSignActivityTest {

    /**
     * Polls for up to 30 seconds, idling the main looper each round so Parse callbacks posted to
     * it run. A timeout returns quietly, so the caller's next assertion is what fails. The last
     * idle runs whatever the final round posted.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tests pass 1 to open the create-account form and 0 for sign-in; setup() takes the
     * activity through create, start and resume, so its views exist when it returns.
     */
    private static CreateOrSignActivity open(int create) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrSignActivity.class).putExtra("iscreate", create);
        ActivityController<CreateOrSignActivity> c = Robolectric.buildActivity(CreateOrSignActivity.class, intent).setup();
        return c.get();
    }

    /**
     * The name field is filled only when the layout has one, so one helper serves both the create
     * and the sign-in form.
     */
    private static void submit(CreateOrSignActivity a, String email, String password) {
        EditText name = a.findViewById(R.id.name_et);
        if (name != null) name.setText("Ann");
        ((EditText) a.findViewById(R.id.email_et)).setText(email);
        ((EditText) a.findViewById(R.id.password_et)).setText(password);
        a.findViewById(R.id.sign_tv).performClick();
    }

    @Test
    public void signUpThenSignInWithWrongAndRightPassword() throws Exception {
        // Eight random hex characters keep the email unique, so the sign-up never meets an account
        // left on the server by an earlier run.
        String email = "ann-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        CreateOrSignActivity create = open(1);
        submit(create, email, "secret-1");
        waitUntil(create::isFinishing);
        assertNotNull(ParseUser.getCurrentUser());
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Signing out first lets the null check below show that the wrong password signed nobody
        // in.
        ParseUser.logOut();
        CreateOrSignActivity wrong = open(0);
        submit(wrong, email, "not-the-password");
        // A refused sign-in leaves the screen open, so the test waits for the toast instead of
        // finishing.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(ParseUser.getCurrentUser());
        assertEquals("Invalid username/password.", ShadowToast.getTextOfLatestToast());

        CreateOrSignActivity right = open(0);
        submit(right, email, "secret-1");
        waitUntil(() -> ParseUser.getCurrentUser() != null);
        assertTrue(ParseUser.getCurrentUser().isAuthenticated());
    }

    /** Switching from sign-in to create-account with email and password typed asks for the name first. */
    @Test
    public void switchingToCreateAccountAsksForTheName() {
        CreateOrSignActivity a = open(0);
        ((EditText) a.findViewById(R.id.email_et)).setText("ann@example.com");
        ((EditText) a.findViewById(R.id.password_et)).setText("secret-1");
        assertTrue(a.findViewById(R.id.sign_tv).isEnabled());

        a.findViewById(R.id.create_tv).performClick();
        assertFalse(a.findViewById(R.id.sign_tv).isEnabled());
        ((EditText) a.findViewById(R.id.name_et)).setText("Ann");
        assertTrue(a.findViewById(R.id.sign_tv).isEnabled());
    }
}
