/*
 * Wires the feed card for a completed challenge to its layout: bind fills the holder's view fields
 * and attaches tap handlers, and unbind clears those fields. bind first lets the base holder's
 * binder set the shared fields, then looks up each view by id in source with findRequiredView and
 * casts it to the field's type with castView, so an absent id or a wrong view type fails during
 * bind instead of at first use. Four views get click listeners that forward taps to the holder's
 * onChallengeClick or onCommentClick. bind must run before the holder touches its views, and
 * unbind drops the references again.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class FeedListAdapter$ChallengeDoneViewHolder$$ViewBinder<T extends FeedListAdapter.ChallengeDoneViewHolder> extends FeedListAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Delegating first fills the fields declared on FeedListAdapter.BaseViewHolder, so the
    // subclass lookups below only cover views specific to this card type.
    super.bind(finder, target, source);
    View view;
    // The quoted text names the field and is only used in the error raised when the id is missing
    // from source or the view cannot be cast; every lookup below follows the same find-then-cast
    // pair.
    view = finder.findRequiredView(source, R.id.feed_card_challenge_done_video_thumb_imageview, "field 'videoThumbImageView'");
    target.videoThumbImageView = finder.castView(view, R.id.feed_card_challenge_done_video_thumb_imageview, "field 'videoThumbImageView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_done_play_video_imageview, "field 'playVideoThumbImageView'");
    target.playVideoThumbImageView = finder.castView(view, R.id.feed_card_challenge_done_play_video_imageview, "field 'playVideoThumbImageView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_video_fragment, "field 'videoFrameLayout'");
    target.videoFrameLayout = finder.castView(view, R.id.feed_card_challenge_completed_video_fragment, "field 'videoFrameLayout'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_done_play_video_progressbar, "field 'videoProgressBar'");
    target.videoProgressBar = finder.castView(view, R.id.feed_card_challenge_done_play_video_progressbar, "field 'videoProgressBar'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_count_day_done_textview, "field 'countDayDoneTextView'");
    target.countDayDoneTextView = finder.castView(view, R.id.feed_card_challenge_completed_count_day_done_textview, "field 'countDayDoneTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_count_day_not_done_textview, "field 'countDayNotDoneTextView'");
    target.countDayNotDoneTextView = finder.castView(view, R.id.feed_card_challenge_completed_count_day_not_done_textview, "field 'countDayNotDoneTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_count_day_not_updated_textview, "field 'countDayNotUpdateTextView'");
    target.countDayNotUpdateTextView = finder.castView(view, R.id.feed_card_challenge_completed_count_day_not_updated_textview, "field 'countDayNotUpdateTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_description_textview, "field 'challengeDescriptionTextView'");
    target.challengeDescriptionTextView = finder.castView(view, R.id.feed_card_challenge_completed_description_textview, "field 'challengeDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_changed_description_textview, "field 'changedDescriptionTextView'");
    target.changedDescriptionTextView = finder.castView(view, R.id.feed_card_challenge_completed_changed_description_textview, "field 'changedDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_subtitle_textview, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.feed_card_challenge_completed_subtitle_textview, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_challenge_name_textview, "field 'challengeNameTextView'");
    target.challengeNameTextView = finder.castView(view, R.id.feed_card_challenge_completed_challenge_name_textview, "field 'challengeNameTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    target.challengeDaysLinearLayout = finder.castView(view, R.id.feed_card_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    // Neither the top card layout nor the top bar view is stored in a field; only their listeners
    // hold the target, so a tap on either area ends in the same onChallengeClick call.
    view = finder.findRequiredView(source, R.id.feed_card_challenge_completed_top_card_relativelayout, "method 'onChallengeClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // onChallengeClick takes no arguments, so the clicked view p0 is not passed on.
        target.onChallengeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_top_bar_view, "method 'onChallengeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChallengeClick();
      }
    });
    // The add-comment button and the comment count text share onCommentClick, which receives the
    // tapped view itself as its argument.
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "method 'onCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_comment_count_textview, "method 'onCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClick(p0);
      }
    });
  }

  /**
   * Runs the base unbind first to clear the shared fields, then nulls each field this binder set;
   * the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.videoThumbImageView = null;
    target.playVideoThumbImageView = null;
    target.videoFrameLayout = null;
    target.videoProgressBar = null;
    target.countDayDoneTextView = null;
    target.countDayNotDoneTextView = null;
    target.countDayNotUpdateTextView = null;
    target.challengeDescriptionTextView = null;
    target.changedDescriptionTextView = null;
    target.subtitleTextView = null;
    target.challengeNameTextView = null;
    target.challengeDaysLinearLayout = null;
  }
}
