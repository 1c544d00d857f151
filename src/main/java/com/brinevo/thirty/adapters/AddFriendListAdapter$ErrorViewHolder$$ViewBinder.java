/*
 * Connects the error row's message text and retry button to the holder's fields by id. unbind
 * clears both fields again.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class AddFriendListAdapter$ErrorViewHolder$$ViewBinder<T extends AddFriendListAdapter.ErrorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row layout. castView narrows the view
    // to the field's type.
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
