/*
 * Shows one image fetched from a URL, filling the whole layout. The URL goes through the
 * fragment's arguments, so it is still there when the system re-creates the fragment.
 */
package com.brinevo.thirty.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinevo.thirty.R;
import com.brinevo.thirty.myUtils.PicassoTrustAll;

/**
 * Shows the image at the given URL on the whole screen.
 */
public class FullImageViewFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_IMAGE_URL = "imageUrl";

    private String imageUrl;

    public FullImageViewFragment() {
        // Required empty public constructor
    }

    public static FullImageViewFragment newInstance(String imageUrl) {
        FullImageViewFragment fragment = new FullImageViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments imageUrl stays null and the load call gets a null URL.
        if (getArguments() != null) {
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_full_image_view, container, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.full_image_view_imageview);
        // The image is fetched in the background and set on the ImageView when it arrives, so
        // onCreateView returns before the image shows.
        PicassoTrustAll.getInstance(getActivity()).load(imageUrl).into(imageView);
        return v;
    }

    /**
     * Implemented by the hosting activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
