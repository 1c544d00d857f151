/*
 * Reports button taps to the shared analytics tracker under the "Buttons" category, each public
 * method fixing its own action.
 */
package com.brinevo.thirty.googleanalytics;

public class AnalyticsButtons extends GAnalyticsBase {

    final static String CATEGORY = "Buttons";

    final static String ACTION_CREATE_CHALLENGE      = "Create challenge";
    final static String ACTION_CHALLENGE_SUGGESTION  = "Challenge Suggestion";
    final static String ACTION_FEED_ADD_FRIEND_SUGGESTION  = "Feed Add Friend Suggetion";

    final static String LABEL_FAST_ACCESS    = "Fast Access";

    /**
     * Only this tap uses the three-part form, tagging the create-challenge action "Fast Access";
     * the other two send no label.
     */
    public static void sendEventCreateChallengeFastAccess() {
        sendEvent(CATEGORY, ACTION_CREATE_CHALLENGE, LABEL_FAST_ACCESS);
    }

    public static void sendEventChallengeSuggestion() {
        sendEvent(CATEGORY, ACTION_CHALLENGE_SUGGESTION);
    }

    public static void sendEventAddFriendFromFeedSuggetion() {
        sendEvent(CATEGORY, ACTION_FEED_ADD_FRIEND_SUGGESTION);
    }
}
