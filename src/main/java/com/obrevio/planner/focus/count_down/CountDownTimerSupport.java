package com.obrevio.planner.focus.count_down;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The focus countdown behind BindFocusService. Ticks come from a main-looper Handler every
 * countDownInterval ms, measured against SystemClock.elapsedRealtime, so a pause keeps the time
 * left and a later start(false) carries on from it.
 * <p>
 * A session is a list of segments, odd ones focus and even ones break. The timer keeps the
 * number of the segment that runs: start(true) moves to the next one, setMillisInFuture with
 * skip set moves on too (back to the first of the round without auto-continue). A segment that
 * runs out calls onFinish, except the last segment of a round of several without
 * auto-continue: that one pauses (state PAUSE, onPause) until the next round is started.
 */
public class CountDownTimerSupport implements TimerSupportListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mCountDownInterval;
    private final int mSegmentCount;
    private long mMillisInFuture;
    private long mMillisUntilFinished;
    private long mStopTimeInFuture;
    private boolean mAutoContinue;
    private int mSegment;
    private TimerState mTimerState = TimerState.INITIAL;
    private OnCountDownTimerListener mListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                segmentEnd();
            } else {
                mMillisUntilFinished = left;
                if (mListener != null) {
                    mListener.onTick(left);
                }
                mHandler.postDelayed(this, Math.min(mCountDownInterval, left));
            }
        }
    };

    private final Runnable mFirstTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onTick(mMillisUntilFinished);
            }
        }
    };

    /**
     * @param segmentCount how many segments the round holds (the size of the service's list)
     */
    public CountDownTimerSupport(long millisInFuture, long countDownInterval, boolean autoContinue, int segmentCount) {
        mMillisInFuture = millisInFuture;
        mMillisUntilFinished = millisInFuture;
        mCountDownInterval = countDownInterval;
        mAutoContinue = autoContinue;
        mSegmentCount = segmentCount;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    /**
     * @param nextSegment true when a new segment begins, false to carry on with the current one
     *                    (after a pause, or with the time that overTime added)
     */
    @Override
    public void start(boolean nextSegment) {
        if (mTimerState == TimerState.START) {
            return;
        }
        if (nextSegment) {
            mSegment++;
        }
        mTimerState = TimerState.START;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisUntilFinished;
        // The first tick carries the whole time left, so a fresh segment reports its full length.
        // Like every tick it arrives from the looper, after the caller has noted the new segment.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mFirstTickRunnable);
        mHandler.postDelayed(mTickRunnable, Math.min(mCountDownInterval, mMillisUntilFinished));
    }

    /**
     * Stops the ticks and keeps the time left. Only a running timer pauses.
     */
    @Override
    public void pause() {
        if (mTimerState != TimerState.START) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mMillisUntilFinished = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
        mTimerState = TimerState.PAUSE;
        if (mListener != null) {
            mListener.onPause();
        }
    }

    /**
     * Back to INITIAL with the whole length left; no listener is called.
     */
    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mMillisUntilFinished = mMillisInFuture;
        mTimerState = TimerState.INITIAL;
    }

    /**
     * Ends a running or paused countdown for good and reports the time left through onCancel.
     * A timer that is not under way stays as it is.
     */
    @Override
    public void stop() {
        if (mTimerState != TimerState.START && mTimerState != TimerState.PAUSE) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mTimerState == TimerState.START) {
            mMillisUntilFinished = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
        }
        mTimerState = TimerState.FINISH;
        if (mListener != null) {
            mListener.onCancel(mMillisUntilFinished);
        }
    }

    /**
     * @param skip true when the current segment is skipped for the next one
     */
    public void setMillisInFuture(long millisInFuture, boolean autoContinue, boolean skip) {
        mMillisInFuture = millisInFuture;
        mMillisUntilFinished = millisInFuture;
        mAutoContinue = autoContinue;
        if (skip) {
            mSegment = autoContinue ? mSegment + 1 : 1;
        }
    }

    private void segmentEnd() {
        mMillisUntilFinished = 0;
        if (!mAutoContinue && mSegmentCount > 1 && mSegment >= mSegmentCount) {
            mTimerState = TimerState.PAUSE;
            if (mListener != null) {
                mListener.onPause();
            }
        } else {
            mTimerState = TimerState.FINISH;
            if (mListener != null) {
                mListener.onFinish();
            }
        }
    }

    public boolean isFinish() {
        return mTimerState == TimerState.FINISH;
    }

    public TimerState getTimerState() {
        return mTimerState;
    }

    public long getMillisInFuture() {
        return mMillisInFuture;
    }

    public long getMillisUntilFinished() {
        return mMillisUntilFinished;
    }
}
