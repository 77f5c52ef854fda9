package com.obrevio.planner.utils;

import android.content.Context;

import com.obrevio.planner.helper.Utils;

/**
 * Tablet test used by the screens that pick their layout and orientation by device; the same
 * rule as Utils.isTablet.
 */
public class tabletOrPhoneUtils {

    public static boolean isTablet(Context context) {
        return Utils.isTablet(context);
    }
}
