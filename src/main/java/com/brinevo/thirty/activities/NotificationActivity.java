/*
 * Shows the notification list in a full-screen fragment, with a circular reveal on entry and a
 * circular hide on back. onCreate inflates the shared default layout, binds views and swaps a
 * NotificationFragment into the fragment container. It also registers a one-shot layout listener
 * that starts the reveal once the container has a size. onBackPressed runs the matching hide
 * animation and finishes the activity when it ends, or falls back to default back handling.
 * onResume reports a screen view to the app-wide analytics tracker.
 */
package com.brinevo.thirty.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.NotificationFragment;
import com.brinevo.thirty.myUtils.UiUtils;

public class NotificationActivity extends BaseActivity implements NotificationFragment.OnFragmentInteractionListener {

    @Bind(R.id.fragment)
    FrameLayout fragmentFrameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // ButterKnife.bind must run right after setContentView, because fragmentFrameLayout is
        // used below and is only assigned by this binding.
        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment,NotificationFragment.newInstance(null,null));
        setUpButton();
        setToolbarText(getString(R.string.notification));
        transaction.commit();

        fragmentFrameLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the reveal run once, on the first layout pass,
                // when getHeight() is no longer 0.
                v.removeOnLayoutChangeListener(this);
                int[] drawingPositionArray = new int[2];
                drawingPositionArray[0] = fragmentFrameLayout.getHeight();
                drawingPositionArray[1] = 0;
                UiUtils.circularRevealActivity(drawingPositionArray,fragmentFrameLayout,null);

            }
        });
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_notification));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        int[] drawingPositionArray = new int[2];
        drawingPositionArray[0] = fragmentFrameLayout.getHeight();
        drawingPositionArray[1] = 0;
        boolean animated =  UiUtils.circularHideActivity(drawingPositionArray,fragmentFrameLayout,new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fragmentFrameLayout.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        });
        // When no animation started, the end listener never runs, so default back handling closes
        // the activity instead.
        if (!animated) super.onBackPressed();
    }
}
