package com.obrevio.planner.rich.txt.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import com.obrevio.planner.rich.txt.inner.Constants;

/**
 * Paragraph indent. Each level moves the paragraph in by Constants.IndentMargin.
 */
public class AreLeadingMarginSpan implements LeadingMarginSpan {
    private int mLevel = 1;

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int increaseLevel() {
        return ++mLevel;
    }

    /**
     * Never goes below 0; at 0 the caller drops the span.
     */
    public int decreaseLevel() {
        if (mLevel > 0) {
            mLevel--;
        }
        return mLevel;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mLevel * Constants.IndentMargin;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // only a margin, nothing is drawn in it
    }
}
