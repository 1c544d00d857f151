// Stand-in for com.microsoft.windowsazure.notifications.NotificationsManager (Azure notifications-handler,
// not served here). No push service is reachable, so nothing is received from outside.
//
// Contract: handleNotifications(context, senderId, handlerClass) creates handlerClass through its public
// no-argument constructor and calls its onRegistered(context, registrationId) at once, on the calling
// thread, on every call. registrationId is a local id for this installation: a random UUID made on the
// first call and kept in the SharedPreferences file "notifications_handler" (key "registrationId"), so
// it stays the same across calls and launches. senderId is not used.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class NotificationsManager {

    public static void handleNotifications(Context context, String senderId, Class<? extends NotificationsHandler> handlerClass) {
        SharedPreferences prefs = context.getSharedPreferences("notifications_handler", Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registrationId", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            prefs.edit().putString("registrationId", registrationId).apply();
        }
        NotificationsHandler handler;
        try {
            handler = handlerClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        handler.onRegistered(context, registrationId);
    }
}
