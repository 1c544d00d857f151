/*
 * Finds the user list RecyclerView in the inflated view and stores it on the fragment when
 * binding. Unbinding clears the field so the fragment keeps no view reference afterwards.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class SearchUserListFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.SearchUserListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.user_list_recyclerview, "field 'userListRecyclerView'");
    target.userListRecyclerView = (RecyclerView) finder.castView(view, R.id.user_list_recyclerview, "field 'userListRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.userListRecyclerView = null;
  }
}
