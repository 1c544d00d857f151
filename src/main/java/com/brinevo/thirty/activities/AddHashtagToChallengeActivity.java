package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.AddHashtagToChallengeFragment;

import java.util.ArrayList;

/**
 * Hosts AddHashtagToChallengeFragment with the hashtags already chosen ("param1", may be absent)
 * and the category colour ("param2"), and returns the chosen list under "param1".
 */
public class AddHashtagToChallengeActivity extends BaseActivity implements AddHashtagToChallengeFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, AddHashtagToChallengeFragment.newInstance(
                intent.getStringArrayListExtra(AddHashtagToChallengeFragment.PARAM_HASHTAG_LIST),
                intent.getIntExtra(AddHashtagToChallengeFragment.PARAM_COLOR, getResources().getColor(R.color.style_color_primary))));
        transaction.commit();

        // The fragment has its own search box and OK/Cancel buttons.
        getSupportActionBar().hide();
    }

    @Override
    public void onHashTagsSelected(ArrayList<String> hashTagList) {
        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra(AddHashtagToChallengeFragment.PARAM_HASHTAG_LIST, hashTagList);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
