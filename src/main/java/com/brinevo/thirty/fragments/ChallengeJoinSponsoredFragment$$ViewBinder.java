/*
 * Binds each view-holding field of ChallengeJoinSponsoredFragment to the view with the matching id
 * under the given source, and sends clicks on the join button to onOkButtonClick. bind looks up
 * every id with findRequiredView, which throws if the view is absent, then casts it to the field's
 * declared type. unbind clears the same nineteen fields so the fragment stops holding the views.
 * bind has to run before the fragment reads any of these fields; the fragment triggers it through
 * ButterKnife.bind in onCreateView.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

/**
 * The type parameter lets the same binder fill a subclass of the fragment, since only the fields
 * are read and written.
 */
public class ChallengeJoinSponsoredFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.ChallengeJoinSponsoredFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the inflated root view handed to ButterKnife.bind. The single local view is
   * reused: each lookup is followed at once by the cast and store for the same id, so the pairs
   * must stay together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing join button is
    // reported for both uses at once.
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_join_button, "field 'joinButton' and method 'onOkButtonClick'");
    target.joinButton = finder.castView(view, R.id.challenge_sponsored_join_join_button, "field 'joinButton'");
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a quick double tap reaches onOkButtonClick once rather than starting two join requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The view that was clicked is passed on unchanged.
          target.onOkButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_category_icon_imageview, "field 'categoryImageView'");
    target.categoryImageView = finder.castView(view, R.id.challenge_sponsored_join_category_icon_imageview, "field 'categoryImageView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_challenge_description, "field 'challengeDescriptionTextView'");
    target.challengeDescriptionTextView = finder.castView(view, R.id.challenge_sponsored_join_challenge_description, "field 'challengeDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_reward_description_textview, "field 'challengeRewardTextView'");
    target.challengeRewardTextView = finder.castView(view, R.id.challenge_sponsored_join_reward_description_textview, "field 'challengeRewardTextView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_start_challenge_text, "field 'challengeStartDateTextView'");
    target.challengeStartDateTextView = finder.castView(view, R.id.challenge_sponsored_join_start_challenge_text, "field 'challengeStartDateTextView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_challenge_name, "field 'challengeNameTextView'");
    target.challengeNameTextView = finder.castView(view, R.id.challenge_sponsored_join_challenge_name, "field 'challengeNameTextView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_hastags_PredicateLayout, "field 'hashtagsPredicateLayout'");
    target.hashtagsPredicateLayout = finder.castView(view, R.id.challenge_sponsored_join_hastags_PredicateLayout, "field 'hashtagsPredicateLayout'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_top_background_frame, "field 'topFrameLayout'");
    target.topFrameLayout = finder.castView(view, R.id.challenge_sponsored_join_top_background_frame, "field 'topFrameLayout'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_category_top_background, "field 'topBackgroundImage'");
    target.topBackgroundImage = finder.castView(view, R.id.challenge_sponsored_join_category_top_background, "field 'topBackgroundImage'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_all_views, "field 'allJoinViews'");
    target.allJoinViews = finder.castView(view, R.id.challenge_sponsored_join_all_views, "field 'allJoinViews'");
    // This id lacks the challenge_sponsored_join prefix used by every other lookup here, but it is
    // found under the same source root.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading_progress, "field 'loading'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_joined_views, "field 'allJoinedView'");
    // The field is declared as a plain View, so the found view is stored without castView.
    target.allJoinedView = view;
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_joined_title, "field 'joinedTitle'");
    target.joinedTitle = finder.castView(view, R.id.challenge_sponsored_join_joined_title, "field 'joinedTitle'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_joined_imageview, "field 'checkImageView'");
    target.checkImageView = finder.castView(view, R.id.challenge_sponsored_join_joined_imageview, "field 'checkImageView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_congrats_text_textview, "field 'congratsTextTextView'");
    target.congratsTextTextView = finder.castView(view, R.id.challenge_sponsored_join_congrats_text_textview, "field 'congratsTextTextView'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_go_to_challenge_button, "field 'goToChallengeButton'");
    target.goToChallengeButton = finder.castView(view, R.id.challenge_sponsored_join_go_to_challenge_button, "field 'goToChallengeButton'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_alarm_at_Switch, "field 'alertTimeSwitch'");
    target.alertTimeSwitch = finder.castView(view, R.id.challenge_sponsored_join_alarm_at_Switch, "field 'alertTimeSwitch'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_reward_title_textview, "field 'rewardTitleTextview'");
    target.rewardTitleTextview = finder.castView(view, R.id.challenge_sponsored_join_reward_title_textview, "field 'rewardTitleTextview'");
    view = finder.findRequiredView(source, R.id.challenge_sponsored_join_description_title_textview, "field 'descriptionTitleTextview'");
    target.descriptionTitleTextview = finder.castView(view, R.id.challenge_sponsored_join_description_title_textview, "field 'descriptionTitleTextview'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the join button until that
   * view is discarded.
   */
  @Override public void unbind(T target) {
    target.joinButton = null;
    target.categoryImageView = null;
    target.challengeDescriptionTextView = null;
    target.challengeRewardTextView = null;
    target.challengeStartDateTextView = null;
    target.challengeNameTextView = null;
    target.hashtagsPredicateLayout = null;
    target.topFrameLayout = null;
    target.topBackgroundImage = null;
    target.allJoinViews = null;
    target.loading = null;
    target.allJoinedView = null;
    target.joinedTitle = null;
    target.checkImageView = null;
    target.congratsTextTextView = null;
    target.goToChallengeButton = null;
    target.alertTimeSwitch = null;
    target.rewardTitleTextview = null;
    target.descriptionTitleTextview = null;
  }
}
