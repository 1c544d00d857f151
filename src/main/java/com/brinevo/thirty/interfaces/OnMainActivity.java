package com.brinevo.thirty.interfaces;

/**
 * Interface to enable the fragments to operate at the mainActivity level.
 */
public interface OnMainActivity {
    /**
     * Passes the tapped hashtag text up for the activity to handle.
     */
    void onHashTagClicked(String hashtag);
}
