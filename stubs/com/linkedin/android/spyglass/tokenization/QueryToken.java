// Stand-in for com.linkedin.android.spyglass.tokenization.QueryToken (Spyglass, not served here): the
// query text at the cursor, as the tokenizer cut it out (with its explicit character, e.g. "@jo").
package com.linkedin.android.spyglass.tokenization;

public class QueryToken {

    private final String tokenString;

    public QueryToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
