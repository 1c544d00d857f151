/*
 * Looks up the loading row's progress bar by its resource id, fails if the row lacks it, and
 * stores it on the holder; unbind nulls that field so the holder drops its reference to the view.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeUserRethirtyListAdapter$LoadingViewHolder$$ViewBinder<T extends ChallengeUserRethirtyListAdapter.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
    target.loadingProgressbar = finder.castView(view, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
  }

  @Override public void unbind(T target) {
    target.loadingProgressbar = null;
  }
}
