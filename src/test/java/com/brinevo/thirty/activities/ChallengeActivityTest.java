/*
 * Covers the challenge screen against a running test backend. Challenges and days are created
 * through the API, the activity is opened with the extras a challenge list passes, and assertions
 * read both the screen and the backend. The static helpers build a challenge, open the screen and
 * wait for its pager adapter, and reach a day's fragment or bottom card by pager position. Child
 * screens launched from it are either started by hand from the captured intent or skipped by
 * feeding a result straight back with receiveResult. Backend effects of clicks are polled with
 * waitFor rather than read once.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.NavigationDaysAdapter;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.outros.Enuns;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChallengeActivityTest extends AppTest {

    /** A challenge made by the user on the backend, started the given number of days ago; its id. */
    public static String challenge(ProfileModel user, String name, int daysAgo) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("description", "Every single day");
        body.addProperty("categoryId", 1);
        // daysAgo times the long literal is computed in long, so large day counts cannot overflow
        // int. With 3, the start date is the calendar day 259,200,000 ms before now.
        body.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        // The challengeId from the POST response is returned as a string, ready for the query
        // strings used later.
        return api(user, "POST", "Challenge", null, body).getAsJsonObject().get("challengeId").getAsString();
    }

    /** The challenge as a profile's challenge list opens it (ChallengeListAdapter): on today's day. */
    public static ChallengeActivity open(String challengeId, ProfileModel owner, String name, int day) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class);
        i.putExtra("challenge", challengeId);
        i.putExtra("userid", owner.getId());
        i.putExtra("username", owner.getUserName());
        i.putExtra("challengeName", name);
        i.putExtra("color", 0xFFE53935);
        // The day extra picks the starting pager page. For a challenge started three days back,
        // day 1 is that date and day 4 is today, as the first test checks.
        i.putExtra("challengeDay", day);
        ChallengeActivity activity = start(ChallengeActivity.class, i);
        // The pager only gets its adapter once the challenge has loaded, so the helper waits for
        // it and then settles. Callers can use page() and find() straight away.
        waitFor(() -> pager(activity).getAdapter() != null);
        settle();
        return activity;
    }

    public static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.create_challenge_view_pager);
    }

    /** The page fragment of the given day (0 creation, 31 done). */
    public static Fragment page(Activity activity, int day) {
        ViewPager pager = pager(activity);
        // instantiateItem returns the fragment the adapter holds for that position, creating it if
        // needed, so the day number serves directly as the position.
        return (Fragment) pager.getAdapter().instantiateItem(pager, day);
    }

    public static View find(Activity activity, int day, int id) {
        // Needs the page's fragment to already have a view, which is the case for pages the pager
        // has laid out.
        return page(activity, day).getView().findViewById(id);
    }

    /** The day or done page's bottom card (likes, comments), scrolled into view. */
    public static View bottomCard(Activity activity, int day) {
        // The page's root is a RecyclerView whose last item is the card. It is scrolled there
        // first because off-screen positions have no view holder, and the lookup would return
        // null.
        RecyclerView list = (RecyclerView) page(activity, day).getView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    @Test
    public void opensOnTheCallersDayAndKeepsStripAndPagerInStep() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);

        // Started 3 days ago, so day 4 is today and day 2 is today minus two days, which is
        // checked after the chip tap.
        ChallengeActivity activity = open(id, ann, "Run every day", 4);
        TextView date = (TextView) activity.findViewById(R.id.resume_top_challenge_date_textview);
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.challenge_top_days_navigation_recycleview);
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM/dd/yy");
        assertEquals(4, pager(activity).getCurrentItem());
        assertEquals(format.format(new Date()), date.getText().toString());
        // The strip's selected chip matches the pager page.
        assertEquals(4, ((NavigationDaysAdapter) strip.getAdapter()).selectedPosition);
        assertTrue(screenText(activity).contains("Run every day\n0\nLikes"));

        // Tap the chip of day 2: the pager follows.
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.navigation_relativelayout).performClick();
        settle();
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals(format.format(new Date(System.currentTimeMillis() - 2 * 86400000L)), date.getText().toString());

        // Swipe to the creation page: the strip follows.
        pager(activity).setCurrentItem(0);
        settle();
        assertEquals(0, ((NavigationDaysAdapter) strip.getAdapter()).selectedPosition);
        assertTrue(screenText(activity).contains("Every single day"));
    }

    @Test
    public void aChallengeThatCannotBeLoadedClosesTheScreen() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        // With the server stopped, the load fails and the activity must finish. A fresh server is
        // then started on the same PORT and put back in the inherited backend field.
        backend.stop();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class).putExtra("challenge", id);
        ChallengeActivity activity = start(ChallengeActivity.class, i);
        waitFor(activity::isFinishing);
        backend = BackendServer.start(PORT);
    }

    @Test
    public void answeringYesSavesTheDayAndUpdatesThePage() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        ChallengeActivity activity = open(id, ann, "Run every day", 4);

        // Tapping yes on day 4 starts UpdateDayActivity for a result instead of saving directly.
        // The captured intent is started by hand to play that screen.
        find(activity, 4, R.id.challenge_challenge_day_yes_framelayout).performClick();
        ShadowActivity.IntentForResult update = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpdateDayActivity.class.getName(), update.intent.getComponent().getClassName());
        assertEquals(4, update.intent.getIntExtra("paramChallengeDay", 0));

        UpdateDayActivity updateDay = start(UpdateDayActivity.class, update.intent);
        // The happy toggle is stored as moodId 2, as asserted below.
        updateDay.findViewById(R.id.update_day_mood_happy_togglebutton).performClick();
        ((TextView) updateDay.findViewById(R.id.update_day_text_edittext)).setText("Five km in the rain");
        // Idles the main looper so work posted by the toggle and the text change runs before OK is
        // pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        updateDay.findViewById(R.id.update_day_ok_imagebutton).performClick();
        waitFor(updateDay::isFinishing);

        // challengeDays is zero-based, so index 3 is day 4. In dayMeta's metadata array, by
        // contrast, the index is the pager day.
        JsonObject day = api(ann, "GET", "Challenge", "challengeId=" + id + "&userId=" + ann.getId(), null).getAsJsonObject()
                .getAsJsonArray("challengeUsers").get(0).getAsJsonObject().getAsJsonArray("challengeDays").get(3).getAsJsonObject();
        assertTrue(day.get("isDone").getAsBoolean());
        assertEquals(2, day.get("moodId").getAsInt());
        assertEquals("Five km in the rain", day.getAsJsonObject("textComment").get("content").getAsString());

        // The update screen's own result code and intent are fed back to the challenge screen. It
        // then shows the comment and '10 xp', and tags strip chip 4 with 1.
        shadowOf(activity).receiveResult(update.intent, shadowOf(updateDay).getResultCode(), shadowOf(updateDay).getResultIntent());
        settle();
        String text = screenText(activity);
        assertTrue(text, text.contains("Five km in the rain"));
        assertTrue(text, text.contains("10 xp"));
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.challenge_top_days_navigation_recycleview);
        assertEquals(Integer.valueOf(1), strip.findViewHolderForAdapterPosition(4).itemView.getTag());
    }
    @Test
    public void anotherUsersDayShowsItsPhotoAndVideoAndTakesLikesAndComments() {
        ProfileModel bob = signUp("bob");
        String id = challenge(bob, "Read a book", 3);
        // bob posts day 2 as done with an 8 by 8 bitmap and a video payload. The response gives
        // the stored imagePath and videoPath that the viewer screens must receive.
        JsonObject day = new JsonObject();
        day.addProperty("challengeId", id);
        day.addProperty("challengeDay", 2);
        day.addProperty("isDone", true);
        day.addProperty("imageBase64", MyUtils.BitMapToString(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        day.addProperty("videoBase64", "AAAAAAAA");
        JsonObject posted = api(bob, "POST", "ChallengeDay", null, day).getAsJsonObject();
        // ann logs in after bob's setup, so the challenge is viewed by someone other than its
        // owner.
        ProfileModel ann = login("ann");

        ChallengeActivity activity = open(id, bob, "Read a book", 4);
        // Quit and alarm menu items are hidden on another user's challenge, and day 2 has no edit
        // control.
        assertFalse(activity.toolbar.getMenu().findItem(R.id.action_quit).isVisible());
        assertFalse(activity.toolbar.getMenu().findItem(R.id.menu_action_challenge_alarm).isVisible());
        pager(activity).setCurrentItem(2);
        settle();
        assertEquals(View.GONE, find(activity, 2, R.id.challenge_challenge_day_edit).getVisibility());

        // The photo tap opens the full-image screen with the stored path in param2. Starting that
        // screen checks that it shows the challenge name and loads the image.
        find(activity, 2, R.id.challenge_challengeday_photo_imageview).performClick();
        Intent photo = nextStarted(activity);
        assertEquals(posted.get("imagePath").getAsString(), photo.getStringExtra("param2"));
        FullImageViewActivity full = start(FullImageViewActivity.class, photo);
        assertTrue(screenText(full).contains("Read a book"));
        ImageView image = (ImageView) full.findViewById(R.id.full_image_view_imageview);
        // Picasso's dispatcher batches on a delay: the clock must move.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return image.getDrawable() != null;
        });

        // The video tap's intent starts the player, which must point its VideoView at the stored
        // videoPath and be in the started state.
        find(activity, 2, R.id.challenge_challengeday_video_framelayout).performClick();
        Intent video = nextStarted(activity);
        VideoPlayerActivity player = start(VideoPlayerActivity.class, video);
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.video_player_videoview));
        assertEquals(posted.get("videoPath").getAsString(), videoView.getVideoURIString());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        assertTrue(screenText(player).contains("Read a book"));

        // A like from day 2's bottom card is confirmed on the backend through day 2's metadata
        // before the '1 like' text is checked.
        bottomCard(activity, 2).findViewById(R.id.feed_card_add_like_togglebutton).performClick();
        waitFor(() -> dayMeta(ann, id, 2).get("likeCount").getAsInt() == 1);
        assertTrue(screenText(activity).contains("1 like"));

        // Item 0 of the options dialog shares. The started intent is a chooser whose EXTRA_INTENT
        // carries a link built from the local PORT, the challenge id and day 2.
        find(activity, 2, R.id.feed_card_challengeday_options_button).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost:" + PORT + "/share/challenge/" + id + "/2", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(Looper.getMainLooper()).idle();
        bottomCard(activity, 2).findViewById(R.id.feed_card_add_comment_button).performClick();
        // Commenting opens CommentActivity for a result, with the day in param4. Instead of
        // running that screen, a result holding one comment is fed back.
        ShadowActivity.IntentForResult comment = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), comment.intent.getComponent().getClassName());
        assertEquals(2, comment.intent.getIntExtra("param4", 0));
        shadowOf(activity).receiveResult(comment.intent, Activity.RESULT_OK, new Intent()
                .putExtra("RESULT_COUNT_COMMENT", 1)
                .putExtra("RESULT_JSON_COMMENT_USER_ARRAYLIST", "[{\"content\":\"Well done @bob!\",\"user\":{\"id\":\"" + ann.getId() + "\",\"name\":\"ann Doe\",\"userName\":\"ann\"}}]"));
        settle();
        assertTrue(screenText(activity).contains("Well done @bob!"));
        // The '@bob' mention is the one URL span in the shown comment text.
        assertEquals(1, ((TextView) bottomCard(activity, 2).findViewById(R.id.comment_comact_list_comment)).getUrls().length);
    }

    @Test
    public void creationPageTakesLikesAndDoubtsAndOpensRethirtyAndItsLists() {
        ProfileModel bob = signUp("bob");
        String id = challenge(bob, "Read a book", 3);
        ProfileModel ann = login("ann");
        // Day 0 is the creation page, which names the owner.
        ChallengeActivity activity = open(id, bob, "Read a book", 0);
        assertTrue(screenText(activity).contains("bob Doe"));

        find(activity, 0, R.id.feed_card_add_like_togglebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(activity, 0, R.id.feed_card_doubt_togglebutton).performClick();
        // Both actions are confirmed on the backend: the like in day 0's metadata, and the doubt
        // as doubtCount on the challenge itself.
        waitFor(() -> dayMeta(ann, id, 0).get("likeCount").getAsInt() == 1
                && api(ann, "GET", "Challenge", "challengeId=" + id + "&userId=" + bob.getId(), null).getAsJsonObject().get("doubtCount").getAsInt() == 1);
        assertTrue(screenText(activity).contains("1 like"));

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the like count opens the list of likers, with the LIKE action in param2 and the
        // challenge id in param3.
        find(activity, 0, R.id.feed_card_like_count_textview).performClick();
        Intent likes = nextStarted(activity);
        assertEquals(UserListCompactActivity.class.getName(), likes.getComponent().getClassName());
        assertEquals(Enuns.PostActionsEnum.LIKE, likes.getSerializableExtra("param2"));
        assertEquals(id, likes.getStringExtra("param3"));

        shadowOf(Looper.getMainLooper()).idle();
        // Rethirty opens the create screen seeded with this challenge's id.
        find(activity, 0, R.id.feed_card_rethirty_button).performClick();
        Intent rethirty = nextStarted(activity);
        assertEquals(CreateChallengeActivity.class.getName(), rethirty.getComponent().getClassName());
        assertEquals(id, rethirty.getStringExtra("challengeId"));

        shadowOf(Looper.getMainLooper()).idle();
        find(activity, 0, R.id.feed_card_add_comment_button).performClick();
        ShadowActivity.IntentForResult comment = shadowOf(activity).getNextStartedActivityForResult();
        // On the creation page, the comment target is the challenge itself, marked
        // CHALLENGE_CREATE in param3.
        assertEquals(Enuns.PostTypesEnum.CHALLENGE_CREATE, comment.intent.getSerializableExtra("param3"));
        shadowOf(activity).receiveResult(comment.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_COUNT_COMMENT", 1)
                .putExtra("RESULT_JSON_COMMENT_USER_ARRAYLIST", "[{\"content\":\"Count me in\",\"user\":{\"name\":\"ann Doe\",\"userName\":\"ann\"}}]"));
        settle();
        assertTrue(screenText(activity).contains("Count me in"));
    }

    @Test
    public void editFromTheMenuReloadsTheChallenge() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        ChallengeActivity activity = open(id, ann, "Run every day", 4);

        // Edit starts the create screen for a result, with the challenge as JSON in
        // challengeModel.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateChallengeActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertTrue(edit.intent.getStringExtra("challengeModel").contains("Run every day"));

        // What the edit screen sends before it returns.
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("name", "Run ten km");
        body.addProperty("description", "Longer now");
        body.addProperty("categoryId", 1);
        api(ann, "PUT", "Challenge", null, body);
        // An OK result with no data is enough for the screen to fetch the challenge again. The
        // wait covers the rebuilt pager and the new name leading the screen text.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> pager(activity).getAdapter() != null && screenText(activity).startsWith("Run ten km"));
        pager(activity).setCurrentItem(0);
        settle();
        assertTrue(screenText(activity).contains("Longer now"));
    }

    @Test
    public void quitFromTheMenuDeletesTheChallengeAndReturnsItsId() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        ChallengeActivity activity = open(id, ann, "Run every day", 4);

        activity.toolbar.getMenu().performIdentifierAction(R.id.action_quit, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming finishes the screen at once, returning the id under challengeToDelete. The
        // backend delete is polled afterwards through the FastAccessChallenge list.
        assertTrue(activity.isFinishing());
        assertEquals(id, shadowOf(activity).getResultIntent().getStringExtra("challengeToDelete"));
        waitFor(() -> api(ann, "GET", "FastAccessChallenge", null, null).getAsJsonArray().size() == 0);
    }

    @Test
    public void alarmFromTheMenuSetsAndRemovesTheDailyReminder() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        ChallengeActivity activity = open(id, ann, "Run every day", 4);
        MenuItem alarm = activity.toolbar.getMenu().findItem(R.id.menu_action_challenge_alarm);
        assertEquals("Add reminder", alarm.getTitle().toString());

        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_action_challenge_alarm, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the picker leaves no reminder, so the title is unchanged.
        settle();
        alarm = activity.toolbar.getMenu().findItem(R.id.menu_action_challenge_alarm);
        assertEquals("Add reminder", alarm.getTitle().toString());

        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_action_challenge_alarm, 0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:30 is stored as minutes since midnight: 7 × 60 + 30 = 450.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !user(ann, id).get("alertTime").isJsonNull());
        assertEquals(450, user(ann, id).get("alertTime").getAsInt());
        // The alarm repeats daily at 7:30 local time, and its first trigger lies in the future, so
        // it falls tomorrow when 7:30 has already passed today.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(scheduled.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals("Remove reminder", alarm.getTitle().toString());

        // A third tap removes the reminder without a picker: alertTime goes back to null and no
        // alarm stays scheduled.
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_action_challenge_alarm, 0);
        waitFor(() -> user(ann, id).get("alertTime").isJsonNull());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("Add reminder", alarm.getTitle().toString());
    }

    /** The user's own participation as the backend holds it. */
    static JsonObject user(ProfileModel user, String challengeId) {
        // Filtering by userId leaves the caller's own entry as element 0 of challengeUsers.
        return api(user, "GET", "Challenge", "challengeId=" + challengeId + "&userId=" + user.getId(), null).getAsJsonObject()
                .getAsJsonArray("challengeUsers").get(0).getAsJsonObject();
    }

    static JsonObject dayMeta(ProfileModel viewer, String challengeId, int day) {
        // Without a userId, the metadata array is indexed by pager day, 0 being the creation page,
        // and carries counts such as likeCount.
        return api(viewer, "GET", "Challenge", "challengeId=" + challengeId, null).getAsJsonObject()
                .getAsJsonArray("challengeDaysMetadata").get(day).getAsJsonObject();
    }
}
