/*
 * Looks up the friend list recycler view by id, casts it into the fragment's field, and nulls that
 * field on unbind.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class FriendListFragment$$ViewBinder<T extends FriendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing or wrongly typed view raises an error labelled with the quoted field description.
    view = (View) finder.findRequiredView(source, R.id.friend_list_recyclerview, "field 'userListRecyclerView'");
    target.userListRecyclerView = (RecyclerView) finder.castView(view, R.id.friend_list_recyclerview, "field 'userListRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.userListRecyclerView = null;
  }
}
