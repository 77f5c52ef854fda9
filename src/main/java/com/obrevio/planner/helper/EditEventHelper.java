/*
 * Static helpers for an event edit screen, with no state of their own. They convert between
 * spinner labels and stored numbers for reminders, availability and access, validate attendee
 * addresses, and show the first N reminder rows. They also turn a recurrence rule (FREQ, INTERVAL,
 * BYDAY, UNTIL, COUNT) into localized summary text, and read spinner selections back from either
 * the raw rule or that summary. Each label array passed in must keep the order that the paired
 * lookups hard-code. The summary readers search for the same resource strings that getRRule2Show
 * writes, so those strings must stay consistent.
 */
package com.obrevio.planner.helper;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.view.View;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.attentent.Rfc822Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static. Callers pass the Context and label arrays in, so nothing is cached
 * between calls.
 */
public class EditEventHelper {
    /**
     * Returns true for a null or empty value, so an empty attendee field counts as acceptable.
     * Otherwise every comma-separated part must pass isEmail.
     */
    public static boolean isAttendeeAvailable(String domain){
        if(TextUtils.isEmpty(domain)){
            return true;
        }
        boolean flag = true;

        if(domain.contains(",")){
            String[] adds = domain.split(",");
            ArrayList<Boolean> booleans = new ArrayList<>();
            for (String add : adds) {
               booleans.add(isEmail(add));
            }

            // The list is empty only when split yields no parts. Input "," splits to an empty
            // array because trailing empty strings are dropped, so it is rejected.
            if(booleans.isEmpty()){
                flag = false;
            }else {
                flag = !booleans.contains(false);
            }
        }else {
            flag = isEmail(domain);
        }
        return flag;
    }

    /**
     * 判断email格式是否正确
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        String str = "[a-zA-Z0-9._-]+@(\\w+.)+[a-z]{2,3}";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Keeps only what follows the offset marker. "GMT+08:00" gives "+08:00". A second "GMT" after
     * the first is stripped as well, so the result starts after the last of at most two markers.
     */
    public static String getTimeZone2Show(String timeZone){
        String s1 = timeZone.substring(timeZone.indexOf("GMT") + 3);
        if(s1.indexOf("GMT") != -1){
            s1 = s1.substring(s1.indexOf("GMT") + 3);
        }
        return s1;
    }

    //通过活动提醒 Spinner的值获取对应的时间差
    public static int getMinuteBySpinner(String name,String[] stringArray) {
        if (name.equals(stringArray[0])) {
            return 0;
        } else if (name.equals(stringArray[1])) {
            return 1;
        } else if (name.equals(stringArray[2])) {
            return 5;
        } else if (name.equals(stringArray[3])) {
            return 10;
        } else if (name.equals(stringArray[4])) {
            return 15;
        } else if (name.equals(stringArray[5])) {
            return 20;
        } else if (name.equals(stringArray[6])) {
            return 25;
        } else if (name.equals(stringArray[7])) {
            return 30;
        } else if (name.equals(stringArray[8])) {
            return 45;
        } else if (name.equals(stringArray[9])) {
            return 60;
        } else if (name.equals(stringArray[10])) {
            return 120;
        } else if (name.equals(stringArray[11])) {
            return 180;
        } else if (name.equals(stringArray[12])) {
            return 720;
        } else if (name.equals(stringArray[13])) {
            // 24 * 60 = 1440 minutes, one day; the next two branches give 2880 and 10080.
            return 24 * 60;
        } else if (name.equals(stringArray[14])) {
            return 24 * 60 * 2;
        } else if (name.equals(stringArray[15])) {
            return 24 * 60 * 7;
        }
        return 0;
    }

    //通过活动提醒 Spinner的值获取对应的提醒类型
    public static int getMethodBySpinner(String name,String[] stringArray) {
        if (name.equals(stringArray[0])) {
            return android.provider.CalendarContract.Reminders.METHOD_DEFAULT;
        } else if (name.equals(stringArray[1])) {
            return android.provider.CalendarContract.Reminders.METHOD_EMAIL;
        }
        return android.provider.CalendarContract.Reminders.METHOD_DEFAULT;
    }

    /**
     * Inverse of getMinuteBySpinner: 30 minutes returns stringArray[7]. A minute value outside the
     * sixteen supported ones returns the empty string, so a custom reminder time shows no label.
     */
    public static String getStringMin(int minute, String[] stringArray) {
        String s = "";

        switch (minute) {
            case 0:
                s = stringArray[0];
                break;
            case 1:
                s = stringArray[1];
                break;
            case 5:
                s = stringArray[2];
                break;
            case 10:
                s = stringArray[3];
                break;
            case 15:
                s = stringArray[4];
                break;
            case 20:
                s = stringArray[5];
                break;
            case 25:
                s = stringArray[6];
                break;
            case 30:
                s = stringArray[7];
                break;
            case 45:
                s = stringArray[8];
                break;
            case 60:
                s = stringArray[9];
                break;
            case 120:
                s = stringArray[10];
                break;
            case 180:
                s = stringArray[11];
                break;
            case 720:
                s = stringArray[12];
                break;
            case 24*60:
                s = stringArray[13];
                break;
            case 24*60*2:
                s = stringArray[14];
                break;
            case 24*60*7:
                s = stringArray[15];
                break;
        }

        return s;
    }

    /**
     * Inverse of getMethodBySpinner. Starts from the first label, so any method other than email
     * shows the default label rather than an empty string.
     */
    public static String getStringMethod(int method, String[] stringArray) {
        String s = stringArray[0];
        switch (method) {
            case android.provider.CalendarContract.Reminders.METHOD_DEFAULT:
                s = stringArray[0];
                break;
            case android.provider.CalendarContract.Reminders.METHOD_EMAIL:
                s = stringArray[1];
                break;
        }

        return s;
    }

    /**
     * Position 0 gives 0; position 1 and any unmatched label both give 1, so an unknown label
     * stores the same value as the second entry.
     */
    public static int getAvailabilityBySpinner(String name,String[] stringArray) {
        if (name.equals(stringArray[0])) {
            return 0;
        } else if (name.equals(stringArray[1])) {
            return 1;
        }
        return 1;
    }

    /**
     * The stored values skip 1: positions 0, 1 and 2 map to 0, 2 and 3, and an unmatched label
     * gives 0. getStringAccess must use the same pairs to map back.
     */
    public static int getAccessBySpinner(String name,String[] stringArray) {
        if (name.equals(stringArray[0])) {
            return 0;
        } else if (name.equals(stringArray[1])) {
            return 2;
        } else if (name.equals(stringArray[2])) {
            return 3;
        }
        return 0;
    }

    /**
     * Inverse of getAvailabilityBySpinner for the values 0 and 1. Any other value yields an empty
     * label.
     */
    public static String getStringShow(int availability,String[] stringArray) {
        String availability_show = "";
        switch (availability) {
            case 0:
                availability_show = stringArray[0];
                break;
            case 1:
                availability_show = stringArray[1];
                break;
        }

        return availability_show;
    }

    /**
     * Inverse of getAccessBySpinner: 0, 2 and 3 map back to positions 0, 1 and 2. Any other value,
     * including 1, yields an empty label.
     */
    public static String getStringAccess(int access,String[] stringArray) {
        String access_show = "";
        switch (access) {
            case 0:
                access_show = stringArray[0];
                break;
            case 2:
                access_show = stringArray[1];
                break;
            case 3:
                access_show = stringArray[2];
                break;
        }
        return access_show;
    }

    /**
     * Treats position as the number of reminders to show. The first `position` rows become VISIBLE
     * and the rest GONE, so position 3 shows rows one to three. Values outside 0 to 5 leave every
     * row unchanged.
     */
    public static void getReminderView(int position, TextView first_rl_, TextView second_rl_,
                                       TextView thrid_rl_, TextView fourth_rl_, TextView fifth_rl_){
        switch (position) {
            case 0:
                first_rl_.setVisibility(View.GONE);
                second_rl_.setVisibility(View.GONE);
                thrid_rl_.setVisibility(View.GONE);
                fourth_rl_.setVisibility(View.GONE);
                fifth_rl_.setVisibility(View.GONE);
                break;
            case 1:
                first_rl_.setVisibility(View.VISIBLE);
                second_rl_.setVisibility(View.GONE);
                thrid_rl_.setVisibility(View.GONE);
                fourth_rl_.setVisibility(View.GONE);
                fifth_rl_.setVisibility(View.GONE);
                break;
            case 2:
                first_rl_.setVisibility(View.VISIBLE);
                second_rl_.setVisibility(View.VISIBLE);
                thrid_rl_.setVisibility(View.GONE);
                fourth_rl_.setVisibility(View.GONE);
                fifth_rl_.setVisibility(View.GONE);
                break;
            case 3:
                first_rl_.setVisibility(View.VISIBLE);
                second_rl_.setVisibility(View.VISIBLE);
                thrid_rl_.setVisibility(View.VISIBLE);
                fourth_rl_.setVisibility(View.GONE);
                fifth_rl_.setVisibility(View.GONE);
                break;
            case 4:
                first_rl_.setVisibility(View.VISIBLE);
                second_rl_.setVisibility(View.VISIBLE);
                thrid_rl_.setVisibility(View.VISIBLE);
                fourth_rl_.setVisibility(View.VISIBLE);
                fifth_rl_.setVisibility(View.GONE);
                break;
            case 5:
                first_rl_.setVisibility(View.VISIBLE);
                second_rl_.setVisibility(View.VISIBLE);
                thrid_rl_.setVisibility(View.VISIBLE);
                fourth_rl_.setVisibility(View.VISIBLE);
                fifth_rl_.setVisibility(View.VISIBLE);
                break;
        }
    }

    ///////////////////rrule///////////
    public static String[] getCheckBoxState(Context context, String rrule){
        // Returns the comma-separated items between the localized week-on text and the first
        // semicolon. The week-on text must occur before that semicolon, otherwise the substring
        // bounds are invalid and an exception is thrown.
        rrule = rrule.trim();
        String week_on = context.getResources().getString(R.string.task_week_on);
        int i =rrule.indexOf(week_on);
        int j = rrule.indexOf(";");
        String week = rrule.substring(i+ week_on.length(), j);
        week = week.trim();
        return week.split(",");
    }
    /**
     * Reads the BYDAY list up to the next semicolon and maps each two-letter code to its short
     * localized name, joined by ", ". "BYDAY=MO,WE;..." gives the mon string, ", ", then the wed
     * string. Parts that are not one of the seven codes are dropped, and an empty result makes
     * getRRule2Show fall back to the start date's weekday.
     */
    private static String getOn(Context context, String rruleStr){
        StringBuilder currentWeekOn = new StringBuilder();
        //FREQ=WEEKLY;UNTIL=20991001T094417Z;WKST=MO;INTERVAL=2;BYDAY=WE
        int i = rruleStr.indexOf("BYDAY=")+6;
        String j = rruleStr.substring(i);
        int l = j.indexOf(";");
        if (l != -1) {
            j = j.substring(0,l);
        }
        String[] date = j.split(",");

        ArrayList<String> days = new ArrayList<>();

        for (String s : date) {
            if (s.equals("SU")) {
                days.add(context.getResources().getString(R.string.sun));
            }
            if (s.equals("MO")) {
                days.add(context.getResources().getString(R.string.mon));
            }
            if (s.equals("TU")) {
                days.add(context.getResources().getString(R.string.tue));
            }
            if (s.equals("WE")) {
                days.add(context.getResources().getString(R.string.wed));
            }
            if (s.equals("TH")) {
                days.add(context.getResources().getString(R.string.thu));
            }
            if (s.equals("FR")) {
                days.add(context.getResources().getString(R.string.fri));
            }
            if (s.equals("SA")) {
                days.add(context.getResources().getString(R.string.sat));
            }
        }

        for (int j1 = 0; j1 < days.size(); j1++){
            if(j1 != days.size()-1){
                currentWeekOn.append(days.get(j1)).append(", ");
            }else{
                currentWeekOn.append(days.get(j1));
            }
        }

        return currentWeekOn.toString();
    }
    /**
     * Builds "<repeat_interval> <n> <unit>[ on ...]; <end>", where the end part is an until-date,
     * an occurrence count or the lower-cased forever text. It works on a clone, so setting the
     * until date never changes the caller's start calendar. Frequency is detected with contains()
     * in the order DAILY, WEEKLY, MONTHLY, YEARLY; with none of them, the unit is empty.
     */
    public static String getRRule2Show(Context context, String rruleStr,
                                       GregorianCalendar startCalendar, String tz){
        GregorianCalendar currentCalendar = (GregorianCalendar) startCalendar.clone();
        StringBuilder every = new StringBuilder();
        StringBuilder curr_everyday = new StringBuilder();
        String curr_every = "", curr_every_on = "";


        if (rruleStr.contains("INTERVAL")) {
            // The scan runs from the start of "INTERVAL=", whose letters contain no digits, so
            // only the two characters after '=' can add digits. "INTERVAL=12;" gives "12", and
            // "INTERVAL=3;" gives "3" because ';' is skipped.
            int i = rruleStr.indexOf("INTERVAL=");//INTERVAL=1
            int j = i + 11;
            if (rruleStr.length() < j) {
                j = rruleStr.length();
            }
            for (int i1 = i; i1 < j; i1++) {
                if (rruleStr.charAt(i1) >= '0' && rruleStr.charAt(i1) <= '9') {
                    curr_everyday.append(rruleStr.charAt(i1));
                }
            }
            // A missing number defaults to 1. This also keeps the Integer.parseInt calls below
            // from receiving an empty string.
            if (TextUtils.isEmpty(curr_everyday.toString())) {
                curr_everyday = new StringBuilder("1");
            }
        } else {
            curr_everyday = new StringBuilder("1");
        }

        if (rruleStr.contains("DAILY")) {
            // An interval above 1 picks the plural unit string; 1 picks the singular.
            if (Integer.parseInt(curr_everyday.toString()) > 1) {
                curr_every = context.getResources().getString(R.string.repeat_days);
            } else {
                curr_every = context.getResources().getString(R.string.repeat_day);
            }
        } else if (rruleStr.contains("WEEKLY")) {

            if (Integer.parseInt(curr_everyday.toString()) > 1) {
                curr_every = context.getResources().getString(R.string.repeat_weeks);
            } else {
                curr_every = context.getResources().getString(R.string.repeat_week);
            }

            String on = getOn(context, rruleStr);

            // With no usable BYDAY days, the weekday of the start date is shown after the week-on
            // text instead.
            if (TextUtils.isEmpty(on)) {
                curr_every_on = " ".concat(context.getResources().getString(R.string.task_week_on)).concat(" ").concat(getWeekByDay(context, currentCalendar));
            } else {
                curr_every_on = " ".concat(context.getResources().getString(R.string.task_week_on)).concat(" ").concat(on);
            }
        } else if (rruleStr.contains("MONTHLY")) {

            if (Integer.parseInt(curr_everyday.toString()) > 1) {
                curr_every = context.getResources().getString(R.string.repeat_months);
            } else {
                curr_every = context.getResources().getString(R.string.repeat_month);
            }

            // A monthly rule with BYDAY is described by the start date's position in its month,
            // for example the third Tuesday, rather than by the BYDAY value itself.
            if (rruleStr.contains("BYDAY=")) {

                curr_every_on = " ".concat(getMon(context, currentCalendar));
            }

        } else if (rruleStr.contains("YEARLY")) {
            if (Integer.parseInt(curr_everyday.toString()) > 1) {
                curr_every = context.getResources().getString(R.string.repeat_years);
            } else {
                curr_every = context.getResources().getString(R.string.repeat_year);
            }
        }

        every = new StringBuilder(context.getResources().getString(R.string.repeat_interval).concat(" ").concat(curr_everyday.toString()).concat(" ").concat(curr_every).concat(curr_every_on + "; "));

        String until_day;
        if (rruleStr.contains("UNTIL=")) {
            int i = rruleStr.indexOf("UNTIL=");
            // Reads the eight characters after "UNTIL=" as yyyyMMdd; the month is made 0-based for
            // Calendar. "UNTIL=20991001T094417Z" gives year 2099, MONTH 9 and day 1, while the
            // start time of day and zone stay as they are.
            String endDay = rruleStr.substring(i + 6, i + 14);
            int year = Integer.parseInt(endDay.substring(0, 4));
            int month = Integer.parseInt(endDay.substring(4, 6)) - 1;
            int day = Integer.parseInt(endDay.substring(6, 8));

            currentCalendar.set(GregorianCalendar.YEAR, year);
            currentCalendar.set(GregorianCalendar.MONTH, month);
            currentCalendar.set(GregorianCalendar.DAY_OF_MONTH, day);

            // The date is formatted in the cloned start calendar's zone, where its fields were set.
            SimpleDateFormat startTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
            startTimeFormat.setTimeZone(currentCalendar.getTimeZone());
            String dateText = startTimeFormat.format(currentCalendar.getTime());
            // The formatted yyyy-MM-dd date replaces the XXXX placeholder in the until template.
            // getUntilGre later reads a date in this same shape from the end of the summary.
            until_day = context.getResources().getString(R.string.repeat_until1).replace("XXXX", dateText);
        } else if (rruleStr.contains("COUNT=")) {
            StringBuilder curr_occurrence = new StringBuilder();
            // The index lands on '=', so the five characters scanned can hold at most four digits.
            // "COUNT=12" gives "12", and "COUNT=" with no digits falls back to 5.
            int i = rruleStr.indexOf("COUNT") + 5;
            for (int i1 = i; i1 < i + 5; i1++) {
                if (i1 < rruleStr.length()) {
                    if (rruleStr.charAt(i1) >= '0' && rruleStr.charAt(i1) <= '9') {
                        curr_occurrence.append(rruleStr.charAt(i1));
                    }
                }
            }

            if (TextUtils.isEmpty(curr_occurrence.toString())) {
                curr_occurrence = new StringBuilder("5");
            }
            // The two-occurrence template is reused for any count above 1 by replacing its first
            // '2' character with the count. The template must contain a '2', or indexOf returns -1
            // and the substring call fails. A count of 0 or 1 uses the single-occurrence text.
            if (Integer.parseInt(curr_occurrence.toString()) > 1) {
                String repeat_time = context.getResources().getString(R.string.after_2_occurrences);
                int index = repeat_time.indexOf("2");
                String times = repeat_time.substring(0, index);
                times += curr_occurrence;
                times += repeat_time.substring(index + 1);
                until_day = times;
            } else {
                until_day = context.getResources().getString(R.string.after_1_occurrences);
            }

        } else {
            until_day = context.getResources().getString(R.string.repeat_forever).toLowerCase();
        }

        return every.toString() + until_day;
    }
    /**
     * Converts the calendar's weekday to the two-letter code used in BYDAY, for example MONDAY to
     * "MO". The default branch never runs for valid Calendar weekdays.
     */
    public static String getSuoXie(GregorianCalendar greg){
        String week_day = "";
        switch (greg.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week_day = "SU";
                break;
            case Calendar.MONDAY:
                week_day = "MO";
                break;
            case Calendar.TUESDAY:
                week_day = "TU";
                break;
            case Calendar.WEDNESDAY:
                week_day = "WE";
                break;
            case Calendar.THURSDAY:
                week_day = "TH";
                break;
            case Calendar.FRIDAY:
                week_day = "FR";
                break;
            case Calendar.SATURDAY:
                week_day = "SA";
                break;
        }
        return week_day;
    }
    /**
     * Combines the ordinal of the weekday within the month with the full weekday name and puts
     * both into the on-every template. A Tuesday on the 15th has DAY_OF_WEEK_IN_MONTH 3, because
     * days 1-7 count as 1, 8-14 as 2 and 15-21 as 3, so it reads as third plus tuesday.
     */
    public static String getMon(Context context, GregorianCalendar greg){
        String which_week = "";
        switch (greg.get(Calendar.DAY_OF_WEEK_IN_MONTH)) {
            case 1:
                which_week = context.getResources().getString(R.string.first);
                break;
            case 2:
                which_week = context.getResources().getString(R.string.second);
                break;
            case 3:
                which_week = context.getResources().getString(R.string.third);
                break;
            case 4:
                which_week = context.getResources().getString(R.string.fourth);
                break;
            case 5:
                which_week = context.getResources().getString(R.string.fifth);
                break;

        }
        String week_day = "";
        switch (greg.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week_day = context.getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                week_day = context.getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                week_day = context.getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                week_day = context.getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                week_day = context.getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                week_day = context.getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                week_day = context.getResources().getString(R.string.saturday);
                break;
        }
        return context.getResources().getString(R.string.on_every).replace("XXXX", which_week + " " + week_day);
    }
    /**
     * Works on summary text rather than a raw rule. It returns 1 when the text contains the part
     * of the on-every template before XXXX, which getRRule2Show writes only for monthly BYDAY
     * rules, and 0 otherwise.
     */
    public static int getMon(Context context, String rrulestr){
        int monthly_Chk = 0;
        String onEvery = context.getResources().getString(R.string.on_every);
        String month = onEvery.substring(0, onEvery.indexOf("XXXX"));
        if(rrulestr.contains(month)){
            monthly_Chk = 1;
        }
        return monthly_Chk;
    }
    /**
     * Rrule to until date
     */
    public static GregorianCalendar getUntilGre(String rruleStr, String tz) {
        // Expects the text to end in a yyyy-MM-dd date like the one getRRule2Show writes, reading
        // year, month and day from fixed offsets in the last ten characters. The calendar starts
        // at the current instant in zone tz, so the time of day stays at the moment of the call;
        // only the date fields are replaced.
        GregorianCalendar currentTaskGreg = new GregorianCalendar(TimeZone.getTimeZone(tz));

        String endDay = rruleStr.substring(rruleStr.length() - 10);
        int year = Integer.parseInt(endDay.substring(0, 4));
        int month = Integer.parseInt(endDay.substring(5, 7)) - 1;
        int day = Integer.parseInt(endDay.substring(8, 10));
        currentTaskGreg.set(Calendar.YEAR, year);
        currentTaskGreg.set(Calendar.MONTH, month);
        currentTaskGreg.set(Calendar.DAY_OF_MONTH, day);

        return currentTaskGreg;
    }

    public static String getTimesByRRule(String rrule){
        // Concatenates every digit from the first semicolon to the end. "FREQ=DAILY;COUNT=12"
        // gives "12", but any other digits after that semicolon, such as an interval, are joined
        // in too. Without a semicolon, the loop starts at index -1 and charAt throws.
        rrule = rrule.trim();
        int j = rrule.indexOf(";");
        StringBuilder occurrence = new StringBuilder();
        for (int k = j; k < rrule.length(); k++) {
            if (rrule.charAt(k) >= '0' && rrule.charAt(k) <= '9') {
                occurrence.append(rrule.charAt(k));
            }
        }
        return occurrence.toString();
    }
    /**
     * 通过RRule，获取repeat end 的interval
     *
     * @param rrule
     * @return
     */
    public static int getIntervalByRRule(String rrule) {
        if (rrule.contains("INTERVAL")) {
            // The index lands on the "=", and five characters are scanned from there.
            // "INTERVAL=2;BY" yields "2". If fewer than five characters remain, only those are
            // scanned, and 1 is returned when no digit is found.
            int i = rrule.indexOf("INTERVAL") + 8;
            StringBuilder currentInterval = new StringBuilder();
            if (i > 0) {
                for (int i1 = i; i1 < i+5 && i1 < rrule.length(); i1++) {
                    if (rrule.charAt(i1) >= '0' && rrule.charAt(i1) <= '9') {
                        currentInterval.append(rrule.charAt(i1));
                    }
                }
            }
            
            if (!TextUtils.isEmpty(currentInterval.toString())) {
                return Integer.parseInt(currentInterval.toString());
            }
        }
        return 1;
    }

    /**
     * 通过RRule，获取repeat freq 的Selection
     *
     * @param context
     * @param rrule
     * @return
     */
    public static int getFreqSelectionByRRule(Context context, String rrule) {
        // Reads the frequency from summary text by looking for the localized unit words: month
        // first, then week, then year. Anything else is reported as 0, the first spinner entry.
        // The indexes match those returned by the raw-rule overload below.
        int freqSelection = 0;
        if (rrule.contains(context.getResources().getString(R.string.repeat_month)) ||
                rrule.contains(context.getResources().getString(R.string.repeat_months))) {
            freqSelection = 2;
        } else if (rrule.contains(context.getResources().getString(R.string.repeat_week)) ||
                rrule.contains(context.getResources().getString(R.string.repeat_weeks))) {
            freqSelection = 1;
        } else if (rrule.contains(context.getResources().getString(R.string.repeat_year)) ||
                rrule.contains(context.getResources().getString(R.string.repeat_years))) {
            freqSelection = 3;
        } else {
            freqSelection = 0;
            return freqSelection;
        }
        return freqSelection;
    }

    /**
     * 通过RRule，获取repeat freq 的Selection
     *
     * @param rrule
     * @return
     */
    public static int getFreqSelectionByRRule(String rrule) {
        // Same indexes as the overload above, but read from FREQ keywords in the raw rule. DAILY
        // and any rule without a recognised keyword both give 0.
        int freqSelection = 0;
        if (rrule.contains("MONTHLY")) {
            freqSelection = 2;
        } else if (rrule.contains("WEEKLY")) {
            freqSelection = 1;
        } else if (rrule.contains("YEARLY")) {
            freqSelection = 3;
        } else {
            freqSelection = 0;
            return freqSelection;
        }
        return freqSelection;
    }

    /**
     * 通过RRule，获取repeat end 的Selection
     *
     * @param context
     * @param rruleStr
     * @return
     */
    public static int getEndSelectionByRRule(Context context, String rruleStr) {
        // Classifies the end part of summary text. The until template's text before XXXX, trimmed,
        // gives 1; either occurrence string gives 2; anything else gives 0. The until template
        // must contain XXXX, or substring receives -1 and throws.
        int endSelection = 0;
        String str = context.getResources().getString(R.string.repeat_until1);
        if (rruleStr.contains(
                str.substring(0, str.indexOf("XXXX")).trim())) {
            endSelection = 1;
        } else if (rruleStr.contains(context.getResources().getString(R.string.repeat_for_occurrence)) ||
                rruleStr.contains(context.getResources().getString(R.string.repeat_for_occurrences))) {
            endSelection = 2;
        } else {
            endSelection = 0;
        }
        return endSelection;
    }

    /**
     * Splits the address text into RFC 822 tokens kept in input order in a LinkedHashSet. Without
     * a validator, every token is returned. Otherwise, tokens whose address fails the validator
     * are removed through the iterator, so the set can change while it is being walked.
     */
    public static LinkedHashSet<Rfc822Token> getAddressesFromList(String addresses, Rfc822Validator validator) {
        LinkedHashSet<Rfc822Token> addressSet = new LinkedHashSet<Rfc822Token>();
        Rfc822Tokenizer.tokenize(addresses, addressSet);
        if (validator == null) {
            return addressSet;
        }
        Iterator<Rfc822Token> iter = addressSet.iterator();
        while (iter.hasNext()) {
            if (!validator.isValid(iter.next().getAddress())) {
                iter.remove();
            }
        }
        return addressSet;
    }

    /**
     * Returns the full localized weekday name of the calendar's day. getRRule2Show uses it as the
     * weekly fallback when a rule has no usable BYDAY.
     */
    public static String getWeekByDay(Context context, GregorianCalendar gre){
        String day = "";
        switch (gre.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                day = context.getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                day = context.getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                day = context.getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                day = context.getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                day = context.getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                day = context.getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                day = context.getResources().getString(R.string.saturday);
                break;
        }
        return day;
    }
    /**
     * Gives the spinner position for a reminder minute value, using the same table as
     * getMinuteBySpinner and getStringMin. For example, 45 minutes gives position 8. Unsupported
     * values give position 0, the same as 0 minutes.
     */
    public static int getMinPosition(int index){
        int i = 0;
        switch (index) {
            case 0:
                i = 0;
                break;
            case 1:
                i = 1;
                break;
            case 5:
                i = 2;
                break;
            case 10:
                i = 3;
                break;
            case 15:
                i = 4;
                break;
            case 20:
                i = 5;
                break;
            case 25:
                i = 6;
                break;
            case 30:
                i = 7;
                break;
            case 45:
                i = 8;
                break;
            case 60:
                i = 9;
                break;
            case 120:
                i = 10;
                break;
            case 180:
                i = 11;
                break;
            case 720:
                i = 12;
                break;
            case 24*60:
                i = 13;
                break;
            case 24*60*2:
                i = 14;
                break;
            case 24*60*7:
                i = 15;
                break;
        }
        return i;
    }

}
