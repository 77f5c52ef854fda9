package com.obrevio.planner.draglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging. The FloatViewManager supplies the floating copy of
 * the row (none means no drag); the copy follows the finger, and on release the DropListener gets
 * the row's old position and the position it was dropped on. The listener reorders the data.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

        void onDestroyFloatView(View floatView);
    }

    private DropListener mDropListener;
    private FloatViewManager mFloatViewManager;
    private View mFloatView;
    private int mFromPosition = INVALID_POSITION;
    private int mTouchOffsetY;
    private int mFloatTop;
    private final Point mFloatPoint = new Point();
    private final Point mTouchPoint = new Point();

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        mFloatViewManager = manager;
    }

    public boolean isDragging() {
        return mFloatView != null;
    }

    /**
     * Lifts the row at list position under a finger at touchY. The float view manager and the
     * drop listener get adapter positions (header rows not counted). Returns false when the
     * manager gives no float view for the row.
     */
    public boolean startDrag(int position, int touchY) {
        if (mFloatView != null || mFloatViewManager == null) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View floatView = mFloatViewManager.onCreateFloatView(position - getHeaderViewsCount());
        if (floatView == null) {
            return false;
        }
        floatView.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        floatView.layout(0, 0, row.getWidth(), row.getHeight());
        mFloatView = floatView;
        mFromPosition = position - getHeaderViewsCount();
        mTouchOffsetY = touchY - row.getTop();
        mFloatTop = row.getTop();
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The controller looks at the touch first, so a drag can start on a row that handles its
        // own touches.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mFloatViewManager instanceof DragSortController) {
            ((DragSortController) mFloatViewManager).onTouch(this, ev);
        }
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mFloatTop = (int) ev.getY() - mTouchOffsetY;
                mFloatPoint.set(0, mFloatTop);
                mTouchPoint.set((int) ev.getX(), (int) ev.getY());
                mFloatViewManager.onDragFloatView(mFloatView, mFloatPoint, mTouchPoint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
        }
        return true;
    }

    private void stopDrag(boolean drop) {
        int from = mFromPosition;
        int to = dropPosition();
        mFloatViewManager.onDestroyFloatView(mFloatView);
        mFloatView = null;
        mFromPosition = INVALID_POSITION;
        invalidate();
        if (drop && mDropListener != null && to != INVALID_POSITION) {
            mDropListener.drop(from, to);
        }
    }

    /**
     * The row under the middle of the floating copy; above the first row or below the last the
     * nearest end.
     */
    private int dropPosition() {
        int centerY = mFloatTop + mFloatView.getHeight() / 2;
        int position = pointToPosition(getWidth() / 2, centerY);
        if (position == INVALID_POSITION && getChildCount() > 0) {
            position = getFirstVisiblePosition();
            for (int i = 1; i < getChildCount() && getChildAt(i).getTop() <= centerY; i++) {
                position = getFirstVisiblePosition() + i;
            }
        }
        // Header and footer rows are not data rows.
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        if (position == INVALID_POSITION || last < first) {
            return INVALID_POSITION;
        }
        return Math.max(first, Math.min(last, position)) - first;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFloatView != null) {
            canvas.save();
            canvas.translate(0, mFloatTop);
            mFloatView.draw(canvas);
            canvas.restore();
        }
    }
}
