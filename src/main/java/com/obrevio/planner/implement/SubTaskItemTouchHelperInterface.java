/*
 * Callback reporting that a list item moved from one position to another.
 */
package com.obrevio.planner.implement;

public interface SubTaskItemTouchHelperInterface {
    void onItemMove(int fromPosition, int toPosition);
}
