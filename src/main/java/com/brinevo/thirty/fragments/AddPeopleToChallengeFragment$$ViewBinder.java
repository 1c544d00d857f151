/*
 * Connects AddPeopleToChallengeFragment to its inflated layout: bind looks up each view id in
 * source, casts it to the field's type, stores it on the target and attaches click listeners that
 * call the fragment's handlers. The three circle views share onFriendSelectedClick, while the OK
 * and cancel buttons each get their own handler. unbind sets every bound field back to null, so
 * bind must run before the fragment touches these fields.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class AddPeopleToChallengeFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.AddPeopleToChallengeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field when the id is missing from source,
   * so the layout must contain every id here except loading_progress; castView reuses the same
   * text when the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_people_challenge_list_message_textview, "field 'listMessage'");
    target.listMessage = finder.castView(view, R.id.add_people_challenge_list_message_textview, "field 'listMessage'");
    // loading_progress is optional: when the layout lacks it, mProgressView becomes null instead
    // of failing, matching the @Nullable field.
    view = finder.findOptionalView(source, R.id.loading_progress, null);
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.add_people_challenge_search_view, "field 'search'");
    target.search = finder.castView(view, R.id.add_people_challenge_search_view, "field 'search'");
    view = finder.findRequiredView(source, R.id.add_people_challenge_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.add_people_challenge_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.add_people_challenge_progressbar, "field 'loadingListProgressBar'");
    target.loadingListProgressBar = finder.castView(view, R.id.add_people_challenge_progressbar, "field 'loadingListProgressBar'");
    view = finder.findRequiredView(source, R.id.add_people_challenge_list_message_framelayout, "field 'textLoadingFrame'");
    target.textLoadingFrame = finder.castView(view, R.id.add_people_challenge_list_message_framelayout, "field 'textLoadingFrame'");
    // The description names both the field and the click method, so a failed lookup reports
    // everything that depends on this id.
    view = finder.findRequiredView(source, R.id.add_people_challenge_selected_1_circleimageview, "field 'friendSelected1CircleImageView' and method 'onFriendSelectedClick'");
    target.friendSelected1CircleImageView = finder.castView(view, R.id.add_people_challenge_selected_1_circleimageview, "field 'friendSelected1CircleImageView'");
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click is
    // already being handled, which filters rapid repeated taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to CircleImageView, so the handler receives the circle
        // that was tapped and can read its tag.
        target.onFriendSelectedClick(finder.<com.brinevo.thirty.outros.CircleImageView>castParam(p0, "doClick", 0, "onFriendSelectedClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.add_people_challenge_selected_2_circleimageview, "field 'friendSelected2CircleImageView' and method 'onFriendSelectedClick'");
    target.friendSelected2CircleImageView = finder.castView(view, R.id.add_people_challenge_selected_2_circleimageview, "field 'friendSelected2CircleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFriendSelectedClick(finder.<com.brinevo.thirty.outros.CircleImageView>castParam(p0, "doClick", 0, "onFriendSelectedClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.add_people_challenge_selected_3_circleimageview, "field 'friendSelected3CircleImageView' and method 'onFriendSelectedClick'");
    target.friendSelected3CircleImageView = finder.castView(view, R.id.add_people_challenge_selected_3_circleimageview, "field 'friendSelected3CircleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFriendSelectedClick(finder.<com.brinevo.thirty.outros.CircleImageView>castParam(p0, "doClick", 0, "onFriendSelectedClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.add_people_selected_users_linearlayout, "field 'selectedContainer'");
    target.selectedContainer = finder.castView(view, R.id.add_people_selected_users_linearlayout, "field 'selectedContainer'");
    // The OK and cancel handlers take no parameter, so their listeners call them directly without
    // castParam.
    view = finder.findRequiredView(source, R.id.add_people_to_challenge_ok_button, "field 'okButton' and method 'onOkclick'");
    target.okButton = finder.castView(view, R.id.add_people_to_challenge_ok_button, "field 'okButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onOkclick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_people_to_challenge_cancel_button, "field 'cancelButton' and method 'onCancelclick'");
    target.cancelButton = finder.castView(view, R.id.add_people_to_challenge_cancel_button, "field 'cancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCancelclick();
      }
    });
  }

  /**
   * Clears only the references held by the fragment; the click listeners set in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.listMessage = null;
    target.mProgressView = null;
    target.search = null;
    target.recyclerView = null;
    target.loadingListProgressBar = null;
    target.textLoadingFrame = null;
    target.friendSelected1CircleImageView = null;
    target.friendSelected2CircleImageView = null;
    target.friendSelected3CircleImageView = null;
    target.selectedContainer = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
