package com.brinevo.thirty.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinevo.thirty.fragments.CreateChallengeStep0Fragment;
import com.brinevo.thirty.fragments.CreateChallengeStep1Fragment;
import com.brinevo.thirty.fragments.CreateChallengeStep2Fragment;

/**
 * The three steps of creating a challenge: 0 category, 1 name and hashtags, 2 date, alarm and
 * people. CreateChallengeActivity.setFragments finds them by class name among the fragment
 * manager's first three fragments.
 */
public class CreateChallengePagerAdapter extends FragmentPagerAdapter {

    public CreateChallengePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = CreateChallengeStep0Fragment.newInstance();
                break;
            case 1:
                fragment = CreateChallengeStep1Fragment.newInstance();
                break;
            default:
                fragment = CreateChallengeStep2Fragment.newInstance();
                break;
        }

        return fragment;
    }
}
