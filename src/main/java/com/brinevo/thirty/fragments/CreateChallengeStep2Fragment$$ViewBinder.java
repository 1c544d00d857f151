/*
 * Connects a CreateChallengeStep2Fragment to the views of its inflated layout. bind looks up each
 * required view by id in source, casts it into the matching field of target and, for six of them,
 * attaches a DebouncingOnClickListener that forwards taps to a fragment method. unbind sets the
 * same eighteen fields back to null, so the fields hold views only between a bind call and the
 * next unbind. The add-friend container and the selected-people image both forward to
 * clickAddPeopleToChallenge, so either one opens the friend picker.
 */
package com.brinevo.thirty.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

/**
 * The type bound T lets one binder serve the fragment and any subclass of it, because every
 * assignment goes through target.
 */
public class CreateChallengeStep2Fragment$$ViewBinder<T extends CreateChallengeStep2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds in a fixed order and stops at the first id that is missing. A view that does not exist
   * makes findRequiredView fail, and its quoted description names the field and method in that
   * error, so fields listed after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup, so each click listener must be attached
    // before the next findRequiredView replaces it.
    view = finder.findRequiredView(source, R.id.create_challenge_start_at_button_edittext, "field 'startAtEditText' and method 'clickStartButton'");
    target.startAtEditText = finder.castView(view, R.id.create_challenge_start_at_button_edittext, "field 'startAtEditText'");
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap opens one date picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickStartButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_challenge_alarm_at_time_textview_edittext, "field 'alarmTimeEditText' and method 'clickSetAlarmTextview'");
    target.alarmTimeEditText = finder.castView(view, R.id.create_challenge_alarm_at_time_textview_edittext, "field 'alarmTimeEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam turns the clicked View into the TextView that clickSetAlarmTextview expects;
        // the method name and index arguments are used only to describe a failed cast.
        target.clickSetAlarmTextview(finder.<TextView>castParam(p0, "doClick", 0, "clickSetAlarmTextview", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.create_challenge_start_at_textview, "field 'startAtTextView'");
    target.startAtTextView = finder.castView(view, R.id.create_challenge_start_at_textview, "field 'startAtTextView'");
    view = finder.findRequiredView(source, R.id.create_challenge_add_people_textview, "field 'addPeopleTextView'");
    target.addPeopleTextView = finder.castView(view, R.id.create_challenge_add_people_textview, "field 'addPeopleTextView'");
    view = finder.findRequiredView(source, R.id.create_challenge_alarm_at_checkbox, "field 'alarmTimeCheckBox' and method 'clickSetAlarmCheckBox'");
    target.alarmTimeCheckBox = finder.castView(view, R.id.create_challenge_alarm_at_checkbox, "field 'alarmTimeCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The checkbox is passed through as a CheckBox so the handler can read its already-toggled
        // checked state.
        target.clickSetAlarmCheckBox(finder.<CheckBox>castParam(p0, "doClick", 0, "clickSetAlarmCheckBox", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.create_challenge_add_people_btn, "field 'addPeopleButton'");
    target.addPeopleButton = finder.castView(view, R.id.create_challenge_add_people_btn, "field 'addPeopleButton'");
    view = finder.findRequiredView(source, R.id.create_challenge_share_textview, "field 'shareTextView'");
    target.shareTextView = finder.castView(view, R.id.create_challenge_share_textview, "field 'shareTextView'");
    view = finder.findRequiredView(source, R.id.create_challenge_add_friend_relativelayout, "field 'addFriendContainer' and method 'clickAddPeopleToChallenge'");
    target.addFriendContainer = finder.castView(view, R.id.create_challenge_add_friend_relativelayout, "field 'addFriendContainer'");
    // clickAddPeopleToChallenge takes no argument, so the clicked view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickAddPeopleToChallenge();
      }
    });
    view = finder.findRequiredView(source, R.id.create_challenge_chosen_friend_relativelayout, "field 'chosenFriendContainer'");
    target.chosenFriendContainer = finder.castView(view, R.id.create_challenge_chosen_friend_relativelayout, "field 'chosenFriendContainer'");
    view = finder.findRequiredView(source, R.id.create_challenge_friend_1_chosen_circleimageview, "field 'friendChosen1CircleImageView'");
    target.friendChosen1CircleImageView = finder.castView(view, R.id.create_challenge_friend_1_chosen_circleimageview, "field 'friendChosen1CircleImageView'");
    view = finder.findRequiredView(source, R.id.create_challenge_friend_2_chosen_circleimageview, "field 'friendChosen2CircleImageView'");
    target.friendChosen2CircleImageView = finder.castView(view, R.id.create_challenge_friend_2_chosen_circleimageview, "field 'friendChosen2CircleImageView'");
    view = finder.findRequiredView(source, R.id.create_challenge_friend_3_chosen_circleimageview, "field 'friendChosen3CircleImageView'");
    target.friendChosen3CircleImageView = finder.castView(view, R.id.create_challenge_friend_3_chosen_circleimageview, "field 'friendChosen3CircleImageView'");
    view = finder.findRequiredView(source, R.id.create_challenge_add_people_selected_imageview, "field 'addPeopleSelectedImageView' and method 'clickAddPeopleToChallenge'");
    target.addPeopleSelectedImageView = finder.castView(view, R.id.create_challenge_add_people_selected_imageview, "field 'addPeopleSelectedImageView'");
    // This image shares the container's handler, so it gives a second way to reopen the picker
    // once friends are shown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickAddPeopleToChallenge();
      }
    });
    view = finder.findRequiredView(source, R.id.create_challenge_isprivate_checkbox, "field 'isPrivateCheckBox' and method 'onIsPrivateClick'");
    target.isPrivateCheckBox = finder.castView(view, R.id.create_challenge_isprivate_checkbox, "field 'isPrivateCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // onIsPrivateClick receives the raw View and reads the bound isPrivateCheckBox field
        // instead of the argument.
        target.onIsPrivateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_challenge_share_facebook_togglebutton, "field 'facebookShareToggleButton'");
    target.facebookShareToggleButton = finder.castView(view, R.id.create_challenge_share_facebook_togglebutton, "field 'facebookShareToggleButton'");
    view = finder.findRequiredView(source, R.id.create_challenge_share_twitter_togglebutton, "field 'twitterShareToggleButton'");
    target.twitterShareToggleButton = finder.castView(view, R.id.create_challenge_share_twitter_togglebutton, "field 'twitterShareToggleButton'");
    view = finder.findRequiredView(source, R.id.create_challenge_share_instagram_togglebutton, "field 'instagramShareToggleButton'");
    target.instagramShareToggleButton = finder.castView(view, R.id.create_challenge_share_instagram_togglebutton, "field 'instagramShareToggleButton'");
    view = finder.findRequiredView(source, R.id.create_challenge_share_container, "field 'shareContainer'");
    // shareContainer is typed as a plain View, so no castView step is needed.
    target.shareContainer = view;
  }

  /**
   * Clears every field that bind set, so the fragment no longer holds views from a layout that has
   * been destroyed; click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.startAtEditText = null;
    target.alarmTimeEditText = null;
    target.startAtTextView = null;
    target.addPeopleTextView = null;
    target.alarmTimeCheckBox = null;
    target.addPeopleButton = null;
    target.shareTextView = null;
    target.addFriendContainer = null;
    target.chosenFriendContainer = null;
    target.friendChosen1CircleImageView = null;
    target.friendChosen2CircleImageView = null;
    target.friendChosen3CircleImageView = null;
    target.addPeopleSelectedImageView = null;
    target.isPrivateCheckBox = null;
    target.facebookShareToggleButton = null;
    target.twitterShareToggleButton = null;
    target.instagramShareToggleButton = null;
    target.shareContainer = null;
  }
}
