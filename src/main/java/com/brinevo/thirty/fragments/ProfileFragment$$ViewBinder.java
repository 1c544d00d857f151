/*
 * Connects ProfileFragment's view fields and click handlers to the views of an inflated layout.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * where that type isn't plain View, and stores it on the target. For clickable ids it also
 * installs a DebouncingOnClickListener that forwards to the matching fragment method. unbind later
 * clears the same fields. The retry button and category icon get a listener but no field, so
 * unbind has nothing to clear for them.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

/**
 * T may be ProfileFragment or a subclass, because every field and handler is reached through the
 * target typed as T.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view
   * isn't of the field's type. The quoted descriptions only name the field or method in that
   * error, so every id listed here must exist in the layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_user_nickname_textview, "field 'nickNameTextView'");
    target.nickNameTextView = finder.castView(view, R.id.profile_user_nickname_textview, "field 'nickNameTextView'");
    view = finder.findRequiredView(source, R.id.profile_number_finalized_textview, "field 'qtyFinalizedChallengesTextView'");
    target.qtyFinalizedChallengesTextView = finder.castView(view, R.id.profile_number_finalized_textview, "field 'qtyFinalizedChallengesTextView'");
    view = finder.findRequiredView(source, R.id.profile_number_xp_textview, "field 'xpTextView'");
    target.xpTextView = finder.castView(view, R.id.profile_number_xp_textview, "field 'xpTextView'");
    view = finder.findRequiredView(source, R.id.profile_moto_textview, "field 'motoTextView'");
    target.motoTextView = finder.castView(view, R.id.profile_moto_textview, "field 'motoTextView'");
    view = finder.findRequiredView(source, R.id.profile_number_followers_textview, "field 'qtyFollowersTextView'");
    target.qtyFollowersTextView = finder.castView(view, R.id.profile_number_followers_textview, "field 'qtyFollowersTextView'");
    view = finder.findRequiredView(source, R.id.profile_number_following_textview, "field 'qtyFollowingTextView'");
    target.qtyFollowingTextView = finder.castView(view, R.id.profile_number_following_textview, "field 'qtyFollowingTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_top_user_vatar_circleimageview, "field 'profileImageCiruclarImageView'");
    target.profileImageCiruclarImageView = finder.castView(view, R.id.feed_card_top_user_vatar_circleimageview, "field 'profileImageCiruclarImageView'");
    view = finder.findRequiredView(source, R.id.profile_followers_textview, "field 'followersTextView'");
    target.followersTextView = finder.castView(view, R.id.profile_followers_textview, "field 'followersTextView'");
    view = finder.findRequiredView(source, R.id.profile_challenges_recyclerview, "field 'challengeListRecyclerView'");
    target.challengeListRecyclerView = finder.castView(view, R.id.profile_challenges_recyclerview, "field 'challengeListRecyclerView'");
    view = finder.findRequiredView(source, R.id.profile_challengelist__no_challenge_relativelayout, "field 'noChallengeTextView'");
    target.noChallengeTextView = finder.castView(view, R.id.profile_challengelist__no_challenge_relativelayout, "field 'noChallengeTextView'");
    view = finder.findRequiredView(source, R.id.profile_challengelist__no_challenge_with_button_relativelayout, "field 'noChallengeWithButton'");
    target.noChallengeWithButton = finder.castView(view, R.id.profile_challengelist__no_challenge_with_button_relativelayout, "field 'noChallengeWithButton'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both; the later cast uses the field-only text.
    view = finder.findRequiredView(source, R.id.profile_add_friend_container, "field 'addFriendButtonContainer' and method 'onAddFriendButtonClick'");
    target.addFriendButtonContainer = finder.castView(view, R.id.profile_add_friend_container, "field 'addFriendButtonContainer'");
    // DebouncingOnClickListener swallows rapid repeated taps, so a burst of clicks reaches
    // onAddFriendButtonClick once instead of toggling follow several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through because the fragment handler takes a View
          // parameter.
          target.onAddFriendButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_suggestion_challenge_profile_container, "field 'challengeSuggestionButtonContainer' and method 'onChallengeSuggestionClick'");
    target.challengeSuggestionButtonContainer = finder.castView(view, R.id.profile_suggestion_challenge_profile_container, "field 'challengeSuggestionButtonContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChallengeSuggestionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_add_friend_button, "field 'addFriendButton'");
    target.addFriendButton = finder.castView(view, R.id.profile_add_friend_button, "field 'addFriendButton'");
    view = finder.findRequiredView(source, R.id.profile_follow_textview, "field 'addFriendTextView'");
    target.addFriendTextView = finder.castView(view, R.id.profile_follow_textview, "field 'addFriendTextView'");
    view = finder.findRequiredView(source, R.id.profile_cover_imageview, "field 'profileCoverImageViewl'");
    target.profileCoverImageViewl = finder.castView(view, R.id.profile_cover_imageview, "field 'profileCoverImageViewl'");
    view = finder.findRequiredView(source, R.id.profile_cover_frame, "field 'profileCoverFrame'");
    // profileCoverFrame, userNotFoundView, profileErrorView and loading are declared as View, so
    // the found view is stored without a cast.
    target.profileCoverFrame = view;
    view = finder.findRequiredView(source, R.id.profile_user_not_found_relativelayout, "field 'userNotFoundView'");
    target.userNotFoundView = view;
    view = finder.findRequiredView(source, R.id.profile_error_relativelayout, "field 'profileErrorView'");
    target.profileErrorView = view;
    view = finder.findRequiredView(source, R.id.profile_following_clickarea, "field 'followingClickArea' and method 'onFollowingClick'");
    target.followingClickArea = finder.castView(view, R.id.profile_following_clickarea, "field 'followingClickArea'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // onFollowingClick takes no argument, so the listener drops the clicked view.
          target.onFollowingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.profile_followers_clickaarea, "field 'followersClickArea' and method 'onFollowersClick'");
    target.followersClickArea = finder.castView(view, R.id.profile_followers_clickaarea, "field 'followersClickArea'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFollowersClick();
        }
      });
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loading'");
    target.loading = view;
    // The retry button is looked up only to attach its handler; no field holds it, so unbind
    // leaves nothing for it.
    view = finder.findRequiredView(source, R.id.profile_retrybutton, "method 'onRetryButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRetryButton();
        }
      });
    // ProfileFragment calls bind on the freshly inflated layout before its RecyclerView has an
    // adapter, so this lookup can only find the icon in the fragment's own layout, not in a list
    // row.
    view = finder.findRequiredView(source, R.id.challenge_list_item_category_icon_circlebutton, "method 'onAchievementClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAchievementClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned so the fragment no longer references views after its view
   * is released; the click listeners set on those views are left in place.
   */
  @Override public void unbind(T target) {
    target.nickNameTextView = null;
    target.qtyFinalizedChallengesTextView = null;
    target.xpTextView = null;
    target.motoTextView = null;
    target.qtyFollowersTextView = null;
    target.qtyFollowingTextView = null;
    target.profileImageCiruclarImageView = null;
    target.followersTextView = null;
    target.challengeListRecyclerView = null;
    target.noChallengeTextView = null;
    target.noChallengeWithButton = null;
    target.addFriendButtonContainer = null;
    target.challengeSuggestionButtonContainer = null;
    target.addFriendButton = null;
    target.addFriendTextView = null;
    target.profileCoverImageViewl = null;
    target.profileCoverFrame = null;
    target.userNotFoundView = null;
    target.profileErrorView = null;
    target.followingClickArea = null;
    target.followersClickArea = null;
    target.loading = null;
  }
}
