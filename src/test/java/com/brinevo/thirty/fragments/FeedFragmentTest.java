/*
 * Checks the feed tab against a seeded backend. setUp seeds the data, open starts the main screen
 * and waits for the first page, and card scrolls through the feed to find a card by its
 * view-holder class name. Tests tap card views and compare up to three things. These are the text
 * the card shows at once, the backend state read back through post, and the intent the main screen
 * starts, read through next. The helpers share the challengeId and main fields. So setUp must run
 * before postDay, and open before card or feed.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.AchievementDetailActivity;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.CreateChallengeActivity;
import com.brinevo.thirty.activities.FullImageViewActivity;
import com.brinevo.thirty.activities.MainActivityBottomNavigation;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.activities.VideoPlayerActivity;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.outros.Enuns;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed tab of the main screen (FeedFragment, FeedListAdapter): ann follows bob, who started
 * "Read daily" 30 days ago and posted day 1 (text, photo, video) and the lessons learned; carol is
 * suggested.
 */
public class FeedFragmentTest extends AppTest {

    ProfileModel ann;
    ProfileModel bob;
    String challengeId;
    MainActivityBottomNavigation main;

    @Before
    public void setUp() {
        ann = login("ann");
        bob = signUp("bob");
        signUp("carol");
        api(ann, "POST", "Follow", null, body("userId", bob.getId()));
        // startDate lies 30 days back: 30 * 86,400,000 ms = 2,592,000,000 ms, more than an int
        // holds (2,147,483,647), so the L suffix makes the product a long.
        JsonObject challenge = body("name", "Read daily", "categoryId", 1, "hashTags", "#books",
                "startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 30 * 86400000L)));
        // This response carries the id at top level, as challengeId.
        challengeId = api(bob, "POST", "Challenge", null, challenge).getAsJsonObject().get("challengeId").getAsString();
        // Day 1 carries photo, video and thumbnail; day 31 carries only text.
        postDay(1, "imageBase64", "AAAA", "videoBase64", "AAAA", "videoThumbBase64", "AAAA");
        postDay(31);
    }

    void postDay(int day, Object... media) {
        // media holds name-value pairs, and the fixed fields below are added after them, so a pair
        // with one of these names is replaced.
        JsonObject entry = body(media);
        entry.addProperty("challengeId", challengeId);
        entry.addProperty("challengeDay", day);
        entry.addProperty("isDone", true);
        // Each day's text names its day, which is how the tests tell cards apart.
        entry.addProperty("textComment", "Notes of day " + day);
        api(bob, "POST", "ChallengeDay", null, entry);
    }

    /** The main screen as the login leaves it, with the first feed page shown. */
    void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityBottomNavigation.class);
        intent.putExtra("showSplash", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        main = start(MainActivityBottomNavigation.class, intent);
        // More than one item means the first page has been added to the list.
        waitFor(() -> feed().getAdapter().getItemCount() > 1);
    }

    static JsonObject body(Object... pairs) {
        JsonObject o = new JsonObject();
        // Pairs alternate name and value; an odd count runs past the end and throws
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], MyUtils.gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    RecyclerView feed() {
        return (RecyclerView) main.findViewById(R.id.feed_recycleview);
    }

    /** The first card whose holder class has this simple name, scrolled into view. */
    View card(String holder) {
        RecyclerView list = feed();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling first and idling lets the list bind that position, since
            // findViewHolderForAdapterPosition returns null for rows not laid out.
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // The search restarts at position 0 on every call and leaves the list scrolled to the
            // card it returns.
            if (h != null && h.getClass().getSimpleName().equals(holder)) {
                return h.itemView;
            }
        }
        // A missing card type fails the test with its holder name.
        throw new AssertionError("no " + holder);
    }

    /** Taps the view of the card with this id. */
    static void tap(View card, int id) {
        card.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String shown(View card, int switcherId) {
        // Reads the text of the child the switcher displays now.
        return ((TextView) ((TextSwitcher) card.findViewById(switcherId)).getCurrentView()).getText().toString();
    }

    /** The post of this type in ann's feed, as the backend has it now. */
    JsonObject post(String type) {
        // Only the first feed page, as ann sees it, is searched, and the first post of the type
        // wins.
        for (JsonElement p : api(ann, "GET", "v2/Feed", "Page=0", null).getAsJsonArray()) {
            if (p.getAsJsonObject().get("type").getAsString().equals(type)) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + type);
    }

    Intent next() {
        Intent intent = nextStarted(main);
        // Fails here, instead of with a NullPointerException later, when a tap started nothing.
        assertTrue(intent != null);
        return intent;
    }

    @Test
    public void showsEachCardTypeAndLoadsTheNextPagesOnScroll() {
        // Days 2 to 25 add 24 posts, so day 25 is the newest day card.
        for (int day = 2; day <= 25; day++) {
            postDay(day);
        }
        open();
        assertEquals("Notes of day 25", ((TextView) card("ChallengeDayViewHolder").findViewById(R.id.feed_card_challengeday_comment_textview)).getText().toString());
        assertEquals("People you may want to follow", ((TextView) card("AddFriendViewHolder").findViewById(R.id.feed_add_friend_title_textview)).getText().toString());
        int firstPage = feed().getAdapter().getItemCount();

        // Scrolling down asks for page 1 (the older posts), then page 2, which is empty and ends the list.
        for (int i = 0; i < 10; i++) {
            // Ten scrolls of 5000 px, each settled, give the feed time to request the later pages
            // one after another.
            feed().scrollBy(0, 5000);
            settle();
        }
        assertTrue(feed().getAdapter().getItemCount() > firstPage);
        // The done, achievement and create cards are looked up after the paging, when the later
        // pages are in the list.
        assertEquals("Notes of day 31", ((TextView) card("ChallengeDoneViewHolder").findViewById(R.id.feed_card_challenge_completed_changed_description_textview)).getText().toString());
        card("AchievementViewHolder");
        assertEquals("Read daily", ((TextView) card("ChallengeCreateViewHolder").findViewById(R.id.feed_card_challenge_create_challenge_name_textview)).getText().toString());
        View footer = card("LoadingViewHolder");
        // At the end of the list the footer row stays but hides its loading frame.
        assertEquals(View.GONE, footer.findViewById(R.id.list_item_loading_frame).getVisibility());
    }

    @Test
    public void aFailedPageShowsTheErrorRowUnderThePosts() {
        open();
        int count = feed().getAdapter().getItemCount();
        // Stopping the backend makes the next page request fail.
        backend.stop();
        feed().scrollBy(0, 5000);
        waitFor(() -> {
            // Scrolling to the last position on each poll keeps that row bound so its holder class
            // can be read.
            feed().scrollToPosition(count - 1);
            RecyclerView.ViewHolder last = feed().findViewHolderForAdapterPosition(count - 1);
            return last != null && last.getClass().getSimpleName().equals("ErrorViewHolder");
        });
        // The count is unchanged: the error row takes the last place instead of being added.
        assertEquals(count, feed().getAdapter().getItemCount());
        // The retry button stays hidden on this row, and the posts above it stay shown.
        assertEquals(View.GONE, card("ErrorViewHolder").findViewById(R.id.list_item_error_retry_button).getVisibility());
        assertTrue(card("ChallengeDoneViewHolder").isShown());
    }

    @Test
    public void likeAndDoubtTogglesAreSentAndCounted() {
        open();
        String[] types = {"ChallengeCreate", "ChallengeDay", "ChallengeDone", "Achievement"};
        // holders lines up with types index by index: each card type with the post type it shows.
        String[] holders = {"ChallengeCreateViewHolder", "ChallengeDayViewHolder", "ChallengeDoneViewHolder", "AchievementViewHolder"};
        for (int i = 0; i < types.length; i++) {
            View card = card(holders[i]);
            tap(card, R.id.feed_card_add_like_togglebutton);
            // The card shows the new count at once, before the backend confirms; the wait then
            // checks the backend.
            assertEquals("1 like", shown(card, R.id.feed_card_like_count_textview));
            String type = types[i];
            // type is copied to a local because the lambda needs an effectively final variable,
            // which the loop index is not.
            waitFor(() -> post(type).get("isLiked").getAsBoolean());
            assertEquals(1, post(type).get("likeCount").getAsInt());
        }

        View day = card("ChallengeDayViewHolder");
        tap(day, R.id.feed_card_add_like_togglebutton);
        // A second tap on the day card unlikes it, taking its count back to 0.
        assertEquals("0 likes", shown(day, R.id.feed_card_like_count_textview));
        waitFor(() -> !post("ChallengeDay").get("isLiked").getAsBoolean());

        View create = card("ChallengeCreateViewHolder");
        tap(create, R.id.feed_card_doubt_togglebutton);
        assertEquals("1 doubt", shown(create, R.id.feed_card_doubt_count_textview));
        // The doubt flag lives on the nested challenge object of the create post, not on the post
        // itself.
        waitFor(() -> post("ChallengeCreate").getAsJsonObject("challenge").get("isDoubted").getAsBoolean());
        tap(create, R.id.feed_card_doubt_togglebutton);
        assertEquals("0 doubts", shown(create, R.id.feed_card_doubt_count_textview));
        waitFor(() -> !post("ChallengeCreate").getAsJsonObject("challenge").get("isDoubted").getAsBoolean());
    }

    @Test
    public void aCounterOpensTheListOfTheUsersWhoActed() {
        open();
        View day = card("ChallengeDayViewHolder");
        tap(day, R.id.feed_card_add_like_togglebutton);
        // The like makes ann one of the users who acted, so the list started below has her to
        // show.
        tap(day, R.id.feed_card_like_count_textview);
        Intent intent = next();
        assertEquals(UserListCompactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Enuns.PostTypesEnum.CHALLENGE_DAY, intent.getSerializableExtra("param1"));
        assertEquals(Enuns.PostActionsEnum.LIKE, intent.getSerializableExtra("param2"));
        assertEquals(challengeId, intent.getStringExtra("param3"));
        // param4 is the day of the liked post: 1.
        assertEquals(1, intent.getIntExtra("param4", -1));

        UserListCompactActivity likers = start(UserListCompactActivity.class, intent);
        waitFor(() -> screenText(likers).contains("ann Doe"));

        // The create card's rethirty counter opens the same screen with the CHALLENGE_CREATE type
        // and RETHIRTY action.
        tap(card("ChallengeCreateViewHolder"), R.id.feed_card_rethirty_count_textview);
        intent = next();
        assertEquals(Enuns.PostActionsEnum.RETHIRTY, intent.getSerializableExtra("param2"));
        assertEquals(Enuns.PostTypesEnum.CHALLENGE_CREATE, intent.getSerializableExtra("param1"));
    }

    @Test
    public void aCommentAddedFromTheCardRaisesItsCount() {
        open();
        tap(card("ChallengeDayViewHolder"), R.id.feed_card_add_comment_button);
        // CommentActivity is started for a result, and its screen is then run with that captured
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(challengeId, intent.getStringExtra("param5"));
        assertEquals(1, intent.getIntExtra("param4", -1));

        CommentActivity comments = start(CommentActivity.class, intent);
        ((EditText) comments.findViewById(R.id.comment_fragment_editText)).setText("Nice page");
        comments.findViewById(R.id.comment_fragment_add_imagebutton).performClick();
        // The backend's comment count is polled so that the back press below comes only after the
        // comment is stored.
        waitFor(() -> post("ChallengeDay").get("commentCount").getAsInt() == 1);
        settle();
        // Going back sets the result, which is then handed to the main screen by hand, since
        // Robolectric does not pass it along.
        comments.onBackPressed();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals("1 comment", shown(card("ChallengeDayViewHolder"), R.id.feed_card_comment_count_textview));
    }

    @Test
    public void optionsShareThePostAndReportTheChallenge() {
        open();
        View day = card("ChallengeDayViewHolder");
        tap(day, R.id.feed_card_challengeday_options_button);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The day card offers two options: share first, report second.
        assertEquals(2, options.getCount());
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the post link the backend returns for that post.
        assertEquals(post("ChallengeDay").get("postLink").getAsString(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        tap(day, R.id.feed_card_challengeday_options_button);
        options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(1), 1, 1);
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.report_comment_edittext)).setText("Spam");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(main.getString(R.string.report_thanks), ShadowToast.getTextOfLatestToast());
        waitFor(() -> reports().size() == 1);
        Map<String, Object> sent = reports().get(0);
        assertEquals(challengeId, sent.get("challengeId"));
        // The day arrives as the string "1" in the recorded report.
        assertEquals("1", sent.get("day"));
        assertEquals("Spam", sent.get("comment"));

        // An achievement can only be shared.
        tap(card("AchievementViewHolder"), R.id.feed_card_challengeday_options_button);
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void eachCardOpensItsChallengeAtItsDay() {
        open();
        tap(card("ChallengeCreateViewHolder"), R.id.feed_card_challenge_create_heroimage_imageview);
        Intent intent = next();
        assertEquals(ChallengeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(challengeId, intent.getStringExtra("challenge"));
        assertEquals(bob.getId(), intent.getStringExtra("userid"));
        // The create card opens the challenge at day 0, the day card at day 1, and the done card
        // at day 31.
        assertEquals(0, intent.getIntExtra("challengeDay", -1));

        tap(card("ChallengeDayViewHolder"), R.id.feed_card_challengeday_top_container);
        assertEquals(1, next().getIntExtra("challengeDay", -1));

        tap(card("ChallengeDoneViewHolder"), R.id.feed_card_challenge_completed_top_card_relativelayout);
        intent = next();
        assertEquals(31, intent.getIntExtra("challengeDay", -1));

        // Starting the challenge with the done card's intent checks that its extras are enough to
        // load the challenge.
        ChallengeActivity challenge = start(ChallengeActivity.class, intent);
        waitFor(() -> screenText(challenge).contains("Read daily"));
    }

    @Test
    public void cardTapsOpenTheMediaTheProfileTheAchievementAndTheRethirty() {
        open();
        View day = card("ChallengeDayViewHolder");
        // The expected paths are read from the backend's day entry, so the test does not depend on
        // how they are named.
        JsonObject entry = post("ChallengeDay").getAsJsonObject("challengeUserDay");
        tap(day, R.id.feed_card_challengeday_photo_imageview);
        Intent intent = next();
        assertEquals(FullImageViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(entry.get("imagePath").getAsString(), intent.getStringExtra("param2"));
        assertEquals("Read daily", intent.getStringExtra("param1"));

        tap(day, R.id.feed_card_challengeday_video_framelayout);
        intent = next();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(entry.get("videoPath").getAsString(), intent.getStringExtra("param1"));

        tap(day, R.id.feed_card_rethirty_button);
        intent = next();
        assertEquals(CreateChallengeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(challengeId, intent.getStringExtra("challengeId"));

        tap(card("AchievementViewHolder"), R.id.feed_card_achievement_bottom_click_area_framelayout);
        intent = next();
        assertEquals(AchievementDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The achievement screen gets both the owner's id and the achievement id taken from the
        // post.
        assertEquals(bob.getId(), intent.getStringExtra("PROFILE_ID"));
        assertEquals(post("Achievement").getAsJsonObject("userAchievement").getAsJsonObject("achievement").get("id").getAsInt(),
                intent.getIntExtra("ACHIEVEMENT_ID", -1));

        // Last: the shared-element start leaves the feed's layout frozen until the user comes back.
        tap(card("ChallengeDayViewHolder"), R.id.feed_card_top_user_vatar_circleimageview);
        intent = next();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bob.getId(), intent.getStringExtra("PROFILE_ID"));
    }

    @Test
    public void aSuggestedUserIsFollowedOrOpened() {
        // dave signs up before the feed opens, so carol and dave are the two suggestions.
        ProfileModel dave = signUp("dave");
        open();
        RecyclerView suggestions = (RecyclerView) card("AddFriendViewHolder").findViewById(R.id.feed_add_friend_recycleview);
        assertEquals(2, suggestions.getAdapter().getItemCount());
        // Following the first suggestion removes it from the list, from 2 rows to 1; the backend
        // check shows it was carol.
        suggestions.getChildAt(0).findViewById(R.id.add_friend_item_follow_button).performClick();
        settle();
        assertEquals(1, suggestions.getAdapter().getItemCount());
        waitFor(() -> api(ann, "GET", "Following", "profileId=" + ann.getId() + "&page=0", null).toString().contains("carol"));

        // The remaining row is dave's and opens his profile.
        suggestions.getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(dave.getId(), intent.getStringExtra("PROFILE_ID"));
    }
}
