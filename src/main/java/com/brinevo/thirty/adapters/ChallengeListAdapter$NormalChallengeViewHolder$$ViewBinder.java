/*
 * Connects a NormalChallengeViewHolder to the views of one inflated normal challenge row. bind
 * looks up nine views by resource id inside source, casts each one to its field type and stores it
 * on the holder. unbind clears the same nine fields. The holder's constructor calls
 * ButterKnife.bind, so every field is set before ChallengeListAdapter.onBindViewHolder reads it.
 * Each field is independent, so the order of the lookups does not matter.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class ChallengeListAdapter$NormalChallengeViewHolder$$ViewBinder<T extends ChallengeListAdapter.NormalChallengeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here, while the
   * holder is being created, instead of leaving a null field for later. The quoted text names the
   * field in that failure message. castView then fails the same way if the view found has another
   * type, for example if the group count id pointed at an ImageView rather than a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.challenge_list_item_category_icon_imageview, "field 'categoryImageView'");
    target.categoryImageView = (CircleImageView) finder.castView(view, R.id.challenge_list_item_category_icon_imageview, "field 'categoryImageView'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_challenge_name_textview, "field 'challengeNameTextView'");
    target.challengeNameTextView = (TextView) finder.castView(view, R.id.challenge_list_item_challenge_name_textview, "field 'challengeNameTextView'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_challenge_days_linearlayout, "field 'challangeDaysLinearLayout'");
    target.challangeDaysLinearLayout = (LinearLayout) finder.castView(view, R.id.challenge_list_item_challenge_days_linearlayout, "field 'challangeDaysLinearLayout'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_remaining_days_textview, "field 'remainingDaysTextView'");
    target.remainingDaysTextView = (TextView) finder.castView(view, R.id.challenge_list_item_remaining_days_textview, "field 'remainingDaysTextView'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_rethirty_button, "field 'reThirtyButton'");
    target.reThirtyButton = (ImageButton) finder.castView(view, R.id.challenge_list_item_rethirty_button, "field 'reThirtyButton'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_alarm_imageview, "field 'hasAlarmImageView'");
    target.hasAlarmImageView = (ImageView) finder.castView(view, R.id.challenge_list_item_alarm_imageview, "field 'hasAlarmImageView'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_private_imageview, "field 'isPrivateImageView'");
    target.isPrivateImageView = (ImageView) finder.castView(view, R.id.challenge_list_item_private_imageview, "field 'isPrivateImageView'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_group_imageview, "field 'isGroupImageView'");
    target.isGroupImageView = (ImageView) finder.castView(view, R.id.challenge_list_item_group_imageview, "field 'isGroupImageView'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_group_count_textvieww, "field 'groupCountTextView'");
    target.groupCountTextView = (TextView) finder.castView(view, R.id.challenge_list_item_group_count_textvieww, "field 'groupCountTextView'");
  }

  /**
   * Sets every bound field back to null so the holder no longer refers to the row's views. Any
   * later use of these fields by the adapter would then throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.categoryImageView = null;
    target.challengeNameTextView = null;
    target.challangeDaysLinearLayout = null;
    target.remainingDaysTextView = null;
    target.reThirtyButton = null;
    target.hasAlarmImageView = null;
    target.isPrivateImageView = null;
    target.isGroupImageView = null;
    target.groupCountTextView = null;
  }
}
