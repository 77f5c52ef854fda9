package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.obrevio.planner.implement.AgendaListenerInterface;

/**
 * Search result list that loads more at both ends: pulling down past the first row and letting
 * go calls onRefresh (earlier results), dragging up at the last row calls onLoadMore (later
 * ones), at most once per gesture each, and only while setScrollEnable allows it. stopRefresh
 * and stopLoadMore end the loading states.
 */
public class LoadMoreExpendListview extends ExpandableListView {
    private AgendaListenerInterface mListViewListener;
    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mEnableScroll = true;
    private float mLastY = -1f;
    private float mPullDistance;

    public LoadMoreExpendListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(AgendaListenerInterface l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (enable) {
            mPullRefreshing = false;
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
        }
    }

    public void setScrollEnable(boolean enable) {
        mEnableScroll = enable;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    /**
     * The flat list position (what setSelection takes) of a group's row, plus childOffset rows
     * below it.
     */
    public int getTotalPosition(int groupPosition, int childOffset) {
        return getFlatListPosition(getPackedPositionForGroup(groupPosition)) + childOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A load the caller never stopped (nothing found, or an error) does not block the
                // next gesture.
                mPullRefreshing = false;
                mPullLoading = false;
                mLastY = ev.getRawY();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1f) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (!mEnableScroll) {
                    break;
                }
                if (isAtTop() && (deltaY > 0 || mPullDistance > 0)) {
                    mPullDistance = Math.max(0, mPullDistance + deltaY);
                } else if (deltaY < 0 && isAtBottom() && mEnablePullLoad && !mPullLoading) {
                    mPullLoading = true;
                    if (mListViewListener != null) {
                        mListViewListener.onLoadMore();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mEnableScroll && mEnablePullRefresh && !mPullRefreshing
                        && mPullDistance > 50 * getResources().getDisplayMetrics().density) {
                    mPullRefreshing = true;
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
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

    private boolean isAtBottom() {
        return getLastVisiblePosition() == getCount() - 1
                && (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }
}
