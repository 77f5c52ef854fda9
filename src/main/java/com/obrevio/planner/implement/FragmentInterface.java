/*
 * Declares one no-argument method, fragmentRefresh, that returns nothing.
 */
package com.obrevio.planner.implement;

public interface FragmentInterface {
    void fragmentRefresh();
}
