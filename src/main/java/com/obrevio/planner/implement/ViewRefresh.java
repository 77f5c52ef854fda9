/*
 * Declares one no-argument method, viewRefresh, that returns nothing.
 */
package com.obrevio.planner.implement;

public interface ViewRefresh {
    void viewRefresh();
}
