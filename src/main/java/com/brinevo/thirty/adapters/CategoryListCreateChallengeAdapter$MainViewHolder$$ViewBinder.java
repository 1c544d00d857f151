/*
 * Connects the category icon and title fields of a
 * CategoryListCreateChallengeAdapter.MainViewHolder to their views by resource id, failing with a
 * message that names the field if a required view is missing.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class CategoryListCreateChallengeAdapter$MainViewHolder$$ViewBinder<T extends CategoryListCreateChallengeAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_list_item_circle_icon_circleimageview, "field 'categoryCircleImageView'");
    target.categoryCircleImageView = finder.castView(view, R.id.category_list_item_circle_icon_circleimageview, "field 'categoryCircleImageView'");
    view = finder.findRequiredView(source, R.id.category_list_item_circle_title_textview, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.category_list_item_circle_title_textview, "field 'categoryName'");
  }

  /**
   * Clearing both references lets the holder stop holding the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.categoryCircleImageView = null;
    target.categoryName = null;
  }
}
