/*
 * Extends the header binder for TopViewHolder, the card shown at position 0. bind first runs the
 * parent's header lookups on the same target and source. It then fetches the nine views of the top
 * card: the description, the hero image, and the single-participant container with its question,
 * edit, not-updated, comment and video views. No listener is attached here, because the adapter
 * sets click handling on the edit and video views while binding data. unbind clears the parent's
 * fields first, then these nine.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeDoneListAdapter$TopViewHolder$$ViewBinder<T extends ChallengeDoneListAdapter.TopViewHolder> extends ChallengeDoneListAdapter$HeaderTopViewHolder$$ViewBinder<T> {
  /**
   * ButterKnife chooses the binder by the holder's runtime class, so for a TopViewHolder the bind
   * call in HeaderTopViewHolder's constructor lands here. That is why TopViewHolder's own
   * constructor does not bind again.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_done_description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.challenge_card_challenge_done_description_textview, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.challenge_card_challenge_done_heroimage_imageview, "field 'heroImageSimpleDraweeView'");
    target.heroImageSimpleDraweeView = finder.castView(view, R.id.challenge_card_challenge_done_heroimage_imageview, "field 'heroImageSimpleDraweeView'");
    view = finder.findRequiredView(source, R.id.chalenge_challenge_done_alone_challenge_container, "field 'aloneContainer'");
    target.aloneContainer = finder.castView(view, R.id.chalenge_challenge_done_alone_challenge_container, "field 'aloneContainer'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_subtitle_textview, "field 'questionTextView'");
    target.questionTextView = finder.castView(view, R.id.challenge_challenge_completed_subtitle_textview, "field 'questionTextView'");
    // All of these lookups are required, so the top card layout must contain every id, including
    // the edit and video views that a group challenge hides.
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_edit, "field 'editRelatilayout'");
    target.editRelatilayout = finder.castView(view, R.id.challenge_challenge_done_edit, "field 'editRelatilayout'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_not_updated_textview, "field 'notUpdatedTextView'");
    target.notUpdatedTextView = finder.castView(view, R.id.challenge_challenge_done_not_updated_textview, "field 'notUpdatedTextView'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_changed_description_textview, "field 'commentTextView'");
    target.commentTextView = finder.castView(view, R.id.challenge_challenge_completed_changed_description_textview, "field 'commentTextView'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_completed_video_fragment, "field 'videoFrame'");
    target.videoFrame = finder.castView(view, R.id.challenge_challenge_completed_video_fragment, "field 'videoFrame'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_video_thumb_imageview, "field 'videoThumb'");
    target.videoThumb = finder.castView(view, R.id.challenge_challenge_done_video_thumb_imageview, "field 'videoThumb'");
  }

  /**
   * The parent fields are cleared first, mirroring bind's order; this holder's fields are then
   * cleared after them.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.descriptionTextView = null;
    target.heroImageSimpleDraweeView = null;
    target.aloneContainer = null;
    target.questionTextView = null;
    target.editRelatilayout = null;
    target.notUpdatedTextView = null;
    target.commentTextView = null;
    target.videoFrame = null;
    target.videoThumb = null;
  }
}
