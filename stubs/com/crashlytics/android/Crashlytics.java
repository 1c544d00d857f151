// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK, not served here): writes to the log
// (android.util.Log, tag "Crashlytics") instead of reporting to a server.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + " = " + value);
    }
}
