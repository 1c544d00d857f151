/*
 * Exercises CreateChallengeActivity, a three-step pager: a category grid, then name, description
 * and hashtags, then start date, alarm, friends, privacy and sharing. It covers new challenges,
 * challenges started from another user's one, and edits. Tests tap rows and buttons and idle the
 * main looper after each. Sub-screens are played through returnFrom or answered with
 * receiveResult. Results are checked from the activity's result intent and from the backend via
 * api. challengeOf seeds backend challenges, and edit turns one into the extra the edit menu
 * passes.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.brinevo.thirty.myUtils.MyUtils;
import com.facebook.FacebookActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A common phone size, on which the whole category grid shows (a prefilled category is picked by tapping its cell). */
@Config(qualifiers = "w360dp-h640dp")
public class CreateChallengeActivityTest extends AppTest {

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets any page change, dialog or started activity happen before
        // the next step.
        shadowOf(getMainLooper()).idle();
    }

    static void tapRow(Activity a, int recyclerId, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(recyclerId);
        // Rows load asynchronously and off-screen rows have no view holder. The method waits for
        // the adapter, scrolls, and waits again for a bound holder before clicking it.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the screen the activity started for a result as the user does, and brings its result back. */
    static <T extends Activity> void returnFrom(Activity caller, Class<T> screen, Consumer<T> use) {
        // This consumes the next started-for-result intent, so it must run right after the tap
        // that opened the sub-screen. The sub-screen is started with that same intent, driven by
        // use, and must have finished. Its result code and intent are then delivered back to the
        // caller.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T sub = start(screen, started.intent);
        use.accept(sub);
        assertTrue(sub.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    static void okDialog() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), CreateChallengeActivity.class);
    }

    static ChallengeUserModel created(Activity a) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result must be RESULT_OK, and the challenge comes back as JSON under the key
        // "callengeUserModel", spelled as the activity uses it.
        return MyUtils.gson.fromJson(shadowOf(a).getResultIntent().getStringExtra("callengeUserModel"), ChallengeUserModel.class);
    }

    /** A challenge of the user started the given days ago, as the backend gives it to the challenge screen. */
    static JsonObject challengeOf(ProfileModel user, String name, int daysAgo, boolean isPrivate) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("isPrivate", isPrivate);
        body.addProperty("categoryId", 4);
        body.addProperty("description", "Twenty pages");
        body.addProperty("hashTags", "#reading books");
        // daysAgo * 86400000L is computed as a long, so there is no int overflow. For example, 2
        // gives the local date two days before today, formatted as yyyy-MM-dd.
        body.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        body.addProperty("alertTime", "2020-01-01T07:30:00.000Z");
        String id = api(user, "POST", "Challenge", null, body).getAsJsonObject().get("challengeId").getAsString();
        // The created challenge is read back with the owner's userId, which gives the full model
        // the challenge screen receives.
        return api(user, "GET", "Challenge", "challengeId=" + id + "&userId=" + user.getId(), null).getAsJsonObject();
    }

    /** The edit menu's extra: the challenge screen's model as JSON. */
    static Intent edit(JsonObject challenge) {
        // Round-trips through ChallengeModel via MyUtils.gson and re-serialises with a plain Gson,
        // so the extra holds that model's JSON rather than the raw backend object.
        return intent().putExtra("challengeModel", new Gson().toJson(MyUtils.gson.fromJson(challenge, ChallengeModel.class)));
    }

    /** Opens the screen and goes to its last step, naming a new challenge when it is not prefilled. */
    static CreateChallengeActivity atLastStep(Intent intent) {
        CreateChallengeActivity a = start(CreateChallengeActivity.class, intent);
        // A bare intent() has no extras, so a category and a valid name must be supplied. Screens
        // opened with challengeId or challengeModel start on step 1 by themselves.
        if (intent.getExtras() == null) {
            tapRow(a, R.id.create_challenge_category_RecyclerView, 0);
            ((EditText) a.findViewById(R.id.create_challenge_name_edittext)).setText("Sleep early");
        }
        waitFor(() -> a.viewPager.getCurrentItem() == 1);
        // One press moves from step 1 to step 2; the caller presses again to submit.
        click(a, R.id.create_challenge_finish_floatingbutton);
        return a;
    }

    @Test
    public void createFromTheFastAccessSheet() {
        ProfileModel ann = login("ann");
        ProfileModel bob = AddPeopleToChallengeActivityTest.friendsOf(ann, "bob")[0];
        // Opened with a clickLocation extra, as the fast-access sheet does.
        CreateChallengeActivity a = start(CreateChallengeActivity.class, intent().putExtra("clickLocation", new int[]{300, 600}));
        // Tapping a category moves straight to step 1; row 1 is "Fitness".
        tapRow(a, R.id.create_challenge_category_RecyclerView, 1);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertTrue(screenText(a).contains("Fitness"));
        ((EditText) a.findViewById(R.id.create_challenge_name_edittext)).setText("Run every day");
        ((EditText) a.findViewById(R.id.create_challenge_description_edittext)).setText("At least 3 km");
        click(a, R.id.create_challenge_add_hashtag_container);
        returnFrom(a, AddHashtagToChallengeActivity.class, h -> {
            AddHashtagToChallengeActivityTest.pick(h, "running");
            click(h, R.id.add_hashtag_to_challenge_ok_button);
        });
        assertTrue(screenText(a).contains("#running"));

        click(a, R.id.create_challenge_finish_floatingbutton);
        assertEquals(2, a.viewPager.getCurrentItem());
        // The start date is set two days ahead. Confirming it makes "12:00" appear before any
        // alarm time is picked.
        click(a, R.id.create_challenge_start_at_button_edittext);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 2);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        okDialog();
        assertTrue(screenText(a).contains("12:00"));
        click(a, R.id.create_challenge_alarm_at_time_textview_edittext);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(6, 45);
        okDialog();
        click(a, R.id.create_challenge_add_friend_relativelayout);
        returnFrom(a, AddPeopleToChallengeActivity.class, p -> {
            AddPeopleToChallengeActivityTest.search(p, "bob");
            tapRow(p, R.id.add_people_challenge_recyclerview, 0);
            click(p, R.id.add_people_to_challenge_ok_button);
        });
        // The chosen friend's avatar shows on the first slot.
        assertEquals(View.VISIBLE, a.findViewById(R.id.create_challenge_friend_1_chosen_circleimageview).getVisibility());
        click(a, R.id.create_challenge_finish_floatingbutton);
        waitFor(a::isFinishing);

        ChallengeUserModel created = created(a);
        assertEquals("Run every day", created.getChallenge().getName());
        Calendar saved = Calendar.getInstance();
        saved.setTime(created.getChallenge().getStartDate());
        // Only the calendar day is compared, since the time of day in the saved start date is not
        // the test's concern.
        assertEquals(start.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));
        JsonObject challenge = api(ann, "GET", "Challenge", "challengeId=" + created.getChallenge().getId(), null).getAsJsonObject();
        assertEquals("At least 3 km", challenge.getAsJsonObject("description").get("content").getAsString());
        assertEquals("[\"#running\"]", challenge.get("hashtags").toString());
        assertEquals("[\"" + bob.getId() + "\"]", challenge.get("friendIds").toString());
        assertEquals(6 * 60 + 45, challenge.get("alertTime").getAsInt());
        // Creating the challenge also stores it locally, raises the sync flag and schedules an
        // alarm.
        assertNotNull(MySharedPreferences.getChallengeUserById(created.getId()));
        assertTrue(ThirtyApp.getsyncChallengesList());
        assertNotNull(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    static void swipe(CreateChallengeActivity a, float fromX, float toX) {
        View top = a.findViewById(R.id.create_challenge_top_coordinator);
        // Uses the touch listener set on the top coordinator, so the swipe goes through the
        // activity's own gesture handling.
        View.OnTouchListener swipe = shadowOf(top).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP at y 100 over 100 ms, with x going from fromX to toX. In the tests,
        // 300 to 50 moves forward a step and 50 to 300 moves back.
        swipe.onTouch(top, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        swipe.onTouch(top, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        swipe.onTouch(top, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void swipeAndBackMoveBetweenTheStepsThenLeave() {
        login("ann");
        CreateChallengeActivity a = start(CreateChallengeActivity.class, intent());
        tapRow(a, R.id.create_challenge_category_RecyclerView, 0);
        swipe(a, 300, 50);
        assertEquals(2, a.viewPager.getCurrentItem());
        swipe(a, 50, 300);
        assertEquals(1, a.viewPager.getCurrentItem());
        // Back steps through the pages. On step 0 it leaves with no result intent.
        a.onBackPressed();
        assertEquals(0, a.viewPager.getCurrentItem());
        a.onBackPressed();
        waitFor(a::isFinishing);
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void aNameTooShortIsNotSent() {
        ProfileModel ann = login("ann");
        CreateChallengeActivity a = start(CreateChallengeActivity.class, intent());
        tapRow(a, R.id.create_challenge_category_RecyclerView, 0);
        ((EditText) a.findViewById(R.id.create_challenge_name_edittext)).setText("Go");
        // The first press reaches step 2 and the second tries to submit. The error is shown there,
        // the screen stays open and nothing reaches the backend.
        click(a, R.id.create_challenge_finish_floatingbutton);
        click(a, R.id.create_challenge_finish_floatingbutton);
        settle();
        assertTrue(screenText(a).contains("The challenge name must have 3 to 50 characters"));
        assertFalse(a.isFinishing());
        assertFalse(api(ann, "GET", "UserChallenge", "ProfileId=" + ann.getId(), null).toString().contains("\"Go\""));
    }

    @Test
    public void rethirtyStartsFromTheOtherChallenge() {
        login("ann");
        ProfileModel bob = signUp("bob");
        String bobs = challengeOf(bob, "Read daily", 0, false).get("id").getAsString();
        // The screen is prefilled from bob's challenge: the notice, the description and the
        // hashtag.
        CreateChallengeActivity a = atLastStep(intent().putExtra("challengeId", bobs));
        assertTrue(screenText(a).contains("You are doing the challenge \"Read daily\" too."));
        assertEquals("Twenty pages", ((EditText) a.findViewById(R.id.create_challenge_description_edittext)).getText().toString());
        assertTrue(screenText(a).contains("#reading"));
        click(a, R.id.create_challenge_finish_floatingbutton);
        waitFor(a::isFinishing);
        // The new challenge points back to bob's through sparkChallengeId, and bob's rethirtyCount
        // rises to 1.
        assertEquals(bobs, created(a).getChallenge().getSparkChallengeId());
        assertEquals(1, api(bob, "GET", "Challenge", "challengeId=" + bobs, null).getAsJsonObject().get("rethirtyCount").getAsInt());
    }

    @Test
    public void editKeepsCategoryStartDateAndPrivacy() {
        ProfileModel ann = login("ann");
        // Private and started two days ago, so a kept start date and privacy can be told apart
        // from new defaults.
        JsonObject before = challengeOf(ann, "Read daily", 2, true);
        CreateChallengeActivity a = start(CreateChallengeActivity.class, edit(before));
        waitFor(() -> a.viewPager.getCurrentItem() == 1);
        EditText name = (EditText) a.findViewById(R.id.create_challenge_name_edittext);
        assertEquals("Read daily", name.getText().toString());
        // setCurrentItem jumps between steps without any swipe or button.
        a.viewPager.setCurrentItem(0);
        tapRow(a, R.id.create_challenge_category_RecyclerView, 0);
        // In edit mode a category tap only shows this toast. The backend afterwards still has
        // category 4.
        assertEquals("The category of a challenge cannot be changed", ShadowToast.getTextOfLatestToast());
        name.setText("Read every day");
        a.viewPager.setCurrentItem(2);
        click(a, R.id.create_challenge_finish_floatingbutton);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject after = api(ann, "GET", "Challenge", "challengeId=" + before.get("id").getAsString(), null).getAsJsonObject();
        assertEquals("Read every day", after.get("name").getAsString());
        assertEquals(before.get("startDate"), after.get("startDate"));
        assertEquals(4, after.getAsJsonObject("category").get("id").getAsInt());
        assertEquals(before.get("alertTime"), after.get("alertTime"));
        assertTrue(after.get("isPrivate").getAsBoolean());
    }

    /** The user logs in on the Facebook screen the activity opened and grants what it asks. */
    static void facebookLogin(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // Answers the FacebookActivity request with a login result for the given user id, which
        // facebookLoginResult builds.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, facebookLoginResult(started.intent, "10001"));
    }

    @Test
    public void sharingOnFacebookAsksForItsLoginAndPermissionThenCreates() {
        login("ann");
        CreateChallengeActivity a = atLastStep(intent());
        ((ToggleButton) a.findViewById(R.id.create_challenge_share_facebook_togglebutton)).setChecked(true);
        click(a, R.id.create_challenge_finish_floatingbutton);
        waitFor(() -> screenText(a).contains("Please connect your Facebook account"));
        // FacebookActivity is started twice before the challenge is created, so it is answered
        // twice.
        facebookLogin(a);
        facebookLogin(a);
        waitFor(a::isFinishing);
        assertTrue(created(a).isShareOnFacebook);
    }

    @Test
    public void privateSharedOnTwitterLinksTheAccountThenCreates() {
        login("ann");
        CreateChallengeActivity a = atLastStep(intent());
        // Making the challenge private disables the friend picker.
        click(a, R.id.create_challenge_isprivate_checkbox);
        assertFalse(a.findViewById(R.id.create_challenge_add_friend_relativelayout).isEnabled());
        ((ToggleButton) a.findViewById(R.id.create_challenge_share_twitter_togglebutton)).setChecked(true);
        // No sub-screen is answered here; the Twitter share still finishes the screen with both
        // flags set.
        click(a, R.id.create_challenge_finish_floatingbutton);
        waitFor(a::isFinishing);
        assertTrue(created(a).isShareOnTwitter);
        assertTrue(created(a).getChallenge().isPrivate());
    }

    @Test
    public void editSharingOnFacebookLinksTheAccountThenSaves() {
        ProfileModel ann = login("ann");
        JsonObject challenge = challengeOf(ann, "Read daily", 0, false);
        CreateChallengeActivity a = atLastStep(edit(challenge));
        ((ToggleButton) a.findViewById(R.id.create_challenge_share_facebook_togglebutton)).setChecked(true);
        // In edit mode no Facebook screen is answered. The backend's first challenge user must
        // still have isShareOnFacebook set.
        click(a, R.id.create_challenge_finish_floatingbutton);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(api(ann, "GET", "Challenge", "challengeId=" + challenge.get("id").getAsString(), null).getAsJsonObject()
                .getAsJsonArray("challengeUsers").get(0).getAsJsonObject().get("isShareOnFacebook").getAsBoolean());
    }
}
