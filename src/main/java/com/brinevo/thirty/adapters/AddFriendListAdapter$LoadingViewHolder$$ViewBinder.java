/*
 * Connects the loading row's frame, message container and message text to the holder's fields by
 * id. unbind sets all three back to null.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class AddFriendListAdapter$LoadingViewHolder$$ViewBinder<T extends AddFriendListAdapter.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the layout. The three views must all exist in
    // any layout this holder is bound to.
    view = finder.findRequiredView(source, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    target.loadingLinearLayout = finder.castView(view, R.id.list_item_loading_frame, "field 'loadingLinearLayout'");
    view = finder.findRequiredView(source, R.id.list_item_general_message_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.list_item_general_message_container, "field 'messageContainer'");
    view = finder.findRequiredView(source, R.id.list_item_general_textview, "field 'generalMessageTextView'");
    target.generalMessageTextView = finder.castView(view, R.id.list_item_general_textview, "field 'generalMessageTextView'");
  }

  @Override public void unbind(T target) {
    target.loadingLinearLayout = null;
    target.messageContainer = null;
    target.generalMessageTextView = null;
  }
}
