/*
 * Sends one "Feature" event per call, the method choosing the action and the given category id
 * becoming the label through String.valueOf, so id 7 is sent as "7".
 */
package com.brinevo.thirty.googleanalytics;

public class AnalyticsFeature extends GAnalyticsBase {

    final static String CATEGORY = "Feature";

    final static String ACTION_EDITORS      = "Editor";
    final static String ACTION_TRENDING     = "Trending";
    final static String ACTION_LEADERBOARD  = "Leaderboard";

    public static void sendEventFeatureEditors(int categoryId) {
        sendEvent(CATEGORY, ACTION_EDITORS, String.valueOf(categoryId));
    }

    public static void sendEventFeatureTrending(int categoryId) {
        sendEvent(CATEGORY, ACTION_TRENDING, String.valueOf(categoryId));
    }

    public static void sendEventFeatureLeaderboard(int categoryId) {
        sendEvent(CATEGORY, ACTION_LEADERBOARD, String.valueOf(categoryId));
    }
}
