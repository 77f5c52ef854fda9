/*
 * Turns rich-text note HTML into plain text and cuts HTML into pieces. The text helpers strip
 * tags, turn paragraph and heading ends into line breaks, render ul/ol items as bullets or
 * numbers, and build a short preview. Other helpers split HTML around audio, rule and heading
 * tags, read audio attributes, and rebuild headings as styled paragraphs. For cuts, subStringHTML
 * or SplitHTML keep a prefix, and getUnclosedTags returns two lists: fix uses the second to append
 * closing tags, and fixStartHtml uses the first to prepend opening tags. Every member is static,
 * and the regex strings are the only shared fields.
 */
package com.obrevio.planner.rich.txt.inner;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTagsUtils {


    /**
     * Matches one tag from '<' to the next '>', attributes included, without checking the tag
     * name.
     */
    private static final String htmlRegex = "<[^>]+>";

    /**
     * Group 2 is everything between the tag name and the first "/>", "></audio>" or ">", taken
     * lazily, so it holds the tag's attribute text. Only all-lowercase or all-uppercase names
     * match.
     */
    private static final String AUDIO_REGEX = "<(audio|AUDIO)(.*?)(/>|></audio>|>)";

    /**
     * A whole audio element on one line, or a rule, each used as a separator piece by
     * cutStringByTag.
     */
    private static final String TAG_REGEX = "<audio.*?></audio>|<hr>";

    /**
     * Adds whole h1 and h2 elements to the separators; because ".*?" is lazy, "<h1>T</h1>" matches
     * up to the first closing tag.
     */
    private static final String TAG_REGEX1 = "<audio.*?></audio>|<hr>|<h1.*?></h1>|<h2.*?></h2>";

    /**
     * An entity such as "&amp;" or "&#39;", which the cutting code counts as one visible
     * character.
     */
    private static final String ENTITY_REGEX = "&#?\\w+;";


    /**
     * Matches either the opening tag, with attributes, or the closing tag, so changeTitleTxt can
     * take the text between them.
     */
    private static String H1_TAG_REGEX = "<h1.*?>|</h1>";
    private static String H2_TAG_REGEX = "<h2.*?>|</h2>";


    /**
     * Converts HTML to readable multi-line text. Null or empty input gives "". Tag handling runs
     * only when some tag is present. Decoding of "&lt;" and "&gt;" always runs, and the result is
     * trimmed.
     */
    public static String delHtmlTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        Pattern pHtml = Pattern.compile(htmlRegex);
        Matcher mHtml = pHtml.matcher(str);

        if (mHtml.find()) {
            if (str.contains("</p>")) {
                // Block ends become newlines before tags are stripped, so paragraphs and headings
                // stay on separate lines.
                str = str.replaceAll("</p>", "\n");
            }
            if (str.contains("</h1>")) {
                str = str.replaceAll("</h1>", "\n");
            }
            if (str.contains("</h2>")) {
                str = str.replaceAll("</h2>", "\n");
            }

            //字符串<ul>若包含起始，结束标签，则进行格式化处理
            if (str.contains("<ul>") && str.contains("</ul>")) {
                // Only the first ul block is handled, since indexOf finds the first pair. ustr
                // stops before "</ul>", so that closing tag stays behind and the final strip
                // removes it. Example: "<ul><li>a</li><li>b</li></ul>" splits into "<li>a" and
                // "<li>b", which become "• a\n• b\n".
                String ustr = str.substring(str.indexOf("<ul>"), str.indexOf("</ul>"));
                String[] liStr = str.substring(str.indexOf("<ul>") + 4, str.indexOf("</ul>")).split("</li>");
                String afterStr = "";
                for (int i = 0; i < liStr.length; i++) {
                    String tempStr = liStr[i];
                    // A piece with no li opening tag, such as text between items, is copied
                    // unchanged.
                    if (!tempStr.contains("<li")) {
                        afterStr = afterStr + tempStr;
                        continue;
                    }
                    // The li opening tag runs up to the piece's first '>', so attributes like "<li
                    // class=x>" are replaced along with the tag.
                    String lstr = tempStr.substring(tempStr.indexOf("<li"), tempStr.indexOf(">") + 1);
                    tempStr = tempStr.replace(lstr, "• ");
                    tempStr = tempStr.replace("</li>", "");
                    tempStr = tempStr + "\n";
                    afterStr = afterStr + tempStr;
                }
                str = str.replace(ustr, afterStr);
            }
            //字符串<ol>若包含起始，结束标签，则进行格式化处理
            if (str.contains("<ol>") && str.contains("</ol>")) {
                String ostr = str.substring(str.indexOf("<ol>"), str.indexOf("</ol>"));
                String[] lstr = str.substring(str.indexOf("<ol>") + 4, str.indexOf("</ol>")).split("</li>");
                String afterStr = "";
                // The counter starts at 1 and is the piece's position, not a count of items.
                // "<ol><li>a</li><li>b</li></ol>" gives "1. a\n2. b\n", but a text piece before an
                // item also advances the number.
                for (int i = 1; i <= lstr.length; i++) {
                    String tempStr = lstr[i - 1];
                    if (!tempStr.contains("<li")) {
                        afterStr = afterStr + tempStr;
                        continue;
                    }
                    String lstr1 = tempStr.substring(tempStr.indexOf("<li"), tempStr.indexOf(">") + 1);
                    tempStr = tempStr.replace(lstr1, i + ". ");
                    tempStr = tempStr.replace("</li>", "");
                    tempStr = tempStr + "\n";
                    afterStr = afterStr + tempStr;
                }
                str = str.replace(ostr, afterStr);
            }
            // Drops every remaining tag, including the leftover "</ul>", "</ol>" and opening tags;
            // a "<br>" gets no newline here.
            str = str.replaceAll(htmlRegex, "");

        }



        // Escaped angle brackets are decoded only after tags are stripped, so a literal
        // "&lt;b&gt;" in the text survives as "<b>" and is not removed as a tag.
        if (str.contains("&lt;")) {
            str = str.replaceAll("&lt;", "<");
        }
        if (str.contains("&gt;")) {
            str = str.replaceAll("&gt;", ">");
        }

        // The trim also removes the newline left by a final "</p>".
        return str.trim();
    }


    /**
     * Flat strip with no line breaks. Zero-width spaces (U+200B) are removed only when the input
     * contains at least one tag.
     */
    public static String delAllHtmlTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        Pattern pHtml = Pattern.compile(htmlRegex);
        Matcher mHtml = pHtml.matcher(str);
        if (mHtml.find()) {
            str = str.replaceAll(htmlRegex, "").replaceAll("\u200B","");
        }
        if (str.contains("&lt;")) {
            str = str.replaceAll("&lt;", "<");
        }
        if (str.contains("&gt;")) {
            str = str.replaceAll("&gt;", ">");
        }
        return str.trim();
    }


    /**
     * Preview text: the stripped plainText is preferred, and the formatted html is used only when
     * that is empty. Both are computed either way. With is18, a 20-character result becomes its
     * first 18 characters plus "...".
     */
    public static String getNoteContent(String plainText, String html, boolean is18) {

        String oneStr = delAllHtmlTags(plainText);
        String twoStr = delHtmlTags(html);

        if (TextUtils.isEmpty(oneStr)) {
            oneStr = twoStr;
        }

        if (is18 && oneStr.length() > 18) {
            oneStr = oneStr.substring(0, 18) + "...";
        }

        return oneStr;
    }


    /**
     * Returns text runs and separator tags in order, so joining the list rebuilds the input.
     * "a<hr>b" gives ["a", "<hr>", "b"]. Two adjacent tags have no empty run between them, and ""
     * gives an empty list.
     */
    public static List<String> cutStringByTag(String str) {
        List<String> mStrings = new ArrayList<>();
        Pattern p = Pattern.compile(TAG_REGEX);
        Matcher m = p.matcher(str);
        int endIndex = 0;
        while (m.find()) {
            if (m.start() > endIndex) {
                mStrings.add(str.substring(endIndex, m.start()));
            }
            mStrings.add(str.substring(m.start(), m.end()));
            endIndex = m.end();
        }
        // Adds text after the last separator, or the whole string when no separator matched.
        if (endIndex != str.length()) {
            mStrings.add(str.substring(endIndex));
        }
        return mStrings;
    }

    /**
     * Returns [id, name], where each entry stays null if no audio tag carries it. A later audio
     * tag overwrites values from an earlier one. The id runs from after "id:" to the first ';' in
     * the attribute text, and the name runs to its end. An attribute text " id:7;name:x" gives
     * ["7", "x"].
     */
    public static String[] getAudioInfoArray(String str) {
        String[] infoStrings = new String[2];
        Pattern p = Pattern.compile(AUDIO_REGEX);
        Matcher m = p.matcher(str);
        boolean result = m.find();
        if (result) {
            while (result) {
                String info = m.group(2);
                if (!TextUtils.isEmpty(info)) {
                    if (info.contains("id:")) {
                        infoStrings[0] = info.substring(info.indexOf("id:") + 3, info.indexOf(";"));
                    }
                    if (info.contains("name:")) {
                        infoStrings[1] = info.substring(info.indexOf("name:") + 5);
                    }
                }
                result = m.find();
            }
        }
        return infoStrings;
    }

    /**
     * Counts audio opening tags. A closing "</audio>" never matches on its own, since the pattern
     * needs '<' directly followed by the name, so each element counts once.
     */
    public static int getAudioSize(String str) {
        int length = 0;
        Pattern p = Pattern.compile(AUDIO_REGEX);
        Matcher m = p.matcher(str);
        boolean result = m.find();
        if (result) {
            while (result) {
                length += 1;
                result = m.find();
            }
        }
        return length;
    }

    /**
     * Empty paragraphs become line breaks, except when the whole html is exactly one empty
     * paragraph.
     */
    public static String FormatHTML(String html) {
        if (!html.equals("<p></p>") && html.contains("<p></p>")) {
            html = html.replaceAll("<p></p>", "<br/>");
        }
        return html;
    }

    /**
     * Both calls start from the original html, so when h1 and h2 closing tags are both present,
     * the h2 rebuild is what is returned.
     */
    public static String FormatTitleHtml(String html) {
        String result = html;
        if (html.contains("</h1>")) {
            result = changeTitleTxt(html, H1_TAG_REGEX, 44f);
        }
        if (html.contains("</h2>")) {
            result = changeTitleTxt(html, H2_TAG_REGEX, 36f);
        }
        return result;
    }

    /**
     * Rebuilds the whole input as one paragraph with a font-size span. content is the last
     * non-empty run that ends at a match, so text after the final match is dropped.
     * "<h1>Title</h1>" with 44f gives "<p><span style=\"font-size:44px;\">Title</span></p>";
     * "%.0f" prints 44f as "44".
     */
    private static String changeTitleTxt(String html, String regex, float size) {
        StringBuilder txtHtml = new StringBuilder();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(html);
        int b = 0;
        String preStyle = "";
        String content = "";
        while (m.find()) {
            if (m.start() > b) {
                content = html.substring(b, m.start());
            }
            b = m.end();
        }
        // Finds the first style attribute anywhere in the html, not only on the heading, and
        // carries it over to the new paragraph.
        String style = " style=\"(.*?)\"";
        Pattern p1 = Pattern.compile(style);
        Matcher m1 = p1.matcher(html);
        if (m1.find()) {
            preStyle = m1.group();
        }
        if (TextUtils.isEmpty(preStyle)) {
            txtHtml.append(String.format(Locale.US, "<p><span style=\"font-size:%.0fpx;\">", size));
        } else {
            // Keeps what lies between the first and last quote, so ' style="text-align:center;"'
            // yields "text-align:center;".
            int start = preStyle.indexOf('"');
            int end = preStyle.lastIndexOf('"');
            preStyle = preStyle.substring(start + 1, end);
            txtHtml.append("<p style=\"");
            txtHtml.append(preStyle);
            txtHtml.append("\">");
            txtHtml.append("<span style=\"");
            txtHtml.append(String.format(Locale.US, "font-size:%.0fpx;", size));
            txtHtml.append("\">");
        }
        txtHtml.append(content);
        txtHtml.append("</span>");
        txtHtml.append("</p>");
        return txtHtml.toString();
    }




    /**
     * Same splitting as cutStringByTag, with headings added as separators: "x<h1>T</h1>y" gives
     * ["x", "<h1>T</h1>", "y"]. The '.' in the pattern does not match a newline, so a heading that
     * spans a line break is not a separator.
     */
    public static List<String> cutStringByTagFromPDF(String str) {
        List<String> mStrings = new ArrayList<>();
        Pattern p = Pattern.compile(TAG_REGEX1);
        Matcher m = p.matcher(str);
        int endIndex = 0;
        while (m.find()) {
            if (m.start() > endIndex) {
                mStrings.add(str.substring(endIndex, m.start()));
            }
            mStrings.add(str.substring(m.start(), m.end()));
            endIndex = m.end();
        }
        if (endIndex != str.length()) {
            mStrings.add(str.substring(endIndex));
        }
        return mStrings;
    }



    /**
     * Cuts after length visible characters. Tag characters net zero: '>' undoes its own increment.
     * An entity counts as one character at its ';'. With length 2, "a&amp;b" gives "a&amp;" and
     * "<b>ab</b>" gives "<b>ab".
     */
    public static String subStringHTML(String htmlStr, int length) {
        StringBuffer mBuffer = new StringBuffer();
        boolean mark = false;
        boolean mark2 = false;
        int count = 0;
        for (int i = 0; i < htmlStr.length(); i++) {
            char mChar = htmlStr.charAt(i);
            if (mChar == '<') {
                mark = true;
            } else if (mChar == '&') {
                mark2 = true;
            } else if (mChar == '>' && mark) {
                count--;
                mark = false;
            } else if (mChar == ';' && mark2) {
                mark2 = false;
            }
            if (!mark && !mark2) {
                count++;
            }
            mBuffer.append(mChar);
            // The check comes after the append, so the character that reaches length is kept, and
            // a non-empty input always returns at least its first character; length 0 on "ab"
            // gives "a".
            if (count >= length) {
                break;
            }
        }
        return mBuffer.toString();
    }

    /**
     * Appends closing tags for still-open names, innermost first: lists[1] = [p, span] adds
     * "</span></p>". Null entries are skipped.
     */
    public static String fix(HtmlTagsList[] lists, String html) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(html);
        for (int i = lists[1].size() - 1; i > -1; i--) {
            String tag = lists[1].get(i);
            if (tag != null) {
                buffer.append("</" + tag + ">");
            }
        }
        return buffer.toString();
    }

    /**
     * Prepends opening tags for names that txt closes without opening them. For span, p and li,
     * the last such tag in str is copied with its attributes so the styling carries over. If str
     * has no such tag, the tag is dropped.
     */
    public static String fixStartHtml(String str, HtmlTagsList[] htmlTagsLists, String txt) {
        StringBuffer buffer = new StringBuffer();
        // lists[0] is in document order, so "</span></p>" gives [span, p]. Walking it backwards
        // writes "<p><span>", which nests correctly.
        for (int i = htmlTagsLists[0].size() - 1; i > -1; i--) {
            String tag = "<" + htmlTagsLists[0].get(i) + ">";
            if (tag.equals("<span>")) {
                tag = getFixedLabel(str.lastIndexOf("<span"), str);
            } else if (tag.equals("<p>")) {
                tag = getFixedLabel(str.lastIndexOf("<p"), str);
            } else if (tag.equals("<li>")) {
                tag = getFixedLabel(str.lastIndexOf("<li"), str);
            }
            buffer.append(tag);
        }
        buffer.append(txt);
        return buffer.toString();
    }

    /**
     * Copies from start through the first '>', or to the end if none follows. A start outside the
     * string, such as -1 from lastIndexOf, gives "".
     */
    private static String getFixedLabel(int start, String str) {
        StringBuffer mBuffer = new StringBuffer();
        if (start >= 0 && start < str.length()) {
            int i = start;
            while (i < str.length()) {
                mBuffer.append(str.charAt(i));
                if (str.charAt(i) != '>') {
                    i++;
                } else {
                    break;
                }
            }
        }
        return mBuffer.toString();
    }

    /**
     * Scans for tag balance. lists[0] gets closing tags with no open match before them, and
     * lists[1] keeps opened tags still unclosed, in document order. Characters inside a tag's quoted
     * values never count as tag syntax; a quote in the text is just text.
     */
    public static HtmlTagsList[] getUnclosedTags(String input) {
        char ch = ' ';
        char chhis = ' ';
        boolean gt = false;
        StringBuffer buffer = new StringBuffer();
        HtmlTagsList[] lists = new HtmlTagsList[2];
        lists[0] = new HtmlTagsList();
        lists[1] = new HtmlTagsList();
        for (int i = 0; i < input.length(); ) {
            ch = input.charAt(i++);
            if (!gt) {
                if (ch == '<') {
                    ch = input.charAt(i++);
                    if (ch == '/') {
                        ch = input.charAt(i++);
                        // The closing tag's name is everything up to '>', spaces included.
                        while (i < input.length() && ch != '>') {
                            buffer.append(ch);
                            ch = input.charAt(i++);
                        }
                        // A close with no recorded open goes to lists[0]; otherwise the matching
                        // open leaves lists[1].
                        if (!lists[1].remove(buffer.toString())) {
                            lists[0].add(buffer.toString());
                        }
                        buffer.delete(0, buffer.length());
                    } else {
                        char chPre = ch;
                        // The opening tag name ends at a space or '>'; chPre tracks the character
                        // before ch so a trailing '/' can be detected.
                        while (i < input.length() && ch != ' ' && ch != ' ' && ch != '>') {
                            buffer.append(ch);
                            chPre = ch;
                            ch = input.charAt(i++);
                        }
                        // skip the attributes, jumping over quoted values
                        while (i < input.length() && ch != '>') {
                            char next = input.charAt(i++);
                            if (next != '\"' && next != '\'') {
                                chPre = ch;
                                ch = next;
                            } else {
                                chhis = next;
                                gt = !gt;
                                if (gt) {
                                    while (i < input.length()) {
                                        if (input.charAt(i++) == chhis) {
                                            break;
                                        }
                                    }
                                    // After the closing quote, the next character is read into ch,
                                    // so "'x'>" ends the attribute loop at that '>'.
                                    chPre = ch;
                                    ch = input.charAt(i++);
                                    gt = false;
                                } else {
                                    chPre = ch;
                                    ch = chhis;
                                }
                            }
                        }
                        // A tag whose last character before '>' is '/' is self-closing and is not
                        // recorded; "<p><br/><span>a" leaves [p, span] open. A plain "<br>" is
                        // recorded as open.
                        if (chPre != '/' && ch == '>') {
                            lists[1].add(buffer.toString());
                        }
                        buffer.delete(0, buffer.length());
                    }
                }
            } else {
                // skip to the closing quote
                while (i < input.length()) {
                    if (input.charAt(i++) == chhis) {
                        break;
                    }
                }
                gt = false;
            }
        }
        return lists;
    }

    /**
     * Returns the absolute index of the first '\n' at or after index, or text.length() when there
     * is none. For "ab\ncd", index 1 gives 2 and index 4 gives 5. index must lie between 0 and
     * text.length().
     */
    public static int getLatelyParagraph(String text, int index){
        char[] ch2 = text.substring(index).toCharArray();
        int i=0;
        for(i=0;i<ch2.length;i++){
            if(ch2[i]=='\n'){
                break;
            }
        }
        if(i==ch2.length){
            i=-1;
        }
        int result=i==-1?text.length():index+i;
        return result;
    }


    /**
     * True when every character is U+200B; an empty text is also true, since a count of 0 equals a
     * length of 0.
     */
    public static boolean isOnlyZeroSpace(CharSequence text){
        boolean result=false;
        int count=0;
        for(int i=0;i<text.length();i++){
            if(text.charAt(i)!='\u200B'){
                break;
            }
            count++;
        }

        if(count==text.length()){
            result=true;
        }
        return result;
    }

    /**
     * Counts newline characters; "a\nb\n" gives 2.
     */
    public static int getBrCount(CharSequence text){
        int count=0;
        for(int i=0;i<text.length();i++){
            if(text.charAt(i)=='\n'){
                count++;
            }
        }
        return count;
    }


    /**
     * Text runs and tags are interleaved by index, and a leading tag yields a leading "" that
     * keeps them aligned. Only text counts toward length, an entity as one character.
     * "<p>abc</p>" with length 3 gives "<p>abc", without the final "</p>".
     */
    public static String SplitHTML(String html, int length) {
        // split drops the tags and keeps the text runs; mList collects the same tags in order, so
        // run i is followed by tag i. Trailing empty runs are dropped by split.
        String[] mHTMLs = html.split("(<(.*?)>)");
        Pattern pat = Pattern.compile("(<(.*?)>)");
        Matcher mat = pat.matcher(html);
        List<String> mList = new ArrayList<>();
        while (mat.find()) {
            mList.add(mat.group(1));
        }
        StringBuilder mBuilder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < mHTMLs.length; i++) {
            // an entity such as "&amp;" is one character of the text
            int textLength = mHTMLs[i].replaceAll(ENTITY_REGEX, "&").length();
            count += textLength;
            if (count >= length) {
                // end is how many visible characters this run still needs. Each entity that starts
                // before end widens it by the entity's extra length. For "a&amp;b" with 2 needed,
                // end goes from 2 to 6, giving "a&amp;".
                int end = length - (count - textLength);
                Matcher entity = Pattern.compile(ENTITY_REGEX).matcher(mHTMLs[i]);
                while (entity.find() && entity.start() < end) {
                    end += entity.end() - entity.start() - 1;
                }
                mBuilder.append(mHTMLs[i].substring(0, end));
                break;
            }
            mBuilder.append(mHTMLs[i]);
            // When length exceeds the text, every run is appended with its following tag;
            // "<p>abc</p>" with length 10 returns the input unchanged.
            if (i < mList.size()) {
                mBuilder.append(mList.get(i));
            }
        }
        return mBuilder.toString();
    }

}
