/*
 * Stand-in for the Twitter Kit class of the same name (see TwitterException). No session is ever made.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final String userName;

    public TwitterSession(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
