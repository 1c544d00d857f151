/*
 * Fills the eight view fields of a notification row's ViewHolder from its inflated layout. bind
 * repeats the same two steps for each field: findRequiredView looks the id up in source and fails
 * if it is absent, then castView converts the result to the field's declared type. The quoted
 * field name is used only in the failure message. unbind sets the same eight fields back to null
 * so the holder no longer keeps the row's views.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class NotificationListAdapter$ViewHolder$$ViewBinder<T extends NotificationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_item_title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.notification_item_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.notification_item_user_nickname_textview, "field 'nickNameTextView'");
    target.nickNameTextView = (TextView) finder.castView(view, R.id.notification_item_user_nickname_textview, "field 'nickNameTextView'");
    view = finder.findRequiredView(source, R.id.notification_item_text_textview, "field 'textTextView'");
    target.textTextView = (TextView) finder.castView(view, R.id.notification_item_text_textview, "field 'textTextView'");
    // The quoted name matches the holder field commentTextViewk as written, so renaming the field
    // means changing this string and the assignment together.
    view = finder.findRequiredView(source, R.id.notification_item_comment_textview, "field 'commentTextViewk'");
    target.commentTextViewk = (TextView) finder.castView(view, R.id.notification_item_comment_textview, "field 'commentTextViewk'");
    view = finder.findRequiredView(source, R.id.notification_item_type_icon_imageview, "field 'typeIconImageView'");
    target.typeIconImageView = (ImageView) finder.castView(view, R.id.notification_item_type_icon_imageview, "field 'typeIconImageView'");
    // The layout must use the app's CircleImageView class for this id, or castView fails.
    view = finder.findRequiredView(source, R.id.notification_item_user_image_circleimageview, "field 'userImageCircleImageView'");
    target.userImageCircleImageView = (CircleImageView) finder.castView(view, R.id.notification_item_user_image_circleimageview, "field 'userImageCircleImageView'");
    view = finder.findRequiredView(source, R.id.notification_item_since_textview, "field 'sinceTextView'");
    target.sinceTextView = (TextView) finder.castView(view, R.id.notification_item_since_textview, "field 'sinceTextView'");
    view = finder.findRequiredView(source, R.id.notification_item_relativelayout, "field 'backgroundRelativeLayout'");
    target.backgroundRelativeLayout = (RelativeLayout) finder.castView(view, R.id.notification_item_relativelayout, "field 'backgroundRelativeLayout'");
  }

  /**
   * After this runs, every view field of the holder reads null until the next bind.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.nickNameTextView = null;
    target.textTextView = null;
    target.commentTextViewk = null;
    target.typeIconImageView = null;
    target.userImageCircleImageView = null;
    target.sinceTextView = null;
    target.backgroundRelativeLayout = null;
  }
}
