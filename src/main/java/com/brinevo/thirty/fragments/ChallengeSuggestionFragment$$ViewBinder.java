/*
 * Looks up each view of the suggestion screen in the given source by resource id, casts it to the
 * type of the matching fragment field, and assigns it to that field on the target. Three of these
 * views also get click listeners that call back into the fragment's handler methods. The fragment
 * calls bind right after inflating its layout, so every field is filled before any of its other
 * code touches the views. Unbind clears the same fields again.
 */
package com.brinevo.thirty.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.PredicateLayout;

/**
 * Typed on T so the same binder also serves subclasses of the fragment. It writes straight into
 * the fragment's package-private fields.
 */
public class ChallengeSuggestionFragment$$ViewBinder<T extends ChallengeSuggestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and the handler method. It goes into the error ButterKnife
    // raises when the id is missing from the inflated layout, so a layout that lacks this id fails
    // at bind time rather than later.
    view = finder.findRequiredView(source, R.id.challenge_suggestion_cancel_button, "field 'cancelButton' and method 'onCancelButtonClick'");
    target.cancelButton = (Button) finder.castView(view, R.id.challenge_suggestion_cancel_button, "field 'cancelButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on Cancel calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_suggestion_ok_button, "field 'okButton' and method 'onOkButtonClick'");
    target.okButton = (Button) finder.castView(view, R.id.challenge_suggestion_ok_button, "field 'okButton'");
    // A debounced OK tap runs onOkButtonClick once, so the create screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_suggestion_category_icon_imageview, "field 'categoryImageView'");
    target.categoryImageView = (ImageView) finder.castView(view, R.id.challenge_suggestion_category_icon_imageview, "field 'categoryImageView'");
    view = finder.findRequiredView(source, R.id.challenge_suggestion_challenge_description, "field 'challengeDescriptionTextView'");
    target.challengeDescriptionTextView = (TextView) finder.castView(view, R.id.challenge_suggestion_challenge_description, "field 'challengeDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.challenge_suggestion_challenge_name, "field 'challengeNameTextView'");
    target.challengeNameTextView = (TextView) finder.castView(view, R.id.challenge_suggestion_challenge_name, "field 'challengeNameTextView'");
    view = finder.findRequiredView(source, R.id.challenge_suggestion_hastags_PredicateLayout, "field 'hashtagsPredicateLayout'");
    target.hashtagsPredicateLayout = (PredicateLayout) finder.castView(view, R.id.challenge_suggestion_hastags_PredicateLayout, "field 'hashtagsPredicateLayout'");
    // The refresh button is both stored in a field and wired to a handler. The fragment needs the
    // field to start and stop the spin animation.
    view = finder.findRequiredView(source, R.id.challenge_suggestion_refresh_button, "field 'refreshImageButton' and method 'onRefreshClick'");
    target.refreshImageButton = (ImageButton) finder.castView(view, R.id.challenge_suggestion_refresh_button, "field 'refreshImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRefreshClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_suggestion_top_background_frame, "field 'topFrameLayout'");
    target.topFrameLayout = (FrameLayout) finder.castView(view, R.id.challenge_suggestion_top_background_frame, "field 'topFrameLayout'");
    view = finder.findRequiredView(source, R.id.challenge_suggestion_category_top_background, "field 'topBackgroundImage'");
    target.topBackgroundImage = (ImageView) finder.castView(view, R.id.challenge_suggestion_category_top_background, "field 'topBackgroundImage'");
    view = finder.findRequiredView(source, R.id.challenge_suggestion_all_views, "field 'allViews'");
    target.allViews = (RelativeLayout) finder.castView(view, R.id.challenge_suggestion_all_views, "field 'allViews'");
    // This id has no challenge_suggestion prefix, but it is looked up in the same source view as
    // the others.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loading'");
    target.loading = (FrameLayout) finder.castView(view, R.id.loading_progress, "field 'loading'");
  }

  /**
   * Nulls all eleven fields that bind assigns, one for one, so the fragment no longer holds view
   * references. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.cancelButton = null;
    target.okButton = null;
    target.categoryImageView = null;
    target.challengeDescriptionTextView = null;
    target.challengeNameTextView = null;
    target.hashtagsPredicateLayout = null;
    target.refreshImageButton = null;
    target.topFrameLayout = null;
    target.topBackgroundImage = null;
    target.allViews = null;
    target.loading = null;
  }
}
