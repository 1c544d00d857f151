/*
 * Connects a suggested-user row's avatar, follow button, name text and top background image to the
 * holder's fields by id. unbind clears all four again.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class AddFriendListAdapter$ViewHolder$$ViewBinder<T extends AddFriendListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent. castView narrows each view to the declared
    // field type, such as CircleImageView for the avatar.
    view = finder.findRequiredView(source, R.id.add_friend_list_item_user_avatar_circleimageview, "field 'userAvatarImageView'");
    target.userAvatarImageView = finder.castView(view, R.id.add_friend_list_item_user_avatar_circleimageview, "field 'userAvatarImageView'");
    view = finder.findRequiredView(source, R.id.add_friend_item_follow_button, "field 'addFriendButton'");
    target.addFriendButton = finder.castView(view, R.id.add_friend_item_follow_button, "field 'addFriendButton'");
    view = finder.findRequiredView(source, R.id.add_friend_item_user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.add_friend_item_user_name_textview, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.add_friend_item_top_background_imageview, "field 'topBackgroundImageView'");
    target.topBackgroundImageView = finder.castView(view, R.id.add_friend_item_top_background_imageview, "field 'topBackgroundImageView'");
  }

  @Override public void unbind(T target) {
    target.userAvatarImageView = null;
    target.addFriendButton = null;
    target.userNameTextView = null;
    target.topBackgroundImageView = null;
  }
}
