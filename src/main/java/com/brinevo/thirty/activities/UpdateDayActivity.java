/*
 * Hosts an UpdateDayFragment for writing or editing one day of a challenge, tinted in a colour
 * passed by the caller. onCreate forwards the intent extras to the fragment and registers it under
 * TAG_UPDATE_DAY_FRAGMENT. It then colours the toolbar and, on Lollipop and later, the status bar.
 * Activity results are passed on to that fragment by tag.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.UpdateDayFragment;
import com.brinevo.thirty.listeners.OnUpdateDayListener;
import com.brinevo.thirty.model.CreateChallengeDayModel;
import com.brinevo.thirty.myUtils.MyUtils;

public class UpdateDayActivity extends BaseActivity implements OnUpdateDayListener {


    String TAG_UPDATE_DAY_FRAGMENT = "updateDayTAG";
    CreateChallengeDayModel createChallengeDayModel;
    UpdateDayFragment updateDayFragment;
    public static final String ARG_IS_UPDATE = "isUpdate";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        ButterKnife.bind(this);
        // A fresh CreateChallengeDayModel is made only when the isUpdate extra is false or absent;
        // for an update the field stays null.
        if (!getIntent().getBooleanExtra(ARG_IS_UPDATE,false))
            createChallengeDayModel = new CreateChallengeDayModel();

        // Without an intColor extra the primary style colour is used; a missing paramChallengeDay
        // extra reaches the fragment as -1.
        int chosenColor = getIntent().getIntExtra("intColor", getResources().getColor(R.color.style_color_primary));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        updateDayFragment = UpdateDayFragment.newInstance(getIntent().getStringExtra("paramChallengeDayModel"),
                getIntent().getStringExtra("paramChallengeName"),
                getIntent().getStringExtra("challengeId"),
                getIntent().getIntExtra("paramChallengeDay", -1),
                getIntent().getBooleanExtra(ARG_IS_UPDATE,false),
                chosenColor,
                getIntent().getBooleanExtra("isSjareOnFacebook", false),
                getIntent().getBooleanExtra("isShareOnTwitter", false));
        transaction.replace(R.id.fragment, updateDayFragment,
                TAG_UPDATE_DAY_FRAGMENT);
        transaction.commit();
        setUpButton();
        setToolbarText(getIntent().getStringExtra("paramChallengeName"));
        toolbar.setBackgroundColor(chosenColor);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists from API 21 on, hence the version check. The status bar
            // gets the chosen colour passed through MyUtils.darker with factor 0.8.
            getWindow().setStatusBarColor(MyUtils.darker(chosenColor, 0.8f));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the fragment found by the tag used at commit, so both places must keep
        // reading the same TAG_UPDATE_DAY_FRAGMENT field.
        getSupportFragmentManager().findFragmentByTag(TAG_UPDATE_DAY_FRAGMENT).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_update_day));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
