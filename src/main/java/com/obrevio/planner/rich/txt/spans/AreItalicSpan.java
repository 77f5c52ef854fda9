package com.obrevio.planner.rich.txt.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * Italic set by the editor, an ITALIC StyleSpan.
 */
public class AreItalicSpan extends StyleSpan {
    public AreItalicSpan() {
        super(Typeface.ITALIC);
    }
}
