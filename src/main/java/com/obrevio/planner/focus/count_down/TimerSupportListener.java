package com.obrevio.planner.focus.count_down;

/**
 * The autoContinue flag passed to start decides whether the next cycle begins on its own.
 */
public interface TimerSupportListener {
    /**
     *
     * @param autoContinue 是否自动开启下一个循环
     */
   void start(boolean autoContinue);

    /**
     * pause
     */
   void pause();

    /**
     * reset data
     */
    void reset();

    /**
     * force stop
     */
    void stop();
}
