/*
 * Binds the one image view of a not-yet-reached day row into the holder's imageView field, clears
 * it on unbind, and makes bind fail if the layout lacks that id.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeDayListAdapter$DayNotReachedViewHolder$$ViewBinder<T extends ChallengeDayListAdapter.DayNotReachedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.challenge_day_not_reached_imageview, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.challenge_day_not_reached_imageview, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
