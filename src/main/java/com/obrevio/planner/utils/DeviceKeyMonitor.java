/*
 * Turns the system's close-dialogs broadcast into Home and Recent apps callbacks. The constructor
 * registers a receiver on the given context straight away. The receiver reads the broadcast's
 * reason extra and picks the listener method. unregister removes that same receiver from the same
 * context, so each instance is registered from construction until unregister.
 */
package com.obrevio.planner.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports presses of the Home and Recent apps keys, which the system announces by closing its
 * dialogs. Call unregister() when the screen is destroyed.
 */
public class DeviceKeyMonitor {

    /**
     * The extra's key and the two reason values the receiver compares against; a broadcast with
     * any other reason, or none, is ignored.
     */
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_RECENT_APPS = "recentapps";

    public interface OnKeyListener {
        void onHomeClick();

        void onRecentClick();
    }

    private final Context mContext;
    private final BroadcastReceiver mReceiver;

    public DeviceKeyMonitor(Context context, final OnKeyListener listener) {
        mContext = context;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null listener is accepted; the receiver stays registered but drops every
                // broadcast.
                if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || listener == null) {
                    return;
                }
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (SYSTEM_HOME_KEY.equals(reason)) {
                    listener.onHomeClick();
                } else if (SYSTEM_RECENT_APPS.equals(reason)) {
                    listener.onRecentClick();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister() {
        mContext.unregisterReceiver(mReceiver);
    }
}
