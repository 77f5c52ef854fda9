package com.obrevio.planner.dao;

/**
 * A reminder choice of the event editor: its label, the minutes before the event and the method.
 */
public class RemindItemDao {
    private String name;
    private int minute;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
