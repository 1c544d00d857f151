/*
 * Connects LoginActivity's view fields and click handlers to the inflated layout. bind looks up
 * each required view by resource id, casts it to the field's declared type and stores it on the
 * target. For the five buttons and the forgot-password text it also attaches a listener that calls
 * the matching activity method. unbind clears the same thirteen fields again. bind must run after
 * the layout is set, because every lookup is required and fails when the id is absent; the quoted
 * field and method descriptions are the text the finder puts into that failure.
 */
package com.brinevo.thirty.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.login.widget.LoginButton;
import com.brinevo.thirty.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each step reuses the single local view. It looks the view up, casts and stores it, then
    // attaches the listener to that same instance before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.login_thirty_button, "field 'mThirtySignInButton' and method 'authenticateThirty'");
    target.mThirtySignInButton = finder.castView(view, R.id.login_thirty_button, "field 'mThirtySignInButton'");
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the main
    // thread re-enables it, so a fast double tap calls the handler once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.authenticateThirty();
      }
    });
    view = finder.findRequiredView(source, R.id.login_log_with_facebook_button, "field 'mfacebookSignInButton' and method 'authenticateFacebook'");
    target.mfacebookSignInButton = finder.castView(view, R.id.login_log_with_facebook_button, "field 'mfacebookSignInButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.authenticateFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.login_log_with_twitter_button, "field 'mTwitterSignInButton' and method 'authenticateTwitter'");
    target.mTwitterSignInButton = finder.castView(view, R.id.login_log_with_twitter_button, "field 'mTwitterSignInButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.authenticateTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_button, "field 'mRegisterButton' and method 'onRegisterButton'");
    target.mRegisterButton = finder.castView(view, R.id.login_register_button, "field 'mRegisterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterButton();
      }
    });
    view = finder.findRequiredView(source, R.id.login_login_button, "field 'mLoginButton' and method 'attemptLogin'");
    target.mLoginButton = finder.castView(view, R.id.login_login_button, "field 'mLoginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.attemptLogin();
      }
    });
    // The email and password fields are only stored here; the activity sets up the password
    // field's key handling itself.
    view = finder.findRequiredView(source, R.id.login_email_editview, "field 'mEmailView'");
    target.mEmailView = finder.castView(view, R.id.login_email_editview, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.login_password_editview, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.login_password_editview, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgressView'");
    // The field is declared as a plain View, so no cast is needed and the found view is assigned
    // directly.
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.register_forgot_password, "field 'forgotPassword' and method 'onForgorPasswordClick'");
    target.forgotPassword = finder.castView(view, R.id.register_forgot_password, "field 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Unlike the other handlers, this one is passed the clicked view, which matches the
        // method's View parameter.
        target.onForgorPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_relativelayout, "field 'loginRelativeLayout'");
    target.loginRelativeLayout = finder.castView(view, R.id.login_relativelayout, "field 'loginRelativeLayout'");
    view = finder.findRequiredView(source, R.id.login_buttons_login_container, "field 'loginButtonRelativelayout'");
    target.loginButtonRelativelayout = finder.castView(view, R.id.login_buttons_login_container, "field 'loginButtonRelativelayout'");
    // The SDK login button gets no click listener here; the activity registers its own callback on
    // it.
    view = finder.findRequiredView(source, R.id.login_log_with_oficial_facebook_button, "field 'facebookOficialLoginButton'");
    target.facebookOficialLoginButton = finder.castView(view, R.id.login_log_with_oficial_facebook_button, "field 'facebookOficialLoginButton'");
    view = finder.findRequiredView(source, R.id.login_login_form, "field 'loginFormLinerLayout'");
    target.loginFormLinerLayout = finder.castView(view, R.id.login_login_form, "field 'loginFormLinerLayout'");
  }

  /**
   * Nulls the thirteen fields assigned in bind so the activity no longer holds references to these
   * views once unbound.
   */
  @Override public void unbind(T target) {
    target.mThirtySignInButton = null;
    target.mfacebookSignInButton = null;
    target.mTwitterSignInButton = null;
    target.mRegisterButton = null;
    target.mLoginButton = null;
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mProgressView = null;
    target.forgotPassword = null;
    target.loginRelativeLayout = null;
    target.loginButtonRelativelayout = null;
    target.facebookOficialLoginButton = null;
    target.loginFormLinerLayout = null;
  }
}
