/*
 * Connects a SponsoredChallengeViewHolder to the views of one inflated sponsored challenge row and
 * wires its participants text to a click handler. bind finds ten views by resource id inside
 * source, casts the typed ones and stores the rest as plain View fields. unbind clears the same
 * ten fields. The holder's constructor calls ButterKnife.bind, so the fields exist before
 * ChallengeListAdapter.onBindViewHolder fills them.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class ChallengeListAdapter$SponsoredChallengeViewHolder$$ViewBinder<T extends ChallengeListAdapter.SponsoredChallengeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail while the holder is being built, with the quoted
   * field text in the message. So the sponsored layout must contain every id listed here,
   * including the shared divider id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_category_icon_imageview, "field 'categoryImageView'");
    target.categoryImageView = (CircleImageView) finder.castView(view, R.id.challenge_sponsored_list_item_category_icon_imageview, "field 'categoryImageView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_challenge_name_textview, "field 'challengeNameTextView'");
    target.challengeNameTextView = (TextView) finder.castView(view, R.id.challenge_sponsored_list_item_challenge_name_textview, "field 'challengeNameTextView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_challenge_days_linearlayout, "field 'challangeDaysLinearLayout'");
    target.challangeDaysLinearLayout = (LinearLayout) finder.castView(view, R.id.challenge_sponsored_list_item_challenge_days_linearlayout, "field 'challangeDaysLinearLayout'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_participants_text, "field 'participantsTextView' and method 'onTextViewClick'");
    target.participantsTextView = (TextView) finder.castView(view, R.id.challenge_sponsored_list_item_participants_text, "field 'participantsTextView'");
    // Forwards the tap to onTextViewClick with the tapped view. DebouncingOnClickListener ignores
    // further clicks until the first one has been handled, so a quick double tap opens the
    // participant list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_small_desc, "field 'smallDescTextView'");
    target.smallDescTextView = (TextView) finder.castView(view, R.id.challenge_sponsored_list_item_small_desc, "field 'smallDescTextView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_join_frame, "field 'joinFrameButton'");
    // These four fields are declared as plain View on the holder, so the found view is stored with
    // no cast and any view type in the layout is accepted.
    target.joinFrameButton = view;
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_participant, "field 'isParticipantInFrame'");
    target.isParticipantInFrame = view;
    view = finder.findRequiredView(source, R.id.challenge_sponsored_list_item_more_info, "field 'moreInfoInFrame'");
    target.moreInfoInFrame = view;
    view = finder.findRequiredView(source, R.id.challenge_sponsored_relative_parent, "field 'parentView'");
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  /**
   * Nulls each of the ten fields set in bind, which drops the holder's references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.categoryImageView = null;
    target.challengeNameTextView = null;
    target.challangeDaysLinearLayout = null;
    target.participantsTextView = null;
    target.smallDescTextView = null;
    target.joinFrameButton = null;
    target.isParticipantInFrame = null;
    target.moreInfoInFrame = null;
    target.parentView = null;
    target.divider = null;
  }
}
