/*
 * Wires the post-registration screen's views to the activity. After the base bindings, it looks up
 * the skip and OK buttons, the pager and the indicator row by id and stores them in the target's
 * fields. Each button also gets a click listener that casts the clicked view to Button and
 * forwards it to onSkipClick or onOkClick. unbind nulls the four fields.
 */
package com.brinevo.thirty.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;

public class PostRegisterActivity$$ViewBinder<T extends com.brinevo.thirty.activities.PostRegisterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pos_register_skip_button, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = finder.castView(view, R.id.pos_register_skip_button, "field 'skipButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipClick(finder.<Button>castParam(p0, "doClick", 0, "onSkipClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.pos_register_ok_button, "field 'okButton' and method 'onOkClick'");
    target.okButton = finder.castView(view, R.id.pos_register_ok_button, "field 'okButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkClick(finder.<Button>castParam(p0, "doClick", 0, "onOkClick", 0));
      }
    });
    // The pager and indicator row get no listeners here; the activity attaches the page-change
    // listener itself.
    view = finder.findRequiredView(source, R.id.post_register_main_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.post_register_main_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.post_register_circles_linerlayout, "field 'circlesLinerLayout'");
    target.circlesLinerLayout = finder.castView(view, R.id.post_register_circles_linerlayout, "field 'circlesLinerLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.skipButton = null;
    target.okButton = null;
    target.viewPager = null;
    target.circlesLinerLayout = null;
  }
}
