/*
 * Wires the hashtag post card's views to the card holder. bind finds each view by id in the
 * inflated card, assigns it to the matching holder field and, for clickable views, attaches a
 * click listener that forwards to a holder method. Several views share a handler: the comment
 * button and comment count both reach onCommentClick, the like and rethirty counts reach
 * onTextViewClick, and the avatar, name and nickname reach onProfileClick. The post's click area
 * and its options button get a listener but no field. unbind clears every field but leaves the
 * listeners on the views.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class PostHashtagListAdapter$ViewHolder$$ViewBinder<T extends PostHashtagListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures the final target and finder,
    // never this variable, so reassigning it for the next view does not affect earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "field 'commentButton' and method 'onCommentClick'");
    target.commentButton = finder.castView(view, R.id.feed_card_add_comment_button, "field 'commentButton'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap produces a single onCommentClick call.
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
        // castParam hands the clicked View over as a ToggleButton. A ToggleButton flips its
        // checked state before the listener runs, so the handler reads the new state.
        target.onLikeToggleClick(finder.<ToggleButton>castParam(p0, "doClick", 0, "onLikeToggleClick", 0));
      }
    });
    // The doubt toggle and its count get fields but no listener; the holder's constructor hides
    // both.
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
    view = finder.findRequiredView(source, R.id.feed_card_like_count_textview, "field 'likeCountTextView' and method 'onTextViewClick'");
    target.likeCountTextView = finder.castView(view, R.id.feed_card_like_count_textview, "field 'likeCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewClick(p0);
      }
    });
    // The comment count is a second entry point to onCommentClick, alongside the comment button
    // above.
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
    // The rethirty count shares onTextViewClick with the like count. The handler tells them apart
    // by the tag each switcher receives in the holder's constructor.
    view = finder.findRequiredView(source, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView' and method 'onTextViewClick'");
    target.rethirtyCountTextView = finder.castView(view, R.id.feed_card_rethirty_count_textview, "field 'rethirtyCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seach_hashtag_top, "field 'top'");
    target.top = finder.castView(view, R.id.seach_hashtag_top, "field 'top'");
    // Avatar, user name and nickname all forward to onProfileClick, so tapping any of the three
    // opens the same profile.
    view = finder.findRequiredView(source, R.id.search_hashtah_avatar_circleview, "field 'avatarCircleImage' and method 'onProfileClick'");
    target.avatarCircleImage = finder.castView(view, R.id.search_hashtah_avatar_circleview, "field 'avatarCircleImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_hashtah_category_circleimageview, "field 'categoryCircleImageView'");
    target.categoryCircleImageView = finder.castView(view, R.id.search_hashtah_category_circleimageview, "field 'categoryCircleImageView'");
    view = finder.findRequiredView(source, R.id.search_hashtah_challenge_name_textview, "field 'challengeNameTextView'");
    target.challengeNameTextView = finder.castView(view, R.id.search_hashtah_challenge_name_textview, "field 'challengeNameTextView'");
    view = finder.findRequiredView(source, R.id.search_hashtah_username_textview, "field 'userNameTextView' and method 'onProfileClick'");
    target.userNameTextView = finder.castView(view, R.id.search_hashtah_username_textview, "field 'userNameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_hashtah_nickname_textview, "field 'userNickNameTextView' and method 'onProfileClick'");
    target.userNickNameTextView = finder.castView(view, R.id.search_hashtah_nickname_textview, "field 'userNickNameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_hashtah_circle_days, "field 'challengeDaysLinearLayout'");
    target.challengeDaysLinearLayout = finder.castView(view, R.id.search_hashtah_circle_days, "field 'challengeDaysLinearLayout'");
    view = finder.findRequiredView(source, R.id.search_hasthtag_hastags_predicatelayout, "field 'hashTagsPredicateLayout'");
    target.hashTagsPredicateLayout = finder.castView(view, R.id.search_hasthtag_hastags_predicatelayout, "field 'hashTagsPredicateLayout'");
    view = finder.findRequiredView(source, R.id.search_hashtah_challenge_description_textview, "field 'challengeDescriptionMyTextView'");
    target.challengeDescriptionMyTextView = finder.castView(view, R.id.search_hashtah_challenge_description_textview, "field 'challengeDescriptionMyTextView'");
    view = finder.findRequiredView(source, R.id.search_hashtah_day_comemnt_textview, "field 'dayDescriptionMyTextView'");
    target.dayDescriptionMyTextView = finder.castView(view, R.id.search_hashtah_day_comemnt_textview, "field 'dayDescriptionMyTextView'");
    view = finder.findRequiredView(source, R.id.search_hashtag_photo_simpledraweeview, "field 'dayPhotoSimpleDraweView' and method 'onPhotoClick'");
    target.dayPhotoSimpleDraweView = finder.castView(view, R.id.search_hashtag_photo_simpledraweeview, "field 'dayPhotoSimpleDraweView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The photo view is passed as an ImageView, the parameter type that onPhotoClick declares.
        target.onPhotoClick(finder.<ImageView>castParam(p0, "doClick", 0, "onPhotoClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.search_hashtag_space_view, "field 'spaceBetweenPhotoAndVideoView'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.spaceBetweenPhotoAndVideoView = view;
    view = finder.findRequiredView(source, R.id.search_hashtag_video_framelayout, "field 'videoFrameLayout' and method 'onVideoPlayClick'");
    target.videoFrameLayout = finder.castView(view, R.id.search_hashtag_video_framelayout, "field 'videoFrameLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPlayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_hashtag_video_thumb_imageview, "field 'videoThumbSimpleDraweView'");
    target.videoThumbSimpleDraweView = finder.castView(view, R.id.search_hashtag_video_thumb_imageview, "field 'videoThumbSimpleDraweView'");
    view = finder.findRequiredView(source, R.id.search_hashtah_friends_list_linearlayout, "field 'friendsListLinearLayout'");
    target.friendsListLinearLayout = finder.castView(view, R.id.search_hashtah_friends_list_linearlayout, "field 'friendsListLinearLayout'");
    view = finder.findRequiredView(source, R.id.search_hashtag_day_circle_imageview, "field 'dayCircle'");
    target.dayCircle = finder.castView(view, R.id.search_hashtag_day_circle_imageview, "field 'dayCircle'");
    view = finder.findRequiredView(source, R.id.search_hashtag_day_number_textview, "field 'dayNumberTextView'");
    target.dayNumberTextView = finder.castView(view, R.id.search_hashtag_day_number_textview, "field 'dayNumberTextView'");
    // This view is found only to attach onPostClick. The holder keeps no field for it, so unbind
    // has nothing to clear.
    view = finder.findRequiredView(source, R.id.search_hashtag_click_area_background, "method 'onPostClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    // Like the click area, the options button gets only a listener and no field.
    view = finder.findRequiredView(source, R.id.search_card_hashtag_options_button, "method 'onOptionButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the order they were bound. The listeners stay attached to the views and
    // still hold target.
    target.commentButton = null;
    target.likeToggleButton = null;
    target.doubtToggleButton = null;
    target.rethirtyButton = null;
    target.likeCountTextView = null;
    target.commentCountTextView = null;
    target.doubtCountTextView = null;
    target.rethirtyCountTextView = null;
    target.top = null;
    target.avatarCircleImage = null;
    target.categoryCircleImageView = null;
    target.challengeNameTextView = null;
    target.userNameTextView = null;
    target.userNickNameTextView = null;
    target.challengeDaysLinearLayout = null;
    target.hashTagsPredicateLayout = null;
    target.challengeDescriptionMyTextView = null;
    target.dayDescriptionMyTextView = null;
    target.dayPhotoSimpleDraweView = null;
    target.spaceBetweenPhotoAndVideoView = null;
    target.videoFrameLayout = null;
    target.videoThumbSimpleDraweView = null;
    target.friendsListLinearLayout = null;
    target.dayCircle = null;
    target.dayNumberTextView = null;
  }
}
