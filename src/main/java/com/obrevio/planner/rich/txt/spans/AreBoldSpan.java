package com.obrevio.planner.rich.txt.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * Bold set by the editor. It is a plain BOLD StyleSpan, so the toolbar's StyleSpan checks see it.
 */
public class AreBoldSpan extends StyleSpan {
    public AreBoldSpan() {
        super(Typeface.BOLD);
    }
}
