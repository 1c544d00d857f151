/*
 * Connects each achievement row's views to the matching holder fields by resource id and forwards
 * taps on the row's card to the holder's click method. unbind clears the view fields again.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.outros.CircleImageView;

public class AchievementAdapter$MainViewHolder$$ViewBinder<T extends AchievementAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row layout. The quoted text names the
    // field or method in that error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.achievement_listitem_icon_circleimageview, "field 'achievementCircleImageView'");
    target.achievementCircleImageView = finder.castView(view, R.id.achievement_listitem_icon_circleimageview, "field 'achievementCircleImageView'");
    view = finder.findRequiredView(source, R.id.achievement_listitem_name_textview, "field 'achievementNameTextView'");
    target.achievementNameTextView = finder.castView(view, R.id.achievement_listitem_name_textview, "field 'achievementNameTextView'");
    view = finder.findRequiredView(source, R.id.achievement_list_item_qty_circle, "field 'qtyCircle'");
    target.qtyCircle = finder.castView(view, R.id.achievement_list_item_qty_circle, "field 'qtyCircle'");
    view = finder.findRequiredView(source, R.id.achievement_listitem_quantity_textview, "field 'qtyTextview'");
    target.qtyTextview = finder.castView(view, R.id.achievement_listitem_quantity_textview, "field 'qtyTextview'");
    view = finder.findRequiredView(source, R.id.achievement_listitem_xp_textview, "field 'xpTextView'");
    target.xpTextView = finder.castView(view, R.id.achievement_listitem_xp_textview, "field 'xpTextView'");
    view = finder.findRequiredView(source, R.id.achievement_listitem_cardview, "method 'onAchievementClick'");
    // The card gets a debouncing listener that forwards the tapped view to onAchievementClick. The
    // tag-based lookup there depends on receiving that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAchievementClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared. The click listener set in bind stays attached to the
   * card view.
   */
  @Override public void unbind(T target) {
    target.achievementCircleImageView = null;
    target.achievementNameTextView = null;
    target.qtyCircle = null;
    target.qtyTextview = null;
    target.xpTextView = null;
  }
}
