/*
 * Binds the 21 widgets of a challenge card into BaseChallengeViewPageFragment fields, looking up
 * each id in the source view, casting it to the field's type and storing it. Every lookup is
 * required, so the inflated layout must hold each id with a matching widget class. The rethirty
 * button also gets a click listener that forwards to the fragment's onRethirtyClick. unbind sets
 * the same 21 fields to null and leaves the listener attached to the view.
 */
package com.brinevo.thirty.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class BaseChallengeViewPageFragment$$ViewBinder<T extends BaseChallengeViewPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent or the view cannot
    // be cast.
    view = (View) finder.findRequiredView(source,  R.id.feed_card_add_comment_button, "field 'commentButton'");
    target.commentButton = (ImageButton) finder.castView(view,  R.id.feed_card_add_comment_button, "field 'commentButton'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton'");
    target.likeToggleButton = (ToggleButton) finder.castView(view,  R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    target.doubtToggleButton = (ToggleButton) finder.castView(view,  R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    // The description names both a field and a method because this one view is stored and also
    // gets the click handler.
    view = (View) finder.findRequiredView(source,  R.id.feed_card_rethirty_button, "field 'rethirtyButton' and method 'onRethirtyClick'");
    target.rethirtyButton = (ImageButton) finder.castView(view,  R.id.feed_card_rethirty_button, "field 'rethirtyButton'");
    // ButterKnife's debouncing listener ignores a repeat click that comes in before the previous
    // one has been handled, so quick double taps do not call doClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is final so the anonymous listener can capture it. The listener therefore keeps a
        // reference to the fragment for as long as the view holds it.
        target.onRethirtyClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source,  R.id.feed_card_like_count_textview, "field 'likeCountTextView'");
    // The count widgets are cast to TextSwitcher, so a layout that uses a plain TextView for any
    // of these ids fails here.
    target.likeCountTextView = (TextSwitcher) finder.castView(view,  R.id.feed_card_like_count_textview, "field 'likeCountTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_comment_count_textview, "field 'commentCountTextView'");
    target.commentCountTextView = (TextSwitcher) finder.castView(view,  R.id.feed_card_comment_count_textview, "field 'commentCountTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView'");
    target.doubtCountTextView = (TextSwitcher) finder.castView(view,  R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView'");
    target.rethirtyCountTextView = (TextSwitcher) finder.castView(view,  R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_challengeday_options_button, "field 'optionButton'");
    target.optionButton = (Button) finder.castView(view,  R.id.feed_card_challengeday_options_button, "field 'optionButton'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_user_name_textview, "field 'userNameTextView'");
    target.userNameTextView = (TextView) finder.castView(view,  R.id.feed_card_top_user_name_textview, "field 'userNameTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_challengeday_top_bar_view, "field 'topBarRectangleRelativeLayout'");
    target.topBarRectangleRelativeLayout = (RelativeLayout) finder.castView(view,  R.id.feed_card_challengeday_top_bar_view, "field 'topBarRectangleRelativeLayout'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_card_title_textview, "field 'topbarTextView'");
    target.topbarTextView = (TextView) finder.castView(view,  R.id.feed_card_top_card_title_textview, "field 'topbarTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_user_vatar_circleimageview, "field 'userPhotoCircleView'");
    // The layout must use the app's CircleImageView class for this id, or the cast fails.
    target.userPhotoCircleView = (CircleImageView) finder.castView(view,  R.id.feed_card_top_user_vatar_circleimageview, "field 'userPhotoCircleView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_category_imageview, "field 'categoryCircleView'");
    target.categoryCircleView = (ImageView) finder.castView(view,  R.id.feed_card_top_category_imageview, "field 'categoryCircleView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    // Although the field name ends in TextView, it is cast to ImageView, so the layout must hold
    // an image view here.
    target.circleBackgroundDayNumberTextView = (ImageView) finder.castView(view,  R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    target.topDayNumberTextView = (TextView) finder.castView(view,  R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    target.daysSinceTextView = (TextView) finder.castView(view,  R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    view = (View) finder.findRequiredView(source,  R.id.feed_card_top_day_relativelayout, "field 'dayTopRelativeLayout'");
    target.dayTopRelativeLayout = (RelativeLayout) finder.castView(view,  R.id.feed_card_top_day_relativelayout, "field 'dayTopRelativeLayout'");
    view = (View) finder.findRequiredView(source,  R.id.bottom_comments_comment_textview, "field 'dividerCommentTextView'");
    // The last three ids come from the bottom comments section. Because they are required too,
    // every card layout must include that section.
    target.dividerCommentTextView = (TextView) finder.castView(view,  R.id.bottom_comments_comment_textview, "field 'dividerCommentTextView'");
    view = (View) finder.findRequiredView(source,  R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    target.commentsLinearLayout = (LinearLayout) finder.castView(view,  R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    view = (View) finder.findRequiredView(source,  R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
    target.noCommentTextView = (TextView) finder.castView(view,  R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
  }

  /**
   * Clearing the fields stops the fragment from keeping widgets after their view hierarchy is
   * gone. A later bind fills them again.
   */
  @Override public void unbind(T target) {
    target.commentButton = null;
    target.likeToggleButton = null;
    target.doubtToggleButton = null;
    target.rethirtyButton = null;
    target.likeCountTextView = null;
    target.commentCountTextView = null;
    target.doubtCountTextView = null;
    target.rethirtyCountTextView = null;
    target.optionButton = null;
    target.userNameTextView = null;
    target.topBarRectangleRelativeLayout = null;
    target.topbarTextView = null;
    target.userPhotoCircleView = null;
    target.categoryCircleView = null;
    target.circleBackgroundDayNumberTextView = null;
    target.topDayNumberTextView = null;
    target.daysSinceTextView = null;
    target.dayTopRelativeLayout = null;
    target.dividerCommentTextView = null;
    target.commentsLinearLayout = null;
    target.noCommentTextView = null;
  }
}
