/*
 * Nests two tabs, trending and leaderboard, inside one page of the main screen, using a ViewPager
 * whose adapter creates a fresh fragment for each position. The TabLayout takes its titles from
 * that adapter. Each time page 1 is selected, the leaderboard fragment is found by class name in
 * the child fragment manager and told through OnFragmentSelected.
 */
package com.brinevo.thirty.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevo.thirty.R;
import com.brinevo.thirty.interfaces.OnFragmentSelected;
import com.brinevo.thirty.myUtils.MyUtils;

/**
 * The featured tab: FeaturedTrendingFragment and FeaturedLeaderboardFragment in two tabs. The
 * leaderboard loads when its tab is first selected.
 */
public class FeatureTabFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    public FeatureTabFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, since the tabs need no input.
     */
    public static FeatureTabFragment newInstance() {
        FeatureTabFragment fragment = new FeatureTabFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feature_tab, container, false);
        tabLayout = (TabLayout) v.findViewById(R.id.feature_tab_tablayout);
        viewPager = (ViewPager) v.findViewById(R.id.feature_tab_viewpager);

        // The tabs are nested in a page of the main pager, so they live in the child fragment manager.
        viewPager.setAdapter(new FeatureTabPagerAdapter(getChildFragmentManager()));
        // Builds one tab per page and labels each with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This runs on every selection of page 1, not only the first, so the fragment
                // decides for itself whether to load again.
                if (position == 1) {
                    ((OnFragmentSelected) MyUtils.getFragmentByName(getChildFragmentManager(), "FeaturedLeaderboardFragment")).fragmentSelected();
                }
            }
        });
        return v;
    }

    /**
     * Tab 0 trending, tab 1 leaderboard.
     */
    public class FeatureTabPagerAdapter extends FragmentPagerAdapter {

        public FeatureTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the leaderboard title, which matches getItem.
            return position == 0 ? getString(R.string.tab_trending) : getString(R.string.tab_leaderboard);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return FeaturedTrendingFragment.newInstance();
            } else {
                return FeaturedLeaderboardFragment.newInstance();
            }
        }
    }
}
