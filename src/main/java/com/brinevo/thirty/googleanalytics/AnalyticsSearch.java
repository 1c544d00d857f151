/*
 * Sends a two-part "Search" event with no label, the action telling whether a hashtag or a user
 * was searched.
 */
package com.brinevo.thirty.googleanalytics;

public class AnalyticsSearch extends GAnalyticsBase {

    final static String CATEGORY = "Search";

    final static String ACTION_HASHTAG      = "Hashtag";
    final static String ACTION_USER         = "User";

    public static void sendEventSearchHashtag() {
        sendEvent(CATEGORY, ACTION_HASHTAG);
    }

    public static void sendEventSearchUser() {
        sendEvent(CATEGORY, ACTION_USER);
    }
}
