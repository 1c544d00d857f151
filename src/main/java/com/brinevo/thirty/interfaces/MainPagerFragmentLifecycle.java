package com.brinevo.thirty.interfaces;

/**
 * Fragments that apear in the MainViewPager should implement this interface.
 *
 */
public interface MainPagerFragmentLifecycle {
    /**
     * Called when user swipe the screen
     */
    void onPauseFragment();

    /**
     * Called when user swipe the screen and the fragment is actully displayed
     */
    void onResumeFragment();
}
