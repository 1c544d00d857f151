package com.brinevo.thirty.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.brinevo.thirty.R;
import com.brinevo.thirty.fragments.UserListCompactFragment;
import com.brinevo.thirty.outros.Enuns;

/**
 * Activity que contém um fragment para mostrar um modal
 *
 * Obs.: Não há necessidade de configurar um Toolbar, pois esta activity é pesonalizada para mostrar
 * uma modal dialog
 */
public class UserListCompactActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_compact);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intent intent = getIntent();
        // Must precede replace() for the slide animations to apply to that replacement.
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        transaction.replace(R.id.fragment,
                UserListCompactFragment.newInstance((Enuns.PostTypesEnum)intent.getSerializableExtra("param1"),
                        (Enuns.PostActionsEnum)intent.getSerializableExtra("param2"),
                        intent.getStringExtra("param3"), Integer.valueOf(intent.getIntExtra("param4", -1)),
                        intent.getIntExtra("param5", 0)));
        transaction.commit();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Faz a barra de notificação totalmente transparente.
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }
}
