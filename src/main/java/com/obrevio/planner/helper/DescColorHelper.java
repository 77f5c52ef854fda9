/*
 * Converts event and calendar colors between a stored palette (the "before" arrays) and display
 * palettes (the "after" arrays). The display palettes differ for all-day and timed items, and each
 * pair of arrays is matched by index. The Show methods find a stored color in the before array and
 * return the after color at the same index; the Save methods do the reverse. rgb2hsb turns 0–255
 * components into hue in degrees plus saturation and brightness in 0–1.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.content.Context;

import com.obrevio.planner.R;

import java.util.Arrays;

public class DescColorHelper {

    /**
     * This method only searches the timed display palette. When no match is found it returns -1,
     * not the input. It expects the before array to be at least as long as the after array.
     */
    public static int getEventColor2Save(Activity mActivity, int bef_eventcolor) {

        int[] befor_color = mActivity.getResources().getIntArray(R.array.event_rgb_before);
        int[] after_color ;
            after_color = mActivity.getResources().getIntArray(R.array.event_rgb_after_non_all_day);
        int temp = -1;
        // The loop stops at the first match and leaves temp there. When nothing matches, temp ends
        // at the array length, which the check below relies on.
        for (temp = 0; temp < after_color.length; temp++) {
            if (after_color[temp] == bef_eventcolor) {
                break;
            }
        }
        if (temp < after_color.length) {
            return befor_color[temp];
        } else {
            return -1;
        }
    }

    /**
     * A tmp_all_day_int of 1 selects the all-day palette; any other value selects the timed one.
     * Colors outside the stored palette are returned unchanged, so custom colors pass through.
     */
    public static int getEventColor2Show(Context mContext, int eventcolor, int tmp_all_day_int) {

        int[] befor_color = mContext.getResources().getIntArray(R.array.event_rgb_before);
        int[] after_color ;
        if (tmp_all_day_int == 1) {
            after_color = mContext.getResources().getIntArray(R.array.event_rgb_after_all_day);
        } else {
            after_color = mContext.getResources().getIntArray(R.array.event_rgb_after_non_all_day);
        }
        int temp = -1;
        for (temp = 0; temp < befor_color.length; temp++) {
            if (befor_color[temp] == eventcolor) {
                break;
            }
        }
        if (temp < befor_color.length) {
            return after_color[temp];
        } else {
            return eventcolor;
        }
    }

    /**
     * Performs the same index lookup as getEventColor2Show, but against the calendar palettes.
     */
    public static int getCalendarColor2Show(Context mContext, int color_tmp, int tmp_all_day_int) {


        int[] befor_color = mContext.getResources().getIntArray(R.array.calendar_rgb_before);
        int[] after_color;
        if (tmp_all_day_int == 1) {
            after_color = mContext.getResources().getIntArray(R.array.calendar_rgb_after_all_day);
        } else {
            after_color = mContext.getResources().getIntArray(R.array.calendar_rgb_after_non_all_day);
        }
        int temp = -1;
        for (temp = 0; temp < befor_color.length; temp++) {
            if (befor_color[temp] == color_tmp) {
                break;
            }
        }
        if (temp < befor_color.length) {
            return after_color[temp];
        } else {
            return color_tmp;
        }
    }

    /**
     * Reverses getCalendarColor2Show for the same all-day flag. A color that is not found is
     * returned unchanged.
     */
    public static int getCalendarColor2Save(Activity mActivity, int color_tmp, int tmp_all_day_int) {

        int[] befor_color = mActivity.getResources().getIntArray(R.array.calendar_rgb_before);
        int[] after_color;
        if (tmp_all_day_int == 1) {
            after_color = mActivity.getResources().getIntArray(R.array.calendar_rgb_after_all_day);
        } else {
            after_color = mActivity.getResources().getIntArray(R.array.calendar_rgb_after_non_all_day);
        }
        int temp = -1;
        for (temp = 0; temp < after_color.length; temp++) {
            if (after_color[temp] == color_tmp) {
                break;
            }
        }
        if (temp < after_color.length) {
            return befor_color[temp];
        } else {
            return color_tmp;
        }
    }

    public static float[] rgb2hsb(int r, int g, int b) {

        float h;
        float s;
        float v;

        int[] rgb_temp = {r, g, b};
        // A sorted copy supplies max and min while r, g and b keep their order for the hue
        // branches.
        Arrays.sort(rgb_temp);
        int max = rgb_temp[2];
        int min = rgb_temp[0];

        v = ((float) max) / 255;

        // Black (max 0) gets saturation 0, which avoids dividing by zero.
        s = max == 0 ? 0 : ((float) (max - min)) / max;

        // Gray (max == min) gets hue 0. For example, (0,255,0) takes the max == g branch:
        // 60*0/255+120 = 120. (255,0,128) takes the second red branch: 60*(-128)/255+360 ≈ 329.9.
        if (max == min) {
            h = 0;
        } else if (max == r && g >= b) {
            h = 60.0f * (g - b) / (max - min);
        } else if (max == r) {
            h = (60.0f * (g - b) / (max - min)) + 360;
        } else if (max == g) {
            h = (60.0f * (b - r) / (max - min)) + 120;
        } else if (max == b) {
            h = (60.0f * (r - g) / (max - min)) + 240;
        } else {
            h = 0;
        }

        return new float[]{h, s, v};
    }

}
