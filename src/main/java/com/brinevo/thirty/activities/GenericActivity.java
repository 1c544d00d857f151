/*
 * Shows a compact user list in a UserListCompactFragment built from five intent extras, and slides
 * it in from the bottom. On Lollipop and later it makes the status bar transparent. It extends
 * AppCompatActivity directly and sets no toolbar title or up button.
 */
package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.brinevo.thirty.R;
import com.brinevo.thirty.fragments.UserListCompactFragment;
import com.brinevo.thirty.outros.Enuns;

public class GenericActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Intent intent =getIntent();
        // Custom animations must be set before replace, so they apply to the fragment added in
        // this transaction.
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

        UserListCompactFragment fragment = UserListCompactFragment.newInstance((Enuns.PostTypesEnum) intent.getSerializableExtra("param1"),
                (Enuns.PostActionsEnum) intent.getSerializableExtra("param2"),
                intent.getStringExtra("param3"),
                Integer.valueOf(intent.getIntExtra("param4", -1)),
                intent.getIntExtra("param5",0));

        transaction.replace(R.id.fragment, fragment);

        transaction.commit();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
            // default status bar color.
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }

    }

}
