/*
 * Finds the title text, the text input and the OK button of the day-text screen by id, casts each
 * to its widget type and stores it on the fragment. A click on the OK button is forwarded to
 * onOkClicked with the clicked view, and unbind clears all three fields.
 */
package com.brinevo.thirty.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class UpdateDayTextFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.UpdateDayTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.challenge_challenge_completed_subtitle_textview, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.challenge_challenge_completed_subtitle_textview, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.update_day_text_edittext, "field 'textEditText'");
    target.textEditText = (EditText) finder.castView(view, R.id.update_day_text_edittext, "field 'textEditText'");
    // The description names both the field and the click method, so a missing view is reported
    // against both uses.
    view = (View) finder.findRequiredView(source, R.id.update_day_text_ok_imagebutton, "field 'okButton' and method 'onOkClicked'");
    target.okButton = (Button) finder.castView(view, R.id.update_day_text_ok_imagebutton, "field 'okButton'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onOkClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOkClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.textEditText = null;
    target.okButton = null;
  }
}
