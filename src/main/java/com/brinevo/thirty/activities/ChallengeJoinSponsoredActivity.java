/*
 * Hosts ChallengeJoinSponsoredFragment for one sponsored challenge, taking its id from the
 * launching intent, with a back button in the toolbar.
 */
package com.brinevo.thirty.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.ChallengeJoinSponsoredFragment;

/**
 * Shows the sponsored challenge "challengeId" through ChallengeJoinSponsoredFragment, which joins
 * it and finishes this screen itself.
 */
public class ChallengeJoinSponsoredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // If the extra is absent, getStringExtra returns null and that null is passed on to the
        // fragment unchanged.
        transaction.replace(R.id.fragment, ChallengeJoinSponsoredFragment.newInstance(getIntent().getStringExtra("challengeId")));
        transaction.commit();

        setUpButton();
    }
}
