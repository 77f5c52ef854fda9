/*
 * Contract for telling whether an item view is sticky and giving its view type.
 */
package com.obrevio.planner.focus.sticky_item;

import android.view.View;

/**
 *
 * 各种sticky实现接口
 */

public interface StickyView {

    boolean isStickyView(View itemView);
    int getStickViewType();
}
