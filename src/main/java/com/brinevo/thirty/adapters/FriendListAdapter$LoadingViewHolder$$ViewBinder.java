/*
 * Connects the footer row's views to a LoadingViewHolder: the loading frame, the message container
 * and its text view are found by id and cast to their field types, and unbind nulls all three.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class FriendListAdapter$LoadingViewHolder$$ViewBinder<T extends FriendListAdapter.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the inflated layout lacks the id, so the
    // layout must keep all three ids.
    view = finder.findRequiredView(source, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    target.loadingLinearLayout = finder.castView(view, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    view = finder.findRequiredView(source, R.id.list_item_general_message_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.list_item_general_message_container, "field 'messageContainer'");
    view = finder.findRequiredView(source, R.id.list_item_general_textview, "field 'generalMessageTextView'");
    target.generalMessageTextView = finder.castView(view, R.id.list_item_general_textview, "field 'generalMessageTextView'");
  }

  /**
   * After this the holder's fields are null and must not be used until bound again.
   */
  @Override public void unbind(T target) {
    target.loadingLinearLayout = null;
    target.messageContainer = null;
    target.generalMessageTextView = null;
  }
}
