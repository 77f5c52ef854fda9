package com.obrevio.planner.implement;

/**
 * Clicks on the rows of the task list: a list header that was expanded or collapsed, and a task
 * row clicked or long-clicked at its adapter position.
 */
public interface TaskListItemListener {
    void onParenClick(boolean isExpend);

    void onTaskItemClick(int position);

    void onTaskItemLongClick(int position);
}
