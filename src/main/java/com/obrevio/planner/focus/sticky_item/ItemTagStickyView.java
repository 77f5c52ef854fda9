package com.obrevio.planner.focus.sticky_item;

import android.view.View;

/**
 * Group headers of the focus record list: their item views are tagged Boolean.TRUE and their
 * view type is 0 (RecordHistoryRecyclerAdapter).
 */
public class ItemTagStickyView implements StickyView {

    @Override
    public boolean isStickyView(View itemView) {
        return Boolean.TRUE.equals(itemView.getTag());
    }

    @Override
    public int getStickViewType() {
        return 0;
    }
}
