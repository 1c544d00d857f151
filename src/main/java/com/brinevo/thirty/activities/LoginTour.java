/*
 * Runs the login screen: a four-page swipeable tour whose colors follow the pager, a button panel
 * that swaps for an email/password form, and sign-in by password, Facebook, Google or Twitter.
 * onCreate binds views, then sets up indicators, pager, Google client and Facebook callback, and
 * lifts the form above the soft keyboard. Facebook and Google credentials go through
 * callNativeSocialUser; Twitter logs in through the Azure client, then calls callSocialUser. Each
 * success either opens CreateAccountActivity with the profile as JSON when the returned object has
 * no ID, or caches the user and opens MainActivityBottomNavigation on a cleared task.
 */
package com.brinevo.thirty.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import java.util.Locale;

public class LoginTour extends AppCompatActivity {

    // flags
    boolean isdrag = false;                         // true while the user is dragging the viewpager

    /**
     * Set on the first layout pass that shows the keyboard, so the form is translated once per
     * opening; cleared on every pass where the keyboard counts as closed.
     */
    boolean isKeyboardOpen = false;                    // check if soft keyboard is opened or not
    /**
     * Written by onPageSelected and reapplied by onPageScrollStateChanged when scrolling stops; it
     * also selects the highlighted dot in updateIndicators.
     */
    int page = 0;                                   // variable that indicates the page of the viewpager
    /**
     * Holds the visible frame height, not the keypad height, measured when the keyboard opens.
     */
    int keyboardHeight = 0;                         // keyboard height when its being shown

    // UI
    @Bind(R.id.login_tour_viewpager)
    ViewPager viewPager;                            // viewpager of login tour
    @Bind(R.id.login_tour_new_user_button)
    Button newUserButton;                           // new user button
    /**
     * Filled in onCreate with four images in page order; updateIndicators relies on array index i
     * being the dot for page i.
     */
    private ImageView[] indicators;                 // indicator of page selection

    @Bind(R.id.login_tour_login_buttons)
    ConstraintLayout loginForm;                  // lay out which contains the login form

    @Bind(R.id.login_tour_start_buttons)
    ConstraintLayout loginButtons;               // lay out which contains the new user and registered user buttons

    @Bind(R.id.login_tour_password_edittext)
    EditText passwordEditText;                      // edit text displaying password
    @Bind(R.id.login_tour_email_edittext)
    EditText emailOrUserEditText;                   // edit text displaying email or username
    @Bind(R.id.login_tour_login_button)
    Button loginButton;                             // login button

    @Bind(R.id.loading_progress)
    View mProgressView;

    @Bind(R.id.login_tour_google_login_button)
    SignInButton googleLoginButton;

    GoogleApiClient mGoogleApiClient;               // google login api client
    /**
     * Passed to startActivityForResult in googlesignIn and matched in onActivityResult to single
     * out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;     // request code of google sign in

    @Bind(R.id.activity_login_tour_constraind)
    ConstraintLayout parentView;                 // constraind layout which has all views inside


    /**
     * The same object as this activity, kept so anonymous callbacks, where this is the callback,
     * can reach it; callSocialUser casts it back to LoginTour for AppMsg.
     */
    Context ctx;

    Animation slideUpAnimation , slideDownAnimation;
    /**
     * Created in setUpFacebooButton; onActivityResult feeds it every result so the Facebook SDK
     * can deliver the login outcome to the registered callback.
     */
    CallbackManager callbackManager;
    FirebaseAnalytics mFirebaseAnalytics;           // Analytics

    /**
     * Static, so every instance shares it. The social login callbacks set it to false and then
     * notify mAuthenticationLock, doing both while holding that lock.
     */
    public static boolean bAuthenticating = false;
    /**
     * Monitor guarding bAuthenticating; notifyAll on it wakes any thread waiting for an
     * authentication to end.
     */
    public final static Object mAuthenticationLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ButterKnife.bind and the findViewById calls below
        // look views up in it.
        setContentView(R.layout.activity_login_tour);

        // bind the module
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ctx = this;



        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // With these flags the content is laid out behind the status bar, which is tinted with
            // the semi-transparent color set below.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.top_bar_black_alpha));
        }


        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_bottom);
        slideUpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        slideDownAnimation=AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_animation);
        slideDownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());


        // ---- Maps indicators
        ImageView zero = (ImageView) findViewById(R.id.login_tour_indicator_0);
        ImageView one = (ImageView) findViewById(R.id.login_tour_indicator_1);
        ImageView two = (ImageView) findViewById(R.id.login_tour_indicator_2);
        ImageView tree = (ImageView) findViewById(R.id.login_tour_indicator_3);
        // Order matters: the array position of each dot must equal its page number.
        indicators = new ImageView[]{zero, one, two, tree};

        // Runs before the pager is set up, with page still 0, so the first dot is highlighted from
        // the start.
        updateIndicators(page);

        // Must follow ButterKnife.bind, since it uses the bound viewPager and both buttons.
        setUpViewPager();

        setUpGoogleLogin();

        // Creates callbackManager, which onActivityResult dereferences, so this must run in
        // onCreate before any activity result can arrive.
        setUpFacebooButton();

        // ---- if user touches login button on keyboard attemps login
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Handles the keyboard's custom login action and IME_NULL, which an Enter key
                // press reports. Returning true consumes the event so the field does nothing
                // further with it.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });


        // ---- Trick to detect if keyboard is opened
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = parentView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                Log.d("keypadHeight ", "keypadHeight = " + keypadHeight);

                // Example: root height 1920 and r.bottom 1100 give 820, above the 288 threshold,
                // so the keyboard counts as open; r.bottom 1920 gives 0 and counts as closed.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!isKeyboardOpen) {
                        isKeyboardOpen = true;
                        keyboardHeight = r.height();
                        // Moves the form up by the visible height minus half its own height.
                        // Example: visible height 1100 and form height 400 give -1100 + 400 - 200
                        // = -900 pixels.
                        loginForm.setTranslationY(-r.height() + loginForm.getHeight() - loginForm.getHeight() / 2);
                    }
                } else {
                    // keyboard is closed
                    isKeyboardOpen = false;
                    // Reset on every pass where the keyboard counts as closed, so the form returns
                    // to its resting place.
                    loginForm.setTranslationY(0);
                }
            }
        });
    }

    /**
     * Builds the client that googlesignIn uses for its sign-in intent. Requesting an ID token for
     * the server client ID is what makes acct.getIdToken() available to handleSignInResult.
     * enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
     */
    private void setUpGoogleLogin() {
        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.google_server_client_id))
                .build();

// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Icon-only size shows just the Google logo, without label text.
        googleLoginButton.setSize(SignInButton.SIZE_ICON_ONLY);

    }

    /**
     * Initializes the Facebook SDK before creating the callback manager and registering the login
     * callback. onLoginFacebook starts the login, and onActivityResult hands the result back to
     * this callback.
     */
    private void setUpFacebooButton() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Bundles the Facebook user ID, the access token, the granted permissions
                        // as one string, and the locale with underscores turned into hyphens, so
                        // en_US becomes en-US.
                        SocialCredential socialCredential = SocialCredential.CreateFacebookSocialLogin(
                                loginResult.getAccessToken().getUserId(),
                                loginResult.getAccessToken().getToken(),
                                loginResult.getAccessToken().getPermissions().toString(),
                                Locale.getDefault().toString().replace("_", "-"));
                        callNativeSocialUser(socialCredential);
                    }

                    @Override
                    public void onCancel() {
                        // Hides the spinner shown by onLoginFacebook; cancel and error both end
                        // here without contacting the backend.
                        showProgress(false);
                        Toast.makeText(LoginTour.this, "Login Cancel", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        showProgress(false);
                        Toast.makeText(LoginTour.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Sends a Facebook or Google credential to the backend through LoginController and routes the
     * reply. A profile with a null ID goes to CreateAccountActivity as JSON. Otherwise the token
     * is cached and the main screen opens on a new, cleared task. A non-success status is only
     * logged and this screen stays open; a failed call closes this activity.
     */
    private void callNativeSocialUser(SocialCredential socialCredential) {

        FutureCallback<ResponseMessage<ProfileModel>> getSocialUser = new FutureCallback<ResponseMessage<ProfileModel>>() {
            @Override
            public void onFailure(Throwable t) {
                showProgress(false);
                Log.e("ERROR", t.toString());
                finish();
            }

            @Override
            public void onSuccess(ResponseMessage<ProfileModel> result) {
                // Holding the monitor is required by notifyAll below and keeps the reset of
                // bAuthenticating and the wake-up together.
                synchronized (mAuthenticationLock) {
                    showProgress(false);

                    if (result.getStatus().currentState == ResponseStatus.code.Success) {
                        // The reply is rebuilt as a message typed for ProfileModel before
                        // getObject and its fields are read.
                        ResponseMessage<ProfileModel> message = MyUtils.constructResponseMessage(result, ProfileModel.class);

                        Intent intent;
                        if (message.getObject().getId() == null) {
                            ProfileModel profileModel = message.getObject();
                            intent = new Intent(LoginTour.this, CreateAccountActivity.class);
                            intent.putExtra("PROFILE_MODEL", new Gson().toJson(profileModel));
                        } else {
                            ThirtyApp.cacheUserToken(LoginTour.this, message.getObject());
                            Log.d("LOGIN", "USER_LOGGED");
                            Log.i(String.format("You are now logged in - %1$2s", ((ProfileModel) message.getObject()).getName()), "Success");
                            AppMsg.makeText(LoginTour.this, String.format("You are now logged in - %1$2s", ((ProfileModel) message.getObject()).getName()), AppMsg.STYLE_INFO).show();

                            intent = new Intent(LoginTour.this, MainActivityBottomNavigation.class);
                            intent.putExtra("showSplash", false);
                            mFirebaseAnalytics.logEvent("login", null);
                            // CLEAR_TASK with NEW_TASK removes this activity's task, so back from
                            // the main screen does not return to login.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MySharedPreferences.setFirstTimeUserLogin(LoginTour.this, true);

                        }
                        bAuthenticating = false;
                        // Wakes any thread waiting on the lock, after bAuthenticating has been
                        // reset.
                        LoginTour.mAuthenticationLock.notifyAll();
                        startActivity(intent);
                        finish();
                    } else {
                        Log.e("ERROR", result.getStatus().message);
                    }
                }
            }

        };

        // The call is asynchronous; the spinner shown by the caller stays visible until one of the
        // callbacks above hides it.
        LoginController.getNativeSocialUser(getSocialUser, socialCredential);

    }

    /**
     * Shows the spinner, then requests the user_friends and email read permissions. The outcome
     * arrives through onActivityResult and callbackManager in the callback set up in
     * setUpFacebooButton.
     */
    @OnClick({R.id.login_tour_facebook_login_button, R.id.login_tour_facebook_login_main_button})
    public void onLoginFacebook(View view) {

        showProgress(true);

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "email"));
    }

    /**
     * Setup the viewpager with information of the app and initialize the page change listener.
     * While the user drags, [isdrag] is true and the colors are interpolated between pages.
     * <p/>
     * When a page is selected the indicators, the background and the color of the
     * login and new user buttons are updated.
     */
    public void setUpViewPager() {
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

        // page is 0 on the first setup, so the tour starts on its first page.
        viewPager.setCurrentItem(page);
        // colors corrresponding to different pages
        final int color1 = ContextCompat.getColor(this, R.color.login_tour_color_1);
        final int color2 = ContextCompat.getColor(this, R.color.login_tour_color_2);
        final int color3 = ContextCompat.getColor(this, R.color.login_tour_color_3);
        final int color4 = ContextCompat.getColor(this, R.color.login_tour_color_4);
        // Indexed by page number, so it must keep the adapter's count of four entries.
        final int[] colorList = {color1, color2, color3, color4};
        newUserButton.setTextColor(color1);

        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);


        final ArgbEvaluator evaluator = new ArgbEvaluator();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends from this page's color toward the next by the drag fraction. On the last
                // page it blends color4 with itself, so index 4 is never read. Example: position 1
                // with offset 0.5 gives the color midway between color2 and color3.
                int colorUpdate = (Integer) evaluator.evaluate(positionOffset, colorList[position], colorList[position == 3 ? position : position + 1]);
                // Colors change only while the user drags; other scrolling leaves the fixed colors
                // set by onPageSelected.
                if (isdrag) {
                    viewPager.setBackgroundColor(colorUpdate);
                    newUserButton.setTextColor(colorUpdate);
                    loginButton.setTextColor(colorUpdate);
                }
            }

            @Override
            public void onPageSelected(int position) {

                // Recorded so onPageScrollStateChanged can reapply the same page once scrolling
                // stops.
                page = position;
                updateIndicators(page);

                // Attaches fade_in to the pager and starts it after the switch, so the new
                // background fades in.
                viewPager.setAnimation(fadeIn);
                switch (position) {
                    case 0:
                        newUserButton.setTextColor(color1);
                        loginButton.setTextColor(color1);
                        viewPager.setBackground(ContextCompat.getDrawable(ctx, R.drawable.login_tour_gradient_page_1));
                        break;
                    case 1:
                        newUserButton.setTextColor(color2);
                        loginButton.setTextColor(color2);
                        viewPager.setBackground(ContextCompat.getDrawable(ctx, R.drawable.login_tour_gradient_page_2));
                        break;
                    case 2:
                        newUserButton.setTextColor(color3);
                        loginButton.setTextColor(color3);
                        viewPager.setBackground(ContextCompat.getDrawable(ctx, R.drawable.login_tour_gradient_page_3));
                        break;
                    case 3:
                        newUserButton.setTextColor(color4);
                        loginButton.setTextColor(color4);
                        viewPager.setBackground(ContextCompat.getDrawable(ctx, R.drawable.login_tour_gradient_page_4));
                        break;
                }
                fadeIn.start();
            }

            /**
             * Marks the pager as dragged while the user drags it; when it settles or
             * goes idle the current page is applied again.
             *
             * @param state
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // Calling onPageSelected here replaces the solid color blended during the drag
                // with the page's gradient and fixed button colors.
                if (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE) {
                    isdrag = false;
                    onPageSelected(page);
                } else {
                    isdrag = true;
                }
            }
        });
    }

    /**
     * updates the indicators drawables
     *
     * @param position : selected poisiton
     */
    void updateIndicators(int position) {
        // A position outside 0 to 3 leaves every dot unselected.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(i == position ? R.drawable.circle_white_color_selected : R.drawable.circle_selector_not_selected);
        }
    }

    /**
     * Shows the login form when the user selects registered user
     *
     * @param view : the registered user button
     */
    @OnClick(R.id.login_tour_registered_user_button)
    public void userRegistered(final View view) {

        // Slides the button panel down by its own height while fading it out; the end callback
        // then raises the form from that same offset while fading it in.
        loginButtons.animate()
                .translationY(loginButtons.getHeight())
                .alpha(0.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The form starts transparent and one panel height lower, so alphaBy(1.0f)
                        // takes it from 0 to 1 as it rises to its resting place.
                        loginForm.setVisibility(View.VISIBLE);
                        loginForm.setAlpha(0);
                        loginForm.setTranslationY(loginButtons.getHeight());
                        // setListener(null) matters: the form's animator keeps the listener set in
                        // onBackPressed, which would otherwise run again at the end of this
                        // animation and make the form GONE.
                        loginForm.animate()
                                .translationY(0)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setListener(null)
                                .alphaBy(1.0f)
                                .start();

                        // INVISIBLE keeps the panel measured, so loginButtons.getHeight() still
                        // gives its real height when onBackPressed animates it back.
                        loginButtons.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * onBackPressed() : when backPressed is invoked we verify if loginForm layout is visible or not
     * if true the start buttons are shown again, otherwise the default back behaviour runs
     */

    @Override
    public void onBackPressed() {

        // The form counts as shown only while VISIBLE, which userRegistered sets. The reverse
        // animation ends by making it GONE, so the next back press falls through to the default
        // behaviour.
        if (loginForm.getVisibility() == View.VISIBLE) {


            loginForm.animate()
                    .translationY(loginForm.getHeight())
                    .alpha(0.0f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            loginButtons.setVisibility(View.VISIBLE);
                            loginButtons.setAlpha(0);
                            loginButtons.setTranslationY(loginButtons.getHeight());
                            // Likewise, setListener(null) clears the listener left by
                            // userRegistered, which would otherwise hide the panel again when this
                            // animation ends.
                            loginButtons.animate()
                                    .translationY(0)
                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                    .setListener(null)
                                    .alphaBy(1.0f)
                                    .start();
                            loginForm.setVisibility(View.GONE);
                        }
                    })
                    .start();


        } else super.onBackPressed();
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid password, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    @OnClick(R.id.login_tour_login_button)
    public void attemptLogin() {

        // Hide soft keyboard if visible
        UiUtils.hideSoftKeyboard(this);

        // Reset errors.
        emailOrUserEditText.setError(null);
        passwordEditText.setError(null);

        // Store values at the time of the login attempt.
        String emailOrUserName = emailOrUserEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !Validator.isPasswordValid(password)) {
            passwordEditText.setError(getString(R.string.error_invalid_password));
            focusView = passwordEditText;
            cancel = true;
        }

        // Check that an email or username was entered.
        if (TextUtils.isEmpty(emailOrUserName)) {
            emailOrUserEditText.setError(getString(R.string.error_invalid_email));
            focusView = emailOrUserEditText;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off the login request.
            showProgress(true);

            // Builds the POST body for the Authenticate API: the credentials, the locale with a
            // hyphen such as en-US, and the fixed system name.
            LoginModel loginModel = new LoginModel();

            loginModel.setUserNameOrEmail(emailOrUserName);
            loginModel.setPassword(password);
            loginModel.setLanguage(Locale.getDefault().toString().replace("_", "-"));
            loginModel.setOperationSystem("ANDROID");

            ResponseMessage<ProfileModel> responseMessage = new ResponseMessage<>();


            // The result class comes from an empty ResponseMessage instance, so the reply arrives
            // as a raw ResponseMessage and is converted to ProfileModel by
            // constructResponseMessage.
            ListenableFuture<ResponseMessage<ProfileModel>> loginCallback =  ThirtyApp.azureMobileClient.invokeApi("Authenticate",
                    loginModel, "POST", null ,responseMessage.getClass());

            Futures.addCallback(loginCallback, new FutureCallback<ResponseMessage<ProfileModel>>() {
                @Override
                public void onSuccess(ResponseMessage<ProfileModel> result) {
                    // Handle the result of successfuly Login to the server.
                    showProgress(false);
                    if(result.getStatus().currentState == ResponseStatus.code.Success){
                        ResponseMessage<ProfileModel> message = MyUtils.constructResponseMessage(result, ProfileModel.class);

                        Log.i("USER", message.getObject().getId() );
                        // The returned ID and token become the client's current user, so later
                        // calls through azureMobileClient carry this login.
                        MobileServiceUser mUser = new MobileServiceUser(message.getObject().getId());
                        mUser.setAuthenticationToken(message.getObject().getToken());

                        ThirtyApp.azureMobileClient.setCurrentUser(mUser);

                        // Cache the user validation token.
                        UserModel user = new UserModel(mUser.getUserId(), mUser.getAuthenticationToken());
                        user.setId(mUser.getUserId());
                        user.setToken(mUser.getAuthenticationToken());
                        // The ID/token pair and then the full profile are both cached before the
                        // main screen starts.
                        ThirtyApp.cacheUserToken(LoginTour.this, user);
                        ThirtyApp.cacheUserProfileLogged(LoginTour.this, message.getObject());

                        Intent intent = new Intent(LoginTour.this, MainActivityBottomNavigation.class);
                        intent.putExtra("showSplash", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        mFirebaseAnalytics.logEvent("login",null);

                        startActivity(intent);
                        MySharedPreferences.setFirstTimeUserLogin(LoginTour.this, true);
                        finish();

                    }else
                    {
                        Log.e("ERROR", result.getStatus().message);
                        // A rejected login shows the server's status message to the user; the
                        // spinner was already hidden above.
                        AppMsg.makeText(LoginTour.this, result.getStatus().message, AppMsg.STYLE_ALERT).show();

                    }
                }

                @Override
                public void onFailure(Throwable exc) {
                    // Handle the result of unsuccessfuly Login to the server.
                    Log.e("ERROR", exc.toString());
                    // Transport failures are only logged; apart from the spinner disappearing, the
                    // user gets no feedback.
                    showProgress(false);
                }
            });
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    public void showProgress(final boolean show) {

        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);

    }


    @OnClick({R.id.login_tour_twitter_login_button, R.id.login_tour_twitter_login_main_button})
    public void authenticateTwitter() {

        authenticate(MobileServiceAuthenticationProvider.Twitter, false);
    }

    /**
     * Authenticates with the desired login provider.
     *
     * @param provider The desired provider (Facebook, Google, Microsoft).
     */
    private void authenticate(MobileServiceAuthenticationProvider provider, boolean bRefreshCache) {
        // Login using the desired provider, with this activity as the client context.


        ThirtyApp.azureMobileClient.setContext(this);
        // The client's context is this activity only for the login call, which has to show the
        // provider's sign-in screen. It is then switched back to the application object returned
        // by ThirtyApp.get.
        ListenableFuture<MobileServiceUser> mLogin = ThirtyApp.azureMobileClient.login(provider);
        ThirtyApp.azureMobileClient.setContext(ThirtyApp.get(this));

        Futures.addCallback(mLogin, new FutureCallback<MobileServiceUser>() {
            @Override
            public void onFailure(Throwable exc) {
                // A failure hides the spinner and ends the authentication state under the lock,
                // with the error only logged.
                synchronized (mAuthenticationLock) {
                    showProgress(false);

                    Log.d("LOGIN", "ERROR_ USER_LOGGED" + exc.getMessage());

                    bAuthenticating = false;
                    mAuthenticationLock.notifyAll();

                }
            }

            @Override
            public void onSuccess(MobileServiceUser mUser) {
                synchronized (mAuthenticationLock) {
                    // Login was successful, set the current user and fetch the social user
                    new UserModel(mUser.getUserId(), mUser.getAuthenticationToken());
                    // callSocialUser runs after this, so its request goes out as the user who just
                    // logged in.
                    ThirtyApp.azureMobileClient.setCurrentUser(mUser);

                    callSocialUser();
                }
            }
        });

        // show the progress bar while the user logs in the system
        showProgress(true);

    }

    /**
     * Fetches the backend user for the current Azure login, passing the device culture such as
     * en-US, and routes the result like callNativeSocialUser. A UserModel with a null ID is copied
     * field by field into a ProfileModel for CreateAccountActivity. Otherwise its token is cached
     * and the main screen opens on a cleared task. A failed call closes this activity.
     */
    public void callSocialUser() {

        FutureCallback<ResponseMessage<UserModel>> getSocialUser = new FutureCallback<ResponseMessage<UserModel>>() {
            @Override
            public void onFailure(Throwable t) {
                showProgress(false);
                Log.e("ERROR", t.toString());
                finish();
            }

            @Override
            public void onSuccess(ResponseMessage<UserModel> result) {
                synchronized (mAuthenticationLock) {
                    showProgress(false);

                    if (result.getStatus().currentState == ResponseStatus.code.Success) {
                        ResponseMessage<UserModel> message = MyUtils.constructResponseMessage(result, UserModel.class);

                        Intent intent;
                        if (message.getObject().getId() == null) {

                            UserModel user = message.getObject();
                            intent = new Intent(ctx, CreateAccountActivity.class);
                            Gson gson = new Gson();

                            ProfileModel profileModel = new ProfileModel();
                            // user.getId() is null on this branch, so the ProfileModel's ID is
                            // null as well.
                            profileModel.setId(user.getId());
                            profileModel.setName(user.getName());
                            profileModel.setImagePath(user.getImagePath());
                            profileModel.setUserName(user.getUserName());
                            profileModel.setEmail(user.getEmail());

                            intent.putExtra("PROFILE_MODEL", gson.toJson(profileModel));
                        } else {
                            ThirtyApp.cacheUserToken(ctx, message.getObject());
                            Log.d("LOGIN", "USER_LOGGED");
                            Log.i(String.format("You are now logged in - %1$2s", message.getObject().getName()), "Success");
                            // ctx is this activity, so the cast holds.
                            AppMsg.makeText((LoginTour)ctx, String.format("You are now logged in - %1$2s", message.getObject().getName()), AppMsg.STYLE_INFO).show();

                            intent = new Intent(ctx, MainActivityBottomNavigation.class);
                            mFirebaseAnalytics.logEvent("login",null);
                            intent.putExtra("showSplash", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MySharedPreferences.setFirstTimeUserLogin(ctx, true);

                        }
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

        Locale locale = Locale.getDefault();
        String culture = locale.toString().replace("_", "-");

        LoginController.getSocialUser(getSocialUser, culture);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass and the Facebook callback manager share one try, so an exception from
        // either is logged to Crashlytics and the Google check below still runs.
        try{
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }catch (Exception ex){
            Crashlytics.log("Error on activity Result - Login: " + requestCode + " " +  resultCode + " " + data);
        }

        // Google results are picked out by RC_SIGN_IN. A null data intent is skipped, so nothing
        // happens on screen for it.
        if (requestCode == RC_SIGN_IN) {
            // The sign-in result travels in the extras of data.
            if(data != null) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // An unsuccessful result is dropped without feedback. Success sends the Google account ID,
        // ID token, granted scopes and hyphenated locale down the same path as Facebook.
        if(result.isSuccess()) {
            final GoogleSignInAccount acct = result.getSignInAccount();
            SocialCredential socialCredential = SocialCredential.CreateGoogleSocialLogin(acct.getId(),
                    acct.getIdToken(),
                    result.getSignInAccount().getGrantedScopes().toString(),
                    Locale.getDefault().toString().replace("_", "-"));

            callNativeSocialUser(socialCredential);
        }
    }

    /**
     * Opens account creation without a PROFILE_MODEL extra, unlike the social paths, and leaves
     * this activity on the back stack.
     */
    @OnClick(R.id.login_tour_new_user_button)
    public void onRegisterButton() {

        // redirect to the registration page.

        Intent intent = new Intent(this, CreateAccountActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.login_tour_forget_password)
    public void onForgorPasswordClick(View view) {

        // The positive button checks the entered email. An invalid address opens an error dialog
        // on top. A valid one calls LoginController.forgotPassword, shows a confirmation titled
        // with the address, and dismisses this dialog.
        MaterialDialog dialogInavlid = new MaterialDialog.Builder(this)
                .title(R.string.reset_password_title)
                .customView(R.layout.reset_password_layout, false)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.reset)
                .autoDismiss(true)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        // The field belongs to the custom view layout, so it is found through
                        // dialog.getView().
                        EditText emailEditText = (EditText) dialog.getView().findViewById(R.id.forgot_password_email_edittext);

                        // The null check comes first, so toString is never called on a null text
                        // within the condition.
                        if (emailEditText.getText() == null ||
                                !Validator.isEmailValid(emailEditText.getText().toString())) {

                            MaterialDialog dialogInavlid = new MaterialDialog.Builder(ctx)
                                    .content(getString(R.string.error_account_email) + " - \"" + emailEditText.getText().toString() + "\"")
                                    .autoDismiss(true)
                                    .positiveText(android.R.string.ok)
                                    .show();
                        } else {
                            // No result of forgotPassword is checked; the confirmation below shows
                            // as soon as the call returns.
                            LoginController.forgotPassword(emailEditText.getText().toString());

                            MaterialDialog dialogInavlid = new MaterialDialog.Builder(ctx)
                                    .title(String.format(getString(R.string.success_reset_password_title), emailEditText.getText().toString()))
                                    .content(R.string.success_reset_password_subtitle)
                                    .autoDismiss(true)
                                    .positiveText(android.R.string.ok)
                                    .show();

                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .build();

        dialogInavlid.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends a screen view on every resume, so returning from another screen counts again.
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_login));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @OnClick(R.id.login_tour_google_login_button)
    public void googlesignIn() {
        // The result comes back to onActivityResult under RC_SIGN_IN and then goes to
        // handleSignInResult.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * View Page Adapter for managing LoginTour Fragments
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Section numbers are 1-based: position 0 becomes section 1, which PlaceholderFragment
         * turns back into index 0.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * Must match the four entries in colorList, indicators and the fragment's resource arrays;
         * a larger count would index past them.
         */
        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }

        /**
         * Positions outside 0 to 3 return null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "SECTION 1";
                    break;
                case 1:
                    title = "SECTION 2";
                    break;
                case 2:
                    title = "SECTION 3";
                    break;
                case 3:
                    title = "SECTION 4";
                    break;
            }
            return title;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Indexed by section number minus one, so the four entries map to pages 0 to 3 in order;
         * stringResources follows the same rule.
         */
        int[] imageViewsResources = {
                R.drawable.login_tour_blue,
                R.drawable.login_tour_red,
                R.drawable.login_tour_yellow,
                R.drawable.login_tour_green
        };

        int[] stringResources = {
                R.string.login_tour_text_challenge,
                R.string.login_tour_text_group,
                R.string.login_tour_text_reminder,
                R.string.login_tour_text_habilities,
        };


        ImageView img;

        /**
         * The empty public constructor lets the framework recreate the fragment; the section
         * number survives in the arguments bundle.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The number is kept in arguments rather than a field, which lets onCreateView read it
            // again after recreation.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // gets the current position
            int pos = getArguments().getInt(ARG_SECTION_NUMBER);
            // pos comes from newInstance's arguments and runs from 1 to 4. Subtracting one below
            // picks the matching text, parsed as HTML, and image.
            View rootView = inflater.inflate(R.layout.fragment_login_tour_template, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.login_tour_template_textview);

            // Sets the current StirngResource ID for TextView
            textView.setText(Html.fromHtml(getString(stringResources[pos - 1])));

            img = (ImageView) rootView.findViewById(R.id.login_tour_template_imageview);
            // The drawable is set as the view's background, not as its image source.
            img.setBackgroundResource(imageViewsResources[pos - 1]);




            return rootView;
        }
    }
}
