// Stand-in for com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener (Spyglass,
// not served here).
package com.linkedin.android.spyglass.suggestions.interfaces;

import com.linkedin.android.spyglass.suggestions.SuggestionsResult;

public interface SuggestionsResultListener {

    void onReceiveSuggestionsResult(SuggestionsResult result, String bucket);
}
