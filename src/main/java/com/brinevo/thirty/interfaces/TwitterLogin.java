/*
 * Base callback for a Twitter login: success carries the session result, and error carries no
 * details.
 */
package com.brinevo.thirty.interfaces;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public abstract class TwitterLogin {

    public abstract void onSuccess(Result<TwitterSession> result);

    public abstract void onError();
}
