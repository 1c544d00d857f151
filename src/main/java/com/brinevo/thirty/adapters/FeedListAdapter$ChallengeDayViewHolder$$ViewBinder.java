/*
 * Binds the challenge-day card's own views (comment text, challenge name, photo, video frame and
 * thumbnail, the day circles row and the container) into its holder after the base binder has
 * filled the shared card fields. bind resolves ten required fields and attaches six debounced
 * click listeners that route to the photo, video, challenge-day and comment handlers. unbind
 * clears the ten fields along with the base's. If any of these ids is missing from the layout,
 * bind throws, naming the field or method in its message.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class FeedListAdapter$ChallengeDayViewHolder$$ViewBinder<T extends FeedListAdapter.ChallengeDayViewHolder> extends FeedListAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the lookups below, so the top bar, comment button and comment count, which the
    // base binds as fields without listeners, get their click handlers from this method.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_comment_textview, "field 'challengeDayComment'");
    target.challengeDayComment = finder.castView(view, R.id.feed_card_challengeday_comment_textview, "field 'challengeDayComment'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_challenge_name_textview, "field 'challengeNameTextView'");
    target.challengeNameTextView = finder.castView(view, R.id.feed_card_challengeday_challenge_name_textview, "field 'challengeNameTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_photo_imageview, "field 'challengeDayPhotoImageView' and method 'onPhotoClick'");
    target.challengeDayPhotoImageView = finder.castView(view, R.id.feed_card_challengeday_photo_imageview, "field 'challengeDayPhotoImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The photo handler takes an ImageView, so castParam narrows the clicked view and throws,
        // naming onPhotoClick's first parameter, if it has another type; the other handlers take a
        // plain View and need no cast.
        target.onPhotoClick(
          finder.<ImageView>castParam(p0, "doClick", 0, "onPhotoClick", 0)
        );
      }
    });
    // The play icon is bound as a field with no listener; only the video frame below carries the
    // onVideoPlayClick listener.
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_play_video_imageview, "field 'playImageView'");
    target.playImageView = finder.castView(view, R.id.feed_card_challengeday_play_video_imageview, "field 'playImageView'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_space_framelayout, "field 'spaceBetweenPhotoandVideoFrameLayout'");
    target.spaceBetweenPhotoandVideoFrameLayout = finder.castView(view, R.id.feed_card_challengeday_space_framelayout, "field 'spaceBetweenPhotoandVideoFrameLayout'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_video_framelayout, "field 'videoFrameLayout' and method 'onVideoPlayClick'");
    target.videoFrameLayout = finder.castView(view, R.id.feed_card_challengeday_video_framelayout, "field 'videoFrameLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onVideoPlayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_video_thumb_imageview, "field 'videoThumbImageView'");
    target.videoThumbImageView = finder.castView(view, R.id.feed_card_challengeday_video_thumb_imageview, "field 'videoThumbImageView'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_bottom_card_relativelayout, "field 'bottomRelativeLayout'");
    target.bottomRelativeLayout = finder.castView(view, R.id.feed_card_challengeday_bottom_card_relativelayout, "field 'bottomRelativeLayout'");
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    target.challengeDaysLinearLayout = finder.castView(view, R.id.feed_card_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    // The container and the top bar both call onChallengeDayClick, so either view leads to the
    // same handler, which receives whichever one was tapped.
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_top_container, "field 'containerRelativeLayout' and method 'onChallengeDayClick'");
    target.containerRelativeLayout = finder.castView(view, R.id.feed_card_challengeday_top_container, "field 'containerRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChallengeDayClick(p0);
      }
    });
    // Same id as the base's topBarRectangleRelativeLayout; it is looked up again only to attach
    // this listener, which replaces any listener set on that view earlier.
    view = finder.findRequiredView(source, R.id.feed_card_challengeday_top_bar_view, "method 'onChallengeDayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChallengeDayClick(p0);
      }
    });
    // As on the other cards, the comment button and the comment count both lead to onCommentClick
    // with the tapped view.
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
    // Clears the shared card fields first, then the ten fields bound above; each step only nulls a
    // reference, so the holder keeps no view fields from either bind.
    super.unbind(target);

    target.challengeDayComment = null;
    target.challengeNameTextView = null;
    target.challengeDayPhotoImageView = null;
    target.playImageView = null;
    target.spaceBetweenPhotoandVideoFrameLayout = null;
    target.videoFrameLayout = null;
    target.videoThumbImageView = null;
    target.bottomRelativeLayout = null;
    target.challengeDaysLinearLayout = null;
    target.containerRelativeLayout = null;
  }
}
