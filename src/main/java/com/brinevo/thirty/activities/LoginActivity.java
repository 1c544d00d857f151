/*
 * Presents the login screen and drives four ways in: an email-or-username form posted to the
 * client's Authenticate API, provider sign-in for Facebook or Twitter through the mobile client,
 * the Facebook SDK login button, and a link to account creation. The provider and SDK sign-ins end
 * in LoginController calls that return a user. An existing user has its token cached before the
 * main screen replaces the task; a user without an id is sent to CreateAccountActivity as JSON.
 * Results arrive in future callbacks, and the social ones take the static mAuthenticationLock,
 * clear bAuthenticating and call notifyAll to wake code waiting on that lock. Views come from
 * ButterKnife binding in onCreate, which must run before any handler.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.devspark.appmsg.AppMsg;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.controller.LoginController;
import com.brinevo.thirty.model.LoginModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.SocialCredential;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.myUtils.Validator;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A login screen that offers login via email/password or social media accounts.
 */

public class LoginActivity extends Activity {

    /// <summary>
    /// Lock guarding the authentication process.
    /// </summary>
    public static final Object mAuthenticationLock = new Object();

    /// <summary>
    /// Keepalive flag for the authentication process.
    /// </summary>
    public static boolean bAuthenticating = false;

    /**
     * Starts the email/password path. Its handler does not sign in; it hides the provider buttons
     * and reveals the login form.
     */
    @Bind(R.id.login_thirty_button)
    Button mThirtySignInButton;

    /**
     * Facebook sign-in through the mobile client's provider login, kept separate from the SDK
     * button below.
     */
    @Bind(R.id.login_log_with_facebook_button)
    Button mfacebookSignInButton;

    /**
     * The Facebook SDK's own login button. Its result reaches the activity only because
     * onActivityResult forwards it to callbackManager.
     */
    @Bind(R.id.login_log_with_oficial_facebook_button)
    LoginButton facebookOficialLoginButton;

    @Bind(R.id.login_log_with_twitter_button)
    Button mTwitterSignInButton;

    @Bind(R.id.login_register_button)
    Button mRegisterButton;

    @Bind(R.id.login_login_button)
    Button mLoginButton;

    /**
     * Holds either an email address or a user name; attemptLogin checks only that it is not empty.
     */
    @Bind(R.id.login_email_editview)
    AutoCompleteTextView mEmailView;

    @Bind(R.id.login_password_editview)
    EditText mPasswordView;

    /**
     * Shown while a request is pending and hidden again when a callback reports back.
     */
    @Bind(R.id.loading_progress)
    View mProgressView;

    @Bind(R.id.register_forgot_password)
    TextView forgotPassword;

    @Bind(R.id.login_relativelayout)
    RelativeLayout loginRelativeLayout;

    @Bind(R.id.login_buttons_login_container)
    LinearLayout loginButtonRelativelayout;

    /**
     * Starts GONE in onCreate; authenticateThirty shows it and onBackPressed hides it. Its
     * visibility decides what the back key does.
     */
    @Bind(R.id.login_login_form)
    LinearLayout loginFormLinerLayout;

    /**
     * Created in setFacebookButton during onCreate. onActivityResult dereferences it, so it must
     * exist before any activity result arrives.
     */
    CallbackManager callbackManager;

    /**
     * Same object as this. It is kept so anonymous dialog callbacks, where this is the callback,
     * can build new dialogs on the activity.
     */
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it.
        setContentView(R.layout.new_activity_login);

        //Butterknife bind
        ButterKnife.bind(this);

        ctx = this;

        // Set up the login form.
        mEmailView.clearFocus();
        mPasswordView.clearFocus();
        // Moving focus to the register button keeps the email field from holding focus while the
        // form is still hidden.
        mRegisterButton.requestFocus();
        loginFormLinerLayout.setVisibility(View.GONE);

        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Submits on the IME action with id R.id.login, or on IME_NULL, which a hardware
                // Enter key reports. Returning true consumes the event so no further handling
                // follows.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        // Runs after binding because it configures the bound SDK button.
        setFacebookButton();
    }

    public void setFacebookButton(){

        // Asks for the friends-list and email permissions when the user signs in with the SDK
        // button.
        facebookOficialLoginButton.setReadPermissions(Arrays.asList(
                "user_friends", "email"
        ));

// Callback registration
        callbackManager = CallbackManager.Factory.create();
        facebookOficialLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The permission set is sent as its toString text. The locale is sent with '_'
                // turned into '-', so en_US becomes en-US.
                SocialCredential socialCredential = SocialCredential
                        .CreateFacebookSocialLogin(loginResult.getAccessToken().getUserId(),
                                loginResult.getAccessToken().getToken(),
                                loginResult.getAccessToken().getPermissions().toString(),
                                Locale.getDefault().toString().replace("_","-"));
                // Hands the SDK token to the backend instead of going through the mobile client's
                // provider login.
                callNativeSocialUser(socialCredential);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
            }
        });
    }

    /**
     * Sends the SDK credential to LoginController and routes on the returned ProfileModel the same
     * way callSocialUser routes on a UserModel.
     */
    private void callNativeSocialUser(SocialCredential socialCredential) {
        final FutureCallback<ResponseMessage<ProfileModel>> getSocialUser =
                new FutureCallback<ResponseMessage<ProfileModel>>() {
                    @Override
                    public void onFailure(Throwable exc) {
                        showProgress(false);
                        Log.e("ERROR", exc.toString());
                        // A failed request closes the login screen.
                        finish();
                    }

                    @Override
                    public void onSuccess(ResponseMessage<ProfileModel> result) {
                        // Holding this monitor is required for the notifyAll below; without it
                        // Java throws IllegalMonitorStateException.
                        synchronized (mAuthenticationLock) {

                        showProgress(false);
                        if (result.getStatus().currentState == ResponseStatus.code.Success) {

                            // Only the message returned by MyUtils.constructResponseMessage, given
                            // ProfileModel.class, is read below; the raw result is used just for
                            // its status.
                            ResponseMessage<ProfileModel> profileModelResponseMessage = MyUtils.constructResponseMessage(result, ProfileModel.class);

                            Intent intent;

                            // A profile without an id is treated as a new user, who goes to
                            // account creation with the profile as JSON under PROFILE_MODEL.
                            if (profileModelResponseMessage.getObject().getId() == null){

                                ProfileModel user = profileModelResponseMessage.getObject();
                                intent = new Intent(getContext(), CreateAccountActivity.class);
                                intent.putExtra("PROFILE_MODEL",new Gson().toJson
                                        (user));
                            } else {
                                ThirtyApp.cacheUserToken(getContext(), profileModelResponseMessage
                                        .getObject());

                                Log.d("LOGIN", "USER_LOGGED");
                                // %1$2s pads the first argument to at least two characters, so a
                                // one-letter name A prints as " A".
                                Log.i(String.format("You are now logged in - %1$2s",
                                        profileModelResponseMessage.getObject().getName()), "Success");

                                AppMsg.makeText(((LoginActivity) getContext()),
                                        String.format("You are now logged in - %1$2s",
                                        profileModelResponseMessage.getObject().getName()),
                                        AppMsg.STYLE_INFO).show();

                                intent = new Intent(getContext(), MainActivityBottomNavigation.class);
                                intent.putExtra("showSplash",false);
                                // CLEAR_TASK together with NEW_TASK removes the existing task,
                                // login included, so pressing back on the main screen does not
                                // return here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                MySharedPreferences.setFirstTimeUserLogin(getContext(), true);
                            }

                            // Cleared before navigation so code waiting on the lock sees
                            // authentication as finished.
                            LoginActivity.bAuthenticating = false;
                            LoginActivity.mAuthenticationLock.notifyAll();

                            startActivity(intent);
                            finish();
                        } else {
                            // On a non-success status the screen stays open with the progress
                            // hidden, and only a log entry is written.
                            Log.e("ERROR", result.getStatus().message);
                        }
                    }
            }
                };
        // Sends the request; the callback above runs when LoginController completes it.
        LoginController.getNativeSocialUser(getSocialUser, socialCredential);
    }


    @OnClick(R.id.register_forgot_password)
    public void onForgorPasswordClick(View view){

        // Builds the reset dialog around a custom layout that must contain
        // forgot_password_email_edittext, which onPositive looks up.
        MaterialDialog resetPasswordDialog = new MaterialDialog.Builder(this)
                .title(R.string.reset_password_title)
                .customView(R.layout.reset_password_layout,false)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.reset)
                .autoDismiss(true)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        EditText forgotPasswordEmail = (EditText) dialog.getView().findViewById(R.id.forgot_password_email_edittext);

                        // The address is validated before anything is sent. An invalid entry is
                        // echoed back in quotes: bob becomes the error text followed by - "bob".
                        if (forgotPasswordEmail.getText() != null && Validator.isEmailValid(forgotPasswordEmail.getText().toString())) {

                            // The confirmation below is shown right after this call, without
                            // waiting for any result from it.
                            LoginController.forgotPassword(forgotPasswordEmail.getText().toString());

                            new MaterialDialog.Builder(ctx)
                                    .title(String.format(getString(R.string.success_reset_password_title),forgotPasswordEmail.getText().toString()))
                                    .content(R.string.success_reset_password_subtitle)
                                    .autoDismiss(true)
                                    .positiveText(android.R.string.ok)
                                    .show();

                            dialog.dismiss();

                        }else {
                            new MaterialDialog.Builder(ctx)
                                    .content(getString(R.string.error_account_email) + " - "+"\""+forgotPasswordEmail.getText().toString()+"\"")
                                    .autoDismiss(true)
                                    .positiveText(android.R.string.ok)
                                    .show();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .build();

        resetPasswordDialog.show();

    }

    @OnClick(R.id.login_log_with_twitter_button)
    public void authenticateTwitter() {
            // Both provider buttons share authenticate, whose second argument has no effect there.
            authenticate(MobileServiceAuthenticationProvider.Twitter, false);
    }

    @OnClick(R.id.login_log_with_facebook_button)
    public void authenticateFacebook() {
            authenticate(MobileServiceAuthenticationProvider.Facebook, false);
    }

    @OnClick(R.id.login_thirty_button)
    public void authenticateThirty() {

        // Switches the screen to the email form. onBackPressed restores exactly these five buttons
        // and hides the form.
        mThirtySignInButton.setVisibility(View.GONE);
        mfacebookSignInButton.setVisibility(View.GONE);
        mTwitterSignInButton.setVisibility(View.GONE);
        mRegisterButton.setVisibility(View.GONE);
        facebookOficialLoginButton.setVisibility(View.GONE);
        loginFormLinerLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick(R.id.login_register_button)
    public void onRegisterButton(){

        // Opens account creation without a PROFILE_MODEL extra, unlike the social paths.
        Intent intent = new Intent(getContext(), CreateAccountActivity.class);
        startActivity(intent);
        }


    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid password, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    @OnClick(R.id.login_login_button)
    public void attemptLogin() {

        UiUtils.hideSoftKeyboard(this);
        // Reset errors.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String emailOrUserName = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !Validator.isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check that an email or user name was entered.
        if (TextUtils.isEmpty(emailOrUserName)) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);

            LoginModel loginModel = new LoginModel();
            loginModel.setUserNameOrEmail(emailOrUserName);
            loginModel.setPassword(password);
            // The locale again uses '-' as separator, so pt_BR is sent as pt-BR.
            loginModel.setLanguage(Locale.getDefault().toString().replace("_","-"));

            ResponseMessage<ProfileModel> responseType = new ResponseMessage<>();
            // Generic type arguments are erased at runtime, so only the raw ResponseMessage class
            // can be passed as the result type.
            ListenableFuture<ResponseMessage<ProfileModel>> loginCallback =
                    ThirtyApp.azureMobileClient.invokeApi("Authenticate", loginModel,
                            "POST", null, responseType.getClass());

            // Runs when the POST completes. A failure only logs and hides the progress, leaving
            // the form as filled in.
            Futures.addCallback(loginCallback, new FutureCallback<ResponseMessage<ProfileModel>>() {

                @Override
                public void onFailure(Throwable exc) {
                    Log.e("ERROR", exc.toString());
                    showProgress(false);
                }

                @Override
                public void onSuccess(ResponseMessage<ProfileModel> result) {
                    showProgress(false);
                    if (result.getStatus().currentState == ResponseStatus.code.Success) {

                        ResponseMessage<ProfileModel> profileModelResponseMessage = MyUtils.constructResponseMessage(result, ProfileModel.class);

                        Log.i("USER", profileModelResponseMessage.getObject().getId());

                        // Create a new MobileServiceUser from the current user
                        MobileServiceUser mUser = new MobileServiceUser(profileModelResponseMessage.getObject().getId());
                        // The new client user carries the returned id and token; setCurrentUser
                        // below makes it the client's active user.
                        mUser.setAuthenticationToken(profileModelResponseMessage.getObject().getToken());

                        ThirtyApp.azureMobileClient.setCurrentUser(mUser);
                        UserModel user = new UserModel(mUser.getUserId(), mUser.getAuthenticationToken());
                        user.setId(mUser.getUserId());
                        user.setToken(mUser.getAuthenticationToken());

                        // The token and the profile are both cached before the main screen starts.
                        ThirtyApp.cacheUserToken(getContext(), user);
                        ThirtyApp.cacheUserProfileLogged(getContext(), profileModelResponseMessage.getObject());

                        Intent intent = new Intent(getContext(), MainActivityBottomNavigation.class);
                        intent.putExtra("showSplash",false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        MySharedPreferences.setFirstTimeUserLogin(getContext(), true);
                        finish();

                    } else {
                        Log.e("ERROR", result.getStatus().message);

                        // A rejected login shows the server's status message as an alert and keeps
                        // the user on the form.
                        AppMsg.makeText(((LoginActivity) getContext()), result.getStatus().message,
                                AppMsg.STYLE_ALERT).show();
                    }
                }
            });

        }
    }

    private boolean isEmailValid(String email) {
        return email.contains("@") && email.contains(".");
    }

    private boolean isPasswordValid(String password) {
        // Five characters or more pass: abcd fails and abcde passes.
        return password.length() > 4;
    }

    /**
     * Shows or hides the progress UI.
     */

    public void showProgress(final boolean show) {
        // GONE removes the view from the layout rather than only hiding it.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private interface ProfileQuery {
        /**
         * Columns requested from the contacts email table. ADDRESS and IS_PRIMARY are their
         * indexes in this array, 0 and 1.
         */
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
        };

        int ADDRESS = 0;
        int IS_PRIMARY = 1;
    }

    private void addEmailsToAutoComplete(List<String> emailAddressCollection) {
        //Create adapter to tell the AutoCompleteTextView what to show in its dropdown list.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(LoginActivity.this,
                        android.R.layout.simple_dropdown_item_1line, emailAddressCollection);

        // The dropdown offers the given addresses in list order as the user types.
        mEmailView.setAdapter(adapter);
    }

    public Context getContext() {

        // Returns the activity so anonymous callbacks, where this is the callback object, can
        // reach it; callers cast it back to LoginActivity for AppMsg.
        return this;
    }

    /**
     * Authenticates with the desired login provider.
     *
     * @param provider The provider to log in with.
     * @param bRefreshCache Not used.
     */
    private void authenticate(final MobileServiceAuthenticationProvider provider, boolean bRefreshCache) {

        // Use the Context of this activity for the login dialog
        ThirtyApp.azureMobileClient.setContext(this);

        // Login using the chosen provider
        ListenableFuture<MobileServiceUser> mLogin = ThirtyApp.azureMobileClient.login(provider);

        // Change the Context back to the Application
        ThirtyApp.azureMobileClient.setContext(ThirtyApp.get(this));


        // Set up a callback for when the login operation has completed
        Futures.addCallback(mLogin, new FutureCallback<MobileServiceUser>() {

            @Override
            public void onFailure(Throwable exc) {
                // Failure hides the progress, clears the flag and wakes waiters, all under the
                // lock, and leaves the user on the screen.
                synchronized (mAuthenticationLock) {
                    showProgress(false);
                Log.d("LOGIN", "ERROR_ USER_LOGGED" + exc.getMessage());
                bAuthenticating = false;
                mAuthenticationLock.notifyAll();
            }
            }

            @Override
            public void onSuccess(MobileServiceUser mUser) {
                // The client's current user is set before callSocialUser starts, so it is already
                // in place when that request is sent.
                synchronized (mAuthenticationLock) {
                    UserModel user = new UserModel(mUser.getUserId(), mUser.getAuthenticationToken());

                    // Update the application state
                    ThirtyApp.azureMobileClient.setCurrentUser(mUser);

                    //Fetch the social user data to register or log in
                    callSocialUser();

                }

            }
        });
        // Show a progress spinner while the login is in progress.
        showProgress(true);
    }

    /**
     * Asks LoginController for the user behind the provider login just completed, sending the
     * locale in '-' form. It then routes to account creation or to the main screen.
     */
    public void callSocialUser(){
        final FutureCallback<ResponseMessage<UserModel>> getSocialUser =
        new FutureCallback<ResponseMessage<UserModel>>() {
            @Override
            public void onFailure(Throwable exc) {
                showProgress(false);
                Log.e("ERROR", exc.toString());
                // A failed request closes the login screen.
                finish();
            }

            @Override
            public void onSuccess(ResponseMessage<UserModel> result) {
                synchronized (mAuthenticationLock) {

                    showProgress(false);
                    if (result.getStatus().currentState == ResponseStatus.code.Success) {

                        ResponseMessage<UserModel> userModelResponseMessage = MyUtils.constructResponseMessage(result, UserModel.class);

                        Intent intent;

                        // With no id, the user's id, name, image path, user name and email are
                        // copied into a ProfileModel, the type CreateAccountActivity receives as
                        // JSON under PROFILE_MODEL.
                        if (userModelResponseMessage.getObject().getId() == null){

                            UserModel user = userModelResponseMessage.getObject();
                            intent = new Intent(getContext(), CreateAccountActivity.class);
                            Gson gson = new Gson();
                            ProfileModel profileModel = new ProfileModel();

                            profileModel.setId(user.getId());
                            profileModel.setName(user.getName());
                            profileModel.setImagePath(user.getImagePath());
                            profileModel.setUserName(user.getUserName());
                            profileModel.setEmail(user.getEmail());

                            intent.putExtra("PROFILE_MODEL",gson.toJson
                                    (profileModel));
                        } else {
                            // For an existing user, the token is cached, a greeting is shown and
                            // the main screen is launched on a cleared task.
                            ThirtyApp.cacheUserToken(getContext(), userModelResponseMessage
                                    .getObject());

                            Log.d("LOGIN", "USER_LOGGED");
                            Log.i(String.format("You are now logged in - %1$2s",
                                    userModelResponseMessage.getObject().getName()), "Success");

                            AppMsg.makeText(((LoginActivity) getContext()),
                                    String.format("You are now logged in - %1$2s",
                                    userModelResponseMessage.getObject().getName()),
                                    AppMsg.STYLE_INFO).show();

                            intent = new Intent(getContext(), MainActivityBottomNavigation.class);
                            intent.putExtra("showSplash",false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            MySharedPreferences.setFirstTimeUserLogin(getContext(), true);

                        }
                        // Cleared and signalled while the lock is held, before navigation.
                        bAuthenticating = false;
                        mAuthenticationLock.notifyAll();

                        startActivity(intent);
                        finish();
                    } else {
                        Log.e("ERROR", result.getStatus().message);
                    }
                }
            }
                };
        LoginController.getSocialUser(getSocialUser,Locale.getDefault().toString().replace("_","-"));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the email form and restores the five sign-in buttons that
        // authenticateThirty hid. Only when the form is already hidden does back leave the
        // activity.
        if(loginFormLinerLayout.getVisibility() == View.VISIBLE){

            mThirtySignInButton.setVisibility(View.VISIBLE);
            mfacebookSignInButton.setVisibility(View.VISIBLE);
            facebookOficialLoginButton.setVisibility(View.VISIBLE);
            mTwitterSignInButton.setVisibility(View.VISIBLE);
            mRegisterButton.setVisibility(View.VISIBLE);
            loginFormLinerLayout.setVisibility(View.GONE);

        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook SDK so the login button's callback fires.
        // callbackManager must already have been created in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reports a screen view for the login screen to the analytics tracker.
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_login));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
