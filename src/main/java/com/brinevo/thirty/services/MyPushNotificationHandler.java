/*
 * Handles the notification hub's two callbacks. onRegistered passes a registration id to the
 * backend only when registerOnBackend was raised, and onReceive shows each push message. onReceive
 * and AlarmReceiver both build through getNotificationBuilder and pendingIntentFlags, so they
 * share the channel, icon, auto-cancel and pending-intent flags. Every push uses NOTIFICATION_ID,
 * so a new message replaces the one before.
 */
package com.brinevo.thirty.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.NotificationActivity;
import com.brinevo.thirty.controller.NotificationController;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.crashlytics.android.Crashlytics;
import com.google.common.util.concurrent.FutureCallback;
import com.microsoft.windowsazure.notifications.NotificationsHandler;

/**
 * Receives the pushes of the notification hub and shows them; a tap opens the notification list.
 * Also subscribes the registration id on the backend when MyUtils.registerWithNotificationHubs
 * asked for it.
 */
public class MyPushNotificationHandler extends NotificationsHandler {

    /**
     * One fixed id for all pushes: only the latest message stays in the shade.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * On Android 8+, notifications go to the channel with this id, which getNotificationBuilder
     * creates.
     */
    static final String CHANNEL_ID = "thirty";

    /**
     * Set by MyUtils.registerWithNotificationHubs: the next registration id is subscribed on the
     * backend (the activities' own handleNotifications calls at every start do not).
     */
    public static volatile boolean registerOnBackend = false;

    @Override
    public void onRegistered(Context context, String gcmRegistrationId) {
        // The field is volatile, so this callback sees a value written from another thread.
        if (!registerOnBackend) {
            return;
        }
        // Cleared before the request, so another onRegistered during the call does not subscribe
        // again. A failed request is not retried unless the flag is raised again.
        registerOnBackend = false;
        NotificationController.registerNotification(gcmRegistrationId, new FutureCallback<ResponseMessage<Boolean>>() {
            @Override
            public void onSuccess(ResponseMessage<Boolean> result) {
                // A reply with any other status leaves both stored marks unchanged. Only errors in
                // the call itself reach onFailure, where they are logged.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    MySharedPreferences.setNotificationRegisteredOnCurrentAppVersion();
                    MySharedPreferences.setLastTimeNotificationRegistered();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Crashlytics.logException(t);
            }
        });
    }

    @Override
    public void onReceive(Context context, Bundle bundle) {
        // Null when the payload has no "message" key. BigTextStyle shows the whole text when the
        // notification is expanded.
        String message = bundle.getString("message");

        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same intent each time, so all pushes share one pending intent
        // that update-current refreshes.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlags());

        NotificationCompat.Builder builder = getNotificationBuilder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Builder on the app's notification channel (created on Android 8+ the first time).
     */
    static NotificationCompat.Builder getNotificationBuilder(Context context) {
        // Runs on every build. Creating a channel whose id already exists changes no settings the
        // user chose for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Auto-cancel removes the notification once it is tapped.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_thirty_small_with_padding)
                .setAutoCancel(true);
    }

    /**
     * Update-current, and immutable where the platform has the flag.
     */
    public static int pendingIntentFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23: on API 31 the result is UPDATE_CURRENT |
            // IMMUTABLE, on API 21 UPDATE_CURRENT alone. Update-current puts the new intent's
            // extras into an existing matching pending intent.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
