/*
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics can't load beside
 * play-services-auth, see the README): hands out trackers that write their hits to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
