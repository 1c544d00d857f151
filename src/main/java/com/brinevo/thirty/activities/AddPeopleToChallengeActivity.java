/*
 * Hosts one fragment where the user picks friends for a challenge, then returns the picks to the
 * caller. onCreate passes the caller's friends-list string and color extras into the fragment.
 * When the fragment reports a selection through onSelectedUser, the list is turned into JSON and
 * returned with RESULT_OK, and the activity closes. Each resume reports a screen view to the app's
 * analytics tracker.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.fragments.AddPeopleToChallengeFragment;
import com.brinevo.thirty.model.UserModel;

import java.util.List;

public class AddPeopleToChallengeActivity extends AppCompatActivity implements
		AddPeopleToChallengeFragment.OnFragmentInteractionListener {

	/**
	 * The same key carries the incoming friends extra and the JSON of the selection in the result,
	 * so callers read the result with the key they used to send.
	 */
	public static  final String PARAM_FRIENDS_LIST = "FRIENDS";
	public static  final String PARAM_COLOR = "COLOR";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_people_to_challenge);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// If the caller passed no color extra, the theme's primary style color is used.
		AddPeopleToChallengeFragment fragment = AddPeopleToChallengeFragment.newInstance(
				getIntent().getStringExtra(PARAM_FRIENDS_LIST), getIntent().getIntExtra(PARAM_COLOR, getResources().getColor(R.color.style_color_primary)));

		transaction.replace(R.id.fragment, fragment);
		transaction.commit();
	}

	@Override
	public void onSelectedUser(List<UserModel> friendsSelected) {
		Gson gson = new Gson();

		Intent returnIntent = new Intent();
		Bundle bundle = new Bundle();

		// Gson writes the selected list as a JSON array string; an empty selection gives an empty
		// JSON array.
		bundle.putSerializable(PARAM_FRIENDS_LIST, gson.toJson(friendsSelected));
		returnIntent.putExtras(bundle);

		// The result must be set before finish(), or the caller receives RESULT_CANCELED with no
		// data.
		setResult(RESULT_OK,returnIntent);
		finish();

	}

    @Override
    protected void onResume() {
        super.onResume();
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_add_friend_to_challenge));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
