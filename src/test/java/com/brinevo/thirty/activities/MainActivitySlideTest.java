/*
 * Drives MainActivitySlide under Robolectric on a 2000dp-tall screen, seeding users, follows,
 * challenges and challenge days through api calls before start() launches the activity. Views are
 * found by exact text with viewWithText and pages by fragment name with page(). Tab state is
 * checked by identity against the activity's on and off drawables. The seeding helpers are static
 * and take the acting profile, so one test can act as several users.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the pages lay out all their cards. */
@Config(qualifiers = "h2000dp")
public class MainActivitySlideTest extends AppTest {

    @Test
    public void startsOnTheFeedAndRegistersForPushes() {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        follow(ann, bob);
        challenge(bob, "Read every day", "reading");

        MainActivitySlide slide = start(MainActivitySlide.class, null);
        // Bob's challenge reaches ann's feed because she follows him; the wait ends once its name
        // shows on the feed page.
        waitFor(() -> viewWithText(page(slide, "FeedFragment"), "Read every day") != null);
        assertEquals(0, slide.pager.getCurrentItem());
        // assertSame checks that the tab's background is the very drawable held in tab1_on, not
        // merely an equal one.
        assertSame(slide.tab1_on, slide.tab1.getBackground());
        // The Me endpoint shows pushes allowed for ann after the start.
        assertTrue(api(ann, "GET", "Me", null, null).getAsJsonObject().get("allowPushNotification").getAsBoolean());
    }

    @Test
    public void tabsShowTheirPagesAndBackStepsBackToTheFeedThenLeaves() {
        login("ann");
        MainActivitySlide slide = start(MainActivitySlide.class, null);

        // click idles the looper without advancing time, which is enough for the page switch
        // checked next.
        click(slide, R.id.tab_3);
        assertEquals(2, slide.pager.getCurrentItem());
        assertSame(slide.tab3_on, slide.tab3.getBackground());
        assertSame(slide.tab1_off, slide.tab1.getBackground());
        // tab_3 shows page 2 and turns its own background on while tab 1 turns off.
        assertEquals("Featured", slide.toolbarText.getText().toString());

        click(slide, R.id.tab_4);
        assertEquals(3, slide.pager.getCurrentItem());
        assertEquals("Search", slide.toolbarText.getText().toString());

        click(slide, R.id.tab_2);
        assertEquals(1, slide.pager.getCurrentItem());
        assertSame(slide.tab2_on, slide.tab2.getBackground());

        click(slide, R.id.tab_1);
        assertEquals(0, slide.pager.getCurrentItem());
        assertEquals(View.VISIBLE, slide.topLogotipo.getVisibility());

        click(slide, R.id.tab_3);
        // Back from page 2 goes to page 1, then to page 0, and only on page 0 does it finish the
        // activity.
        slide.onBackPressed();
        assertEquals(1, slide.pager.getCurrentItem());
        slide.onBackPressed();
        assertEquals(0, slide.pager.getCurrentItem());
        assertFalse(slide.isFinishing());
        slide.onBackPressed();
        assertTrue(slide.isFinishing());
    }

    @Test
    public void aHashtagOnAFeedCardIsSearchedOnTheSearchTab() {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        follow(ann, bob);
        String challengeId = challenge(bob, "Read every day", "reading");
        JsonObject day = new JsonObject();
        day.addProperty("challengeId", challengeId);
        day.addProperty("challengeDay", 1);
        day.addProperty("isDone", true);
        day.addProperty("textComment", "Twenty pages of a novel");
        // The day-1 entry with its comment is what the hashtag search is expected to list.
        api(bob, "POST", "ChallengeDay", null, day);

        MainActivitySlide slide = start(MainActivitySlide.class, null);
        // Searches the whole pager, so the hashtag is found on whichever page has it loaded.
        waitFor(() -> viewWithText(slide.pager, "#reading") != null);
        viewWithText(slide.pager, "#reading").performClick();

        waitFor(() -> viewWithText(page(slide, "SearchTabFragment"), "Twenty pages of a novel") != null);
        // Tapping a hashtag switches to the search page and marks tab 4 on.
        assertEquals(3, slide.pager.getCurrentItem());
        assertSame(slide.tab4_on, slide.tab4.getBackground());
    }

    @Test
    public void theFabSheetListsOwnChallengesAndOpensOne() {
        ProfileModel ann = login("ann");
        String challengeId = challenge(ann, "Read every day", "reading");

        MainActivitySlide slide = start(MainActivitySlide.class, null);
        View sheet = slide.findViewById(R.id.fab_sheet);
        // assertNotEquals accepts both INVISIBLE and GONE as the hidden state.
        assertNotEquals(View.VISIBLE, sheet.getVisibility());
        slide.fabButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // Back first closes an open sheet and keeps the activity.
        slide.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(View.VISIBLE, sheet.getVisibility());
        assertFalse(slide.isFinishing());

        slide.fabButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row is found by the challenge name and clicked through itself or its parent,
        // whichever is clickable.
        viewWithText(slide.findViewById(R.id.fab_items_linear_layout), "Read every day").performClick();
        Intent open = nextStarted(slide);
        assertEquals(ChallengeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(challengeId, open.getStringExtra("challenge"));
        assertEquals(ann.getId(), open.getStringExtra("userid"));
        // Created without a start date, the challenge opens at day 1.
        assertEquals(1, open.getIntExtra("challengeDay", -1));
    }

    @Test
    public void aChallengeCreatedFromTheSheetShowsOnTheFeedAndProfile() {
        ProfileModel ann = login("ann");
        MainActivitySlide slide = start(MainActivitySlide.class, null);
        // Starting from the profile page shows that a created challenge sends the pager back to
        // the feed.
        click(slide, R.id.tab_2);
        slide.fabButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(slide, R.id.challenge_list_item_floating_menu_create_challenge_container);

        ShadowActivity.IntentForResult create = shadowOf(slide).getNextStartedActivityForResult();
        assertEquals(CreateChallengeActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(MainActivitySlide.REQUEST_CODE_CHALLENGE_CREATED, create.requestCode);

        // What CreateChallengeActivity hands back once the backend created the challenge.
        JsonObject body = new JsonObject();
        body.addProperty("name", "Read every day");
        body.addProperty("categoryId", 1);
        // The challenge is created on the backend directly. The response, read as a
        // ChallengeUserModel, goes back as JSON under the callengeUserModel extra of the result
        // data.
        ChallengeUserModel created = MyUtils.gson.fromJson(api(ann, "POST", "Challenge", null, body), ChallengeUserModel.class);
        Intent data = new Intent().putExtra("callengeUserModel", MyUtils.gson.toJson(created));
        shadowOf(slide).receiveResult(create.intent, Activity.RESULT_OK, data);

        // An OK result switches the pager to page 0 before the lists are checked.
        assertEquals(0, slide.pager.getCurrentItem());
        waitFor(() -> viewWithText(page(slide, "FeedFragment"), "Read every day") != null);
        // By the time the feed shows the new challenge, the profile page lists it too.
        assertNotNull(viewWithText(page(slide, "ProfileFragment"), "Read every day"));
    }

    /**
     * The method-level config replaces the class's tall screen with 470dp, so the four challenges
     * overflow the feed and it can scroll.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void theLogoAndTheFeedTabScrollTheFeedBackToTheTop() {
        ProfileModel ann = login("ann");
        for (int i = 0; i < 4; i++) {
            challenge(ann, "Challenge " + i, "reading");
        }
        MainActivitySlide slide = start(MainActivitySlide.class, null);
        RecyclerView feed = (RecyclerView) page(slide, "FeedFragment").findViewById(R.id.feed_recycleview);
        LinearLayoutManager layout = (LinearLayoutManager) feed.getLayoutManager();
        // Waits for more than four adapter items before scrolling to the last one.
        waitFor(() -> feed.getAdapter().getItemCount() > 4);

        // Runs the same scroll-down-then-tap check once for the logo and once for the feed tab.
        for (int id : new int[]{R.id.top_logotipo, R.id.tab_1}) {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            settle();
            assertTrue(layout.findFirstVisibleItemPosition() > 0);
            slide.findViewById(id).performClick();
            // Two seconds of looper time let the scroll back to the top complete before the
            // position is read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(0, layout.findFirstVisibleItemPosition());
        }
    }

    @Test
    public void theSixthStartAfterADayAsksForARating() {
        login("ann");
        // One full launch and teardown records the first start in the rating counts.
        Robolectric.buildActivity(MainActivitySlide.class).setup().pause().stop().destroy();
        settle();
        assertNull(ShadowDialog.getLatestDialog());

        // Four more starts over the next two days (the rating counts live in RateMeMaybe's file).
        SharedPreferences counts = RuntimeEnvironment.getApplication().getSharedPreferences("RATE_ME_MAYBE", 0);
        // After that single start the stored launch count is 1.
        assertEquals(1, counts.getInt("LAUNCH_COUNT", 0));
        counts.edit().putInt("LAUNCH_COUNT", 5).putInt("LAUNCHES_SINCE_LAST_PROMPT", 5)
                .putLong("FIRST_LAUNCH_TIME", counts.getLong("FIRST_LAUNCH_TIME", 0) - 2 * 24 * 3600 * 1000L).apply();

        MainActivitySlide slide = start(MainActivitySlide.class, null);
        // That sixth start shows the rating dialog at once, with the rating title somewhere in its
        // window.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(viewWithText(rate.getWindow().getDecorView(), slide.getString(R.string.rate_title)));
    }

    /**
     * Clicks, then runs only what is already due on the main looper, without moving the clock the
     * way idleFor does.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Looks the fragment up by name through MyUtils and returns its root view.
     */
    private static View page(MainActivitySlide slide, String fragment) {
        return MyUtils.getFragmentByName(slide.getSupportFragmentManager(), fragment).getView();
    }

    private static void follow(ProfileModel who, ProfileModel whom) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", whom.getId());
        api(who, "POST", "Follow", null, body);
    }

    /**
     * Returns the id nested in the response's challenge object.
     */
    private static String challenge(ProfileModel creator, String name, String hashtag) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("categoryId", 1);
        body.addProperty("hashTags", hashtag);
        return api(creator, "POST", "Challenge", null, body).getAsJsonObject()
                .getAsJsonObject("challenge").get("id").getAsString();
    }

    /**
     * Depth-first search for a visible view whose text equals the given text exactly; a subtree
     * whose root is not VISIBLE is skipped whole. A matching TextView is returned if it is
     * clickable, and its parent otherwise, so performClick reaches the row that handles the tap.
     * Returns null when nothing matches.
     */
    private static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isClickable() ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
