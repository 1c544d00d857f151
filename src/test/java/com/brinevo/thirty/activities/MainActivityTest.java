/*
 * Checks MainActivity with a logged-in user: the feed button stacks a second feed, back unwinds it
 * and then leaves, and the toolbar's inbox action opens NotificationActivity. The static
 * assertLoggedInAcrossRestart checks a session by clearing ThirtyApp's logged flag and client
 * user, rerunning the application's onCreate, and proving the restored token still reaches the
 * backend as the same user.
 */
package com.brinevo.thirty.activities;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.fragments.FeedFragment;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * The device is logged in as this user, and still is after the app's process restarts: the
     * client carries a token the backend takes for the user, and the launcher keeps the feed.
     */
    static void assertLoggedInAcrossRestart(String userId) {
        assertTrue(ThirtyApp.isUserLogged);
        assertEquals(userId, ThirtyApp.azureMobileClient.getCurrentUser().getUserId());

        // A new process: ThirtyApp.onCreate finds the session in the cache.
        ThirtyApp.isUserLogged = false;
        ThirtyApp.azureMobileClient.setCurrentUser(null);
        RuntimeEnvironment.getApplication().onCreate();
        MobileServiceUser restored = ThirtyApp.azureMobileClient.getCurrentUser();

        // A profile carrying only the restored token is enough for api to call Me as that user.
        ProfileModel session = new ProfileModel();
        session.setToken(restored.getAuthenticationToken());
        assertEquals(userId, MyUtils.gson.fromJson(api(session, "GET", "Me", null, null), UserModel.class).getId());
        assertFalse(start(MainActivity.class, null).isFinishing());
    }

    @Test
    public void feedButtonReplacesTheFeedAndBackUndoesItThenLeaves() {
        login("ann");
        MainActivity main = start(MainActivity.class, null);
        FeedFragment first = (FeedFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);

        main.findViewById(R.id.imageButton1).performClick();
        settle();
        // The button puts a new FeedFragment in place of the first and adds one back-stack entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FeedFragment);

        main.onBackPressed();
        settle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        // Back pops to the very first FeedFragment instance.
        assertEquals(first, main.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarInboxItemShowsItsViewAndOpensTheNotifications() {
        login("ann");
        MainActivity main = start(MainActivity.class, null);
        shadowOf(getMainLooper()).idle();

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.mytoolbar);
        // The menu item with the id search carries a TextView action view labelled with the
        // notification string.
        TextView item = (TextView) toolbar.getMenu().findItem(R.id.search).getActionView();
        assertEquals(main.getString(R.string.notification), item.getText().toString());

        item.performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
