/*
 * Gates CreateAccountActivity.setupCameraIntentHelper behind the camera and external storage
 * runtime permissions. If both are held, the check method calls it at once. If the system says a
 * rationale is due, it shows the activity's rationale with a request object that can ask later;
 * otherwise it asks the system directly. The activity must forward its permission results to
 * onRequestPermissionsResult here. That method runs the setup on a grant, or shows the never-ask
 * handler when a denial is final.
 */
package com.brinevo.thirty.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CreateAccountActivityPermissionsDispatcher {

    /**
     * The request code matched in onRequestPermissionsResult; results with any other code are
     * ignored.
     */
    private static final int REQUEST_SETUPCAMERAINTENTHELPER = 0;

    private static final String[] PERMISSION_SETUPCAMERAINTENTHELPER = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private CreateAccountActivityPermissionsDispatcher() {
    }

    static void setupCameraIntentHelperWithCheck(CreateAccountActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETUPCAMERAINTENTHELPER)) {
            target.setupCameraIntentHelper();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETUPCAMERAINTENTHELPER)) {
            target.showRationaleForPhoto(new SetupCameraIntentHelperPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETUPCAMERAINTENTHELPER, REQUEST_SETUPCAMERAINTENTHELPER);
        }
    }

    static void onRequestPermissionsResult(CreateAccountActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SETUPCAMERAINTENTHELPER:
                // For target SDK below 23 with the permissions still missing, it returns without
                // calling either handler.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(
                        target, PERMISSION_SETUPCAMERAINTENTHELPER)) {
                    return;
                }
                // The setup runs only when grantResults show every requested permission as
                // granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.setupCameraIntentHelper();
                } else {
                    // After a denial, if no rationale is due, the user has chosen not to be asked
                    // again, so the never-ask handler is shown. A plain denial does nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETUPCAMERAINTENTHELPER)) {
                        target.showNeverAskForCameraAndStorage();
                    }

                }
                break;
            default:
                break;
        }
    }

    private static final class SetupCameraIntentHelperPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep the activity alive; proceed does
         * nothing once it has been collected.
         */
        private final WeakReference<CreateAccountActivity> weakTarget;

        private SetupCameraIntentHelperPermissionRequest(CreateAccountActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CreateAccountActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SETUPCAMERAINTENTHELPER, REQUEST_SETUPCAMERAINTENTHELPER);
        }

        /**
         * Declining the rationale does nothing, so the camera setup simply does not run.
         */
        @Override
        public void cancel() {
        }
    }
}
