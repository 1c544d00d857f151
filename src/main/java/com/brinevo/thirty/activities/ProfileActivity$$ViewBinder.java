/*
 * After the base bindings, stores the R.id.fragment view in fragmentView as a plain View with no
 * cast, and clears that field on unbind.
 */
package com.brinevo.thirty.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment, "field 'fragmentView'");
    target.fragmentView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fragmentView = null;
  }
}
