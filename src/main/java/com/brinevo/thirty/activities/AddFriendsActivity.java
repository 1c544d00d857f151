package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.SearchUserFragment;
import com.brinevo.thirty.listeners.OnAddFriendListener;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;

/**
 * Opened by PostRegisterActivity's OK. A new user finds people to follow (Thirty users, Facebook
 * and Twitter friends) and invites others through SearchUserFragment; the menu search box sends
 * its query to the fragment. Leaving goes on to the main screen, as PostRegisterActivity's skip
 * does.
 */
public class AddFriendsActivity extends BaseActivity implements OnAddFriendListener, OnMainActivitySlideListener {

    SearchUserFragment searchUserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        searchUserFragment = SearchUserFragment.newInstance(null, null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, searchUserFragment);
        transaction.commit();

        setupToolbarWithText(getString(R.string.add_friends));
        setUpButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchUserFragment.doSearch(query);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openMainActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    /**
     * Same start as PostRegisterActivity's skip: a new task, so back from the main screen does not
     * return to registration.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivityBottomNavigation.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(MainActivityBottomNavigation.PARAM_IS_NEW_USER, true);
        intent.putExtra(MainActivityBottomNavigation.PARAM_SHOW_SPLASH, false);
        startActivity(intent);
        finish();
    }

    /**
     * Hashtags, tabs and challenge creation do not exist on this screen.
     */
    @Override
    public void onHashtagClicked(String hashtag) {

    }

    @Override
    public int getTabPosition() {
        return 0;
    }

    @Override
    public String getHashtagToSearch() {
        return null;
    }

    @Override
    public void onChallengeCreateClick(View clickedView) {

    }
}
