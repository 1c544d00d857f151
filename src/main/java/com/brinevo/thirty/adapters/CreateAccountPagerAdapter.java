/*
 * Supplies the fragments for a paged account-creation flow. getCount returns the page count given
 * at construction, and getItem builds step 0 or step 1 with profileModelString. Step 0's flag
 * tells whether more than one page exists. Each container is tagged with the position it was last
 * asked to instantiate.
 */
package com.brinevo.thirty.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.brinevo.thirty.fragments.CreateAccountStep0Fragment;
import com.brinevo.thirty.fragments.CreateAccountStep1Fragment;

public class CreateAccountPagerAdapter extends FragmentPagerAdapter {

    int qtyPages = 2;
    private String profileModelString;

    public CreateAccountPagerAdapter(FragmentManager fm, int pages, String profileModelString) {
        super(fm);
        this.qtyPages = pages;
        this.profileModelString = profileModelString;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag holds the most recent position passed here, which can be a neighbouring page
        // rather than the visible one, because the pager also instantiates adjacent pages.
        container.setTag(position);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return this.qtyPages;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                // With pages = 2, step 0 gets true; with pages = 1, only position 0 exists and it
                // gets false.
                if (this.qtyPages > 1) {
                    fragment = CreateAccountStep0Fragment.newInstance(true, profileModelString);
                } else {
                    fragment = CreateAccountStep0Fragment.newInstance(false, profileModelString);
                }


                break;
            case 1:
                fragment = CreateAccountStep1Fragment.newInstance(this.profileModelString);
                break;
            default:
                // Positions past 1 fall back to step 0 with false and no profile data.
                fragment = CreateAccountStep0Fragment.newInstance(false, null);
                break;

        }

        return fragment;
    }

}
