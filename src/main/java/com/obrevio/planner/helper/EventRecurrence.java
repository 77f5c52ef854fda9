/*
 * Holds one recurrence rule as typed fields and converts between them and RRULE text. parse()
 * clears every field and splits the text on semicolons. It upper-cases each NAME=VALUE part and
 * hands it to parsePart, which validates it with oneOf, number, signedNumber or numbers before
 * storing it. Any failure resets all fields before the exception leaves. toString() rebuilds text
 * from whichever fields are set, so a parsed rule comes back normalised: upper case, parts
 * reordered, leading zeros and '+' dropped, and INTERVAL=1 left out.
 */
package com.obrevio.planner.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An RFC 5545 recurrence rule (the RRULE column of an event). parse() reads a rule such as
 * "FREQ=WEEKLY;INTERVAL=2;WKST=SU;BYDAY=MO,WE" and toString() writes it back in a fixed part order
 * (FREQ, UNTIL, COUNT, INTERVAL, WKST, then the BY parts). The event screens parse an event's rule,
 * set until to end the series before an instance, and write the rule back.
 */
public class EventRecurrence {

    /**
     * oneOf returns the matching constant from these arrays, so only membership matters, not
     * order.
     */
    private static final String[] FREQS = {"SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /** End of the series as a DATE or DATE-TIME ("20240131T235959Z"), or null. */
    public String until;

    /**
     * Null until a parse succeeds, since parse rejects any rule that leaves it null.
     */
    private String freq;
    /**
     * count and interval stay 0 when their part is absent, because number() never accepts less
     * than 1 for them.
     */
    private int count;
    private int interval;
    private String wkst;
    private int[] bysecond;
    private int[] byminute;
    private int[] byhour;
    /**
     * Parallel to bydayNum: bydayNum[i] is the ordinal of byday[i], or 0 when the entry has none.
     */
    private String[] byday;
    private int[] bydayNum;
    private int[] bymonthday;
    private int[] byyearday;
    private int[] byweekno;
    private int[] bymonth;
    private int[] bysetpos;

    /**
     * Replaces this rule with the one in recur. Throws IllegalArgumentException for an unknown or
     * repeated part, a value out of range, or a rule without FREQ; the object is then left empty.
     */
    public void parse(String recur) {
        // Clearing first stops parts of a previous rule from surviving into this one.
        reset();
        try {
            if (recur == null || recur.trim().isEmpty()) {
                throw new IllegalArgumentException("Empty recurrence rule");
            }
            List<String> seen = new ArrayList<>();
            for (String part : recur.trim().split(";")) {
                // Skips empty parts such as the one between ";;".
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                // eq of -1 means no '=', eq of 0 means an empty name, and eq at the last index
                // means an empty value, so "COUNT=" is rejected.
                if (eq <= 0 || eq == part.length() - 1) {
                    throw new IllegalArgumentException("Missing value in " + part);
                }
                // Locale.US keeps upper-casing from changing letters under locales such as
                // Turkish.
                String name = part.substring(0, eq).toUpperCase(Locale.US);
                String value = part.substring(eq + 1).toUpperCase(Locale.US);
                // Names are already upper-cased, so "count=2;COUNT=2" is a repeat even with equal
                // values.
                if (seen.contains(name)) {
                    throw new IllegalArgumentException("Repeated part " + name);
                }
                seen.add(name);
                parsePart(name, value);
            }
            // FREQ may come in any position, so it is only checked after every part is read.
            if (freq == null) {
                throw new IllegalArgumentException("No FREQ in " + recur);
            }
        } catch (IllegalArgumentException e) {
            // A half-read rule is never left behind; the same exception is rethrown.
            reset();
            throw e;
        }
    }

    private void parsePart(String name, String value) {
        switch (name) {
            case "FREQ":
                freq = oneOf(FREQS, value, name);
                break;
            case "UNTIL":
                // Accepts eight digits, optionally followed by T, six digits and an optional Z;
                // the digits are not checked as a real calendar date.
                if (!value.matches("\\d{8}(T\\d{6}Z?)?")) {
                    throw new IllegalArgumentException("Bad UNTIL " + value);
                }
                until = value;
                break;
            case "COUNT":
                count = number(value, 1, Integer.MAX_VALUE, name);
                break;
            case "INTERVAL":
                interval = number(value, 1, Integer.MAX_VALUE, name);
                break;
            case "WKST":
                wkst = oneOf(DAYS, value, name);
                break;
            case "BYSECOND":
                // RFC 5545 allows second 60 for a leap second.
                bysecond = numbers(value, 0, 60, false, name);
                break;
            case "BYMINUTE":
                byminute = numbers(value, 0, 59, false, name);
                break;
            case "BYHOUR":
                byhour = numbers(value, 0, 23, false, name);
                break;
            case "BYDAY":
                parseByDay(value);
                break;
            case "BYMONTHDAY":
                // Signed parts also take negatives counting from the end, so -1 is the last day of
                // the month.
                bymonthday = numbers(value, 1, 31, true, name);
                break;
            case "BYYEARDAY":
                byyearday = numbers(value, 1, 366, true, name);
                break;
            case "BYWEEKNO":
                byweekno = numbers(value, 1, 53, true, name);
                break;
            case "BYMONTH":
                bymonth = numbers(value, 1, 12, false, name);
                break;
            case "BYSETPOS":
                bysetpos = numbers(value, 1, 366, true, name);
                break;
            default:
                // Any other part name rejects the whole rule.
                throw new IllegalArgumentException("Unknown part " + name);
        }
    }

    /** BYDAY entries are an optional signed ordinal (1 to 53) and a day: "MO", "2TU", "-1FR". */
    private void parseByDay(String value) {
        String[] items = value.split(",");
        byday = new String[items.length];
        bydayNum = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            // Each entry needs at least the two-letter day, so "1" alone fails.
            if (item.length() < 2) {
                throw new IllegalArgumentException("Bad BYDAY " + value);
            }
            // The last two characters are the day and the rest is the ordinal: "-1FR" gives FR and
            // -1, "+2TU" gives TU and 2, "MO" gives MO and 0.
            byday[i] = oneOf(DAYS, item.substring(item.length() - 2), "BYDAY");
            String ordinal = item.substring(0, item.length() - 2);
            // signedNumber rejects 0, so 0 here can only mean that no ordinal was given.
            bydayNum[i] = ordinal.isEmpty() ? 0 : signedNumber(ordinal, 1, 53, "BYDAY");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FREQ=").append(freq);
        if (until != null) {
            sb.append(";UNTIL=").append(until);
        }
        if (count != 0) {
            sb.append(";COUNT=").append(count);
        }
        // INTERVAL=1 is the RFC default, so it is written only above 1.
        if (interval > 1) {
            sb.append(";INTERVAL=").append(interval);
        }
        if (wkst != null) {
            sb.append(";WKST=").append(wkst);
        }
        append(sb, "BYSECOND", bysecond);
        append(sb, "BYMINUTE", byminute);
        append(sb, "BYHOUR", byhour);
        if (byday != null) {
            sb.append(";BYDAY=");
            for (int i = 0; i < byday.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                // The ordinal goes before the day without a '+', so -1 and FR give "-1FR".
                if (bydayNum[i] != 0) {
                    sb.append(bydayNum[i]);
                }
                sb.append(byday[i]);
            }
        }
        append(sb, "BYMONTHDAY", bymonthday);
        append(sb, "BYYEARDAY", byyearday);
        append(sb, "BYWEEKNO", byweekno);
        append(sb, "BYMONTH", bymonth);
        append(sb, "BYSETPOS", bysetpos);
        return sb.toString();
    }

    /**
     * Also clears until, the one field callers set directly.
     */
    private void reset() {
        until = null;
        freq = null;
        wkst = null;
        count = 0;
        interval = 0;
        bysecond = byminute = byhour = bymonthday = byyearday = byweekno = bymonth = bysetpos = bydayNum = null;
        byday = null;
    }

    private static void append(StringBuilder sb, String name, int[] values) {
        // A null array marks an absent part; numbers() never yields an empty one because each item
        // must parse.
        if (values == null) {
            return;
        }
        sb.append(';').append(name).append('=');
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(values[i]);
        }
    }

    private static String oneOf(String[] allowed, String value, String name) {
        for (String a : allowed) {
            if (a.equals(value)) {
                return a;
            }
        }
        throw new IllegalArgumentException("Bad " + name + " " + value);
    }

    private static int number(String value, int min, int max, String name) {
        // At most ten digits and no sign, so parseLong cannot overflow and the range check runs
        // before the int cast: "4294967296" is rejected as out of range instead of wrapping.
        if (!value.matches("\\d{1,10}")) {
            throw new IllegalArgumentException("Bad " + name + " " + value);
        }
        long n = Long.parseLong(value);
        if (n < min || n > max) {
            throw new IllegalArgumentException(name + " out of range: " + value);
        }
        return (int) n;
    }

    private static int signedNumber(String value, int min, int max, String name) {
        // The range applies to the magnitude, so "-0" fails and "-366" passes for BYYEARDAY.
        if (value.startsWith("-")) {
            return -number(value.substring(1), min, max, name);
        }
        return number(value.startsWith("+") ? value.substring(1) : value, min, max, name);
    }

    private static int[] numbers(String value, int min, int max, boolean signed, String name) {
        // One bad item, including an empty one from ",1", rejects the whole part.
        String[] items = value.split(",");
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = signed ? signedNumber(items[i], min, max, name) : number(items[i], min, max, name);
        }
        return result;
    }
}
