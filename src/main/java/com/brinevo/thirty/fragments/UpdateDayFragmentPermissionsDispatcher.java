/*
 * Gates the photo and video actions of UpdateDayFragment behind Android runtime permissions. Each
 * WithCheck method runs the action at once if all of its permissions are held. Otherwise it stores
 * a pending request in a static field and then either shows the fragment's rationale or asks the
 * system directly. The fragment must pass its permission result to onRequestPermissionsResult.
 * That method matches the request code, runs the stored action on a full grant or shows a
 * never-ask message, and then clears the pending field.
 */
package com.brinevo.thirty.fragments;

import android.view.View;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class UpdateDayFragmentPermissionsDispatcher {
    /**
     * Request codes 1 and 2 tell the video and photo flows apart in onRequestPermissionsResult, so
     * they must stay distinct.
     */
    private static final int REQUEST_ONVIDEOCLICK = 1;

    private static final String[] PERMISSION_ONVIDEOCLICK = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    /**
     * Static, so only one video request can be pending at a time, and a new click replaces an
     * earlier one.
     */
    private static GrantableRequest PENDING_ONVIDEOCLICK;

    private UpdateDayFragmentPermissionsDispatcher() {
    }

    static void onVideoClickWithCheck(UpdateDayFragment target, View v) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONVIDEOCLICK)) {
            target.onVideoClick(v);
        } else {
            // Stored before asking, because the grant arrives later in onRequestPermissionsResult
            // and needs the target and the clicked view.
            PENDING_ONVIDEOCLICK = new OnVideoClickPermissionRequest(target, v);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_ONVIDEOCLICK)) {
                // The rationale UI receives the request object and calls proceed to ask the
                // system, or cancel, which has no effect here.
                target.showRationaleForVideo(PENDING_ONVIDEOCLICK);
            } else {
                target.requestPermissions(PERMISSION_ONVIDEOCLICK, REQUEST_ONVIDEOCLICK);
            }
        }
    }

    private static final class OnVideoClickPermissionRequest implements GrantableRequest {
        /**
         * A weak reference lets the fragment be collected while a request is pending; proceed and
         * grant then simply return.
         */
        private final WeakReference<UpdateDayFragment> weakTarget;

        private final View v;

        private OnVideoClickPermissionRequest(UpdateDayFragment target, View v) {
            this.weakTarget = new WeakReference<UpdateDayFragment>(target);
            this.v = v;
        }

        @Override
        public void proceed() {
            UpdateDayFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ONVIDEOCLICK, REQUEST_ONVIDEOCLICK);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            UpdateDayFragment target = weakTarget.get();
            if (target == null) return;
            target.onVideoClick(v);
        }
    }

    private static final int REQUEST_ONPHOTOCLICK = 2;

    private static final String[] PERMISSION_ONPHOTOCLICK = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static GrantableRequest PENDING_ONPHOTOCLICK;

    static void onPhotoClickWithCheck(UpdateDayFragment target, View v) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONPHOTOCLICK)) {
            target.onPhotoClick(v);
        } else {
            PENDING_ONPHOTOCLICK = new OnPhotoClickPermissionRequest(target, v);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_ONPHOTOCLICK)) {
                target.showRationaleForPhoto(PENDING_ONPHOTOCLICK);
            } else {
                target.requestPermissions(PERMISSION_ONPHOTOCLICK, REQUEST_ONPHOTOCLICK);
            }
        }
    }

    private static final class OnPhotoClickPermissionRequest implements GrantableRequest {
        private final WeakReference<UpdateDayFragment> weakTarget;

        private final View v;

        private OnPhotoClickPermissionRequest(UpdateDayFragment target, View v) {
            this.weakTarget = new WeakReference<UpdateDayFragment>(target);
            this.v = v;
        }

        @Override
        public void proceed() {
            UpdateDayFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ONPHOTOCLICK, REQUEST_ONPHOTOCLICK);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            UpdateDayFragment target = weakTarget.get();
            if (target == null) return;
            target.onPhotoClick(v);
        }
    }

    static void onRequestPermissionsResult(UpdateDayFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONVIDEOCLICK:
                // When the target SDK is below 23, the live permission state is checked instead of
                // grantResults; if the permissions are still missing, the method returns before
                // the pending request is cleared.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONVIDEOCLICK)) {
                    return;
                }
                // verifyPermissions needs every entry to be granted; for example, CAMERA and
                // storage granted but RECORD_AUDIO denied goes to the else branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONVIDEOCLICK != null) {
                        PENDING_ONVIDEOCLICK.grant();
                    }
                } else {
                    // No rationale after a denial means the user chose not to be asked again, so
                    // the never-ask message is shown.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_ONVIDEOCLICK)) {
                        target.showNeverAskForRecordAudio();
                    }
                }
                // Cleared after either outcome, so a later result with this code finds nothing to
                // grant.
                PENDING_ONVIDEOCLICK = null;
                break;
            case REQUEST_ONPHOTOCLICK:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONPHOTOCLICK)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONPHOTOCLICK != null) {
                        PENDING_ONPHOTOCLICK.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_ONPHOTOCLICK)) {
                        target.showNeverAskForCameraAndStorage();
                    }
                }
                PENDING_ONPHOTOCLICK = null;
                break;
            default:
                break;
        }
    }
}
