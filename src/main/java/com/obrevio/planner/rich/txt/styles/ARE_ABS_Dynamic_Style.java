package com.obrevio.planner.rich.txt.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * A character style with a value, here the heading's text size. Spans of it with another value
 * are cut where a new value is applied.
 */
public abstract class ARE_ABS_Dynamic_Style<E extends AbsoluteSizeSpan> extends ARE_ABS_Style<E> {

    public ARE_ABS_Dynamic_Style(Context context) {
        super(context);
    }

    @Override
    protected abstract void changeSpanInsideStyle(Editable editable, int start, int end, E span);

    protected abstract E newSpan(int feature);

    /**
     * A new value for the style; the heading styles pass it on to onFontSizeChange.
     */
    protected abstract void featureChangedHook(int feature);

    @Override
    protected E copySpan(E span) {
        return newSpan(span.getSize());
    }

    /**
     * Gives start..end the value feature; parts of older spans outside the range keep theirs.
     */
    protected void applyNewStyle(Editable editable, int start, int end, int feature) {
        removeStyle(editable, start, end);
        editable.setSpan(newSpan(feature), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
