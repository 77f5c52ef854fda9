/*
 * Timer callbacks. Tick and cancel pass the remaining time, while finish and pause pass nothing.
 */
package com.obrevio.planner.focus.count_down;

public interface OnCountDownTimerListener {
    void onTick(long leftTime);

    /**
     * 结束计数
     */
    void onFinish();

    void onCancel(long leftTime);

    void onPause();


}
