/*
 * Connects ChallengeCreateFragment to its inflated card layout. bind lets the base binder fill its
 * fields first, then looks up each view by resource id, casts it into the matching fragment field
 * and attaches click listeners that forward to the fragment's handlers. unbind clears only the
 * field assignments, after the base class clears its own. Several ids route to the same handler,
 * so onProfileClick, onTextViewClick and onCommentClick each receive the tapped view and must tell
 * the sources apart themselves; for the count text views they do this by tag.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

/**
 * Generic over the fragment type, so a subclass of ChallengeCreateFragment reuses these bindings
 * together with those of the base page binder it extends.
 */
public class ChallengeCreateFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.ChallengeCreateFragment> extends com.brinevo.thirty.base.BaseChallengeViewPageFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets the base binder fill its own fields from the same source before the create-card views
    // are looked up.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted field description when the id is absent from the
    // layout, so a layout lacking any of these views fails at bind time instead of leaving a null
    // field. castView likewise fails with that description if the view's class does not fit the
    // field type.
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_create_hastags_linearlayout, "field 'hashtagLinearLayout'");
    target.hashtagLinearLayout = finder.castView(view, R.id.challenge_card_challenge_create_hastags_linearlayout, "field 'hashtagLinearLayout'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_create_start_date_textview, "field 'startDateTextView'");
    target.startDateTextView = finder.castView(view, R.id.challenge_card_challenge_create_start_date_textview, "field 'startDateTextView'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_create_description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.challenge_card_challenge_create_description_textview, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_create_start_date_pre_textview, "field 'preStartDateTextView'");
    target.preStartDateTextView = finder.castView(view, R.id.challenge_card_challenge_create_start_date_pre_textview, "field 'preStartDateTextView'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_create_heroimage_imageview, "field 'heroImageSimpleDraweeView'");
    target.heroImageSimpleDraweeView = finder.castView(view, R.id.challenge_card_challenge_create_heroimage_imageview, "field 'heroImageSimpleDraweeView'");
    view = finder.findRequiredView(source, R.id.challenge_card_user_list_linearlayout, "field 'groupUserLinearLayout'");
    target.groupUserLinearLayout = finder.castView(view, R.id.challenge_card_user_list_linearlayout, "field 'groupUserLinearLayout'");
    // The two description containers are stored as plain View without castView because their
    // fields are declared as View. The fragment only toggles their visibility to switch between
    // the sponsored and normal description blocks.
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_normal_description_views, "field 'normalChallengeDescriptionView'");
    target.normalChallengeDescriptionView = view;
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_sponsored_description_views, "field 'sponsoredChallengeDescriptionView'");
    target.sponsoredChallengeDescriptionView = view;
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_sponsored_create_description_textview, "field 'sponsoredDescriptionTextview'");
    target.sponsoredDescriptionTextview = finder.castView(view, R.id.challenge_card_challenge_sponsored_create_description_textview, "field 'sponsoredDescriptionTextview'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_sponsored_create_reward_description_textview, "field 'sponsoredRewardDescriptionTextview'");
    target.sponsoredRewardDescriptionTextview = finder.castView(view, R.id.challenge_card_challenge_sponsored_create_reward_description_textview, "field 'sponsoredRewardDescriptionTextview'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_sponsored_create_reward_title_textview, "field 'sponsoredRewardTitleTextview'");
    target.sponsoredRewardTitleTextview = finder.castView(view, R.id.challenge_card_challenge_sponsored_create_reward_title_textview, "field 'sponsoredRewardTitleTextview'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_sponsored_create_description_title_textview, "field 'sponsoredDescriptionTitleTextview'");
    target.sponsoredDescriptionTitleTextview = finder.castView(view, R.id.challenge_card_challenge_sponsored_create_description_title_textview, "field 'sponsoredDescriptionTitleTextview'");
    // Both the avatar and the title text route to onProfileClick, which does nothing for group
    // challenges.
    view = finder.findRequiredView(source, R.id.feed_card_top_user_vatar_circleimageview, "method 'onProfileClick'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after a previous one, so a quick double tap reaches the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_top_card_title_textview, "method 'onProfileClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_doubt_togglebutton, "method 'onDoubtToggleClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        // castParam casts the clicked view to ToggleButton. If the view is of another type, it
        // fails with a message naming doClick and onDoubtToggleClick. The handler then reads the
        // button's already flipped checked state.
        target.onDoubtToggleClick(
          finder.<android.widget.ToggleButton>castParam(p0, "doClick", 0, "onDoubtToggleClick", 0)
        );
      }
    });
    // Same pattern as the doubt toggle: the like button is cast to ToggleButton so
    // onLikeToggleClick can read whether a like was just added or removed.
    view = finder.findRequiredView(source, R.id.feed_card_add_like_togglebutton, "method 'onLikeToggleClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onLikeToggleClick(
          finder.<android.widget.ToggleButton>castParam(p0, "doClick", 0, "onLikeToggleClick", 0)
        );
      }
    });
    // The like, rethirty and doubt count text views share onTextViewClick. The fragment tells them
    // apart by the PostActionsEnum tag it sets in onViewCreated.
    view = finder.findRequiredView(source, R.id.feed_card_like_count_textview, "method 'onTextViewClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_count_textview, "method 'onTextViewClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_doubt_count_textview, "method 'onTextViewClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onTextViewClick(p0);
      }
    });
    // The comment button and the comment count both open the comment screen through
    // onCommentClick.
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "method 'onCommentClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onCommentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_comment_count_textview, "method 'onCommentClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onCommentClick(p0);
      }
    });
    // The options button opens the feed options dialog for this card.
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_options_button, "method 'onOptionClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        
        target.onOptionClick(p0);
      }
    });
  }

  /**
   * Clears only the view fields, so the fragment keeps no references to the old layout. The click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.hashtagLinearLayout = null;
    target.startDateTextView = null;
    target.descriptionTextView = null;
    target.preStartDateTextView = null;
    target.heroImageSimpleDraweeView = null;
    target.groupUserLinearLayout = null;
    target.normalChallengeDescriptionView = null;
    target.sponsoredChallengeDescriptionView = null;
    target.sponsoredDescriptionTextview = null;
    target.sponsoredRewardDescriptionTextview = null;
    target.sponsoredRewardTitleTextview = null;
    target.sponsoredDescriptionTitleTextview = null;
  }
}
