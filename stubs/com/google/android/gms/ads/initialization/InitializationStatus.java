/*
 * Stand-in for the Google Mobile Ads interface of the same name (see MobileAds): the app reads nothing
 * from it.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
