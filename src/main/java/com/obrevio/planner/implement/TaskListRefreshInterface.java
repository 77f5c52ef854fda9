/*
 * Task list callbacks: refresh the view, pass the enable state with tasks grouped by string key,
 * pass the edit state, and show a strip.
 */
package com.obrevio.planner.implement;

import com.obrevio.planner.dao.Tasksdao;

import java.util.ArrayList;
import java.util.TreeMap;

public interface TaskListRefreshInterface {
    void viewRefresh();

    void ChangedEnableState(boolean isEnable, TreeMap<String,ArrayList<Tasksdao>> tasklists);

    void ChangedEditState(boolean isEnable);

    void showStrip(boolean isBottom);
}
