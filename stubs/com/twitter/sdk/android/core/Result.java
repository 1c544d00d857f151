// Stand-in for com.twitter.sdk.android.core.Result (Twitter Kit, not served here): carries the data of
// a successful call.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
