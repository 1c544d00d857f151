/*
 * Drives the lessons-learned round trip from a challenge's last page. A posted day 30 sets the
 * page's counters, and the done page's edit button launches UpdateLessonsLearnedActivity. The
 * saved text is then checked both in the backend and on the challenge screen. Every activity
 * result is handed back by hand through Robolectric's shadow, so the steps must run in order:
 * start, finish, receiveResult, settle. Only then can the challenge screen show anything new. The
 * same page's like and comment buttons are then exercised on its bottom card.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static com.brinevo.thirty.activities.ChallengeActivityTest.bottomCard;
import static com.brinevo.thirty.activities.ChallengeActivityTest.challenge;
import static com.brinevo.thirty.activities.ChallengeActivityTest.dayMeta;
import static com.brinevo.thirty.activities.ChallengeActivityTest.find;
import static com.brinevo.thirty.activities.ChallengeActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateLessonsLearnedActivityTest extends AppTest {

    @Test
    public void lessonsLearnedFromTheDonePageAreSavedAndShown() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 31);
        JsonObject day = new JsonObject();
        day.addProperty("challengeId", id);
        day.addProperty("challengeDay", 30);
        day.addProperty("isDone", true);
        api(ann, "POST", "ChallengeDay", null, day);
        ChallengeActivity challenge = open(id, ann, "Run every day", 31);
        // Only day 30 is posted, so one day counts as done and the other 29 of the first 30 days
        // as not updated.
        assertEquals("1", ((TextView) find(challenge, 31, R.id.challenge_challenge_completed_count_day_done_textview)).getText().toString());
        assertEquals("29", ((TextView) find(challenge, 31, R.id.challenge_challenge_completed_count_day_not_updated_textview)).getText().toString());

        find(challenge, 31, R.id.challenge_challenge_done_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(challenge).getNextStartedActivityForResult();
        // The int extra must match the exact value the challenge screen passes; param3 is false
        // here and true once the text is saved, as checked further down.
        assertEquals(0xFFE53935, edit.intent.getIntExtra("param4", 0));
        assertFalse(edit.intent.getBooleanExtra("param3", false));
        // The intent captured from the challenge screen is started directly, so the editor sees
        // exactly the extras the challenge passed.
        UpdateLessonsLearnedActivity lessons = start(UpdateLessonsLearnedActivity.class, edit.intent);
        ((TextView) lessons.findViewById(R.id.update_day_text_edittext)).setText("Rain is no excuse");
        lessons.findViewById(R.id.update_day_text_ok_imagebutton).performClick();
        // Waiting until the editor finishes keeps the backend read below from racing the save.
        waitFor(lessons::isFinishing);
        // challengeDays is zero-based, so index 30 is the 31st entry, the page the lessons were
        // written on.
        JsonObject saved = ChallengeActivityTest.user(ann, id).getAsJsonArray("challengeDays").get(30).getAsJsonObject();
        assertEquals("Rain is no excuse", saved.getAsJsonObject("textComment").get("content").getAsString());

        // Robolectric does not pass results between activities, so the editor's result code and
        // intent are delivered to the challenge screen by hand.
        shadowOf(challenge).receiveResult(edit.intent, shadowOf(lessons).getResultCode(), shadowOf(lessons).getResultIntent());
        settle();
        assertTrue(screenText(challenge).contains("Rain is no excuse"));
        // Drains queued main-thread work so the button clicked next belongs to the refreshed page.
        shadowOf(Looper.getMainLooper()).idle();
        find(challenge, 31, R.id.challenge_challenge_done_edit).performClick();
        Intent again = shadowOf(challenge).getNextStartedActivityForResult().intent;
        assertEquals("Rain is no excuse", again.getStringExtra("param1"));
        assertTrue(again.getBooleanExtra("param3", false));

        shadowOf(Looper.getMainLooper()).idle();
        bottomCard(challenge, 31).findViewById(R.id.feed_card_add_like_togglebutton).performClick();
        // The like is sent in the background; the wait polls the backend until day 31 reports one
        // like.
        waitFor(() -> dayMeta(ann, id, 31).get("likeCount").getAsInt() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        bottomCard(challenge, 31).findViewById(R.id.feed_card_add_comment_button).performClick();
        ShadowActivity.IntentForResult comment = shadowOf(challenge).getNextStartedActivityForResult();
        // The comment screen is never run: a result with one comment and its user JSON is faked,
        // so only the challenge screen's handling of that result is tested.
        shadowOf(challenge).receiveResult(comment.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_COUNT_COMMENT", 1)
                .putExtra("RESULT_JSON_COMMENT_USER_ARRAYLIST", "[{\"content\":\"Congrats!\",\"user\":{\"name\":\"bob Doe\",\"userName\":\"bob\"}}]"));
        settle();
        assertTrue(screenText(challenge).contains("Congrats!"));
    }
}
