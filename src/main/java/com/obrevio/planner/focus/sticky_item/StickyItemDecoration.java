/*
 * Draws a copy of the current group's header over the top of the list after the children are
 * drawn, each frame. onDrawOver finds the adapter position of the topmost child and walks back to
 * the nearest item of the sticky view type. It binds that item into one cached holder and lays it
 * out at the list's width. The next tagged header among the visible children can then push the
 * copy upward. The holder is kept in mStickyHolder and reused across frames, and mShowSticky gates
 * all drawing.
 */
package com.obrevio.planner.focus.sticky_item;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the group at the top of the list drawn over the list's top edge while
 * setShowSticky is on. The next header pushes it up as it arrives.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Headers are found two ways: by view type among adapter positions, and by the item view's tag
     * among laid-out children.
     */
    private final StickyView mStickyView = new ItemTagStickyView();
    /**
     * Created lazily on first use outside RecyclerView's own pool, so it is never a child of the
     * list and is only drawn by hand.
     */
    private RecyclerView.ViewHolder mStickyHolder;
    private boolean mShowSticky;

    public void setShowSticky(boolean showSticky) {
        mShowSticky = showSticky;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!mShowSticky || adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is the topmost laid-out view, which may be partly scrolled off.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int stickyType = mStickyView.getStickViewType();
        int headerPosition = firstPosition;
        // Example: if the first visible position is 7 and headers sit at 0 and 5, the walk stops
        // at 5.
        while (headerPosition >= 0 && adapter.getItemViewType(headerPosition) != stickyType) {
            headerPosition--;
        }
        // Items above the first header get no sticky copy.
        if (headerPosition < 0) {
            return;
        }
        if (mStickyHolder == null) {
            mStickyHolder = adapter.createViewHolder(parent, stickyType);
        }
        // Rebound every frame so the copy shows the header that is current now.
        adapter.bindViewHolder(mStickyHolder, headerPosition);
        View header = mStickyHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Exact width and unspecified height give the header its natural height; it is laid out at
        // the origin because the canvas translation places it.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());

        int offset = 0;
        // The search starts at child 1, so child 0 never pushes the copy; only the first header
        // below decides.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mStickyView.isStickyView(child)) {
                if (child.getTop() > 0 && child.getTop() < header.getHeight()) {
                    // Example: a header 60 px high and a next header at top 20 give offset -40, so
                    // the copy's bottom meets the next header.
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        // save and restore keep the translation from affecting later drawing on this canvas.
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }
}
