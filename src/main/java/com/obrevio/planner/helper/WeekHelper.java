package com.obrevio.planner.helper;

import android.content.Context;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

import java.util.Calendar;

/**
 * Weekday names and the configured first day of the week. A first day is given as one of the
 * names in MyApplication.weekString ("Sunday" ... "Saturday"); every label array returned here
 * holds seven entries in display order, starting with that day.
 */
public class WeekHelper {

    /**
     * The Calendar constant (SUNDAY = 1 ... SATURDAY = 7) of a weekday name; the first two letters
     * decide, so "Monday", "Mon" and "MO" all give MONDAY. An unknown name gives SUNDAY.
     */
    public static int getFirstDayOfWeek2Compute(String firstDay) {
        if (firstDay != null && firstDay.length() >= 2) {
            String code = firstDay.substring(0, 2).toLowerCase();
            String[] codes = {"su", "mo", "tu", "we", "th", "fr", "sa"};
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(code)) {
                    return Calendar.SUNDAY + i;
                }
            }
        }
        return Calendar.SUNDAY;
    }

    /**
     * Short labels ("Sun", "Mon" ...) in display order, starting with firstDay.
     */
    public static String[] getFirstDayOfWeek2Show(Context context, String firstDay) {
        return rotate(context.getResources().getStringArray(R.array.week_start_short), firstDay);
    }

    /**
     * Labels of the new style: the short names in capitals ("SUN", "MON" ...), in display order
     * starting with firstDay.
     */
    public static String[] getFirstDayOfWeekShow(Context context, String firstDay) {
        String[] labels = rotate(context.getResources().getStringArray(R.array.week_start_short), firstDay);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labels[i].toUpperCase();
        }
        return labels;
    }

    /**
     * Text colours for the seven labels in display order: Saturday and Sunday are grey, the other
     * days take the main text colour of the current theme.
     */
    public static int[] getFirstDayOfWeek2ShowColor(Context context, String firstDay) {
        int first = getFirstDayOfWeek2Compute(firstDay);
        int dayColor = context.getResources().getColor(MyApplication.isDarkMode ? R.color.main_text_color_dark : R.color.main_text_color);
        int weekendColor = context.getResources().getColor(R.color.gray_9b);
        int[] colors = new int[7];
        for (int i = 0; i < 7; i++) {
            int day = (first - 1 + i) % 7 + 1;
            colors[i] = (day == Calendar.SATURDAY || day == Calendar.SUNDAY) ? weekendColor : dayColor;
        }
        return colors;
    }

    /**
     * Short name of a Calendar weekday, 1 (Sunday) to 7 (Saturday).
     */
    public static String getWeek2Show_abr(Context context, int dayOfWeek) {
        String[] names = context.getResources().getStringArray(R.array.week_start_short);
        return names[(dayOfWeek - 1 + 7) % 7];
    }

    /**
     * Full name of a weekday counted from 0 (Sunday) to 6 (Saturday).
     */
    public static String getWeek2Show_all(Context context, int weekday) {
        String[] names = context.getResources().getStringArray(R.array.week_start);
        return names[(weekday % 7 + 7) % 7];
    }

    /**
     * Full English name of a Calendar weekday, 1 (Sunday) to 7 (Saturday), for screens that have
     * no context at hand.
     */
    public static String getWeek2Show_all(int dayOfWeek) {
        return getCurrentWeekTxt(dayOfWeek);
    }

    /**
     * The weekString name of a Calendar weekday, 1 (Sunday) to 7 (Saturday).
     */
    public static String getCurrentWeekTxt(int dayOfWeek) {
        return MyApplication.weekString[(dayOfWeek - 1 + 7) % 7];
    }

    /**
     * The column (0 to 6) of the day named currentDay in a week starting on firstDay.
     */
    public static int getCurrentWeekIndex(String currentDay, String firstDay) {
        return (getFirstDayOfWeek2Compute(currentDay) - getFirstDayOfWeek2Compute(firstDay) + 7) % 7;
    }

    private static String[] rotate(String[] sundayFirst, String firstDay) {
        int offset = getFirstDayOfWeek2Compute(firstDay) - Calendar.SUNDAY;
        String[] result = new String[7];
        for (int i = 0; i < 7; i++) {
            result[i] = sundayFirst[(offset + i) % 7];
        }
        return result;
    }
}
