/*
 * Extends the header binder for UpdateViewHolder, the row of a participant without a completion
 * comment. After super.bind fills the header fields, it fetches and stores three required views:
 * the not-updated text, the question text and the edit container. unbind clears the header fields,
 * then these three.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeDoneListAdapter$UpdateViewHolder$$ViewBinder<T extends ChallengeDoneListAdapter.UpdateViewHolder> extends ChallengeDoneListAdapter$HeaderTopViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_not_updated_textview, "field 'textNotUpdatedTextView'");
    target.textNotUpdatedTextView = finder.castView(view, R.id.challenge_challenge_done_not_updated_textview, "field 'textNotUpdatedTextView'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_update_question_textview, "field 'questionTextView'");
    target.questionTextView = finder.castView(view, R.id.challenge_challenge_done_update_question_textview, "field 'questionTextView'");
    // The edit container is only stored here; the adapter sets its visibility and click listener
    // on every bind.
    view = finder.findRequiredView(source, R.id.challenge_challenge_done_edit, "field 'editRelatilayout'");
    target.editRelatilayout = finder.castView(view, R.id.challenge_challenge_done_edit, "field 'editRelatilayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.textNotUpdatedTextView = null;
    target.questionTextView = null;
    target.editRelatilayout = null;
  }
}
