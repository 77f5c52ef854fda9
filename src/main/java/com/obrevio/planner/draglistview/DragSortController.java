package com.obrevio.planner.draglistview;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

/**
 * Starts the drags of a DragSortListView: a touch that lands on a row's drag handle (the view
 * with the id given to setDragHandleId, or the whole row without one) lifts that row. It is the
 * list's touch listener and its float view manager; the default float view is null, which
 * allows no drag, so subclasses supply one.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    public static final int MISS = -1;

    private final DragSortListView mListView;
    private int mDragHandleId;
    private boolean mSortEnabled = true;
    private final int[] mListLocation = new int[2];
    private final int[] mHandleLocation = new int[2];

    public DragSortController(DragSortListView listView) {
        mListView = listView;
    }

    public void setDragHandleId(int id) {
        mDragHandleId = id;
    }

    /**
     * With sorting off, touches start no drag.
     */
    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    /**
     * The position of the row to drag for this touch, or MISS.
     */
    public int startDragPosition(MotionEvent ev) {
        return dragHandleHitPosition(ev);
    }

    /**
     * The position of the row whose visible drag handle is under the touch, or MISS.
     */
    public int dragHandleHitPosition(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = mListView.pointToPosition(x, y);
        int headers = mListView.getHeaderViewsCount();
        int footerStart = mListView.getCount() - mListView.getFooterViewsCount();
        if (position == DragSortListView.INVALID_POSITION || position < headers || position >= footerStart) {
            return MISS;
        }
        View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        View handle = mDragHandleId == 0 ? row : row.findViewById(mDragHandleId);
        if (handle == null || !handle.isShown()) {
            return MISS;
        }
        mListView.getLocationOnScreen(mListLocation);
        handle.getLocationOnScreen(mHandleLocation);
        int left = mHandleLocation[0] - mListLocation[0];
        int top = mHandleLocation[1] - mListLocation[1];
        if (x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight()) {
            return position;
        }
        return MISS;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!mSortEnabled || ev.getActionMasked() != MotionEvent.ACTION_DOWN || mListView.isDragging()) {
            return false;
        }
        int position = startDragPosition(ev);
        return position != MISS && mListView.startDrag(position, (int) ev.getY());
    }

    @Override
    public View onCreateFloatView(int position) {
        return null;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
    }
}
