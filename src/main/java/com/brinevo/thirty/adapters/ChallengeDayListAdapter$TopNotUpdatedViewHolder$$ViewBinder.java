/*
 * Extends the header binder for rows whose day has arrived without an entry: it binds the shared
 * header fields first, then the question text as messageTextView, and on unbind clears the shared
 * fields before its own.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeDayListAdapter$TopNotUpdatedViewHolder$$ViewBinder<T extends ChallengeDayListAdapter.TopNotUpdatedViewHolder> extends ChallengeDayListAdapter$HeaderTopViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.challenge_challenge_day_update_question_textview, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.challenge_challenge_day_update_question_textview, "field 'messageTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.messageTextView = null;
  }
}
