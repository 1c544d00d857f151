/*
 * Wires the achievement list fragment's fields to views in its inflated layout during bind, and
 * clears them again in unbind.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class AchievementListFragment$$ViewBinder<T extends AchievementListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The progress view is looked up as optional, so a layout without loading_progress leaves the
    // field null; the recycler view is required, and its lookup fails with the quoted field name
    // when it is absent.
    view = finder.findOptionalView(source, R.id.loading_progress, null);
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.achievement_list_recyclerview, "field 'achievementRecyclerView'");
    target.achievementRecyclerView = finder.castView(view, R.id.achievement_list_recyclerview, "field 'achievementRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mProgressView = null;
    target.achievementRecyclerView = null;
  }
}
