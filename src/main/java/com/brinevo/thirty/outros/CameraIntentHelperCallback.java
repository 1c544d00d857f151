/*
 * Receives a camera capture's outcomes: the found photo URI with its start date and rotation,
 * requests to delete a photo, each failure case, and exceptions to log.
 */
package com.brinevo.thirty.outros;

import android.net.Uri;

import java.util.Date;

public interface CameraIntentHelperCallback {
    void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees);
    void deletePhotoWithUri(Uri photoUri);
    void onSdCardNotMounted();
    void onCanceled();
    void onCouldNotTakePhoto();
    void onPhotoUriNotFound();
    void logException(Exception e);
}
