/*
 * Main screen. On create it inflates and binds its layout, then sends users who are not logged in
 * to LoginTour and finishes. Logged-in users get a toolbar title and the feed fragment. The feed
 * is shown by replaceBodyFragmentFeed, which onCreate calls directly and the image button calls on
 * click. The isFirstCreate flag keeps only the first transaction off the back stack. Back presses
 * pop fragment transactions before falling through to the default behaviour. The search menu item
 * opens the notification screen. The teste method sends a GET to the "Achievement" API with two
 * parameters and logs on either outcome.
 */
package com.brinevo.thirty.activities;

import android.support.v4.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.FeedFragment;
import com.brinevo.thirty.model.UserModel;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {


    @Bind(R.id.mytoolbar) public Toolbar toolbar;
    @Bind(R.id.appBarCenterText) TextView toolbarText;


    private MenuItem inboxMenuItem;
    boolean isFirstCreate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View layout = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        setContentView(layout);

        // This must follow setContentView so the bound ids exist in the view hierarchy.
        ButterKnife.bind(this);

        if (!ThirtyApp.isUserLogged) {

            Intent intent = new Intent(this, LoginTour.class);
            startActivity(intent);
            finish();
            // The return stops onCreate here, so a logged-out user never gets the toolbar set up
            // or a feed transaction committed.
            return;
        }

        setupToolbarWithText("Thirty");

        // The method never reads its View argument, so null is passed. Because isFirstCreate is
        // still true, this transaction stays off the back stack.
        replaceBodyFragmentFeed(null);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.menu_search, menu);
        inboxMenuItem = menu.findItem(R.id.search);
        inboxMenuItem.setActionView(R.layout.menu_item_view);
        // Taps land on the custom action view, so this listener opens NotificationActivity.
        inboxMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        return true;
    }







    @OnClick(R.id.imageButton1)
    public void replaceBodyFragmentFeed(View v) {

        // A new instance is built on every call. It is used only when no fragment tagged with the
        // FeedFragment class name is already registered.
        FeedFragment feedFragment = FeedFragment.newInstance(null, null);

        FragmentTransaction ft = getSupportFragmentManager().
                beginTransaction();

        // Reuse the feed fragment if one is already attached
        if(getSupportFragmentManager().findFragmentByTag(feedFragment.getClass().getName()) != null) {

            feedFragment = (FeedFragment) getSupportFragmentManager().
                    findFragmentByTag(feedFragment.getClass().getName());
        }

        // Tagging with the class name is what lets the lookup above find this fragment on later
        // calls.
        ft.replace(R.id.fragment, feedFragment, feedFragment.getClass().getName());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // On the first call from onCreate, nothing is pushed. On later button taps, each
        // transaction is pushed, so Back returns to the prior fragment state.
        if(isFirstCreate) ft.disallowAddToBackStack(); else ft.addToBackStack(feedFragment.getClass().getName());
        ft.commit();
        isFirstCreate = false;
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    public void teste() {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(
                new Pair<>("profileId", "Twitter:" + "10000001")
        );
        parameters.add(
                new Pair<>("achievementId", "13")
        );

        // Calls the "Achievement" API asynchronously and maps the response to UserModel. The
        // callback below runs when the future completes.
        ListenableFuture<UserModel> future =
        ThirtyApp.azureMobileClient.invokeApi("Achievement", "GET", parameters, UserModel.class);

        Futures.addCallback(future, new FutureCallback<UserModel>() {

            @Override
            public void onFailure(Throwable t) {


                Log.i("", "");
            }

            @Override
            public void onSuccess(UserModel result) {

                Log.i("", "");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // With, for example, two pushed feed transactions, two Back presses pop them, and the
        // third finishes the activity through the default handling.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0)
        getSupportFragmentManager().popBackStack();
        else super.onBackPressed();
    }
}
