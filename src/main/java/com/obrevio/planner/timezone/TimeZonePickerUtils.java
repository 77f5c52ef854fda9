package com.obrevio.planner.timezone;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Time zone names for the event editor and the settings, and the list that the picker offers: every
 * region zone that the device's ICU time zone data knows, in order of GMT offset.
 */
public class TimeZonePickerUtils {

    public TimeZonePickerUtils(Context context) {
    }

    /**
     * "Name  GMT+8" for a zone at the given instant: the localized zone name, two spaces, and the
     * GMT offset (which is grey when grayGmt is set). The editor splits the two parts on the two
     * spaces.
     */
    public CharSequence getGmtDisplayName(Context context, String id, long millis, boolean grayGmt) {
        java.util.TimeZone tz = java.util.TimeZone.getTimeZone(id);
        boolean daylight = tz.inDaylightTime(new java.util.Date(millis));
        SpannableStringBuilder sb = new SpannableStringBuilder(tz.getDisplayName(daylight, java.util.TimeZone.LONG, Locale.getDefault()));
        sb.append("  ");
        int start = sb.length();
        sb.append(gmtText(tz.getOffset(millis)));
        if (grayGmt) {
            sb.setSpan(new ForegroundColorSpan(Color.GRAY), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** "GMT", "GMT+8" or "GMT-3:30" for an offset in milliseconds. */
    static String gmtText(int offsetMillis) {
        if (offsetMillis == 0) {
            return "GMT";
        }
        int minutes = Math.abs(offsetMillis) / 60000;
        StringBuilder sb = new StringBuilder("GMT").append(offsetMillis < 0 ? '-' : '+').append(minutes / 60);
        if (minutes % 60 != 0) {
            sb.append(':').append(String.format(Locale.US, "%02d", minutes % 60));
        }
        return sb.toString();
    }

    /**
     * The region zones (canonical ids tied to a country, not "Etc/..." or aliases), sorted by their
     * offset at the given instant and then by city.
     */
    static List<TimeZoneInfo> getAllTimeZones(final long time) {
        List<TimeZoneInfo> zones = new ArrayList<>();
        for (String id : java.util.TimeZone.getAvailableIDs()) {
            if (id.indexOf('/') < 0 || id.startsWith("Etc/") || id.startsWith("SystemV/")) {
                continue;
            }
            if (!id.equals(android.icu.util.TimeZone.getCanonicalID(id))) {
                continue;
            }
            String region = android.icu.util.TimeZone.getRegion(id);
            if (region == null || region.length() != 2) {
                continue;
            }
            zones.add(new TimeZoneInfo(id, new Locale("", region).getDisplayCountry()));
        }
        Collections.sort(zones, (a, b) -> {
            int byOffset = Integer.compare(a.getOffset(time), b.getOffset(time));
            return byOffset != 0 ? byOffset : a.mLocation.compareTo(b.mLocation);
        });
        return zones;
    }
}
