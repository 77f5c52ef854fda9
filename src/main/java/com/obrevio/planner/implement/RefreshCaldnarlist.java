/*
 * Declares a single parameterless callback, refreshlist, that implementers supply to refresh a
 * list.
 */
package com.obrevio.planner.implement;

public interface RefreshCaldnarlist {

    void refreshlist();
}
