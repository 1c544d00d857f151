/*
 * Connects the header views shared by all three participant-row holders. bind fetches each view by
 * id from source, casts it and stores it on the holder, then attaches a debounced click listener
 * that sends options-button taps to onOptionClick. The TopViewHolder, UpdateViewHolder and
 * UpdatedViewHolder binders extend this one and call super.bind before their own lookups, so the
 * header fields are filled first. unbind nulls the same fourteen fields.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class ChallengeDoneListAdapter$HeaderTopViewHolder$$ViewBinder<T extends ChallengeDoneListAdapter.HeaderTopViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup except the circle-days layout is required: if the inflated layout lacks the id,
   * bind stops with an error naming the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_count_day_done_textview, "field 'daysDoneTextview'");
    target.daysDoneTextview = finder.castView(view, R.id.challenge_challenge_completed_count_day_done_textview, "field 'daysDoneTextview'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_count_day_not_done_textview, "field 'daysNotDoneTextview'");
    target.daysNotDoneTextview = finder.castView(view, R.id.challenge_challenge_completed_count_day_not_done_textview, "field 'daysNotDoneTextview'");
    // UpdatedViewHolder declares its own daysNotupdatedDoneTextview, which hides the inherited
    // one. The cast makes the assignment land on the HeaderTopViewHolder field, which is the one
    // updateChallengeballs reads through its HeaderTopViewHolder parameter.
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_count_day_not_updated_textview, "field 'daysNotupdatedDoneTextview'");
    ((ChallengeDoneListAdapter.HeaderTopViewHolder) target).daysNotupdatedDoneTextview = finder.castView(view, R.id.challenge_challenge_completed_count_day_not_updated_textview, "field 'daysNotupdatedDoneTextview'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_options_button, "field 'optionButton' and method 'onOptionClick'");
    target.optionButton = finder.castView(view, R.id.feed_card_challengeday_options_button, "field 'optionButton'");
    // The listener reads target at click time and calls the holder's onOptionClick, which uses the
    // adapter's current model.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_top_user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.feed_card_top_user_name_textview, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_top_bar_view, "field 'topBarRectangleRelativeLayout'");
    target.topBarRectangleRelativeLayout = finder.castView(view, R.id.feed_card_challengeday_top_bar_view, "field 'topBarRectangleRelativeLayout'");
    view = finder.findRequiredView(source, R.id.feed_card_top_card_title_textview, "field 'topbarTextView'");
    target.topbarTextView = finder.castView(view, R.id.feed_card_top_card_title_textview, "field 'topbarTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_user_vatar_circleimageview, "field 'userPhotoCircleView'");
    target.userPhotoCircleView = finder.castView(view, R.id.feed_card_top_user_vatar_circleimageview, "field 'userPhotoCircleView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_category_imageview, "field 'categoryCircleView'");
    target.categoryCircleView = finder.castView(view, R.id.feed_card_top_category_imageview, "field 'categoryCircleView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    target.circleBackgroundDayNumberTextView = finder.castView(view, R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    target.topDayNumberTextView = finder.castView(view, R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    target.daysSinceTextView = finder.castView(view, R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    // This lookup is optional: a layout without the id yields null and the field stays null.
    // bindHeader checks for that before it fills the day circles.
    view = finder.findOptionalView(source, R.id.challenge_challenge_done_circle_days, null);
    target.challengeDaysLinearLayout = finder.castView(view, R.id.challenge_challenge_done_circle_days, "field 'challengeDaysLinearLayout'");
    view = finder.findRequiredView(source, R.id.between, "field 'conectPostView'");
    target.conectPostView = finder.castView(view, R.id.between, "field 'conectPostView'");
  }

  /**
   * The inherited daysNotupdatedDoneTextview is cleared through the same cast that bind uses, so
   * the hiding field in UpdatedViewHolder is not the one reset.
   */
  @Override
  public void unbind(T target) {
    target.daysDoneTextview = null;
    target.daysNotDoneTextview = null;
    ((ChallengeDoneListAdapter.HeaderTopViewHolder) target).daysNotupdatedDoneTextview = null;
    target.optionButton = null;
    target.userNameTextView = null;
    target.topBarRectangleRelativeLayout = null;
    target.topbarTextView = null;
    target.userPhotoCircleView = null;
    target.categoryCircleView = null;
    target.circleBackgroundDayNumberTextView = null;
    target.topDayNumberTextView = null;
    target.daysSinceTextView = null;
    target.challengeDaysLinearLayout = null;
    target.conectPostView = null;
  }
}
