/*
 * Exercises the friend picker that the create screen's second step opens, against the test
 * backend. Accounts are first created and followed through the API, so the search has someone to
 * find. The screen gets a colour and, optionally, friends already chosen as a JSON array. Each
 * search goes through the search view and is followed by settle() before the list is read. The
 * tests cover the three-friend cap, removal from the selected slots, the returned JSON, paging on
 * scroll and the text shown when nothing matches.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.brinevo.thirty.activities.CreateChallengeActivityTest.click;
import static com.brinevo.thirty.activities.CreateChallengeActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddPeopleToChallengeActivityTest extends AppTest {

    /** Users the logged one follows, with their accounts. */
    static ProfileModel[] friendsOf(ProfileModel user, String... names) {
        // Creates one account per name, each followed by user through its own Follow call. The
        // array keeps the names' order, and the tests below expect the search rows in that same
        // order.
        ProfileModel[] friends = new ProfileModel[names.length];
        for (int i = 0; i < names.length; i++) {
            friends[i] = signUp(names[i]);
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", friends[i].getId());
            api(user, "POST", "Follow", null, follow);
        }
        return friends;
    }

    /** The screen as the create screen's step 2 opens it. */
    static AddPeopleToChallengeActivity open(UserModel... chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPeopleToChallengeActivity.class).putExtra("COLOR", 0xFFFB8C00);
        // With no users chosen, the FRIENDS extra is left out entirely rather than sent as an
        // empty array.
        if (chosen.length > 0) {
            intent.putExtra("FRIENDS", new Gson().toJson(chosen));
        }
        return start(AddPeopleToChallengeActivity.class, intent);
    }

    static void search(Activity a, String query) {
        ((SearchView) a.findViewById(R.id.add_people_challenge_search_view)).setQuery(query, false);
        settle();
    }

    @Test
    public void pickUpToThreeFriends() {
        ProfileModel[] f = friendsOf(login("ann"), "bob", "carl", "dave", "erin");
        // bob starts selected, so taps on rows 1 and 2 add carl and dave to make three. The tap on
        // row 3 (erin) is then refused with a toast.
        AddPeopleToChallengeActivity a = open(f[0]);
        search(a, "Doe");
        tapRow(a, R.id.add_people_challenge_recyclerview, 1);
        tapRow(a, R.id.add_people_challenge_recyclerview, 2);
        tapRow(a, R.id.add_people_challenge_recyclerview, 3);
        assertEquals("You can add up to 3 friends", ShadowToast.getTextOfLatestToast());
        // Clicking the first selected slot drops bob, leaving carl and dave in that order.
        click(a, R.id.add_people_challenge_selected_1_circleimageview);
        click(a, R.id.add_people_to_challenge_ok_button);
        assertTrue(a.isFinishing());
        // The result holds the JSON string under FRIENDS, which is read back through
        // getSerializable and parsed into UserModel[].
        UserModel[] chosen = MyUtils.gson.fromJson((String) shadowOf(a).getResultIntent().getExtras().getSerializable("FRIENDS"), UserModel[].class);
        assertEquals(2, chosen.length);
        assertEquals("carl", chosen[0].getUserName());
        assertEquals("dave", chosen[1].getUserName());
    }

    @Test
    public void searchPagesOnScrollAndTellsWhenNobodyMatches() {
        // Twenty-one accounts, usera to useru ('a' plus 0 to 20), one more than the 20 rows the
        // first search page holds.
        String[] names = new String[21];
        for (int i = 0; i < names.length; i++) {
            names[i] = "user" + (char) ('a' + i);
        }
        friendsOf(login("ann"), names);
        AddPeopleToChallengeActivity a = open();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.add_people_challenge_recyclerview);
        search(a, "user");
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling far past the end asks for the next page. The looper is idled so the scroll
        // handling runs before the wait for row 21.
        list.scrollBy(0, 20000);
        shadowOf(getMainLooper()).idle();
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        ((SearchView) a.findViewById(R.id.add_people_challenge_search_view)).setQuery("usera", false);
        search(a, "userb");
        assertEquals(1, list.getAdapter().getItemCount());
        search(a, "zzz");
        assertTrue(screenText(a).contains("No friend found"));
    }
}
