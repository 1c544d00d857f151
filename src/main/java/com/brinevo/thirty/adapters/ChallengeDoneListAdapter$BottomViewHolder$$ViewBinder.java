/*
 * Connects a BottomViewHolder to the views of the bottom actions card. bind looks up each view by
 * id inside source through the Finder, casts it to the type of the holder's field and stores it.
 * For views that have a handler, it then installs a click listener that calls back into the
 * holder. The like toggle, the comment and rethirty buttons and all four count switchers get
 * listeners, while the doubt toggle and the three comment-list views are only stored. unbind sets
 * the same eleven fields back to null, so the holder no longer refers to the views.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class ChallengeDoneListAdapter$BottomViewHolder$$ViewBinder<T extends ChallengeDoneListAdapter.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout missing any of these ids makes bind fail with an
   * error that names the field and method from the description string, instead of leaving a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "field 'commentButton' and method 'onCommentClick'");
    target.commentButton = finder.castView(view, R.id.feed_card_add_comment_button, "field 'commentButton'");
    // The debouncing listener drops rapid repeat clicks. The handler reads target when the click
    // happens, so the holder must still be bound while the view can be tapped.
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
        // The clicked View is cast to ToggleButton to fit onLikeToggleClick's parameter; the extra
        // arguments only feed the error message if that cast fails.
        target.onLikeToggleClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onLikeToggleClick", 0));
      }
    });
    // The doubt toggle gets no listener here; the holder's constructor disables it.
    view = finder.findRequiredView(source, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    target.doubtToggleButton = finder.castView(view, R.id.feed_card_doubt_togglebutton, "field 'doubtToggleButton'");
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_button, "field 'rethirtyButton' and method 'onRethirtyClick'");
    target.rethirtyButton = finder.castView(view, R.id.feed_card_rethirty_button, "field 'rethirtyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRethirtyClick(p0);
      }
    });
    // The like, doubt and rethirty count switchers share onTextViewClick, which tells them apart
    // by the tag the holder's constructor puts on each one.
    view = finder.findRequiredView(source, R.id.feed_card_like_count_textview, "field 'likeCountTextView' and method 'onTextViewClick'");
    target.likeCountTextView = finder.castView(view, R.id.feed_card_like_count_textview, "field 'likeCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewClick(p0);
      }
    });
    // Tapping the comment count runs the same handler as the comment button.
    view = finder.findRequiredView(source, R.id.feed_card_comment_count_textview, "field 'commentCountTextView' and method 'onCommentClick'");
    target.commentCountTextView = finder.castView(view, R.id.feed_card_comment_count_textview, "field 'commentCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView' and method 'onTextViewClick'");
    target.doubtCountTextView = finder.castView(view, R.id.feed_card_doubt_count_textview, "field 'doubtCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView' and method 'onTextViewClick'");
    target.rethirtyCountTextView = finder.castView(view, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_comments_comment_textview, "field 'dividerCommentTextView'");
    target.dividerCommentTextView = finder.castView(view, R.id.bottom_comments_comment_textview, "field 'dividerCommentTextView'");
    view = finder.findRequiredView(source, R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    target.commentsLinearLayout = finder.castView(view, R.id.bottom_comments_content_linearlayout, "field 'commentsLinearLayout'");
    view = finder.findRequiredView(source, R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
    target.noCommentTextView = finder.castView(view, R.id.bottom_comments_no_comment_textview, "field 'noCommentTextView'");
  }

  /**
   * Clears exactly the fields that bind fills; the click listeners installed on the views are left
   * in place.
   */
  @Override
  public void unbind(T target) {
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
  }
}
