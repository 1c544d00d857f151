// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not served here):
// events go to the log (android.util.Log, tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String SIGN_UP = "sign_up";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
}
