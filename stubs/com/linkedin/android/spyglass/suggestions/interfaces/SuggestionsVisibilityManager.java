// Stand-in for com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
// (Spyglass, not served here): MentionsEditText hides the suggestions through it when the cursor is not
// in a valid query.
package com.linkedin.android.spyglass.suggestions.interfaces;

public interface SuggestionsVisibilityManager {

    void displaySuggestions(boolean display);

    boolean isDisplayingSuggestions();
}
