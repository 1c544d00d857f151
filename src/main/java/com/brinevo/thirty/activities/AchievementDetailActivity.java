package com.brinevo.thirty.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.AchievementDetailFragment;
import com.brinevo.thirty.listeners.OnAchievementListener;
import com.brinevo.thirty.myUtils.UiUtils;

/**
 * Shows achievement "ACHIEVEMENT_ID" of profile "PROFILE_ID" through AchievementDetailFragment.
 * Callers turn off the window transition and send the y of the tapped view as "CLICK_POSITION";
 * the screen opens and closes with a circular reveal from that height.
 */
public class AchievementDetailActivity extends BaseActivity implements OnAchievementListener {

    FrameLayout fragmentFrameLayout;
    int[] drawingPositionArray = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        fragmentFrameLayout = (FrameLayout) findViewById(R.id.fragment);

        Intent intent = getIntent();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, AchievementDetailFragment.newInstance(intent.getStringExtra("PROFILE_ID"),
                intent.getIntExtra("ACHIEVEMENT_ID", 0)));
        transaction.commit();

        setUpButton();

        drawingPositionArray[1] = intent.getIntExtra("CLICK_POSITION", 0);

        // The frame's width is only known after layout, so the reveal starts on the first pass.
        fragmentFrameLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                drawingPositionArray[0] = fragmentFrameLayout.getWidth() / 2;
                UiUtils.circularRevealActivity(drawingPositionArray, fragmentFrameLayout, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        boolean animated = UiUtils.circularHideActivity(drawingPositionArray, fragmentFrameLayout, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fragmentFrameLayout.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        });
        // Without the animation (before Lollipop) the default back handling closes the screen.
        if (!animated) super.onBackPressed();
    }

    /**
     * Nothing on this screen reacts to an achievement click.
     */
    @Override
    public void onAchievementClick(String achievementName, int points) {

    }
}
