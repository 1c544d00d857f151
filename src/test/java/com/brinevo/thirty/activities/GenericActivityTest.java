/*
 * Checks the screen that lists who liked a challenge. bob creates a challenge and carl likes it
 * through the backend. GenericActivity is then opened with the post type, the action and the
 * challenge id as its three extras, and tapping the first row must open carl's profile.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.outros.Enuns;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GenericActivityTest extends AppTest {

    @Test
    public void listsWhoLikedAChallengeAndOpensTheirProfile() {
        login("ann");
        ProfileModel bob = signUp("bob"), carl = signUp("carl");
        JsonObject challenge = new JsonObject();
        challenge.addProperty("name", "Read every day");
        challenge.addProperty("categoryId", 1);
        // The Challenge endpoint nests the new challenge under "challenge", so its id is read from
        // there.
        String challengeId = api(bob, "POST", "Challenge", null, challenge).getAsJsonObject()
                .getAsJsonObject("challenge").get("id").getAsString();
        JsonObject like = new JsonObject();
        like.addProperty("challengeId", challengeId);
        api(carl, "POST", "ChallengeCreateLike", null, like);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                .putExtra("param1", Enuns.PostTypesEnum.CHALLENGE_CREATE)
                .putExtra("param2", Enuns.PostActionsEnum.LIKE)
                .putExtra("param3", challengeId);
        GenericActivity generic = start(GenericActivity.class, intent);
        // The likers load asynchronously, so the test waits until carl's name is on screen before
        // touching the list.
        waitFor(() -> screenText(generic).contains("carl"));

        RecyclerView list = (RecyclerView) generic.findViewById(R.id.user_list_dialog_fragment_recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = nextStarted(generic);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(carl.getId(), profile.getStringExtra("PROFILE_ID"));
        // The screen also names the action it lists; for a LIKE this is "Likes".
        assertTrue(screenText(generic).contains("Likes"));
    }
}
