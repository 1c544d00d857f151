/*
 * Fills a NavigationDaysAdapter.MainViewHolder with the day circle, the day number text and the
 * clickable layout from the inflated item, and clears all three on unbind.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class NavigationDaysAdapter$MainViewHolder$$ViewBinder<T extends NavigationDaysAdapter.MainViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.navigation_day_view, "field 'circleDay'");
        // circleDay is declared as a plain View, so it is assigned without castView, while the
        // other two need casts to TextView and RelativeLayout.
        target.circleDay = view;
        view = finder.findRequiredView(source, R.id.navigation_day_number_textview, "field 'dayTextView'");
        target.dayTextView = finder.castView(view, R.id.navigation_day_number_textview, "field 'dayTextView'");
        view = finder.findRequiredView(source, R.id.navigation_relativelayout, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.navigation_relativelayout, "field 'relativeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.circleDay = null;
        target.dayTextView = null;
        target.relativeLayout = null;
    }
}
