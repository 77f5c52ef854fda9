package com.obrevio.planner.focus.screen_orient;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Turns the sensor's degrees into Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE and tells the
 * listener each time that reading changes. enable() and disable() switch the sensor on and off.
 */
public class ScreenOrientationDetector extends OrientationEventListener {

    public interface OrientationChangeListener {
        /**
         * @param orientation Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
         */
        void onOrientationChanged(int orientation);
    }

    private OrientationChangeListener mListener;
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    public ScreenOrientationDetector(Context context, int rate) {
        super(context, rate);
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        mListener = listener;
    }

    /**
     * Forgets the last reading, so the first reading after enable() is reported.
     */
    public void initOrientation() {
        mOrientation = Configuration.ORIENTATION_UNDEFINED;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // 45 degrees either side of upright or upside down counts as portrait.
        if (degrees < 45 || degrees >= 315 || (degrees >= 135 && degrees < 225)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mListener != null) {
                mListener.onOrientationChanged(orientation);
            }
        }
    }
}
