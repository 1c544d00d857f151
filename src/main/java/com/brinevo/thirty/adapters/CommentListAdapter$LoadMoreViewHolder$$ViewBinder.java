/*
 * Fills the five view fields of CommentListAdapter.LoadMoreViewHolder from the row's layout and
 * routes taps on the outer container to onLoadMoreClick. unbind resets the same five fields to
 * null. The holder's constructor calls ButterKnife.bind before it touches loadingMoreProgressBar
 * and textContainer, so these assignments must finish first.
 */
package com.brinevo.thirty.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinevo.thirty.R;

public class CommentListAdapter$LoadMoreViewHolder$$ViewBinder<T extends com.brinevo.thirty.adapters.CommentListAdapter.LoadMoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_container, "field 'parentRelativeLayout' and method 'onLoadMoreClick'");
    target.parentRelativeLayout = finder.castView(view, R.id.load_more_container, "field 'parentRelativeLayout'");
    // Only the container gets a listener, so a tap anywhere in the row, including on its text or
    // spinner, reaches onLoadMoreClick. The debouncing wrapper stops a quick double tap from
    // calling it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onLoadMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.load_more_loading_progressbar, "field 'loadingMoreProgressBar'");
    target.loadingMoreProgressBar = finder.castView(view, R.id.load_more_loading_progressbar, "field 'loadingMoreProgressBar'");
    view = finder.findRequiredView(source, R.id.load_more_textview, "field 'loadingMoreTextView'");
    target.loadingMoreTextView = finder.castView(view, R.id.load_more_textview, "field 'loadingMoreTextView'");
    // generalTextView and textContainer are required lookups too, so the load-more layout must
    // declare both IDs.
    view = finder.findRequiredView(source, R.id.list_item_general_textview, "field 'generalTextView'");
    target.generalTextView = finder.castView(view, R.id.list_item_general_textview, "field 'generalTextView'");
    view = finder.findRequiredView(source, R.id.text_container, "field 'textContainer'");
    target.textContainer = finder.castView(view, R.id.text_container, "field 'textContainer'");
  }

  @Override
  public void unbind(T target) {
    target.parentRelativeLayout = null;
    target.loadingMoreProgressBar = null;
    target.loadingMoreTextView = null;
    target.generalTextView = null;
    target.textContainer = null;
  }
}
