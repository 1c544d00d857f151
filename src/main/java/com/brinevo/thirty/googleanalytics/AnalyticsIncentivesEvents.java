/*
 * Records likes, comments, doubts and rethirties under the "Incentives" category, one event per
 * call. The action names what the user did and the label names the screen it came from. Every
 * method sends a fixed pair of strings through the base class's three-argument sendEvent, so
 * callers pass nothing and pick the method that matches their screen. Most labels come from the
 * constants below, while the day, done and create rethirty variants pass literal strings instead.
 */
package com.brinevo.thirty.googleanalytics;

public class AnalyticsIncentivesEvents extends GAnalyticsBase {

    /**
     * Category shared by every event in this class; changing it moves all of these hits into a
     * different grouping in the reports.
     */
    final static String CATEGORY_INCENTIVES = "Incentives";

    final static String ACTION_INCENTIVES_LIKE                  = "Like";
    final static String ACTION_INCENTIVES_COMMENT               = "Comment";
    final static String ACTION_INCENTIVES_DOUBT                 = "Doubt";
    final static String ACTION_INCENTIVES_RETHIRTY              = "Rethirty";
    final static String ACTION_INCENTIVES_ACHIEVEMENT_LIKE      = "Achievement Like";
    /**
     * Achievement actions are separate strings from the plain like and comment actions, so
     * achievement interactions are counted apart even when the label names the same screen.
     */
    final static String ACTION_INCENTIVES_ACHIEVEMENT_COMMENT   = "Achievement Comment";

    final static String LABEL_INCENTIVES_FEATURED               = "Featured";
    final static String LABEL_INCENTIVES_FEED                   = "Feed";
    final static String LABEL_INCENTIVES_CHALLENGE              = "Challenge";
    final static String LABEL_INCENTIVES_SEARCH                 = "Search";
    final static String LABEL_INCENTIVES_DAY                    = "Day";
    final static String LABEL_INCENTIVES_DONE                   = "Done";
    final static String LABEL_INCENTIVES_CREATE                 = "Create";
    final static String LABEL_INCENTIVES_CHALLENGE_LIST         = "Challenge List";
    final static String LABEL_INCENTIVES_ACHIEVEMENT_DETAILS    = "Achievement Details";

    /**
     * Like events come in four variants that share the action and vary only the label among
     * Featured, Feed, Challenge and Search.
     */
    public static void sendEventLikeOnFeatured() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_LIKE, LABEL_INCENTIVES_FEATURED);
    }

    public static void sendEventLikeOnFeed() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_LIKE, LABEL_INCENTIVES_FEED);
    }

    public static void sendEventLikeOnChallenge() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_LIKE, LABEL_INCENTIVES_CHALLENGE);
    }

    public static void sendEventLikeOnSeach() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_LIKE, LABEL_INCENTIVES_SEARCH);
    }

    public static void sendEventCommentOnFeatured() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_COMMENT, LABEL_INCENTIVES_FEATURED);
    }

    public static void sendEventCommentOnFeed() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_COMMENT, LABEL_INCENTIVES_FEED);
    }

    public static void sendEventCommentOnChallenge() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_COMMENT, LABEL_INCENTIVES_CHALLENGE);
    }

    public static void sendEventCommentOnSeach() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_COMMENT, LABEL_INCENTIVES_SEARCH);
    }

    /**
     * Doubt is reported only from the feed and challenge screens; this class has no featured or
     * search variant for it.
     */
    public static void sendEventDoubtOnFeed() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_DOUBT, LABEL_INCENTIVES_FEED);
    }

    public static void sendEventDoubtOnChallenge() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_DOUBT, LABEL_INCENTIVES_CHALLENGE);
    }

    public static void sendEventRethirtyOnFeatured() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, LABEL_INCENTIVES_FEATURED);
    }

    /**
     * The label joins screen and step with no separator, as in "FeedDay", unlike the hyphen-joined
     * labels built elsewhere in this package; reports must match these exact strings.
     */
    public static void sendEventRethirtyOnFeedDay() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, "FeedDay");
    }

    public static void sendEventRethirtyOnFeedDone() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, "FeedDone");
    }

    public static void sendEventRethirtyOnFeedCreate() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, "FeedCreate");
    }

    public static void sendEventRethirtyOnChallengeDay() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, "ChallengeDay");
    }

    public static void sendEventRethirtyOnChallengeDone() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, "ChallengeDone");
    }

    public static void sendEventRethirtyOnChallengeCreate() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, "ChallengeCreate");
    }

    public static void sendEventRethirtyOnSearch() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, LABEL_INCENTIVES_SEARCH);
    }

    public static void sendEventRethirtyOnChallengeList() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_RETHIRTY, LABEL_INCENTIVES_CHALLENGE_LIST);
    }

    /**
     * Achievement likes and comments reuse the Feed and Achievement Details labels but pair them
     * with their own actions.
     */
    public static void sendEventLikeAchievementOnFeed() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_ACHIEVEMENT_LIKE, LABEL_INCENTIVES_FEED);
    }

    public static void sendEventLikeAchievementOnAchievementDetail() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_ACHIEVEMENT_LIKE, LABEL_INCENTIVES_ACHIEVEMENT_DETAILS);
    }

    public static void sendEventCommentOnAchievementDetails() {
        sendEvent(CATEGORY_INCENTIVES, ACTION_INCENTIVES_ACHIEVEMENT_COMMENT, LABEL_INCENTIVES_ACHIEVEMENT_DETAILS);
    }
}
