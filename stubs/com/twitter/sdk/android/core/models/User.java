/*
 * Stand-in for the Twitter Kit model of the same name (see TwitterException): the fields the app reads.
 */
package com.twitter.sdk.android.core.models;

public class User {
    public String idStr;
    public String name;
    public String profileImageUrl;
}
