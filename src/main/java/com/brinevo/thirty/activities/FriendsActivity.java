/*
 * Lists the followers or followed users of one profile in a FriendListFragment. The profile id and
 * call type come from the intent. The call type chooses the fragment's list and the toolbar title,
 * which joins the user-name extra with the followers or following string. The fragment can later
 * change the title through setAppBar.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.FriendListFragment;
import com.brinevo.thirty.listeners.OnFriendsActivityListener;

public class FriendsActivity extends BaseActivity implements OnFriendsActivityListener {


    public static final String PARAM_USER_NAME = "user_name";
    @Bind(R.id.fragment) View fragmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Intent intent = getIntent();

        String callType =intent.getStringExtra("call_type");
        FriendListFragment fragment = FriendListFragment.newInstance(intent.getStringExtra("profile_id"), callType);

        transaction.replace(R.id.fragment, fragment);

        transaction.commit();

        // Only the exact value "followers" picks the followers title; any other call type gets the
        // following title. For example, user name X gives "X " followed by the followers string.
        if(callType.equals("followers"))
            setupToolbarWithText(intent.getStringExtra(PARAM_USER_NAME)+" "+getString(R.string.followers));
        else
            setupToolbarWithText(intent.getStringExtra(PARAM_USER_NAME)+" "+getString(R.string.following));

        setUpButton();

    }

    @Override
    public void setAppBar(String toolbarTitle, Integer drawableItemImage) {
setupToolbarWithText(toolbarTitle);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen view to the analytics tracker on every resume.
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_friends));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
