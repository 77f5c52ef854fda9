/*
 * Runs account flows under Robolectric against a live Parse server: provider buttons that sign
 * nobody in, a new account's server rows and unpaid status, moving a Twitter account to an email
 * one, an avatar upload and a note's file upload. Tests talk to the app through its screens and
 * read results back from the default shared preferences, the Parse SDK's current user and server
 * queries. Most waits go through AccountJobsTest.waitUntil, whose boolean result is asserted.
 * Earlier tests can leave a main screen re-signing its user in the background, which is why
 * signUpEach and the user query retry.
 */
package com.obrevio.planner.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.CreateOrSignActivity;
import com.obrevio.planner.activity.CropPhotoActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.TwitterLoginActivity;
import com.obrevio.planner.activity.UserInfoActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.dao.NoteImageDao;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.table.PlannerData;
import com.obrevio.planner.table.PlannerPomodoro;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;

import host.GalleryCameraStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Sign-in services that sign nobody in, and a new account's status and starter content. */
@RunWith(RobolectricTestRunner.class)
public class SignInProvidersTest {

    /**
     * The app's default preferences file is the package name plus "_preferences", so the test
     * reads the same values the screens write.
     */
    private static SharedPreferences prefs(Application app) {
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void googleFacebookAndTwitterSignNobodyInAndWelcomeStays() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        // The intents each button is expected to start, paired by index with the buttons array
        // below.
        String[] screens = {"com.google.android.gms.auth.api.signin.internal.SignInHubActivity", "com.facebook.FacebookActivity"};
        int[] buttons = {R.id.google_iv, R.id.facebook_iv};
        for (int i = 0; i < buttons.length; i++) {
            welcome.findViewById(buttons[i]).performClick();
            // Taking the started intent off the queue both checks which screen was asked for and
            // leaves the queue empty for the null check at the end.
            Intent asked = shadow.getNextStartedActivity();
            assertEquals(screens[i], asked.getComponent().getClassName());
            // The provider's screen comes back without an account, as it does with no service.
            shadow.receiveResult(asked, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The third button is clicked without a result being fed back; the assertions below only
        // check that nothing follows.
        welcome.findViewById(R.id.twitter_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Signed out means all four: the welcome screen stays, nothing further is started, Parse
        // has no current user and the "hassingin" flag is still false.
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ParseUser.getCurrentUser());
        assertFalse(prefs(app).getBoolean("hassingin", false));
    }

    @Test
    public void aNewAccountIsUnpaidAndGetsTheStarterContentOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The random part keeps this sign-up from colliding with accounts left by earlier runs.
        String email = "fay-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // The first start, signed out, puts the starter content on the device.
        Robolectric.buildActivity(NewMainActivity.class).setup().pause().stop().destroy();
        // getAllTasksReal("") returning rows is taken as the sign that the starter content has
        // reached the local database before the account is made.
        assertTrue(AccountJobsTest.waitUntil(() -> !PlannerDb.getInstance(app).getAllTasksReal("").isEmpty()));
        Intent create = new Intent(app, CreateOrSignActivity.class).putExtra("iscreate", 1);
        CreateOrSignActivity sign = Robolectric.buildActivity(CreateOrSignActivity.class, create).setup().get();
        ((EditText) sign.findViewById(R.id.name_et)).setText("Fay");
        ((EditText) sign.findViewById(R.id.email_et)).setText(email);
        ((EditText) sign.findViewById(R.id.password_et)).setText("secret-1");
        sign.findViewById(R.id.sign_tv).performClick();
        assertTrue(AccountJobsTest.waitUntil(sign::isFinishing));
        // The id the sign-up stored under "userID"; every server query below is keyed by it.
        String uid = prefs(app).getString("userID", "");

        // The intent the finished sign-up screen started opens the main screen, as it would on the
        // device.
        Robolectric.buildActivity(NewMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The four primary keys the starter content is expected to carry on the server: three
        // tasks and one note.
        List<String> keys = Arrays.asList("Planner_default_task_0", "Planner_default_task_1",
                "Planner_default_task_2", "Planner_default_note_0");
        // Upload is asynchronous, so this polls until the server holds all four data rows and the
        // default pomodoro row for the user, and the per-user gold flag has been written locally.
        assertTrue(AccountJobsTest.waitUntil(() -> {
            try {
                return PlannerData.getQuery().whereEqualTo("dataUserID", uid).whereContainedIn("dataPrimaryKey", keys)
                        .count() == 4 && PlannerPomodoro.getQuery().whereEqualTo("p_user_id", uid)
                        .whereEqualTo("p_data_id", "default_pomo_id").count() == 1
                        && prefs(app).contains(uid + "_is_gold");
            } catch (Exception e) {
                // A failed count, for instance while the session is being replaced, counts as not
                // yet done.
                return false;
            }
        }));
        // users are private: the main screen signs Fay in again in the background, and a query sent while the SDK
        // swaps her session finds nobody; asked again until it goes with her session
        ParseUser[] found = new ParseUser[1];
        assertTrue(AccountJobsTest.waitUntil(() -> {
            try {
                // getFirst throws rather than returning null when no row matches, so the loop ends
                // only once a user has actually come back.
                found[0] = ParseUser.getQuery().whereEqualTo("userID", uid).getFirst();
            } catch (ParseException signingInAgain) {
                // tried again on the next round
            }
            return found[0] != null;
        }));
        ParseUser user = found[0];
        // With no "purchaseDate" the account is unpaid; both the per-user and the global gold
        // flags must then be false. True is passed as the default so a missing key would fail the
        // check.
        assertNull(user.getString("purchaseDate"));
        // The creation time cached locally under the user's id must equal the server's createdAt
        // to the millisecond.
        assertEquals(user.getCreatedAt().getTime(), prefs(app).getLong(uid + "_CreatedAt", 0));
        assertFalse(prefs(app).getBoolean(uid + "_is_gold", true));
        assertFalse(prefs(app).getBoolean("isgold", true));
    }

    @Test
    public void aTwitterAccountMovesToAnEmailAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An account made by an earlier Twitter sign-in: the Twitter id is its user name.
        String twitterId = UUID.randomUUID().toString().substring(0, 12);
        // The Twitter id serves both as the user name and as the "userID" value, which the move
        // must keep.
        ParseUser user = new ParseUser();
        user.setUsername(twitterId);
        user.setPassword("twitter");
        user.put("userID", twitterId);
        user.put("serverType", "Twitter");
        signUpEach(user);
        // commit() writes synchronously, so the main screen built next already sees a signed-in
        // Twitter account.
        prefs(app).edit().putString("userID", twitterId).putBoolean("hassingin", true)
                .putString("servertype", "Twitter").commit();

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        String register = app.getString(R.string.twitter_register);
        AlertDialog[] dialog = new AlertDialog[1];
        // Polls the shown dialogs for the one whose positive button reads the register text,
        // keeping it in the one-element array so the lambda can assign it.
        assertTrue(AccountJobsTest.waitUntil(() -> (dialog[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()
                        && register.equals(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()))
                .map(d -> (AlertDialog) d).findFirst().orElse(null)) != null));
        dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked;
        // Drains the started-activity queue, skipping intents without a component and other
        // screens, until the Twitter login screen's intent or the end of the queue.
        do {
            asked = shadowOf(main).getNextStartedActivity();
        } while (asked != null && (asked.getComponent() == null
                || !TwitterLoginActivity.class.getName().equals(asked.getComponent().getClassName())));
        assertNotNull(asked);

        String email = "gus-" + twitterId + "@example.com";
        // The login screen is built from the intent the main screen started, so it gets whatever
        // extras the dialog's button put there.
        ActivityController<TwitterLoginActivity> login = Robolectric.buildActivity(TwitterLoginActivity.class, asked).setup();
        ((EditText) login.get().findViewById(R.id.email_et)).setText(email);
        ((EditText) login.get().findViewById(R.id.password_et)).setText("secret-1");
        ((EditText) login.get().findViewById(R.id.confirm_password_et)).setText("secret-1");
        login.get().findViewById(R.id.create_account_tv).performClick();
        assertTrue(AccountJobsTest.waitUntil(login.get()::isFinishing));

        // A completed move finishes with RESULT_OK and records "Parse" as the server type locally.
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        assertEquals("Parse", prefs(app).getString("servertype", ""));
        // Logging in with the new email and password must return the same user, still carrying the
        // Twitter id and now marked "Parse" on the server.
        ParseUser moved = ParseUser.logIn(email, "secret-1");
        assertEquals(twitterId, moved.getString("userID"));
        assertEquals("Parse", moved.getString("serverType"));
    }

    /** A Twitter account moved to an email that another account already has is refused, and the device stays on the Twitter account. */
    @Test
    public void aTwitterAccountIsNotMovedToATakenEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String twitterId = UUID.randomUUID().toString().substring(0, 12);
        // The same random id goes into the email, so this test's taken email is unique to the run.
        String email = "taken-" + twitterId + "@example.com";
        ParseUser other = new ParseUser();
        other.setUsername(email);
        other.setEmail(email);
        other.setPassword("secret-1");
        ParseUser user = new ParseUser();
        user.setUsername(twitterId);
        user.setPassword("twitter");
        user.put("userID", twitterId);
        user.put("serverType", "Twitter");
        // The other account is signed up first so that its email is already taken when the move is
        // tried.
        signUpEach(other, user);
        prefs(app).edit().putString("userID", twitterId).putBoolean("hassingin", true)
                .putString("servertype", "Twitter").commit();

        TwitterLoginActivity login = Robolectric.buildActivity(TwitterLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        ((EditText) login.findViewById(R.id.password_et)).setText("secret-2");
        ((EditText) login.findViewById(R.id.confirm_password_et)).setText("secret-2");
        login.findViewById(R.id.create_account_tv).performClick();
        // Either outcome ends the wait; the assertions then require the refusal, a toast with the
        // screen still open.
        assertTrue(AccountJobsTest.waitUntil(() -> login.isFinishing() || org.robolectric.shadows.ShadowToast.getLatestToast() != null));

        // The local server type staying "Twitter" shows that the device was not switched to the
        // refused email account.
        assertFalse(login.isFinishing());
        assertEquals("Twitter", prefs(app).getString("servertype", ""));
        ParseUser.logOut(); // the tests after it start signed out
    }

    /**
     * Signs the users up in turn. The SDK sends its current user's session with a sign-up; the test before leaves its
     * main screen signing its user in again, which revokes that session meanwhile: each sign-up is made signed out,
     * and tried again until it is made.
     */
    private static void signUpEach(ParseUser... users) throws Exception {
        // Tracks which users are already made, so a retry round skips them instead of signing them
        // up twice.
        boolean[] made = new boolean[users.length];
        assertTrue(AccountJobsTest.waitUntil(() -> {
            for (int i = 0; i < users.length; i++) if (!made[i]) try {
                ParseUser.logOut();
                users[i].signUp();
                made[i] = true;
            } catch (ParseException revoked) {
                // Returning false ends this round; waitUntil calls the lambda again and the loop
                // resumes at the first user not yet made.
                return false; // tried again on the next round
            }
            return true;
        }));
    }

    /** File upload: the avatar picked from the gallery, cropped by CropPhotoActivity and saved as a ParseFile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = RealGetBitmap.class)
    public void aPickedAvatarIsCroppedAndUploadedAsTheUsersIconFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CloudSyncTest.signedInAccount returns the signed-in user's id, which the icon query
        // below is keyed by.
        String uid = CloudSyncTest.signedInAccount(app);
        // A red picture in the device's pictures, which the gallery hands back.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A solid red 400 by 300 picture, so any point of any crop of it must come back red.
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "red.png"))) {
            // PNG at quality 100 is lossless, so the source the gallery hands back is exactly red.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The icon click opens a dialog whose row starts the gallery pick; the intent it starts is
        // answered by GalleryCameraStub.
        profile.findViewById(R.id.user_icon_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.longclickdelete_rl).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        Instrumentation.ActivityResult picked = GalleryCameraStub.answer(app, pick);
        // Feeding the gallery's answer back makes the profile screen start the crop screen, which
        // is taken off the queue next.
        shadowOf(profile).receiveResult(pick, picked.getResultCode(), picked.getResultData());
        Intent crop = shadowOf(profile).getNextStartedActivity();
        ActivityController<CropPhotoActivity> cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup();
        cropper.get().findViewById(R.id.save_rl).performClick();
        // Save must finish the crop screen at once; its result is then fed back to the profile
        // screen, which starts the upload.
        assertTrue(cropper.get().isFinishing());
        shadowOf(profile).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());

        ParseFile[] icon = new ParseFile[1];
        assertTrue(AccountJobsTest.waitUntil(() -> {
            try {
                // Polls until the server's user row has a "userIconFile"; a query error counts as
                // not yet uploaded.
                return (icon[0] = ParseUser.getQuery().whereEqualTo("userID", uid).getFirst().getParseFile("userIconFile")) != null;
            } catch (Exception e) {
                return false;
            }
        }));
        byte[] stored;
        // Downloads the stored bytes through the file's URL, so the check covers what the server
        // actually holds.
        try (InputStream in = new URL(icon[0].getUrl()).openStream()) {
            stored = in.readAllBytes();
        }
        Bitmap back = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The expected side is 180 times the rounded screen density: at density 1 it is 180
        // pixels; at 2.625 it would round to 3 and give 540.
        int side = 180 * Math.round(app.getResources().getDisplayMetrics().density);
        assertEquals(side, back.getWidth());
        assertEquals(side, back.getHeight());
        int middle = back.getPixel(side / 2, side / 2); // the crop went through JPEG
        // JPEG shifts colours slightly, so red only has to stay above 240 and green and blue below
        // 16.
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
    }

    /** Note files: the sync sends a note's photo and recording to the S3 stand-in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSyncUploadsANotesPhotoAndRecordingToS3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sync uploads only for a signed-in account, whose id also goes into each file row.
        String uid = CloudSyncTest.signedInAccount(app);
        // As the note editor leaves them: the camera's photo, and a recording in the AudioFolder.
        File photo = new File(app.getCacheDir(), "camera.jpg");
        Bitmap green = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String photoId = UUID.randomUUID().toString();
        String voiceId = UUID.randomUUID().toString();
        // The recording lives under AudioFolder in the external files directory, named by its id
        // with the .aac ending.
        File voice = new File(app.getExternalFilesDir(null), "AudioFolder/" + voiceId + ".aac");
        voice.getParentFile().mkdirs();
        // Random bytes for the recording, compared byte for byte with what is stored.
        byte[] sound = UUID.randomUUID().toString().getBytes();
        Files.write(voice.toPath(), sound);
        PlannerDb db = PlannerDb.getInstance(app);
        Notesdao note = new Notesdao();
        note.setLocalPK(UUID.randomUUID().toString());
        note.setContent("Trip");
        // The note lists its image ids as comma-ended text; here it holds only the photo's id.
        note.setImageFiles(photoId + ",");
        db.insertNotes(note, true);
        // One file row per id: the photo with its local path, the recording with a null path, so
        // it is found through its id in AudioFolder.
        for (String[] file : new String[][]{{photoId, photo.getPath()}, {voiceId, null}}) {
            NoteImageDao row = new NoteImageDao();
            row.setUUID(file[0]);
            row.setUserId(uid);
            row.setUrl(file[1]);
            db.insertNoteImages(row);
        }

        // Starting the main screen triggers the sync that uploads the files.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // The bucket is read from the app's files directory, so the test checks the uploaded files
        // where they are stored.
        File bucket = new File(app.getFilesDir(), "s3/planner-note-files");
        File storedPhoto = new File(bucket, "ImageFolder/" + photoId);
        File storedVoice = new File(bucket, "AudioFolder/" + voiceId + ".aac");
        assertTrue(AccountJobsTest.waitUntil(() -> storedPhoto.isFile() && storedVoice.isFile()));
        assertArrayEquals(sound, Files.readAllBytes(storedVoice.toPath()));
        Bitmap back = BitmapFactory.decodeFile(storedPhoto.getPath());
        // The stored photo keeps its 320 pixel width, so it was sent unresized.
        assertEquals(320, back.getWidth());
        int middle = back.getPixel(160, 120);
        assertTrue(Color.green(middle) > 240 && Color.red(middle) < 16 && Color.blue(middle) < 16);
    }

    /** Robolectric answers MediaStore.Images.Media.getBitmap with a blank bitmap: Android's own reads the file. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // Calls Android's own MediaStore.Images.Media.getBitmap, bypassing Robolectric's
            // shadow, so the crop screen gets the file's real red pixels.
            return reflector(Media.class).getBitmap(cr, url);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException;
        }
    }
}
