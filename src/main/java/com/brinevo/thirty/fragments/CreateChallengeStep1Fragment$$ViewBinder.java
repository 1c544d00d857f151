/*
 * Wires the ten @Bind views of CreateChallengeStep1Fragment and its @OnClick handler. bind finds
 * each id in the inflated source, fails through findRequiredView when one is missing, and casts
 * the view into the matching field. For the two clickable views it also installs a listener that
 * calls onTagClicked. unbind clears the field references once the fragment's views are released.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class CreateChallengeStep1Fragment$$ViewBinder<T extends CreateChallengeStep1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_challenge_name_edittext, "field 'challengeNameEditText'");
    target.challengeNameEditText = finder.castView(view, R.id.create_challenge_name_edittext, "field 'challengeNameEditText'");
    view = finder.findRequiredView(source, R.id.create_challenge_description_edittext, "field 'challengeDescriptionEditText'");
    target.challengeDescriptionEditText = finder.castView(view, R.id.create_challenge_description_edittext, "field 'challengeDescriptionEditText'");
    view = finder.findRequiredView(source, R.id.create_challenge_name_textview, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.create_challenge_name_textview, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.create_challenge_description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.create_challenge_description_textview, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.create_challenge_tags_textview, "field 'hashTagsTextView'");
    target.hashTagsTextView = finder.castView(view, R.id.create_challenge_tags_textview, "field 'hashTagsTextView'");
    view = finder.findRequiredView(source, R.id.create_challenge_add_selected_hashtag_predicatelayout, "field 'hashtagSelectedPredicatelayout'");
    target.hashtagSelectedPredicatelayout = finder.castView(view, R.id.create_challenge_add_selected_hashtag_predicatelayout, "field 'hashtagSelectedPredicatelayout'");
    view = finder.findRequiredView(source, R.id.create_challenge_add_selected_hashtag_container, "field 'hashtagContainer'");
    target.hashtagContainer = finder.castView(view, R.id.create_challenge_add_selected_hashtag_container, "field 'hashtagContainer'");
    // The hashtag container is both a bound field and a click target, so its description string
    // names both for any lookup error message.
    view = finder.findRequiredView(source, R.id.create_challenge_add_hashtag_container, "field 'addHashTagContainer' and method 'onTagClicked'");
    target.addHashTagContainer = finder.castView(view, R.id.create_challenge_add_hashtag_container, "field 'addHashTagContainer'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap does not start the hashtag screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTagClicked();
      }
    });
    // The add icon beside selected hashtags opens the same hashtag screen as the empty-state
    // container.
    view = finder.findRequiredView(source, R.id.create_challenge_add_hashtag_selected_imageview, "field 'addHashtagSelectedCircleImageView' and method 'onTagClicked'");
    target.addHashtagSelectedCircleImageView = finder.castView(view, R.id.create_challenge_add_hashtag_selected_imageview, "field 'addHashtagSelectedCircleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTagClicked();
      }
    });
    // This icon is only bound to its field and gets no click listener.
    view = finder.findRequiredView(source, R.id.create_challenge_add_hashtag_imageview, "field 'addHashtagCircleImageView'");
    target.addHashtagCircleImageView = finder.castView(view, R.id.create_challenge_add_hashtag_imageview, "field 'addHashtagCircleImageView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.challengeNameEditText = null;
    target.challengeDescriptionEditText = null;
    target.nameTextView = null;
    target.descriptionTextView = null;
    target.hashTagsTextView = null;
    target.hashtagSelectedPredicatelayout = null;
    target.hashtagContainer = null;
    target.addHashTagContainer = null;
    target.addHashtagSelectedCircleImageView = null;
    target.addHashtagCircleImageView = null;
  }
}
