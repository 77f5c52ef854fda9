package com.obrevio.planner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.dao.Notesdao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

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

    /** Delete in an open note's menu marks the row deleted (soft) and closes the note. */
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

    /** A new note at 23:30 on a winter evening in New York (no DST then) is dated that day, not the next. */
    @Test
    public void newNoteLateWinterEveningKeepsItsDay() {
        assertEquals(15, TestItems.dayOnLateWinterEvening(NoteView.class, "noteDay"));
    }

    /** Lines pasted into a new note's title: the first stays the title, the others move once into the body. */
    @Test
    public void linesPastedIntoTitleMoveToBodyOnce() {
        NoteView a = open(0, null);
        android.widget.EditText title = a.findViewById(R.id.title_et);
        title.requestFocus();
        title.getText().insert(0, "ab\ncd\nef");
        com.obrevio.planner.rich.MyRichEditor editor = a.findViewById(R.id.richEditor);
        assertEquals("ab", title.getText().toString());
        assertEquals("cd\nef", ((android.widget.EditText) editor.getChildAt(0)).getText().toString());
    }

}
