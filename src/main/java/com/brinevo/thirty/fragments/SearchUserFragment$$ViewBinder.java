/*
 * Attaches a SearchUserFragment to its inflated layout. bind finds each required view by id, casts
 * and stores the recycler view and the card view, and stores the radio-button group as a plain
 * View. It also gives each of the three social radio buttons a click listener that calls
 * onSocialRadioButtonClicked with the clicked view. unbind nulls the three stored fields but
 * leaves the click listeners in place.
 */
package com.brinevo.thirty.fragments;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_list_recyclerview, "field 'userListRecyclerView'");
    target.userListRecyclerView = finder.castView(view, R.id.user_list_recyclerview, "field 'userListRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_search_user_list_cardview, "field 'userListCardView'");
    target.userListCardView = finder.castView(view, R.id.fragment_search_user_list_cardview, "field 'userListCardView'");
    view = finder.findRequiredView(source, R.id.top_userlist_social_radio_buttons, "field 'userSocialRadioButtons'");
    // The radio group is stored without a cast because its field is declared as View.
    target.userSocialRadioButtons = view;
    view = finder.findRequiredView(source, R.id.top_social_friends_facebook_radiobutton, "method 'onSocialRadioButtonClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on a source button triggers only one list reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSocialRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_social_friends_twitter_radiobutton, "method 'onSocialRadioButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSocialRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_social_friends_thirty_radiobutton, "method 'onSocialRadioButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSocialRadioButtonClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userListRecyclerView = null;
    target.userListCardView = null;
    target.userSocialRadioButtons = null;
  }
}
