package com.alrarix.guide.cover.callback;

import android.view.View;

import com.alrarix.guide.cover.RCoverViewParams;

/**
 * Called once a cover layout is inflated, before it is shown, so the caller can fill it in and
 * wire its buttons.
 */
public interface OnCViewInflateListener {
    void onInflateFinish(RCoverViewParams coverParams, View coverView);
}
