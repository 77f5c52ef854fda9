/*
 * Runs account flows end to end against a Parse server: signing in, renaming the profile, signing
 * out, skipping the account, deleting the account and meeting an expired session. Most tests first
 * make their own account with a random email and userID through newAccount. They then put the
 * device in the needed state by writing userID, hassingin and servertype to the default
 * preferences, sometimes also logging the Parse user in, and drive the screens by clicking views
 * and dialog buttons. Server calls finish off the main thread, so waitUntil idles the main looper
 * until a condition holds. Results are checked on the server with queries and on the device
 * through PlannerDb, preferences and the next started activity.
 */
package com.obrevio.planner.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.CreateOrSignActivity;
import com.obrevio.planner.activity.DeleteAccountActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.UserInfoActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.table.PlannerData;
import com.obrevio.planner.table.PlannerLeaveReason;
import com.obrevio.planner.table.PlannerPomodoro;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts against the local Parse server (server/parse-server.sh start). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Idles the main looper until done holds, for up to 30 s of the server's time. */
    static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, so the loop gives up after 30000 ms even if done never
        // holds, and the caller then gets false.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Callbacks posted to the main looper run only when it is idled; the 20 ms sleep gives
            // background server work time to post them between idles.
            Thread.sleep(20);
        }
        // One last idle runs anything posted just as the condition became true, so the state the
        // caller checks next is settled.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Signs a new account up on the server and returns its userID; the device stays signed out. */
    private static String newAccount(String email) throws Exception {
        // A random userID keeps each account apart, so repeated runs against the same server do
        // not collide.
        String uid = UUID.randomUUID().toString();
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret-1");
        user.put("userID", uid);
        user.put("serverType", "Parse");
        user.put("showName", "Ann");
        user.put("showEmail", email);
        user.signUp();
        // Logging out keeps the account on the server but leaves the device with no current user,
        // the signed-out state the callers start from.
        ParseUser.logOut();
        return uid;
    }

    @Test
    public void signInLinksTheTasksMadeSignedOutToTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first 8 characters of a random UUID give each run its own address, which signUp
        // needs to be unused.
        String email = "bea-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String uid = newAccount(email);
        PlannerDb db = PlannerDb.getInstance(app);
        Tasksdao task = new Tasksdao();
        task.setTpLocalPK(UUID.randomUUID().toString());
        task.setTpTitle("Made before sign-in");
        task.setTpRecordDate(System.currentTimeMillis());
        // The task is stored before any sign-in and with no userID set; the final assertion
        // expects the sign-in to attach it to this account.
        db.insertTasks(task, false, false);

        Intent intent = new Intent(app, CreateOrSignActivity.class).putExtra("iscreate", 0);
        CreateOrSignActivity sign = Robolectric.buildActivity(CreateOrSignActivity.class, intent).setup().get();
        ((EditText) sign.findViewById(R.id.email_et)).setText(email);
        ((EditText) sign.findViewById(R.id.password_et)).setText("secret-1");
        sign.findViewById(R.id.sign_tv).performClick();
        // Sign-in completes on the server off the main thread, and the screen finishing marks its
        // end.
        assertTrue(waitUntil(sign::isFinishing));

        // The app's settings live in the package name plus _preferences, the file Android's
        // default shared preferences use.
        assertEquals(uid, app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("userID", ""));
        assertTrue("the task waits for upload under the account", db.getNeedUpdateTask(uid).stream()
                .anyMatch(t -> t.getTpLocalPK().equals(task.getTpLocalPK())));
    }

    @Test
    public void profileNameChangeReachesTheServerAndSignOutClearsTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = "cid-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String uid = newAccount(email);
        // Logging in directly and writing the preference keys recreates the state a finished
        // sign-in leaves, without going through the sign-in screen.
        ParseUser.logIn(email, "secret-1");
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("userID", uid).putBoolean("hassingin", true).putString("servertype", "Parse").commit();
        Tasksdao task = new Tasksdao();
        task.setTpLocalPK(UUID.randomUUID().toString());
        task.setTpTitle("Mine");
        PlannerDb.getInstance(app).insertTasks(task, true, false);

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("Ann", ((TextView) profile.findViewById(R.id.user_name_tv)).getText().toString());
        profile.findViewById(R.id.user_name_lin).performClick();
        // Clicking the name row is expected to show the rename dialog as the latest AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.send_name)).setText("Annie");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename is confirmed by querying the server, not the screen; getFirst can throw while
        // the save is still under way, which counts as not yet.
        assertTrue(waitUntil(() -> {
            try {
                return "Annie".equals(ParseUser.getQuery().whereEqualTo("userID", uid).getFirst().getString("showName"));
            } catch (Exception e) {
                return false;
            }
        }));

        // Sign-out is checked right away with no wait, so it must clear the Parse user, remove the
        // local tasks and start the welcome screen during the click.
        profile.findViewById(R.id.sign_out).performClick();
        assertNull(ParseUser.getCurrentUser());
        assertTrue(PlannerDb.getInstance(app).getAllTasksReal(uid).isEmpty());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeSkipOpensTheMainScreenWithoutAnAccount() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.skip_tv).performClick();
        // Skipping involves no server work, so the screen is already finishing after the click and
        // no wait is needed.
        assertTrue(welcome.isFinishing());
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("skip_account", false));
    }

    @Test
    public void deleteAccountSendsTheReasonAndDeletesTheUserAndData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = "dee-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String uid = newAccount(email);
        ParseUser.logIn(email, "secret-1");
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("userID", uid).putBoolean("hassingin", true).putString("servertype", "Parse").commit();
        PlannerData data = new PlannerData();
        data.put("dataUserID", uid);
        // A PlannerData row saved for this user gives the deletion some data of its own to remove.
        data.save();
        // A bound one second before now limits the leave reason found below to one created by this
        // run, and the margin absorbs a small clock gap between device and server.
        Date before = new Date(System.currentTimeMillis() - 1000);

        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // The sixth reason is chosen here, and the query below looks for reasonType 6.
        delete.findViewById(R.id.reason_button_6).performClick();
        delete.findViewById(R.id.continue_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(delete::isFinishing));

        assertNull(ParseUser.getCurrentUser());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The user record, its data rows and a fresh leave reason are all checked on the server
        // after the screen finishes.
        assertTrue(ParseUser.getQuery().whereEqualTo("userID", uid).find().isEmpty());
        assertTrue(PlannerData.getQuery().whereEqualTo("dataUserID", uid).find().isEmpty());
        ParseQuery<PlannerLeaveReason> reasons = ParseQuery.getQuery(PlannerLeaveReason.class);
        assertFalse(reasons.whereEqualTo("type", "Delete Account").whereEqualTo("reasonType", 6)
                .whereGreaterThan("createdAt", before).find().isEmpty());
    }

    /** The account is signed out only once all its focus records (more than one find returns) are gone from the server. */
    @Test
    public void deleteAccountSignsOutOnlyAfterItsFocusRecordsAreDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = "fay-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String uid = newAccount(email);
        ParseUser.logIn(email, "secret-1");
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("userID", uid).putBoolean("hassingin", true).putString("servertype", "Parse").commit();
        List<PlannerPomodoro> focus = new ArrayList<>();
        // With Parse's default limit of 100 results per find, 120 records take two rounds to
        // clear, 100 and then 20.
        for (int i = 0; i < 120; i++) {
            PlannerPomodoro p = new PlannerPomodoro();
            p.put("p_user_id", uid);
            focus.add(p);
        }
        ParseObject.saveAll(focus);

        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        delete.findViewById(R.id.reason_button_6).performClick();
        delete.findViewById(R.id.continue_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(delete::isFinishing));
        // The count is 0 only if the second round of focus records was deleted before the screen
        // finished.
        assertEquals(0, PlannerPomodoro.getQuery().whereEqualTo("p_user_id", uid).count());
    }

    /** An account whose record is already gone (deleted on another device) is signed out, not left loading. */
    @Test
    public void deleteAccountWhoseRecordIsGoneSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No account exists on the server: the preferences claim a sign-in with a random userID,
        // like a device whose account was deleted from another device.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("userID", UUID.randomUUID().toString()).putBoolean("hassingin", true)
                .putString("servertype", "Parse").commit();

        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        delete.findViewById(R.id.reason_button_6).performClick();
        delete.findViewById(R.id.continue_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(delete::isFinishing));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The default of true means the assertion passes only if hassingin was actually stored as
        // false, not merely missing.
        assertFalse(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("hassingin", true));
    }

    /** The main screen may show the ad consent form too: the dialog about the session, among those shown. */
    private static AlertDialog sessionDialog() {
        // Returns the first shown and still visible AlertDialog whose message contains "expired",
        // or null, which waitUntil treats as not yet.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null
                    && shadowOf((AlertDialog) d).getMessage().toString().contains("expired")) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void passwordChangedElsewhereAsksToSignInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = "eve-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String uid = newAccount(email);
        // The password is changed on the server through a separate login, while the device's
        // preferences below keep the old one.
        ParseUser other = ParseUser.logIn(email, "secret-1");
        other.setPassword("changed-2");
        other.save();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("userID", uid).putBoolean("hassingin", true).putString("servertype", "Parse")
                .putString("password", "secret-1").commit();

        // The session dialog is awaited because the main screen only raises it after its server
        // call returns.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertTrue(waitUntil(() -> sessionDialog() != null));
        AlertDialog dialog = sessionDialog();
        assertEquals("The session of " + email + " has expired. Please sign in again.",
                shadowOf(dialog).getMessage().toString());
        // Confirming the dialog should start the welcome screen, finish the main screen and store
        // hassingin as false, all checked after one idle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("hassingin", true));
    }
}
