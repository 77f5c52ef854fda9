package com.obrevio.planner.dao;

/**
 * An entry of the "+N more" list of a day cell ({@link com.obrevio.planner.helper.DOMini#more}).
 */
public class DOMore {
}
