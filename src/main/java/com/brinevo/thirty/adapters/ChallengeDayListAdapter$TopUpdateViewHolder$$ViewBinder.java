/*
 * Extends the header binder for rows that still await a yes or no answer by binding the no and yes
 * frame layouts after the shared header fields. No listeners are set here; the adapter's
 * bindChallengeDayUpdate gives both frames one listener and tells them apart by view id.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class ChallengeDayListAdapter$TopUpdateViewHolder$$ViewBinder<T extends ChallengeDayListAdapter.TopUpdateViewHolder> extends ChallengeDayListAdapter$HeaderTopViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.challenge_challenge_day_no_framelayout, "field 'noFramelayout'");
    target.noFramelayout = finder.castView(view, R.id.challenge_challenge_day_no_framelayout, "field 'noFramelayout'");
    view = finder.findRequiredView(source, R.id.challenge_challenge_day_yes_framelayout, "field 'yesFramelayout'");
    target.yesFramelayout = finder.castView(view, R.id.challenge_challenge_day_yes_framelayout, "field 'yesFramelayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.noFramelayout = null;
    target.yesFramelayout = null;
  }
}
