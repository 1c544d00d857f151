/*
 * Binds MainActivity's toolbar and its centred title view, and routes debounced clicks on
 * imageButton1 to replaceBodyFragmentFeed, after the base class binder has bound its own views.
 * Unbind clears the two view fields.
 */
package com.brinevo.thirty.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so any fields declared in BaseActivity are set before this
    // class's own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mytoolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.mytoolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appBarCenterText, "field 'toolbarText'");
    target.toolbarText = finder.castView(view, R.id.appBarCenterText, "field 'toolbarText'");
    // The button is not stored in a field. Only its click listener is attached, so unbind has no
    // button field to clear.
    view = finder.findRequiredView(source, R.id.imageButton1, "method 'replaceBodyFragmentFeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.replaceBodyFragmentFeed(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbar = null;
    target.toolbarText = null;
  }
}
