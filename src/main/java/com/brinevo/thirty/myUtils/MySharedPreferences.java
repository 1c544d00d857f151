/*
 * Persists app state in one private SharedPreferences file: a list of challenge-user records
 * stored as Gson JSON under one key, plus flags and values for first login, saved challenges,
 * per-user notification registration, the last registration time and the app version name. The
 * list is changed by read-modify-write: addChallengeUser and removeChallengeUser load a copy
 * through getChallengeUsers, change it and write the whole list back through saveChallengeUsers.
 * Some methods take a Context and others use ThirtyApp.getApp(), but they all open the same file
 * name. Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.brinevo.thirty.myUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ChallengeUserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MySharedPreferences {

    /**
     * Saved data is found by these key strings; changing any value orphans what is already stored
     * under the old key.
     */
    private static final String PREFS_NAME = "PREFS_APP";
    private static final String CHALLENGE_USERS = "CHALLENGE_USERS";
    private static final String NOTIFICATION_REGISTERED = "NOTIFICATION_REGISTERED";
    private static final String SAVED_CHALLENGE = "SAVED_CHALLEGE";


    private static final String FIRST_TIME_USER_LOGIN = "FIRST_TIME";
    private static final String LAST_TIME_NOTIFICATION_REGISTERED = "NOTIFICATION";
    private static final String APP_VERSION = "APP_VERSION";

    /**
     * Holds no state, so any instance behaves the same, and the static methods can be called
     * without one.
     */
    public MySharedPreferences() {

    }

    /**
     * Replaces the whole stored list with this one. Exceptions are logged to Crashlytics and
     * swallowed, so a failed save keeps the old value and the caller is not told.
     */
    public void saveChallengeUsers(List<ChallengeUserModel> challengeUserModels) {
        try {
            SharedPreferences settings;
            SharedPreferences.Editor editor;
            settings = ThirtyApp.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            editor = settings.edit();

            Gson gson = new Gson();
            String jsonFavorites = gson.toJson(challengeUserModels);

            editor.putString(CHALLENGE_USERS, jsonFavorites);

            editor.apply();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void addChallengeUser(ChallengeUserModel challengeUserModel) {
        List<ChallengeUserModel> challengeUserModels = getChallengeUsers();
        // A null result means nothing is stored yet or it could not be read, so a new list is
        // started.
        if (challengeUserModels == null)
            challengeUserModels = new ArrayList<>();
        // Appends without checking ids, so adding the same record twice stores two entries.
        challengeUserModels.add(challengeUserModel);
        saveChallengeUsers(challengeUserModels);
    }

    /**
     * Removes only the first entry whose getId() equals the given record's id and saves only then;
     * if nothing matches or no list is stored, nothing is written.
     */
    public void removeChallengeUser(ChallengeUserModel challengeUserModel) {
        ArrayList<ChallengeUserModel> challengeUserModels = getChallengeUsers();

        if (challengeUserModels != null) {
            for (int i = 0; i < challengeUserModels.size(); i++) {
                if (challengeUserModels.get(i).getId().equals(challengeUserModel.getId())) {
                    challengeUserModels.remove(i);
                    saveChallengeUsers(challengeUserModels);
                    return;
                }
            }
        }
    }

    public static void setNotificationRegisteredOnCurrentAppVersion() {

        SharedPreferences settings = ThirtyApp.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key joins the prefix, a fixed version string and the signed-in user's id, so the
        // flag is kept per user and per version. getUserId() is called directly on
        // getCurrentUser(), so a user must be signed in.
        editor.putBoolean(NOTIFICATION_REGISTERED + "Android: 1.4.2" + ThirtyApp.azureMobileClient.getCurrentUser().getUserId(), true);
        editor.apply();
    }

    public static boolean isNotificationRegisteredOnCurrentAppVersion() {

        SharedPreferences settings = ThirtyApp.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Uses the same key as the setter, with the default false when this user and version have
        // never registered.
        return settings.getBoolean(NOTIFICATION_REGISTERED + "Android: 1.4.2" + ThirtyApp.azureMobileClient.getCurrentUser().getUserId(), false);
    }


    /**
     * Returns null when the key is absent or reading fails; callers above treat null as an empty
     * list.
     */
    public static ArrayList<ChallengeUserModel> getChallengeUsers() {

        ArrayList<ChallengeUserModel> savedChallengeUserModels = null;

        try {
            SharedPreferences settings = ThirtyApp.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);


            if (settings.contains(CHALLENGE_USERS)) {
                String jsonFavorites = settings.getString(CHALLENGE_USERS, null);
                Gson gson = new Gson();
                ChallengeUserModel[] favoriteItems = gson.fromJson(jsonFavorites,
                        ChallengeUserModel[].class);

                List<ChallengeUserModel> favorites = Arrays.asList(favoriteItems);
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList so that
                // add and remove work for callers.
                savedChallengeUserModels = new ArrayList<>(favorites);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return savedChallengeUserModels;
    }

    /**
     * Scans the stored list in order and returns the first record with a matching id, or null when
     * there is none or no list.
     */
    public static ChallengeUserModel getChallengeUserById(String id) {

        List<ChallengeUserModel> challengeUserModelList = getChallengeUsers();

        if (challengeUserModelList != null) {
            for (int i = 0; i < challengeUserModelList.size(); i++) {

                if (challengeUserModelList.get(i).getId().equals(id))
                    return challengeUserModelList.get(i);
            }
        }
        return null;

    }

    public static void setFirstTimeUserLogin(Context ctx, boolean isFirst) {

        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_TIME_USER_LOGIN, isFirst);
        editor.apply();
    }

    public static boolean isFirstTimeUserLogin(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Returns false when the flag was never written.
        return settings.getBoolean(FIRST_TIME_USER_LOGIN, false);
    }

    public static boolean hasAlreadySavedUserChallenges(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Returns false until setAlreadySavedUserChallenges stores true.
        return settings.getBoolean(SAVED_CHALLENGE, false);
    }

    public static void setAlreadySavedUserChallenges(Context ctx, boolean hasSaved) {

        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SAVED_CHALLENGE, hasSaved);
        editor.apply();
    }

    public static void setLastTimeNotificationRegistered() {
        SharedPreferences settings = ThirtyApp.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores the current time as milliseconds since the epoch.
        editor.putLong(LAST_TIME_NOTIFICATION_REGISTERED, Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    public static int getDifLastTimeNotificationRegistered(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        Calendar lastUpdate = Calendar.getInstance();
        // With no stored value the default 0 gives the epoch start, so the result is a very large
        // day count rather than zero.
        lastUpdate.setTimeInMillis(settings.getLong(LAST_TIME_NOTIFICATION_REGISTERED, 0));

        // The difference from MyUtils is cast to int, which keeps only the low 32 bits of the long
        // result.
        return (int) MyUtils.getDifferenceDays(lastUpdate.getTime(), Calendar.getInstance().getTime());
    }

    public static void saveAppVersionName(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores a fixed version string, the same text used in the notification key above.
        editor.putString(APP_VERSION, "Android: 1.4.2");
        editor.apply();
    }

    public static String getAppLastVersionName(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Returns an empty string when no version name has been saved.
        return settings.getString(APP_VERSION, "");
    }
}
