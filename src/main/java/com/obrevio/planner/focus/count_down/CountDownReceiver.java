/*
 * Relays countdown broadcasts to a single UI listener. onReceive compares the intent action with
 * three fixed strings and calls the matching progress, pause or finish callback.
 */
package com.obrevio.planner.focus.count_down;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CountDownReceiver extends BroadcastReceiver {
    /**
     * Set through the setter. While it is null, every matching broadcast is ignored.
     */
    private CountDownUpdateUIListener updateUIListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("focus_count_down")) {
            if (updateUIListener != null) {
                updateUIListener.countDownProgress();
            }
        }
        if (action.equals("focus_pause")) {
            if (updateUIListener != null) {
                updateUIListener.countDownPause();
            }
        }
        if (action.equals("focus_stop")) {
            if (updateUIListener != null) {
                updateUIListener.countDownFinish();
            }
        }

    }

    /**
     * A later call replaces the earlier listener, and passing null stops delivery.
     */
    public void setOnCountDownUpdateUIListener(CountDownUpdateUIListener listener){
        this.updateUIListener = listener;
    }
}
