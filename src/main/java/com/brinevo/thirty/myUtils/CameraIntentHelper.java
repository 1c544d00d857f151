/*
 * Keeps the pending photo's MediaStore uri and the start time between startCameraIntent and
 * onActivityResult, and reports every outcome to the callback. Because the activity may be
 * recreated while the camera is open, the host passes its state bundles to onSaveInstanceState and
 * onRestoreInstanceState so both fields survive. An entry that gets no photo is handed to the
 * callback for deletion, and the uri is then dropped.
 */
package com.brinevo.thirty.myUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.brinevo.thirty.outros.CameraIntentHelperCallback;

import java.io.InputStream;
import java.util.Date;

/**
 * Takes a photo with the camera app. The photo is written to a new MediaStore entry whose uri is
 * given to the camera; the result comes back through the activity with request code 100, which
 * the caller hands to onActivityResult.
 */
public class CameraIntentHelper {

    public static final int REQUEST_TAKE_PHOTO = 100;

    private static final String STATE_DATE_CAMERA_INTENT_STARTED = "cameraIntentHelper.dateCameraIntentStarted";
    private static final String STATE_PHOTO_URI = "cameraIntentHelper.photoUri";

    private final Activity activity;
    private final CameraIntentHelperCallback callback;

    private Date dateCameraIntentStarted = null;
    private Uri photoUri = null;

    public CameraIntentHelper(Activity activity, CameraIntentHelperCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startCameraIntent() {
        // With external storage not mounted, the callback is told and no entry or intent is made.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            callback.onSdCardNotMounted();
            return;
        }
        // An entry left empty by an earlier cancelled photo (cancel results are not passed on).
        if (photoUri != null && !hasContent(photoUri)) {
            deletePhoto();
        }
        try {
            // The start time is set before the entry is made, so the entry's title and the date
            // reported with the photo come from the same instant; for example, a time of 1000 ms
            // names the entry "IMG_1000".
            dateCameraIntentStarted = new Date();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "IMG_" + dateCameraIntentStarted.getTime());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The camera writes into this entry, and the write grant added to the intent lets it
            // do so through the uri.
            photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            deletePhoto();
            callback.onCouldNotTakePhoto();
        } catch (Exception e) {
            deletePhoto();
            callback.logException(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK alone is not enough: the entry must hold at least one byte, checked by
            // hasContent, before the photo and its rotation are reported.
            if (photoUri != null && hasContent(photoUri)) {
                callback.onPhotoUriFound(dateCameraIntentStarted, photoUri, getRotation(photoUri));
            } else {
                deletePhoto();
                callback.onPhotoUriNotFound();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            deletePhoto();
            callback.onCanceled();
        } else {
            // Any other result code counts as a failed capture.
            deletePhoto();
            callback.onCouldNotTakePhoto();
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Each value is saved only when it is set, so onRestoreInstanceState leaves a field
        // unchanged when its key is absent.
        if (dateCameraIntentStarted != null) {
            savedInstanceState.putLong(STATE_DATE_CAMERA_INTENT_STARTED, dateCameraIntentStarted.getTime());
        }
        if (photoUri != null) {
            savedInstanceState.putString(STATE_PHOTO_URI, photoUri.toString());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(STATE_DATE_CAMERA_INTENT_STARTED)) {
            dateCameraIntentStarted = new Date(savedInstanceState.getLong(STATE_DATE_CAMERA_INTENT_STARTED));
        }
        if (savedInstanceState.containsKey(STATE_PHOTO_URI)) {
            photoUri = Uri.parse(savedInstanceState.getString(STATE_PHOTO_URI));
        }
    }

    /**
     * The empty entry made for a photo that was not taken.
     */
    private void deletePhoto() {
        if (photoUri != null) {
            callback.deletePhotoWithUri(photoUri);
            photoUri = null;
        }
    }

    private boolean hasContent(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = activity.getContentResolver().openInputStream(uri);
            // Reading one byte tells a written photo from an empty entry; -1 means the stream
            // ended at once.
            return inputStream != null && inputStream.read() != -1;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Degrees the photo is rotated by, as recorded by the MediaStore (0 if unknown).
     */
    private int getRotation(Uri uri) {
        int rotation = 0;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The value comes from the orientation column of the first row; with no row,
                // rotation keeps its default of 0.
                rotation = cursor.getInt(0);
            }
        } catch (Exception e) {
            callback.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rotation;
    }
}
