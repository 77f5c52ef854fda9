package com.obrevio.planner.rich.txt.spans;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * Font colour with a background colour in one span. A background of 0 (transparent) draws none.
 */
public class AreTextColorSpan extends ForegroundColorSpan {
    private final int mBackgroundColor;

    public AreTextColorSpan(int foregroundColor, int backgroundColor) {
        super(foregroundColor);
        mBackgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        if (mBackgroundColor != 0) {
            textPaint.bgColor = mBackgroundColor;
        }
    }
}
