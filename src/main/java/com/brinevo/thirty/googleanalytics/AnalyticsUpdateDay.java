/*
 * Reports a saved challenge day under "Update Day", packing what the user attached into the action
 * and where they shared it into the label. Both public methods build two lists, join each with
 * hyphens and send a single event. The only difference is that an edit inserts "Update" right
 * after the done status.
 */
package com.brinevo.thirty.googleanalytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsUpdateDay extends GAnalyticsBase {

    final static String CATEGORY = "Update Day";

    final static String ACTION_DONE = "Done";
    final static String ACTION_NOT_DONE = "NotDone";
    final static String ACTION_COMMENT = "Comment";
    final static String ACTION_PHOTO = "Photo";
    final static String ACTION_VIDEO = "Video";
    final static String ACTION_MOOD = "Mood";
    final static String ACTION_IS_UPDATE = "Update";


    public static void sendEventNewUpdateDay(boolean done, boolean has_photo, boolean has_video, boolean comment, boolean has_mood, boolean share_facebook, boolean share_twitter, boolean share_instagram) {
        List<String> actions = new ArrayList<String>();
        // The done status always comes first and exactly one of Done or NotDone is added, so the
        // action is never empty.
        actions.add((done) ? ACTION_DONE : ACTION_NOT_DONE);
        if (has_photo) {
            actions.add(ACTION_PHOTO);
        }
        if (has_video) {
            actions.add(ACTION_VIDEO);
        }
        if (comment) {
            actions.add(ACTION_COMMENT);
        }
        if (has_mood) {
            actions.add(ACTION_MOOD);
        }

        // Share labels are added in Twitter, Facebook, Instagram order even though the parameters
        // list Facebook first, so sharing to all three gives "Twitter-Facebook-Instagram".
        List<String> labels = new ArrayList<String>();
        if (share_twitter) {
            labels.add(LABEL_SHARE_TWITTER);
        }
        if (share_facebook) {
            labels.add(LABEL_SHARE_FACEBOOK);
        }
        if (share_instagram) {
            labels.add(LABEL_SHARE_INSTAGRAM);
        }
        sendEvent(CATEGORY, TextUtils.join("-", actions), TextUtils.join("-", labels));
    }

    /**
     * A finished day edited to add a photo and a mood, with no shares, gives the action
     * "Done-Update-Photo-Mood".
     */
    public static void sendEventUpdateUpdateDay(boolean done, boolean has_photo, boolean has_video, boolean comment, boolean has_mood, boolean share_facebook, boolean share_twitter, boolean share_instagram) {
        List<String> actions = new ArrayList<String>();
        actions.add((done) ? ACTION_DONE : ACTION_NOT_DONE);
        actions.add(ACTION_IS_UPDATE);

        if (has_photo) {
            actions.add(ACTION_PHOTO);
        }
        if (has_video) {
            actions.add(ACTION_VIDEO);
        }
        if (comment) {
            actions.add(ACTION_COMMENT);
        }
        if (has_mood) {
            actions.add(ACTION_MOOD);
        }

        List<String> labels = new ArrayList<String>();
        if (share_twitter) {
            labels.add(LABEL_SHARE_TWITTER);
        }
        if (share_facebook) {
            labels.add(LABEL_SHARE_FACEBOOK);
        }
        if (share_instagram) {
            labels.add(LABEL_SHARE_INSTAGRAM);
        }
        sendEvent(CATEGORY, TextUtils.join("-", actions), TextUtils.join("-", labels));
    }
}
