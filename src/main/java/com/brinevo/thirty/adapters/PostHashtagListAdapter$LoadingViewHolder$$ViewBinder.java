/*
 * Looks up the three views of the list's footer row by id, stores them in the loading holder's
 * fields, and clears those fields again in unbind. ButterKnife's findRequiredView throws when an
 * id is missing from the inflated row, and the quoted field text appears in that error.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class PostHashtagListAdapter$LoadingViewHolder$$ViewBinder<T extends PostHashtagListAdapter.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    // castView converts the found View to the field's declared type, so a view of the wrong type
    // in the layout fails here, at bind time.
    target.loadingLinearLayout = finder.castView(view, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    view = finder.findRequiredView(source, R.id.list_item_general_textview, "field 'generalMessageTextView'");
    target.generalMessageTextView = finder.castView(view, R.id.list_item_general_textview, "field 'generalMessageTextView'");
    view = finder.findRequiredView(source, R.id.list_item_general_message_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.list_item_general_message_container, "field 'messageContainer'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are dropped; the views themselves and their visibility are left
    // as they were.
    target.loadingLinearLayout = null;
    target.generalMessageTextView = null;
    target.messageContainer = null;
  }
}
