/*
 * Runs the Facebook SDK login flow, then registers the resulting token with the app's backend
 * through LoginController before reporting to the caller. Each request stores a fresh
 * CallbackManager in the shared static field, registers a result handler on the LoginManager
 * singleton, and starts login from the activity if one is given, otherwise from the fragment. The
 * handler turns the SDK's access token into a SocialCredential. The FacebookLogin success or error
 * callback fires only after the backend call finishes, while cancel and SDK errors are reported at
 * once.
 */
package com.brinevo.thirty.outros;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.controller.LoginController;
import com.brinevo.thirty.interfaces.FacebookLogin;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.SocialCredential;
import com.brinevo.thirty.model.UserModel;

import java.util.Arrays;
import java.util.Locale;

public class NativeFacebookLogin {

    /**
     * Replaced on every request; the hosting screen has to pass its activity results to this
     * manager, or the SDK never delivers the login outcome.
     */
    public static CallbackManager facebookCallbackManager;

    /**
     * Asks for the publish_actions permission and, on success, uploads the credential with
     * putNativeSocialUser.
     */
    public static void requestFacebookPermision(final Activity activity, final Fragment fragment, final FacebookLogin callbacks) {

        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        // The credential holds the user id, the token, the granted permission set
                        // as text, and the locale with underscores turned into hyphens, so pt_BR
                        // becomes pt-BR.
                        SocialCredential socialCredential = SocialCredential.CreateFacebookSocialLogin(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken(),
                                loginResult.getAccessToken().getPermissions().toString(), Locale.getDefault().toString().replace("_", "-"));

                        LoginController.putNativeSocialUser(new FutureCallback<ResponseMessage<UserModel>>() {
                            @Override
                            public void onSuccess(ResponseMessage<UserModel> userModelResponseMessage) {
                                // The caller gets Facebook's LoginResult, not the backend reply,
                                // and only once the backend call succeeds.
                                callbacks.onSuccess(loginResult);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                callbacks.onError();
                            }
                        }, socialCredential);
                    }

                    @Override
                    public void onCancel() {
                        callbacks.onCanceled();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        callbacks.onError();
                    }
                });

                // The activity wins when both are given; with neither, only an error log is
                // written and no callback ever fires.
                if (activity != null) {
                    LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
                } else if (fragment != null) {
                    LoginManager.getInstance().logInWithPublishPermissions(fragment, Arrays.asList("publish_actions"));
                } else {
                    Log.e("NativeFacebookLogin", "Activity and fragment are null, one must not be null");
                }

    }

    /**
     * Asks for the read permissions user_friends and email; isLoginPage decides whether the
     * credential is looked up or stored on the backend.
     */
    public static void requestFacebookCredentials(final Activity activity, final Fragment fragment, final FacebookLogin callbacks, final boolean isLoginPage) {


        // Anything thrown while creating the manager, registering the handler or starting login is
        // printed and swallowed, so the caller receives no callback.
        try {


            facebookCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {

                    SocialCredential socialCredential = SocialCredential.CreateFacebookSocialLogin(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken(),
                            loginResult.getAccessToken().getPermissions().toString(), Locale.getDefault().toString().replace("_", "-"));

                    // From the login screen the backend is queried with getNativeSocialUser, which
                    // answers with a profile.
                    if (isLoginPage) { //Nativo vindo do login

                        LoginController.getNativeSocialUser(new FutureCallback<ResponseMessage<ProfileModel>>() {
                            @Override
                            public void onSuccess(ResponseMessage<ProfileModel> userModelResponseMessage) {
                                callbacks.onSuccess(loginResult);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                callbacks.onError();
                            }
                        }, socialCredential);

                    } else { // Vindo da configuração

                        // From settings the credential is sent with putNativeSocialUser, built the
                        // same way as socialCredential above.
                        LoginController.putNativeSocialUser(new FutureCallback<ResponseMessage<UserModel>>() {
                            @Override
                            public void onSuccess(ResponseMessage<UserModel> userModelResponseMessage) {
                                callbacks.onSuccess(loginResult);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                callbacks.onError();
                            }
                        }, SocialCredential.CreateFacebookSocialLogin(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken(),
                                loginResult.getAccessToken().getPermissions().toString(), Locale.getDefault().toString().replace("_", "-")));

                    }


                }

                @Override
                public void onCancel() {
                    callbacks.onCanceled();
                }

                @Override
                public void onError(FacebookException e) {
                    // SDK failures reach onError without the exception, so callers cannot tell
                    // them from a backend failure.
                    callbacks.onError();
                }
            });

            if (activity != null) {
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("user_friends", "email"));
            } else if (fragment != null) {
                LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("user_friends", "email"));
            } else {
                Log.e("NativeFacebookLogin", "Activity and fragment are null, one must not be null");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
