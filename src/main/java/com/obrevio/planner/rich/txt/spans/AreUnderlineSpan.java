package com.obrevio.planner.rich.txt.spans;

import android.text.style.UnderlineSpan;

/**
 * Underline set by the editor. Its own type keeps it apart from the keyboard's composing
 * underline, which is a plain UnderlineSpan.
 */
public class AreUnderlineSpan extends UnderlineSpan {
}
