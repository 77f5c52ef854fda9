/*
 * A ScrollView whose focus and child-rectangle requests never move the scroll position, because
 * the delta it computes for them is always zero.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoScrollFocusScrollView extends ScrollView {

    public NoScrollFocusScrollView(Context context) {
        super(context);
    }

    public NoScrollFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * do nothing
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // With a zero delta, the base ScrollView's automatic scrolling toward a focused child
        // moves by nothing.
        return 0;
    }
}
