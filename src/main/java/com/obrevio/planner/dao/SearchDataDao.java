/*
 * One entry of a mixed search result. Fields for an event, a task, a note and a focus item sit
 * side by side, and type tells the reader which one to use. The entry also holds the group's date
 * key, its time and an isLast flag.
 */
package com.obrevio.planner.dao;

import java.io.Serializable;

/**
 * 自定义混合搜索的结果
 * 便于分组显示结果
 */
public class SearchDataDao implements Serializable {
    /**
     * Nothing here ties type to the item field that is set, so the code that fills an entry must
     * keep them in step.
     */
    private int type;
    private boolean isLast;
    /**日期的key*/
    private String groupKey;
    /**分组的时间，日期的毫秒值*/
    private long groupTime;
    private DOEvent event;
    private Tasksdao task;
    private Notesdao note;
    private FocusItem focus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * The boolean accessor pair follows the bean isX/setX form, so the setter is setLast, not
     * setIsLast.
     */
    public void setLast(boolean last) {
        isLast = last;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public long getGroupTime() {
        return groupTime;
    }

    public void setGroupTime(long groupTime) {
        this.groupTime = groupTime;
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

    public FocusItem getFocus() {
        return focus;
    }

    public void setFocus(FocusItem focus) {
        this.focus = focus;
    }
}
