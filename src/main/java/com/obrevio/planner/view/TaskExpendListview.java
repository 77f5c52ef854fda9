/*
 * An ExpandableListView that watches vertical drags to fire agenda callbacks. Dragging down while
 * the first row is visible marks an upward pull and notifies the listener's agenda hook. Dragging
 * up while the last row is visible starts a load-more through AgendaListenerInterface. The view
 * registers itself as the base scroll listener, forwards scroll events to the listener stored by
 * setOnScrollListener, and records the total item count that the last-row check needs. Lifting or
 * cancelling the touch clears the loading flag, so load-more can fire at most once per drag.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import com.obrevio.planner.implement.AgendaListenerInterface;
import com.obrevio.planner.implement.OnAgendaScrollListener;

public class TaskExpendListview extends ExpandableListView implements AbsListView.OnScrollListener {
    private Scroller mScroller;
    private AbsListView.OnScrollListener mScrollListener;
    private AgendaListenerInterface mListViewListener;

    /**
     * A value of -1 means no reference Y yet, and onTouchEvent seeds it from the first event it
     * sees.
     */
    private float mLastY = -1f;
    /**
     * Updated on each onScroll. onTouchEvent compares the last visible position against this count
     * minus one.
     */
    private int mTotalItemCount;
    private boolean mIsUp;
    /**
     * When false, a downward drag at the top still sets mIsUp but skips the agenda callback.
     */
    private boolean enableScroll = true;

    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    private boolean mEnablePullRefresh;
    private boolean mPullRefreshing;

    public TaskExpendListview(Context context) {
        super(context);
        initWithContext(context);
    }

    public TaskExpendListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public TaskExpendListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // This view needs the scroll event, and it will dispatch the event to user's listener (as a proxy).
        super.setOnScrollListener(this);
    }

    /**
     * Enabling load-more also clears any leftover loading flag. Disabling it leaves the flag
     * unchanged.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (mEnablePullLoad) {
            mPullLoading = false;
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (mEnablePullRefresh) {
            mPullRefreshing = false;
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
    }

    public void stopLoadMore() {
        if (mPullLoading ) {
            mPullLoading = false;
        }
    }


    /**
     * Only a listener that also implements OnAgendaScrollListener is notified here. A plain scroll
     * listener is skipped.
     */
    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnAgendaScrollListener) {
            ((OnAgendaScrollListener) mScrollListener).onAgendaScrolling(this);
        }
    }

    private void startLoadMore() {
        // The flag is set before calling out, so later move events in the same drag start no
        // second load until stopLoadMore runs or the touch ends.
        mPullLoading = true;
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    public void setScrollEnable(boolean enable) {
        enableScroll = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so the list's own scrolling does not affect the delta. A
                // positive delta means the finger moved down, e.g. 300 to 320 gives 20.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The top case is tested first, so when both the first and last rows are visible,
                // a downward drag never reaches the load-more test.
                if (getFirstVisiblePosition() == 0 && deltaY > 0) {
                    mIsUp = true;
                    if (enableScroll) {
                        invokeOnScrolling();
                    }
                } else if (getLastVisiblePosition() == mTotalItemCount - 1 && deltaY < 0) {
                    if (mEnablePullLoad && !mPullLoading && deltaY < 0) {
                        startLoadMore();
                    }
                }
                break;
            default:
            	// Up, cancel and other actions reset mLastY, and end the drag's load-more so the
            	// next drag can load again. mIsUp is cleared only if pull-refresh is enabled and
            	// the first row is visible.
            	mLastY = -1;
            	mPullLoading = false;

            	if (getFirstVisiblePosition() == 0 && mIsUp) {
                    if (mEnablePullRefresh && mIsUp) {
                    	mIsUp = false;
                    }
                }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While mScroller is still animating, this requests another frame and reports agenda
        // scrolling once per frame.
        if (mScroller.computeScrollOffset()) {
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The listener is stored rather than passed to super, because the base list's listener
        // slot must keep this view for forwarding to work.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The count is recorded before forwarding, so it is current for the next touch move.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(AgendaListenerInterface l) {
        mListViewListener = l;
    }
}
