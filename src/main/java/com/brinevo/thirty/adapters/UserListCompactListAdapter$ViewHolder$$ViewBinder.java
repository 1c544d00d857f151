/*
 * Fills the four view fields of a UserListCompactListAdapter.ViewHolder from its row layout, and
 * clears them again on unbind. bind does the same two steps for each field. findRequiredView looks
 * the view up by id in source. castView then turns it into the field's type before it is assigned:
 * CircleImageView for the avatar, and TextView for the name, nickname and time. The quoted field
 * names are passed along so the finder can name the field in its error messages.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class UserListCompactListAdapter$ViewHolder$$ViewBinder<T extends UserListCompactListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.friend_compact_list_item_user_avatar_circleimageview, "field 'userCircleImageView'");
    target.userCircleImageView = (CircleImageView) finder.castView(view, R.id.friend_compact_list_item_user_avatar_circleimageview, "field 'userCircleImageView'");
    view = (View) finder.findRequiredView(source, R.id.friend_compact_list_item_user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = (TextView) finder.castView(view, R.id.friend_compact_list_item_user_name_textview, "field 'userNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.friend_compact_list_item_user_nickname_textview, "field 'nickNameTextView'");
    target.nickNameTextView = (TextView) finder.castView(view, R.id.friend_compact_list_item_user_nickname_textview, "field 'nickNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.friend_compact_list_item_time_textview, "field 'timeTextView'");
    target.timeTextView = (TextView) finder.castView(view, R.id.friend_compact_list_item_time_textview, "field 'timeTextView'");
  }

  /**
   * Drops the holder's references to all four views bound above.
   */
  @Override public void unbind(T target) {
    target.userCircleImageView = null;
    target.userNameTextView = null;
    target.nickNameTextView = null;
    target.timeTextView = null;
  }
}
