/*
 * Binds the error row of the feed list: bind finds the retry button and error text by id, casts
 * them into the holder's fields, and unbind sets both back to null.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class FeedListAdapter$ErrorViewHolder$$ViewBinder<T extends FeedListAdapter.ErrorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout without the retry button stops
    // bind here.
    view = finder.findRequiredView(source, R.id.list_item_error_retry_button, "field 'retryButton'");
    target.retryButton = finder.castView(view, R.id.list_item_error_retry_button, "field 'retryButton'");
    view = finder.findRequiredView(source, R.id.list_item_error_retry_text, "field 'erroTextView'");
    target.erroTextView = finder.castView(view, R.id.list_item_error_retry_text, "field 'erroTextView'");
  }

  @Override public void unbind(T target) {
    target.retryButton = null;
    target.erroTextView = null;
  }
}
