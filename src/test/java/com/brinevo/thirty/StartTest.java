/*
 * Checks the two routes of the launcher activity. With no cached login, MainActivity starts
 * LoginTour and finishes. With a cached login, it stays and loads the feed from the backend.
 */
package com.brinevo.thirty;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.brinevo.thirty.activities.LoginTour;
import com.brinevo.thirty.activities.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherWithNobodyLoggedOpensTheLoginTour() {
        // A null intent lets Robolectric build the default launch intent.
        MainActivity main = start(MainActivity.class, null);
        Intent next = nextStarted(main);
        assertEquals(LoginTour.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginTour tour = start(LoginTour.class, next);
        assertEquals(4, ((ViewPager) tour.findViewById(R.id.login_tour_viewpager)).getAdapter().getCount());
        assertTrue(screenText(tour).contains("Take a challenge"));
    }

    @Test
    public void launcherWithACachedLoginShowsTheFeed() {
        // Only ann is cached on the device. Bob exists just on the backend, and the feed shows him
        // once it has loaded.
        login("ann");
        signUp("bob");

        MainActivity main = start(MainActivity.class, null);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.feed_recycleview);
        // The feed arrives asynchronously. waitFor keeps running the main looper until bob's name
        // shows or ten seconds pass.
        waitFor(() -> screenText(main).contains("bob"));
        assertTrue(feed.getAdapter().getItemCount() > 0);
        assertTrue(screenText(main).contains("Thirty"));
    }
}
