/*
 * Reports taps and long presses on day rows with position and view type.
 */
package com.obrevio.planner.large.fragment.new_style.day;

import android.view.View;

public interface DayRecyclerListener {
    void onNoteItemClick(View view, int position, int viewType);
    void onNoteItemLongClick(View view, int position, int viewType);

}
