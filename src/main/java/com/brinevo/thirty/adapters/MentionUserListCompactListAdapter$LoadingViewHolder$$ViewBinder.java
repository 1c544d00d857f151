/*
 * Binds the loading row's progress bar from the inflated layout into a LoadingViewHolder on bind,
 * and clears that reference again on unbind.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class MentionUserListCompactListAdapter$LoadingViewHolder$$ViewBinder<T extends MentionUserListCompactListAdapter.LoadingViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView raises an error that carries the field description if the id is absent,
        // so the layout must contain this progress bar.
        view = finder.findRequiredView(source, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
        target.loadingProgressbar = finder.castView(view, R.id.list_item_loading_progressBar, "field 'loadingProgressbar'");
    }

    @Override
    public void unbind(T target) {
        target.loadingProgressbar = null;
    }
}
