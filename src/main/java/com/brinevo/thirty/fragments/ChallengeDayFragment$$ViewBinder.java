/*
 * Binds the fragment's RecyclerView field to its view in the inflated layout. bind looks up the
 * required view by id and casts it. unbind clears the field so the fragment no longer holds the
 * view.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeDayFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.ChallengeDayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing or wrongly typed view can be
    // reported against that field.
    view = finder.findRequiredView(source, R.id.challenge_day_fragment_recycleview, "field 'challengeDayRecycleView'");
    target.challengeDayRecycleView = (RecyclerView) finder.castView(view, R.id.challenge_day_fragment_recycleview, "field 'challengeDayRecycleView'");
  }

  @Override public void unbind(T target) {
    target.challengeDayRecycleView = null;
  }
}
