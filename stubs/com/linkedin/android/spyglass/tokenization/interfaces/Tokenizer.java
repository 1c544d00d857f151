// Stand-in for com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer (Spyglass, not served
// here): how MentionsEditText finds the query at the cursor. The app's outros.WordTokenizer implements it.
package com.linkedin.android.spyglass.tokenization.interfaces;

import android.text.Spanned;

public interface Tokenizer {

    /**
     * Start of the token holding the cursor (inclusive). With no token there, returns the cursor, so
     * [findTokenStart, findTokenEnd) is empty and an insertion lands at the cursor.
     */
    int findTokenStart(Spanned text, int cursor);

    /** End of the token holding the cursor (exclusive); the cursor itself when there is none. */
    int findTokenEnd(Spanned text, int cursor);

    /** Whether the text between findTokenStart and findTokenEnd is a query to look up. */
    boolean isValidMentionQuery(String text);

    /** The given mention text followed by what ends a token, so that typing goes on after it. */
    CharSequence terminateToken(CharSequence text);

    /** Whether c starts an explicit query (one of the config's explicit chars). */
    boolean isExplicitChar(char c);

    /** Whether c ends a word (one of the config's word-break chars). */
    boolean isWordBreakingChar(char c);
}
