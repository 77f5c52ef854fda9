/*
 * Declares a single callback that receives an item's source and destination positions.
 */
package com.obrevio.planner.implement;

public interface RecyclerItemTouchHelperInterface {
    void onItemMove(int fromPosition, int toPosition);
}
