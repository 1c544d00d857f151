package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.AchievementListFragment;
import com.brinevo.thirty.listeners.OnAchievementListener;

/**
 * Lists the achievements of profile "PROFILE_ID" through AchievementListFragment, titled with the
 * "USERNAME" extra (the first name).
 */
public class AchievementListActivity extends BaseActivity implements OnAchievementListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, AchievementListFragment.newInstance(intent.getStringExtra("PROFILE_ID")));
        transaction.commit();

        setupToolbarWithText(String.format(getString(R.string.achievements_of), intent.getStringExtra("USERNAME")));
        setUpButton();
    }

    /**
     * The fragment opens the detail screen itself, so nothing is done here.
     */
    @Override
    public void onAchievementClick(String achievementName, int points) {

    }
}
