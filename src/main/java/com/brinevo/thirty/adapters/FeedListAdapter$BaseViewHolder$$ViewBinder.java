/*
 * Fills the view fields and click handlers shared by the feed card holders, and is the parent
 * binder whose bind and unbind the achievement, challenge-create and challenge-day binders call
 * before their own steps. bind resolves 18 fields in a fixed sequence and attaches nine debounced
 * click listeners, each forwarding to a handler on the holder; unbind nulls the same 18 fields.
 * Every lookup except the friends list is required, so a card layout lacking any other id makes
 * bind throw.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class FeedListAdapter$BaseViewHolder$$ViewBinder<T extends FeedListAdapter.BaseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView, which throws with the quoted description when the id is
   * absent, with castView, which casts to the field's declared type and throws with that
   * description on a mismatch. Both share the one local view, so a listener can be attached to the
   * same instance right after.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The comment button is bound as a field only; subclass binders attach its onCommentClick
    // listener after this method returns, and because a view keeps a single click listener, one
    // set here would be replaced by theirs.
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "field 'commentButton'");
    target.commentButton = finder.castView(view, R.id.feed_card_add_comment_button, "field 'commentButton'");
    view = finder.findRequiredView(source, R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton' and method 'onLikeToggleClick'");
    target.likeToggleButton = finder.castView(view, R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a fast double tap on the like toggle calls onLikeToggleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam narrows the clicked View to ToggleButton for the handler's parameter and
        // throws, naming onLikeToggleClick and its first parameter, if the view has another type.
        target.onLikeToggleClick(
          finder.<ToggleButton>castParam(p0, "doClick", 0, "onLikeToggleClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton' and method 'onDoubtToggleClick'");
    target.doubtToggleButton = finder.castView(view, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDoubtToggleClick(
          finder.<ToggleButton>castParam(p0, "doClick", 0, "onDoubtToggleClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_button, "field 'rethirtyButton' and method 'onRethirtyClick'");
    target.rethirtyButton = finder.castView(view, R.id.feed_card_rethirty_button, "field 'rethirtyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRethirtyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_like_count_textview, "field 'likeCountTextView' and method 'onTextViewClick'");
    target.likeCountTextView = finder.castView(view, R.id.feed_card_like_count_textview, "field 'likeCountTextView'");
    // The like, doubt and rethirty count text views all call onTextViewClick with the tapped view,
    // which is how the handler tells the three apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextViewClick(p0);
      }
    });
    // Unlike the other counts, the comment count gets no listener here; the subclass binders route
    // it to onCommentClick instead.
    view = finder.findRequiredView(source, R.id.feed_card_comment_count_textview, "field 'commentCountTextView'");
    target.commentCountTextView = finder.castView(view, R.id.feed_card_comment_count_textview, "field 'commentCountTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView' and method 'onTextViewClick'");
    target.doubtCountTextView = finder.castView(view, R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView' and method 'onTextViewClick'");
    target.rethirtyCountTextView = finder.castView(view, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_options_button, "field 'optionButton' and method 'onOptionButtonClick'");
    target.optionButton = finder.castView(view, R.id.feed_card_challengeday_options_button, "field 'optionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOptionButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_top_user_name_textview, "field 'userNameTextView' and method 'onProfileClick'");
    target.userNameTextView = finder.castView(view, R.id.feed_card_top_user_name_textview, "field 'userNameTextView'");
    // The user name and the avatar both call onProfileClick, so tapping either one gives the same
    // result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onProfileClick(p0);
      }
    });
    // The top bar is a field only here; the challenge binders attach onChallengeClick or
    // onChallengeDayClick to this same id after super.bind.
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_top_bar_view, "field 'topBarRectangleRelativeLayout'");
    target.topBarRectangleRelativeLayout = finder.castView(view, R.id.feed_card_challengeday_top_bar_view, "field 'topBarRectangleRelativeLayout'");
    view = finder.findRequiredView(source, R.id.feed_card_top_card_title_textview, "field 'topbarTextView'");
    target.topbarTextView = finder.castView(view, R.id.feed_card_top_card_title_textview, "field 'topbarTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_user_vatar_circleimageview, "field 'userPhotoCircleView' and method 'onProfileClick'");
    target.userPhotoCircleView = finder.castView(view, R.id.feed_card_top_user_vatar_circleimageview, "field 'userPhotoCircleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_top_category_imageview, "field 'categoryCircleView'");
    target.categoryCircleView = finder.castView(view, R.id.feed_card_top_category_imageview, "field 'categoryCircleView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    target.circleBackgroundDayNumberTextView = finder.castView(view, R.id.feed_card_top_day_circle_imageview, "field 'circleBackgroundDayNumberTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    target.topDayNumberTextView = finder.castView(view, R.id.feed_card_top_day_number_textview, "field 'topDayNumberTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    target.daysSinceTextView = finder.castView(view, R.id.feed_card_top_days_since_textview, "field 'daysSinceTextView'");
    // The friends list is the only optional view: findOptionalView returns null instead of
    // throwing when the layout lacks it, so friendsListLinearLayout may be null and code using it
    // must check.
    view = finder.findOptionalView(source, R.id.feed_card_friends_list_linearlayout, null);
    target.friendsListLinearLayout = finder.castView(view, R.id.feed_card_friends_list_linearlayout, "field 'friendsListLinearLayout'");
  }

  /**
   * Nulls the same 18 fields bind set, dropping the holder's references to its views; each
   * subclass unbind calls this first.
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
    target.friendsListLinearLayout = null;
  }
}
