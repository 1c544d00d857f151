/*
 * Drives NotificationActivity against the backend. A setup creates notifications for ann through
 * other users' follows and likes, or through a challenge started long ago. The tests then open the
 * screen, wait for the list, tap rows and check the intents started and the read state the backend
 * reports. tap finds rows by text and answers the started intent, and notifications() fetches
 * ann's notifications straight from the backend. The ann and run fields are set by each test's
 * setup and read by the helpers and assertions.
 */
package com.brinevo.thirty.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.services.MyPushNotificationHandler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationActivityTest extends SocialScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ProfileModel ann;
    private String run;

    /** Ann started "Run" (and earned "First Challenge"); bob followed her, then liked its start and its day 1. */
    private void bobFollowedAndLikedAnnsChallenge() {
        ann = login("ann");
        run = challengeId(challenge(ann, "Run"));
        ProfileModel bob = signUp("bob");
        api(bob, "POST", "Follow", null, body("userId", ann.getId()));
        api(bob, "POST", "ChallengeCreateLike", null, body("challengeId", run));
        api(bob, "POST", "ChallengeDayLike", null, body("challengeId", run, "day", 1));
    }

    private NotificationActivity open() {
        return start(NotificationActivity.class, new Intent(app, NotificationActivity.class));
    }

    private static RecyclerView list(NotificationActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.notification_recycleview);
    }

    private JsonArray notifications() {
        return api(ann, "GET", "Notification", null, null).getAsJsonArray();
    }

    /** Taps the row that shows the text, and answers the screen it opened. */
    private static Intent tap(NotificationActivity screen, String text) {
        RecyclerView list = list(screen);
        // The loop stops before the last adapter position, so that position is never matched; the
        // first row containing the text wins.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            if (textOf(row(list, i)).contains(text)) {
                row(list, i).performClick();
                // settle lets the click start its activity before nextStarted reads it.
                settle();
                return nextStarted(screen);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void pushNotificationOpensTheNotificationList() {
        bobFollowedAndLikedAnnsChallenge();
        Bundle push = new Bundle();
        push.putString("message", "bob liked your challenge");

        // The handler posts a system notification whose content text is the push message.
        new MyPushNotificationHandler().onReceive(app, push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("bob liked your challenge", shadowOf(shown).getContentText());

        // The notification's content intent, as Robolectric saved it, is what opens the screen.
        NotificationActivity screen = start(NotificationActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        RecyclerView list = list(screen);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Notifications", screen.getToolbarText().getText().toString());
        String text = listText(list);
        // The list is newest first, so bob's day-1 like, his last action, heads it.
        assertTrue(text, text.startsWith("Run\nbob\nliked your day 1\n"));
        assertTrue(text.contains("Run\nbob\nliked your challenge\n"));
        assertTrue(text.contains("New follower\nbob\nstarted following you\n"));
        assertTrue(text.contains("First Challenge\nYou earned a new achievement\n"));
    }

    @Test
    public void tappedNotificationIsReadAndOpensWhereItLeads() {
        bobFollowedAndLikedAnnsChallenge();
        NotificationActivity screen = open();
        waitFor(() -> list(screen).getAdapter().getItemCount() == 5);

        Intent day = tap(screen, "liked your day 1");
        assertEquals(ChallengeActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(run, day.getStringExtra("challenge"));
        assertEquals(ann.getId(), day.getStringExtra("userid"));
        assertEquals(1, day.getIntExtra("challengeDay", -1));
        JsonArray notes = notifications();
        // Only the tapped notification becomes read; the next one stays unread.
        assertTrue(notes.get(0).getAsJsonObject().get("isRead").getAsBoolean());
        assertFalse(notes.get(1).getAsJsonObject().get("isRead").getAsBoolean());

        // The challenge like opens the same screen at day 0.
        assertEquals(0, tap(screen, "liked your challenge").getIntExtra("challengeDay", -1));

        Intent profile = tap(screen, "started following you");
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The follow opens the follower's profile, identified by the id of the notification's
        // user.
        assertEquals(notes.get(2).getAsJsonObject().getAsJsonObject("user").get("id").getAsString(), profile.getStringExtra("PROFILE_ID"));

        Intent achievement = tap(screen, "You earned a new achievement");
        assertEquals(AchievementDetailActivity.class.getName(), achievement.getComponent().getClassName());
        assertEquals(ann.getId(), achievement.getStringExtra("PROFILE_ID"));
        assertEquals(1, achievement.getIntExtra("ACHIEVEMENT_ID", 0));
    }

    @Test
    public void finishedChallengeNotificationOpensItsLessonsLearned() {
        ann = login("ann");
        // With a start date long past, the challenge's 30 days are over by the time the list
        // loads.
        run = challengeId(challenge(ann, "Run", "startDate", "2020-01-01T08:00:00.000Z"));
        NotificationActivity screen = open();
        waitFor(() -> list(screen).getAdapter().getItemCount() > 1);

        Intent done = tap(screen, "Your 30 days are over.");
        assertEquals(run, done.getStringExtra("challenge"));
        // The finished notification opens the challenge at day 31, one past its last day.
        assertEquals(31, done.getIntExtra("challengeDay", -1));
    }

    @Test
    public void readAllMarksEveryNotificationRead() {
        bobFollowedAndLikedAnnsChallenge();
        NotificationActivity screen = open();
        waitFor(() -> list(screen).getAdapter().getItemCount() == 5);

        // The menu's read-all item marks every one of ann's notifications read on the backend.
        menu(screen, R.id.notification_readall);
        settle();
        for (JsonElement note : notifications()) {
            assertTrue(note.getAsJsonObject().get("isRead").getAsBoolean());
        }
    }

    @Test
    public void olderNotificationsLoadOnScrollAndNewOnesOnPullToRefresh() throws Exception {
        ann = login("ann");
        for (int i = 0; i < 21; i++) {
            // Each of the 21 new users follows ann, giving her 21 follower notifications.
            api(signUp("fan" + i), "POST", "Follow", null, body("userId", ann.getId()));
        }
        NotificationActivity screen = open();
        RecyclerView list = list(screen);
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        // Scrolling far past the end loads older notifications, and the extra items bring in the
        // oldest follower, fan0.
        list.scrollBy(0, 20000);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        assertTrue(listText(list).contains("fan0\n"));

        api(signUp("zed"), "POST", "Follow", null, body("userId", ann.getId()));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.findViewById(R.id.notification_swyperefreshlayout);
        pullToRefresh(refresh);
        // Refresh reloads from the top: zed's new follow leads the list and the count is back to
        // 21, so the older items loaded by scrolling are dropped.
        waitFor(() -> listText(list).startsWith("New follower\nzed\n"));
        assertEquals(21, list.getAdapter().getItemCount());

        // With the backend stopped, a refresh must still end its spinner.
        backend.stop();
        pullToRefresh(refresh);
        waitFor(() -> !refresh.isRefreshing());
        // The backend is restarted on the same port and stored back in the backend field.
        backend = BackendServer.start(PORT);
    }
}
