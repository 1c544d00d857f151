// Stand-in for com.linkedin.android.spyglass.ui.MentionsEditText (Spyglass, not served here): only the
// members the app calls.
//
// An EditText that, after every change of its text, asks the tokenizer for the token at the cursor:
// a valid query goes to the QueryTokenReceiver as a QueryToken, otherwise the suggestions are hidden
// through the SuggestionsVisibilityManager. insertMention replaces that token with the mention's text
// (ended by the tokenizer's terminateToken) and puts the cursor after it. The mention is plain text
// afterwards: no spans are kept.
package com.linkedin.android.spyglass.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

public class MentionsEditText extends EditText {

    private Tokenizer tokenizer;
    private QueryTokenReceiver queryTokenReceiver;
    private SuggestionsVisibilityManager suggestionsVisibilityManager;

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver queryTokenReceiver) {
        this.queryTokenReceiver = queryTokenReceiver;
    }

    public void setSuggestionsVisibilityManager(SuggestionsVisibilityManager suggestionsVisibilityManager) {
        this.suggestionsVisibilityManager = suggestionsVisibilityManager;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the EditText constructor, before any tokenizer is set.
        if (tokenizer == null) {
            return;
        }
        Editable editable = getText();
        int cursor = getSelectionStart();
        String query = editable.subSequence(tokenizer.findTokenStart(editable, cursor), tokenizer.findTokenEnd(editable, cursor)).toString();
        if (tokenizer.isValidMentionQuery(query)) {
            queryTokenReceiver.onQueryReceived(new QueryToken(query));
        } else {
            suggestionsVisibilityManager.displaySuggestions(false);
        }
    }

    public void insertMention(Mentionable mention) {
        Editable editable = getText();
        int cursor = getSelectionStart();
        int start = tokenizer.findTokenStart(editable, cursor);
        CharSequence mentionText = tokenizer.terminateToken(mention.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL));
        editable.replace(start, tokenizer.findTokenEnd(editable, cursor), mentionText);
        setSelection(start + mentionText.length());
    }
}
