/*
 * Supplies a fixed set of 32 pages for a ViewPager showing one ChallengeModel. The first page is
 * the create screen, pages 1 to 30 are day screens, and the last page is the done screen. Being a
 * FragmentStatePagerAdapter, it has getItem create each fragment when its page is needed.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brinevo.thirty.fragments.ChallengeCreateFragment;
import com.brinevo.thirty.fragments.ChallengeDayFragment;
import com.brinevo.thirty.fragments.ChallengeDoneFragment;
import com.brinevo.thirty.model.ChallengeModel;

public class ChallengeFragmentAdapter extends FragmentStatePagerAdapter {

    Context ctx;
    ChallengeModel challengeModel;

    public ChallengeFragmentAdapter(FragmentManager fm, Context ctx, ChallengeModel challengeModel) {
        super(fm);
        this.ctx = ctx;
        this.challengeModel = challengeModel;
    }

    @Override
    public int getCount() {
        // One create page, 30 day pages and one done page.
        return 32;
    }


    @Override
    public Fragment getItem(int position) {


        Fragment fragment = null;

        // Page 0 and page 31 are special. Every position in between becomes a ChallengeDayFragment
        // that receives the position itself, so page 5 gets 5.
        switch (position){
            case 0:
                fragment = ChallengeCreateFragment.newInstance(challengeModel);
                break;
            case 31:
                fragment = ChallengeDoneFragment.newInstance(challengeModel);
                break;
            default:
                fragment = ChallengeDayFragment.newInstance(position, challengeModel);
                break;
        }
        return fragment;
    }


}
