/*
 * Lets the customize screen's child list be reordered by long-press dragging up or down,
 * forwarding each accepted step to the adapter's onItemMove and the final position to
 * onItemDragFinish. No swipe direction is granted, so onSwiped never has work to do.
 */
package com.obrevio.planner.helper.customize;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.adapter.CustomizeTabBarChildRecyclerAdapter;
import com.obrevio.planner.dao.CustomizeData;

import java.util.ArrayList;

public class RecyclerChildItemTouchHelperCallback extends MyItemTouchHelper.Callback {

    private final CustomizeTabBarChildRecyclerAdapter mAdapter;
    /**
     * Nothing in this class changes this flag, so every drag finish reports false.
     */
    private boolean toHidden=false;

    public RecyclerChildItemTouchHelperCallback(CustomizeTabBarChildRecyclerAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags of 0 mean no swipe starts even though isItemViewSwipeEnabled returns true.
        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
    }

    @Override
    public void isDragFinish(int finishPosition) {
        mAdapter.onItemDragFinish(finishPosition,toHidden);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcPosition, RecyclerView.ViewHolder targetPosition) {
        int fromPosition = srcPosition.getAdapterPosition();
        int toPosition = targetPosition.getAdapterPosition();

        CustomizeTabBarChildRecyclerAdapter adapter = (CustomizeTabBarChildRecyclerAdapter) recyclerView.getAdapter();

        ArrayList<CustomizeData> dataList = adapter.getDataList();
        // Refuses any move from or onto the home page item, so that item keeps its place; a
        // refused step returns false and the adapter is not told.
        if(!dataList.get(fromPosition).isHomePage()&&!dataList.get(toPosition).isHomePage()) {
            mAdapter.onItemMove(fromPosition, toPosition);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
