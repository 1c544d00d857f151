/*
 * Wires a comment row's views into a CommentListAdapter.CommentViewHolder. bind looks up five
 * views by ID inside source and stores each in the matching holder field. For the avatar, name and
 * nickname views it also attaches a click listener that passes the tapped view to onProfileClick.
 * unbind sets the same five fields back to null, so bind must run before any field is read.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.MyTextView;

public class CommentListAdapter$CommentViewHolder$$ViewBinder<T extends com.brinevo.thirty.adapters.CommentListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup so that each listener attaches to the view just found.
    View view;
    // If the layout lacks this ID, findRequiredView fails and reports the quoted description, so a
    // layout change that drops a view fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.comment_list_item_avatar_circleimageview, "field 'userAvatarCircleImageView' and method 'onProfileClick'");
    target.userAvatarCircleImageView = finder.castView(view, R.id.comment_list_item_avatar_circleimageview, "field 'userAvatarCircleImageView'");
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // being handled, so a double tap opens one profile screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_list_item_user_name_textview, "field 'userNameTextView' and method 'onProfileClick'");
    target.userNameTextView = finder.castView(view, R.id.comment_list_item_user_name_textview, "field 'userNameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onProfileClick(p0);
      }
    });
    // The comment body and the time label get no listener, so only the three identity views open
    // the profile.
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_textview, "field 'commentTextView'");
    target.commentTextView = finder.castView(view, R.id.comment_list_item_comment_textview, "field 'commentTextView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_user_nickname_textview, "field 'userNickNameTextView' and method 'onProfileClick'");
    target.userNickNameTextView = finder.castView(view, R.id.comment_list_item_user_nickname_textview, "field 'userNickNameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_list_item_post_since_textview, "field 'sincePostTextView'");
    target.sincePostTextView = finder.castView(view, R.id.comment_list_item_post_since_textview, "field 'sincePostTextView'");
  }

  @Override
  public void unbind(T target) {
    target.userAvatarCircleImageView = null;
    target.userNameTextView = null;
    target.commentTextView = null;
    target.userNickNameTextView = null;
    target.sincePostTextView = null;
  }
}
