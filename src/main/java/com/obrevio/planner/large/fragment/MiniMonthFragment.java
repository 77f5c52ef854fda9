package com.obrevio.planner.large.fragment;

import android.app.Activity;

import com.obrevio.planner.large.fragment.new_style.month.NewMonthFragment;

/**
 * The month view that the tablet main screen shows in the old style (start view 0). It has no
 * calendar title bar to report to, so it runs the month pager of NewMonthFragment without a title
 * callback; the grid, paging, event/task/note cells and the add buttons are the same.
 */
public class MiniMonthFragment extends NewMonthFragment {

    public MiniMonthFragment() {
    }

    public MiniMonthFragment(Activity activity) {
    }
}
