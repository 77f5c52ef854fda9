/*
 * Stand-in for the Google Mobile Ads interface of the same name (see MobileAds).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
