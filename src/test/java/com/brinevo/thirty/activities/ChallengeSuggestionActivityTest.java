/*
 * Tests the suggestion screen against the backend's suggestions, which the test also reads from
 * the stub data file to learn their names. take() joins challenges with the same names as given
 * suggestions, so the test controls which ones count as already taken. The screen then has to show
 * a suggestion the user has not taken, and refresh moves on when that changes. OK hands the
 * suggestion as JSON to the create screen, which opens prefilled on its second page; cancel just
 * closes.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.io.IOException;

import static com.brinevo.thirty.activities.CreateChallengeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A common phone size, on which the whole category grid shows (a prefilled category is picked by tapping its cell). */
@Config(qualifiers = "w360dp-h640dp")
public class ChallengeSuggestionActivityTest extends AppTest {

    /** The screen as the profile's suggestion button opens it. */
    static ChallengeSuggestionActivity open() {
        return start(ChallengeSuggestionActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChallengeSuggestionActivity.class));
    }

    /** Takes part in challenges named as the backend's suggestions; returns the challenge ids. */
    static String[] take(ProfileModel user, JsonArray suggestions) {
        // Each challenge copies only the suggestion's name, with category 1. The ids come back in
        // the array's order.
        String[] ids = new String[suggestions.size()];
        for (int i = 0; i < ids.length; i++) {
            JsonObject body = new JsonObject();
            body.add("name", suggestions.get(i).getAsJsonObject().get("name"));
            body.addProperty("categoryId", 1);
            ids[i] = api(user, "POST", "Challenge", null, body).getAsJsonObject().get("challengeId").getAsString();
        }
        return ids;
    }

    @Test
    public void showsASuggestionNotTakenYetAndRefreshes() throws IOException {
        ProfileModel ann = login("ann");
        JsonArray all = new JsonParser().parse(new FileReader("stubs/server/data/suggestions.json")).getAsJsonArray();
        // remove(0) leaves all holding the rest, so second is the file's second entry and
        // take(ann, all)[0] is the challenge made for it.
        JsonObject first = all.remove(0).getAsJsonObject(), second = all.get(0).getAsJsonObject();
        String secondId = take(ann, all)[0];
        // Every suggestion but the first is taken, so the screen must show the first, with its
        // description and its first hashtag prefixed by '#'.
        ChallengeSuggestionActivity a = open();
        assertTrue(screenText(a).contains(first.get("name").getAsString()));
        assertTrue(screenText(a).contains(first.get("description").getAsString()));
        assertTrue(screenText(a).contains("#" + first.getAsJsonArray("hashtags").get(0).getAsString()));

        JsonArray firstOnly = new JsonArray();
        firstOnly.add(first);
        // Now the first is taken and the second's challenge deleted, so after refresh the free
        // suggestion shown is the second.
        take(ann, firstOnly);
        api(ann, "DELETE", "Challenge", "Id=" + secondId, null);
        click(a, R.id.challenge_suggestion_refresh_button);
        waitFor(() -> screenText(a).contains(second.get("name").getAsString()));
        assertFalse(screenText(a).contains(first.get("name").getAsString()));
    }

    @Test
    public void okOpensTheCreateScreenFilledIn() {
        login("ann");
        ChallengeSuggestionActivity a = open();
        String name = ((TextView) a.findViewById(R.id.challenge_suggestion_challenge_name)).getText().toString();
        click(a, R.id.challenge_suggestion_ok_button);
        assertTrue(a.isFinishing());
        Intent next = nextStarted(a);
        assertEquals(CreateChallengeActivity.class.getName(), next.getComponent().getClassName());

        // The suggestion travels as ChallengeModel JSON under callengeSuggestionrModel, and its
        // name matches what the suggestion screen showed.
        ChallengeModel suggestion = MyUtils.gson.fromJson(next.getStringExtra("callengeSuggestionrModel"), ChallengeModel.class);
        assertEquals(name, suggestion.getName());

        CreateChallengeActivity create = start(CreateChallengeActivity.class, next);
        // The create screen moves to page 1 with the name, category and first hashtag already
        // filled in.
        waitFor(() -> create.viewPager.getCurrentItem() == 1);
        assertEquals(name, ((EditText) create.findViewById(R.id.create_challenge_name_edittext)).getText().toString());
        assertTrue(screenText(create).contains(suggestion.getCategory().getName()));
        assertTrue(screenText(create).contains(suggestion.getHashtags()[0]));
    }

    @Test
    public void cancelCloses() {
        login("ann");
        ChallengeSuggestionActivity a = open();
        click(a, R.id.challenge_suggestion_cancel_button);
        assertTrue(a.isFinishing());
    }
}
