/*
 * A plain mutable holder: each field has a getter and setter that store and return it unchanged,
 * with no checks and no derived values. A reader looks at the type first and then at the one
 * matching field; the other fields stay null or false unless a caller sets them.
 */
package com.obrevio.planner.large.dao;

import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;

/**
 * A row of a day's "more" list: type 0 a header with its key, otherwise an event, task or note.
 */
public class MoreDataDao {
    private int type;
    private String key;
    private DOEvent event;
    private Tasksdao task;
    private Notesdao note;
    /**
     * The first and last flags are stored for the list that draws the rows; nothing here derives
     * them from the other fields.
     */
    private boolean first;
    private boolean last;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public DOEvent getEvent() {
        return event;
    }

    public void setEvent(DOEvent event) {
        this.event = event;
    }

    public Tasksdao getTask() {
        return task;
    }

    public void setTask(Tasksdao task) {
        this.task = task;
    }

    public Notesdao getNote() {
        return note;
    }

    public void setNote(Notesdao note) {
        this.note = note;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
