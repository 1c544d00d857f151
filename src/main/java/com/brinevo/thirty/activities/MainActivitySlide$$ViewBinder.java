/*
 * Connects MainActivitySlide to its layout. bind looks up the pager, the create button, the
 * fast-access row container and the four tab icons by resource id, and stores them in the
 * activity's fields. It then attaches click listeners that forward to the activity's create and
 * tab handlers. unbind clears the same view fields. Both methods call the BaseActivity binder
 * first, so the base class views are handled before these.
 */
package com.brinevo.thirty.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class MainActivitySlide$$ViewBinder<T extends com.brinevo.thirty.activities.MainActivitySlide> extends com.brinevo.thirty.base.BaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the quoted field or method when the id is
   * absent from source, so every id here must exist in the layout. The listeners are
   * DebouncingOnClickListener, which Butter Knife uses to drop rapid repeated clicks.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_view_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.main_view_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.btnCreate, "field 'fabButton'");
    target.fabButton = finder.castView(view, R.id.btnCreate, "field 'fabButton'");
    view = finder.findRequiredView(source, R.id.fab_items_linear_layout, "field 'fabItensLinearLayout'");
    target.fabItensLinearLayout = finder.castView(view, R.id.fab_items_linear_layout, "field 'fabItensLinearLayout'");
    view = finder.findRequiredView(source, R.id.tab_1_icon, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab_1_icon, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab_2_icon, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab_2_icon, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab_3_icon, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab_3_icon, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab_4_icon, "field 'tab4'");
    target.tab4 = finder.castView(view, R.id.tab_4_icon, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.challenge_list_item_floating_menu_create_challenge_container, "method 'onChallengeCreateClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed on because onChallengeCreateClick takes a View. The tab
          // handlers take no argument, so their p0 is dropped.
          target.onChallengeCreateClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_4, "method 'onTab4Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTab4Click();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_3, "method 'onTab3Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTab3Click();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_2, "method 'onTab2Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTab2Click();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_1, "method 'onTab1Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTab1Click();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are cleared; the click listeners set in bind stay on their views.
    target.pager = null;
    target.fabButton = null;
    target.fabItensLinearLayout = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
  }
}
