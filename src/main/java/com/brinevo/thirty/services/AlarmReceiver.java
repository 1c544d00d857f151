/*
 * Builds the daily reminder for one challenge from the alarm intent's extras. It first takes the
 * name, color and day number from the stored copy of the user's challenge, and that copy can also
 * cancel the reminder. Nothing is shown for a completed challenge, or when today falls outside
 * days 1 to 30. Both the notification and its tap intent are keyed on challengeId.hashCode(), so
 * each challenge keeps one notification, which a later alarm replaces.
 */
package com.brinevo.thirty.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.brinevo.thirty.myUtils.MyUtils;

import java.util.Calendar;

/**
 * Fired every day by the alarm of MyUtils.startAlarm: reminds the user to update the challenge.
 * A tap opens the challenge on today's day.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * challengeId keys the notification and the screen it opens. The name extra is used only when
     * no stored challenge supplies one.
     */
    public static final String EXTRA_CHALLENGE_USER_ID = "challengeUserId";
    public static final String EXTRA_CHALLENGE_ID = "challengeId";
    public static final String EXTRA_CHALLENGE_NAME = "challengeName";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Signed out: no reminders.
        if (ThirtyApp.azureMobileClient.getCurrentUser() == null) {
            return;
        }

        String challengeId = intent.getStringExtra(EXTRA_CHALLENGE_ID);
        String challengeName = intent.getStringExtra(EXTRA_CHALLENGE_NAME);
        // Fallbacks for a missing stored copy, challenge or category. Day 0 is sent on when there
        // is no start date.
        int color = ContextCompat.getColor(context, R.color.style_color_primary);
        int day = 0;

        // The stored copy of the user's challenge (saved when the profile list loads).
        ChallengeUserModel challengeUserModel = MySharedPreferences.getChallengeUserById(intent.getStringExtra(EXTRA_CHALLENGE_USER_ID));
        if (challengeUserModel != null) {
            if (challengeUserModel.isCompleted()) {
                return;
            }
            ChallengeModel challenge = challengeUserModel.getChallenge();
            if (challenge != null) {
                challengeName = challenge.getName();
                if (challenge.getCategory() != null) {
                    color = challenge.getCategory().getColorInt();
                }
                if (challenge.getStartDate() != null) {
                    // Day 1 is the start date itself: a challenge started three days ago gives a
                    // difference of 3 and day 4.
                    day = (int) MyUtils.getDifferenceDays(challenge.getStartDate(), Calendar.getInstance().getTime()) + 1;
                    // Not started yet, or the 30 days are over.
                    if (day < 1 || day > 30) {
                        return;
                    }
                }
            }
        }

        Intent challengeIntent = new Intent(context, ChallengeActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context, which has no task
        // of its own.
        challengeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        challengeIntent.putExtra("challenge", challengeId);
        // Not null here, since onReceive returned at the top when no user was signed in.
        challengeIntent.putExtra("userid", ThirtyApp.azureMobileClient.getCurrentUser().getUserId());
        challengeIntent.putExtra("challengeName", challengeName);
        challengeIntent.putExtra("color", color);
        challengeIntent.putExtra("challengeDay", day);
        // A per-challenge request code keeps the pending intents of different challenges apart.
        // Otherwise update-current would overwrite one shared intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, challengeId.hashCode(), challengeIntent,
                MyPushNotificationHandler.pendingIntentFlags());

        NotificationCompat.Builder builder = MyPushNotificationHandler.getNotificationBuilder(context)
                .setContentTitle(challengeName)
                .setContentText(context.getString(R.string.notification_update_challenge))
                .setColor(color)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id as the request code, so a repeated alarm for this challenge replaces its
        // notification instead of stacking another.
        notificationManager.notify(challengeId.hashCode(), builder.build());
    }
}
