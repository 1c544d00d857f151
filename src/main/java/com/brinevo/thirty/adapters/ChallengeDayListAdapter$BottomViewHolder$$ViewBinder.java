/*
 * Wires the bottom action row of a challenge-day card to its holder. bind looks up each required
 * view by resource id in the source and casts it into the matching field. For clickable views it
 * also attaches a debouncing listener that forwards the tap to the holder's handler. unbind nulls
 * the same twelve fields, so bind must run before any field or handler of the holder is used. Each
 * quoted description names the field and method that appear in the error raised when a required
 * view is missing or has the wrong type.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class ChallengeDayListAdapter$BottomViewHolder$$ViewBinder<T extends ChallengeDayListAdapter.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup, so each setOnClickListener call must come right
   * after its own lookup to land on the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The comment button and the comment count text both call onCommentClick, so tapping either
    // one opens the comment screen.
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "field 'commentButton' and method 'onCommentClick'");
    target.commentButton = finder.castView(view, R.id.feed_card_add_comment_button, "field 'commentButton'");
    // The debouncing listener drops repeated taps that come in quick succession before it calls
    // doClick, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClick(p0);
      }
    });
    // The like and doubt toggles get no listener here; the adapter attaches the like listener each
    // time it binds the bottom row.
    view = finder.findRequiredView(source, R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton'");
    target.likeToggleButton = finder.castView(view, R.id.feed_card_add_like_togglebutton, "field 'likeToggleButton'");
    view = finder.findRequiredView(source, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    target.doubtToggleButton = finder.castView(view, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_button, "field 'rethirtyButton' and method 'onRethirtyClick'");
    target.rethirtyButton = finder.castView(view, R.id.feed_card_rethirty_button, "field 'rethirtyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRethirtyClick(p0);
      }
    });
    // The like, doubt and rethirty count views share onTextViewClick, which tells them apart by
    // the tag that the holder's constructor puts on each view.
    view = finder.findRequiredView(source, R.id.feed_card_like_count_textview, "field 'likeCountTextView' and method 'onTextViewClick'");
    target.likeCountTextView = finder.castView(view, R.id.feed_card_like_count_textview, "field 'likeCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_comment_count_textview, "field 'commentCountTextView' and method 'onCommentClick'");
    target.commentCountTextView = finder.castView(view, R.id.feed_card_comment_count_textview, "field 'commentCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClick(p0);
      }
    });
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
    // The divider text, the comment container, the empty-comment text and the parent layout are
    // only stored in fields and get no click handling.
    view = finder.findRequiredView(source, R.id.bottom_comments_comment_textview, "field 'dividerCommentTextView'");
    target.dividerCommentTextView = finder.castView(view, R.id.bottom_comments_comment_textview, "field 'dividerCommentTextView'");
    view = finder.findRequiredView(source, R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    target.commentsLinearLayout = finder.castView(view, R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    view = finder.findRequiredView(source, R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
    target.noCommentTextView = finder.castView(view, R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_bottom_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.challenge_card_challenge_bottom_parent, "field 'parent'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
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
    target.dividerCommentTextView = null;
    target.commentsLinearLayout = null;
    target.noCommentTextView = null;
    target.parent = null;
  }
}
