package com.obrevio.planner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaFormat;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.obrevio.planner.R;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.rich.MyRichEditor;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadOneSpan;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.spans.ListBulletSpan;
import com.obrevio.planner.rich.txt.view.AREditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoteViewTest {

    /** Opens the note screen with the extras the notes list and the add button use. */
    static NoteView open(int update, String localPk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteView.class);
        Bundle b = new Bundle();
        b.putInt("update", update);
        if (update == 0) b.putLong("startdate", System.currentTimeMillis());
        else b.putString("localpk", localPk);
        intent.putExtras(b);
        NoteView a = Robolectric.buildActivity(NoteView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void type(AREditText edit, String s) {
        Editable e = edit.getEditableText();
        e.insert(edit.getSelectionEnd(), s);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J37: heading, bold, colour and a bullet list typed through the toolbar survive save and reopen. */
    @Test
    public void formattedNoteSurvivesSaveAndReopen() throws Exception {
        NoteView a = open(0, null);
        ((EditText) a.findViewById(R.id.title_et)).setText("Trip");
        MyRichEditor rich = a.findViewById(R.id.richEditor);
        AREditText edit = rich.getLastFocusEdit();
        edit.requestFocus();
        a.findViewById(R.id.text_style_tv).performClick();
        a.findViewById(R.id.h1_iv).performClick();
        type(edit, "Plan\n");
        a.findViewById(R.id.h1_iv).performClick();
        a.findViewById(R.id.b_iv).performClick();
        type(edit, "bold");
        a.findViewById(R.id.b_iv).performClick();
        type(edit, " red\n");
        a.findViewById(R.id.text_align_iv).performClick();
        a.findViewById(R.id.bullet_iv).performClick();
        type(edit, "milk");
        int red = edit.getText().toString().indexOf("red");
        edit.setSelection(red, red + 3);
        a.findViewById(R.id.color_fc_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        androidx.recyclerview.widget.RecyclerView colors = a.findViewById(R.id.font_color_recycler);
        colors.getChildAt(3).performClick();
        a.findViewById(R.id.apply_tv).performClick();
        a.findViewById(R.id.home_iv).performClick();
        ArrayList<Notesdao> all = PlannerDb.getInstance(a).getAllNotesReal("");
        assertEquals(1, all.size());
        NoteView again = open(1, all.get(0).getLocalPK());
        MyRichEditor rich2 = again.findViewById(R.id.richEditor);
        assertEquals("Trip", ((EditText) again.findViewById(R.id.title_et)).getText().toString());
        Editable shown = ((AREditText) rich2.getChildAt(0)).getEditableText();
        assertEquals("Plan\nbold red\nmilk", shown.toString().trim());
        assertEquals(1, shown.getSpans(0, 4, AreHeadOneSpan.class).length);
        assertEquals(1, shown.getSpans(5, 9, AreBoldSpan.class).length);
        int red2 = shown.toString().indexOf("red");
        assertEquals(0xFFFB8C00, shown.getSpans(red2, red2 + 3, AreTextColorSpan.class)[0].getForegroundColor());
        assertTrue(shown.getSpans(shown.length() - 2, shown.length(), ListBulletSpan.class).length > 0);
    }

    /** J41: Delete in an open note's menu marks the row deleted (soft) and closes the note. */
    @Test
    public void deleteFromMenuSoftDeletes() throws Exception {
        PlannerDb db = PlannerDb.getInstance(RuntimeEnvironment.getApplication());
        Notesdao n = new Notesdao();
        n.setLocalPK("n1");
        n.setContent("<h0><b>Old</b></h0><p>gone soon</p>");
        n.setIsDelete(0);
        n.setDate(System.currentTimeMillis());
        db.insertNotes(n, true);
        assertEquals(1, db.getNotesById("n1").size());
        NoteView a = open(1, "n1");
        a.findViewById(R.id.more_iv).performClick();
        java.lang.reflect.Field f = NoteView.class.getDeclaredField("popupMenu");
        f.setAccessible(true);
        ((androidx.appcompat.widget.PopupMenu) f.get(a)).getMenu().performIdentifierAction(R.id.item_delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(a.isFinishing());
        assertTrue(db.getNotesById("n1").isEmpty());
        Notesdao row = db.checkNoteDataExists(n).get(0);
        assertEquals(1, (int) row.getIsDelete());
        assertTrue(row.getContent().contains("gone soon"));
    }

    /** J39: a memo recorded from the toolbar runs through AudioRecorder and PCMEncoderAAC to an .aac file in the note, and plays back. */
    @Test
    public void recordVoiceMemo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The device: a microphone giving 16 kHz 16-bit mono in real time, an AAC encoder with
        // real-sized buffers (Robolectric lists none; this one passes the PCM through) and a
        // player that knows the file's length.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { return 0; }
                return size;
            }
        });
        String aac = MediaFormat.MIMETYPE_AUDIO_AAC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(aac, 16000, 1)).setIsEncoder(true).build())
                .build());
        ShadowMediaCodec.addEncoder("test.aac.encoder", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        NoteView a = open(0, null);
        a.findViewById(R.id.toolbar_record_iv).performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_stop_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = new File(a.getExternalFilesDir(null), "AudioFolder").listFiles();
        assertEquals(1, files.length);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(files[0])) { in.read(head); }
        assertTrue(files[0].length() > 6400);
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xF1, head[1]);
        MyRichEditor rich = a.findViewById(R.id.richEditor);
        String html = rich.getEditData();
        assertTrue(html, html.contains("<audio id:" + files[0].getName().replace(".aac", "")));

        // Play back: a tap on the memo's icon starts the player on that file.
        rich = a.findViewById(R.id.richEditor);
        rich.findViewById(R.id.audio_play_icon_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field f = NoteView.class.getDeclaredField("player");
        f.setAccessible(true);
        android.media.MediaPlayer player = (android.media.MediaPlayer) f.get(a);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** J40: Share as picture renders the note to a JPEG and opens the share preview on it. */
    @Test
    public void shareAsPicture() throws Exception {
        NoteView a = open(0, null);
        ((EditText) a.findViewById(R.id.title_et)).setText("Trip");
        MyRichEditor rich = a.findViewById(R.id.richEditor);
        AREditText edit = rich.getLastFocusEdit();
        edit.requestFocus();
        type(edit, "pack bags");
        a.findViewById(R.id.more_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(SharePreViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("type", -1));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(preview.getStringExtra("filePath"))) { in.read(head); }
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);

        SharePreViewActivity p = Robolectric.buildActivity(SharePreViewActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        p.findViewById(R.id.more_tv).performClick();
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("planner_note_image.jpg"));
    }

    /** The device's media store: the pictures placed in its Pictures folder, by row id. */
    public static class PicturesProvider extends android.content.ContentProvider {
        static File[] files() {
            File[] f = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).listFiles();
            return f == null ? new File[0] : f;
        }
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            File[] f = files();
            for (int i = 0; i < f.length; i++) c.addRow(new Object[]{i + 1, "Camera", 0, f[i].lastModified() / 1000});
            return c;
        }
        @Override public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(files()[Integer.parseInt(uri.getLastPathSegment()) - 1], android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(android.net.Uri uri) { return "image/png"; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** J38: a picture picked in the album screen is added to the note and saved with it. */
    @Test
    public void addPhotoFromAlbum() throws Exception {
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(pictures, "beach.png"))) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(PicturesProvider.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);

        NoteView a = open(0, null);
        ((EditText) a.findViewById(R.id.title_et)).setText("Holiday");
        a.findViewById(R.id.toolbar_photo_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.longclickdelete_rl).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        com.obrevio.planner.album.activity.SelectImageActivity album =
                Robolectric.buildActivity(com.obrevio.planner.album.activity.SelectImageActivity.class, pick.intent).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.GridView grid = album.findViewById(R.id.image_recycle);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.photo_checked_layout).performClick();
        album.findViewById(R.id.save_layout).performClick();
        shadowOf(a).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl1).getVisibility());
        a.findViewById(R.id.home_iv).performClick();
        ArrayList<Notesdao> all = PlannerDb.getInstance(a).getAllNotesReal("");
        String uuid = all.get(0).getImageFiles().replace(",", "");
        assertEquals(36, uuid.length());
        File thumb = new File(a.getExternalFilesDir(null) + "/ImageFolder", uuid + "_s");
        assertTrue(thumb.length() > 0);
    }

    /** J38 gate: a free user who already keeps ten note photos is sent to the upgrade screen instead of the album. */
    @Test
    public void photoQuotaOpensUpgrade() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.obrevio.planner_preferences", 0).edit()
                .putString("_version_info", "5.1.0").commit();
        Notesdao n = new Notesdao();
        n.setLocalPK("full");
        n.setContent("<h0></h0><p>album</p>");
        n.setIsDelete(0);
        n.setImageFiles("a,b,c,d,e,f,g,h,i,j,");
        PlannerDb.getInstance(RuntimeEnvironment.getApplication()).insertNotes(n, true);
        NoteView a = open(0, null);
        a.findViewById(R.id.toolbar_photo_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewGoldActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("from", -1));
    }

    /** J40: Share as PDF writes the note to a PDF on a worker thread and opens the preview on it. */
    @Test
    public void shareAsPdf() throws Exception {
        NoteView a = open(0, null);
        ((EditText) a.findViewById(R.id.title_et)).setText("Trip");
        type(((MyRichEditor) a.findViewById(R.id.richEditor)).getLastFocusEdit(), "pack bags");
        a.findViewById(R.id.more_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pdf_layout).performClick();
        Intent preview = null;
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(0, preview.getIntExtra("type", -1));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(preview.getStringExtra("filePath"))) { in.read(head); }
        assertEquals("%PDF", new String(head, "US-ASCII"));
    }
}
