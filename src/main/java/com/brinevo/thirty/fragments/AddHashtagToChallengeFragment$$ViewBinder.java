/*
 * Connects the hashtag picker fragment's fields to views in its inflated layout and routes the OK
 * and cancel buttons to onOkclick and onCancelclick. Every view except the loading progress is
 * required, so bind fails when any of them is missing; unbind nulls all ten fields.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.PredicateLayout;

public class AddHashtagToChallengeFragment$$ViewBinder<T extends AddHashtagToChallengeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_hashtag_challenge_list_message_textview, "field 'listMessage'");
    target.listMessage = finder.castView(view, R.id.add_hashtag_challenge_list_message_textview, "field 'listMessage'");
    // Optional lookup: a layout without loading_progress leaves mProgressView null instead of
    // failing.
    view = finder.findOptionalView(source, R.id.loading_progress, null);
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.add_hashtag_challenge_search_view, "field 'search'");
    target.search = finder.castView(view, R.id.add_hashtag_challenge_search_view, "field 'search'");
    view = finder.findRequiredView(source, R.id.add_hashtag_challenge_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.add_hashtag_challenge_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.add_hashtag_challenge_progressbar, "field 'loadingListProgressBar'");
    target.loadingListProgressBar = finder.castView(view, R.id.add_hashtag_challenge_progressbar, "field 'loadingListProgressBar'");
    view = finder.findRequiredView(source, R.id.add_hashtag_challenge_list_message_framelayout, "field 'textLoadingFrame'");
    target.textLoadingFrame = finder.castView(view, R.id.add_hashtag_challenge_list_message_framelayout, "field 'textLoadingFrame'");
    view = finder.findRequiredView(source, R.id.add_hashtag_selected_predicatelayout, "field 'selectedContainer'");
    target.selectedContainer = finder.castView(view, R.id.add_hashtag_selected_predicatelayout, "field 'selectedContainer'");
    view = finder.findRequiredView(source, R.id.add_hashtag_framelayout, "field 'hastagFrameLayout'");
    target.hastagFrameLayout = finder.castView(view, R.id.add_hashtag_framelayout, "field 'hastagFrameLayout'");
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of the view.
    view = finder.findRequiredView(source, R.id.add_hashtag_to_challenge_ok_button, "field 'okButton' and method 'onOkclick'");
    target.okButton = finder.castView(view, R.id.add_hashtag_to_challenge_ok_button, "field 'okButton'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap calls onOkclick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onOkclick();
        }
      });
    // Same pattern as the OK button, routing clicks on cancel to onCancelclick.
    view = finder.findRequiredView(source, R.id.add_hashtag_to_challenge_cancel_button, "field 'cancelButton' and method 'onCancelclick'");
    target.cancelButton = finder.castView(view, R.id.add_hashtag_to_challenge_cancel_button, "field 'cancelButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCancelclick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Releases every view reference set in bind, including both buttons; the click listeners stay
    // attached to the views themselves.
    target.listMessage = null;
    target.mProgressView = null;
    target.search = null;
    target.recyclerView = null;
    target.loadingListProgressBar = null;
    target.textLoadingFrame = null;
    target.selectedContainer = null;
    target.hastagFrameLayout = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
