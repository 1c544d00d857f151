/*
 * Robolectric tests that drive the main screen's search tab through its views, on a screen 1600dp
 * tall. Each test creates users and data through AppTest's server helpers and opens the main
 * activity. It then clicks or types into the views and waits until the lists show the expected
 * text or the expected intents are started. openUsers and users lead to the user-search page and
 * its list, and invite picks one network from a row's invite dialog.
 */
package com.brinevo.thirty.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.activities.MainActivityBottomNavigation;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.model.ProfileModel;
import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Future;

import static com.brinevo.thirty.fragments.FeaturedTabTest.click;
import static com.brinevo.thirty.fragments.FeaturedTabTest.dayPost;
import static com.brinevo.thirty.fragments.FeaturedTabTest.openMain;
import static com.brinevo.thirty.fragments.FeaturedTabTest.row;
import static com.brinevo.thirty.fragments.FeaturedTabTest.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search tab of the main screen: hashtag search (typed, or a hashtag tapped elsewhere), user
 * search with follow, profile and invite, and the social credentials the friend searches ask for.
 */
@Config(qualifiers = "h1600dp")
public class SearchTabTest extends AppTest {

    /**
     * Opens the main activity on the search tab, then selects tab index 1 of the search tab
     * layout, the page whose list users() reads.
     */
    static MainActivityBottomNavigation openUsers() {
        MainActivityBottomNavigation main = openMain();
        click(main.findViewById(R.id.tab_search));
        ((TabLayout) main.findViewById(R.id.search_tab_tablayout)).getTabAt(1).select();
        settle();
        return main;
    }

    /**
     * Gives null if the activity's layout has no user list.
     */
    static RecyclerView users(Activity main) {
        return (RecyclerView) main.findViewById(R.id.user_list_recyclerview);
    }

    @Test
    public void hashtagSearchFromTheBoxAndFromATappedHashtag() {
        login("ann");
        ProfileModel bob = signUp("bob");
        // Bob posts two days, one tagged #running and one #reading, so a search for either tag
        // must leave the other post out.
        dayPost(bob, "Run daily", 2, "#running", "First run", null);
        dayPost(bob, "Read books", 4, "#reading", "Chapter one", null);
        MainActivityBottomNavigation main = openMain();
        RecyclerView hashtags = (RecyclerView) main.findViewById(R.id.fragment_search_recyclerview);
        SearchView box = (SearchView) main.findViewById(R.id.search_tab_searchview);

        click(main.findViewById(R.id.tab_search));
        // With no query yet, the hashtag list shows the no-hashtag-found message.
        waitFor(() -> textOf(hashtags).contains(main.getString(R.string.no_hashtag_found)));

        // Two queries are submitted back to back, so only the later one, #reading, may decide what
        // the list shows.
        box.setQuery("#running", true);
        box.setQuery("#reading", true);
        settle();
        waitFor(() -> textOf(hashtags).contains("Read books"));
        // The #running post must be absent, so results of the first query must not land after the
        // second.
        assertFalse(textOf(hashtags).contains("Run daily"));

        click(main.findViewById(R.id.tab_feature));
        RecyclerView trending = (RecyclerView) main.findViewById(R.id.fragment_featured_recycleview);
        // Both posts appear on the featured tab, and the tapped chip comes from there.
        waitFor(() -> textOf(trending).contains("#running"));
        // The order of the two trending rows is not fixed, so the first chip of each row is
        // checked and only the one reading #running is clicked.
        for (int i = 0; i < 2; i++) {
            TextView chip = (TextView) ((ViewGroup) row(trending, i, R.id.search_hasthtag_hastags_predicatelayout)).getChildAt(0);
            if (chip.getText().toString().equals("#running")) {
                click(chip);
            }
        }
        // Tapping a hashtag switches the pager to page 3, the search tab.
        assertEquals(3, main.pager.getCurrentItem());
        waitFor(() -> textOf(hashtags).contains("Run daily"));
        assertFalse(textOf(hashtags).contains("Read books"));
        // The tapped hashtag is also written into the search box.
        assertEquals("#running", box.getQuery().toString());
    }

    @Test
    public void userSearchFollowsOpensProfilesAndInvites() {
        ProfileModel ann = login("ann");
        signUp("bob");
        ProfileModel carl = signUp("carl");
        MainActivityBottomNavigation main = openUsers();
        RecyclerView list = users(main);
        // Before any query, the list holds both users.
        waitFor(() -> textOf(list).contains("carl Doe") && textOf(list).contains("bob Doe"));

        ((SearchView) main.findViewById(R.id.search_tab_searchview)).setQuery("bob", true);
        ((SearchView) main.findViewById(R.id.search_tab_searchview)).setQuery("car", true);
        settle();
        // "bob" and then "car" are submitted. Only the last query counts, so bob is gone and carl
        // stays.
        waitFor(() -> !textOf(list).contains("bob Doe") && textOf(list).contains("carl Doe"));

        String followers = "profileId=" + carl.getId();
        click(row(list, 1, R.id.friend_list_item_add_friend_button));
        waitFor(() -> api(ann, "GET", "Followers", followers, null).getAsJsonArray().size() == 1);
        // A second click on the same button unfollows, bringing the server's count back to 0.
        click(row(list, 1, R.id.friend_list_item_add_friend_button));
        waitFor(() -> api(ann, "GET", "Followers", followers, null).getAsJsonArray().size() == 0);

        // Clicking the row itself, not its button, starts ProfileActivity with carl's id as
        // PROFILE_ID.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent profile = nextStarted(main);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(carl.getId(), profile.getStringExtra("PROFILE_ID"));

        Application app = RuntimeEnvironment.getApplication();
        // INTERNET is granted on the Robolectric application. The invite intents below are read
        // from the application's shadow, not the activity's.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Dialog entry 1 opens a tweet URL with ACTION_VIEW.
        invite(list, 1);
        Intent tweet = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        // Entry 2 wraps a text intent with the app's share message in a chooser.
        invite(list, 2);
        Intent others = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, others.getAction());
        assertEquals(main.getString(R.string.share_message),
                ((Intent) others.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Entry 0 starts FacebookActivity for a result on the activity.
        invite(list, 0);
        assertEquals(FacebookActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The invite row's dialog, with the given network chosen. */
    static void invite(RecyclerView list, int which) {
        // Row 0's invite_parent opens a MaterialDialog, and the latest dialog shown is taken to be
        // that one.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invite_parent));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // A RecyclerView gives no view holders until it has been measured and laid out, and the
        // dialog's list is not laid out here on its own. A 1000 by 1000 pixel layout gives room
        // for entries 0 to 2.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        click(items.findViewHolderForAdapterPosition(which).itemView);
    }

    @Test
    public void missingSocialCredentialsAreAskedForAndTheSearchRunsAgain() throws Exception {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        // Bob's Facebook identity is stored through the v2 SocialUser endpoint, so a Facebook
        // friend search can find him.
        JsonObject facebook = new JsonObject();
        facebook.addProperty("provider", "Facebook");
        facebook.addProperty("userId", "fb-bob");
        facebook.addProperty("accessToken", "bob-token");
        api(bob, "PUT", "v2/SocialUser", null, facebook);
        // Bob gets a client of his own, separate from ThirtyApp.azureMobileClient, pointed at the
        // test server on PORT. It signs in to Twitter, and the token from that sign-in is stored
        // as bob's Twitter account.
        MobileServiceClient bobsClient = new MobileServiceClient("http://localhost:" + PORT, RuntimeEnvironment.getApplication());
        bobsClient.setCurrentUser(new MobileServiceUser(bob.getId()));
        bobsClient.getCurrentUser().setAuthenticationToken(bob.getToken());
        Future<MobileServiceUser> bobOnTwitter = bobsClient.login(MobileServiceAuthenticationProvider.Twitter);
        waitFor(bobOnTwitter::isDone);
        JsonObject twitter = new JsonObject();
        twitter.addProperty("token", bobOnTwitter.get().getAuthenticationToken());
        api(bob, "PUT", "SocialUser", null, twitter);

        MainActivityBottomNavigation main = openUsers();
        RecyclerView list = users(main);

        // Facebook: the SDK's login screen is asked for; its answer links the account.
        click(main.findViewById(R.id.top_social_friends_facebook_radiobutton));
        // Ann has no linked Facebook account, so the list asks her to connect one.
        waitFor(() -> textOf(list).contains("connect your Facebook account"));
        // The Facebook login intent must have been started for a result with request code 0xface.
        Intent login = startedForResult(main, 0xface);
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // An OK result built for the Facebook user fb-ann links her account, and the search runs
        // again to show bob.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, facebookLoginResult(login, "fb-ann"));
        waitFor(() -> textOf(list).contains("bob Doe"));
        assertFalse(textOf(list).contains("connect your Facebook account"));

        // Twitter: the client's sign-in links the account as the logged user, who stays logged.
        click(main.findViewById(R.id.top_social_friends_twitter_radiobutton));
        waitFor(() -> textOf(list).contains("bob Doe"));
        // The Twitter sign-in must leave ann as the app client's current user.
        assertEquals(ann.getId(), ThirtyApp.azureMobileClient.getCurrentUser().getUserId());
    }
}
