/*
 * Shows the fixed post-registration layout and nothing more, with no arguments, state or
 * listeners.
 */
package com.brinevo.thirty.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevo.thirty.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class PostRegisterActivityFragment extends Fragment {

    public PostRegisterActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false the container only supplies layout parameters; the returned view
        // is added by the fragment manager.
        return inflater.inflate(R.layout.fragment_post_register, container, false);
    }

}
