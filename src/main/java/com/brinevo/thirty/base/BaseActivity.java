/*
 * A base activity that binds the toolbar, centered title, logo and progress views each time a
 * layout is set, then installs the toolbar as the support action bar with its built-in title
 * hidden. Subclasses switch the header between centered text and the logo and show or hide the
 * progress view when the layout has one. The up arrow in the action bar finishes the activity.
 */
package com.brinevo.thirty.base;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinevo.thirty.R;

public abstract class BaseActivity extends AppCompatActivity {

    public MenuItem menuItem;
    private MenuItem inboxMenuItem;

    @Bind(R.id.top_logotipo)
    public ImageView topLogotipo;
    @Nullable
    @Bind(R.id.loading_progress)
    public View mProgressView;

    @Nullable
    @Bind(R.id.mytoolbar)
    public Toolbar toolbar;

    @Nullable
    @Bind(R.id.appBarCenterText)
    public TextView toolbarText;

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        // Binding must come after super.setContentView, because the views it looks up exist only
        // once the layout is inflated.
        ButterKnife.bind(this);

        // Calling this with an empty string shows a blank centered title and hides the logo.
        // Because toolbarText is dereferenced with no null check, a layout passed here needs an
        // appBarCenterText view.
        setupToolbarWithText("");
    }

    public void setUpButton() {
        // getSupportActionBar returns a bar only after setSupportActionBar has run, so call this
        // after setContentView.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setupToolbarWithText(String toolbarTitle) {
        toolbarText.setText(toolbarTitle);
        toolbarText.setVisibility(View.VISIBLE);
        topLogotipo.setVisibility(View.GONE);

        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setupToolbarWithTextAndLogo(String toolbarTitle) {
        toolbarText.setText(toolbarTitle);
        toolbarText.setVisibility(View.VISIBLE);
        topLogotipo.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
    public MenuItem getMenuItem() {
        return menuItem;
    }
    public TextView getToolbarText() {
        return toolbarText;
    }

    public void setToolbarText(String toolbarTitle) {
        toolbarText.setVisibility(View.VISIBLE);
        toolbarText.setText(toolbarTitle);
        topLogotipo.setVisibility(View.GONE);
    }

    /**
     * Reverses setToolbarText by hiding the centered text and showing the logo.
     */
    public void setToolbarLogotipoVisible() {
        toolbarText.setVisibility(View.GONE);
        topLogotipo.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the layout has no loading_progress view and mProgressView stayed null.
     */
    public void showProgress(boolean show) {
        if (mProgressView != null) {
            if (show) {
                mProgressView.setVisibility(View.VISIBLE);
            } else {
                mProgressView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the action bar's up arrow. It closes this activity and reports the event
        // as handled, and every other id goes to the superclass.
        boolean isConsumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
        }

        return isConsumed;
    }
}
