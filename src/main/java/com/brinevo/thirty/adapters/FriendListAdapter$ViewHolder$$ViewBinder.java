/*
 * Connects a user row's nine views to a FriendListAdapter.ViewHolder: bind finds each view by id
 * in the source and casts it to the field's type, and unbind sets the same nine fields back to
 * null. The adapter later reads these fields to fill in avatar, names, counts and button states,
 * so every field must be assigned here first.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class FriendListAdapter$ViewHolder$$ViewBinder<T extends FriendListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails naming the quoted field when the id is absent, so every id listed
    // here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.friend_list_item_user_avatar_circleimageview, "field 'userAvatarImageView'");
    // castView converts to the field's CircleImageView type; a view of another class under this id
    // makes the cast fail.
    target.userAvatarImageView = finder.castView(view, R.id.friend_list_item_user_avatar_circleimageview, "field 'userAvatarImageView'");
    view = finder.findRequiredView(source, R.id.friend_list_item_add_friend_button, "field 'addFriendButton'");
    target.addFriendButton = finder.castView(view, R.id.friend_list_item_add_friend_button, "field 'addFriendButton'");
    view = finder.findRequiredView(source, R.id.friend_list_item_invite_friend_button, "field 'inviteFriendButton'");
    target.inviteFriendButton = finder.castView(view, R.id.friend_list_item_invite_friend_button, "field 'inviteFriendButton'");
    view = finder.findRequiredView(source, R.id.friend_list_item_user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.friend_list_item_user_name_textview, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.friend_list_item_user_nickname_textview, "field 'userNickNameTextView'");
    target.userNickNameTextView = finder.castView(view, R.id.friend_list_item_user_nickname_textview, "field 'userNickNameTextView'");
    // The finished and xp containers are bound apart from their number text views because the
    // adapter hides the containers as whole blocks for rows without an id.
    view = finder.findRequiredView(source, R.id.friend_list_item_finished_container, "field 'finishedContainer'");
    target.finishedContainer = finder.castView(view, R.id.friend_list_item_finished_container, "field 'finishedContainer'");
    view = finder.findRequiredView(source, R.id.friend_list_item_xp_container, "field 'xpContainer'");
    target.xpContainer = finder.castView(view, R.id.friend_list_item_xp_container, "field 'xpContainer'");
    view = finder.findRequiredView(source, R.id.friend_list_item_finished_number_textview, "field 'finishedNumberTextView'");
    target.finishedNumberTextView = finder.castView(view, R.id.friend_list_item_finished_number_textview, "field 'finishedNumberTextView'");
    view = finder.findRequiredView(source, R.id.friend_list_item_xp_number_textview, "field 'xpNumerberTextView'");
    target.xpNumerberTextView = finder.castView(view, R.id.friend_list_item_xp_number_textview, "field 'xpNumerberTextView'");
  }

  /**
   * Clearing every bound field lets the row's views be released; this list must match the fields
   * assigned in bind.
   */
  @Override public void unbind(T target) {
    target.userAvatarImageView = null;
    target.addFriendButton = null;
    target.inviteFriendButton = null;
    target.userNameTextView = null;
    target.userNickNameTextView = null;
    target.finishedContainer = null;
    target.xpContainer = null;
    target.finishedNumberTextView = null;
    target.xpNumerberTextView = null;
  }
}
