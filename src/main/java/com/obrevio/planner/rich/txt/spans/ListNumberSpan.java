/*
 * Draws a numbered list item's label, the stored number and a dot, inside the margin AreListSpan
 * reserves, on the span's first line only.
 */
package com.obrevio.planner.rich.txt.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

/**
 * Numbered list item: "N." right-aligned in the margin on the item's first line.
 */
public class ListNumberSpan extends AreListSpan {
    private int mNumber;

    public ListNumberSpan(int number) {
        mNumber = number;
    }

    public int getNumber() {
        return mNumber;
    }

    /**
     * The label is built from mNumber on each draw, so a new number shows on the next redraw.
     */
    public void setNumber(int number) {
        mNumber = number;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (!first || !(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        String label = mNumber + ".";
        float width = p.measureText(label);
        float gap = p.getTextSize() / 3f;
        // Left to right, the label ends gap pixels before the text: with text size 30 (gap 10) and
        // label width 20, left is x + margin - 30. Right to left, x is the right edge and the
        // label starts gap pixels in from the margin's outer edge.
        float left = dir > 0 ? x + getLeadingMargin(true) - gap - width : x - getLeadingMargin(true) + gap;
        c.drawText(label, left, baseline, p);
    }
}
