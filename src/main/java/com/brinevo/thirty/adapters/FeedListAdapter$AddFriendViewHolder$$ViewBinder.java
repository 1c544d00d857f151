/*
 * Binds the add-friend row's list and title views into its holder's two fields and clears both on
 * unbind. It implements ViewBinder directly rather than extending the base card binder, so this
 * layout needs none of the shared card views.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class FeedListAdapter$AddFriendViewHolder$$ViewBinder<T extends FeedListAdapter.AddFriendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_add_friend_recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.feed_add_friend_recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.feed_add_friend_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.feed_add_friend_title_textview, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.titleTextView = null;
  }
}
