/*
 * Extends the header binder for a member whose day has an entry. After the shared header, it binds
 * the comment text, photo, play icon, spacer, video frame, video thumbnail, the day-circle strip
 * again and the edit area. Taps on the photo go to onPhotoClick and taps on the video frame go to
 * onVideoPlayClick. The adapter's bindChallengeDayUpdated replaces both of these listeners on
 * every bind, so its handlers are the ones that run once a row is bound. unbind clears the shared
 * header fields and then these eight.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class ChallengeDayListAdapter$TopinfoViewHolder$$ViewBinder<T extends ChallengeDayListAdapter.TopinfoViewHolder> extends ChallengeDayListAdapter$HeaderTopViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.challenge_challengeday_comment_textview, "field 'challengeDayComment'");
    target.challengeDayComment = finder.castView(view, R.id.challenge_challengeday_comment_textview, "field 'challengeDayComment'");
    // The photo is both a stored field and a click source, so one lookup serves both the field and
    // its listener.
    view = finder.findRequiredView(source, R.id.challenge_challengeday_photo_imageview, "field 'challengeDayPhotoImageView' and method 'onPhotoClick'");
    target.challengeDayPhotoImageView = finder.castView(view, R.id.challenge_challengeday_photo_imageview, "field 'challengeDayPhotoImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam casts the tapped view to ImageView because onPhotoClick declares that
        // parameter type; it raises a descriptive error if the view is not an ImageView.
        target.onPhotoClick(
                finder.<ImageView>castParam(p0, "doClick", 0, "onPhotoClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_challengeday_play_video_imageview, "field 'playImageView'");
    target.playImageView = finder.castView(view, R.id.challenge_challengeday_play_video_imageview, "field 'playImageView'");
    view = finder.findRequiredView(source, R.id.challenge_challengeday_space_framelayout, "field 'spaceBetweenPhotoandVideoFrameLayout'");
    target.spaceBetweenPhotoandVideoFrameLayout = finder.castView(view, R.id.challenge_challengeday_space_framelayout, "field 'spaceBetweenPhotoandVideoFrameLayout'");
    // The whole video frame, not only the play icon, is the tap target for starting playback.
    view = finder.findRequiredView(source, R.id.challenge_challengeday_video_framelayout, "field 'videoFrameLayout' and method 'onVideoPlayClick'");
    target.videoFrameLayout = finder.castView(view, R.id.challenge_challengeday_video_framelayout, "field 'videoFrameLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onVideoPlayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_challengeday_video_thumb_imageview, "field 'videoThumbImageView'");
    target.videoThumbImageView = finder.castView(view, R.id.challenge_challengeday_video_thumb_imageview, "field 'videoThumbImageView'");
    // The super binder has already bound this id into HeaderTopViewHolder's field; this call fills
    // the subclass field of the same name, which hides the inherited one.
    view = finder.findRequiredView(source, R.id.challenge_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    target.challengeDaysLinearLayout = finder.castView(view, R.id.challenge_challengeday_circle_days, "field 'challengeDaysLinearLayout'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_day_edit, "field 'editRelativeLayout'");
    target.editRelativeLayout = finder.castView(view, R.id.challenge_challenge_day_edit, "field 'editRelativeLayout'");
  }

  /**
   * Calls the super unbind first so the shared header fields are cleared along with the subclass
   * fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.challengeDayComment = null;
    target.challengeDayPhotoImageView = null;
    target.playImageView = null;
    target.spaceBetweenPhotoandVideoFrameLayout = null;
    target.videoFrameLayout = null;
    target.videoThumbImageView = null;
    target.challengeDaysLinearLayout = null;
    target.editRelativeLayout = null;
  }
}
