package com.brinevo.thirty.outros;

import android.text.Spanned;

import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

/**
 * Finds the word at the cursor of the comment box. A word runs between word-break characters (or
 * line ends) and is a mention query only when it starts with an explicit character ("@", "@jo").
 */
public class WordTokenizer implements Tokenizer {

    private final WordTokenizerConfig config;

    public WordTokenizer(WordTokenizerConfig config) {
        this.config = config;
    }

    @Override
    public int findTokenStart(Spanned text, int cursor) {
        int start = cursor;
        while (start > 0 && !isTokenBoundary(text.charAt(start - 1))) {
            start--;
        }
        return start;
    }

    @Override
    public int findTokenEnd(Spanned text, int cursor) {
        int end = cursor;
        while (end < text.length() && !isTokenBoundary(text.charAt(end))) {
            end++;
        }
        return end;
    }

    /**
     * Only a word starting with an explicit character is a query ("@" alone included).
     */
    @Override
    public boolean isValidMentionQuery(String text) {
        return text.length() > 0 && isExplicitChar(text.charAt(0));
    }

    /**
     * Ends the text with a word-break character, so that typing goes on after the mention.
     */
    @Override
    public CharSequence terminateToken(CharSequence text) {
        if (text.length() > 0 && isWordBreakingChar(text.charAt(text.length() - 1))) {
            return text;
        }
        return text.toString() + config.WORD_BREAK_CHARS.charAt(0);
    }

    @Override
    public boolean isExplicitChar(char c) {
        return config.EXPLICIT_CHARS.indexOf(c) != -1;
    }

    @Override
    public boolean isWordBreakingChar(char c) {
        return config.WORD_BREAK_CHARS.indexOf(c) != -1;
    }

    private boolean isTokenBoundary(char c) {
        return isWordBreakingChar(c) || c == '\n';
    }
}
