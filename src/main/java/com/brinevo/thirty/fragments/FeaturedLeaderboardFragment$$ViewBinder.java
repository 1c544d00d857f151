/*
 * Connects the four view fields of a FeaturedLeaderboardFragment to views in its inflated layout
 * and later releases them. bind looks up each view by resource id through the finder and casts it
 * to the field's declared type. unbind sets the same four fields back to null, so the fragment no
 * longer holds references to the views.
 */
package com.brinevo.thirty.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

// Generated code from Butter Knife. Do not modify!
public class FeaturedLeaderboardFragment$$ViewBinder<T extends FeaturedLeaderboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView receives the field description so that a layout without this id fails with
    // a message naming the field. The layout is not left with a null field.
    view = finder.findRequiredView(source, R.id.featured_top_choices_leaderboard_spinner, "field 'choiceLeaderboardSpinner'");
    target.choiceLeaderboardSpinner = finder.castView(view, R.id.featured_top_choices_leaderboard_spinner, "field 'choiceLeaderboardSpinner'");
    view = finder.findRequiredView(source, R.id.fragment_featured_recycleview_in_cardview, "field 'userListRecyclerView'");
    target.userListRecyclerView = finder.castView(view, R.id.fragment_featured_recycleview_in_cardview, "field 'userListRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_featured_cardview, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.fragment_featured_cardview, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.featured_swyperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.featured_swyperefreshlayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // unbind must null every field that bind assigns; a field added to bind but not cleared here
    // would keep its view alive.
    target.choiceLeaderboardSpinner = null;
    target.userListRecyclerView = null;
    target.cardView = null;
    target.swipeRefreshLayout = null;
  }
}
