/*
 * Binds the loading row of the feed list by looking up four views by id in source and casting each
 * into the holder's matching field. There is no base binder and no click handling, only field
 * assignment. unbind nulls the same four fields, so the holder should not touch them after unbind
 * until bind runs again.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class FeedListAdapter$LoadingViewHolder$$ViewBinder<T extends FeedListAdapter.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so every one of these four views must be present in
    // the row layout.
    view = finder.findRequiredView(source, R.id.list_item_parent, "field 'loadingParent'");
    target.loadingParent = finder.castView(view, R.id.list_item_parent, "field 'loadingParent'");
    view = finder.findRequiredView(source, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    target.loadingLinearLayout = finder.castView(view, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    view = finder.findRequiredView(source, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
    target.loadingProgressbar = finder.castView(view, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
    view = finder.findRequiredView(source, R.id.list_item_general_textview, "field 'generalMessageTextView'");
    target.generalMessageTextView = finder.castView(view, R.id.list_item_general_textview, "field 'generalMessageTextView'");
  }

  @Override public void unbind(T target) {
    target.loadingParent = null;
    target.loadingLinearLayout = null;
    target.loadingProgressbar = null;
    target.generalMessageTextView = null;
  }
}
