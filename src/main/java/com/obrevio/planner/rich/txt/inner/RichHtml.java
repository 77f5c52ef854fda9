/*
 * Converts between the editor's Spanned text and HTML in both directions. toHtml walks the text
 * one newline-delimited line at a time, picks a block tag from the paragraph spans on that line,
 * and lets withinParagraph cut the line at each character-span boundary, so each run gets its own
 * tags. fromHtml hands the source to Reader, a single pass that appends plain text to a builder
 * and keeps open elements on a stack, turning each one into spans when it closes. Those spans are
 * only collected while reading and are attached all at once at the end.
 */
package com.obrevio.planner.rich.txt.inner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadOneSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadTwoSpan;
import com.obrevio.planner.rich.txt.spans.AreItalicSpan;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.spans.AreListSpan;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.spans.AreUnderlineSpan;
import com.obrevio.planner.rich.txt.spans.ListBulletSpan;
import com.obrevio.planner.rich.txt.spans.ListNumberSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The note's HTML and the editor's spans, both ways. Each line of the text is one block: a
 * &lt;p&gt;, an &lt;h1&gt;/&lt;h2&gt; heading, an &lt;li&gt; inside &lt;ul&gt; (bullets) or
 * &lt;ol&gt; (numbers), or a &lt;br&gt; for an empty line. Blocks carry text-align and
 * margin-left (the indent level); inside them &lt;b&gt;, &lt;i&gt;, &lt;u&gt;, &lt;del&gt; and
 * &lt;span style="color:..;background-color:.."&gt; mark the characters. No newline is written
 * between blocks, so the HTML's text is the editor's text without its line breaks, which
 * HtmlTagsUtils.SplitHTML relies on. The option is android.text.Html's paragraph mode; only 1,
 * one block per line, is used.
 */
public class RichHtml {

    /**
     * CSS pixels per indent level in margin-left.
     */
    private static final int INDENT_PX = 16;

    /**
     * Each pass of the loop handles one line start..end, where end is the next newline or the
     * text's length. The newline itself is never written, so "a\nb" becomes <p>a</p><p>b</p>.
     */
    public static String toHtml(Spanned text, int option) {
        StringBuilder out = new StringBuilder();
        int len = text.length();
        // Empty text gives empty HTML rather than a single <br> for its one empty line.
        if (len == 0) {
            return "";
        }
        // Tag name of the list element left open by the previous line, or null; consecutive items
        // of the same kind share it.
        String openList = null;
        int start = 0;
        while (start <= len) {
            int end = indexOf(text, Constants.CHAR_NEW_LINE, start);
            if (end < 0) {
                end = len;
            }
            AreListSpan list = spanOver(text, start, end, AreListSpan.class);
            String listTag = list == null ? null : (list instanceof ListNumberSpan ? "ol" : "ul");
            // A line of another list kind, or of no list, closes the open list first. Example:
            // bullet, bullet, number gives <ul><li>..</li><li>..</li></ul><ol><li>..</li></ol>.
            if (openList != null && !openList.equals(listTag)) {
                out.append("</").append(openList).append(">");
                openList = null;
            }
            if (listTag != null) {
                if (openList == null) {
                    out.append("<").append(listTag).append(">");
                    openList = listTag;
                }
                out.append("<li").append(blockStyle(text, start, end)).append(">");
                withinParagraph(out, text, start, end);
                out.append("</li>");
            } else if (isBlank(text, start, end)) {
                // An empty line, or one of only zero-width spaces, is written with no block style,
                // so its alignment and indent are not kept.
                out.append("<br>");
            } else {
                String tag = "p";
                AreHeadOneSpan h1 = spanOver(text, start, end, AreHeadOneSpan.class);
                AreHeadTwoSpan h2 = spanOver(text, start, end, AreHeadTwoSpan.class);
                // A heading span counts only when its size is exactly the matching Constants size;
                // otherwise the line is written as a plain <p>.
                if (h1 != null && h1.getSize() == Constants.FirstFontSize) {
                    tag = "h1";
                } else if (h2 != null && h2.getSize() == Constants.SecondFontSize) {
                    tag = "h2";
                }
                out.append("<").append(tag).append(blockStyle(text, start, end)).append(">");
                withinParagraph(out, text, start, end);
                out.append("</").append(tag).append(">");
            }
            // Stops after the last line. A text ending in a newline gets one more pass with start
            // == len, which writes its empty last line as <br>.
            if (end == len) {
                break;
            }
            // Steps over the newline that ended this line.
            start = end + 1;
        }
        // A list still open at the end of the text is closed here.
        if (openList != null) {
            out.append("</").append(openList).append(">");
        }
        return out.toString();
    }

    /**
     * Builds the style attribute from the line's alignment and indent spans, or returns an empty
     * string so the tag gets no attribute. Example: centred text at indent level 2 gives
     * style="text-align:center;margin-left:32px;".
     */
    private static String blockStyle(Spanned text, int start, int end) {
        StringBuilder style = new StringBuilder();
        AlignmentSpan alignment = spanOver(text, start, end, AlignmentSpan.class);
        if (alignment != null) {
            Layout.Alignment a = alignment.getAlignment();
            // fromHtml reads right or end back as ALIGN_OPPOSITE and any value other than center,
            // right or end as ALIGN_NORMAL.
            style.append("text-align:").append(a == Layout.Alignment.ALIGN_CENTER ? "center"
                    : a == Layout.Alignment.ALIGN_OPPOSITE ? "right" : "left").append(";");
        }
        AreLeadingMarginSpan margin = spanOver(text, start, end, AreLeadingMarginSpan.class);
        // Level 0 writes nothing, the same as having no indent span.
        if (margin != null && margin.getLevel() > 0) {
            style.append("margin-left:").append(margin.getLevel() * INDENT_PX).append("px;");
        }
        return style.length() == 0 ? "" : " style=\"" + style + "\"";
    }

    /**
     * nextSpanTransition cuts the line into runs in which no CharacterStyle span starts or ends,
     * so each run is written with the full set of tags that apply to it and tags never overlap.
     * Example: "ab" with bold over both letters and italic over "b" gives <b>a</b><b><i>b</i></b>.
     */
    private static void withinParagraph(StringBuilder out, Spanned text, int start, int end) {
        int next;
        for (int i = start; i < end; i = next) {
            next = text.nextSpanTransition(i, end, CharacterStyle.class);
            List<String> tags = new ArrayList<>();
            String color = null;
            for (CharacterStyle span : text.getSpans(i, next, CharacterStyle.class)) {
                // getSpans also returns spans that only touch the run at its edges or cover part
                // of it, and those are skipped. Spans flagged as composing belong to the
                // keyboard's unfinished input and are left out as well.
                if (text.getSpanStart(span) > i || text.getSpanEnd(span) < next
                        || (text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
                    continue;
                }
                if (span instanceof StyleSpan) {
                    // BOLD_ITALIC yields both tags; addOnce stops a tag from being written twice
                    // when two spans ask for it.
                    int style = ((StyleSpan) span).getStyle();
                    if (style == Typeface.BOLD || style == Typeface.BOLD_ITALIC) {
                        addOnce(tags, "b");
                    }
                    if (style == Typeface.ITALIC || style == Typeface.BOLD_ITALIC) {
                        addOnce(tags, "i");
                    }
                } else if (span instanceof AreUnderlineSpan) {
                    addOnce(tags, "u");
                } else if (span instanceof StrikethroughSpan) {
                    addOnce(tags, "del");
                } else if (span instanceof AreTextColorSpan) {
                    // When several colour spans cover the run, the last one returned wins.
                    color = colorStyle((AreTextColorSpan) span);
                }
            }
            // fixed order, so the same styles always nest the same way
            String[] order = {"b", "i", "u", "del"};
            for (String tag : order) {
                if (tags.contains(tag)) {
                    out.append("<").append(tag).append(">");
                }
            }
            // The colour span sits inside the format tags and closes before them, which keeps the
            // nesting balanced.
            if (color != null) {
                out.append("<span style=\"").append(color).append("\">");
            }
            escape(out, text, i, next);
            if (color != null) {
                out.append("</span>");
            }
            // Closing tags go in reverse order, so each element closes inside its parent.
            for (int k = order.length - 1; k >= 0; k--) {
                if (tags.contains(order[k])) {
                    out.append("</").append(order[k]).append(">");
                }
            }
        }
    }

    /**
     * Writes only colours that differ from the Constants defaults. Returns null when both are
     * defaults, so withinParagraph writes no span element for that run.
     */
    private static String colorStyle(AreTextColorSpan span) {
        StringBuilder style = new StringBuilder();
        if (span.getForegroundColor() != Constants.defaultForeColor) {
            style.append("color:").append(colorString(span.getForegroundColor())).append(";");
        }
        if (span.getBackgroundColor() != Constants.defaultBackColor) {
            style.append("background-color:").append(colorString(span.getBackgroundColor())).append(";");
        }
        return style.length() == 0 ? null : style.toString();
    }

    /**
     * Opaque colours become #RRGGBB and others #AARRGGBB, so 0xFFFF0000 gives #FF0000 and
     * 0x80FF0000 gives #80FF0000. Color.parseColor accepts both forms when the HTML is read back.
     */
    private static String colorString(int color) {
        if (Color.alpha(color) == 0xFF) {
            return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        }
        return String.format(Locale.US, "#%08X", color);
    }

    /**
     * Only the three characters that would break markup are escaped, because text is written only
     * as element content. Control characters other than tab, newline included, are dropped.
     */
    private static void escape(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == Constants.ZERO_WIDTH_SPACE) {
                out.append(Constants.ZERO_WIDTH_SPACE_STR_ESCAPE);
            } else if (c >= ' ' || c == '\t') {
                out.append(c);
            }
        }
    }

    private static void addOnce(List<String> tags, String tag) {
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    /**
     * A line holding nothing but zero-width spaces is written as an empty line.
     */
    private static boolean isBlank(CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            if (text.charAt(i) != Constants.ZERO_WIDTH_SPACE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The last span of the type that shares at least one character with start..end.
     */
    private static <T> T spanOver(Spanned text, int start, int end, Class<T> type) {
        // getSpans also reports spans that merely touch the range, so the strict test drops a span
        // that ends exactly at start or begins exactly at end.
        T found = null;
        for (T span : text.getSpans(start, end, type)) {
            if (text.getSpanStart(span) < end && text.getSpanEnd(span) > start) {
                found = span;
            }
        }
        return found;
    }

    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- HTML to spans

    /**
     * Reads what toHtml writes, and tolerates other simple HTML: unknown tags are skipped with
     * their text kept, unclosed elements end with the text, &lt;strong&gt;/&lt;em&gt;/&lt;s&gt;/
     * &lt;strike&gt;/&lt;font color&gt; and span text-decoration are understood. Line breaks in
     * the source are not text. Each block ends with a newline, as android.text.Html's compact
     * mode does.
     */
    public static Spanned fromHtml(String source, int option) {
        // Null is read as empty text. Example: <p>a</p><br><p>b</p>, which toHtml writes for
        // "a\n\nb", reads back as "a\n\nb\n"; the trailing newline is the one that ends the last
        // block.
        return new Reader(source == null ? "" : source).read();
    }

    /**
     * An open element on Reader's stack. start is the output length when it opened; style and
     * color are its raw attribute values, or null.
     */
    private static class Element {
        final String name;
        final int start;
        final String style;
        final String color;
        /**
         * Count of items closed so far in a ul or ol; it is incremented before use, so the first
         * numbered item gets 1.
         */
        int counter;

        Element(String name, int start, String style, String color) {
            this.name = name;
            this.start = start;
            this.style = style;
            this.color = color;
        }
    }

    /**
     * Parses the source in one pass. An instance serves a single read, since reading advances pos
     * and fills the builder.
     */
    private static class Reader {
        private final String src;
        private final SpannableStringBuilder out = new SpannableStringBuilder();
        /**
         * Open elements in nesting order, innermost last.
         */
        private final List<Element> stack = new ArrayList<>();
        /**
         * Spans are set once the text is complete; set earlier, their inclusive ends would take
         * in the text appended after them.
         */
        private final List<Object[]> pending = new ArrayList<>();
        /**
         * Index of the next unread character of src.
         */
        private int pos;

        Reader(String src) {
            this.src = src;
        }

        /**
         * Markup goes to readTag and entities to readEntity. Every other character is copied,
         * except carriage returns and newlines, which only break up source lines.
         */
        Spanned read() {
            while (pos < src.length()) {
                char c = src.charAt(pos);
                // '<' starts a tag only before a letter, '/' or '!'; otherwise, as in "a < b", it
                // is kept as text.
                if (c == '<' && pos + 1 < src.length()
                        && (Character.isLetter(src.charAt(pos + 1)) || src.charAt(pos + 1) == '/' || src.charAt(pos + 1) == '!')) {
                    readTag();
                } else if (c == '&') {
                    readEntity();
                } else {
                    if (c != '\n' && c != '\r') {
                        out.append(c);
                    }
                    pos++;
                }
            }
            // Elements never closed end at the end of the text, innermost first.
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1));
            }
            for (Object[] p : pending) {
                out.setSpan(p[0], (Integer) p[1], (Integer) p[2], (Integer) p[3]);
            }
            return out;
        }

        private void readEntity() {
            // An entity must end in ';' no more than ten characters after the '&'; otherwise the
            // '&' is kept as plain text.
            int semi = src.indexOf(';', pos);
            if (semi < 0 || semi - pos > 10) {
                out.append('&');
                pos++;
                return;
            }
            String name = src.substring(pos + 1, semi);
            String value = null;
            try {
                // Numeric references are read as hex after "#x" and as decimal after "#". A bad
                // number or code point throws, and the name then falls through to the named
                // entities.
                if (name.startsWith("#x") || name.startsWith("#X")) {
                    value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
                } else if (name.startsWith("#")) {
                    value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
                }
            } catch (IllegalArgumentException e) {
                value = null;
            }
            if (value == null) {
                switch (name) {
                    case "lt": value = "<"; break;
                    case "gt": value = ">"; break;
                    case "amp": value = "&"; break;
                    case "quot": value = "\""; break;
                    case "apos": value = "'"; break;
                    case "nbsp": value = " "; break;
                    default: break;
                }
            }
            // An unknown name keeps only the '&' and moves on by one, so the rest, as in "&foo;",
            // is copied as text.
            if (value == null) {
                out.append('&');
                pos++;
            } else {
                out.append(value);
                pos = semi + 1;
            }
        }

        private void readTag() {
            // A comment is skipped up to its "-->", or to the end of the source if it is never
            // closed.
            if (src.startsWith("<!--", pos)) {
                int endComment = src.indexOf("-->", pos);
                pos = endComment < 0 ? src.length() : endComment + 3;
                return;
            }
            int i = pos + 1;
            char quote = 0;
            // Finds the '>' that ends the tag and skips any inside quoted attribute values such as
            // title="a>b". A tag with no '>' takes the rest of the source.
            while (i < src.length()) {
                char c = src.charAt(i);
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '"' || c == '\'') {
                    quote = c;
                } else if (c == '>') {
                    break;
                }
                i++;
            }
            String tag = src.substring(pos + 1, Math.min(i, src.length()));
            pos = Math.min(i + 1, src.length());
            // Declarations such as <!DOCTYPE html> are dropped.
            if (tag.startsWith("!")) {
                return;
            }
            boolean closing = tag.startsWith("/");
            if (closing) {
                tag = tag.substring(1);
            }
            // "br /" loses its slash here and becomes "br ". The name is the text up to the first
            // whitespace, and attrs is the rest.
            boolean selfClosing = tag.endsWith("/");
            if (selfClosing) {
                tag = tag.substring(0, tag.length() - 1);
            }
            int nameEnd = 0;
            while (nameEnd < tag.length() && !Character.isWhitespace(tag.charAt(nameEnd))) {
                nameEnd++;
            }
            // Lower-cased so <P> and <p> are handled alike.
            String name = tag.substring(0, nameEnd).toLowerCase(Locale.US);
            String attrs = tag.substring(nameEnd);
            if (closing) {
                endTag(name);
            } else {
                startTag(name, attrs, selfClosing);
            }
        }

        private void startTag(String name, String attrs, boolean selfClosing) {
            // <br> adds a newline directly rather than through newLine, so each of several breaks
            // in a row adds its own empty line.
            if (name.equals("br")) {
                out.append(Constants.CHAR_NEW_LINE);
                return;
            }
            // Self-closing and unknown tags open nothing. Their text is kept, and their end tag
            // finds no element to close.
            if (selfClosing || !isKnown(name)) {
                return;
            }
            // A block starts on a fresh line; newLine adds nothing at the start of the text or
            // after a newline.
            if (isBlock(name)) {
                newLine();
            }
            // start is taken after that newline, so the element covers only its own text.
            stack.add(new Element(name, out.length(), attribute(attrs, "style"), attribute(attrs, "color")));
        }

        /**
         * Closes the nearest open element of that name and everything opened inside it, so a
         * misnested <b><i></b> also ends the italics there. An end tag with no open match is
         * ignored.
         */
        private void endTag(String name) {
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).name.equals(name)) {
                    while (stack.size() > k) {
                        close(stack.remove(stack.size() - 1));
                    }
                    return;
                }
            }
        }

        private void close(Element e) {
            int end = out.length();
            // Inline elements become spans over their text; block elements end their line through
            // closeBlock.
            switch (e.name) {
                case "b":
                case "strong":
                    span(new AreBoldSpan(), e.start, end);
                    break;
                case "i":
                case "em":
                    span(new AreItalicSpan(), e.start, end);
                    break;
                case "u":
                case "ins":
                    span(new AreUnderlineSpan(), e.start, end);
                    break;
                case "del":
                case "s":
                case "strike":
                    span(new StrikethroughSpan(), e.start, end);
                    break;
                case "span":
                case "font":
                    closeSpan(e, end);
                    break;
                case "li":
                    if (end == e.start) {
                        // an empty item keeps a character for its list span to cover
                        out.append(Constants.ZERO_WIDTH_SPACE);
                        end++;
                    }
                    // An item is numbered in the order it closes within its nearest open ol. An li
                    // outside any list gets no list span but still ends its line.
                    Element list = enclosingList();
                    if (list != null) {
                        paragraph(list.name.equals("ol") ? new ListNumberSpan(++list.counter) : new ListBulletSpan(), e.start, end);
                    }
                    closeBlock(e, end);
                    break;
                case "h1":
                case "h2":
                    // h1 and h2 get bold and a heading span at the same Constants size that toHtml
                    // checks for. h3 to h6 reach the default case and are read as plain blocks.
                    if (end > e.start) {
                        boolean one = e.name.equals("h1");
                        span(new AreBoldSpan(), e.start, end);
                        span(one ? new AreHeadOneSpan(Constants.FirstFontSize) : new AreHeadTwoSpan(Constants.SecondFontSize), e.start, end);
                    }
                    closeBlock(e, end);
                    break;
                default:
                    closeBlock(e, end);
                    break;
            }
        }

        private void closeBlock(Element e, int end) {
            // ul and ol carry no paragraph spans of their own, and an empty block gets none
            // either, but every block ends its line.
            if (!e.name.equals("ul") && !e.name.equals("ol") && end > e.start) {
                String align = cssValue(e.style, "text-align");
                if (align != null) {
                    Layout.Alignment a = align.equals("center") ? Layout.Alignment.ALIGN_CENTER
                            : align.equals("right") || align.equals("end") ? Layout.Alignment.ALIGN_OPPOSITE
                            : Layout.Alignment.ALIGN_NORMAL;
                    paragraph(new AlignmentSpan.Standard(a), e.start, end);
                }
                // The indent level is margin-left in whole pixels divided by INDENT_PX and rounded
                // down. 32px gives 2, 20px gives 1, and a missing or non-numeric value gives 0.
                int level = cssPixels(cssValue(e.style, "margin-left")) / INDENT_PX;
                if (level > 0) {
                    AreLeadingMarginSpan margin = new AreLeadingMarginSpan();
                    margin.setLevel(level);
                    paragraph(margin, e.start, end);
                }
            }
            newLine();
        }

        private void closeSpan(Element e, int end) {
            // A font color attribute wins over a style color, and background-color wins over the
            // background shorthand. A colour given on only one side takes the Constants default on
            // the other, matching what colorStyle leaves out.
            String fore = e.color != null ? e.color : cssValue(e.style, "color");
            String back = cssValue(e.style, "background-color");
            if (back == null) {
                back = cssValue(e.style, "background");
            }
            Integer foreColor = parseColor(fore);
            Integer backColor = parseColor(back);
            if (foreColor != null || backColor != null) {
                span(new AreTextColorSpan(foreColor != null ? foreColor : Constants.defaultForeColor,
                        backColor != null ? backColor : Constants.defaultBackColor), e.start, end);
            }
            // One value can hold both decorations, as in "underline line-through".
            String decoration = cssValue(e.style, "text-decoration");
            if (decoration != null && decoration.contains("line-through")) {
                span(new StrikethroughSpan(), e.start, end);
            }
            if (decoration != null && decoration.contains("underline")) {
                span(new AreUnderlineSpan(), e.start, end);
            }
        }

        /**
         * The innermost open ul or ol, so a nested list numbers its own items.
         */
        private Element enclosingList() {
            for (int k = stack.size() - 1; k >= 0; k--) {
                String n = stack.get(k).name;
                if (n.equals("ul") || n.equals("ol")) {
                    return stack.get(k);
                }
            }
            return null;
        }

        /**
         * Character spans skip empty ranges and are exclusive at the start and inclusive at the
         * end. Text typed at the end of a bold run therefore stays bold, while text typed before
         * it does not.
         */
        private void span(Object span, int start, int end) {
            if (end > start) {
                pending.add(new Object[]{span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE});
            }
        }

        /**
         * Paragraph spans are inclusive at both ends, so text typed at either edge stays in the
         * block. Each caller makes sure the range is not empty.
         */
        private void paragraph(Object span, int start, int end) {
            pending.add(new Object[]{span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE});
        }

        /**
         * Adds a newline only when the text is not empty and does not already end in one, so
         * <p>a</p><p>b</p> gives "a\nb\n" with no blank line between.
         */
        private void newLine() {
            int len = out.length();
            if (len > 0 && out.charAt(len - 1) != Constants.CHAR_NEW_LINE) {
                out.append(Constants.CHAR_NEW_LINE);
            }
        }

        /**
         * These names start and end lines; div, blockquote and h3 to h6 are treated as plain
         * paragraphs.
         */
        private static boolean isBlock(String name) {
            return name.equals("p") || name.equals("div") || name.equals("li") || name.equals("ul")
                    || name.equals("ol") || name.matches("h[1-6]") || name.equals("blockquote");
        }

        private static boolean isKnown(String name) {
            return isBlock(name) || name.matches("b|strong|i|em|u|ins|del|s|strike|span|font");
        }

        /**
         * The key match ignores case and must come at the start of attrs or after whitespace, so
         * "color" does not match inside "data-color". The value may be double-quoted,
         * single-quoted or bare.
         */
        private static String attribute(String attrs, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?i)(?:^|\\s)" + key + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))")
                    .matcher(attrs);
            if (!m.find()) {
                return null;
            }
            return m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
        }

        /**
         * Returns the value of the first declaration whose property matches, ignoring case,
         * trimmed and lower-cased. Example: "Color: #FF0000" gives "#ff0000".
         */
        private static String cssValue(String style, String property) {
            if (style == null) {
                return null;
            }
            for (String declaration : style.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0 && declaration.substring(0, colon).trim().equalsIgnoreCase(property)) {
                    return declaration.substring(colon + 1).trim().toLowerCase(Locale.US);
                }
            }
            return null;
        }

        private static int cssPixels(String value) {
            if (value == null) {
                return 0;
            }
            // Reads only the leading digits and ignores any unit. "12.5px" gives 12, and "-8px" or
            // ".5em" give 0.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+)").matcher(value);
            return m.find() ? Integer.parseInt(m.group(1)) : 0;
        }

        /**
         * Returns null for empty input and for anything Color.parseColor rejects, so callers treat
         * a bad colour as absent.
         */
        private static Integer parseColor(String value) {
            if (value == null || value.isEmpty()) {
                return null;
            }
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
