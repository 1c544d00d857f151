/*
 * Provides a two-page pager whose pages are both SearchUserListFragment instances, each created
 * for the user id passed to the constructor.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinevo.thirty.fragments.SearchUserListFragment;

public class SearchFragmentAdapter extends FragmentPagerAdapter{
    Context ctx;
    String loggedserId;
    public SearchFragmentAdapter(FragmentManager fm, Context ctx, String loggedserId) {
        super(fm);
        this.ctx = ctx;
        this.loggedserId = loggedserId;
    }

    @Override
    public int getCount() {
        return 2;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Both valid positions build the same kind of fragment with the same id, and any other
        // position returns null.
        if (position == 0)
            return SearchUserListFragment.newInstance(loggedserId);
        else if (position == 1)
            return SearchUserListFragment.newInstance(loggedserId);
        else
            return null;
    }
}
