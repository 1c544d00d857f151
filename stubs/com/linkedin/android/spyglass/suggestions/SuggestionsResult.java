// Stand-in for com.linkedin.android.spyglass.suggestions.SuggestionsResult (Spyglass, not served here):
// the suggestions found for a query token (the token itself is not kept: nothing reads it back).
package com.linkedin.android.spyglass.suggestions;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

public class SuggestionsResult {

    private final List<? extends Mentionable> suggestions;

    public SuggestionsResult(QueryToken queryToken, List<? extends Mentionable> suggestions) {
        this.suggestions = suggestions;
    }

    public List<? extends Mentionable> getSuggestions() {
        return suggestions;
    }
}
