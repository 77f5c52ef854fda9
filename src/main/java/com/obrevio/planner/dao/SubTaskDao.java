package com.obrevio.planner.dao;

/**
 * A subtask; a task keeps its subtasks as a JSON array in tasks.sub_tasks. status true is done.
 */
public class SubTaskDao {
    private String title;
    private boolean status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
