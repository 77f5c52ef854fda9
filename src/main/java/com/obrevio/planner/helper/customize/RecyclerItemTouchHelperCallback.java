/*
 * Controls long-press dragging in the customize screen's tab list: rows of view type 0 or 2 cannot
 * be dragged, and other rows move up or down only among rows of their own view type. Each accepted
 * step goes to the adapter's onItemMove; when the drag ends, isDragFinish passes the final
 * position and whether the last target row was hidden to onItemDragFinish.
 */
package com.obrevio.planner.helper.customize;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.adapter.CustomizeTabBarRecyclerAdapter;
import com.obrevio.planner.dao.CustomizeTabBar;

import java.util.ArrayList;

public class RecyclerItemTouchHelperCallback extends MyItemTouchHelper.Callback {

    private final CustomizeTabBarRecyclerAdapter mAdapter;
    /**
     * Holds whether the latest target seen by onMove is hidden, even if that move was refused.
     */
    private boolean toHidden = false;

    public RecyclerItemTouchHelperCallback(CustomizeTabBarRecyclerAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int itemViewType = recyclerView.getAdapter().getItemViewType(viewHolder.getAdapterPosition());
        // View types 0 and 2 get no flags at all, so they cannot be picked up.
        return itemViewType == 0 || itemViewType == 2 ?
                makeMovementFlags(0, 0) : makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
    }

    @Override
    public void isDragFinish(int finishPosition) {
        mAdapter.onItemDragFinish(finishPosition, toHidden);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcPosition, RecyclerView.ViewHolder targetPosition) {
        int fromPosition = srcPosition.getAdapterPosition();
        int toPosition = targetPosition.getAdapterPosition();
        CustomizeTabBarRecyclerAdapter adapter = (CustomizeTabBarRecyclerAdapter) recyclerView.getAdapter();
        ArrayList<CustomizeTabBar> dataList = adapter.getDataList();
        // Set before the checks, so dragging onto a hidden row returns false here yet leaves
        // toHidden true for the finish call.
        toHidden = dataList.get(toPosition).isHidden();
        if (!toHidden && !dataList.get(fromPosition).isHomePage() && !dataList.get(toPosition).isHomePage()) {
            // Even among visible rows that are not the home page, a swap needs matching view
            // types; otherwise false is returned and nothing moves.
            if (srcPosition.getItemViewType() == targetPosition.getItemViewType()) {
                mAdapter.onItemMove(fromPosition, toPosition);
                return true;
            }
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
