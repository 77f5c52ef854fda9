package com.obrevio.planner.activity;

import static org.junit.Assert.assertEquals;

import android.text.Editable;

import com.obrevio.planner.Device;
import com.obrevio.planner.rich.MyRichEditor;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreItalicSpan;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.view.AREditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.io.PrintStream;

/** Colours and indents put on part of a note's text, each from the app's start on a phone, saved and reopened from the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class NoteFormattingTest {
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    private Editable writeSaveReopen(String steps) throws Exception {
        device.launch();
        device.steps(Device.ONBOARDING + " click:navigation_note wait:1200 click:navigation_add wait:500 "
                + steps + " click:home_iv wait:1200 item:note_recycle_view:1");
        NoteView again = (NoteView) device.top();
        return ((AREditText) ((MyRichEditor) again.findViewById(com.obrevio.planner.R.id.richEditor)).getChildAt(0)).getEditableText();
    }

    private static AreTextColorSpan colorAt(Editable text, int at) {
        AreTextColorSpan[] spans = text.getSpans(at, at + 1, AreTextColorSpan.class);
        return spans[spans.length - 1];
    }

    /** A background and a font colour picked for a word inside an orange line stay on that word; a font colour picked for a word with a background keeps the background. */
    @Test
    public void colourPickedForPartStaysOnIt() throws Exception {
        Editable shown = writeSaveReopen("text:title_et=Colours select:richEditor=0,0 text:richEditor=one%20two%20three%20four%20five%0Asix"
                + " select:richEditor=0,23 click:color_fc_iv wait:300 item:font_color_recycler:3 click:apply_tv"
                + " select:richEditor=4,7 click:color_fc_iv wait:300 item:back_color_recycler:3 click:apply_tv"
                + " select:richEditor=26,26 select:richEditor=14,18 click:color_fc_iv wait:300 item:font_color_recycler:5 click:apply_tv"
                + " select:richEditor=24,27 click:color_fc_iv wait:300 item:back_color_recycler:3 click:apply_tv"
                + " select:richEditor=0,0 select:richEditor=24,27 click:color_fc_iv wait:300 item:font_color_recycler:5 click:apply_tv");
        assertEquals("one two three four five\nsix", shown.toString().trim());
        assertEquals(0xFFFFF9C4, colorAt(shown, 5).getBackgroundColor());
        assertEquals(0, colorAt(shown, 9).getBackgroundColor());
        assertEquals(0xFFFB8C00, colorAt(shown, 20).getForegroundColor());
        assertEquals(0xFF43A047, colorAt(shown, 25).getForegroundColor());
        assertEquals(0xFFFFF9C4, colorAt(shown, 25).getBackgroundColor());
    }

    /** Clearing the style with the cursor on the middle of three bold, italic lines leaves the lines above and below it bold and italic. */
    @Test
    public void clearStyleOnMiddleLineKeepsItsNeighbours() throws Exception {
        Editable shown = writeSaveReopen("text:title_et=Styles select:richEditor=0,0 text:richEditor=one%0Atwo%0Athree"
                + " select:richEditor=0,13 click:text_style_tv click:b_iv click:i_iv select:richEditor=5,5 click:t0_iv");
        assertEquals("one\ntwo\nthree", shown.toString().trim());
        assertEquals(1, shown.getSpans(1, 2, AreBoldSpan.class).length);
        assertEquals(1, shown.getSpans(1, 2, AreItalicSpan.class).length);
        assertEquals(0, shown.getSpans(5, 6, AreBoldSpan.class).length);
        assertEquals(1, shown.getSpans(10, 11, AreBoldSpan.class).length);
        assertEquals(1, shown.getSpans(10, 11, AreItalicSpan.class).length);
    }

    /** Indenting a line again raises that line alone, not the line typed after it. */
    @Test
    public void indentAgainRaisesOnlyItsLine() throws Exception {
        Editable shown = writeSaveReopen("text:title_et=Steps select:richEditor=0,0 text:richEditor=one"
                + " click:text_align_iv click:indent_right_iv text:richEditor=%0Atwo select:richEditor=1,1 click:indent_right_iv");
        assertEquals("one\ntwo", shown.toString().trim());
        assertEquals(2, shown.getSpans(1, 2, AreLeadingMarginSpan.class)[0].getLevel());
        assertEquals(1, shown.getSpans(5, 6, AreLeadingMarginSpan.class)[0].getLevel());
    }

    /** A divider put inside a bold word of a line with an apostrophe, above a line with another, leaves the rest of the word bold. */
    @Test
    public void dividerInBoldLineWithApostrophesKeepsItBold() throws Exception {
        writeSaveReopen("text:title_et=Contractions select:richEditor=0,0 text:richEditor=don%27t%20stop%0Aisn%27t%20it"
                + " select:richEditor=0,10 click:text_style_tv click:b_iv click:text_style_tv select:richEditor=2,2 click:toolbar_divider_iv");
        Editable after = ((AREditText) ((MyRichEditor) device.top().findViewById(com.obrevio.planner.R.id.richEditor)).getChildAt(2)).getEditableText();
        assertEquals("n't stop\nisn't it", after.toString().trim());
        assertEquals(1, after.getSpans(1, 2, AreBoldSpan.class).length);
    }

    /** A divider put after an ampersand splits the line at the cursor. */
    @Test
    public void dividerAfterAmpersandSplitsAtCursor() throws Exception {
        Editable before = writeSaveReopen("text:title_et=Cartoon select:richEditor=0,0 text:richEditor=Tom%20%26%20Jerry%20went%20home"
                + " select:richEditor=11,11 click:toolbar_divider_iv");
        Editable after = ((AREditText) ((MyRichEditor) device.top().findViewById(com.obrevio.planner.R.id.richEditor)).getChildAt(2)).getEditableText();
        assertEquals("Tom & Jerry|went home", before.toString().trim() + "|" + after.toString().trim());
    }
}
