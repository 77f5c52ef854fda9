/*
 * Draws a filled dot as the marker of a bullet list item, centred in the margin AreListSpan
 * reserves, and only on the line where the span itself begins.
 */
package com.obrevio.planner.rich.txt.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

/**
 * Bullet list item: a dot in the middle of the margin on the item's first line.
 */
public class ListBulletSpan extends AreListSpan {

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // This is called for every line the span covers, so a wrapped line or a later paragraph
        // inside the span gets no dot.
        if (!first || !(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        Paint.Style style = p.getStyle();
        p.setStyle(Paint.Style.FILL);
        // The dot scales with the text: a 42-pixel text size gives a radius of 7.
        float radius = p.getTextSize() / 6f;
        float cx = x + dir * getLeadingMargin(true) / 2f;
        float cy = (top + bottom) / 2f;
        c.drawCircle(cx, cy, radius, p);
        p.setStyle(style);
    }
}
