/*
 * Turns the options chosen when a challenge is created or rethirtied into analytics events. Each
 * public method gathers the flags that are true into a list of fixed labels and joins them with
 * hyphens into one label. It then sends two events through the base class: first the action with
 * that joined label, then a "Category" action whose label is the numeric category id.
 */
package com.brinevo.thirty.googleanalytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsCreateChallengeEvents extends GAnalyticsBase {

    final static String CATEGORY = "Create Challenge";

    final static String ACTION_CREATE     = "Create";
    final static String ACTION_RETHIRTY   = "Rethirty";
    final static String ACTION_CATEGORY   = "Category";

    final static String LABEL_WITH_HASHTAG = "HashTag";
    final static String LABEL_GROUP        = "Group";
    final static String LABEL_ALARM        = "Alarm";
    final static String LABEL_PRIVATE      = "Private";

    /**
     * Flags are checked in a fixed order, so hashtag, group and Twitter set gives the label
     * "HashTag-Group-Twitter". The category event is sent right after as its own hit, so every
     * call produces two hits.
     */
    public static void sendEventChallengeCreate(boolean withHashTag, boolean groupChallenge, boolean hasAlert, boolean privateChallenge, boolean share_Facebook, boolean share_Twitter, int categoryId) {
        List<String> labels = new ArrayList<String>();
        if (withHashTag) {
            labels.add(LABEL_WITH_HASHTAG);
        }
        if (groupChallenge) {
            labels.add(LABEL_GROUP);
        }
        if (hasAlert) {
            labels.add(LABEL_ALARM);
        }
        if (privateChallenge) {
            labels.add(LABEL_PRIVATE);
        }
        if (share_Facebook) {
            labels.add(LABEL_SHARE_FACEBOOK);
        }
        if (share_Twitter) {
            labels.add(LABEL_SHARE_TWITTER);
        }
        sendEvent(CATEGORY, ACTION_CREATE, TextUtils.join("-", labels));

        sendEvent(CATEGORY, ACTION_CATEGORY, String.valueOf(categoryId));
    }

    /**
     * Builds the label exactly as the create method does and differs only in the action sent. A
     * change to the flag order should go into both methods to keep the two sets of labels
     * comparable.
     */
    public static void sendEventChallengeRethirty(boolean withHashTag, boolean groupChallenge, boolean hasAlert, boolean privateChallenge, boolean share_Facebook, boolean share_Twitter, int categoryId) {
        List<String> labels = new ArrayList<String>();
        if (withHashTag) {
            labels.add(LABEL_WITH_HASHTAG);
        }
        if (groupChallenge) {
            labels.add(LABEL_GROUP);
        }
        if (hasAlert) {
            labels.add(LABEL_ALARM);
        }
        if (privateChallenge) {
            labels.add(LABEL_PRIVATE);
        }
        if (share_Facebook) {
            labels.add(LABEL_SHARE_FACEBOOK);
        }
        if (share_Twitter) {
            labels.add(LABEL_SHARE_TWITTER);
        }
        sendEvent(CATEGORY, ACTION_RETHIRTY, TextUtils.join("-", labels));

        sendEvent(CATEGORY, ACTION_CATEGORY, String.valueOf(categoryId));
    }

}
