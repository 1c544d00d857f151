/*
 * Looks up each view the AchievementDetailFragment needs in an inflated view tree, casts it to its
 * field's type and stores it on the fragment, then attaches click listeners that call its three
 * handler methods; unbind later nulls every one of those fields. bind must run before the fragment
 * touches any of these fields, and the fragment calls ButterKnife.bind right after inflating its
 * layout. One local variable is reused for every lookup, so each listener goes on the view found
 * just before it.
 */
package com.brinevo.thirty.fragments;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

/**
 * Holds no state of its own: bind writes all its results into the target, and unbind clears them.
 */
public class AchievementDetailFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.AchievementDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The progress view is optional, so a layout without it leaves mProgressView null instead of
    // failing.
    view = finder.findOptionalView(source, R.id.loading_progress, null);
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.achievement_detail_name_textview, "field 'achievementNameTextView'");
    target.achievementNameTextView = finder.castView(view, R.id.achievement_detail_name_textview, "field 'achievementNameTextView'");
    view = finder.findRequiredView(source, R.id.achievement_detail_icon_circleimageview, "field 'achievementIconCircleView'");
    target.achievementIconCircleView = finder.castView(view, R.id.achievement_detail_icon_circleimageview, "field 'achievementIconCircleView'");
    view = finder.findRequiredView(source, R.id.achievement_detail_description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.achievement_detail_description_textview, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.achievement_detail_xp_number_textview, "field 'xpNumbertextView'");
    target.xpNumbertextView = finder.castView(view, R.id.achievement_detail_xp_number_textview, "field 'xpNumbertextView'");
    view = finder.findRequiredView(source, R.id.achievement_detail_quantity_textview, "field 'qttNumbertextView'");
    target.qttNumbertextView = finder.castView(view, R.id.achievement_detail_quantity_textview, "field 'qttNumbertextView'");
    // The description names both the field and the handler because this one view feeds both; the
    // listener below goes on the raw view, not the cast field.
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "field 'commentButton' and method 'onCommentClick'");
    target.commentButton = finder.castView(view, R.id.feed_card_add_comment_button, "field 'commentButton'");
    // DebouncingOnClickListener drops repeat clicks that come before it re-enables itself, so a
    // quick double tap reaches onCommentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton' and method 'onLikeToggleClick'");
    target.likeToggleButton = finder.castView(view, R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes a ToggleButton, so the clicked View is cast to it; if the cast fails,
        // castParam reports the listener and method names.
        target.onLikeToggleClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onLikeToggleClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    target.doubtToggleButton = finder.castView(view, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_button, "field 'rethirtyButton'");
    target.rethirtyButton = finder.castView(view, R.id.feed_card_rethirty_button, "field 'rethirtyButton'");
    view = finder.findRequiredView(source, R.id.feed_card_like_count_textview, "field 'likeCountTextView' and method 'onTextViewClick'");
    target.likeCountTextView = finder.castView(view, R.id.feed_card_like_count_textview, "field 'likeCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewClick(p0);
      }
    });
    // The comment count shares onCommentClick with the comment button, so tapping either one opens
    // the same comment screen.
    view = finder.findRequiredView(source, R.id.feed_card_comment_count_textview, "field 'commentCountTextView' and method 'onCommentClick'");
    target.commentCountTextView = finder.castView(view, R.id.feed_card_comment_count_textview, "field 'commentCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView'");
    target.doubtCountTextView = finder.castView(view, R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView'");
    target.rethirtyCountTextView = finder.castView(view, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView'");
    view = finder.findRequiredView(source, R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    target.commentsLinearLayout = finder.castView(view, R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    view = finder.findRequiredView(source, R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
    target.noCommentTextView = finder.castView(view, R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
    view = finder.findRequiredView(source, R.id.achievement_detail_buttons, "field 'buttons'");
    target.buttons = finder.castView(view, R.id.achievement_detail_buttons, "field 'buttons'");
    // parentCardView is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.achievement_detail_parent, "field 'parentCardView'");
    target.parentCardView = view;
  }

  @Override
  public void unbind(T target) {
    target.mProgressView = null;
    target.achievementNameTextView = null;
    target.achievementIconCircleView = null;
    target.descriptionTextView = null;
    target.xpNumbertextView = null;
    target.qttNumbertextView = null;
    target.commentButton = null;
    target.likeToggleButton = null;
    target.doubtToggleButton = null;
    target.rethirtyButton = null;
    target.likeCountTextView = null;
    target.commentCountTextView = null;
    target.doubtCountTextView = null;
    target.rethirtyCountTextView = null;
    target.commentsLinearLayout = null;
    target.noCommentTextView = null;
    target.buttons = null;
    target.parentCardView = null;
  }
}
