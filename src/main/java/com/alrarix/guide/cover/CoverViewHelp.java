package com.alrarix.guide.cover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * A queue of cover views shown one at a time over the whole window of their activity (added to
 * its decor view). The shown cover takes every touch; a tap on it goes to its decor listener,
 * or with auto-advance moves on to the next cover.
 */
public class CoverViewHelp {
    private final LinkedList<RCoverViewParams> mQueue = new LinkedList<>();
    private View mCoverView;

    public CoverViewHelp addCoverView(RCoverViewParams params) {
        mQueue.add(params);
        if (params.autoRemoveAndShowNextView && mCoverView == null) {
            showCoverView();
        }
        return this;
    }

    /**
     * Removes the shown cover and shows the next one in the queue, if any.
     */
    public void showCoverView() {
        removeCurrent();
        final RCoverViewParams params = mQueue.poll();
        if (params == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) params.activity.getWindow().getDecorView();
        View cover = LayoutInflater.from(params.activity).inflate(params.coverLayoutId, decor, false);
        cover.setClickable(true);
        cover.setOnClickListener(v -> {
            if (params.decorClickListener != null) {
                params.decorClickListener.onDecorClick();
            } else if (params.autoRemoveAndShowNextView) {
                showCoverView();
            }
        });
        if (params.inflateListener != null) {
            params.inflateListener.onInflateFinish(params, cover);
        }
        decor.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCoverView = cover;
    }

    /**
     * Ends the guide: removes the shown cover and drops the ones still queued.
     */
    public void removeCoverView() {
        removeCoverView(true);
    }

    /**
     * Removes the shown cover; the queued ones are dropped too when clearQueue is true.
     */
    public void removeCoverView(boolean clearQueue) {
        removeCurrent();
        if (clearQueue) {
            mQueue.clear();
        }
    }

    private void removeCurrent() {
        if (mCoverView != null && mCoverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCoverView.getParent()).removeView(mCoverView);
        }
        mCoverView = null;
    }
}
