/*
 * Stand-in for the AdMob mediation adapter of Google Mobile Ads (see com.google.android.gms.ads.MobileAds):
 * the app names only its class, as the key of the network extras of an AdRequest.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
