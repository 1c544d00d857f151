/*
 * Fills the six view fields of UserListCompactFragment from a view hierarchy and clears them
 * again. The fragment's onCreateView starts the binding through ButterKnife.bind(this, view).
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class UserListCompactFragment$$ViewBinder<T extends com.brinevo.thirty.fragments.UserListCompactFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound in two steps. findRequiredView looks the id up under source and fails with
   * an error naming the field if the id is absent. castView then converts the view to the field's
   * declared type. A layout missing any of these ids therefore stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_list_dialog_fragment_no_content_container, "field 'noContentContainer'");
    target.noContentContainer = finder.castView(view, R.id.user_list_dialog_fragment_no_content_container, "field 'noContentContainer'");
    view = finder.findRequiredView(source, R.id.user_list_dialog_fragment_no_content_imageview, "field 'noContentImageView'");
    target.noContentImageView = finder.castView(view, R.id.user_list_dialog_fragment_no_content_imageview, "field 'noContentImageView'");
    view = finder.findRequiredView(source, R.id.user_list_dialog_fragment_no_content_textview, "field 'noContentTextView'");
    target.noContentTextView = finder.castView(view, R.id.user_list_dialog_fragment_no_content_textview, "field 'noContentTextView'");
    view = finder.findRequiredView(source, R.id.user_list_dialog_fragment_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.user_list_dialog_fragment_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.user_list_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.user_list_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.user_list_title_framelayout, "field 'titleFrame'");
    target.titleFrame = finder.castView(view, R.id.user_list_title_framelayout, "field 'titleFrame'");
  }

  /**
   * Nulls every bound field so the fragment stops holding its views. Fragment methods that touch
   * these fields must not run again until bind is called.
   */
  @Override public void unbind(T target) {
    target.noContentContainer = null;
    target.noContentImageView = null;
    target.noContentTextView = null;
    target.recyclerView = null;
    target.titleTextView = null;
    target.titleFrame = null;
  }
}
