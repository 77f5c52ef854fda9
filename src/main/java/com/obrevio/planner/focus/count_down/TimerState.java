/*
 * The states a timer moves through. The data model starts at INITIAL.
 */
package com.obrevio.planner.focus.count_down;

public enum TimerState {
    INITIAL, START ,PAUSE, FINISH
}
