/*
 * Declares one no-argument method, refreshList, that returns nothing.
 */
package com.obrevio.planner.implement;

public interface RefreshCalendarList {
    void refreshList();
}
