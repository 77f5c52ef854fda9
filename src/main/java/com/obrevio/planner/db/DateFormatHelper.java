/*
 * Static calendar tests and a leap-year check. Both timeCompare overloads accept selected when it
 * is strictly after startCal, or when it equals startCal and also equals a second calendar. The
 * four-argument form first requires endCal to be on or before endCal2.
 */
package com.obrevio.planner.db;

import java.util.GregorianCalendar;

public class DateFormatHelper {
    public static boolean timeCompare(GregorianCalendar selected, GregorianCalendar startCal,
                                            GregorianCalendar endCal, GregorianCalendar               endCal2){

            if (endCal.before(endCal2) || endCal.equals(endCal2)) {
                if (selected.after(startCal)) {
                    return true;
                } else if (selected.equals(startCal)) {
                    if ((endCal.equals(selected))){
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
    }

    public static boolean isLeapYear(int year){
        // && binds tighter than ||, so this reads (divisible by 4 and not by 100) or divisible by
        // 400: 8 and 400 are leap years, 100 is not.
        return year % 4 == 0 && year % 100 !=0 || year % 400 == 0;
    }

    public static boolean timeCompare(GregorianCalendar selected, GregorianCalendar startCal, GregorianCalendar startCal2){
        if (selected.after(startCal)) {
            return true;
        } else if (selected.equals(startCal)) {
            if ((selected.equals(startCal2))){
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
