// Stand-in for com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver (Spyglass, not
// served here): MentionsEditText hands it every valid query token as the text changes.
package com.linkedin.android.spyglass.tokenization.interfaces;

import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

public interface QueryTokenReceiver {

    /** Returns the names of the buckets the suggestions for this token will be reported under. */
    List<String> onQueryReceived(QueryToken queryToken);
}
