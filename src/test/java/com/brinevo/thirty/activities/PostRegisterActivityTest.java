/*
 * Tests the walkthrough shown after registration: paging it moves the dot indicators, skip opens
 * the main screen as a new user, and OK opens the add-friends list, where following a user is
 * confirmed through the backend. Login, start and wait helpers are inherited.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ProfileModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostRegisterActivityTest extends AppTest {

    @Test
    public void swipingMovesTheDots() {
        login("ann");
        PostRegisterActivity steps = start(PostRegisterActivity.class, new Intent());
        ((ViewPager) steps.findViewById(R.id.post_register_main_viewpager)).setCurrentItem(2);
        // Lets the page change and its listeners run before the dots are read.
        settle();

        assertTrue(screenText(steps).contains("Better with friends"));
        LinearLayout dots = (LinearLayout) steps.findViewById(R.id.post_register_circles_linerlayout);
        // Dot index 2 matches the page index set above and uses the selected drawable, while dot 0
        // for the first page goes back to the plain one.
        assertEquals(R.drawable.circle_white_color_selected,
                shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circle_white_color,
                shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void skipOpensTheMainScreenAsANewUser() {
        login("ann");
        // Clearing the flag first means the assertion below proves that starting this screen sets
        // it again.
        ThirtyApp.isUserLogged = false;
        PostRegisterActivity steps = start(PostRegisterActivity.class, new Intent());
        assertTrue(ThirtyApp.isUserLogged);

        steps.findViewById(R.id.pos_register_skip_button).performClick();
        Intent main = nextStarted(steps);
        assertEquals(MainActivityBottomNavigation.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("newuser", false));
        // Checked with a bit mask because the intent may carry other flags as well.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(steps.isFinishing());
        // Opening the main screen with the captured intent checks that it accepts the newuser
        // extra.
        start(MainActivityBottomNavigation.class, main);
    }

    @Test
    public void okOpensAddFriendsWhereTheNewUserFollowsOthers() {
        ProfileModel bob = signUp("bob");
        ProfileModel ann = login("ann");
        PostRegisterActivity steps = start(PostRegisterActivity.class, new Intent());
        steps.findViewById(R.id.pos_register_ok_button).performClick();
        Intent next = nextStarted(steps);
        assertEquals(AddFriendsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(steps.isFinishing());

        AddFriendsActivity addFriends = start(AddFriendsActivity.class, next);
        RecyclerView list = (RecyclerView) addFriends.findViewById(R.id.user_list_recyclerview);
        waitFor(() -> screenText(addFriends).contains("bob"));
        // Keeps the last row whose text contains bob; if no row matches, bobRow stays null and the
        // tap below throws.
        View bobRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains("bob")) {
                bobRow = list.getChildAt(i);
            }
        }
        bobRow.findViewById(R.id.friend_list_item_add_friend_button).performClick();
        // The follow request is asynchronous, so the test polls ann's Following list until bob's
        // id appears.
        waitFor(() -> api(ann, "GET", "Following", "profileId=" + ann.getId(), null).toString().contains(bob.getId()));

        // Going back from add-friends continues to the main screen instead of returning to the
        // walkthrough.
        addFriends.onBackPressed();
        assertEquals(MainActivityBottomNavigation.class.getName(), nextStarted(addFriends).getComponent().getClassName());
    }
}
