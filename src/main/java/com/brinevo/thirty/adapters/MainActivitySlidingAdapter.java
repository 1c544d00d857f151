/*
 * Supplies the main screen's four pages to a ViewPager: getCount follows the ICONS array length,
 * titles come from string resources read once in the constructor, and getItem builds the fragment
 * for each position.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinevo.thirty.R;
import com.brinevo.thirty.fragments.FeatureTabFragment;
import com.brinevo.thirty.fragments.FeedFragment;
import com.brinevo.thirty.fragments.ProfileFragment;
import com.brinevo.thirty.fragments.SearchTabFragment;

public class MainActivitySlidingAdapter extends FragmentPagerAdapter {

    Context ctx;
    String loggedserId;

    private final int[] ICONS = {

            R.drawable.ic_tab_profile,
            R.drawable.ic_tab_feed,
            R.drawable.ic_tab_feature_fin,
            R.drawable.ic_tab_search_lens
    };
    private String[] TITLES;

    public MainActivitySlidingAdapter(FragmentManager fm, Context context, String loggedUserId) {
        super(fm);
        ctx = context;
        // Only the profile page uses this id, to show the logged-in user's profile.
        loggedserId = loggedUserId;
        // Titles are ordered to match getItem: feed, profile, featured, search.
        TITLES = new String[]{ctx.getString(R.string.title_tab_feed),
                ctx.getString(R.string.title_tab_profile),
                ctx.getString(R.string.title_tab_featured),
                ctx.getString(R.string.title_tab_search)};


    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {

        // A position outside 0 to 3 returns null.
        Fragment fragment = null;

        // FragmentPagerAdapter calls this only when the page's fragment is not already held by the
        // FragmentManager, so each page is usually created once.
        if (position == 0) {

            fragment = FeedFragment.newInstance(null, null);

        } else if (position == 2) {

            fragment = FeatureTabFragment.newInstance();

        } else if (position == 1) {

            fragment = ProfileFragment.newInstance(loggedserId, null, null);

        } else if (position == 3) {

            fragment = SearchTabFragment.newInstance();

        }

        return fragment;
    }

}
