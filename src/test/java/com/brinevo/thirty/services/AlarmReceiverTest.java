/*
 * Checks the daily challenge reminder from end to end. Ann creates a challenge with a 7:30 alert,
 * and opening her own profile schedules a repeating daily alarm at that time. Firing the alarm's
 * PendingIntent posts one notification titled with the challenge name. Its content intent opens
 * ChallengeActivity on page 4. Once ann is logged out, firing the same alarm again posts nothing.
 */
package com.brinevo.thirty.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.brinevo.thirty.activities.ChallengeActivityTest.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmReceiverTest extends AppTest {

    @Test
    public void ownProfileSchedulesTheDailyReminderThatOpensTodaysDay() throws PendingIntent.CanceledException {
        Context app = RuntimeEnvironment.getApplication();
        ProfileModel ann = login("ann");
        Calendar alert = Calendar.getInstance();
        // The alert is today at 7:30, local time.
        alert.set(Calendar.HOUR_OF_DAY, 7);
        alert.set(Calendar.MINUTE, 30);
        JsonObject body = new JsonObject();
        body.addProperty("name", "Run every day");
        body.addProperty("categoryId", 1);
        // The start date is three days back (3 × 86,400,000 ms, one day each), formatted as
        // yyyy-MM-dd.
        body.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 3 * 86400000L)));
        // The alert time is serialized with the app's own MyUtils.gson.
        body.add("alertTime", MyUtils.gson.toJsonTree(alert.getTime()));
        api(ann, "POST", "Challenge", null, body);

        // The profile shown is ann's own, so her challenges' reminders get scheduled.
        start(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("PROFILE_ID", ann.getId()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Scheduling happens after the profile loads, so the test waits for the alarm to appear.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The alarm goes off: the receiver registered in the manifest posts the reminder.
        alarm.operation.send();
        settle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.getAllNotifications().size());
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals("Run every day", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_update_challenge), reminder.extras.getString(Notification.EXTRA_TEXT));
        // The notification's saved content intent starts ChallengeActivity, which is read once its
        // pager has an adapter.
        ChallengeActivity challenge = start(ChallengeActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
        waitFor(() -> pager(challenge).getAdapter() != null);
        assertEquals(4, pager(challenge).getCurrentItem());

        // Signed out, the reminder stays silent.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The earlier notification was cancelled, so any notification seen after the logout comes
        // from this second firing.
        ThirtyApp.logoutUser();
        alarm.operation.send();
        settle();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
