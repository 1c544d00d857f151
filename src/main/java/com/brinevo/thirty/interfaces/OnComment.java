package com.brinevo.thirty.interfaces;

import android.content.Intent;

/**
 * Interface to enable the fragments to operate at the mainActivity level.
 */
public interface OnComment {
    /**
     * Lets a fragment open the comment screen through the activity; requestCode tags the result
     * that comes back.
     */
    void openCommentActivityforResult(Intent i, int requestCode);
}
