/*
 * Hosts a ProfileFragment for a user chosen either by the intent's data URI or by intent extras.
 * onCreate takes the user name from the URI when the intent has data, otherwise from the USERNAME
 * extra. It passes that name, with the PROFILE_ID and PROFILE_MODEL_STRING extras, to the
 * fragment. The slide-listener methods are empty or return fixed values.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.ProfileFragment;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;

public class ProfileActivity extends BaseActivity implements OnMainActivitySlideListener {

    @Bind (R.id.fragment)
    View fragmentView;
    private int drawingStartLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        ButterKnife.bind(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intent profileIntent = getIntent();
        String username;
        // Profile links carry the user name after "<scheme>://@"
        if (profileIntent.getData() != null) {
            username = profileIntent.getData().toString().replace(profileIntent.getScheme().concat("://@"), "");
        }
        else {
            username = profileIntent.getStringExtra("USERNAME");
        }
        transaction.replace(R.id.fragment, ProfileFragment.newInstance(profileIntent.getStringExtra("PROFILE_ID"),
                username,
                profileIntent.getStringExtra("PROFILE_MODEL_STRING")));

        transaction.commit();
        setupToolbarWithText(getString(R.string.app_name));
        setUpButton();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_profile));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onChallengeCreateClick(View clickedView) {

    }

    @Override
    public void onHashtagClicked(String hashtag) {

    }

    @Override
    public int getTabPosition() {
        // Returns a fixed tab position of 1, and no hashtag below, whatever profile is shown.
        return 1;
    }

    @Override
    public String getHashtagToSearch() {
        return null;
    }
}
