package com.brinevo.thirty.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.ChallengeSuggestionFragment;

/**
 * Shows a challenge suggestion through ChallengeSuggestionFragment, whose OK and Cancel finish
 * this screen.
 */
public class ChallengeSuggestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_suggestion);
        ButterKnife.bind(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment, ChallengeSuggestionFragment.newInstance());
        ft.commit();

        getSupportActionBar().hide();
    }
}
