/*
 * Connects LoginTour's fields and click handlers to the views in its inflated layout. bind looks
 * up each view by ID in source, casts it to the field's type, stores it on target, and attaches a
 * click listener that forwards to the matching LoginTour method. unbind clears the stored fields
 * afterwards. bind must run after the layout is set and before any field is used. Every lookup
 * goes through findRequiredView, so an ID missing from the layout makes binding fail instead of
 * leaving a null field behind.
 */
package com.brinevo.thirty.activities;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.common.SignInButton;
import com.brinevo.thirty.R;

/**
 * Binds the views and click listeners of LoginTour.
 *
 * @param <T>
 */
public class LoginTour$$ViewBinder<T extends LoginTour> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView and setOnClickListener must
        // directly follow the findRequiredView that produced its view.
        View view;
        view = finder.findRequiredView(source, R.id.login_tour_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.login_tour_viewpager, "field 'viewPager'");
        // The description names both the field and the method bound to this ID, so a failed lookup
        // reports everything that depends on it.
        view = finder.findRequiredView(source, R.id.login_tour_new_user_button, "field 'newUserButton' and method 'onRegisterButton'");
        target.newUserButton = finder.castView(view, R.id.login_tour_new_user_button, "field 'newUserButton'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being delivered, so a quick double tap triggers onRegisterButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterButton();
            }
        });
        view = finder.findRequiredView(source, R.id.login_tour_login_buttons, "field 'loginForm'");
        target.loginForm = finder.castView(view, R.id.login_tour_login_buttons, "field 'loginForm'");
        view = finder.findRequiredView(source, R.id.login_tour_start_buttons, "field 'loginButtons'");
        target.loginButtons = finder.castView(view, R.id.login_tour_start_buttons, "field 'loginButtons'");
        view = finder.findRequiredView(source, R.id.login_tour_password_edittext, "field 'passwordEditText'");
        target.passwordEditText = finder.castView(view, R.id.login_tour_password_edittext, "field 'passwordEditText'");
        view = finder.findRequiredView(source, R.id.login_tour_email_edittext, "field 'emailOrUserEditText'");
        target.emailOrUserEditText = finder.castView(view, R.id.login_tour_email_edittext, "field 'emailOrUserEditText'");
        view = finder.findRequiredView(source, R.id.login_tour_login_button, "field 'loginButton' and method 'attemptLogin'");
        target.loginButton = finder.castView(view, R.id.login_tour_login_button, "field 'loginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attemptLogin();
            }
        });
        // The progress view is stored as a plain View, which matches the field's type, so no cast
        // is needed.
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgressView'");
        target.mProgressView = view;
        view = finder.findRequiredView(source, R.id.login_tour_google_login_button, "field 'googleLoginButton' and method 'googlesignIn'");
        target.googleLoginButton = finder.castView(view, R.id.login_tour_google_login_button, "field 'googleLoginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.googlesignIn();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_login_tour_constraind, "field 'parentView'");
        target.parentView = finder.castView(view, R.id.activity_login_tour_constraind, "field 'parentView'");
        // This view and the next have no field; both only forward their clicks, passing the
        // clicked view, to onLoginFacebook.
        view = finder.findRequiredView(source, R.id.login_tour_facebook_login_button, "method 'onLoginFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginFacebook(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tour_facebook_login_main_button, "method 'onLoginFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginFacebook(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tour_registered_user_button, "method 'userRegistered'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userRegistered(p0);
            }
        });
        // Both Twitter buttons, this one and the next, share authenticateTwitter, which takes no
        // view argument.
        view = finder.findRequiredView(source, R.id.login_tour_twitter_login_button, "method 'authenticateTwitter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authenticateTwitter();
            }
        });
        view = finder.findRequiredView(source, R.id.login_tour_twitter_login_main_button, "method 'authenticateTwitter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authenticateTwitter();
            }
        });
        view = finder.findRequiredView(source, R.id.login_tour_forget_password, "method 'onForgorPasswordClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgorPasswordClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields assigned in bind are cleared. Listeners stay attached to their views,
        // and IDs bound only for clicks have nothing to clear.
        target.viewPager = null;
        target.newUserButton = null;
        target.loginForm = null;
        target.loginButtons = null;
        target.passwordEditText = null;
        target.emailOrUserEditText = null;
        target.loginButton = null;
        target.mProgressView = null;
        target.googleLoginButton = null;
        target.parentView = null;
    }
}
