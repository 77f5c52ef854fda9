/*
 * Lets the white-noise list be reordered by long-press drag, up or down only. Each onMove step is
 * passed to the adapter at once, while the callback remembers the drag's first source position and
 * its latest target. When the custom helper reports the drag finished, those two positions go to
 * the adapter in one call and are reset to -1.
 */
package com.obrevio.planner.focus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.adapter.FocusWhiteNoiseRecyclerAdapter;
import com.obrevio.planner.helper.customize.MyItemTouchHelper;

public class WhiteNoiseItemTouchHelperCallback extends MyItemTouchHelper.Callback {
    private final FocusWhiteNoiseRecyclerAdapter mAdapter;
    /**
     * A value of -1 means no drag is in progress.
     */
    private int fromPosition = -1;
    private int toPosition = -1;


    public WhiteNoiseItemTouchHelperCallback(FocusWhiteNoiseRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 设置拖拽方向为上下
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // 不支持侧滑
        int swipeFlags = 0;
        // 将方向参数设置进去
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void isDragFinish(int current) {
        // If the drag finishes with no move step, both positions are still -1 when passed.
        mAdapter.onItemDragFinish(fromPosition, toPosition);
        fromPosition = -1;
        toPosition = -1;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // 获取拖动viewHolder的位置
        int srcPosition = source.getAdapterPosition();
        // 获取目标viewHolder的位置
        int targetPosition = target.getAdapterPosition();
        // Only the first move step of a drag sets the start position, so later steps keep the
        // original position.
        if(fromPosition == -1){
            fromPosition = srcPosition;
        }
        toPosition = targetPosition;
        // 更换数据并移动位置
        mAdapter.onItemMove(srcPosition, targetPosition);
        return true;
    }

    /**
     * 侧滑可用
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 长按拖拽可用
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }


    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }


}
