/*
 * Binds the two views that CreateChallengeStep0Fragment declares with @Bind. bind looks each id up
 * in the inflated source and casts it into its field, failing through findRequiredView if an id is
 * absent; unbind clears both references.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class CreateChallengeStep0Fragment$$ViewBinder<T extends CreateChallengeStep0Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_challenge_category_RecyclerView, "field 'categoriesRecyclerView'");
    target.categoriesRecyclerView = finder.castView(view, R.id.create_challenge_category_RecyclerView, "field 'categoriesRecyclerView'");
    view = finder.findRequiredView(source, R.id.create_challenge_category_textview, "field 'selectCategoryTextView'");
    target.selectCategoryTextView = finder.castView(view, R.id.create_challenge_category_textview, "field 'selectCategoryTextView'");
  }

  /**
   * Setting the fields to null drops the fragment's references to views from the released layout.
   */
  @Override public void unbind(T target) {
    target.categoriesRecyclerView = null;
    target.selectCategoryTextView = null;
  }
}
