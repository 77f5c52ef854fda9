package com.obrevio.planner.helper;

import android.content.Context;
import android.view.View;

import com.obrevio.planner.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Month names, month grid arithmetic and page offsets of the month, week and day pagers. Months
 * are 0-based as in Calendar.MONTH; weekdays returned here run 0 (Sunday) to 6 (Saturday).
 */
public class MonthHelper {

    public static String getMonth2Show_abr(Context context, int month) {
        return context.getResources().getStringArray(R.array.month_label_short)[(month % 12 + 12) % 12];
    }

    public static String getMonth2Show_all(Context context, int month) {
        return context.getResources().getStringArray(R.array.month_label)[(month % 12 + 12) % 12];
    }

    /**
     * Days in a 0-based month.
     */
    public static int getDaysOfMonth(boolean isLeapYear, int month) {
        switch (month) {
            case Calendar.FEBRUARY:
                return isLeapYear ? 29 : 28;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * Weekday of the 1st of the month, 0 (Sunday) to 6 (Saturday).
     */
    public static int getWeekdayOfMonth1(int year, int month) {
        return getWeekdayOfMonth2(year, month, 1);
    }

    /**
     * Weekday of the given day of the month (the callers pass the last day), 0 (Sunday) to 6.
     */
    public static int getWeekdayOfMonth2(int year, int month, int day) {
        GregorianCalendar cal = new GregorianCalendar(year, month, day);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Whole calendar months from start to end: Jan 31 to Feb 1 gives 1, and an end before the
     * start gives a negative count.
     */
    public static int getMonthsOffset(GregorianCalendar start, GregorianCalendar end) {
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    /**
     * Days from today in timeZone to the date of gc.
     */
    public static int getDaysOffset(DateTrans dateTrans, GregorianCalendar gc, String timeZone) {
        GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        return dateTrans.getDaySub(dateKey(dateTrans, today), dateKey(dateTrans, gc));
    }

    /**
     * Calendar days from the date of start to the date of end, each read in its own time zone;
     * the times of day do not count.
     */
    public static int getDaysOffset(GregorianCalendar start, GregorianCalendar end) {
        return (int) ((utcMidnight(end) - utcMidnight(start)) / (24L * 60 * 60 * 1000));
    }

    private static long utcMidnight(GregorianCalendar gc) {
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /**
     * Weeks from the week holding today to the week holding gc, when weeks start on firstDay (0
     * for Sunday to 6 for Saturday). A date earlier in today's week gives 0.
     */
    public static int getWeeksOffset(DateTrans dateTrans, GregorianCalendar gc, int firstDay, String timeZone) {
        GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        int days = dateTrans.getDaySub(dateKey(dateTrans, today), dateKey(dateTrans, gc));
        int todayFromWeekStart = (today.get(Calendar.DAY_OF_WEEK) - 1 - firstDay + 7) % 7;
        return Math.floorDiv(days + todayFromWeekStart, 7);
    }

    /**
     * True when the date lies in the last seven days of its month, so it is the last such
     * weekday of the month.
     */
    public static boolean getLastWeek(GregorianCalendar date) {
        return date.get(Calendar.DAY_OF_MONTH) + 7 > date.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The last dayOfWeek (Calendar.SUNDAY ... SATURDAY) in the month of the given date, at the
     * same time of day.
     */
    public static GregorianCalendar getLastWeekOnXX(GregorianCalendar month, int dayOfWeek) {
        GregorianCalendar result = (GregorianCalendar) month.clone();
        result.set(Calendar.DAY_OF_MONTH, result.getActualMaximum(Calendar.DAY_OF_MONTH));
        while (result.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            result.add(Calendar.DAY_OF_MONTH, -1);
        }
        return result;
    }

    /**
     * Shows the fifth and sixth week rows of a month grid, and their lines, only when the month
     * needs that many rows (4, 5 or 6).
     */
    public static void setWeekHeightOfMonth(View row5, View row6, View line5, View line6, int rows) {
        int fifth = rows >= 5 ? View.VISIBLE : View.GONE;
        int sixth = rows >= 6 ? View.VISIBLE : View.GONE;
        row5.setVisibility(fifth);
        line5.setVisibility(fifth);
        row6.setVisibility(sixth);
        line6.setVisibility(sixth);
    }

    private static String dateKey(DateTrans dateTrans, GregorianCalendar gc) {
        return gc.get(Calendar.YEAR) + "-" + dateTrans.changeDate(gc.get(Calendar.MONTH) + 1) + "-"
                + dateTrans.changeDate(gc.get(Calendar.DAY_OF_MONTH));
    }
}
