/*
 * Shows one image full screen in a FullImageViewFragment. The param2 extra goes to the fragment,
 * and param1 becomes the toolbar title with an up button. The fragment's interaction callback is
 * accepted but has no effect here.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.FullImageViewFragment;

public class FullImageViewActivity extends BaseActivity implements FullImageViewFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Intent intent = getIntent();
        // If param2 is missing, the fragment is created with null.
        transaction.replace(R.id.fragment, FullImageViewFragment.newInstance(intent.getStringExtra("param2")));
        transaction.commit();

        setupToolbarWithText(intent.getStringExtra("param1"));
        setUpButton();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
