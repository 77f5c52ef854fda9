package com.obrevio.planner.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header row of R.layout.loadheadview (LoadheadviewBinding). Nothing in the app inflates that
 * layout, so the header holds only what the layout puts in it.
 */
public class ArrowRefreshHeader extends LinearLayout {

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
