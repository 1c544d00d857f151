/*
 * Binds the shared base views first, then looks up the R.id.fragment view, casts it and stores it
 * in fragmentFrameLayout. unbind clears that field after the base fields, so the activity keeps no
 * view reference after teardown.
 */
package com.brinevo.thirty.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;

public class NotificationActivity$$ViewBinder<T extends com.brinevo.thirty.activities.NotificationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment, "field 'fragmentFrameLayout'");
    target.fragmentFrameLayout = finder.castView(view, R.id.fragment, "field 'fragmentFrameLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fragmentFrameLayout = null;
  }
}
