/*
 * Binds the terms TextView and the country Spinner of a CreateAccountStep1Fragment to their views
 * by resource id, casting each view to its field's type. unbind nulls both fields again.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class CreateAccountStep1Fragment$$ViewBinder<T extends com.brinevo.thirty.fragments.CreateAccountStep1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_account_terms_textview, "field 'termsTextView'");
    target.termsTextView = finder.castView(view, R.id.create_account_terms_textview, "field 'termsTextView'");
    view = finder.findRequiredView(source, R.id.create_account_country_spinner, "field 'countrySpinner'");
    target.countrySpinner = finder.castView(view, R.id.create_account_country_spinner, "field 'countrySpinner'");
  }

  /**
   * Clears the same two fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.termsTextView = null;
    target.countrySpinner = null;
  }
}
