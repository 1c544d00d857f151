/*
 * Wires CommentActivity's fragmentLayout to the view with id fragment, after the base activity's
 * own bindings. unbind clears it again. findRequiredView fails with the given field description if
 * the layout lacks that id.
 */
package com.brinevo.thirty.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;

public class CommentActivity$$ViewBinder<T extends com.brinevo.thirty.activities.CommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment, "field 'fragmentLayout'");
    target.fragmentLayout = finder.castView(view, R.id.fragment, "field 'fragmentLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the field after the base unbind leaves the activity holding no reference to the
    // view.
    target.fragmentLayout = null;
  }
}
