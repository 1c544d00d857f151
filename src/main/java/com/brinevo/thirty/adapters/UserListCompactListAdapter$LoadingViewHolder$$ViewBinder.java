/*
 * Connects a LoadingViewHolder to its layout. bind finds the required progress-bar view in source
 * by its id, casts it to ProgressBar and stores it in the holder's loadingProgressbar field, and
 * unbind sets that field back to null.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class UserListCompactListAdapter$LoadingViewHolder$$ViewBinder<T extends UserListCompactListAdapter.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
    target.loadingProgressbar = (ProgressBar) finder.castView(view, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
  }

  @Override public void unbind(T target) {
    target.loadingProgressbar = null;
  }
}
