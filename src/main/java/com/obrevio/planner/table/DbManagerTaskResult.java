/*
 * Holds one DbManagerType value, set and read through a plain setter and getter, and null until
 * set.
 */
package com.obrevio.planner.table;

public class DbManagerTaskResult {
    private DbManagerType taskType;


    public DbManagerType getTaskType() {
        return taskType;
    }

    public void setTaskType(DbManagerType taskType) {
        this.taskType = taskType;
    }
}
