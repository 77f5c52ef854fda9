/*
 * Stand-in for the Twitter Kit class of the same name (see TwitterException).
 */
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient() {
        return new TwitterApiClient();
    }
}
