/*
 * Callback contract with one no-argument method, arrangeProject, for implementers to fill in.
 */
package com.obrevio.planner.large.impl;

public interface ArrangeProjectInterface {
    public void arrangeProject();
}
