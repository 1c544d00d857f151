/*
 * Tests joining the sponsored challenge s2, which the test backend already holds. open() waits for
 * the challenge name on screen, and myAlertTime() reads the stored reminder back. The reminder
 * switch, the join button and the go-to-challenge button are driven by clicks, and results are
 * checked on screen and through the API. A challenge that is not sponsored must close the screen.
 */
package com.brinevo.thirty.activities;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ProfileModel;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brinevo.thirty.activities.CreateChallengeActivityTest.click;
import static com.brinevo.thirty.activities.CreateChallengeActivityTest.okDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChallengeJoinSponsoredActivityTest extends AppTest {

    /** The screen as the profile's sponsored card "join" opens it. */
    static ChallengeJoinSponsoredActivity open() {
        ChallengeJoinSponsoredActivity a = start(ChallengeJoinSponsoredActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChallengeJoinSponsoredActivity.class).putExtra("challengeId", "s2"));
        // The name only appears once the backend's details have loaded.
        waitFor(() -> screenText(a).contains("Plant-based month"));
        return a;
    }

    static JsonElement myAlertTime(ProfileModel user) {
        // alertTime is read from the top level of the challenge response. It holds minutes since
        // midnight, or JSON null when there is no reminder.
        return api(user, "GET", "Challenge", "challengeId=s2", null).getAsJsonObject().get("alertTime");
    }

    @Test
    public void joinWithTheChosenReminderThenGoToIt() {
        ProfileModel ann = login("ann");
        ChallengeJoinSponsoredActivity a = open();
        String text = screenText(a);
        assertTrue(text.contains("Share your lessons learned at the end to receive a Green Kitchen badge."));
        assertTrue(text.contains("This challenge starts on "));
        assertTrue(text.contains("#plantbased"));
        // The switch starts on: the first click turns it off, and the second turns it back on and
        // opens the time picker that is set to 7:30 and confirmed.
        click(a, R.id.challenge_sponsored_join_alarm_at_Switch);
        click(a, R.id.challenge_sponsored_join_alarm_at_Switch);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 30);
        okDialog();
        click(a, R.id.challenge_sponsored_join_join_button);
        waitFor(() -> a.findViewById(R.id.challenge_sponsored_join_joined_views).getVisibility() == View.VISIBLE);
        assertTrue(screenText(a).contains("You joined Plant-based month by Green Kitchen."));
        // 7 × 60 + 30 = 450 minutes.
        assertEquals(7 * 60 + 30, myAlertTime(ann).getAsInt());
        // Joining also raises the app's challenge-list sync flag.
        assertTrue(ThirtyApp.getsyncChallengesList());

        click(a, R.id.challenge_sponsored_join_go_to_challenge_button);
        Intent next = nextStarted(a);
        assertEquals(ChallengeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", next.getStringExtra("challenge"));
        // A freshly joined challenge opens on day 0, and the join screen closes behind it.
        assertEquals(0, next.getIntExtra("challengeDay", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aChallengeThatIsNotSponsoredClosesTheScreen() {
        ProfileModel ann = login("ann");
        ChallengeJoinSponsoredActivity a = start(ChallengeJoinSponsoredActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChallengeJoinSponsoredActivity.class).putExtra("challengeId", ChallengeActivityTest.challenge(ann, "Run", 3)));
        // A plain challenge id makes the screen finish by itself.
        waitFor(a::isFinishing);
    }

    @Test
    public void joinWithTheReminderOff() {
        ProfileModel ann = login("ann");
        ChallengeJoinSponsoredActivity a = open();
        // A single click turns the reminder off, so joining stores no alertTime.
        click(a, R.id.challenge_sponsored_join_alarm_at_Switch);
        click(a, R.id.challenge_sponsored_join_join_button);
        waitFor(() -> a.findViewById(R.id.challenge_sponsored_join_joined_views).getVisibility() == View.VISIBLE);
        assertTrue(myAlertTime(ann).isJsonNull());
    }
}
