package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevo.thirty.R;
import com.brinevo.thirty.interfaces.OnFragmentSelected;
import com.brinevo.thirty.interfaces.OnSearch;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.myUtils.MyUtils;

/**
 * The search tab: a search box over SearchHashtagFragment and SearchUserFragment in two tabs. A
 * submitted query goes to the shown tab. When the tab becomes visible, a hashtag clicked elsewhere
 * (OnMainActivitySlideListener.getHashtagToSearch) is searched in the hashtag tab. The host
 * activity must implement OnMainActivitySlideListener.
 */
public class SearchTabFragment extends Fragment {

    SearchView searchView;
    TabLayout tabLayout;
    ViewPager viewPager;
    private OnMainActivitySlideListener mListener;

    public SearchTabFragment() {
        // Required empty public constructor
    }

    public static SearchTabFragment newInstance() {
        SearchTabFragment fragment = new SearchTabFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_tab, container, false);
        searchView = (SearchView) v.findViewById(R.id.search_tab_searchview);
        tabLayout = (TabLayout) v.findViewById(R.id.search_tab_tablayout);
        viewPager = (ViewPager) v.findViewById(R.id.search_tab_viewpager);

        // The tabs are nested in a page of the main pager, so they live in the child fragment manager.
        viewPager.setAdapter(new SearchTabPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentSelected(position);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((OnSearch) getTabFragment(viewPager.getCurrentItem())).doSearch(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The main pager also calls this before the view exists; only a shown, built tab reacts.
        if (isVisibleToUser && viewPager != null) {
            if (getActivity() instanceof OnSearchTabInteraction) {
                ((OnSearchTabInteraction) getActivity()).onSearchTabVisible();
            }

            String hashtag = mListener.getHashtagToSearch();
            if (hashtag != null) {
                // Searched before the hashtag tab is selected, so its selection sends no second,
                // empty search.
                searchView.setQuery(hashtag, false);
                ((OnSearch) getTabFragment(0)).doSearch(hashtag);
                viewPager.setCurrentItem(0);
            }
            fragmentSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Tells the tab at position that it is shown, if it wants to know (the hashtag tab makes its
     * first load then).
     */
    public void fragmentSelected(int position) {
        Fragment fragment = getTabFragment(position);
        if (fragment instanceof OnFragmentSelected) {
            ((OnFragmentSelected) fragment).fragmentSelected();
        }
    }

    public Fragment getTabFragment(int position) {
        return MyUtils.getFragmentByName(getChildFragmentManager(), position == 0 ? "SearchHashtagFragment" : "SearchUserFragment");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnMainActivitySlideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMainActivitySlideListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Tab 0 hashtags, tab 1 users.
     */
    public class SearchTabPagerAdapter extends FragmentPagerAdapter {

        public SearchTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.tab_hashtags) : getString(R.string.tab_users);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return SearchHashtagFragment.newInstance(null, null);
            } else {
                return SearchUserFragment.newInstance(null, null);
            }
        }
    }

    /**
     * Implemented by the activity that shows this tab, to adjust its app bar.
     */
    public interface OnSearchTabInteraction {
        void onSearchTabVisible();
    }
}
