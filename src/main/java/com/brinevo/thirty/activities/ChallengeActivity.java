/*
 * Shows one challenge through a ChallengeFragment and tints the toolbar and status bar with the
 * chosen color. Six parameters come from the launch intent on first creation, and from saved state
 * after recreation. onSaveInstanceState writes them back under the same key strings, so both paths
 * must keep those keys in step. The fragment is added under a tag, which lets dayUpdated and
 * onActivityResult find it again to refresh it or forward results. Child fragments call back
 * through the listener interfaces this class implements.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.ChallengeCreateFragment;
import com.brinevo.thirty.fragments.ChallengeDayFragment;
import com.brinevo.thirty.fragments.ChallengeDoneFragment;
import com.brinevo.thirty.fragments.ChallengeFragment;
import com.brinevo.thirty.listeners.BaseListener;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.myUtils.MyUtils;

public class ChallengeActivity extends BaseActivity implements BaseListener, ChallengeDayFragment.OnChallengeDayFragment,
        ChallengeCreateFragment.OnFragmentInteractionListener, ChallengeFragment.OnChallengeFragment, ChallengeDoneFragment.OnFragmentInteractionListener {

    /**
     * Tag that dayUpdated and onActivityResult use to find the fragment; changing it in only one
     * place breaks those lookups.
     */
    private final String TAG_CHALLENGE_FRAGMENT = "tagChallengeFragment";

    private String paramUserId;
    private String paramUserName;
    private String paramChallengeId;
    private String paramChallengeName;
    private int paramDay;
    private int chosenColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        //gets the params
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent, so values survive rotation and process
            // recreation. The keys match onSaveInstanceState. Day defaults to 0 and color to the
            // primary style color when missing.
            paramChallengeId = savedInstanceState.getString("challenge");
            paramUserId = savedInstanceState.getString("userid");
            paramUserName = savedInstanceState.getString("username");
            paramChallengeName = savedInstanceState.getString("challengeName");
            paramDay = savedInstanceState.getInt("challengeDay",0);
            chosenColor = savedInstanceState.getInt("color",getResources().getColor(R.color.style_color_primary));
        } else{
            Intent intent = getIntent();
            paramChallengeId = intent.getStringExtra("challenge");
            paramUserId = intent.getStringExtra("userid");
            paramUserName = intent.getStringExtra("username");
            paramChallengeName = intent.getStringExtra("challengeName");
            paramDay = intent.getIntExtra("challengeDay",0);
            chosenColor = intent.getIntExtra("color",getResources().getColor(R.color.style_color_primary));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // On recreation the framework restores the old fragment first; replace swaps it for a
        // fresh one built from these values, so only one tagged instance stays in the container.
        ChallengeFragment fragment = ChallengeFragment.newInstance(paramChallengeId, paramUserId, paramUserName,paramDay);

        transaction.replace(R.id.fragment, fragment,TAG_CHALLENGE_FRAGMENT);

        toolbar.setBackgroundColor(chosenColor);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
            // default status bar. The toolbar is tinted on every version.
            getWindow().setStatusBarColor(MyUtils.darker(chosenColor,0.9f));
        }

        transaction.commit();

        // The title starts as the challenge name; updateChallengeName replaces it when the
        // fragment reports a rename.
        setupToolbarWithText(paramChallengeName);

        setUpButton();



    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("challenge",paramChallengeId);
        savedInstanceState.putString("userid",paramUserId);
        savedInstanceState.putString("username",paramUserName);
        savedInstanceState.putString("challengeName",paramChallengeName);
        savedInstanceState.putInt("challengeDay",paramDay);
        savedInstanceState.putInt("color",chosenColor);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void dayUpdated(ChallengeModel challengeModel, int paramDay) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The cast assumes the tag still points to the ChallengeFragment added in onCreate; the
        // lookup returns null if nothing carries that tag.
        ChallengeFragment challengeFragment = (ChallengeFragment) fragmentManager.findFragmentByTag(TAG_CHALLENGE_FRAGMENT);

        challengeFragment.refreshChallenge(challengeModel, paramDay);
        ThirtyApp.setTrueSyncFastAccessChallengesList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, the result is passed on by tag to the challenge fragment, so
        // that fragment's own result code runs.
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen is started by ChallengeFragment through this activity.
        getSupportFragmentManager().findFragmentByTag(TAG_CHALLENGE_FRAGMENT).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChallengeDeleted(ChallengeModel challengeModel) {

    }

    @Override
    public void updateChallengeName(String challengeName) {
            // The fragment calls this to retitle the toolbar without recreating the activity.
            setupToolbarWithText(challengeName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen view to the analytics tracker each time the screen comes back to the
        // foreground.
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_challenge));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
