/*
 * Holds the calls that every analytics class here goes through. Each one builds a hit with the
 * Google Analytics HitBuilders and hands it to the static tracker held by ThirtyApp. The share
 * labels that the subclasses add are also defined here.
 */
package com.brinevo.thirty.googleanalytics;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.ThirtyApp;

public class GAnalyticsBase {

    static final String LABEL_SHARE_FACEBOOK    = "Facebook";
    static final String LABEL_SHARE_TWITTER     = "Twitter";
    static final String LABEL_SHARE_INSTAGRAM   = "Instagram";

    public static void sendEvent(String Category, String Action, String Label) {
        ThirtyApp.tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Category)
                .setAction(Action)
                .setLabel(Label)
                .build());
    }

    /**
     * Leaves the label unset rather than passing one to the builder.
     */
    public static void sendEvent(String Category, String Action) {
        ThirtyApp.tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Category)
                .setAction(Action)
                .build());
    }

    public static void sendScreenView(String screenName) {
        // The screen name is set on the tracker before the screen-view hit is sent, because the
        // built hit carries no name of its own.
        ThirtyApp.tracker.setScreenName(screenName);
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Groups the int codes 0 to 5, one for each screen that a user action can come from.
     */
    public static class SOURCE_ACTION {
        public static final int SOURCE_FEATURED              = 0;
        public static final int SOURCE_FEED                  = 1;
        public static final int SOURCE_CHALLENGE             = 2;
        public static final int SOURCE_SEARCH                = 3;
        public static final int SOURCE_CHALLENGE_LIST        = 4;
        public static final int SOURCE_ACHIEVEMENT_DETAILS   = 5;
    }
}
