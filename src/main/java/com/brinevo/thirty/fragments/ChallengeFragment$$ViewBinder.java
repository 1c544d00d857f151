/*
 * Connects the seven view fields of a ChallengeFragment to views looked up by resource id in a
 * given source, and clears them again. bind must run before the fragment touches those fields, and
 * unbind drops the references once the views are no longer wanted.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

/**
 * The type parameter lets this binder serve ChallengeFragment or any subclass, writing straight
 * into its package-visible fields.
 */
public class ChallengeFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.ChallengeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the id in source, and castView turns the
   * result into the field's type; the quoted field name is only used in the error raised when a
   * view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_challenge_view_pager, "field 'mainPager'");
    target.mainPager = finder.castView(view, R.id.create_challenge_view_pager, "field 'mainPager'");
    view = finder.findRequiredView(source, R.id.resume_top_challenge_infos_rethirty_textview, "field 'resumeRethirtyTextView'");
    target.resumeRethirtyTextView = finder.castView(view, R.id.resume_top_challenge_infos_rethirty_textview, "field 'resumeRethirtyTextView'");
    view = finder.findRequiredView(source, R.id.resume_top_challenge_infos_like_textview, "field 'resumeLikeTextView'");
    target.resumeLikeTextView = finder.castView(view, R.id.resume_top_challenge_infos_like_textview, "field 'resumeLikeTextView'");
    view = finder.findRequiredView(source, R.id.resume_top_challenge_infos_doubts_textview, "field 'resumeDoubtTextView'");
    target.resumeDoubtTextView = finder.castView(view, R.id.resume_top_challenge_infos_doubts_textview, "field 'resumeDoubtTextView'");
    view = finder.findRequiredView(source, R.id.resume_top_challenge_infos_comment_textview, "field 'resumeCommentTextView'");
    target.resumeCommentTextView = finder.castView(view, R.id.resume_top_challenge_infos_comment_textview, "field 'resumeCommentTextView'");
    view = finder.findRequiredView(source, R.id.resume_top_challenge_date_textview, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.resume_top_challenge_date_textview, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.challenge_top_days_navigation_recycleview, "field 'navigationDaysRecyclerView'");
    target.navigationDaysRecyclerView = finder.castView(view, R.id.challenge_top_days_navigation_recycleview, "field 'navigationDaysRecyclerView'");
  }

  /**
   * Nulls exactly the seven fields that bind set, so the fragment holds no view references after
   * this runs.
   */
  @Override public void unbind(T target) {
    target.mainPager = null;
    target.resumeRethirtyTextView = null;
    target.resumeLikeTextView = null;
    target.resumeDoubtTextView = null;
    target.resumeCommentTextView = null;
    target.dateTextView = null;
    target.navigationDaysRecyclerView = null;
  }
}
