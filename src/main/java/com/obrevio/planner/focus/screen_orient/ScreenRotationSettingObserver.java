/*
 * Relays each change of the system auto-rotate setting to one listener. startObserver registers
 * this object for that one setting's URI, and stopObserver unregisters it. Each change arrives in
 * onChange, which calls the listener.
 */
package com.obrevio.planner.focus.screen_orient;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system auto-rotate setting (Settings.System.ACCELEROMETER_ROTATION) between
 * startObserver and stopObserver.
 */
public class ScreenRotationSettingObserver extends ContentObserver {

    /**
     * No value is passed, so the listener has to read the setting itself.
     */
    public interface ScreenRotationSettingListener {
        void onRotationSettingChanged();
    }

    private final ContentResolver mResolver;
    private ScreenRotationSettingListener mListener;

    public ScreenRotationSettingObserver(Handler handler, ContentResolver resolver) {
        super(handler);
        mResolver = resolver;
    }

    public void setSystemOrientationSettingListener(ScreenRotationSettingListener listener) {
        mListener = listener;
    }

    public void startObserver() {
        // With notifyForDescendants false, only this exact setting URI reports changes.
        mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void stopObserver() {
        mResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mListener != null) {
            mListener.onRotationSettingChanged();
        }
    }
}
