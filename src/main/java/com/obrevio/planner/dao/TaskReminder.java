package com.obrevio.planner.dao;

/**
 * An alert time of a task editor, as hour and minute.
 */
public class TaskReminder {
    private int hour;
    private int minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
