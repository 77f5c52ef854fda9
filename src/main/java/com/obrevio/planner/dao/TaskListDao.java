package com.obrevio.planner.dao;

/**
 * A row of the task list recycler: type 0 the Completed header, 2 a task, 3 the footer, other a
 * group title with its child count.
 */
public class TaskListDao {
    private int type;
    private String groupName;
    private int childSize;
    private Tasksdao task;
    private boolean expend;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getChildSize() {
        return childSize;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public Tasksdao getTask() {
        return task;
    }

    public void setTask(Tasksdao task) {
        this.task = task;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }
}
