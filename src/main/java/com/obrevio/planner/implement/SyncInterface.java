/*
 * Declares one no-argument method, syncRefresh, that returns nothing.
 */
package com.obrevio.planner.implement;

public interface SyncInterface {
    void syncRefresh();
}
