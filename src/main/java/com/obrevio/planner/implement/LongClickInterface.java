/*
 * Declares one no-argument method, refresh, that returns nothing.
 */
package com.obrevio.planner.implement;

public interface LongClickInterface {
    void refresh();
}
