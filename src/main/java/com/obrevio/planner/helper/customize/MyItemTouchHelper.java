package com.obrevio.planner.helper.customize;

import android.content.Context;
import android.view.HapticFeedbackConstants;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper whose callback also hears when a drag is dropped, with the adapter position the
 * dragged row ended at. The tab bar and white-noise lists save their new order from there.
 */
public class MyItemTouchHelper extends ItemTouchHelper {

    public MyItemTouchHelper(Callback callback, Context context) {
        super(callback);
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {

        private RecyclerView.ViewHolder mDragged;

        /**
         * Called once per drag, after the row is dropped, with its final adapter position.
         */
        public abstract void isDragFinish(int finishPosition);

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ACTION_STATE_DRAG && viewHolder != null) {
                mDragged = viewHolder;
                viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            } else if (actionState == ACTION_STATE_IDLE && mDragged != null) {
                RecyclerView.ViewHolder dropped = mDragged;
                mDragged = null;
                isDragFinish(dropped.getAdapterPosition());
            }
        }
    }
}
