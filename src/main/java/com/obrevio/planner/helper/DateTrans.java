/*
 * Date helpers bound to a Context: two-digit padding, month lengths, day and month differences,
 * and conversions between millisecond timestamps and "yyyy-MM-dd-HH-mm" strings in a named zone or
 * UTC. Several methods build display text by passing values to DateFormatHelper's template
 * formatters, turning 1-based months into 0-based ones on the way. changeDateFormat reorders a
 * "yyyy-MM-dd" string according to the system date order, read through a private copy of the
 * lookup DateFormatHelper also offers. The stored context is used only by getEventForDate and that
 * lookup; the other methods take a Context argument or need none.
 */
package com.obrevio.planner.helper;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.obrevio.planner.dao.Settingsdao;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTrans {
    private Context context;
    public DateTrans(Context context){
        this.context  = context;
    }

    /**
     * flag 0 gives the first of the given month; a positive flag gives the previous month, January
     * rolling back to December of the year before, with the day taken from mdays[0]. A negative
     * flag returns null. Example: (1, 2024, 1, {"30"}) gives "2023-12-30".
     */
    public String getStartDate(int flag, int year, int month ,  String[] mdays){
        String date = null;
        if(flag==0){
            date = year+"-"+changeDate(month)+"-01";
        }else if(flag>0){
            int datehunan = month -1;
            int yearhunan = year;
            if(datehunan<1){
                datehunan = 12;
                yearhunan = year-1;
            }
            date = yearhunan + "-" + changeDate(datehunan) + "-" + changeDate(Integer.parseInt(mdays[0]));
        }

        return date;
    }

    public boolean isLeapYear(int year){
        return ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0)));
    }
    /**
     * month is 1-based; values outside 1–12 return 0.
     */
    public int getMaxDay(int month,int year){
        int days=0;
        switch(month){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = isLeapYear(year)?29:28;
                break;
            default:break;
        }
        return days;
    }

    /**
     * Pads to at least two digits: 5 gives "05", 123 stays "123".
     */
    public static String changeDate(final int date){
        DecimalFormat df = new DecimalFormat("00");
        return df.format(date);
    }

    /**
     * Fields are read in UTC. A date outside the current year includes the year via formatDate,
     * otherwise formatMonthDay is used; both get the abbreviated month.
     */
    public String getMonthDay(Context context,long timestamp){

        GregorianCalendar nowGregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

        gregorianCalendar.setTimeInMillis(timestamp);
        int month = gregorianCalendar.get(gregorianCalendar.MONTH)+1;
        int day = gregorianCalendar.get(gregorianCalendar.DAY_OF_MONTH);
        if (gregorianCalendar.get(gregorianCalendar.YEAR) != nowGregorianCalendar.get(nowGregorianCalendar.YEAR))
            return DateFormatHelper.formatDate(context, gregorianCalendar.get(gregorianCalendar.YEAR),month-1,day,false);
        else
            return DateFormatHelper.formatMonthDay(context,month-1,day,false);
    }

    /**
     * month is 1-based here; the full month name is used.
     */
    public String getMonthYear(Context context,int year,int month){
        return DateFormatHelper.formatMonthYear(context,year,month-1,true);
    }

    /**
     * "HH" is the 00-23 hour of the day.
     */
    public String getStringTime(long timeStamp , String timeZone){
        // Example: 0 with zone "UTC" gives "1970-01-01-00-00".
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        TimeZone timeZone1 = TimeZone.getTimeZone(timeZone);
        sdf.setTimeZone(timeZone1);
        return sdf.format(date);
    }
    public static String getUtcStringTime(long timeStamp){
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        TimeZone timeZone1 = TimeZone.getTimeZone("UTC");
        sdf.setTimeZone(timeZone1);
        return sdf.format(date);
    }
    /**
     * The calendars do not change the values, so this is the difference in whole seconds divided
     * by 86400, truncated toward zero: 1.5 days gives 1, -1.5 days gives -1.
     */
    public long getDaySub(final long startDay , final long endDay){
        long days = 0;
        GregorianCalendar gregorianCalendarStart = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        GregorianCalendar gregorianCalendarEnd = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gregorianCalendarStart.setTimeInMillis(startDay);
        gregorianCalendarEnd.setTimeInMillis(endDay);
        days = (gregorianCalendarEnd.getTimeInMillis() / 1000 - gregorianCalendarStart.getTimeInMillis() / 1000) / (24 * 60 * 60);

        return days;

    }

    /**
     * Takes "year-month-day" strings with a 1-based month; a string that does not split into three
     * parts leaves that calendar on today's date. Both are reset to UTC midnight before
     * subtracting. Example: "2024-02-28" to "2024-03-01" gives 2, since 2024 has 29 February.
     */
    public int getDaySub(final String startDay , final String endDay){
        int days = 0;
        GregorianCalendar gregorianCalendarStart = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        GregorianCalendar gregorianCalendarEnd = new GregorianCalendar(TimeZone.getTimeZone("UTC"));


        String[] dateSplitStart = startDay.split("-");
        if(dateSplitStart.length==3){
            gregorianCalendarStart.set(gregorianCalendarStart.YEAR,Integer.parseInt(dateSplitStart[0]));
            gregorianCalendarStart.set(gregorianCalendarStart.MONTH, Integer.parseInt(dateSplitStart[1])-1);
            gregorianCalendarStart.set(gregorianCalendarStart.DAY_OF_MONTH,Integer.parseInt(dateSplitStart[2]));
        }

        gregorianCalendarStart.set(gregorianCalendarStart.HOUR, 0);
        // HOUR_OF_DAY is set last, so it decides the hour over the HOUR set just before.
        gregorianCalendarStart.set(gregorianCalendarStart.HOUR_OF_DAY, 0);
        gregorianCalendarStart.set(gregorianCalendarStart.MINUTE, 0);
        gregorianCalendarStart.set(gregorianCalendarStart.SECOND, 0);
        gregorianCalendarStart.set(gregorianCalendarStart.MILLISECOND, 0);


        String[] dateSplitEnd = endDay.split("-");
        if(dateSplitEnd.length==3){
            gregorianCalendarEnd.set(gregorianCalendarEnd.YEAR,Integer.parseInt(dateSplitEnd[0]));
            gregorianCalendarEnd.set(gregorianCalendarEnd.MONTH, Integer.parseInt(dateSplitEnd[1])-1);
            gregorianCalendarEnd.set(gregorianCalendarEnd.DAY_OF_MONTH,Integer.parseInt(dateSplitEnd[2]));
        }

        gregorianCalendarEnd.set(gregorianCalendarEnd.HOUR, 0);
        gregorianCalendarEnd.set(gregorianCalendarEnd.HOUR_OF_DAY, 0);
        gregorianCalendarEnd.set(gregorianCalendarEnd.MINUTE, 0);
        gregorianCalendarEnd.set(gregorianCalendarEnd.SECOND, 0);
        gregorianCalendarEnd.set(gregorianCalendarEnd.MILLISECOND, 0);



        days = (int) (gregorianCalendarEnd.getTimeInMillis()/1000 - gregorianCalendarStart.getTimeInMillis()/1000) / (24 * 60 * 60);
        return days;

    }
    /**
     * Steps src one month at a time toward end until year and month match, counting the steps; day
     * of month is ignored. src is modified and ends in end's month. Example: 31 Jan to 1 Mar gives
     * 2.
     */
    public int getMonthSub(GregorianCalendar src, GregorianCalendar end) {
        int result = 0;
        if (src.before(end)) {
            while (src.get(src.YEAR) != end.get(end.YEAR) || src.get(src.MONTH) != end.get(end.MONTH)) {
                src.add(GregorianCalendar.MONTH, 1);
                result++;
            }
        } else {
            while (src.get(src.YEAR) != end.get(end.YEAR) || src.get(src.MONTH) != end.get(end.MONTH)) {
                src.add(GregorianCalendar.MONTH, -1);
                result--;
            }
        }
        return result;
    }

    /**
     * The string is read in the zone returned by settingsdao.getgTimeZone; a ParseException yields
     * 0.
     */
    public long getMillSecond(String date , Settingsdao settingsdao){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        TimeZone timeZone1 = TimeZone.getTimeZone(settingsdao.getgTimeZone());
        sdf.setTimeZone(timeZone1);
        long time = 0;
        try {
            Date date1 = sdf.parse(date);
            time = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;

    }
    /**
     * Reads fixed positions, so timeStart must begin with a padded "yyyy-MM-dd". The month is made
     * 0-based for formatDate, which uses the abbreviated name.
     */
    public String getEventForDate(String timeStart){

        int year = Integer.parseInt(timeStart.substring(0,4));
        int month = Integer.parseInt(timeStart.substring(5,7))-1;
        int day = Integer.parseInt(timeStart.substring(8,10));
        return DateFormatHelper.formatDate(context,year,month,day,false);

    }
    /**
     * Order 1 gives "MM-dd-yyyy", 2 keeps "yyyy-MM-dd", and anything else gives "dd-MM-yyyy".
     * Example: "2024-03-05" with order 1 gives "03-05-2024". A parse failure returns null.
     */
    public String changeDateFormat(String time){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = null;

        try {
            int format = findDateFormatBySettings();
            Date date = sdf1.parse(time);
            if (format == 1) {
                dateString = sdf2.format(date);
            } else if (format == 2) {
                dateString = sdf1.format(date);
            }else {
                dateString = sdf3.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }
    /**
     * Same result as DateFormatHelper.findDateFormatBySettings, but read through the stored
     * context.
     */
    private int findDateFormatBySettings() {
        try {
            String order = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);

            if (TextUtils.isEmpty(order)) {
                String date = String.valueOf(DateFormat.getDateFormatOrder(context));
                date = date.toLowerCase();
                return date.indexOf("d");
            } else {
                String date = order.toLowerCase();
                if (date.startsWith("dd")) {
                    return 0;
                } else if (date.endsWith("dd")) {
                    return 2;
                } else {
                    return 1;
                }
            }
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * mOnth is 1-based. Returns the weekday of the month's first day, with 0 for Sunday through 6
     * for Saturday, in the default zone.
     */
    public int getWeekdayOfMonth(int year, int mOnth) {
        Calendar c = Calendar.getInstance();
        int mDay = 1;
        c.set(year, mOnth - 1, mDay);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * month 0 also yields 31; other values outside 1–12 yield 0.
     */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        int daysOfMonth = 0;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 0:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                daysOfMonth = isLeapYear ? 29 : 28;
                break;
            default:
                break;
        }

        return daysOfMonth;
    }


}
