package com.obrevio.planner.large.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NoteMediaTest;
import com.obrevio.planner.activity.SharePreViewActivity;
import com.obrevio.planner.album.activity.SelectImageActivity;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.db.PlannerDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

/** The note media jobs on a tablet, from the app's start: Notes pane, add, then the note's tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class LargeNoteMediaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    private NoteView newNote() throws Exception {
        device.launch();
        // the second back closes the ads-consent dialog; the new style reaches notes from its side rail
        device.steps(Device.ONBOARDING + " back wait:1200 click:note_iv wait:1200 click:note_add_new wait:500");
        return (NoteView) device.top();
    }

    /** On a tablet: an album picture and a camera photo are added, the first is deleted in the preview, the note keeps the photo. */
    @Test
    public void photosFromAlbumCameraAndPreview() throws Exception {
        NoteMediaTest.placePictures(0xFF3366CC);
        NoteView note = newNote();
        device.steps("text:title_et=Desk click:toolbar_photo_layout click:longclickdelete_rl allow wait:500");
        GridView grid = device.top().findViewById(R.id.image_recycle);
        assertTrue(device.top() instanceof SelectImageActivity);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_checked_layout).performClick();
        device.steps("click:save_layout click:image2_layout click:longclickedit_rl");
        device.steps("click:image1_layout");
        assertTrue(device.top() instanceof NoteImagePreview);
        assertTrue(device.top().findViewById(R.id.viewpager).getHeight() > 0);
        device.steps("click:note_pre_image_delete_layout click:note_pre_image_back_layout click:home_iv");
        Notesdao saved = null;
        for (Notesdao n : PlannerDb.getInstance(app).getAllNotesReal("")) if (String.valueOf(n.getTitle()).contains("Desk")) saved = n;
        String[] uuids = saved.getImageFiles().split(",");
        assertEquals(1, uuids.length);
        assertTrue(new File(note.getExternalFilesDir(null) + "/ImageFolder", uuids[0] + "_s").length() > 0);
    }

    /** On a tablet: a memo runs through the recorder and encoder to its .aac file and plays back. */
    @Test
    public void voiceMemoRecordAndPlay() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1");
        File[] files = new File(note.getExternalFilesDir(null), "AudioFolder").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".aac") && files[0].length() > 6400);
        device.steps("click:audio_play_icon_layout wait:300");
        android.media.MediaPlayer player = ReflectionHelpers.getField(note, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** On a tablet: a memo is saved, a second one is recorded and its name dialog cancelled; only the first file stays. */
    @Test
    public void cancelledSecondMemoIsDropped() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1");
        device.steps("select:richEditor=0,0 click:toolbar_record_iv wait:1200 click:bottom_sheet_stop_iv back");
        assertEquals(1, new File(note.getExternalFilesDir(null), "AudioFolder").listFiles().length);
    }

    /** On a tablet: a memo is cancelled and deleted, the next one is recorded and saved; its own file stays. */
    @Test
    public void memoAfterDeletedOneKeepsItsFile() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_cancel_iv click:button1");
        device.steps("select:richEditor=0,0 click:toolbar_record_iv wait:1200 click:bottom_sheet_stop_iv click:button1");
        File[] files = new File(note.getExternalFilesDir(null), "AudioFolder").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    /** On a tablet: a memo is paused in play, a second one recorded; dragging the first memo's seek bar keeps the editor open. */
    @Test
    public void seekAfterRecordingOverPausedMemo() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1");
        device.steps("click:audio_play_icon_layout wait:300 click:audio_play_icon_layout wait:300");
        device.steps("select:richEditor=0,0 click:toolbar_record_iv wait:1200 click:bottom_sheet_stop_iv click:button1");
        device.steps("swipe:audio_play_seek_bar:right wait:300");
        assertEquals(note, device.top());
    }

    /** On a tablet: a playing memo is deleted with Backspace, another recorded; renaming that one opens its name dialog. */
    @Test
    public void renameAfterPlayingMemoWasDeleted() throws Exception {
        newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1");
        device.steps("click:audio_play_icon_layout wait:200 select:richEditor=0,0 key:DEL key:DEL");
        device.steps("select:richEditor=0,0 click:toolbar_record_iv wait:1200 click:bottom_sheet_stop_iv click:button1");
        device.steps("clicktext:Recording%201 wait:300 click:rename_layout");
        assertTrue(device.find("audio_name_et").isShown());
    }

    /** On a tablet: a note with a memo and two photos, one photo deleted in the preview; the saved note keeps the memo. */
    @Test
    public void previewKeepsTheMemo() throws Exception {
        NoteView note = newNote();
        device.steps("text:title_et=Desk select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1");
        String memo = new File(note.getExternalFilesDir(null), "AudioFolder").listFiles()[0].getName().replace(".aac", "");
        device.steps("click:toolbar_photo_layout click:longclickedit_rl wait:500 click:image2_layout click:longclickedit_rl wait:500");
        device.steps("click:image1_layout click:note_pre_image_delete_layout click:note_pre_image_back_layout click:home_iv");
        boolean kept = false;
        for (com.obrevio.planner.dao.NoteImageDao row : PlannerDb.getInstance(app).getNoteImageNeedUpload(ReflectionHelpers.getField(note, "userID"))) kept |= memo.equals(row.getUUID());
        assertTrue(kept);
    }

    /** On a tablet: Share -> PDF from the toolbar's menu opens the preview on the written PDF, with a heading and the line after it, which is sent on. */
    @Test
    public void shareNoteAsPdf() throws Exception {
        NoteView note = newNote();
        device.steps("text:title_et=Desk select:richEditor=0,0 click:text_style_tv click:h1_iv text:richEditor=Soup%0A click:h1_iv text:richEditor=lamp click:share_iv");
        ((androidx.appcompat.widget.PopupMenu) ReflectionHelpers.getField(note, "popupMenu")).getMenu().performIdentifierAction(R.id.item_share_pdf, 0);
        SharePreViewActivity pdf = (SharePreViewActivity) NoteMediaTest.waitForScreen(device, SharePreViewActivity.class);
        com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getIntent().getStringExtra("filePath"));
        String text = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(text, text.contains("Desk") && text.contains("Soup") && text.contains("lamp"));
        device.find("more_tv").performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
    }

    /** On a tablet: Share -> PDF of a note whose album picture has since gone from the device closes the loading dialog. */
    @Test
    public void pdfWithMissingPictureClosesTheLoading() throws Exception {
        NoteMediaTest.placePictures(0xFF3366CC);
        NoteView note = newNote();
        device.steps("text:title_et=Desk click:toolbar_photo_layout click:longclickdelete_rl allow wait:500");
        GridView grid = device.top().findViewById(R.id.image_recycle);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_checked_layout).performClick();
        device.steps("click:save_layout");
        new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "p0.png").delete();
        device.steps("click:share_iv");
        ((androidx.appcompat.widget.PopupMenu) ReflectionHelpers.getField(note, "popupMenu")).getMenu().performIdentifierAction(R.id.item_share_pdf, 0);
        android.app.DialogFragment loading = ReflectionHelpers.getField(note, "loadingDialog");
        for (int i = 0; i < 100 && loading.isAdded(); i++) device.step("wait:100");
        assertFalse(loading.isAdded());
    }
}
