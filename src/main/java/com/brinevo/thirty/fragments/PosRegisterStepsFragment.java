/*
 * Shows one page of the post-registration steps by inflating whatever layout resource id it was
 * created with, kept in its arguments so that it survives re-creation.
 */
package com.brinevo.thirty.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the post-registration steps: it only shows the layout it is given.
 */
public class PosRegisterStepsFragment extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    /**
     * Stays 0 when no arguments were given.
     */
    private int layoutResId;

    public PosRegisterStepsFragment() {
        // Required empty public constructor
    }

    public static PosRegisterStepsFragment newInstance(int layoutResId) {
        PosRegisterStepsFragment fragment = new PosRegisterStepsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        return inflater.inflate(layoutResId, container, false);
    }
}
