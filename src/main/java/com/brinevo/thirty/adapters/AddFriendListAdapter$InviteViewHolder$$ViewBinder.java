/*
 * Attaches a debounced click listener to the invite row's parent view that calls the holder's
 * onInviteClick.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class AddFriendListAdapter$InviteViewHolder$$ViewBinder<T extends AddFriendListAdapter.InviteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_parent, "method 'onInviteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onInviteClick(p0);
      }
    });
  }

  /**
   * The invite holder has no bound view fields, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
