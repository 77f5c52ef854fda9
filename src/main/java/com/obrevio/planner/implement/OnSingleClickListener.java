/*
 * Click listener that drops repeated clicks: onClick forwards to the abstract onSingleClick only
 * when more than MIN_CLICK_DELAY_TIME milliseconds have passed since the last forwarded click.
 */
package com.obrevio.planner.implement;

import android.view.View;

import java.util.Calendar;

public abstract class OnSingleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
