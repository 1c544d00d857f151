/*
 * Drives the achievement list and detail screens as bob looking at ann's achievements. Each test
 * checks what the screen shows, and checks what the backend recorded after likes and comments
 * through direct calls. Every test starts with annEarnedHerFirstAchievementAndBobLooks, which sets
 * the ann field that detail and details read. listText, row, body and challenge come from
 * SocialScreenTest.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.outros.Enuns;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AchievementActivitiesTest extends SocialScreenTest {

    /** Ann earned "First Challenge" (achievement 1) by starting a challenge; bob is logged in. */
    private ProfileModel ann;

    /**
     * Order matters: ann's account and challenge exist on the backend before bob logs in, so bob
     * is the device's user and ann's achievement is already there when the screens load.
     */
    private void annEarnedHerFirstAchievementAndBobLooks() {
        ann = signUp("ann");
        challenge(ann, "Run");
        login("bob");
    }

    private AchievementDetailActivity detail(int achievementId) {
        // The extras the list screen puts on the intent when a row is opened.
        return start(AchievementDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AchievementDetailActivity.class)
                .putExtra("PROFILE_ID", ann.getId()).putExtra("ACHIEVEMENT_ID", achievementId).putExtra("CLICK_POSITION", 300));
    }

    private JsonObject details(ProfileModel as, int achievementId) {
        // Reads ann's achievement record straight from the backend as the given user, so the
        // counts are checked apart from what the screen shows.
        return api(as, "GET", "UserAchievementDetails", "profileId=" + ann.getId() + "&achievementId=" + achievementId, null)
                .getAsJsonObject();
    }

    private static String shown(TextSwitcher switcher) {
        // A TextSwitcher has two children, and after each switch the current one holds the shown
        // text.
        return ((TextView) switcher.getCurrentView()).getText().toString();
    }

    @Test
    public void listShowsEarnedAndPendingAchievementsAndOpensOne() {
        annEarnedHerFirstAchievementAndBobLooks();
        AchievementListActivity screen = start(AchievementListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AchievementListActivity.class).putExtra("USERNAME", "ann").putExtra("PROFILE_ID", ann.getId()));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.achievement_list_recyclerview);
        // Rows arrive after the backend replies, so the test waits for all 14 rather than
        // asserting at once.
        waitFor(() -> grid.getAdapter().getItemCount() == 14);

        assertEquals("ann's achievements", screen.getToolbarText().getText().toString());
        // The earned First Challenge comes first, ahead of the pending First Day Done.
        assertTrue(listText(grid).startsWith("1\nFirst Challenge\n+50 XP\nFirst Day Done\n+20 XP\n"));

        // Tapping the first card must open the detail for ann's profile and achievement 1.
        row(grid, 0).findViewById(R.id.achievement_listitem_cardview).performClick();
        Intent open = nextStarted(screen);
        assertEquals(AchievementDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ann.getId(), open.getStringExtra("PROFILE_ID"));
        assertEquals(1, open.getIntExtra("ACHIEVEMENT_ID", 0));
    }

    @Test
    public void detailShowsTheAchievementAndItsLikeIsListed() {
        annEarnedHerFirstAchievementAndBobLooks();
        AchievementDetailActivity screen = detail(1);
        waitFor(() -> screenText(screen).contains("First Challenge"));
        assertTrue(screenText(screen).contains("Start your first challenge.\n+50\n XP\n1\n times earned\n"));

        screen.findViewById(R.id.feed_card_add_like_togglebutton).performClick();
        settle();
        // The like is checked on the backend first, then in the screen's counter.
        assertEquals(1, details(ann, 1).getAsJsonObject("achievement").get("likeCount").getAsInt());
        assertEquals("1 like", shown((TextSwitcher) screen.findViewById(R.id.feed_card_like_count_textview)));

        // Tapping the count opens the list of likers, typed by the post-type and action enums.
        screen.findViewById(R.id.feed_card_like_count_textview).performClick();
        Intent likes = nextStarted(screen);
        assertEquals(Enuns.PostTypesEnum.ACHIEVEMENT, likes.getSerializableExtra("param1"));
        assertEquals(Enuns.PostActionsEnum.LIKE, likes.getSerializableExtra("param2"));
        UserListCompactActivity list = start(UserListCompactActivity.class, likes);
        RecyclerView users = (RecyclerView) list.findViewById(R.id.user_list_dialog_fragment_recyclerview);
        waitFor(() -> listText(users).contains("bob Doe"));

        // Drains main-looper work left by the likers screen before the detail screen is used
        // again.
        shadowOf(getMainLooper()).idle();
        // The second tap removes bob's like: the count drops from 1 to 0 on the backend and in the
        // plural label.
        screen.findViewById(R.id.feed_card_add_like_togglebutton).performClick();
        settle();
        assertEquals(0, details(ann, 1).getAsJsonObject("achievement").get("likeCount").getAsInt());
        assertEquals("0 likes", shown((TextSwitcher) screen.findViewById(R.id.feed_card_like_count_textview)));
    }

    @Test
    public void detailOfAnAchievementNotEarnedHidesItsButtons() {
        annEarnedHerFirstAchievementAndBobLooks();
        AchievementDetailActivity screen = detail(2);
        waitFor(() -> screenText(screen).contains("First Day Done"));
        // Ann has not earned achievement 2, so the like and comment row is hidden.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.achievement_detail_buttons).getVisibility());
    }

    @Test
    public void detailCommentsAreThoseOfTheShownAchievement() {
        annEarnedHerFirstAchievementAndBobLooks();
        // Cid comments through the backend before the screen opens, so the comment is there at
        // first load and the count starts at 1.
        api(signUp("cid"), "POST", "AchievementComment", null, body("profileId", ann.getId(), "achievementId", 1, "content", "Nice one"));
        AchievementDetailActivity screen = detail(1);
        waitFor(() -> screenText(screen).contains("Nice one"));

        screen.findViewById(R.id.feed_card_add_comment_button).performClick();
        // Opened with the very intent the detail screen started.
        CommentActivity comments = start(CommentActivity.class, nextStarted(screen));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.comment_fragment_recyclerview);
        waitFor(() -> listText(list).contains("Nice one"));
        // The list opens with the achievement's name and text, ahead of the comments.
        assertTrue(listText(list).startsWith("First Challenge\nStart your first challenge.\n"));

        ((EditText) comments.findViewById(R.id.comment_fragment_editText)).setText("Well done");
        comments.findViewById(R.id.comment_fragment_add_imagebutton).performClick();
        settle();
        // Cid's comment plus the one just sent make 2.
        assertEquals(2, details(ann, 1).getAsJsonObject("achievement").get("commentCount").getAsInt());
    }
}
