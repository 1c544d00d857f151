/*
 * Each run() reads the counters from a private preferences file, adds one to both launch counts
 * and stores the first-launch time once. It then compares counts and elapsed days with the
 * setPromptMinimums values: measured from the first launch until a prompt has been shown, then
 * from the last prompt. When a prompt is due, the prompt time is stored and the since-prompt count
 * reset before the dialog opens. The title and message are read when the dialog is built, so they
 * are set before run().
 */
package com.brinevo.thirty.outros;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.brinevo.thirty.R;

/**
 * Asks the user to rate the app once run() has been called often enough over enough days. The
 * counts are kept in their own preferences file; "rate" opens the store page and, like "never",
 * stops the prompts.
 */
public class RateMeMaybe {

    private static final String PREFS_NAME = "RATE_ME_MAYBE";
    private static final String LAUNCH_COUNT = "LAUNCH_COUNT";
    private static final String FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME";
    private static final String LAUNCHES_SINCE_LAST_PROMPT = "LAUNCHES_SINCE_LAST_PROMPT";
    private static final String LAST_PROMPT_TIME = "LAST_PROMPT_TIME";
    private static final String DONT_SHOW_AGAIN = "DONT_SHOW_AGAIN";

    /**
     * This is a long, so a day count multiplied by it is computed in long and cannot overflow int.
     */
    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    private final Activity activity;

    /**
     * With every minimum at its default of 0, the very first run() prompts.
     */
    private int minLaunchesUntilInitialPrompt = 0;
    private int minDaysUntilInitialPrompt = 0;
    private int minLaunchesUntilNextPrompt = 0;
    private int minDaysUntilNextPrompt = 0;

    private String dialogTitle;
    private String dialogMessage;

    public RateMeMaybe(Activity activity) {
        this.activity = activity;
    }

    /**
     * Forgets the counts and any earlier answer.
     */
    public static void resetData(Activity activity) {
        // Every key is cleared, the never-again flag included, so counting starts over at the next
        // run().
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * First prompt after that many calls of run() and days since the first one; later prompts after
     * that many calls and days since the previous prompt.
     */
    public void setPromptMinimums(int minLaunchesUntilInitialPrompt, int minDaysUntilInitialPrompt,
                                  int minLaunchesUntilNextPrompt, int minDaysUntilNextPrompt) {
        this.minLaunchesUntilInitialPrompt = minLaunchesUntilInitialPrompt;
        this.minDaysUntilInitialPrompt = minDaysUntilInitialPrompt;
        this.minLaunchesUntilNextPrompt = minLaunchesUntilNextPrompt;
        this.minDaysUntilNextPrompt = minDaysUntilNextPrompt;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * Counts this call and shows the prompt if the minimums are met.
     */
    public void run() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // After "rate" or "never", nothing more is counted.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        long now = System.currentTimeMillis();
        int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
        int launchesSinceLastPrompt = prefs.getInt(LAUNCHES_SINCE_LAST_PROMPT, 0) + 1;
        // The first call finds no stored time, uses now and saves it, so the first-launch time
        // stays fixed at the first run().
        long firstLaunchTime = prefs.getLong(FIRST_LAUNCH_TIME, now);
        // 0 means no prompt has been shown yet.
        long lastPromptTime = prefs.getLong(LAST_PROMPT_TIME, 0);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LAUNCH_COUNT, launchCount);
        editor.putInt(LAUNCHES_SINCE_LAST_PROMPT, launchesSinceLastPrompt);
        editor.putLong(FIRST_LAUNCH_TIME, firstLaunchTime);

        boolean show;
        if (lastPromptTime == 0) {
            // With minimums of 5 launches and 3 days, the fifth run() on day one does not prompt.
            // The first run() after three days have passed does.
            show = launchCount >= minLaunchesUntilInitialPrompt
                    && now - firstLaunchTime >= minDaysUntilInitialPrompt * DAY_IN_MILLIS;
        } else {
            // The count includes this call and was reset to 0 at the last prompt. With
            // minLaunchesUntilNextPrompt 3, the third run() after a prompt qualifies, provided
            // enough days have passed.
            show = launchesSinceLastPrompt >= minLaunchesUntilNextPrompt
                    && now - lastPromptTime >= minDaysUntilNextPrompt * DAY_IN_MILLIS;
        }

        // A finishing activity gets no dialog; the counters are still saved and the check repeats
        // on the next call.
        if (show && !activity.isFinishing()) {
            // Stored before the dialog opens, so "not now" or dismissing the dialog still restarts
            // the wait for the next prompt.
            editor.putLong(LAST_PROMPT_TIME, now);
            editor.putInt(LAUNCHES_SINCE_LAST_PROMPT, 0);
            editor.apply();
            showDialog();
        } else {
            editor.apply();
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setPositiveButton(R.string.rate_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the app leaves for the store.
                        setDontShowAgain();
                        openStorePage();
                    }
                })
                .setNeutralButton(R.string.tw__not_now_btn_txt, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDontShowAgain();
                    }
                })
                .show();
    }

    private void setDontShowAgain() {
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
    }

    private void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            // The market: uri targets the Play Store app; if no app handles it, the store's web
            // page opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
