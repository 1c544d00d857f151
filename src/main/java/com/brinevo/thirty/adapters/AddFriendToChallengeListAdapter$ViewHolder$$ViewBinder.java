/*
 * Connects the three view fields of an AddFriendToChallengeListAdapter.ViewHolder to the views in
 * its row layout, and clears them again. Each field is looked up by its resource id in the given
 * source and cast to the field's type.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class AddFriendToChallengeListAdapter$ViewHolder$$ViewBinder<T extends AddFriendToChallengeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with an error naming the field if the id is absent, and
   * castView converts the view to the declared field type before it is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_compact_list_item_user_avatar_circleimageview, "field 'userCircleImageView'");
    target.userCircleImageView = finder.castView(view, R.id.friend_compact_list_item_user_avatar_circleimageview, "field 'userCircleImageView'");
    view = finder.findRequiredView(source, R.id.friend_compact_list_item_user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.friend_compact_list_item_user_name_textview, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.friend_compact_list_item_user_nickname_textview, "field 'nickNameTextView'");
    target.nickNameTextView = finder.castView(view, R.id.friend_compact_list_item_user_nickname_textview, "field 'nickNameTextView'");
  }

  /**
   * Setting all three references to null lets the holder stop holding the row's views once they
   * are unbound.
   */
  @Override public void unbind(T target) {
    target.userCircleImageView = null;
    target.userNameTextView = null;
    target.nickNameTextView = null;
  }
}
