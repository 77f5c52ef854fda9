/*
 * Tests that RichHtml.fromHtml turns a note's HTML into plain text carrying span objects at exact
 * offsets, and that RichHtml.toHtml writes the same HTML string back. Most tests read a sample,
 * check the text and span ranges with assertSpan, then compare write's output with the input.
 * Before each test the static default foreground colour is set to black. The last test cuts the
 * written HTML at an editor offset with HtmlTagsUtils and reads the remainder back.
 */
package com.obrevio.planner.rich.txt.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.StrikethroughSpan;

import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadOneSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadTwoSpan;
import com.obrevio.planner.rich.txt.spans.AreItalicSpan;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.spans.AreUnderlineSpan;
import com.obrevio.planner.rich.txt.spans.ListBulletSpan;
import com.obrevio.planner.rich.txt.spans.ListNumberSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A note's HTML read into spans and written back, one group of styles per test.
 */
@RunWith(RobolectricTestRunner.class)
public class RichHtmlTest {

    @Before
    public void lightTheme() {
        // The colour is a static field, so it is set before every test to give each one the same
        // starting value whatever ran before it.
        Constants.defaultForeColor = Color.BLACK;
    }

    private static Spanned read(String html) {
        return RichHtml.fromHtml(html, 1);
    }

    /**
     * The editor drops the newline that closes the last block before it shows the text.
     */
    private static String write(Spanned spanned) {
        // A Spanned cannot be edited, so the text is copied into a builder first; the caller's
        // text and spans stay as they were.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // The length > 1 guard keeps a lone newline: read("<br/>") gives "\n" of length 1, which
        // is left as it is, while "bold it un st hi both\n" loses its last character.
        if (text.length() > 1 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        return RichHtml.toHtml(text, 1);
    }

    /**
     * getSpans returns every span that overlaps the range, so each one's own start and end are
     * compared; a span that is wider or narrower than start..end does not count.
     */
    private static <T> void assertSpan(Spanned text, Class<T> type, int start, int end) {
        for (T span : text.getSpans(start, end, type)) {
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == end) {
                return;
            }
        }
        // No exact match was found, so the error names the span type, the range and the whole
        // text.
        throw new AssertionError(type.getSimpleName() + " not on " + start + ".." + end + " of '" + text + "'");
    }

    @Test
    public void characterStylesSurviveRoundTrip() {
        String html = "<p><b>bold</b> <i>it</i> <u>un</u> <del>st</del> "
                + "<span style=\"color:#FF0000;background-color:#FFFF00;\">hi</span> <b><i>both</i></b></p>";
        Spanned text = read(html);
        // Offsets traced: bold 0..4, it 5..7, un 8..10, st 11..13, hi 14..16, both 17..21, and the
        // closing paragraph adds the newline at 21.
        assertEquals("bold it un st hi both\n", text.toString());
        assertSpan(text, AreBoldSpan.class, 0, 4);
        assertSpan(text, AreItalicSpan.class, 5, 7);
        assertSpan(text, AreUnderlineSpan.class, 8, 10);
        assertSpan(text, StrikethroughSpan.class, 11, 13);
        // One span carries both colours, so the first span found over "hi" is checked for
        // foreground and background together.
        AreTextColorSpan color = text.getSpans(14, 16, AreTextColorSpan.class)[0];
        assertEquals(Color.RED, color.getForegroundColor());
        assertEquals(Color.YELLOW, color.getBackgroundColor());
        assertSpan(text, AreBoldSpan.class, 17, 21);
        assertSpan(text, AreItalicSpan.class, 17, 21);
        assertEquals(html, write(text));
    }

    @Test
    public void headingsAreBoldAndSizedAndSurviveRoundTrip() {
        String html = "<h1><b>Title</b></h1><h2><b>Sub</b></h2><p>body</p>"; // the heading styles' bold is kept, as the PDF export splits on it
        Spanned text = read(html);
        // Each block ends in a newline: Title 0..5, Sub 6..9, body 10..14.
        assertEquals("Title\nSub\nbody\n", text.toString());
        assertSpan(text, AreHeadOneSpan.class, 0, 5);
        assertSpan(text, AreBoldSpan.class, 0, 5);
        assertEquals(Constants.FirstFontSize, text.getSpans(0, 5, AreHeadOneSpan.class)[0].getSize());
        assertSpan(text, AreHeadTwoSpan.class, 6, 9);
        assertEquals(Constants.SecondFontSize, text.getSpans(6, 9, AreHeadTwoSpan.class)[0].getSize());
        // The bold inside the headings must not reach the paragraph that follows them.
        assertEquals(0, text.getSpans(10, 14, AreBoldSpan.class).length);
        assertEquals(html, write(text));
    }

    @Test
    public void bulletAndNumberListsSurviveRoundTrip() {
        String html = "<ul><li>a</li><li>b</li></ul><ol><li>one</li><li>two</li></ol><p>end</p><ol><li>again</li></ol>";
        Spanned text = read(html);
        // Offsets traced: a 0, b 2, one 4..7, two 8..11, end 12..15, again 16..21.
        assertEquals("a\nb\none\ntwo\nend\nagain\n", text.toString());
        assertSpan(text, ListBulletSpan.class, 0, 1);
        assertSpan(text, ListBulletSpan.class, 2, 3);
        assertEquals(1, text.getSpans(4, 7, ListNumberSpan.class)[0].getNumber());
        assertEquals(2, text.getSpans(8, 11, ListNumberSpan.class)[0].getNumber());
        // numbering starts again after a plain line
        assertEquals(1, text.getSpans(16, 21, ListNumberSpan.class)[0].getNumber());
        assertEquals(html, write(text));
    }

    @Test
    public void alignmentAndIndentSurviveRoundTrip() {
        String html = "<p style=\"text-align:center;\">c</p><p style=\"text-align:right;\">r</p>"
                + "<p style=\"margin-left:32px;\">in</p><p>plain</p>";
        Spanned text = read(html);
        // text-align:right is read as ALIGN_OPPOSITE.
        assertEquals(Layout.Alignment.ALIGN_CENTER, text.getSpans(0, 1, AlignmentSpan.class)[0].getAlignment());
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getSpans(2, 3, AlignmentSpan.class)[0].getAlignment());
        // Offsets: c 0, r 2, in 4..6, plain 7..12; margin-left:32px is read as level 2.
        assertEquals(2, text.getSpans(4, 6, AreLeadingMarginSpan.class)[0].getLevel());
        assertEquals(0, text.getSpans(7, 12, AlignmentSpan.class).length);
        assertEquals(html, write(text));
    }

    @Test
    public void emptyLinesAndMarkupCharactersSurviveRoundTrip() {
        String html = "<p>a &lt;b&gt; &amp; ü</p><br><p>z</p>";
        Spanned text = read(html);
        // The entities become plain characters, and the <br> between the paragraphs becomes an
        // empty line.
        assertEquals("a <b> & ü\n\nz\n", text.toString());
        assertEquals(html, write(text));
        // the editor's empty document and a single empty line
        assertEquals("", RichHtml.toHtml(read(HtmlTagsUtils.FormatHTML("<p></p>")), 1));
        assertEquals("\n", read("<br/>").toString());
    }

    @Test
    public void textOfTheHtmlMatchesTheEditorTextWithoutLineBreaks() {
        // SplitHTML cuts the HTML by the editor's offset less its line breaks
        Spanned text = read("<p><b>ab</b></p><p>cd</p>");
        String html = write(text);
        // The text is "ab\ncd\n"; offset 3 counts only a, b and c, so the cut falls right after
        // the c.
        String head = HtmlTagsUtils.SplitHTML(html, 3);
        assertEquals("<p><b>ab</b></p><p>c", head);
        // The rest, "d</p>", is passed with the tags that getUnclosedTags finds in it, and
        // fixStartHtml must build a fragment that reads back starting with d.
        String tail = HtmlTagsUtils.fixStartHtml(head, HtmlTagsUtils.getUnclosedTags(html.substring(head.length())),
                html.substring(head.length()));
        assertTrue(tail, read(tail).toString().startsWith("d"));
    }
}
