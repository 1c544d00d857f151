/*
 * Fills the four view fields of a challenge row holder by looking each one up by resource id and
 * casting it to the field's type. findRequiredView fails if an id is missing from the row, and the
 * quoted field name labels that failure. unbind nulls the same four fields, so it must match bind
 * whenever a field is added or removed.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class ChallengeUserRethirtyListAdapter$NormalChallengeViewHolder$$ViewBinder<T extends ChallengeUserRethirtyListAdapter.NormalChallengeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds and then casts with the same id, so an id changed in one call must also
    // change in the other.
    view = finder.findRequiredView(source, R.id.challenge_user_rethirty_list_item_user_photo_imageview, "field 'userPhotoImageView'");
    target.userPhotoImageView = finder.castView(view, R.id.challenge_user_rethirty_list_item_user_photo_imageview, "field 'userPhotoImageView'");
    view = finder.findRequiredView(source, R.id.challenge_user_rethirty_list_item_user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.challenge_user_rethirty_list_item_user_name_textview, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.challenge_user_rethirty_list_item_challenge_days_linearlayout, "field 'challangeDaysLinearLayout'");
    target.challangeDaysLinearLayout = finder.castView(view, R.id.challenge_user_rethirty_list_item_challenge_days_linearlayout, "field 'challangeDaysLinearLayout'");
    view = finder.findRequiredView(source, R.id.challenge_user_rethirty_list_item_challenge_name_textview, "field 'challengeNameTextView'");
    target.challengeNameTextView = finder.castView(view, R.id.challenge_user_rethirty_list_item_challenge_name_textview, "field 'challengeNameTextView'");
  }

  @Override public void unbind(T target) {
    target.userPhotoImageView = null;
    target.userNameTextView = null;
    target.challangeDaysLinearLayout = null;
    target.challengeNameTextView = null;
  }
}
