/*
 * Starts Twitter authorization from an activity and relays the session result, or the failure, to
 * the TwitterLogin callbacks.
 */
package com.brinevo.thirty.outros;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.brinevo.thirty.interfaces.TwitterLogin;

public class NativeTwitterLogin {

    /**
     * Kept static so the hosting activity can pass its activity results to the same client that
     * began authorization.
     */
    public static TwitterAuthClient mTwitterAuthClient;

    public static void requestFacebookCredentials(final Activity activity, final TwitterLogin callbacks) {

        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                callbacks.onSuccess(twitterSessionResult);
            }

            @Override
            public void failure(TwitterException e) {
                // The caller is told first; the exception itself only goes to the stack trace.
                callbacks.onError();
                e.printStackTrace();
            }
        });

    }


}
