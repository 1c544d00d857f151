/*
 * Exercises the main screen's featured tab against the test backend. It covers the trending list,
 * which a category spinner filters, a scroll pages and a pull refreshes, as well as the
 * leaderboard behind the second tab and the actions on a trending card. Static helpers build posts
 * through the API, press views and read the intents started. Each test opens the main screen with
 * openMain and switches to the tab through click, so the main looper runs the tab change. It then
 * polls with waitFor, because list loads finish in the background.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.CreateChallengeActivity;
import com.brinevo.thirty.activities.FullImageViewActivity;
import com.brinevo.thirty.activities.MainActivityBottomNavigation;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.activities.VideoPlayerActivity;
import com.brinevo.thirty.adapters.FriendListAdapter;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.outros.Enuns;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The featured tab of the main screen: trending posts by category, the leaderboard, and the jobs
 * of a trending card.
 */
@Config(qualifiers = "h1600dp")
public class FeaturedTabTest extends AppTest {

    /** A filter picked as the user picks it: reported once, by the spinner's layout. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        // Clearing it restores Robolectric's default spinner handling for any test run afterwards
        // in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The main screen as the login paths enter it. */
    static MainActivityBottomNavigation openMain() {
        return start(MainActivityBottomNavigation.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivityBottomNavigation.class).putExtra(MainActivityBottomNavigation.PARAM_SHOW_SPLASH, false));
    }

    /** A challenge of the user with its day 1 posted (media: base64 photo and video, or null); its id. */
    static String dayPost(ProfileModel user, String name, int category, String tags, String text, String media) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("categoryId", category);
        c.addProperty("hashTags", tags);
        // The new id is read from the challenge object nested in the response.
        String id = api(user, "POST", "Challenge", null, c).getAsJsonObject().getAsJsonObject("challenge").get("id").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("challengeId", id);
        d.addProperty("challengeDay", 1);
        d.addProperty("isDone", true);
        d.addProperty("textComment", text);
        // One media string is sent as photo, video and thumbnail alike; when it is null, Gson's
        // JsonObject stores a JSON null for each.
        d.addProperty("imageBase64", media);
        d.addProperty("videoBase64", media);
        d.addProperty("videoThumbBase64", media);
        api(user, "POST", "ChallengeDay", null, d);
        return id;
    }

    static View row(RecyclerView list, int position, int id) {
        // Only positions with a bound view holder work; an unbound position gives a null holder
        // and a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void click(View view) {
        // Idling the main looper runs what the click posted, such as a load or a dialog, before
        // the caller checks.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static Intent startedForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The mask keeps the low 16 bits, where the support library keeps the request code when a
        // fragment starts an activity through its host, so the caller's plain code compares equal.
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started.intent;
    }

    @Test
    public void trendingListsPostsByCategoryPagesAndRefreshes() throws Exception {
        login("ann");
        ProfileModel bob = signUp("bob");
        dayPost(bob, "Read books", 4, "#reading", "Chapter one", null);
        for (int i = 0; i < 20; i++) {
            dayPost(bob, "Run day " + i, 2, "#running", "Ran " + i, null);
        }
        MainActivityBottomNavigation main = openMain();
        click(main.findViewById(R.id.tab_feature));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_featured_recycleview);
        Spinner categories = (Spinner) main.findViewById(R.id.featured_top_choices_category_spinner);
        // A category with one post shows 2 items below, so 21 items here are 20 of bob's 21 posts
        // plus that extra row; the 21st post arrives with the next page.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The spinner is checked by its entry count and by the id of the entry picked first, not
        // by label.
        assertEquals(11, categories.getCount());
        assertEquals(0, ((FeaturedTrendingFragment.FeatureSpinnerModel) categories.getSelectedItem()).getId());

        // Scrolling to the end asks for the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 22);

        // Cleared so that the first analytics entry read below comes from the category change, not
        // from opening the tab.
        ShadowLog.clear();
        // Position 4 leaves only bob's category-4 reading post in the list.
        categories.setSelection(4);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(textOf(list).contains("Read books"));
        assertFalse(textOf(list).contains("Run day"));
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg.contains("action=Trending"));

        // A second category-4 post shows up only after the pull, taking the count from 2 to 3.
        dayPost(signUp("carl"), "Learn chess", 4, "", "Opening", null);
        // The trending list sits directly inside its SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(textOf(list).contains("Learn chess"));
    }

    @Test
    public void aPullBeforeTheCategoriesLoadStopsTheSpinner() {
        login("ann");
        // With the backend stopped the categories never load, and the test expects a pull at that
        // point to end the refresh at once.
        backend.stop();
        MainActivityBottomNavigation main = openMain();
        click(main.findViewById(R.id.tab_feature));
        settle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.featured_swyperefreshlayout);
        pullToRefresh(swipe);
        assertFalse(swipe.isRefreshing());
        // The server is started again on the same port and stored back in the shared field for
        // whatever runs after this test.
        backend = BackendServer.start(PORT);
    }

    @Test
    public void leaderboardLoadsWhenSelectedFiltersAndOpensAProfile() throws Exception {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        ProfileModel carl = signUp("carl");
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", bob.getId());
        api(ann, "POST", "Follow", null, follow);
        MainActivityBottomNavigation main = openMain();
        click(main.findViewById(R.id.tab_feature));
        RecyclerView board = (RecyclerView) main.findViewById(R.id.fragment_featured_recycleview_in_cardview);
        settle();
        // The leaderboard stays empty until its tab is picked, so opening the featured tab alone
        // loads nothing into it.
        assertEquals(0, ((FriendListAdapter) board.getAdapter()).getArrayItemCount());

        ((TabLayout) main.findViewById(R.id.feature_tab_tablayout)).getTabAt(1).select();
        // Three items and no carl: the first filter leaves out the user ann does not follow.
        waitFor(() -> board.getAdapter().getItemCount() == 3);
        assertFalse(textOf(board).contains("carl"));

        ((Spinner) main.findViewById(R.id.featured_top_choices_leaderboard_spinner)).setSelection(1);
        // The second filter adds carl, taking the count from 3 to 4.
        waitFor(() -> board.getAdapter().getItemCount() == 4);
        assertTrue(textOf(board).contains("carl Doe"));

        // The board sits one layout deeper than the trending list, so its swipe layout is the
        // grandparent.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) board.getParent().getParent();
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(4, board.getAdapter().getItemCount());

        // Only the first three positions are checked, so carl must be among them; the row whose
        // nickname is carl is the one tapped.
        for (int i = 0; i < 3; i++) {
            View user = board.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) user.findViewById(R.id.friend_list_item_user_nickname_textview)).getText().toString().equals("carl")) {
                click(user);
            }
        }
        Intent profile = nextStarted(main);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(carl.getId(), profile.getStringExtra("PROFILE_ID"));
    }

    @Test
    public void trendingCardActions() throws Exception {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        // Sending media makes the card carry a photo and a video for the taps at the end.
        String challenge = dayPost(bob, "Run daily", 2, "#running", "First run", "aGVsbG8=");
        MainActivityBottomNavigation main = openMain();
        click(main.findViewById(R.id.tab_feature));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_featured_recycleview);
        // Two items: bob's one post and the extra row seen in the other counts.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        String likers = "ChallengeDayLike";
        String day = "challengeId=" + challenge + "&day=1";

        click(row(list, 0, R.id.feed_card_add_like_togglebutton));
        // The check reads the backend as bob: the day's like list holds ann's like, then is empty
        // after the second tap.
        waitFor(() -> api(bob, "GET", likers, day, null).getAsJsonArray().size() == 1);
        assertTrue(textOf(list).contains("1 like"));
        click(row(list, 0, R.id.feed_card_add_like_togglebutton));
        waitFor(() -> api(bob, "GET", likers, day, null).getAsJsonArray().size() == 0);

        click(row(list, 0, R.id.feed_card_rethirty_button));
        // The rethirty starts for a result, with the main screen's challenge-created request code.
        Intent rethirty = startedForResult(main, MainActivityBottomNavigation.REQUEST_CODE_CHALLENGE_CREATED);
        assertEquals(CreateChallengeActivity.class.getName(), rethirty.getComponent().getClassName());
        assertEquals(challenge, rethirty.getStringExtra("challengeId"));

        // The like counter opens the user list for the day's likes; param4 carries day 1.
        click(row(list, 0, R.id.feed_card_like_count_textview));
        Intent likes = nextStarted(main);
        assertEquals(UserListCompactActivity.class.getName(), likes.getComponent().getClassName());
        assertEquals(Enuns.PostActionsEnum.LIKE, likes.getSerializableExtra("param2"));
        assertEquals(1, likes.getIntExtra("param4", -1));

        click(row(list, 0, R.id.feed_card_add_comment_button));
        Intent comment = startedForResult(main, 581);
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(0, comment.getIntExtra("param10", -1));
        // The faked result carries only a comment count of 1, which is all the card needs to show
        // "1 comment".
        shadowOf(main).receiveResult(comment, Activity.RESULT_OK, new Intent().putExtra(CommentActivity.RESULT_COUNT_COMMENT, 1));
        settle();
        assertTrue(textOf(list).contains("1 comment"));

        click(row(list, 0, R.id.search_card_hashtag_options_button));
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the options list is chosen, then the positive button of the newest dialog
        // sends the report.
        options.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reports are recorded by the test backend; the poll waits for the first one to arrive.
        waitFor(() -> reports().size() == 1);
        assertEquals(challenge, reports().get(0).get("challengeId"));
        assertEquals(main.getString(R.string.report_thanks), ShadowToast.getTextOfLatestToast());

        click(row(list, 0, R.id.search_hashtah_avatar_circleview));
        assertEquals(bob.getId(), nextStarted(main).getStringExtra("PROFILE_ID"));

        // The background area opens the challenge at the post's day, 1.
        click(row(list, 0, R.id.search_hashtag_click_area_background));
        Intent open = nextStarted(main);
        assertEquals(ChallengeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(challenge, open.getStringExtra("challenge"));
        assertEquals(1, open.getIntExtra("challengeDay", -1));

        // Photo and video open separate screens; each gets a path, checked here only by its file
        // extension.
        click(row(list, 0, R.id.search_hashtag_photo_simpledraweeview));
        Intent photo = nextStarted(main);
        assertEquals(FullImageViewActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("param2").endsWith(".jpg"));

        click(row(list, 0, R.id.search_hashtag_video_framelayout));
        Intent video = nextStarted(main);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("param1").endsWith(".mp4"));
    }

}
