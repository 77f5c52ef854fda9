/*
 * Holds the state of one focus countdown as plain mutable fields with getters and setters, so a
 * timer and the screens showing it can share one snapshot. It does no checks or calculations.
 * Values are stored exactly as given, and callers must keep them consistent, for example the
 * remaining time staying within the total.
 */
package com.obrevio.planner.focus.count_down;

import com.obrevio.planner.dao.FocusItem;

public class CountDownTimerDataModel {
    /**
     * Starts at INITIAL rather than null, so a fresh model can be compared with TimerState values
     * before any setter runs.
     */
    private TimerState timerState = TimerState.INITIAL;
    private float progress;
    /**
     * Both times are raw millisecond counts kept side by side, and nothing here links or bounds
     * them.
     */
    private long millisInFuture;
    private long millisUntilFinished;
    private boolean autoContinue;
    private int countDownAmount;//计时长度
    private int focusTimeTotal;//专注总时长
    private int breakTimeTotal;//休息总时长
    private boolean isBreakTime;//是否正在休息
    /**
     * Defaults to false, like the other boolean flags, until a caller sets it.
     */
    private boolean isCountDownFinished;
    /**
     * Held by reference and null until setFocusItem is called.
     */
    private FocusItem focusItem;

    public TimerState getTimerState() {
        return timerState;
    }

    public void setTimerState(TimerState timerState) {
        this.timerState = timerState;
    }

    public FocusItem getFocusItem() {
        return focusItem;
    }

    public void setFocusItem(FocusItem focusItem) {
        this.focusItem = focusItem;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    public void setMillisUntilFinished(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    public boolean isAutoContinue() {
        return autoContinue;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public int getCountDownAmount() {
        return countDownAmount;
    }

    public void setCountDownAmount(int countDownAmount) {
        this.countDownAmount = countDownAmount;
    }

    public boolean isBreakTime() {
        return isBreakTime;
    }

    public void setBreakTime(boolean breakTime) {
        isBreakTime = breakTime;
    }

    public int getFocusTimeTotal() {
        return focusTimeTotal;
    }

    public void setFocusTimeTotal(int focusTimeTotal) {
        this.focusTimeTotal = focusTimeTotal;
    }

    public int getBreakTimeTotal() {
        return breakTimeTotal;
    }

    public void setBreakTimeTotal(int breakTimeTotal) {
        this.breakTimeTotal = breakTimeTotal;
    }

    public boolean isCountDownFinished() {
        return isCountDownFinished;
    }

    public void setCountDownFinished(boolean countDownFinished) {
        isCountDownFinished = countDownFinished;
    }

}
