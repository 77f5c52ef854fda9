package com.obrevio.planner.rich.txt.styles;

import android.content.Context;

/**
 * Base of the styles that act on a click rather than on typed text, like alignment and indent.
 * They keep no checked state of their own to report.
 */
public abstract class ARE_ABS_FreeStyle implements IARE_Style {

    protected Context mContext;

    public ARE_ABS_FreeStyle(Context context) {
        mContext = context;
    }

    @Override
    public boolean getIsChecked() {
        return false;
    }
}
