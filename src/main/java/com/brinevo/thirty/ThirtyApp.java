/*
 * Sets up the app-wide libraries, the analytics tracker and the backend client at startup, and
 * keeps the logged-in session in private shared preferences as Gson JSON under the USER and
 * PROFILE keys. onCreate stores the instance in the static app field, which getSession and
 * logoutUser read, so the static methods work only once the application has been created.
 * cacheUserToken saves a user and makes it the client's current user, onCreate restores that user
 * on the next launch, and logoutUser undoes both and relaunches the app. Each sync flag works
 * once: its setter raises it, and its getter returns it and lowers it.
 */
package com.brinevo.thirty;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.UserModel;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

/**
 * The application: the backend client, the logged user's session and the sync flags.
 */
public class ThirtyApp extends Application {

    private static final String PREFS_NAME = "PREFS_SESSION";
    private static final String USER = "USER";
    private static final String PROFILE = "PROFILE";

    public static MobileServiceClient azureMobileClient;
    public static Tracker tracker;
    public static boolean isUserLogged;

    private static final Gson gson = new Gson();

    private static ThirtyApp app;
    private static boolean syncChallengesList;
    /**
     * Starts true, so the first read after launch returns true and later reads return false until
     * the flag is set again.
     */
    private static boolean syncFastAccessChallengesList = true;
    private static boolean isReadAllClickedOnNotification;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before getSession below, which reads the static app field.
        app = this;
        Fresco.initialize(this);
        FacebookSdk.sdkInitialize(this);
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        // The client must exist before setCurrentUser, which sets its user.
        azureMobileClient = new MobileServiceClient(getString(R.string.backend_url), this);

        // With nothing stored, getString returns null, Gson turns a null string into a null
        // object, and the app starts logged out.
        UserModel user = gson.fromJson(getSession().getString(USER, null), UserModel.class);
        if (user != null) {
            setCurrentUser(user);
        }
    }

    public static Context getApp() {
        return app;
    }

    public static Context get(Context context) {
        return context.getApplicationContext();
    }

    private static SharedPreferences getSession() {
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void setCurrentUser(UserModel user) {
        MobileServiceUser mobileServiceUser = new MobileServiceUser(user.getId());
        mobileServiceUser.setAuthenticationToken(user.getToken());
        azureMobileClient.setCurrentUser(mobileServiceUser);
        isUserLogged = true;
    }

    /**
     * Keeps the user's id and token, and makes them the client's current user.
     */
    public static void cacheUserToken(Context context, UserModel user) {
        // apply writes to disk in the background, but a getSession read right after already sees
        // the new value.
        getSession().edit().putString(USER, gson.toJson(user)).apply();
        setCurrentUser(user);
    }

    public static void cacheUserProfileLogged(Context context, ProfileModel profile) {
        getSession().edit().putString(PROFILE, gson.toJson(profile)).apply();
    }

    /**
     * The cached profile, or the user cached with the token when no profile was cached.
     */
    public static ProfileModel getUserLoggedProfile(Context context) {
        SharedPreferences session = getSession();
        // With no PROFILE saved, the cached USER JSON is parsed as a ProfileModel instead, and
        // with neither saved the result is null.
        return gson.fromJson(session.getString(PROFILE, session.getString(USER, null)), ProfileModel.class);
    }

    /**
     * Forgets the session and restarts the app at its launcher, which leads to the login.
     */
    public static void logoutUser() {
        // Clearing removes both the USER and the PROFILE entries.
        getSession().edit().clear().apply();
        azureMobileClient.setCurrentUser(null);
        LoginManager.getInstance().logOut();
        isUserLogged = false;
        // NEW_TASK is needed because the start comes from the application context, and CLEAR_TASK
        // drops every activity left in the old task.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void setTrueSyncChallengesList() {
        syncChallengesList = true;
    }

    /**
     * Reads the flag and clears it.
     */
    public static boolean getsyncChallengesList() {
        // For example, after a set the first call returns true and a second call returns false.
        boolean sync = syncChallengesList;
        syncChallengesList = false;
        return sync;
    }

    public static void setTrueSyncFastAccessChallengesList() {
        syncFastAccessChallengesList = true;
    }

    public static boolean getSyncFastAccessChallengesList() {
        boolean sync = syncFastAccessChallengesList;
        syncFastAccessChallengesList = false;
        return sync;
    }

    public static void setIsReadAllClickedOnNotification(boolean isReadAllClicked) {
        isReadAllClickedOnNotification = isReadAllClicked;
    }
}
