/*
 * Copies views from a source into the BaseActivity fields: bind looks up each id, casts it to the
 * field's type and stores it, and unbind nulls the same four fields. The toolbar, centered text
 * and progress view use optional lookups and may end up null, while the logo image uses a required
 * lookup.
 */
package com.brinevo.thirty.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source,  R.id.mytoolbar, null);
    target.toolbar = (Toolbar) finder.castView(view,  R.id.mytoolbar, "field 'toolbar'");
    view = (View) finder.findOptionalView(source,  R.id.appBarCenterText, null);
    target.toolbarText = (TextView) finder.castView(view,  R.id.appBarCenterText, "field 'toolbarText'");
    // A required lookup fails during bind if the layout has no top_logotipo view, so every layout
    // given to BaseActivity must contain it.
    view = (View) finder.findRequiredView(source,  R.id.top_logotipo, "field 'topLogotipo'");
    target.topLogotipo = (ImageView) finder.castView(view,  R.id.top_logotipo, "field 'topLogotipo'");
    view = (View) finder.findOptionalView(source, R.id.loading_progress, null);
    // Stored without a cast because mProgressView is declared as a plain View.
    target.mProgressView = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarText = null;
    target.topLogotipo = null;
    target.mProgressView = null;
  }
}
