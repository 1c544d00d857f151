/*
 * Binds the create-account screen's views into a CreateAccountActivity and wires their clicks,
 * after the base binder has done its own binding. bind looks up each view by id, stores three of
 * them in the activity's fields and attaches click listeners that call the activity's handlers;
 * unbind clears those fields again.
 */
package com.brinevo.thirty.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity$$ViewBinder;
import com.brinevo.thirty.outros.CircleImageView;

public class CreateAccountActivity$$ViewBinder<T extends CreateAccountActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs the base binder first so the inherited fields are bound before this class adds its
        // own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a layout change that drops a view shows up at bind time.
        view = finder.findRequiredView(source, R.id.create_account_finish_floatingbutton, "field 'finishFloatingButton' and method 'onFloatingButtonClick'");
        target.finishFloatingButton = finder.castView(view, R.id.create_account_finish_floatingbutton, "field 'finishFloatingButton'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloatingButtonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.create_account_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.create_account_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.create_account_user_image_circleimageview, "field 'profileCircleImageView' and method 'addUserProfileImage'");
        target.profileCircleImageView = finder.castView(view, R.id.create_account_user_image_circleimageview, "field 'profileCircleImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addUserProfileImage();
            }
        });
        // The small photo icon gets no field; it only shares the profile image's click handler.
        view = finder.findRequiredView(source, R.id.create_account_photo_icon_circleimageview, "method 'addUserProfileImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addUserProfileImage();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Clearing these after the base unbind leaves the activity holding no views from the
        // released layout.
        target.finishFloatingButton = null;
        target.viewPager = null;
        target.profileCircleImageView = null;
    }
}
