// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm, not served here):
// the app only names the type (an unused field), so the class is empty.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
