// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit, not served here).
// No Twitter sign-in service is reachable: authorize completes at once with a session for a local
// identity (user name "local"), so the caller's success path runs.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.success(new Result<>(new TwitterSession("local")));
    }
}
