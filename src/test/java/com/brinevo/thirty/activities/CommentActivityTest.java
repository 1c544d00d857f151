/*
 * Drives the challenge comments screen under Robolectric. Each test builds ann's "Run" challenge
 * through the backend API, adds users or comments as needed, logs in a viewer, and opens
 * CommentActivity with the extras a feed card would pass. Assertions read the rendered list text,
 * the toolbar title, the editor and the activity result. Several tests also check the backend
 * afterwards with api calls. The fields ann and run are only set by annsChallenge, so each test
 * calls it before openRunComments or comment, which both read them.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.outros.Enuns;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentActivityTest extends SocialScreenTest {

    /**
     * Challenge owner, set by annsChallenge; openRunComments puts its id into the header post's
     * JSON.
     */
    private ProfileModel ann;
    /**
     * Id of ann's challenge, set by annsChallenge; comment posts to it and openRunComments passes
     * it as param5.
     */
    private String run;

    /** Ann's challenge "Run", its comments screen as a feed card opens it (top: the challenge). */
    private CommentActivity openRunComments(Enuns.PostTypesEnum type, int day, int total) {
        // The param1 JSON is the header post, so "ann Doe", "@ann" and "Every morning" head every
        // list. param2 is the total the caller passes, which is 12 when twelve comments exist and
        // 0 when there are none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("param1", "{\"user\":{\"id\":\"" + ann.getId() + "\",\"name\":\"ann Doe\",\"userName\":\"ann\"},\"content\":\"Every morning\"}")
                .putExtra("param2", total).putExtra("param3", type).putExtra("param5", run)
                .putExtra("param6", new int[]{0, 300}).putExtra("param10", 1);
        // param4 is only added for a day screen. The tests that pass 0 get the title "Comments";
        // day 1 gives "Comments on day 1".
        if (day > 0) {
            intent.putExtra("param4", day);
        }
        return start(CommentActivity.class, intent);
    }

    private void annsChallenge() {
        ann = signUp("ann");
        run = challengeId(challenge(ann, "Run"));
    }

    /**
     * Posts straight to the backend rather than through the screen, so the comment is only visible
     * once the screen loads it.
     */
    private void comment(ProfileModel as, String content) {
        api(as, "POST", "ChallengeCreateComment", null, body("challengeId", run, "content", content));
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.comment_fragment_recyclerview);
    }

    private static EditText editor(Activity screen) {
        return (EditText) screen.findViewById(R.id.comment_fragment_editText);
    }

    /** Types the text at the cursor, one key at a time. */
    private static void type(Activity screen, String text) {
        // Inserting one character at a time at the current selection, instead of calling setText,
        // makes each key a separate edit. The mention test depends on this: "@" and then "b"
        // narrow the suggestions step by step.
        for (char c : text.toCharArray()) {
            editor(screen).getText().insert(editor(screen).getSelectionStart(), String.valueOf(c));
        }
        settle();
    }

    @Test
    public void commentsLoadByPagesWithALoadMoreRow() {
        annsChallenge();
        ProfileModel bob = signUp("bob");
        // Twelve comments from bob. The first page holds the header, a "Load older comments" row
        // and the ten newest comments (Comment 3 to 12), so 1 + 1 + 10 = 12 items.
        for (int i = 1; i <= 12; i++) {
            comment(bob, "Comment " + i);
        }
        // The viewer is a third user, neither the owner nor the commenter.
        login("cid");

        CommentActivity screen = openRunComments(Enuns.PostTypesEnum.CHALLENGE_CREATE, 0, 12);
        RecyclerView list = list(screen);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        String text = listText(list);
        assertTrue(text, text.startsWith("ann Doe\n@ann\nEvery morning\nLoad older comments\nbob Doe\n@bob\n0 min. ago\nComment 3\n"));
        assertTrue(text.endsWith("Comment 12\n"));
        assertEquals("Comments", screen.getToolbarText().getText().toString());

        // Row 1 is the load-more row. Tapping it brings in Comment 1 and 2 and removes the row, so
        // the count goes from 12 to 13 (header plus twelve comments), and Comment 1 now follows
        // the header directly.
        row(list, 1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertTrue(listText(list).contains("Every morning\nbob Doe\n@bob\n0 min. ago\nComment 1\n"));
    }

    @Test
    public void noCommentsOnADayAreSaid() {
        annsChallenge();
        login("bob");

        // Day 1 with a total of 0, so the list shows the empty-state row under the header.
        CommentActivity screen = openRunComments(Enuns.PostTypesEnum.CHALLENGE_DAY, 1, 0);
        waitFor(() -> listText(list(screen)).contains("No comments yet. Be the first!"));
        assertEquals("Comments on day 1", screen.getToolbarText().getText().toString());
    }

    @Test
    public void addedCommentsArePostedShownAndReturned() {
        annsChallenge();
        ProfileModel bob = login("bob");
        CommentActivity screen = openRunComments(Enuns.PostTypesEnum.CHALLENGE_DAY, 1, 0);
        // Two items: the header and the "No comments yet" row that the previous test reads.
        waitFor(() -> list(screen).getAdapter().getItemCount() == 2);

        // This tap comes while the editor is still empty. The backend later holds exactly two
        // day-1 comments, so this tap posts nothing.
        screen.findViewById(R.id.comment_fragment_add_imagebutton).performClick();
        settle();
        type(screen, "Keep going");
        shadowOf(getMainLooper()).idle();
        // This second tap sends "Keep going".
        screen.findViewById(R.id.comment_fragment_add_imagebutton).performClick();
        type(screen, "See you tomorrow");
        // The second comment is sent through the editor's IME action rather than the button, so
        // both send paths are covered.
        editor(screen).onEditorAction(R.id.send_comment_ime);
        settle();

        String day1 = "challengeId=" + run + "&day=1";
        assertEquals(2, api(bob, "GET", "ChallengeDayComment", day1, null).getAsJsonArray().size());
        assertTrue(listText(list(screen)).endsWith("Keep going\nbob Doe\n@bob\n0 min. ago\nSee you tomorrow\n"));
        // The editor is cleared after a send.
        assertEquals("", editor(screen).getText().toString());

        screen.onBackPressed();
        // The main looper runs one second of posted work before the finish and the result are
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The result carries the number of comments added here (2) and the comment list as JSON,
        // which must include the last one sent.
        assertEquals(2, result.getIntExtra(CommentActivity.RESULT_COUNT_COMMENT, 0));
        assertTrue(result.getStringExtra(CommentActivity.RESULT_JSON_COMMENT_USER_ARRAYLIST).contains("See you tomorrow"));
    }

    @Test
    public void mentionsSuggestEarlierCommentersThenSearchedUsers() {
        annsChallenge();
        // bob comments before carol; dave never comments; eve is the viewer.
        comment(signUp("bob"), "Go!");
        comment(signUp("carol"), "Nice");
        ProfileModel dave = signUp("dave");
        login("eve");
        CommentActivity screen = openRunComments(Enuns.PostTypesEnum.CHALLENGE_CREATE, 0, 2);
        waitFor(() -> listText(list(screen)).contains("Nice"));
        RecyclerView suggestions = (RecyclerView) screen.findViewById(R.id.comment_fragment_mention_recycleview);

        // A lone "@" lists the earlier commenters, here carol before bob, which is the reverse of
        // their posting order.
        type(screen, "@");
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals("carol Doe\n@carol\nbob Doe\n@bob\n", listText(suggestions));
        // "@b" keeps only bob.
        type(screen, "b");
        assertEquals("bob Doe\n@bob\n", listText(suggestions));

        // dave has not commented, so his suggestion cannot come from the commenter list. The clock
        // is advanced 500 ms before waiting for him to appear.
        editor(screen).setText("");
        type(screen, "@dav");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> listText(suggestions).equals("dave Doe\n@dave\n"));
        // Picking a suggestion replaces the partial "@dav" with the full handle and a trailing
        // space.
        row(suggestions, 0).performClick();
        assertEquals("@dave ", editor(screen).getText().toString());

        type(screen, "join us");
        screen.findViewById(R.id.comment_fragment_add_imagebutton).performClick();
        settle();
        // The mention must reach dave as his first notification, carrying the exact comment text.
        String mention = api(dave, "GET", "Notification", null, null).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("comment").get("content").getAsString();
        assertEquals("@dave join us", mention);
    }

    @Test
    public void commenterAvatarOpensTheirProfile() {
        annsChallenge();
        ProfileModel bob = signUp("bob");
        comment(bob, "Go!");
        login("cid");
        CommentActivity screen = openRunComments(Enuns.PostTypesEnum.CHALLENGE_CREATE, 0, 1);
        RecyclerView list = list(screen);
        waitFor(() -> listText(list).contains("Go!"));

        // Row 1 is bob's comment, since row 0 is the header. Its avatar must open ProfileActivity
        // with bob's id under "PROFILE_ID".
        row(list, 1).findViewById(R.id.comment_list_item_avatar_circleimageview).performClick();
        Intent profile = nextStarted(screen);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.getId(), profile.getStringExtra("PROFILE_ID"));
    }

    @Test
    public void longPressReportsAComment() throws Exception {
        annsChallenge();
        comment(signUp("bob"), "Buy cheap stuff here");
        login("cid");
        CommentActivity screen = openRunComments(Enuns.PostTypesEnum.CHALLENGE_CREATE, 0, 1);
        RecyclerView list = list(screen);
        waitFor(() -> listText(list).contains("cheap"));

        // A long press opens the report choices. The first option is chosen, "Spam" is typed into
        // the report dialog and it is confirmed. The backend must then hold one report of kind
        // "comment" with that text.
        row(list, 1).performLongClick();
        settle();
        choose(0);
        ((EditText) dialog().getCustomView().findViewById(R.id.report_comment_edittext)).setText("Spam");
        positive();

        waitFor(() -> reports().size() == 1);
        assertEquals("Spam", reports().get(0).get("comment"));
        assertEquals("comment", reports().get(0).get("kind"));
    }
}
