/*
 * A ViewPager that, when inflated from XML, shows its neighbouring pages peeking in from each
 * side. The plain constructor skips this setup.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.helper.Utils;

public class WeekPopViewPager extends ViewPager {
    public WeekPopViewPager(Context context) {
        super(context);
    }

    public WeekPopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unclipped children and 64 dp of side padding let the adjacent pages show, and an
        // offscreen limit of one keeps them built.
        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOffscreenPageLimit(1);
        int padding = Utils.dip2px(context, 64);
        setPadding(padding, 0, padding, 0);
    }
}
