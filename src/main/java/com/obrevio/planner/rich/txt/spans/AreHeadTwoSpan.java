package com.obrevio.planner.rich.txt.spans;

import android.text.style.AbsoluteSizeSpan;

/**
 * Heading two: the text size in dp (18 while the heading is on).
 */
public class AreHeadTwoSpan extends AbsoluteSizeSpan {
    public AreHeadTwoSpan(int size) {
        super(size, true);
    }

    public int getDynamicFeature() {
        return getSize();
    }
}
