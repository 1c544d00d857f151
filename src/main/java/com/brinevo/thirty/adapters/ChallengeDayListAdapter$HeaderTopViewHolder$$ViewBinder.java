/*
 * Binds the header views shared by the three kinds of top row: user name, title, avatar, category
 * icon, day circle and number, days-since text, the day-circle strip and the connector view. It
 * also routes taps on the options button to onOptionClick. The three subclass binders call this
 * bind and unbind through super before handling their own fields. Any id or field change here
 * therefore reaches every header layout, and each of those layouts must contain all of these ids.
 * unbind nulls the eleven fields that bind sets.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class ChallengeDayListAdapter$HeaderTopViewHolder$$ViewBinder<T extends ChallengeDayListAdapter.HeaderTopViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The options button is the only view that gets a listener here; the taps on the title and
   * avatar that open a profile are attached later by the adapter's bindHeader.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_options_button, "field 'optionButton' and method 'onOptionClick'");
    target.optionButton = finder.castView(view, R.id.feed_card_challengeday_options_button, "field 'optionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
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
    // castView casts to the declared type of the field, so this field receives the day-circle
    // image view in spite of its name.
    view = finder.findRequiredView(source, R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    target.circleBackgroundDayNumberTextView = finder.castView(view, R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    target.topDayNumberTextView = finder.castView(view, R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    target.daysSinceTextView = finder.castView(view, R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    // The Topinfo binder binds this id again into the subclass's own field of the same name, so
    // both fields end up pointing at one view.
    view = finder.findRequiredView(source, R.id.challenge_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    target.challengeDaysLinearLayout = finder.castView(view, R.id.challenge_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    view = finder.findRequiredView(source, R.id.between, "field 'conectPostView'");
    target.conectPostView = finder.castView(view, R.id.between, "field 'conectPostView'");
  }

  /**
   * Clears exactly the fields that bind filled; the subclass binders call this first and then
   * clear their own fields.
   */
  @Override public void unbind(T target) {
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
