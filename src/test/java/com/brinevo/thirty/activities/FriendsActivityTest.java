/*
 * Drives the followers and following lists of FriendsActivity against the backend. Each test sets
 * up follow links with api calls and opens the screen through open. It waits for the RecyclerView
 * to fill, then taps a row's button or the row itself. The result is checked through the stored
 * Following list or the next started intent.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FriendsActivityTest extends SocialScreenTest {

    /**
     * Builds the launch intent from the list kind ("followers" or "following"), the shown user's
     * id and the shown user's user name. The toolbar title checked below is that user name
     * followed by "Followers" or "Following".
     */
    private static FriendsActivity open(String callType, ProfileModel user) {
        return start(FriendsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class)
                .putExtra("call_type", callType).putExtra("profile_id", user.getId()).putExtra("user_name", user.getUserName()));
    }

    /**
     * Reads the user's follow list back from the backend, so a button click is judged by its
     * stored effect and not by how the row looks.
     */
    private static JsonArray following(ProfileModel user) {
        return api(user, "GET", "Following", "profileId=" + user.getId(), null).getAsJsonArray();
    }

    @Test
    public void followersArePagedAndOneIsFollowedBackAndOpened() {
        ProfileModel ann = login("ann");
        ProfileModel last = null;
        // Creates twenty-one followers, fan0 to fan20. last ends as fan20, the newest, which the
        // list shows first: display name, then user name.
        for (int i = 0; i < 21; i++) {
            last = signUp("fan" + i);
            api(last, "POST", "Follow", null, body("userId", ann.getId()));
        }

        FriendsActivity screen = open("followers", ann);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.friend_list_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("ann Followers", screen.getToolbarText().getText().toString());
        assertTrue(listText(list).startsWith("fan20 Doe\nfan20\n"));

        // Scrolling far past the end makes the list grow by one item, and only then does fan0, the
        // oldest follower, appear.
        list.scrollBy(0, 20000);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertTrue(listText(list).contains("fan0 Doe"));

        // Row 0 is fan20, so this follows fan20 back, and fan20 becomes the first entry of ann's
        // following list.
        row(list, 0).findViewById(R.id.friend_list_item_add_friend_button).performClick();
        settle();
        assertEquals(last.getId(), following(ann).get(0).getAsJsonObject().get("id").getAsString());

        row(list, 0).performClick();
        Intent profile = nextStarted(screen);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(last.getId(), profile.getStringExtra("PROFILE_ID"));
    }

    @Test
    public void followingListsWhomTheUserFollowsAndUnfollows() {
        ProfileModel ann = login("ann");
        ProfileModel bob = signUp("bob");
        api(ann, "POST", "Follow", null, body("userId", bob.getId()));

        FriendsActivity screen = open("following", ann);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.friend_list_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("ann Following", screen.getToolbarText().getText().toString());
        assertTrue(listText(list).contains("bob Doe"));

        // On the following list the same button unfollows bob, which leaves ann's following list
        // empty.
        row(list, 0).findViewById(R.id.friend_list_item_add_friend_button).performClick();
        settle();
        assertEquals(0, following(ann).size());
    }
}
