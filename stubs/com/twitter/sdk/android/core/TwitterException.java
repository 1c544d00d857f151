// Stand-in for com.twitter.sdk.android.core.TwitterException (Twitter Kit, not served here): the
// failure type of Callback.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
}
