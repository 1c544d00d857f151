/*
 * Binds the update-day screen's views to the fields of an UpdateDayFragment and routes their
 * clicks to its handler methods. bind looks up each view by resource id, casts it into the
 * matching field and, for clickable controls, attaches a listener that calls the fragment. unbind
 * clears the same fourteen fields again. bind must run before the fragment touches any bound
 * field, and unbind after the fragment is done with them.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

/**
 * Typed on T so the same binder also serves subclasses of UpdateDayFragment, which inherit the
 * bound fields and handlers.
 */
public class UpdateDayFragment$$ViewBinder<T extends UpdateDayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up, cast and stored in order. The same local is reused for every view, so
   * each listener is attached right after its own lookup and before the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id. The description string
    // names the field and method, so such a failure points to what needs that view.
    view = finder.findRequiredView(source, R.id.update_day_video_togglebutton, "field 'videoToggleButton' and method 'onVideoClickPermission'");
    target.videoToggleButton = finder.castView(view, R.id.update_day_video_togglebutton, "field 'videoToggleButton'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not start
    // the permission flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVideoClickPermission(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_day_photo_togglebutton, "field 'photoToggleButton' and method 'onPhotoClickPermission'");
    target.photoToggleButton = finder.castView(view, R.id.update_day_photo_togglebutton, "field 'photoToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhotoClickPermission(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_day_close_yes_no_imagebutton, "field 'yesNoToggleButton' and method 'onYesNoClick'");
    target.yesNoToggleButton = finder.castView(view, R.id.update_day_close_yes_no_imagebutton, "field 'yesNoToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYesNoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.update_day_mood_question, "field 'moodQuestionTextView'");
    target.moodQuestionTextView = finder.castView(view, R.id.update_day_mood_question, "field 'moodQuestionTextView'");
    view = finder.findRequiredView(source, R.id.update_day_add_photo_textview, "field 'addPhotoTextView'");
    target.addPhotoTextView = finder.castView(view, R.id.update_day_add_photo_textview, "field 'addPhotoTextView'");
    view = finder.findRequiredView(source, R.id.update_day_add_video_textview, "field 'addVideoTextView'");
    target.addVideoTextView = finder.castView(view, R.id.update_day_add_video_textview, "field 'addVideoTextView'");
    view = finder.findRequiredView(source, R.id.update_day_text_edittext, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.update_day_text_edittext, "field 'commentEditText'");
    // The happy, normal and sad toggles all call the same onClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.update_day_mood_happy_togglebutton, "field 'happyToggleButton' and method 'onClick'");
    target.happyToggleButton = finder.castView(view, R.id.update_day_mood_happy_togglebutton, "field 'happyToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_day_mood_normal_togglebutton, "field 'normalToggleButton' and method 'onClick'");
    target.normalToggleButton = finder.castView(view, R.id.update_day_mood_normal_togglebutton, "field 'normalToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_day_mood_sad_togglebutton, "field 'sadToggleButton' and method 'onClick'");
    target.sadToggleButton = finder.castView(view, R.id.update_day_mood_sad_togglebutton, "field 'sadToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ok button's handler takes no view argument, so the clicked view is dropped here.
    view = finder.findRequiredView(source, R.id.update_day_ok_imagebutton, "field 'okButton' and method 'onOkButtonClick'");
    target.okButton = finder.castView(view, R.id.update_day_ok_imagebutton, "field 'okButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.update_day_share_instagram_togglebutton, "field 'shareInstagramToggleButton' and method 'onInstagramToggleClicked'");
    target.shareInstagramToggleButton = finder.castView(view, R.id.update_day_share_instagram_togglebutton, "field 'shareInstagramToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInstagramToggleClicked(p0);
      }
    });
    // The Facebook and Twitter toggles get no click listener. The fragment only reads their
    // checked state when it submits and when it saves state.
    view = finder.findRequiredView(source, R.id.update_day_share_facebook_togglebutton, "field 'shareFacebookToggleButton'");
    target.shareFacebookToggleButton = finder.castView(view, R.id.update_day_share_facebook_togglebutton, "field 'shareFacebookToggleButton'");
    view = finder.findRequiredView(source, R.id.update_day_share_twitter_togglebutton, "field 'shareTwitterToggleButton'");
    target.shareTwitterToggleButton = finder.castView(view, R.id.update_day_share_twitter_togglebutton, "field 'shareTwitterToggleButton'");
  }

  /**
   * Nulls every field set in bind so the fragment holds no references to views once its layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.videoToggleButton = null;
    target.photoToggleButton = null;
    target.yesNoToggleButton = null;
    target.moodQuestionTextView = null;
    target.addPhotoTextView = null;
    target.addVideoTextView = null;
    target.commentEditText = null;
    target.happyToggleButton = null;
    target.normalToggleButton = null;
    target.sadToggleButton = null;
    target.okButton = null;
    target.shareInstagramToggleButton = null;
    target.shareFacebookToggleButton = null;
    target.shareTwitterToggleButton = null;
  }
}
