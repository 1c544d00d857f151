/*
 * Wires the footer row's three views into a LoadingViewHolder: bind looks up the loading frame,
 * the message container and its text view by resource id in the inflated row and stores them in
 * the holder's fields, and unbind clears those fields. The quoted field names are passed along
 * only for the error raised when a required view is missing or has the wrong type.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class NotificationListAdapter$LoadingViewHolder$$ViewBinder<T extends NotificationListAdapter.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    target.loadingLinearLayout = (LinearLayout) finder.castView(view, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    view = finder.findRequiredView(source, R.id.list_item_general_message_container, "field 'messageContainer'");
    target.messageContainer = (RelativeLayout) finder.castView(view, R.id.list_item_general_message_container, "field 'messageContainer'");
    view = finder.findRequiredView(source, R.id.list_item_general_textview, "field 'generalMessageTextView'");
    target.generalMessageTextView = (TextView) finder.castView(view, R.id.list_item_general_textview, "field 'generalMessageTextView'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.loadingLinearLayout = null;
    target.messageContainer = null;
    target.generalMessageTextView = null;
  }
}
