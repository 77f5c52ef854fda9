/*
 * Public static, non-final strings holding the Twitter API key and secret.
 */
package com.obrevio.planner.utils;

public class Constants {

    public static String TWITTER_API_KEY ="YOUR_TWITTER_API_KEY";
    public static String TWITTER_API_SECRET ="YOUR_TWITTER_API_SECRET";
}
