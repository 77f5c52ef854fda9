/*
 * Declares a single callback that takes a GregorianCalendar, so implementers can refresh a list
 * view for that date.
 */
package com.obrevio.planner.implement;

import java.util.GregorianCalendar;

public interface DayMonthImpl {
    void RefreshListView(GregorianCalendar gc);

}
