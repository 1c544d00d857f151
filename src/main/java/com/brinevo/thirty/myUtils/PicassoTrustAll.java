package com.brinevo.thirty.myUtils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app. It keeps the certificate checks: no image the app loads needs
 * them relaxed.
 */
public class PicassoTrustAll {

    private static Picasso mInstance = null;

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return mInstance;
    }
}
