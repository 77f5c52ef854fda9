/*
 * Checks the main screen's cloud sync against a Parse server. Rows made locally must be uploaded,
 * and after local data and sync times are reset they must be downloaded again. A session deleted
 * on the server must lead to the expiry dialog and a cleared device. signedInAccount signs a new
 * user up and writes the preference keys a signed-in device carries. Starting NewMainActivity
 * starts the sync, and AccountJobsTest.waitUntil idles the looper until the local tables or the
 * shown dialogs reach the expected state.
 */
package com.obrevio.planner.account;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.table.PlannerData;
import com.obrevio.planner.table.PlannerPomodoro;
import com.parse.ParseSession;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sync, and an expired session met by it, against the local Parse server (server/parse-server.sh start). */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    /** A new account on the server, and this device signed in to it as CreateOrSignActivity leaves it; returns its userID. */
    static String signedInAccount(Application app) throws Exception {
        String uid = UUID.randomUUID().toString();
        ParseUser user = new ParseUser();
        user.setUsername(uid + "@example.com");
        user.setEmail(uid + "@example.com");
        user.setPassword("secret-1");
        user.put("userID", uid);
        user.put("serverType", "Parse");
        user.put("showEmail", uid + "@example.com");
        // signUp also makes this user Parse's current user, so, unlike newAccount in
        // AccountJobsTest, the device stays signed in.
        user.signUp();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("userID", uid).putBoolean("hassingin", true).putString("servertype", "Parse").commit();
        return uid;
    }

    @Test
    public void tasksNotesAndFocusGoUpAndComeBackDownOnAFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uid = signedInAccount(app);

        PlannerDb db = PlannerDb.getInstance(app);
        long now = System.currentTimeMillis();
        Tasksdao task = new Tasksdao();
        task.setTpLocalPK(UUID.randomUUID().toString());
        task.setTpTitle("Buy milk");
        task.setTpRecordDate(now);
        db.insertTasks(task, true, false);
        Notesdao note = new Notesdao();
        note.setLocalPK(UUID.randomUUID().toString());
        note.setTitle("Ideas");
        note.setContent("Plant a tree");
        note.setRecordDate(now);
        db.insertNotes(note, true);
        FocusItem focus = new FocusItem();
        focus.setPrimaryKey(UUID.randomUUID().toString());
        focus.setTitle("Reading");
        focus.setType(1);
        focus.setCreateDate(now);
        db.insertFocus(focus, true);

        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        // All three need-update lists being empty means the sync marked every local task, note and
        // focus row as uploaded.
        assertTrue("local rows marked synced", AccountJobsTest.waitUntil(() -> db.getNeedUpdateTask(uid).isEmpty()
                && db.getNeedUpdateNote(uid).isEmpty() && db.getNeedUpdateFocus(uid).isEmpty()));
        List<PlannerData> up = PlannerData.getQuery().whereEqualTo("dataUserID", uid)
                .whereContainedIn("dataPrimaryKey", Arrays.asList(task.getTpLocalPK(), note.getLocalPK())).find();
        // Tasks and notes both land in PlannerData, told apart by dataPrimaryKey, so 2 rows means
        // one of each; focus items go to PlannerPomodoro under p_data_id.
        assertEquals(2, up.size());
        List<PlannerPomodoro> upFocus = PlannerPomodoro.getQuery().whereEqualTo("p_user_id", uid)
                .whereEqualTo("p_data_id", focus.getPrimaryKey()).find();
        assertEquals(1, upFocus.size());
        assertEquals("Reading", upFocus.get(0).getTitle());
        // The first screen is taken down so that its sync does not keep running beside the second
        // start.
        main.pause().stop().destroy();

        // A fresh install signed in to the same account: no local rows, never synced.
        db.deleteLocalData();
        // Setting both per-user lastsynctime keys to 0 makes the next sync act as if the device
        // had never synced and fetch everything.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putLong(uid + "lastsynctime", 0).putLong(uid + "lastsynctime_focus", 0).commit();
        assertTrue(db.getAllTasksReal(uid).isEmpty());
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // Each of the three kinds must be back, found by its original local key.
        assertTrue("server rows downloaded", AccountJobsTest.waitUntil(() -> db.getAllTasksReal(uid).stream().anyMatch(t -> t.getTpLocalPK().equals(task.getTpLocalPK()))
                && !db.getNotesById(note.getLocalPK()).isEmpty() && !db.getFocusItemById(focus.getPrimaryKey()).isEmpty()));
        assertTrue(db.getAllTasksReal(uid).stream().anyMatch(t -> "Buy milk".equals(t.getTpTitle())));
        assertEquals("Reading", db.getFocusItemById(focus.getPrimaryKey()).get(0).getTitle());
        // The note's content is checked with contains, so only the original text has to come back
        // inside it.
        assertTrue(db.getNotesById(note.getLocalPK()).get(0).getContent().contains("Plant a tree"));
    }

    @Test
    public void anExpiredSessionFoundBySyncSignsOutAndClearsTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uid = signedInAccount(app);
        Tasksdao task = new Tasksdao();
        task.setTpLocalPK(UUID.randomUUID().toString());
        task.setTpTitle("Mine");
        PlannerDb.getInstance(app).insertTasks(task, false, false);
        // The session ends on the server (signed out elsewhere); the device still holds it.
        bolts.Task<ParseSession> session = ParseSession.getCurrentSessionInBackground();
        session.waitForCompletion();
        session.getResult().delete();

        Robolectric.buildActivity(NewMainActivity.class).setup();
        // The message is built from uid because signedInAccount made the account's email from the
        // userID.
        String expired = "The session of " + uid + "@example.com has expired. Please sign in again.";
        // A one-element array lets the lambda hand the found dialog back, since captured locals
        // must be effectively final.
        AlertDialog[] dialog = new AlertDialog[1];
        assertTrue(AccountJobsTest.waitUntil(() -> (dialog[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && expired.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                .map(d -> (AlertDialog) d).findFirst().orElse(null)) != null));
        dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ParseUser.getCurrentUser());
        // After confirming, both the Parse user and the account's local tasks must be gone.
        assertTrue(PlannerDb.getInstance(app).getAllTasksReal(uid).isEmpty());
    }
}
