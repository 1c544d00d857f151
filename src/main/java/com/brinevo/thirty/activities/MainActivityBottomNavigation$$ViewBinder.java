/*
 * Generated ButterKnife binder that connects MainActivityBottomNavigation's layout to its fields
 * and click handler. bind runs the BaseActivity binder first, then looks up the pager, the FAB and
 * the fast-access item container by id, and attaches a click listener to the create-challenge
 * container. unbind clears the same three fields after the parent's unbind.
 */
package com.brinevo.thirty.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;
import com.brinevo.thirty.outros.Fab;
import com.brinevo.thirty.outros.NonSwipeableViewPager;

public class MainActivityBottomNavigation$$ViewBinder<T extends MainActivityBottomNavigation> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.main_view_pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.main_view_pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.btnCreate, "field 'fabButton'");
        target.fabButton = finder.castView(view, R.id.btnCreate, "field 'fabButton'");
        view = finder.findRequiredView(source, R.id.fab_items_linear_layout, "field 'fabItensLinearLayout'");
        target.fabItensLinearLayout = finder.castView(view, R.id.fab_items_linear_layout, "field 'fabItensLinearLayout'");
        view = finder.findRequiredView(source, R.id.challenge_list_item_floating_menu_create_challenge_container, "method 'onChallengeCreateClick'");
        // DebouncingOnClickListener drops taps that arrive while a previous click is still being
        // handled, so onChallengeCreateClick does not run twice for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChallengeCreateClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // unbind leaves the click listener attached to the create container; only the three field
        // references are cleared.
        target.pager = null;
        target.fabButton = null;
        target.fabItensLinearLayout = null;
    }
}
