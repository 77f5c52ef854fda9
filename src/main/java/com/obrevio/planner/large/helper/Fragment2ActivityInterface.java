/*
 * Declares two callbacks: one receives a calendar date with a position, the other only a position.
 */
package com.obrevio.planner.large.helper;

import java.util.GregorianCalendar;

public interface Fragment2ActivityInterface
{

    void getDate2Show(GregorianCalendar gc, int current_position);

    void reLoad(int last_position);
}
