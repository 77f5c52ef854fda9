/*
 * Callback reporting that an item's index changed from one position to another.
 */
package com.obrevio.planner.implement;

public interface TabBarChangeItemImpl {
    void changeItemIndex(int from, int to);
}
