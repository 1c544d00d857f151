/*
 * Host callbacks for main-activity pages: toolbar text with or without a logo, hashtag clicks and
 * the hashtag to search, current tab position, and challenge-create clicks.
 */
package com.brinevo.thirty.listeners;

import android.view.View;

public interface OnMainActivitySlideListener extends BaseListener{

    void setupToolbarWithText(String challengeName);
    void setupToolbarWithTextAndLogo(String challengeName);
    void onHashtagClicked(String value);
    int getTabPosition();
    String getHashtagToSearch();
    void onChallengeCreateClick(View v);
}
