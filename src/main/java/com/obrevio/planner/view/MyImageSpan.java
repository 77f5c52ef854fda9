/*
 * Image span that vertically centers its drawable in a text line. getSize reshapes the line's font
 * metrics around the drawable's height and reports the drawable's right bound as the width. draw
 * shifts the canvas so the drawable sits in the middle of the line box.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {
    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // A null metrics object means the caller needs only the width.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint
                    .getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a drawable 40 tall and a font 20 tall give top -25 and bottom 15: a
            // 40-pixel line lifted by a quarter of the font height.
            int top = -((drHeight / 2) + fontHeight / 4);
            int bottom = (drHeight / 2) - fontHeight / 4;
            fontMetricsInt.ascent = top;
            fontMetricsInt.top = top;
            fontMetricsInt.bottom = bottom;
            fontMetricsInt.descent = bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: a line from 0 to 60 and a drawable 40 tall give transY = (60 - 40) / 2 + 0 =
        // 10.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2+top;//居中调整处理
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
