/*
 * Runs the post-registration walkthrough: a three-page pager with a row of dot indicators, plus
 * buttons to continue or skip. onCreate binds views, sets the app-wide logged-in flag and attaches
 * a PostRegisterAdapter sized by NUM_PAGES. It then builds one dot per page and keeps the
 * highlighted dot in step with the selected page through a page-change listener. The OK button
 * opens AddFriendsActivity and skip opens the main screen on a fresh task. Both buttons finish
 * this activity, so back does not return to it.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.PostRegisterAdapter;
import com.brinevo.thirty.base.BaseActivity;

public class PostRegisterActivity extends BaseActivity  {

    /**
     * The pager widget, which allows swiping horizontally between the pages.
     */
    @Bind(R.id.post_register_main_viewpager)
    ViewPager viewPager;
    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    PostRegisterAdapter pagerAdapter;

    /**
     * Sizes the adapter, the dot row and setIndicator's accepted range, so one value keeps all
     * three in step.
     */
    static final int NUM_PAGES = 3;


    @Bind(R.id.pos_register_skip_button)
    Button skipButton;
    @Bind(R.id.pos_register_ok_button)
    Button okButton;

    @Bind(R.id.post_register_circles_linerlayout) LinearLayout circlesLinerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_register);
        ButterKnife.bind(this);
        setupToolbarWithText(getString(R.string.toolbar_pos_register));
        ThirtyApp.isUserLogged = true;
        // Instantiate the PagerAdapter.
        pagerAdapter = new PostRegisterAdapter(getSupportFragmentManager(),NUM_PAGES);
        viewPager.setAdapter(pagerAdapter);
        buildCircles();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.pos_register_ok_button)
    public void onOkClick(Button btn){
        Intent intent = new Intent(this, AddFriendsActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.pos_register_skip_button)
    public void onSkipClick(Button btn) {
        Intent intent = new Intent(this, MainActivityBottomNavigation.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so the main screen starts as its root
        // and back from it does not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("newuser", true);
        intent.putExtra("showSplash", false);
        startActivity(intent);
        finish();
    }


    private void buildCircles(){
        // Dp values become pixels with rounding. At density 1.5, margin is (int)(7.5 + 0.5) = 8 px
        // and the dot size is (int)(15 + 0.5) = 15 px.
        float d = getResources().getDisplayMetrics().density;
        int margin = (int)(5 * d + 0.5f);
        int circleDimens = (int)(10 * d + 0.5f);

        for (int i = 0; i < NUM_PAGES; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.circle_white_color);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setMinimumWidth(circleDimens);
            imageView.setMinimumHeight(circleDimens);
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(margin, 0, margin, 0);

            circlesLinerLayout.addView(imageView);
        }
        // Dots are created unselected, so the first page's dot is highlighted here.
        setIndicator(0);
    }

    private void setIndicator(int index) {
        // Indices of NUM_PAGES or more leave the dots unchanged. Otherwise the loop gives the dot
        // at index the selected drawable and every other dot the plain one.
        if (index < NUM_PAGES) {
            for (int i = 0; i < NUM_PAGES; i++) {
                ImageView img = (ImageView) circlesLinerLayout.getChildAt(i);
                if (i == index) {
                    img.setImageResource(R.drawable.circle_white_color_selected);
                } else {
                    img.setImageResource(R.drawable.circle_white_color);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_postRegister));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
