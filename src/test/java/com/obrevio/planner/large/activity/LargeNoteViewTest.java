/*
 * Robolectric tests of the note editor activity in an extra-large landscape configuration. One
 * test pins the day that a shared helper reports for a new note. The other test types a bold line
 * and saves it through the home control. It then reads the stored note back from the database and
 * reopens the editor on that note's key, checking that the title, the text and one bold span all
 * come back.
 */
package com.obrevio.planner.large.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.rich.MyRichEditor;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.view.AREditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class LargeNoteViewTest {
    /**
     * With update 0 the extras carry a start time of now. Any other value carries localPk instead,
     * so reopening a stored note means passing 1 and its key.
     */
    private static NoteView open(int update, String localPk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteView.class);
        Bundle b = new Bundle();
        b.putInt("update", update);
        if (update == 0) b.putLong("startdate", System.currentTimeMillis());
        else b.putString("localpk", localPk);
        intent.putExtras(b);
        NoteView a = Robolectric.buildActivity(NoteView.class, intent).setup().get();
        // Idling the main looper runs the work the activity posted during setup, so its views are
        // filled before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** On a tablet: a new note at 23:30 on a winter evening in New York (no DST then) is dated that day, not the next. */
    @Test
    public void newNoteLateWinterEveningKeepsItsDay() {
        // The shared helper does the date set-up, and this test only fixes the day of month it
        // must report.
        assertEquals(15, TestItems.dayOnLateWinterEvening(NoteView.class, "noteDay"));
    }

    /** On a tablet: a bold line typed in the tablet editor is saved and shown bold on reopening. */
    @Test
    public void tabletNoteKeepsBoldAfterReopen() throws Exception {
        NoteView a = open(0, null);
        ((EditText) a.findViewById(R.id.title_et)).setText("Tab");
        MyRichEditor rich = a.findViewById(R.id.richEditor);
        AREditText edit = rich.getLastFocusEdit();
        // The bold control is clicked before the text is inserted, so the text is entered with
        // bold already on.
        a.findViewById(R.id.b_iv).performClick();
        edit.getEditableText().insert(0, "bold");
        // The home click is the save step. The next line expects exactly one stored note, so the
        // note must already be written when the click returns.
        a.findViewById(R.id.home_iv).performClick();
        ArrayList<Notesdao> all = PlannerDb.getInstance(a).getAllNotesReal("");
        assertEquals(1, all.size());
        NoteView again = open(1, all.get(0).getLocalPK());
        assertEquals("Tab", ((EditText) again.findViewById(R.id.title_et)).getText().toString());
        MyRichEditor rich2 = again.findViewById(R.id.richEditor);
        // The restored text is read from the rich editor's first child. trim lets whitespace
        // around the saved text pass.
        Editable shown = ((AREditText) rich2.getChildAt(0)).getEditableText();
        assertEquals("bold", shown.toString().trim());
        // One bold span over the four characters shows the style came back as a single run.
        assertEquals(1, shown.getSpans(0, 4, AreBoldSpan.class).length);
    }
}
