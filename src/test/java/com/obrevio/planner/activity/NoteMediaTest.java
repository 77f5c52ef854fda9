package com.obrevio.planner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.widget.GridView;

import com.obrevio.planner.Device;
import com.obrevio.planner.album.activity.ImageShowActivity;
import com.obrevio.planner.album.activity.SelectImageActivity;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.rich.MyRichEditor;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadOneSpan;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.spans.ListBulletSpan;
import com.obrevio.planner.rich.txt.view.AREditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/** The note jobs with media, each from the app's start on a phone: Notes tab, add, then the note's tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class NoteMediaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    private NoteView newNote() throws Exception {
        device.launch();
        device.steps(Device.ONBOARDING + " click:navigation_note wait:1200 click:navigation_add wait:500");
        return (NoteView) device.top();
    }

    /** Pictures in the device's Pictures folder, served by the media store as the album queries it. */
    public static void placePictures(int... colors) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "p" + i + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            new File(pictures, "p" + i + ".png").setLastModified(1_700_000_000_000L + i * 1000L);
        }
    }

    /** Heading, bold, a colour and a bullet list written from the start keep their spans when the note is reopened from the list. */
    @Test
    public void formattedNoteFromStart() throws Exception {
        newNote();
        device.steps("text:title_et=Trip select:richEditor=0,0 click:text_style_tv click:h1_iv text:richEditor=Plan%0A"
                + " click:h1_iv click:b_iv text:richEditor=bold click:b_iv text:richEditor=%20red%0A click:text_align_iv"
                + " click:bullet_iv text:richEditor=milk select:richEditor=10,13 click:color_fc_iv wait:300"
                + " item:font_color_recycler:3 click:apply_tv click:home_iv wait:1200 item:note_recycle_view:1");
        NoteView again = (NoteView) device.top();
        Editable shown = ((AREditText) ((MyRichEditor) again.findViewById(com.obrevio.planner.R.id.richEditor)).getChildAt(0)).getEditableText();
        assertEquals("Plan\nbold red\nmilk", shown.toString().trim());
        assertEquals(1, shown.getSpans(0, 4, AreHeadOneSpan.class).length);
        assertEquals(1, shown.getSpans(5, 9, AreBoldSpan.class).length);
        assertEquals(0xFFFB8C00, shown.getSpans(10, 13, AreTextColorSpan.class)[0].getForegroundColor());
        assertEquals(1, shown.getSpans(shown.length() - 2, shown.length(), ListBulletSpan.class).length);
    }

    /** Two album pictures (one checked in the grid, one in the full view) and a camera photo fill the three slots; one deleted in the preview; the note keeps two. */
    @Test
    public void photosFromAlbumCameraAndPreview() throws Exception {
        placePictures(0xFF3366CC, 0xFFCC6633);
        NoteView note = newNote();
        device.steps("text:title_et=Holiday click:toolbar_photo_layout click:longclickdelete_rl allow wait:500");
        SelectImageActivity album = (SelectImageActivity) device.top();
        GridView grid = album.findViewById(com.obrevio.planner.R.id.image_recycle);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(com.obrevio.planner.R.id.photo_checked_layout).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(com.obrevio.planner.R.id.photo_iv).performClick();
        device.settle();
        assertTrue(device.top() instanceof ImageShowActivity);
        device.steps("click:image_checked_layout click:save_layout");
        assertEquals(note, device.top());
        device.steps("click:image3_layout click:longclickedit_rl");
        device.steps("click:image1_layout");
        assertTrue(device.top() instanceof NoteImagePreview);
        assertTrue(device.top().findViewById(com.obrevio.planner.R.id.viewpager).getHeight() > 0);
        device.steps("click:image_delete_rl back");
        assertEquals(note, device.top());
        device.steps("click:home_iv");
        ArrayList<Notesdao> all = PlannerDb.getInstance(app).getAllNotesReal("");
        Notesdao saved = null;
        for (Notesdao n : all) if (String.valueOf(n.getTitle()).contains("Holiday")) saved = n;
        String[] uuids = saved.getImageFiles().split(",");
        assertEquals(2, uuids.length);
        for (String u : uuids) assertTrue(new File(note.getExternalFilesDir(null) + "/ImageFolder", u + "_s").length() > 0);
    }

    /** A new, unpaid user who keeps ten note photos gets the upgrade screen, not the album. */
    @Test
    public void photoQuotaGateFromStart() throws Exception {
        Notesdao n = new Notesdao();
        n.setLocalPK("full");
        n.setContent("<p>album</p>");
        n.setIsDelete(0);
        n.setImageFiles("a,b,c,d,e,f,g,h,i,j,");
        PlannerDb.getInstance(app).insertNotes(n, true);
        newNote();
        device.steps("click:toolbar_photo_layout");
        assertTrue(device.top() instanceof NewGoldActivity);
        assertEquals(3, device.top().getIntent().getIntExtra("from", -1));
    }

    /** A memo recorded from the start is written as ADTS .aac, plays back, and a note holding only the memo is shared as that audio file. */
    @Test
    public void voiceMemoRecordPlayAndShare() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1");
        File[] files = new File(note.getExternalFilesDir(null), "AudioFolder").listFiles();
        assertEquals(1, files.length);
        byte[] head = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(files[0])) { in.read(head); }
        assertTrue(files[0].length() > 6400);
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xF1, head[1]);
        device.steps("click:audio_play_icon_layout wait:300");
        android.media.MediaPlayer player = ReflectionHelpers.getField(note, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        device.find("more_iv").performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).toString(), streams.get(0).getPath().endsWith("/AudioFolder/Recording 1.aac"));
        assertEquals(files[0].length(), new File(files[0].getParent(), "Recording 1.aac").length());
        device.steps("click:home_iv wait:1200"); // saved, and listed with its audio tile
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) device.find("note_recycle_view");
        assertTrue(list.getChildCount() > 1 && list.getChildAt(1).findViewById(com.obrevio.planner.R.id.image_layout).isShown());
    }

    /** A reopened note with a memo and a photo: deleting the photo in the preview and saving keeps the memo's file. */
    @Test
    public void memoKeptWhenPhotoDeletedInPreview() throws Exception {
        NoteView note = newNote();
        device.steps("text:title_et=Trip select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1"
                + " click:toolbar_photo_layout click:longclickedit_rl wait:500 click:home_iv wait:1200 clicktext:Trip wait:800"
                + " click:image1_layout click:image_delete_rl click:home_iv wait:1500");
        assertEquals(1, new File(note.getExternalFilesDir(null), "AudioFolder").listFiles().length);
    }

    /** A memo renamed before the note is saved is stored once; cancelling a rename in the reopened note leaves the memo and its file. */
    @Test
    public void memoRenameSavedOnceAndCancelKeepsFile() throws Exception {
        NoteView note = newNote();
        device.steps("text:title_et=Memo select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1"
                + " clicktext:Recording%201 click:rename_layout text:audio_name_et=Talk click:button1 click:home_iv wait:1200");
        assertEquals(1, PlannerDb.getInstance(app).getNoteImageNeedUpload(ReflectionHelpers.getField(note, "userID")).size());
        device.steps("clicktext:Memo wait:800 clicktext:Talk click:rename_layout back");
        assertTrue(device.top() instanceof NoteView);
        assertEquals(1, new File(note.getExternalFilesDir(null), "AudioFolder").listFiles().length);
    }

    /** A second memo whose name dialog is cancelled, after a first one was named, is dropped with its file. */
    @Test
    public void secondMemoCancelledAfterFirstSaved() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1"
                + " select:richEditor=0,0 click:toolbar_record_iv wait:1200 click:bottom_sheet_stop_iv back");
        assertEquals(1, new File(note.getExternalFilesDir(null), "AudioFolder").listFiles().length);
    }

    /** A recording cancelled and deleted, then a new one recorded and named: the new one is written to its own file. */
    @Test
    public void recordAgainAfterCancelledRecording() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_cancel_iv click:button1"
                + " select:richEditor=0,0 click:toolbar_record_iv wait:1200 click:bottom_sheet_stop_iv click:button1");
        File[] files = new File(note.getExternalFilesDir(null), "AudioFolder").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 6400);
    }

    /** A short memo recorded and named while another plays: the editor stays open as the playing one ends. */
    @Test
    public void memoPlaysOnWhileAnotherRecorded() throws Exception {
        NoteView note = newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1"
                + " click:audio_play_icon_layout wait:100 select:richEditor=0,0 click:toolbar_record_iv wait:200"
                + " click:bottom_sheet_stop_iv click:button1 wait:2000");
        assertEquals(note, device.top());
    }

    /** A playing memo deleted with Backspace, another recorded: renaming that one opens its name dialog. */
    @Test
    public void renameAfterPlayingMemoWasDeleted() throws Exception {
        newNote();
        device.steps("select:richEditor=0,0 click:toolbar_record_iv allow wait:1200 click:bottom_sheet_stop_iv click:button1"
                + " click:audio_play_icon_layout wait:200 select:richEditor=0,0 key:DEL key:DEL"
                + " select:richEditor=0,0 click:toolbar_record_iv wait:1200 click:bottom_sheet_stop_iv click:button1"
                + " clicktext:Recording%201 wait:300 click:rename_layout");
        assertTrue(device.find("audio_name_et").isShown());
    }

    /** A photo picked from the album and then removed from the device before a PDF share: the loading dialog closes. */
    @Test
    public void pdfShareFailureClosesLoading() throws Exception {
        placePictures(0xFF3366CC);
        NoteView note = newNote();
        device.steps("text:title_et=Trip click:toolbar_photo_layout click:longclickdelete_rl allow wait:500");
        GridView grid = device.top().findViewById(com.obrevio.planner.R.id.image_recycle);
        grid.getAdapter().getView(0, null, grid).findViewById(com.obrevio.planner.R.id.photo_checked_layout).performClick();
        device.steps("click:save_layout");
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p0.png").delete();
        device.steps("click:more_iv click:pdf_layout");
        android.app.DialogFragment loading = ReflectionHelpers.getField(note, "loadingDialog");
        for (int i = 0; i < 100 && loading.isAdded(); i++) device.step("wait:100");
        assertFalse(loading.isAdded());
        assertEquals(note, device.top());
    }

    /** Waits, as the person at the screen does, for the worker thread to open the next screen. */
    public static android.app.Activity waitForScreen(Device device, Class<?> screen) throws Exception {
        for (int i = 0; i < 100 && !screen.isInstance(device.top()); i++) device.step("wait:100");
        assertTrue(String.valueOf(device.top()), screen.isInstance(device.top()));
        return device.top();
    }

    /** A note with a heading shared as PDF (its text read back from the file) and sent from the preview, then as a picture saved to the device's pictures. */
    @Test
    public void shareNoteAsPdfAndPicture() throws Exception {
        newNote();
        device.steps("text:title_et=Trip select:richEditor=0,0 click:text_style_tv click:h1_iv text:richEditor=Soup%0A"
                + " click:h1_iv click:b_iv text:richEditor=pack%20bags click:more_iv click:pdf_layout");
        SharePreViewActivity pdf = (SharePreViewActivity) waitForScreen(device, SharePreViewActivity.class);
        assertEquals(0, pdf.getIntent().getIntExtra("type", -1));
        com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getIntent().getStringExtra("filePath"));
        String text = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(text, text.contains("Trip") && text.contains("Soup") && text.contains("pack bags"));
        device.find("more_tv").performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("planner_pro_note.pdf"));
        device.steps("click:home_iv click:more_iv click:image_layout");
        SharePreViewActivity picture = (SharePreViewActivity) waitForScreen(device, SharePreViewActivity.class);
        assertEquals(1, picture.getIntent().getIntExtra("type", -1));
        Bitmap shot = android.graphics.BitmapFactory.decodeFile(picture.getIntent().getStringExtra("filePath"));
        assertTrue(shot.getWidth() > 0 && shot.getHeight() > 0);
        device.steps("click:save_img_tv allow");
        try (android.database.Cursor listed = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION,
                        MediaStore.Images.Media.DATE_ADDED}, null, null, null)) {
            assertEquals(1, listed.getCount());
        }
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "planner_note_image.jpg");
        Bitmap back = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        assertEquals(shot.getWidth(), back.getWidth());
    }
}
