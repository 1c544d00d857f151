/*
 * Base callback for a Facebook login: success with its result, cancel, or error.
 */
package com.brinevo.thirty.interfaces;

import com.facebook.login.LoginResult;

public abstract class FacebookLogin {

    public abstract void onSuccess(LoginResult loginResult);

    public abstract void onCanceled();

    public abstract void onError();

}
