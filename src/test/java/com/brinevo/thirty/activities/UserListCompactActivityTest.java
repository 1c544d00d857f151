/*
 * Opens the compact user list the way a post's counter does, and checks it for three actions:
 * likes on a challenge day, doubts on a challenge, and rethirties of it. Each test first builds
 * ann's challenge with annsChallenge, which must run before open because open reads the run field.
 * It then logs in as another user who views the list. Rows are read through the list's text and
 * tapped to check which screen the next intent targets and which ids it carries.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.outros.Enuns;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserListCompactActivityTest extends SocialScreenTest {

    private ProfileModel ann;
    private String run;

    /**
     * Sets the shared ann and run fields; every test calls it first.
     */
    private void annsChallenge() {
        ann = signUp("ann");
        run = challengeId(challenge(ann, "Run"));
    }

    /** The list a post's counter opens. */
    private UserListCompactActivity open(Enuns.PostTypesEnum type, Enuns.PostActionsEnum action, int day) {
        // Extras are positional: post type, action, challenge id, day (-1 where the post is the
        // whole challenge) and a fixed int value.
        return start(UserListCompactActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserListCompactActivity.class)
                .putExtra("param1", type).putExtra("param2", action).putExtra("param3", run).putExtra("param4", day)
                .putExtra("param5", 0xFF1E88E5));
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.user_list_dialog_fragment_recyclerview);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.user_list_title_textview)).getText().toString();
    }

    @Test
    public void whoLikedADayIsPagedAndOpensTheirProfile() {
        annsChallenge();
        ProfileModel last = null;
        // With 21 likers, newest first, fan20 heads the list and fan0 appears only once a scroll
        // asks for more.
        for (int i = 0; i < 21; i++) {
            last = signUp("fan" + i);
            api(last, "POST", "ChallengeDayLike", null, body("challengeId", run, "day", 1));
        }
        login("bob");

        UserListCompactActivity screen = open(Enuns.PostTypesEnum.CHALLENGE_DAY, Enuns.PostActionsEnum.LIKE, 1);
        RecyclerView list = list(screen);
        // Each row's text is the name, then the handle, so the start of the list text pins both
        // the first row and its order.
        waitFor(() -> listText(list).startsWith("fan20 Doe\n@fan20\n"));
        assertEquals("Likes", title(screen));

        list.scrollBy(0, 20000);
        waitFor(() -> listText(list).contains("fan0 Doe"));

        // Row 0 is fan20, the last user signed up, which is why its profile id is compared with
        // last.
        row(list, 0).performClick();
        Intent profile = nextStarted(screen);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(last.getId(), profile.getStringExtra("PROFILE_ID"));
    }

    @Test
    public void noDoubtsShowsThePlaceholder() {
        annsChallenge();
        login("bob");

        // Doubts belong to the challenge post, so the day passed is -1; with no doubts sent, only
        // the placeholder can appear.
        UserListCompactActivity screen = open(Enuns.PostTypesEnum.CHALLENGE_CREATE, Enuns.PostActionsEnum.DOUBT, -1);
        waitFor(() -> screenText(screen).contains("No doubts yet"));
        assertEquals("Doubts", title(screen));
    }

    @Test
    public void rethirtiesOpenTheRethirtiedChallenge() {
        annsChallenge();
        ProfileModel bob = signUp("bob");
        // Bob's challenge names ann's run as its spark, which is what puts it in the rethirty
        // list.
        String again = challengeId(challenge(bob, "Run too", "sparkChallengeId", run));
        login("cid");

        UserListCompactActivity screen = open(Enuns.PostTypesEnum.CHALLENGE_CREATE, Enuns.PostActionsEnum.RETHIRTY, -1);
        RecyclerView list = list(screen);
        waitFor(() -> listText(list).contains("Run too"));
        assertTrue(listText(list).startsWith("bob Doe\n"));

        row(list, 0).performClick();
        Intent challenge = nextStarted(screen);
        assertEquals(ChallengeActivity.class.getName(), challenge.getComponent().getClassName());
        // The row opens bob's new challenge, not the one the list was opened for, together with
        // bob's id.
        assertEquals(again, challenge.getStringExtra("challenge"));
        assertEquals(bob.getId(), challenge.getStringExtra("userid"));
    }
}
