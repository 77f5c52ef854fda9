package com.obrevio.planner.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the pagers shown in view.VerticalViewPager (the month pages). Paging runs top to bottom,
 * but pages are supplied the same way as for a horizontal pager.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
