package com.obrevio.planner.attentent;

import android.os.Build;

public class ChipsUtil {

    /**
     * Chips UI is enabled from ICS forward.
     */
    public static boolean supportsChipsUi() {
        // ICE_CREAM_SANDWICH is API level 14; older devices get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
