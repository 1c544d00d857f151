/*
 * Connects three fields of the notification fragment, its recycler view, swipe-refresh layout and
 * parent layout, to views looked up by id in the given source, and nulls all three on unbind.
 */
package com.brinevo.thirty.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first required, then cast to the field's type; the quoted field name labels the
    // error if the view is absent or of another type.
    view = (View) finder.findRequiredView(source, R.id.notification_recycleview, "field 'notificationRecycleView'");
    target.notificationRecycleView = (RecyclerView) finder.castView(view, R.id.notification_recycleview, "field 'notificationRecycleView'");
    view = (View) finder.findRequiredView(source, R.id.notification_swyperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.notification_swyperefreshlayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.notification_parent, "field 'notificationParent'");
    target.notificationParent = (RelativeLayout) finder.castView(view, R.id.notification_parent, "field 'notificationParent'");
  }

  /**
   * Clearing every bound field leaves the fragment holding no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.notificationRecycleView = null;
    target.swipeRefreshLayout = null;
    target.notificationParent = null;
  }
}
