/*
 * Callbacks the receiver calls for progress, pause and stop broadcasts.
 */
package com.obrevio.planner.focus.count_down;

public interface CountDownUpdateUIListener {
    void countDownProgress();

    void countDownFinish();

    void countDownPause();
}
