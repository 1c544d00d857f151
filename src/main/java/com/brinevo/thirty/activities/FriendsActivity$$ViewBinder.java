/*
 * Wires FriendsActivity's fragmentView to the required view with id fragment, on top of the base
 * activity's bindings. unbind sets it to null so the activity keeps no view after teardown.
 */
package com.brinevo.thirty.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;

public class FriendsActivity$$ViewBinder<T extends com.brinevo.thirty.activities.FriendsActivity> extends BaseActivity$$ViewBinder<T> {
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
