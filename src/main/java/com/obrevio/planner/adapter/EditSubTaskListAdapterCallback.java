/*
 * Lets users reorder sub-task rows by long-press drag, up or down only, and passes each step to
 * the adapter through SubTaskItemTouchHelperInterface. The swipe directions given are zero, so
 * rows only move by dragging.
 */
package com.obrevio.planner.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.implement.SubTaskItemTouchHelperInterface;

public class EditSubTaskListAdapterCallback extends ItemTouchHelper.Callback{
    private final SubTaskItemTouchHelperInterface mAdapter;

    public EditSubTaskListAdapterCallback(com.obrevio.planner.implement.SubTaskItemTouchHelperInterface mAdapter) {
        this.mAdapter = mAdapter;
    }
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //这里RecylerView要实现拖动效果需要设置为长按拖动，也就是setLongPressDragEnabled为true
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Refuses to move a row over a row of a different view type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //拖拽排序的索引
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // The adapter's onItemMove has already moved the item and called notifyItemMoved, so the
        // list changes even though false is returned.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        // Reported as enabled, but getMovementFlags gives no swipe direction, so no swipe can
        // start.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
