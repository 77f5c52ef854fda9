/*
 * Shared editor values: drawable and color resource ids for checked and unchecked toolbar states,
 * fixed font sizes, and the zero-width space as a char, a string and an HTML entity. It also holds
 * mutable static fields that stay at their Java defaults until assigned.
 */
package com.obrevio.planner.rich.txt.inner;

import com.obrevio.planner.R;

public class Constants {

    public static final int CHECKED_COLOR = R.drawable.note_bottom_tools_checked_drawable;
    public static final int UNCHECKED_COLOR = R.drawable.note_bottom_tools_default_drawable;
    public static final int CHECK_ICON_COLOR = R.color.white;
    public static final int UNCHECKED_ICON_COLOR = R.color.black;
    /**
     * Not final, so it holds 0 until some code assigns it.
     */
    public static int defaultForeColor;

    public static final int FirstFontSize=22;
    public static final int SecondFontSize=18;
    public static final int DEFAULT_FONT_SIZE=16;
    /**
     * As an ARGB color int, 0 is fully transparent.
     */
    public static final  int defaultBackColor=0;

    public static int IndentMargin;

    public static final char ZERO_WIDTH_SPACE = '\u200B';
    /**
     * HTML numeric entity form of the same zero-width space character.
     */
    public final static String ZERO_WIDTH_SPACE_STR_ESCAPE = "&#8203;";

    public static final String ZERO_WIDTH_SPACE_STR = ZERO_WIDTH_SPACE + "";

    public static final char CHAR_NEW_LINE = '\n';
    public static boolean preFontSizeClick;


}
