/*
 * Callback through which a chosen start and end date range is reported.
 */
package com.obrevio.planner.export;

import java.util.GregorianCalendar;

public interface ChangeExportDateImpl {
    void changeTimeTitle(GregorianCalendar startGc,GregorianCalendar endGc);
}
