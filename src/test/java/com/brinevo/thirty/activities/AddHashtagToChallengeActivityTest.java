/*
 * Drives the hashtag picker through Robolectric the way the create screen's first step launches
 * it. The intent carries the already chosen tags and a colour. Queries are typed into its search
 * view and the first result row is tapped. One test fills the picker past its limit and removes a
 * chip before confirming. The other cancels and checks that the result code is cancelled.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.brinevo.thirty.activities.CreateChallengeActivityTest.click;
import static com.brinevo.thirty.activities.CreateChallengeActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddHashtagToChallengeActivityTest extends AppTest {

    /** The screen as the create screen's step 1 opens it, with the hashtags already chosen. */
    static AddHashtagToChallengeActivity open(String... chosen) {
        // The chosen list goes in under param1 as an ArrayList, the same key the result list comes
        // back under, so calling with no arguments opens the screen with nothing chosen.
        return start(AddHashtagToChallengeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddHashtagToChallengeActivity.class)
                .putStringArrayListExtra("param1", new ArrayList<>(Arrays.asList(chosen))).putExtra("param2", 0xFFFB8C00));
    }

    /**
     * Sets the query without submitting it and then taps row 0, so the typed text alone has to
     * produce the row that gets picked.
     */
    static void pick(Activity a, String query) {
        ((SearchView) a.findViewById(R.id.add_hashtag_challenge_search_view)).setQuery(query, false);
        tapRow(a, R.id.add_hashtag_challenge_recyclerview, 0);
    }

    @Test
    public void searchAndPickUpToThree() {
        login("ann");
        AddHashtagToChallengeActivity a = open("#running", "#fit");
        // The typed space is dropped: '#yoga day' shows up as the tag '#yogaday'.
        pick(a, "#yoga day");
        assertTrue(screenText(a).contains("#yogaday"));
        // Two preset tags plus the one just picked make three, so this fourth pick is refused with
        // a toast and the chip count stays at 3.
        pick(a, "swim");
        assertEquals("You can add up to 3 hashtags", ShadowToast.getTextOfLatestToast());
        ViewGroup chips = (ViewGroup) a.findViewById(R.id.add_hashtag_selected_predicatelayout);
        assertEquals(3, chips.getChildCount());
        // Chips keep the chosen order, so child 1 is '#fit'. Clicking it removes that tag, as the
        // returned list of '#running' then '#yogaday' shows.
        chips.getChildAt(1).performClick();
        click(a, R.id.add_hashtag_to_challenge_ok_button);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("#running", "#yogaday"), shadowOf(a).getResultIntent().getStringArrayListExtra("param1"));
    }

    @Test
    public void cancelReturnsNothing() {
        login("ann");
        AddHashtagToChallengeActivity a = open("#running");
        click(a, R.id.add_hashtag_to_challenge_cancel_button);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
