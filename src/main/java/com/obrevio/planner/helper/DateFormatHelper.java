/*
 * Formats dates, times and week ranges for display by filling localized string templates,
 * replacing placeholders such as YYYY, MM, DD, WW and their numbered forms, with month and weekday
 * names taken from MonthHelper and WeekHelper. dateTime2Show is the main path: it reads an event's
 * start and end into calendars, pads hours and minutes with DateTrans.changeDate, converts them
 * through set24hour, and joins formatWeekMonthDay or formatWeekDate output into one range string.
 * Other helpers read the system 12/24-hour and date-order settings, read the current time from a
 * web server's Date header, and schedule immediate broadcasts that ask four widget providers to
 * refresh. All methods are static and keep no state of their own, but the time and week methods
 * read the shared MyApplication.systemhour and MyApplication.weekString fields.
 */
package com.obrevio.planner.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.widget.ProviderDay;
import com.obrevio.planner.widget.ProviderMonth;
import com.obrevio.planner.widget.ProviderTask;
import com.obrevio.planner.widget.ProviderWeek;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatHelper {
    // Reads the server date header, falling back to a second host when the first fails
    public static long getNetworkTime() {
        // networkTime returns 0 on any failure, so 0 is the signal to try the second host; if both
        // fail the caller also gets 0.
        long timestamp = networkTime("https://www.google.com/");
        if (timestamp == 0) {
            timestamp = networkTime("https://www.amazon.com/");
        }
        return timestamp;
    }

    /**
     * Connects, then reads the Date response header through URLConnection.getDate, which gives
     * milliseconds since the epoch or 0 when the header is absent. Every exception is caught, so
     * the result stays 0 on failure.
     */
    private static long networkTime(String url) {
        long timestamp = 0;
        URLConnection urlc = null;
        try {
            URL httpUrl = new URL(url);
            urlc = httpUrl.openConnection();
            urlc.connect();
            timestamp = urlc.getDate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The instanceof test is false while urlc is still null, so this also covers a failure
            // before openConnection returned.
            if (urlc instanceof HttpURLConnection) {
                ((HttpURLConnection) urlc).disconnect();
            }
        }
        return timestamp;
    }

    /**
     * 通知Widget更新数据
     *
     * @param context
     */
    public static void refreshWidgetService(Context context) {
        // From Android 12 (S) a PendingIntent must state whether it is mutable, so FLAG_MUTABLE is
        // added only on those versions.
        int i = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            i = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }
        try {

            // Each block sets an RTC alarm for the current time, so its broadcast fires almost at
            // once. The four intents name different provider classes and actions, so with the same
            // request code 0 they still yield separate PendingIntents. All blocks share one try,
            // so an exception in one skips the blocks after it.
            AlarmManager alarm_week = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent weekintent = new Intent(context, ProviderWeek.class);
            weekintent.setAction("week_need_update");
            alarm_week.set(AlarmManager.RTC, System.currentTimeMillis(),
                    PendingIntent.getBroadcast(context, 0, weekintent, i));

            AlarmManager alarm_day = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent dayintent = new Intent(context, ProviderDay.class);
            dayintent.setAction("day_need_update");
            alarm_day.set(AlarmManager.RTC, System.currentTimeMillis(),
                    PendingIntent.getBroadcast(context, 0, dayintent, i));

            AlarmManager alarm_task = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent taskintent = new Intent(context, ProviderTask.class);
            taskintent.setAction("task_need_update");
            alarm_task.set(AlarmManager.RTC, System.currentTimeMillis(),
                    PendingIntent.getBroadcast(context, 0, taskintent, i));

            AlarmManager alarm_month = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent monthintent = new Intent(context, ProviderMonth.class);
            monthintent.setAction("month_need_update");
            alarm_month.set(AlarmManager.RTC, System.currentTimeMillis(),
                    PendingIntent.getBroadcast(context, 0, monthintent, i));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the milliseconds into whole seconds and the millisecond remainder, left-padding the
     * seconds to 12 digits when they have 10 or 11. Example: 1700000000123 gives seconds
     * "1700000000" (10 digits), padded to "001700000000", and the result "001700000000.123".
     */
    public static String get15StringTime(long timeStamp) {
        long msec = timeStamp % 1000;
        String get15Time = timeStamp / 1000 + "";
        if (get15Time.length() == 11) {
            get15Time = "0" + get15Time;
        } else if (get15Time.length() == 10) {
            get15Time = "00" + get15Time;
        }
        return get15Time + "." + msec;
    }


    /**
     * True when su is not after mo and instance is either strictly after begin or equal to begin
     * while su also equals instance. GregorianCalendar.equals also compares settings such as time
     * zone and first day of week, not only the instant.
     */
    public static boolean timeCompare(GregorianCalendar instance, GregorianCalendar begin, GregorianCalendar su, GregorianCalendar mo) {
        return (su.before(mo) || su.equals(mo)) && (
                instance.after(begin)
                        || (
                        (instance.equals(begin) && su.equals(instance)
                        )
                )
        );
    }

    /**
     * Gregorian leap-year rule: 2024 and 2000 are leap years, 1900 is not.
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }


    /**
     * True when instance is strictly after begin, or equals both begin and mo.
     */
    public static boolean timeCompare(GregorianCalendar instance, GregorianCalendar begin, GregorianCalendar mo) {
        return (instance.after(begin)
                || (
                (instance.equals(begin) && instance.equals(mo)))
        )
                ;
    }


    // 1 = 24-hour clock, 0 = 12-hour clock
    public static int findTimeFormatBySettings(Context context) {
        try {

            // TIME_12_24 holds "12" or "24", or is unset; an unset value makes equals throw, and
            // the catch then returns 1, the same as "24".
            String str = Settings.System.getString(context.getContentResolver(),Settings.System.TIME_12_24);
            return str.equals("24") ? 1 : 0;
        } catch (Exception e) {
            return 1;
        }
    }

    // 0 = day first, 1 = month first, 2 = year first; an empty setting uses the locale's order
    public static int findDateFormatBySettings(Context context) {
        try {
            // An empty setting falls back to the locale: getDateFormatOrder returns characters
            // such as M, d, y in display order, so the index of "d" gives 0 (day first), 1 (month
            // first) or 2 (year first). Example: "Mdy" gives 1.
            String order = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
            if (TextUtils.isEmpty(order)) {
                return String.valueOf(android.text.format.DateFormat.getDateFormatOrder(context)).toLowerCase().indexOf("d");
            }
            order = order.toLowerCase();
            // Explicit patterns are classified by where "dd" sits: "dd-MM-yyyy" gives 0,
            // "yyyy-MM-dd" gives 2, and anything else, such as "MM-dd-yyyy", gives 1.
            return order.startsWith("dd") ? 0 : order.endsWith("dd") ? 2 : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Builds a "year-MM" key from the UTC calendar fields, with the 0-based month raised by one
     * and padded. Example: timestamp 0 gives "1970-01".
     */
    public static String getNoteKey(DateTrans transform, long timeInmilles) {

        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        // Reading the fields in UTC makes the key depend only on the timestamp, not on the
        // device's zone.
        gregorianCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        gregorianCalendar.setTimeInMillis(timeInmilles);
        return gregorianCalendar.get(gregorianCalendar.YEAR) + "-" + transform.changeDate(gregorianCalendar.get(gregorianCalendar.MONTH) + 1);
    }

    /**
     * Expects "HH:mm", with the hour at positions 0–1 and minutes at 3–4; shorter input makes
     * substring throw. When MyApplication.systemhour is 2 the input is returned unchanged,
     * otherwise it becomes 12-hour text with an unpadded hour: "00:05" gives "12:05 AM", "12:30"
     * gives "12:30 PM", "13:00" gives "1:00 PM".
     */
    public static String set24hour(String time) {
        int hh = Integer.parseInt(time.substring(0, 2));
        String mm = time.substring(3, 5);
        int mmint = Integer.parseInt(mm);
        if(MyApplication.systemhour!=2) {
            if (hh > 12) {
                if (mmint == 0) {
                    time = (hh - 12) + ":" + "00" + " PM";
                } else if (mmint < 10) {
                    time = (hh - 12) + ":" + "0" + mmint + " PM";
                } else {
                    time = (hh - 12) + ":" + mmint + " PM";
                }

            } else if (hh == 12) {
                if (mmint == 0) {
                    time = hh + ":" + "00" + " PM";
                } else if (mmint < 10) {
                    time = hh + ":" + "0" + mmint + " PM";
                } else {
                    time = hh + ":" + mmint + " PM";
                }

            } else {
                // Hour 0 is shown as 12 AM.
                if (hh == 0) {
                    hh = 12;
                }
                if (mmint == 0) {
                    time = hh + ":" + "00" + " AM";
                } else if (mmint < 10) {
                    time = hh + ":" + "0" + mmint + " AM";
                } else {
                    time = hh + ":" + mmint + " AM";
                }

            }
        }
        return time;
    }

    /**
     * Same conversion from integers. With systemhour 2 both parts are padded by changeDate, so (9,
     * 5) gives "09:05"; otherwise it gives "9:05 AM".
     */
    public static String set24hour(DateTrans trans, int hh, int mm) {
        String timeString= "";
        if(MyApplication.systemhour==2) {
            timeString = trans.changeDate(hh) + ":" + trans.changeDate(mm);
        }else {
            if (hh > 12) {
                if (mm < 10) {
                    timeString = (hh - 12) + ":" + "0" + mm + " PM";
                } else {
                    timeString = (hh - 12) + ":" + mm + " PM";
                }

            } else if (hh == 12) {
                if (mm < 10) {
                    timeString = hh + ":" + "0" + mm + " PM";
                } else {
                    timeString = hh + ":" + mm + " PM";
                }

            } else {
                if (hh == 0) {
                    hh = 12;
                }
                if (mm < 10) {
                    timeString = hh + ":" + "0" + mm + " AM";
                } else {
                    timeString = hh + ":" + mm + " AM";
                }

            }
        }
        return timeString;
    }

    public static String dateTime2Show(Context context, DateTrans transform, DOEvent Evententity, String timezone) {
        boolean isAllDay = Evententity.getAllDay() == 1;
        GregorianCalendar startDate;
        GregorianCalendar endDate;

        if (isAllDay) {
            startDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            endDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            // All-day events are read in UTC, using begin/end when dtEnd is 0 and dtStart/dtEnd
            // otherwise. One millisecond is taken off the end so an end at the following midnight
            // falls on the last day itself; a one-day event ending at next day 00:00 UTC reads as
            // 23:59:59.999 and counts as sameDay.
            if (Evententity.getDtEnd() == 0) {

                startDate.setTimeInMillis(Evententity.getBegin());
                endDate.setTimeInMillis(Evententity.getEnd() - 1);
            } else {

                startDate.setTimeInMillis(Evententity.getDtStart());
                endDate.setTimeInMillis(Evententity.getDtEnd() - 1);
            }
        } else {

            // Timed events use the given zone ID; TimeZone.getTimeZone falls back to GMT for an ID
            // it does not recognize.
            startDate = new GregorianCalendar(TimeZone.getTimeZone(timezone));
            endDate = new GregorianCalendar(TimeZone.getTimeZone(timezone));

            startDate.setTimeInMillis(Evententity.getBegin());
            endDate.setTimeInMillis(Evententity.getEnd());
        }

        int stardayofweek = startDate.get(GregorianCalendar.DAY_OF_WEEK);
        int startdayofmonth = startDate.get(GregorianCalendar.DAY_OF_MONTH);
        int startmonth = startDate.get(GregorianCalendar.MONTH);
        int startYear = startDate.get(GregorianCalendar.YEAR);
        // changeDate pads to two digits so the "HH:mm" strings passed to set24hour match its fixed
        // substring positions.
        String sthh = transform.changeDate(startDate.get(GregorianCalendar.HOUR_OF_DAY));
        String stmm = transform.changeDate(startDate.get(GregorianCalendar.MINUTE));

        int endofweek = endDate.get(GregorianCalendar.DAY_OF_WEEK);
        int endDayofmonth = endDate.get(GregorianCalendar.DAY_OF_MONTH);
        int endmonth = endDate.get(GregorianCalendar.MONTH);
        int endYear = endDate.get(GregorianCalendar.YEAR);
        String ehh = transform.changeDate(endDate.get(GregorianCalendar.HOUR_OF_DAY));
        String emm = transform.changeDate(endDate.get(GregorianCalendar.MINUTE));


        String timeAll = sthh + ":" + stmm;
        String startTime = DateFormatHelper.set24hour(timeAll);
        String timeAll1 = ehh + ":" + emm;
        String endTime = DateFormatHelper.set24hour(timeAll1);
        // When start and end share a date the end date is left empty; within one year the end has
        // no year, across years formatWeekDate adds it.
        boolean sameDay = ((startYear == endYear) && (startmonth == endmonth) && (startdayofmonth == endDayofmonth));
        String start = DateFormatHelper.formatWeekMonthDay(context, startmonth, startdayofmonth, stardayofweek);
        String end = sameDay ? "" : ((startYear == endYear) ? DateFormatHelper.formatWeekMonthDay(context, endmonth, endDayofmonth, endofweek) :
                DateFormatHelper.formatWeekDate(context, endYear, endmonth, endDayofmonth, endofweek));

        // All-day events give "start - end", or just start for a single day. Timed events give
        // "start, 9:00 AM - 10:30 AM" on one day, and insert "end, " before the end time when the
        // dates differ.
        if (isAllDay) {
            return (startdayofmonth != endDayofmonth || startmonth != endmonth || startYear != endYear) ? start + " - " + end : start;
        } else
            return start + ", " + startTime + " - " + (TextUtils.isEmpty(end) ? end : (end + ", ")) + endTime;

    }

    /**
     * Delegates to formatWeekDate, only reordering the arguments.
     */
    public static CharSequence NewEventDate2Show(Context context, int dayofweek, int year, int month, int dayofmonth) {
        return DateFormatHelper.formatWeekDate(context, year, month, dayofmonth, dayofweek);
    }

    /**
     * Builds a compact time label. With the 24-hour setting 14:05 gives "14:05" and 14:00 gives
     * "14"; with 12-hour, 14:05 gives "2:05PM", 14:00 gives "2P", 09:00 gives "9" and 00:30 gives
     * "12:30".
     */
    public static String time2Show(Context context, DateTrans transform, long timeByMillis, String timezone) {
        // 1 means the 24-hour clock, as returned by findTimeFormatBySettings.
        int format = DateFormatHelper.findTimeFormatBySettings(context);
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(timezone));
        gregorianCalendar.setTimeInMillis(timeByMillis);

        String hh = transform.changeDate(gregorianCalendar.get(gregorianCalendar.HOUR_OF_DAY));
        String mm = ":" + transform.changeDate(gregorianCalendar.get(gregorianCalendar.MINUTE));
        String meridiem = gregorianCalendar.get(gregorianCalendar.AM_PM) == 0 ?
                ":" + transform.changeDate(gregorianCalendar.get(gregorianCalendar.MINUTE))
                : ":" + transform.changeDate(gregorianCalendar.get(gregorianCalendar.MINUTE)) + "PM";
        // HOUR runs 0–11, so noon and midnight read 0 and are shown as 12.
        String hour = gregorianCalendar.get(gregorianCalendar.HOUR) + "";
        if (hour.equals("0"))
            hour = "12";

        // On the hour the minutes are dropped in both formats; in 12-hour form only a "P" marks
        // the afternoon.
        if (gregorianCalendar.get(gregorianCalendar.MINUTE) == 0) {
            if (gregorianCalendar.get(gregorianCalendar.AM_PM) != 0) {
                hour = hour + "P";
            }

            mm = "";
            meridiem = "";
        }
        return (format == 1) ? (hh + mm) : (hour + meridiem);
    }

    /**
     * Formats year, month, day and day of week with the localized
     * R.string.format_week_date template, using abbreviated month and weekday names.
     *
     * @param context     Context
     * @param year
     * @param monthOfYear 0-based month
     * @param dayOfMonth
     * @param dayOfWeek
     * @return
     */
    public static String formatWeekDate(Context context, int year, int monthOfYear, int dayOfMonth, int dayOfWeek) {
        return context.getResources().getString(R.string.format_week_date)
                .replace("YYYY", "" + year)
                .replace("MM", MonthHelper.getMonth2Show_abr(context, monthOfYear))
                .replace("DD", "" + dayOfMonth)
                .replace("WW", WeekHelper.getWeek2Show_abr(context, dayOfWeek));

    }

    /**
     * format YYYY-MM-DD as localed pattern; isAbr true uses the full month name
     *
     * @param context
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @param isAbr
     * @return
     */
    public static String formatDate(Context context, int year, int monthOfYear, int dayOfMonth, boolean isAbr) {
        String template = context.getResources().getString(R.string.format_date);
        if (isAbr) {
            return template
                    .replace("YYYY", "" + year)
                    .replace("MM", MonthHelper.getMonth2Show_all(context, monthOfYear))
                    .replace("DD", "" + dayOfMonth);
        } else {
            return template
                    .replace("YYYY", "" + year)
                    .replace("MM", MonthHelper.getMonth2Show_abr(context, monthOfYear))
                    .replace("DD", "" + dayOfMonth);
        }
    }

    /**
     * Fills R.string.format_year_month; isAbr true inserts the full month name and false the
     * abbreviated one, the same mapping as formatDate.
     */
    public static String formatMonthYear(Context context, int year, int monthOfYear, boolean isAbr) {
        String template = context.getResources().getString(R.string.format_year_month);
        if (isAbr) {
            return template
                    .replace("YYYY", "" + year)
                    .replace("MM", MonthHelper.getMonth2Show_all(context, monthOfYear));
        } else {
            return template
                    .replace("YYYY", "" + year)
                    .replace("MM", MonthHelper.getMonth2Show_abr(context, monthOfYear));
        }
    }

    /**
     * format Week , Month and day
     *
     * @param context
     * @param monthOfYear
     * @param dayOfMonth
     * @param dayOfWeek
     * @return
     */
    public static String formatWeekMonthDay(Context context, int monthOfYear, int dayOfMonth, int dayOfWeek) {
        return context.getResources().getString(R.string.format_week_month_day)
                .replace("MM", MonthHelper.getMonth2Show_abr(context, monthOfYear))
                .replace("DD", "" + dayOfMonth)
                .replace("WW", WeekHelper.getWeek2Show_abr(context, dayOfWeek));
    }


    /**
     * format Month and day
     *
     * @param context
     * @param monthOfYear
     * @param dayOfMonth
     * @return
     */
    public static String formatMonthDay(Context context, int monthOfYear, int dayOfMonth, boolean isAbr) {

        // isAbr true uses the full month name, false the abbreviated one.
        String template = context.getResources().getString(R.string.format_month_day);
        if (isAbr) {
            return template
                    .replace("MM", MonthHelper.getMonth2Show_all(context, monthOfYear))
                    .replace("DD", "" + dayOfMonth);
        } else {
            return template
                    .replace("MM", MonthHelper.getMonth2Show_abr(context, monthOfYear))
                    .replace("DD", "" + dayOfMonth);

        }
    }


    /**
     * format the range of the week containing the selected date, with the week number
     *
     * @param context
     * @param selectedDay
     * @param weekStartcheck int
     * @return
     */
    public static String formatWeekRange(Context context, GregorianCalendar selectedDay, int weekStartcheck) {
        // "xx" is replaced by the week number at the end, so the templates are expected to carry
        // "xx" where that number goes. The next line also changes the caller's calendar, whose
        // first day of week stays set afterwards.
        String weekCaption = "xx";
            selectedDay.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[weekStartcheck]));
        int currentday = selectedDay.get(selectedDay.DAY_OF_WEEK);
        int Monday = selectedDay.getFirstDayOfWeek();
        int stamp = 0;
        GregorianCalendar MO;
        GregorianCalendar SU;

        MO = (GregorianCalendar) selectedDay.clone();
        // Moves MO back to the first day of the week. Example with Monday (2) as first day:
        // Wednesday (4) gives stamp -2; Sunday (1) is below Monday, so stamp is 2 - 1 - 7 = -6,
        // the Monday six days earlier. SU is MO plus six days, the last day of that week.
        if (Monday <= currentday) {
            stamp = Monday - currentday;
            MO.add(MO.DAY_OF_MONTH, stamp);
        } else {
            stamp = Monday - currentday - 7;
            MO.add(MO.DAY_OF_MONTH, stamp);
        }
        SU = (GregorianCalendar) MO.clone();
        SU.add(SU.DAY_OF_MONTH, 6);

        // Picks one of three templates depending on whether the week stays in one month, crosses
        // months within a year, or crosses years.
        if (MO.get(MO.YEAR) == SU.get(SU.YEAR)) {
            if (MO.get(MO.MONTH) == SU.get(SU.MONTH)) {

                //the same month and year
                weekCaption = context.getResources().getString(R.string.format_week_range0)
                        .replace("MM", MonthHelper.getMonth2Show_abr(context, MO.get(MO.MONTH)))
                        .replace("DD1", MO.get(MO.DAY_OF_MONTH) + "")
                        .replace("DD2", SU.get(SU.DAY_OF_MONTH) + "")
                        .replace("YYYY", MO.get(MO.YEAR) + "");
            } else {
                // same year a different month
                weekCaption = context.getResources().getString(R.string.format_week_range1)
                        .replace("MM1", MonthHelper.getMonth2Show_abr(context, MO.get(MO.MONTH)))
                        .replace("DD1", MO.get(MO.DAY_OF_MONTH) + "")
                        .replace("MM2", MonthHelper.getMonth2Show_abr(context, SU.get(SU.MONTH)))
                        .replace("DD2", SU.get(SU.DAY_OF_MONTH) + "")
                        .replace("YYYY", MO.get(MO.YEAR) + "");
            }
        } else {
            //different year
            weekCaption = context.getResources().getString(R.string.format_week_range2)
                    .replace("YYYY1", MO.get(MO.YEAR) + "")
                    .replace("MM1", MonthHelper.getMonth2Show_abr(context, MO.get(MO.MONTH)))
                    .replace("DD1", MO.get(MO.DAY_OF_MONTH) + "")
                    .replace("YYYY2", SU.get(SU.YEAR) + "")
                    .replace("MM2", MonthHelper.getMonth2Show_abr(context, SU.get(SU.MONTH)))
                    .replace("DD2", SU.get(SU.DAY_OF_MONTH) + "");
        }
            // WEEK_OF_YEAR is read from MO, a clone that keeps the first-day-of-week setting made
            // above, so the number follows the chosen week start.
            weekCaption = weekCaption.replace("xx", "" + MO.get(MO.WEEK_OF_YEAR));

        return weekCaption;
    }


    /**
     * Finds the same week span as formatWeekRange, then lets DateUtils.formatDateRange format MO
     * to SU in the default zone. MO and SU keep the selected day's time of day.
     */
    public static String formatWeekDateRange(Context context, GregorianCalendar selectedDay, int weekStartcheck) {
        String weekCaption = "xx";
            selectedDay.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[weekStartcheck]));

        int currentday = selectedDay.get(selectedDay.DAY_OF_WEEK);
        int Monday = selectedDay.getFirstDayOfWeek();
        int stamp = 0;
        GregorianCalendar MO;
        GregorianCalendar SU;

        MO = (GregorianCalendar) selectedDay.clone();
        if (Monday <= currentday) {
            stamp = Monday - currentday;
            MO.add(MO.DAY_OF_MONTH, stamp);
        } else {
            stamp = Monday - currentday - 7;
            MO.add(MO.DAY_OF_MONTH, stamp);
        }
        SU = (GregorianCalendar) MO.clone();
        SU.add(SU.DAY_OF_MONTH, 6);

        // A single formatDateRange call writes into this Formatter, so its builder holds only that
        // range.
        Formatter f = new Formatter(new StringBuilder(), Locale.getDefault());
        if (MO.get(MO.YEAR) == SU.get(SU.YEAR)) {
            if (MO.get(MO.MONTH) == SU.get(SU.MONTH)) {

                //the same month and year
                weekCaption = DateUtils.formatDateRange(context, f, MO.getTimeInMillis(), SU.getTimeInMillis(),
                        DateUtils.FORMAT_ABBREV_TIME, TimeZone.getDefault().getID()).toString();
            } else {
                // same year a different month
                weekCaption = DateUtils.formatDateRange(context, f, MO.getTimeInMillis(), SU.getTimeInMillis(),
                        DateUtils.FORMAT_ABBREV_WEEKDAY, TimeZone.getDefault().getID()).toString();
            }
        } else {
            //different year
            weekCaption = DateUtils.formatDateRange(context, f, MO.getTimeInMillis(), SU.getTimeInMillis(),
                    DateUtils.FORMAT_ABBREV_MONTH, TimeZone.getDefault().getID()).toString();
        }
        return weekCaption;
    }

    /**
     * get the UTC midnight timestamp of the given date
     *
     * @param year
     * @param month 1-based month
     * @param day
     * @return
     */
    public static long getDate(int year, int month, int day) {
        // month is 1-based and converted to Calendar's 0-based MONTH. set leaves the milliseconds
        // of the current time in place, so the next line clears them. Example: getDate(1970, 1, 2)
        // gives 86400000.
        GregorianCalendar Date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        Date.set(year, month - 1, day, 0, 0, 0);
        Date.set(Date.MILLISECOND, 0);
        return Date.getTimeInMillis();
    }

}
