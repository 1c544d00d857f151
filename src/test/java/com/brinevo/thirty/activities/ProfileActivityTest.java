/*
 * Tests the profile screen against the test backend, opened by a PROFILE_ID extra, by a profile
 * deep link, or as the profile tab of the main screen. The tests cover header counts and follow
 * toggling, not-found and retry states, challenge rows with their tap and long-press actions,
 * cached challenges and reminder alarms, and the toolbar menu for push, editing, logout and
 * blocking. Each test builds its data through signUp, challenge and api calls, starts a screen,
 * then uses waitFor on the asynchronous loads before checking views and what the backend now
 * returns.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.brinevo.thirty.outros.Enuns;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends SocialScreenTest {

    /**
     * Used to build explicit intents and to reach the alarm service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns only after the nickname matches, so callers see a loaded header rather than an empty
     * one.
     */
    private ProfileActivity open(ProfileModel user) {
        ProfileActivity screen = start(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("PROFILE_ID", user.getId()));
        waitFor(() -> text(screen, R.id.profile_user_nickname_textview).equals(user.getUserName()));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView challenges(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.profile_challenges_recyclerview);
    }

    @Test
    public void anotherUsersProfileShowsTheirHeaderAndChallengesAndFollowsThem() {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        challenge(bob, "Read every day");
        // cid follows bob, so bob has exactly one follower and follows nobody, which gives the 1
        // and 0 asserted below.
        api(signUp("cid"), "POST", "Follow", null, body("userId", bob.getId()));

        ProfileActivity screen = open(bob);
        waitFor(() -> screenText(screen).contains("Read every day"));
        assertEquals("bob", text(screen, R.id.profile_user_nickname_textview));
        assertEquals("bob Doe", screen.getToolbarText().getText().toString());
        assertEquals("1", text(screen, R.id.profile_number_followers_textview));
        assertEquals("0", text(screen, R.id.profile_number_following_textview));
        // The suggestion tip is hidden on another user's profile; the own-profile test expects it
        // visible.
        assertEquals(View.GONE, screen.findViewById(R.id.profile_suggestion_challenge_profile_container).getVisibility());
        assertEquals("Follow", text(screen, R.id.profile_follow_textview));

        screen.findViewById(R.id.profile_add_friend_container).performClick();
        settle();
        assertEquals("Unfollow", text(screen, R.id.profile_follow_textview));
        // After the follow, bob is the first and only entry in ann's Following list.
        JsonArray following = api(ann, "GET", "Following", "profileId=" + ann.getId(), null).getAsJsonArray();
        assertEquals(bob.getId(), following.get(0).getAsJsonObject().get("id").getAsString());

        // Runs work queued by the first tap before the second tap toggles the follow back.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.profile_add_friend_container).performClick();
        settle();
        assertEquals("Follow", text(screen, R.id.profile_follow_textview));
        // Unfollowing empties ann's Following list again.
        assertEquals(0, api(ann, "GET", "Following", "profileId=" + ann.getId(), null).getAsJsonArray().size());
    }

    @Test
    public void profileLinkOpensTheProfileByUserNameOrTellsItIsNotFound() {
        login("ann");
        challenge(signUp("bob"), "Read every day");

        // The link names the user after the @, so the screen looks the profile up by user name
        // instead of by id.
        ProfileActivity screen = start(ProfileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.brinevo.thirty.profile://@bob")));
        waitFor(() -> screenText(screen).contains("Read every day"));
        assertEquals("bob", text(screen, R.id.profile_user_nickname_textview));

        ProfileActivity nobody = start(ProfileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.brinevo.thirty.profile://@nobody")));
        // An unknown user name shows the not-found layout instead of the profile.
        waitFor(() -> nobody.findViewById(R.id.profile_user_not_found_relativelayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void retryLoadsTheProfileAfterAFailure() {
        login("ann");
        ProfileModel bob = signUp("bob");
        // With the backend stopped, the first load fails and the error layout appears.
        backend.stop();

        ProfileActivity screen = start(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("PROFILE_ID", bob.getId()));
        waitFor(() -> screen.findViewById(R.id.profile_error_relativelayout).getVisibility() == View.VISIBLE);

        // ann and bob are logged in and signed up again on the restarted server before retry is
        // tapped.
        backend = BackendServer.start(PORT);
        login("ann");
        challenge(signUp("bob"), "Read every day");
        screen.findViewById(R.id.profile_retrybutton).performClick();
        // Both the challenge and the nickname must load before the error layout is checked as
        // hidden.
        waitFor(() -> screenText(screen).contains("Read every day") && text(screen, R.id.profile_user_nickname_textview).equals("bob"));
        assertEquals(View.GONE, screen.findViewById(R.id.profile_error_relativelayout).getVisibility());
    }

    @Test
    public void ownProfileTabCachesTheChallengesSchedulesRemindersAndShowsTheSuggestionTip() {
        ProfileModel ann = login("ann");
        challenge(ann, "Run", "alertTime", "2020-01-01T08:30:00.000Z");
        challenge(ann, "Read");

        // Built through a controller so the test can later pause and resume the activity itself.
        ActivityController<MainActivityBottomNavigation> controller = Robolectric.buildActivity(MainActivityBottomNavigation.class).setup();
        MainActivityBottomNavigation main = controller.get();
        main.findViewById(R.id.tab_profile).performClick();
        RecyclerView list = challenges(main);
        // Two created challenges give 4 items because the own list holds two more rows, the
        // sponsored ones that the row test reads at positions 0 and 1.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Advances the main looper by one second so delayed work, such as showing the tip, runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screenText(main).contains(main.getString(R.string.tutorial_challenge_suggestion)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_suggestion_challenge_profile_container).getVisibility());
        // All four rows are cached in shared preferences.
        assertEquals(4, MySharedPreferences.getChallengeUsers().size());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only Run has an alertTime, so exactly one reminder alarm is scheduled.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // A challenge opened and left as it was: a later new challenge still shows.
        row(list, 2).performClick();
        // Pausing, returning RESULT_CANCELED and resuming imitates coming back from a challenge
        // that was opened and left unchanged.
        controller.pause();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        challenge(ann, "Swim");
        // Marks the challenge list for a new sync, so the next resume reloads it from the backend.
        ThirtyApp.setTrueSyncChallengesList();
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Swim, the newest challenge, takes position 2, the first row after the two sponsored
        // rows.
        assertEquals("Swim", ((TextView) row(list, 2).findViewById(R.id.challenge_list_item_challenge_name_textview)).getText());
    }

    @Test
    public void headerButtonsOpenSuggestionFriendsAndAchievements() {
        ProfileModel ann = login("ann");
        ProfileActivity screen = open(ann);

        screen.findViewById(R.id.profile_suggestion_challenge_profile_container).performClick();
        assertEquals(ChallengeSuggestionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // Runs pending work between taps so each tap's started intent is the next one read.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.profile_followers_clickaarea).performClick();
        Intent followers = nextStarted(screen);
        assertEquals(FriendsActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("followers", followers.getStringExtra("call_type"));
        assertEquals(ann.getId(), followers.getStringExtra("profile_id"));
        assertEquals("ann", followers.getStringExtra("user_name"));

        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.profile_following_clickarea).performClick();
        assertEquals("following", nextStarted(screen).getStringExtra("call_type"));

        shadowOf(getMainLooper()).idle();
        // On this screen the achievements button has this id.
        screen.findViewById(R.id.challenge_list_item_category_icon_circlebutton).performClick();
        Intent achievements = nextStarted(screen);
        assertEquals(AchievementListActivity.class.getName(), achievements.getComponent().getClassName());
        assertEquals("ann", achievements.getStringExtra("USERNAME"));
        assertEquals(ann.getId(), achievements.getStringExtra("PROFILE_ID"));
    }

    @Test
    public void challengeRowsOpenTheChallengeARethirtyAndTheSponsoredJoin() {
        ProfileModel ann = login("ann");
        // challengeId reads the id of the challenge nested in the returned ChallengeUserModel
        // JSON.
        String run = challengeId(challenge(ann, "Run"));
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("PROFILE_ID", ann.getId())).setup();
        ProfileActivity screen = controller.get();
        RecyclerView list = challenges(screen);
        // Run plus the two sponsored rows gives 3.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Row 2 is Run, after the two sponsored rows.
        row(list, 2).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChallengeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(run, open.getStringExtra("challenge"));
        assertEquals(ann.getId(), open.getStringExtra("userid"));
        assertEquals("Run", open.getStringExtra("challengeName"));
        // A new challenge opens at day 1.
        assertEquals(1, open.getIntExtra("challengeDay", -1));
        // A RESULT_OK answer carrying challengeToDelete removes that challenge's row, so the count
        // drops from 3 to 2.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("challengeToDelete", run));
        settle();
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.challenge_sponsored_list_item_participants_text).performClick();
        Intent participants = nextStarted(screen);
        assertEquals(UserListCompactActivity.class.getName(), participants.getComponent().getClassName());
        assertEquals(Enuns.PostActionsEnum.PARTICIPANTS, participants.getSerializableExtra("param2"));
        // param3 carries the sponsored challenge's id, s1.
        assertEquals("s1", participants.getStringExtra("param3"));

        shadowOf(getMainLooper()).idle();
        row(list, 0).findViewById(R.id.challenge_sponsored_list_item_join_frame).performClick();
        Intent join = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChallengeJoinSponsoredActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("s1", join.getStringExtra("challengeId"));

        // Joined there: back here, the joined challenge stands in its own row, and no row shows twice.
        api(ann, "POST", "ChallengeSponsored", null, body("id", "s1"));
        ThirtyApp.setTrueSyncChallengesList();
        controller.pause().resume();
        // Waits until row 0 no longer holds the sponsored model s1, which shows that the list was
        // rebuilt after resume.
        waitFor(() -> !"s1".equals(((ChallengeUserModel) row(list, 0).getTag()).getId()));
        // Row 0 now holds ann's own user challenge for s1, and s2 stays sponsored in row 1, so s1
        // is not shown twice.
        assertEquals("s1", ((ChallengeUserModel) row(list, 0).getTag()).getChallenge().getId());
        assertEquals("s2", ((ChallengeUserModel) row(list, 1).getTag()).getChallenge().getId());
    }

    @Test
    public void rethirtyButtonOfAnotherUsersChallengeOpensTheCreateScreen() {
        login("ann");
        ProfileModel bob = signUp("bob");
        String read = challengeId(challenge(bob, "Read"));
        ProfileActivity screen = open(bob);
        RecyclerView list = challenges(screen);
        // Another user's profile lists only that user's challenge, with no sponsored rows, so the
        // count is 1.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).findViewById(R.id.challenge_list_item_rethirty_button).performClick();
        Intent rethirty = nextStarted(screen);
        assertEquals(CreateChallengeActivity.class.getName(), rethirty.getComponent().getClassName());
        assertEquals(read, rethirty.getStringExtra("challengeId"));
    }

    @Test
    public void longPressQuitsOwnChallenge() {
        ProfileModel ann = login("ann");
        challenge(ann, "Run", "alertTime", "2020-01-01T08:30:00.000Z");
        ProfileActivity screen = open(ann);
        RecyclerView list = challenges(screen);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        row(list, 2).performLongClick();
        settle();
        // The long press opens a list dialog: option 0 is chosen and then confirmed with the
        // positive button.
        choose(0);
        positive();

        assertEquals(2, list.getAdapter().getItemCount());
        // Quitting removes the row and cancels its reminder alarm.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(2, api(ann, "GET", "UserChallenge", "ProfileId=" + ann.getId(), null).getAsJsonArray().size());
    }

    @Test
    public void ownMenuTurnsPushOffAndOn() {
        ProfileModel ann = login("ann");
        // Registers a push subscription for ann before the menu toggles push.
        api(ann, "PUT", "PushNotificationSubscription", null, body("platform", "Android", "channelUri", "x"));
        ProfileActivity screen = open(ann);

        // The same menu item toggles the setting, first to false and then back to true.
        menu(screen, R.id.action_profile_allow_push);
        assertFalse(api(ann, "GET", "Me", null, null).getAsJsonObject().get("allowPushNotification").getAsBoolean());

        menu(screen, R.id.action_profile_allow_push);
        assertTrue(api(ann, "GET", "Me", null, null).getAsJsonObject().get("allowPushNotification").getAsBoolean());
    }

    @Test
    public void ownMenuEditsTheProfileAndReloadsIt() {
        ProfileModel ann = login("ann");
        ProfileActivity screen = open(ann);

        menu(screen, R.id.action_edit_profile);
        // The edit screen is started for a result, with the current profile serialized as JSON in
        // PROFILE_MODEL.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CreateAccountActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("PROFILE_MODEL").contains("\"userName\":\"ann\""));

        // The backend is changed first, so the reload that follows the result shows annie.
        api(ann, "PUT", "User", null, body("userName", "annie"));
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("resultUser", "{\"userName\":\"annie\"}"));
        waitFor(() -> text(screen, R.id.profile_user_nickname_textview).equals("annie"));
    }

    @Test
    public void ownMenuLogsOutToTheLoginTour() {
        ProfileModel ann = login("ann");
        ProfileActivity screen = open(ann);

        menu(screen, R.id.action_logout);
        // Confirms the logout dialog.
        positive();

        assertFalse(ThirtyApp.isUserLogged);
        // The next screen is started from the application, not from the profile activity.
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = start(MainActivity.class, launcher);
        // Started while logged out, MainActivity forwards to LoginTour.
        assertEquals(LoginTour.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void otherUsersMenuBlocksAndUnblocksThem() {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        ProfileActivity screen = open(bob);
        String profile = "ProfileId=" + bob.getId();

        menu(screen, R.id.action_block_user);
        positive();
        assertTrue(api(ann, "GET", "Profile", profile, null).getAsJsonObject().get("isBlocked").getAsBoolean());
        // Rebuilds the toolbar menu so the block item reflects the new blocked state and reads
        // Unblock user.
        screen.invalidateOptionsMenu();
        settle();
        assertEquals("Unblock user", ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.mytoolbar))
                .getMenu().findItem(R.id.action_block_user).getTitle().toString());

        // The same item used again unblocks bob, after another confirmation.
        menu(screen, R.id.action_block_user);
        positive();
        assertFalse(api(ann, "GET", "Profile", profile, null).getAsJsonObject().get("isBlocked").getAsBoolean());
    }
}
