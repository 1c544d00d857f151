/*
 * Looks up the achievement card's views in a holder's layout and stores them in its fields, on top
 * of the shared card views the base binder fills first. bind resolves five fields and wires three
 * click listeners, and unbind clears those five fields after the base clears its own. Every lookup
 * here is required, so a layout missing any of these ids fails inside bind rather than later with
 * a null field.
 */
package com.brinevo.thirty.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class FeedListAdapter$AchievementViewHolder$$ViewBinder<T extends FeedListAdapter.AchievementViewHolder> extends FeedListAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // super.bind runs first so the shared fields and their listeners are in place. The base binds
    // the comment button and comment count text view as fields only, so the listeners set below
    // are the only click handling those two views get.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.feed_card_achievement_parent, "field 'cardParent'");
    target.cardParent = finder.castView(view, R.id.feed_card_achievement_parent, "field 'cardParent'");
    view = finder.findRequiredView(source, R.id.feed_card_achievement_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.feed_card_achievement_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_achievement_description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.feed_card_achievement_description_textview, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_achievement_number_xp_textview, "field 'numberWonXpTextView'");
    target.numberWonXpTextView = finder.castView(view, R.id.feed_card_achievement_number_xp_textview, "field 'numberWonXpTextView'");
    view = finder.findRequiredView(source, R.id.feed_card_achievement_image_imaveview, "field 'achievementImageView'");
    target.achievementImageView = finder.castView(view, R.id.feed_card_achievement_image_imaveview, "field 'achievementImageView'");
    view = finder.findRequiredView(source, R.id.feed_card_add_comment_button, "method 'onCommentClick'");
    // The comment button and the comment count text view both route to onCommentClick, which
    // receives whichever view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_card_comment_count_textview, "method 'onCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCommentClick(p0);
      }
    });
    // The bottom click area has no field; it is looked up only to attach onPostClick, and
    // findRequiredView still throws if the layout lacks it.
    view = finder.findRequiredView(source, R.id.feed_card_achievement_bottom_click_area_framelayout, "method 'onPostClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPostClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the shared card fields as well, so a caller needs only this one unbind call.
    super.unbind(target);

    target.cardParent = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.numberWonXpTextView = null;
    target.achievementImageView = null;
  }
}
