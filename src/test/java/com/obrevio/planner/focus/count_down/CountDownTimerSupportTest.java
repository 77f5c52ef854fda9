/*
 * Drives a CountDownTimerSupport on Robolectric's main looper and records each listener callback
 * as a string in a shared list. Time moves only when idle advances the looper clock, so every
 * remaining-time figure is exact. Each test builds its timer through timer(), starts it, moves
 * time forward, then checks the state, the time left and the last recorded event. Together the
 * tests cover pause and resume, a two-segment round without auto-continue, and stop on unstarted,
 * running, already stopped and paused timers.
 */
package com.obrevio.planner.focus.count_down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerSupportTest {

    /**
     * Shared by every timer a test builds; tests clear it when only later events matter, and JUnit
     * makes a fresh instance for each test.
     */
    private final List<String> events = new ArrayList<>();

    private CountDownTimerSupport timer(long millis, boolean autoContinue, int segments) {
        // Each timer ticks every 500 ms; autoContinue and segments are passed through unchanged.
        CountDownTimerSupport timer = new CountDownTimerSupport(millis, 500, autoContinue, segments);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long leftTime) {
                events.add("tick");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onCancel(long leftTime) {
                // The time left goes into the record, so a test can check where a cancel happened,
                // as in cancel 7500 after 2,500 ms of a 10,000 ms timer.
                events.add("cancel " + leftTime);
            }

            @Override
            public void onPause() {
                events.add("pause");
            }
        });
        return timer;
    }

    private static void idle(long millis) {
        // Runs the posted messages that fall due within millis of virtual time; no real time
        // passes.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    private String last() {
        // Throws on an empty list, so it is only called after an event is expected.
        return events.get(events.size() - 1);
    }

    @Test
    public void pauseHoldsTheTimeLeftAndStartFalseResumesIt() {
        CountDownTimerSupport timer = timer(10_000, true, 1);
        timer.start(true);
        assertEquals(TimerState.START, timer.getTimerState());
        idle(4_000);
        timer.pause();
        assertEquals(TimerState.PAUSE, timer.getTimerState());
        // 10,000 ms total minus 4,000 ms run leaves 6,000.
        assertEquals(6_000, timer.getMillisUntilFinished());

        events.clear();
        idle(60_000);
        assertTrue("a paused timer does not tick", events.isEmpty());

        // start(false) carries on from the held 6,000 ms: at 5,500 ms it is still running and the
        // next 500 ms brings the finish.
        timer.start(false);
        idle(5_500);
        assertEquals(TimerState.START, timer.getTimerState());
        idle(500);
        assertEquals("finish", last());
        assertTrue(timer.isFinish());
    }

    @Test
    public void roundWithoutAutoContinuePausesAtItsLastSegment() {
        // A focus and a break, as BindFocusService runs them: the focus ends with onFinish, the
        // break that closes the round pauses and waits for the next round.
        CountDownTimerSupport timer = timer(3_000, false, 2);
        timer.start(true);
        idle(3_000);
        assertEquals("finish", last());

        timer.reset();
        timer.setMillisInFuture(2_000, false, false);
        timer.start(true);
        idle(2_000);
        assertEquals("pause", last());
        assertEquals(TimerState.PAUSE, timer.getTimerState());
        // The round's last segment stops at zero time left but stays in PAUSE and reports pause,
        // not finish.
        assertEquals(0, timer.getMillisUntilFinished());

        // Skipping without auto-continue goes back to the round's first segment, which finishes.
        timer.reset();
        timer.setMillisInFuture(1_000, false, true);
        timer.start(false);
        idle(1_000);
        assertEquals("finish", last());
    }

    @Test
    public void stopCancelsOnlyATimerUnderWay() {
        CountDownTimerSupport timer = timer(10_000, false, 1);
        // Nothing has started, so nothing is recorded.
        timer.stop();
        assertTrue("an unstarted timer has nothing to cancel", events.isEmpty());

        timer.start(true);
        idle(2_500);
        timer.stop();
        assertEquals("cancel 7500", last());
        assertTrue(timer.isFinish());

        // The service stops its timer again when it is destroyed: no second record.
        events.clear();
        // Stopping a second time, then idling 20,000 ms, must add no cancel and no late tick.
        timer.stop();
        idle(20_000);
        assertTrue(events.isEmpty());

        CountDownTimerSupport paused = timer(10_000, true, 1);
        paused.start(true);
        idle(1_000);
        paused.pause();
        // Stopping a paused timer still cancels it, with the 9,000 ms held at the pause.
        paused.stop();
        assertEquals("cancel 9000", last());
    }
}
