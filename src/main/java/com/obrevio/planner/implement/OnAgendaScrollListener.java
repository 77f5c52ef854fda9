/*
 * Scroll listener for list views, with one extra callback that receives the scrolling view.
 */
package com.obrevio.planner.implement;

import android.view.View;
import android.widget.AbsListView;

public interface OnAgendaScrollListener extends AbsListView.OnScrollListener{
    void onAgendaScrolling(View view);
}
