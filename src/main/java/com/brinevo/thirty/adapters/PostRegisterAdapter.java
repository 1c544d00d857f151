/*
 * Supplies a pager with post-registration step pages, each a PosRegisterStepsFragment built from
 * one step layout, with the page count taken from the constructor.
 */
package com.brinevo.thirty.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinevo.thirty.R;
import com.brinevo.thirty.fragments.PosRegisterStepsFragment;

public class PostRegisterAdapter extends FragmentPagerAdapter{

    /**
     * The constructor always replaces the default of 2, and that value sets how many positions
     * getItem is asked for.
     */
    int qtyPages = 2;

    public PostRegisterAdapter(FragmentManager fm, int qtyPages) {
        super(fm);
        this.qtyPages = qtyPages;
    }

    @Override
    public int getCount() {
        return qtyPages;
    }
    @Override
    public Fragment getItem(int position) {
        PosRegisterStepsFragment fragment;
        // Positions 0 to 2 map to step layouts 0 to 2, and any other position falls back to step
        // 0, so a count of 4 shows the first step's layout again at position 3.
        switch(position){
            case 0:
                fragment = PosRegisterStepsFragment.newInstance(R.layout.fragment_pos_register_step0);
                break;
            case 1:
                fragment = PosRegisterStepsFragment.newInstance(R.layout.fragment_pos_register_step1);
                break;
            case 2:
                fragment = PosRegisterStepsFragment.newInstance(R.layout.fragment_pos_register_step2);
                break;
            default:
                fragment = PosRegisterStepsFragment.newInstance(R.layout.fragment_pos_register_step0);
                break;

        }
        return fragment;
    }
}
