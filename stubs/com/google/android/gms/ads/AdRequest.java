/*
 * Stand-in for the Google Mobile Ads class of the same name (see MobileAds). No ad server is asked,
 * so a request's network extras (e.g. "npa" = "1" for non-personalized ads) go nowhere.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
