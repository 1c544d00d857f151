package com.brinevo.thirty.outros;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.InputStream;

public class BitmapHelper {

    /**
     * Longest side the photo is decoded at (it is only checked and then cropped from its uri).
     */
    private static final int MAX_SIZE = 2048;

    /**
     * Decodes the image at the uri, reduced by a power of two to at most MAX_SIZE; null if it
     * cannot be read.
     */
    public static Bitmap readBitmap(Context ctx, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream = ctx.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            int sampleSize = 1;
            while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
                sampleSize *= 2;
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            inputStream = ctx.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            Crashlytics.logException(e);
            return null;
        }
    }

    /**
     * Deletes the file (file:// uri) or the MediaStore entry (content:// uri).
     */
    public static void deleteImageWithUriIfExists(Uri uri, Context ctx) {
        if (uri == null) {
            return;
        }
        try {
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                if (file.exists()) {
                    file.delete();
                }
            } else {
                ctx.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
