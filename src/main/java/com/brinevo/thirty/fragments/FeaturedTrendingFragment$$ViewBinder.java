/*
 * Generated binder that wires the fragment's spinner, list and pull-to-refresh fields to views in
 * an inflated layout, and later clears them. bind looks each view up by id and casts it into the
 * matching field; unbind nulls the same three fields.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class FeaturedTrendingFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.FeaturedTrendingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so a missing id makes bind fail with the quoted field name in
    // the message rather than leave the field null.
    view = finder.findRequiredView(source, R.id.featured_top_choices_category_spinner, "field 'choiceCategorySpinner'");
    target.choiceCategorySpinner = finder.castView(view, R.id.featured_top_choices_category_spinner, "field 'choiceCategorySpinner'");
    view = finder.findRequiredView(source, R.id.fragment_featured_recycleview, "field 'hashTagrecyclerView'");
    target.hashTagrecyclerView = finder.castView(view, R.id.fragment_featured_recycleview, "field 'hashTagrecyclerView'");
    view = finder.findRequiredView(source, R.id.featured_swyperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.featured_swyperefreshlayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.choiceCategorySpinner = null;
    target.hashTagrecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
