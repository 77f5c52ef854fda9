/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves. Twitter sign-in is a
 * service that is not rebuilt: nobody is signed in, and every request fails with this exception.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
