/*
 * Extends the header binder for UpdatedViewHolder, the row of a participant who left a completion
 * comment. super.bind fills the header fields, then it fetches five required views: the question
 * text, the comment text, the video frame with its thumbnail, and the edit container. No click
 * listener is set here, because the adapter attaches them on each bind. unbind clears the header
 * fields first, then these five.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeDoneListAdapter$UpdatedViewHolder$$ViewBinder<T extends ChallengeDoneListAdapter.UpdatedViewHolder> extends ChallengeDoneListAdapter$HeaderTopViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The inherited header fields, including the daysNotupdatedDoneTextview reached through the
    // HeaderTopViewHolder cast, are set before this holder's own fields.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_subtitle_textview, "field 'questionTextView'");
    target.questionTextView = finder.castView(view, R.id.challenge_challenge_completed_subtitle_textview, "field 'questionTextView'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_changed_description_textview, "field 'doneCommentTextView'");
    target.doneCommentTextView = finder.castView(view, R.id.challenge_challenge_completed_changed_description_textview, "field 'doneCommentTextView'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_video_fragment, "field 'videoFrame'");
    target.videoFrame = finder.castView(view, R.id.challenge_challenge_completed_video_fragment, "field 'videoFrame'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_video_thumb_imageview, "field 'videoThumb'");
    target.videoThumb = finder.castView(view, R.id.challenge_challenge_done_video_thumb_imageview, "field 'videoThumb'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_edit, "field 'editRelatilayout'");
    target.editRelatilayout = finder.castView(view, R.id.challenge_challenge_done_edit, "field 'editRelatilayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.questionTextView = null;
    target.doneCommentTextView = null;
    target.videoFrame = null;
    target.videoThumb = null;
    target.editRelatilayout = null;
  }
}
