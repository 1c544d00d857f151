/*
 * Binds the image and text of the empty-list message row into
 * CommentListAdapter.MessageViewHolder. The adapter fills both on each bind, and unbind sets them
 * back to null.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class CommentListAdapter$MessageViewHolder$$ViewBinder<T extends com.brinevo.thirty.adapters.CommentListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so the message layout must declare message_ImageView with exactly
    // this capitalisation of the ID.
    view = finder.findRequiredView(source, R.id.message_ImageView, "field 'messageImageView'");
    target.messageImageView = finder.castView(view, R.id.message_ImageView, "field 'messageImageView'");
    view = finder.findRequiredView(source, R.id.message_textview, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.message_textview, "field 'messageTextView'");
  }

  @Override
  public void unbind(T target) {
    target.messageImageView = null;
    target.messageTextView = null;
  }
}
