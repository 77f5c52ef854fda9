package com.obrevio.planner.focus;

/**
 * onItemMove fires on each move step. onItemDragFinish fires once with the drag's first and last
 * positions.
 */
public interface WhiteNoiseItemTouchHelperInterface {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDragFinish(int fromPosition, int toPosition);
}
