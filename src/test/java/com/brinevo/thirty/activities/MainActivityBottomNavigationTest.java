/*
 * Drives MainActivityBottomNavigation under Robolectric against the test backend. Each test logs a
 * user in, seeds challenges through api calls, opens the screen, then taps views and checks the
 * pager page, toolbar title, fast-access sheet, started intents and dialogs. open() stores the
 * controller and the activity in the two fields, and tap, title, feed and sheetShown all read that
 * activity, so open() must run before any of them. Clicks are followed by a second of main-looper
 * time, so posted work and animations finish before the assertions.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen (MainActivityBottomNavigation) entered as the login leaves it, with a cached login.
 */
public class MainActivityBottomNavigationTest extends AppTest {

    /**
     * Kept so a test can pause and stop the activity while another screen is in front, then start
     * and resume it again.
     */
    ActivityController<MainActivityBottomNavigation> controller;
    MainActivityBottomNavigation main;

    /** The main screen as LoginTour starts it. */
    MainActivityBottomNavigation open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityBottomNavigation.class);
        intent.putExtra("showSplash", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setup() takes the activity through create, start, resume and becoming visible before
        // anything is checked.
        controller = Robolectric.buildActivity(MainActivityBottomNavigation.class, intent).setup();
        main = controller.get();
        settle();
        // The extra second of looper time lets work posted with a delay after the first settle run
        // as well.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** A challenge of the user, started that many days ago. */
    static String challenge(ProfileModel as, String name, int daysAgo) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("categoryId", 1);
        c.addProperty("hashTags", "#books");
        // The start date is today minus daysAgo whole days, formatted as a local calendar date.
        // The long literal keeps the product from overflowing int, which a plain int product would
        // do past about 24 days; for daysAgo 4 the shift is 345600000 ms.
        c.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        // Answers the new challenge's id, which the backend returns under challengeId.
        return api(as, "POST", "Challenge", null, c).getAsJsonObject().get("challengeId").getAsString();
    }

    /**
     * Clicks the view of the open screen, then runs a second of main-looper time, so click
     * handlers that post or animate have finished when the caller asserts.
     */
    void tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    String title() {
        // Whenever the toolbar text is hidden, the title reads as "logo", whatever text the view
        // holds; the feed page is expected to be in that state.
        return main.toolbarText.getVisibility() == View.VISIBLE ? main.toolbarText.getText().toString() : "logo";
    }

    RecyclerView feed() {
        return (RecyclerView) main.findViewById(R.id.feed_recycleview);
    }

    boolean sheetShown() {
        // The sheet counts as shown only when VISIBLE, so INVISIBLE and GONE both read as hidden.
        return main.findViewById(R.id.fab_sheet).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theBottomBarSwitchesTheTabsAndTheLogoScrollsTheFeedUp() {
        ProfileModel ann = login("ann");
        // Three challenges give the feed enough rows for the 2000-pixel scroll below to move it
        // off the top.
        for (int i = 0; i < 3; i++) {
            challenge(ann, "Challenge " + i, 0);
        }
        open();
        assertEquals(0, main.pager.getCurrentItem());
        assertEquals("logo", title());

        // The tab ids map to pages as follows: feature is page 2, search is 3, profile is 1 and
        // feed is 0.
        tap(R.id.tab_feature);
        assertEquals(2, main.pager.getCurrentItem());
        assertEquals("Featured", title());
        tap(R.id.tab_search);
        assertEquals(3, main.pager.getCurrentItem());
        assertEquals("Search", title());
        tap(R.id.tab_profile);
        assertEquals(1, main.pager.getCurrentItem());
        // On the profile page the title is the logged-in user's full name.
        assertEquals("ann Doe", title());
        tap(R.id.tab_feed);
        assertEquals(0, main.pager.getCurrentItem());
        assertEquals("logo", title());

        LinearLayoutManager layout = (LinearLayoutManager) feed().getLayoutManager();
        feed().scrollBy(0, 2000);
        shadowOf(getMainLooper()).idle();
        // Proves the feed really left the top, so the later check that the logo brings it back to
        // position 0 means something.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        tap(R.id.top_logotipo);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void theFastAccessSheetListsTheRunningChallengesAndOpensOne() {
        ProfileModel ann = login("ann");
        // Started four days ago, so the screen is expected to count it as day 5.
        String running = challenge(ann, "Read daily", 4);
        open();
        assertFalse(sheetShown());

        tap(R.id.btnCreate);
        assertTrue(sheetShown());
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.fab_items_linear_layout);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Read daily", ((TextView) row.findViewById(R.id.challenge_list_item_floating_menu_challenge_name_textview)).getText().toString());

        row.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = nextStarted(main);
        assertEquals(ChallengeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(running, intent.getStringExtra("challenge"));
        assertEquals(ann.getId(), intent.getStringExtra("userid"));
        assertEquals("ann Doe", intent.getStringExtra("username"));
        assertEquals("Read daily", intent.getStringExtra("challengeName"));
        // Day 5 for a start four days back: the start date itself counts as day 1.
        assertEquals(5, intent.getIntExtra("challengeDay", -1));
        // Opening a challenge from the sheet also closes the sheet.
        assertFalse(sheetShown());
    }

    @Test
    public void aChallengeCreatedFromTheSheetReachesTheFeedTheProfileAndTheSheet() {
        login("ann");
        open();
        tap(R.id.btnCreate);
        // The create entry of the sheet, not a challenge row, launches CreateChallengeActivity for
        // a result.
        tap(R.id.challenge_list_item_floating_menu_create_challenge_container);
        ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CreateChallengeActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(MainActivityBottomNavigation.REQUEST_CODE_CHALLENGE_CREATED, create.requestCode);

        // Pausing and stopping main mirrors it sitting behind the create screen while that screen
        // runs.
        controller.pause().stop();

        // The create screen, as its user fills it: a category, a name, then finish.
        CreateChallengeActivity creating = start(CreateChallengeActivity.class, create.intent);
        RecyclerView categories = (RecyclerView) creating.findViewById(R.id.create_challenge_category_RecyclerView);
        // The categories arrive later, so the first one can be tapped only once the list has
        // children.
        waitFor(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        settle();
        ((EditText) creating.findViewById(R.id.create_challenge_name_edittext)).setText("Swim weekly");
        for (int i = 0; i < 2; i++) {
            creating.findViewById(R.id.create_challenge_finish_floatingbutton).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> shadowOf(creating).getResultCode() == Activity.RESULT_OK);

        // The result is delivered before start and resume, the order in which Android calls
        // onActivityResult ahead of onResume on return.
        shadowOf(main).receiveResult(create.intent, Activity.RESULT_OK, shadowOf(creating).getResultIntent());
        controller.start().resume();
        // After a challenge is created, main is back on the feed page.
        assertEquals(0, main.pager.getCurrentItem());
        waitFor(() -> listed(feed(), "Swim weekly"));
        assertTrue(listed((RecyclerView) main.findViewById(R.id.profile_challenges_recyclerview), "Swim weekly"));
        tap(R.id.btnCreate);
        // The sheet now lists the new challenge as its one row.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fab_items_linear_layout)).getChildCount());
    }

    /** Whether a row of the list, scrolled into view, holds this text. */
    static boolean listed(RecyclerView list, String text) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                shown.append(textOf(row.itemView));
            }
        }
        return shown.toString().contains(text);
    }

    @Test
    public void backHidesTheSheetThenLeavesFromTheFeed() {
        login("ann");
        open();
        tap(R.id.btnCreate);
        assertTrue(sheetShown());
        // The first back only hides the open sheet and keeps the activity running.
        main.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sheetShown());
        assertFalse(main.isFinishing());

        // With no sheet open and the feed page showing, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theCreateTutorialShowsOncePerUser() {
        String tutorial = RuntimeEnvironment.getApplication().getString(R.string.tutorial_challenge_create);
        login("ann");
        // The create tutorial appears on ann's first open but not her second, and again for bob,
        // so the shown-once mark is kept per user.
        assertTrue(screenText(open()).contains(tutorial));
        assertFalse(screenText(open()).contains(tutorial));
        login("bob");
        assertTrue(screenText(open()).contains(tutorial));
    }

    @Test
    public void aHashtagTappedInTheFeedIsSearchedOnTheSearchTab() {
        ProfileModel ann = login("ann");
        challenge(ann, "Read daily", 0);
        open();
        // Confirms the hashtag is rendered somewhere in the feed before the loop looks for its
        // card.
        assertTrue(listed(feed(), "#books"));
        // The challenge's card, wherever the feed put it (its achievement card may come first).
        ViewGroup hashtags = null;
        // Steps through positions until a bound card has the hashtag container; the loop has no
        // other exit, so it relies on the check above.
        for (int i = 0; hashtags == null; i++) {
            feed().scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            hashtags = (ViewGroup) feed().findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.feed_card_challenge_create_hastags_linearlayout);
        }
        // The first child of the container is the card's first hashtag, here #books.
        hashtags.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, main.pager.getCurrentItem());
        assertEquals("#books", ((android.support.v7.widget.SearchView) main.findViewById(R.id.search_tab_searchview)).getQuery().toString());
        // Once the search tab has taken the hashtag, the activity holds no pending hashtag.
        assertNull(main.getHashtagToSearch());
    }

    @Test
    public void theStartRegistersForPushOnceAndAsksForARatingOnTheThirdStart() {
        ProfileModel ann = login("ann");
        open();
        // The stored flag marks the current app version as registered, which ends the wait.
        waitFor(MySharedPreferences::isNotificationRegisteredOnCurrentAppVersion);
        // The backend profile shows pushes allowed once registration went through.
        assertTrue(api(ann, "GET", "Profile", "ProfileId=" + ann.getId(), null).getAsJsonObject().get("allowPushNotification").getAsBoolean());
        // No rating prompt appears on the first start.
        assertNull(ShadowDialog.getLatestDialog());

        // Registered on this version: the next starts neither register again nor reset the rating counts.
        api(ann, "DELETE", "PushNotificationSubscription", null, null);
        open();
        assertNull(ShadowDialog.getLatestDialog());
        open();
        // The third start of the screen brings up the rating dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(main.getString(R.string.rate_message), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        // Pushes are still off on the backend, so neither later start registered again.
        assertFalse(api(ann, "GET", "Profile", "ProfileId=" + ann.getId(), null).getAsJsonObject().get("allowPushNotification").getAsBoolean());
    }
}
