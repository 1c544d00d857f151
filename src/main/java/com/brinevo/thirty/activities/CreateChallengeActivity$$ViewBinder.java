/*
 * Connects CreateChallengeActivity's annotated fields to the views of its layout, wires the finish
 * button's click, and later clears those fields. bind first lets the parent binder fill the
 * inherited fields. It then looks up each required view by id, casts it to the field's type and
 * assigns it. unbind lets the parent unbind, then nulls the same seven fields.
 */
package com.brinevo.thirty.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;

public class CreateChallengeActivity$$ViewBinder<T extends CreateChallengeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field it was looking for so the error points at it.
    view = finder.findRequiredView(source, R.id.create_challenge_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.create_challenge_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.create_challenge_circles_linerlayout, "field 'circlesLinerLayout'");
    target.circlesLinerLayout = finder.castView(view, R.id.create_challenge_circles_linerlayout, "field 'circlesLinerLayout'");
    view = finder.findRequiredView(source, R.id.create_challenge_top_coordinator, "field 'parent'");
    target.parent = finder.castView(view, R.id.create_challenge_top_coordinator, "field 'parent'");
    view = finder.findRequiredView(source, R.id.create_challenge_category_top_image, "field 'topImage'");
    target.topImage = finder.castView(view, R.id.create_challenge_category_top_image, "field 'topImage'");
    view = finder.findRequiredView(source, R.id.create_challenge_top_painel, "field 'topPainelRelativeLayout'");
    target.topPainelRelativeLayout = finder.castView(view, R.id.create_challenge_top_painel, "field 'topPainelRelativeLayout'");
    view = finder.findRequiredView(source, R.id.create_challenge_cicle_logo_view, "field 'circleBackLogo'");
    // circleBackLogo is declared as a plain View, so it is assigned without a cast.
    target.circleBackLogo = view;
    view = finder.findRequiredView(source, R.id.create_challenge_finish_floatingbutton, "field 'finishFloatingButton' and method 'onFloatButtonClick'");
    target.finishFloatingButton = finder.castView(view, R.id.create_challenge_finish_floatingbutton, "field 'finishFloatingButton'");
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap on the finish button calls onFloatButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFloatButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the activity's references to the views after unbinding.
    target.viewPager = null;
    target.circlesLinerLayout = null;
    target.parent = null;
    target.topImage = null;
    target.topPainelRelativeLayout = null;
    target.circleBackLogo = null;
    target.finishFloatingButton = null;
  }
}
