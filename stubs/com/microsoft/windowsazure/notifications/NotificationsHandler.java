// Stand-in for com.microsoft.windowsazure.notifications.NotificationsHandler (Azure notifications-handler,
// not served here).
//
// Contract: a subclass needs a public no-argument constructor; NotificationsManager.handleNotifications
// creates it and calls onRegistered(context, registrationId) with the local registration id (see
// NotificationsManager). Nothing arrives from outside, so onReceive is only called by whoever holds
// a handler and hands it a Bundle. Both methods do nothing here; subclasses override what they need.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onRegistered(Context context, String gcmRegistrationId) {
    }

    public void onReceive(Context context, Bundle bundle) {
    }
}
