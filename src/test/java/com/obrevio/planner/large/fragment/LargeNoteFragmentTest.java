package com.obrevio.planner.large.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.PlannerDbHelper;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.MoreNoteView;
import com.obrevio.planner.s3helper.S3Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class LargeNoteFragmentTest {
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** On a tablet: the notes pane lists a saved note and a tap shows it in the preview pane. */
    @Test
    public void notesPaneListsAndPreviews() throws Exception {
        PlannerDb db = PlannerDb.getInstance(RuntimeEnvironment.getApplication());
        Notesdao n = new Notesdao();
        n.setLocalPK("n1");
        n.setContent("<h0><b>Zebra</b></h0><p>stripes</p>");
        n.setDate(System.currentTimeMillis());
        n.setIsDelete(0);
        db.insertNotes(n, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mainview_notes_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.note_lv);
        // The pane's frame wraps the list, so it is laid out at the pane's size to read its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        List<String> rows = new ArrayList<>();
        texts(list, rows);
        assertTrue(rows.containsAll(java.util.Arrays.asList("Zebra", "stripes")));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            texts(list.getChildAt(i), t);
            if (t.contains("Zebra")) row = list.getChildAt(i);
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView preview = main.findViewById(R.id.note_title_tv);
        assertTrue(preview.isShown());
        assertEquals("Zebra", preview.getText().toString());
    }

    /** On a tablet: once every note is deleted in its editor, the preview pane no longer shows one. */
    @Test
    public void deletingTheLastNoteClearsThePreview() throws Exception {
        PlannerDb db = PlannerDb.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mainview_notes_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.note_selected_layout).isShown()); // the first note, previewed
        // What the editor's delete does to each note, then the notes view comes back to the front.
        for (Notesdao each : db.getAllNotesByLimit("", 100, 0, 0)) db.updateDeleteNote(each, true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.note_selected_layout).isShown());
    }

    /**
     * On a tablet: a week's "more notes" screen shows a note's thumbnail that is only in the cloud store (a note
     * synced from another install) once its download has come in while the screen is open.
     */
    @Test
    public void moreNotesShowsAThumbnailThatIsDownloadedWhileOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File stored = new File(app.getFilesDir(), "s3/" + S3Utils.BUCKET_NAME + "/ImageFolder/cloudpic_s");
        stored.getParentFile().mkdirs();
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(stored)) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Notesdao n = new Notesdao();
        n.setLocalPK("n2");
        n.setContent("<p>from the other tablet</p>");
        n.setImageFiles("cloudpic");
        n.setDate(PlannerDbHelper.getNewDate("2026-12-15"));
        n.setIsDelete(0);
        PlannerDb.getInstance(app).insertNotes(n, true);
        Intent intent = new Intent(app, MoreNoteView.class).putExtra("startdate", "2026-12-13");
        MoreNoteView more = Robolectric.buildActivity(MoreNoteView.class, intent).setup().get();
        RecyclerView list = more.findViewById(R.id.month_morenote_lv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        ImageView image = list.findViewWithTag("cloudpic_s");
        assertTrue(image.isShown());
        // The download and its broadcast run on their own threads; the broadcast reaches the main looper.
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.layout(0, 0, 480, 600);
            image = list.findViewWithTag("cloudpic_s");
        }
        assertTrue("the thumbnail is downloaded", new File(app.getExternalFilesDir(null), "ImageFolder/cloudpic_s").isFile());
        assertTrue("the downloaded thumbnail replaces the placeholder", image.getDrawable() instanceof BitmapDrawable);
    }
}
