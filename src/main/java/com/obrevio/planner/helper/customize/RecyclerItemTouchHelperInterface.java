package com.obrevio.planner.helper.customize;

/**
 * Adapter callbacks from the drag helpers: one per move step, then the final position.
 */
public interface RecyclerItemTouchHelperInterface {
    void onItemMove(int srcPosition,int targetPosition);
    void onItemDragFinish(int finishPosition,boolean toHidden);
}
