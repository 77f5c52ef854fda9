/*
 * Finds the date of the num-th occurrence of a weekday, given as a Calendar.DAY_OF_WEEK value, in
 * the month of a copy of calendar, leaving the input unchanged.
 */
package com.obrevio.planner.helper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeHelper {

    public static GregorianCalendar getMonthCal(GregorianCalendar calendar, int num, int week)
    {
        GregorianCalendar cal2 = (GregorianCalendar)calendar.clone();
        cal2.set(Calendar.DATE, 1); //先把DATE设成1号

        int getWeek = cal2.get(Calendar.DAY_OF_WEEK);

        int monthday = cal2.getActualMaximum(Calendar.DAY_OF_MONTH);//首先获取该月的最大天数

        int tempweek = week - getWeek + 1;
        //判断1号是周几 ,如果要求的日期比1号的星期要早，就加一周
        if(week - getWeek < 0)
            tempweek = 8 - (getWeek - week) ;

        int begindate = 0 ;
        // Example: with the 1st on a Wednesday (4) and week 2, tempweek is 6, so num 2 gives 1 + 7
        // + 6 - 1 = 13. A result of 34 in a 30-day month becomes the 4th of the next month.
        begindate = 1 + (num-1)*7 + tempweek -1;
        if(begindate>monthday)
        {
            cal2.set(Calendar.DATE, (begindate-monthday));
            cal2.add(Calendar.MONTH, 1);
        }
        else
        {
            cal2.set(Calendar.DATE, begindate);
        }
        return cal2;
    }
}
