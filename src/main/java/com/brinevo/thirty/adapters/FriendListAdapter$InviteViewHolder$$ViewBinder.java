/*
 * Hooks a tap on the invite row's root view to the holder's onInviteClick; nothing is stored on
 * the holder, so unbind has nothing to clear.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class FriendListAdapter$InviteViewHolder$$ViewBinder<T extends FriendListAdapter.InviteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_parent, "method 'onInviteClick'");
    // The debouncing listener ignores taps until a reset posted after the last tap runs, so a
    // rapid double tap calls onInviteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInviteClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
