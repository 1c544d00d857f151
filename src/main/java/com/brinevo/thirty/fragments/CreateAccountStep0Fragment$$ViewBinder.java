/*
 * Fills the fields of a CreateAccountStep0Fragment from an inflated view and clears them again.
 * For each field, bind looks up the view by its resource id, casts it to the field's type and
 * assigns it. The change-password button also gets a debounced click listener that forwards to the
 * fragment's onChangePasswordClick. unbind sets the same eight fields back to null.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

/**
 * Binds through the generic T, so it can be reused for subclasses of the fragment. It writes the
 * fragment's package-private fields directly.
 */
public class CreateAccountStep0Fragment$$ViewBinder<T extends com.brinevo.thirty.fragments.CreateAccountStep0Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single local view is reused for every lookup. The quoted description names the field in
    // ButterKnife's error when the required id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.create_account_confirm_password_edittext, "field 'confimPasswordEditText'");
    target.confimPasswordEditText = finder.castView(view, R.id.create_account_confirm_password_edittext, "field 'confimPasswordEditText'");
    view = finder.findRequiredView(source, R.id.create_account_email_edittext, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.create_account_email_edittext, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.create_account_password_edittext, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.create_account_password_edittext, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.create_account_username_edittext, "field 'userNameEditText'");
    target.userNameEditText = finder.castView(view, R.id.create_account_username_edittext, "field 'userNameEditText'");
    view = finder.findRequiredView(source, R.id.create_account_name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.create_account_name_edittext, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.create_account_change_password_button, "field 'changePasswordButton' and method 'onChangePasswordClick'");
    target.changePasswordButton = finder.castView(view, R.id.create_account_change_password_button, "field 'changePasswordButton'");
    // The listener is attached before view is reassigned, so it lands on the change-password
    // button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Passes the clicked view through, so the fragment's handler receives the button itself.
          target.onChangePasswordClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.create_account_password_textview, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.create_account_password_textview, "field 'passwordTextView'");
    view = finder.findRequiredView(source, R.id.create_account_confirm_password_textview, "field 'confirmPasswordTextView'");
    target.confirmPasswordTextView = finder.castView(view, R.id.create_account_confirm_password_textview, "field 'confirmPasswordTextView'");
  }

  /**
   * Nulls only the fields that bind set; the button's click listener is left attached.
   */
  @Override public void unbind(T target) {
    target.confimPasswordEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.userNameEditText = null;
    target.nameEditText = null;
    target.changePasswordButton = null;
    target.passwordTextView = null;
    target.confirmPasswordTextView = null;
  }
}
