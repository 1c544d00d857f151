/*
 * Checks NewLogin's challenge suggestion for a logged-in user. A suggested name with a hashtag
 * loads, and refresh animates the button until the reload ends. OK finishes the screen and starts
 * one whose intent opens CreateChallengeActivity showing the same name, while cancel finishes
 * without starting anything.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;

import org.junit.Test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewLoginTest extends AppTest {

    @Test
    public void aSuggestionIsShownRefreshedAndTakenToTheNewChallenge() {
        login("ann");
        NewLogin newLogin = start(NewLogin.class, null);
        TextView name = (TextView) newLogin.findViewById(R.id.challenge_suggestion_challenge_name);
        waitFor(() -> name.getText().length() > 0);
        assertTrue(screenText(newLogin).contains("#"));

        newLogin.findViewById(R.id.challenge_suggestion_refresh_button).performClick();
        assertNotNull(newLogin.findViewById(R.id.challenge_suggestion_refresh_button).getAnimation());
        // The name is read only after the refresh animation has cleared.
        waitFor(() -> newLogin.findViewById(R.id.challenge_suggestion_refresh_button).getAnimation() == null);
        shadowOf(getMainLooper()).idle();

        String shown = name.getText().toString();
        newLogin.findViewById(R.id.challenge_suggestion_ok_button).performClick();
        Intent next = nextStarted(newLogin);
        assertTrue(newLogin.isFinishing());
        // The started intent is handed to CreateChallengeActivity to check that the name carried
        // over.
        CreateChallengeActivity create = start(CreateChallengeActivity.class, next);
        assertTrue(screenText(create).contains(shown));
    }

    @Test
    public void cancelLeaves() {
        login("ann");
        NewLogin newLogin = start(NewLogin.class, null);
        newLogin.findViewById(R.id.challenge_suggestion_cancel_button).performClick();
        assertTrue(newLogin.isFinishing());
        assertNull(nextStarted(newLogin));
    }
}
