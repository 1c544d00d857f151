/*
 * Connects the single hashtag TextView field of an AddHashtagToChallengeListAdapter.ViewHolder to
 * the view with the matching id in its row layout, and clears it on unbind.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class AddHashtagToChallengeListAdapter$ViewHolder$$ViewBinder<T extends AddHashtagToChallengeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hashtag_list_textview, "field 'hashtahTextView'");
    target.hashtahTextView = finder.castView(view, R.id.hashtag_list_textview, "field 'hashtahTextView'");
  }

  /**
   * Dropping the reference lets the holder stop holding the row's view.
   */
  @Override public void unbind(T target) {
    target.hashtahTextView = null;
  }
}
