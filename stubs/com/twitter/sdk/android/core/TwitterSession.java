// Stand-in for com.twitter.sdk.android.core.TwitterSession (Twitter Kit, not served here): a signed-in
// identity; here always a local one (see identity.TwitterAuthClient).
package com.twitter.sdk.android.core;

public class TwitterSession {

    public final String userName;

    public TwitterSession(String userName) {
        this.userName = userName;
    }
}
