/*
 * Binds the challenge-creation card's own views (hashtags, start date, description, name and hero
 * image) into its holder after the base binder has filled the shared card fields. bind resolves
 * seven required fields and attaches five debounced click listeners: three areas of the card lead
 * to onChallengeClick and two to onCommentClick. unbind clears the seven fields after the base
 * clears its own.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class FeedListAdapter$ChallengeCreateViewHolder$$ViewBinder<T extends FeedListAdapter.ChallengeCreateViewHolder> extends FeedListAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first, so if the base ever set a listener on a view that this method also wires, the
    // one attached here would replace it, since a view keeps a single click listener.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_hastags_linearlayout, "field 'hashtagLinearLayout'");
    target.hashtagLinearLayout = finder.castView(view, R.id.feed_card_challenge_create_hastags_linearlayout, "field 'hashtagLinearLayout'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_start_date_textview, "field 'startDateTextView'");
    target.startDateTextView = finder.castView(view, R.id.feed_card_challenge_create_start_date_textview, "field 'startDateTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.feed_card_challenge_create_description_textview, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_challenge_name_textview, "field 'challengeNameTextview'");
    target.challengeNameTextview = finder.castView(view, R.id.feed_card_challenge_create_challenge_name_textview, "field 'challengeNameTextview'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_start_date_pre_textview, "field 'preStartDateTextView'");
    target.preStartDateTextView = finder.castView(view, R.id.feed_card_challenge_create_start_date_pre_textview, "field 'preStartDateTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_heroimage_imageview, "field 'heroImageSimpleDraweeView' and method 'onChallengeClick'");
    target.heroImageSimpleDraweeView = finder.castView(view, R.id.feed_card_challenge_create_heroimage_imageview, "field 'heroImageSimpleDraweeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // onChallengeClick takes no argument, so the clicked view p0 is dropped; the hero image,
        // the top bar and the bottom click area reach the same handler and cannot be told apart.
        target.onChallengeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_heroimage_frame, "field 'heroImageTopFrame'");
    target.heroImageTopFrame = finder.castView(view, R.id.feed_card_challenge_create_heroimage_frame, "field 'heroImageTopFrame'");
    // This id is the base's topBarRectangleRelativeLayout; it is looked up again only to attach
    // the click listener, with no field assignment.
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_top_bar_view, "method 'onChallengeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChallengeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_challenge_create_bottom_click_area_framelayout, "method 'onChallengeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChallengeClick();
      }
    });
    // The comment button and comment count both call onCommentClick with the tapped view, as on
    // the achievement card.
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

  @Override public void unbind(T target) {
    // Base fields are nulled before these seven, so after this call no view field set by either
    // bind remains.
    super.unbind(target);

    target.hashtagLinearLayout = null;
    target.startDateTextView = null;
    target.descriptionTextView = null;
    target.challengeNameTextview = null;
    target.preStartDateTextView = null;
    target.heroImageSimpleDraweeView = null;
    target.heroImageTopFrame = null;
  }
}
