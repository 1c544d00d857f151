/*
 * Attaches a SearchHashtagFragment to its inflated layout. bind finds the required recycler view
 * by id, casts it and stores it in the target's field. unbind sets that field back to null.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class SearchHashtagFragment$$ViewBinder<T extends SearchHashtagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_search_recyclerview, "field 'hashTagrecyclerView'");
    target.hashTagrecyclerView = finder.castView(view, R.id.fragment_search_recyclerview, "field 'hashTagrecyclerView'");
  }

  @Override public void unbind(T target) {
    target.hashTagrecyclerView = null;
  }
}
