package com.obrevio.planner.dao;

import java.io.Serializable;

/**
 * A reminder of a focus plan, kept as JSON in focus.reminders: the time of day, the weekdays and
 * whether it is on (1).
 */
public class FocusRepeatReminder implements Serializable {
    private String date;
    private String week;
    private int on;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }
}
