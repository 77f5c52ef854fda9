package com.obrevio.planner.rich.txt.spans;

import android.text.style.AbsoluteSizeSpan;

/**
 * Heading one: the text size in dp (22 while the heading is on).
 */
public class AreHeadOneSpan extends AbsoluteSizeSpan {
    public AreHeadOneSpan(int size) {
        super(size, true);
    }

    public int getDynamicFeature() {
        return getSize();
    }
}
