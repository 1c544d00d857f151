// Stand-in for com.linkedin.android.spyglass.mentions.Mentionable (Spyglass, not served here). Only what
// MentionsEditText.insertMention uses is kept: the library's Suggestible and Parcelable parents, the
// delete styles and the other display modes are left out, since nothing in the app calls them.
package com.linkedin.android.spyglass.mentions;

public interface Mentionable {

    enum MentionDisplayMode {
        /** The whole text of the mention, as inserted into the editor. */
        FULL
    }

    /** The text that stands for this mention in the editor when shown in the given mode. */
    String getTextForDisplayMode(MentionDisplayMode mode);
}
