package com.obrevio.planner.dao;

/**
 * One row of the EventNotification table: a default event reminder, sortTime minutes before the
 * event, chosen when isChoose is 1.
 */
public class DoEventNotification {
    private int id;
    private String name;
    private int isChoose;
    private int sortTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public int getSortTime() {
        return sortTime;
    }

    public void setSortTime(int sortTime) {
        this.sortTime = sortTime;
    }
}
