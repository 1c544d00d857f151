// Stand-in for com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig and its Builder
// (Spyglass, not served here): the settings the app's outros.WordTokenizer reads.
package com.linkedin.android.spyglass.tokenization.impl;

public class WordTokenizerConfig {

    /** Characters that end a word, e.g. " ". */
    public final String WORD_BREAK_CHARS;
    /** Characters that start an explicit query, e.g. "@". */
    public final String EXPLICIT_CHARS;
    /** Least number of characters a query without an explicit character needs. */
    public final int THRESHOLD;

    private WordTokenizerConfig(String wordBreakChars, String explicitChars, int threshold) {
        WORD_BREAK_CHARS = wordBreakChars;
        EXPLICIT_CHARS = explicitChars;
        THRESHOLD = threshold;
    }

    public static class Builder {

        private String wordBreakChars;
        private String explicitChars;
        private int threshold;

        public Builder setWordBreakChars(String wordBreakChars) {
            this.wordBreakChars = wordBreakChars;
            return this;
        }

        public Builder setExplicitChars(String explicitChars) {
            this.explicitChars = explicitChars;
            return this;
        }

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public WordTokenizerConfig build() {
            return new WordTokenizerConfig(wordBreakChars, explicitChars, threshold);
        }
    }
}
