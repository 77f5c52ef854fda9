package com.obrevio.planner.timezone;

import java.util.Locale;
import java.util.TimeZone;

/**
 * One entry of the time zone picker: a region zone id ("Asia/Shanghai"), its city, its country
 * and its localized name.
 */
public class TimeZoneInfo {

    public final String mTzId;
    public final String mLocation;
    public final String mCountry;
    final TimeZone mTz;

    TimeZoneInfo(String tzId, String country) {
        mTzId = tzId;
        mTz = TimeZone.getTimeZone(tzId);
        mCountry = country;
        String city = tzId.substring(tzId.lastIndexOf('/') + 1);
        mLocation = city.replace('_', ' ');
    }

    /** Offset from GMT at the given instant, in milliseconds. */
    int getOffset(long time) {
        return mTz.getOffset(time);
    }

    /** Name of the zone at the given instant, such as "Central European Summer Time". */
    String getDisplayName(long time) {
        return mTz.getDisplayName(mTz.inDaylightTime(new java.util.Date(time)), TimeZone.LONG, Locale.getDefault());
    }

    /**
     * True when every word of the filter starts a word of the city, the country, the zone name or
     * the id, or when the filter is a GMT offset ("GMT+8", "+5:30", "-3") that this zone has at the
     * given instant.
     */
    boolean matches(String filter, long time) {
        String f = filter.trim().toLowerCase(Locale.getDefault());
        if (f.isEmpty()) {
            return true;
        }
        String offset = TimeZonePickerUtils.gmtText(getOffset(time)).toLowerCase(Locale.US);
        String bareFilter = f.startsWith("gmt") || f.startsWith("utc") ? f.substring(3).trim() : f;
        if (!bareFilter.isEmpty() && (bareFilter.charAt(0) == '+' || bareFilter.charAt(0) == '-')) {
            return offset.substring(3).equals(bareFilter) || offset.substring(3).startsWith(bareFilter + ":");
        }
        if (bareFilter.isEmpty()) {
            return offset.equals("gmt");
        }
        String haystack = " " + (mLocation + " " + mCountry + " " + getDisplayName(time) + " " + mTzId.replace('/', ' ').replace('_', ' '))
                .toLowerCase(Locale.getDefault());
        for (String word : f.split("\\s+")) {
            if (!haystack.contains(" " + word)) {
                return false;
            }
        }
        return true;
    }
}
