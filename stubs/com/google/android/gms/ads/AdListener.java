/*
 * Stand-in for the Google Mobile Ads class of the same name (see MobileAds).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
