/*
 * Detects pull gestures on an agenda list from raw touch moves and reports them to an
 * AgendaListenerInterface. ACTION_DOWN resets the per-gesture state. Moves either add to a pull
 * distance while the list is at its top, or fire a single onLoadMore when the user drags upward at
 * the bottom. Release decides on onRefresh. Every event still goes to ListView, so ordinary
 * scrolling continues unchanged.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.obrevio.planner.implement.AgendaListenerInterface;

/**
 * Agenda list that loads more days at both ends: pulling down past the first row and letting go
 * calls onRefresh (earlier days), dragging up at the last row calls onLoadMore (later days),
 * once per gesture each.
 */
public class MlistView extends ListView {
    private AgendaListenerInterface mListViewListener;
    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;
    /**
     * -1 means no gesture is being tracked; a move that arrives without a down starts tracking
     * from its own position.
     */
    private float mLastY = -1f;
    private float mPullDistance;
    /**
     * Set after onLoadMore fires and cleared only on the next down, so one gesture asks for more
     * once.
     */
    private boolean mLoadFired;

    public MlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(AgendaListenerInterface l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullDistance = 0;
                mLoadFired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1f) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Once a pull has started, upward moves shrink the distance, down to zero but
                // never below, so pulling and then pushing back cancels the refresh.
                if (isAtTop() && (deltaY > 0 || mPullDistance > 0)) {
                    mPullDistance = Math.max(0, mPullDistance + deltaY);
                } else if (deltaY < 0 && isAtBottom() && mEnablePullLoad && !mLoadFired) {
                    mLoadFired = true;
                    if (mListViewListener != null) {
                        mListViewListener.onLoadMore();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold is 50 dp, 150 px at density 3. No flag spans gestures here, so
                // each release past the threshold calls onRefresh again.
                if (mEnablePullRefresh && mPullDistance > 50 * getResources().getDisplayMetrics().density
                        && mListViewListener != null) {
                    mListViewListener.onRefresh();
                }
                mLastY = -1f;
                mPullDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    /**
     * An empty list counts as both at the top and at the bottom.
     */
    private boolean isAtBottom() {
        return getLastVisiblePosition() == getCount() - 1
                && (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }
}
