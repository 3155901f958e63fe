/*
 * Runs TeacherActivity.startPreview only once both the camera and record-audio permissions are
 * granted. startPreviewWithCheck starts the preview at once when both are held. Otherwise it
 * either gives the activity a StartPreviewPermissionRequest to show a rationale, or asks the
 * system directly with request code 2. The activity must pass its permission result to
 * onRequestPermissionsResult, which starts the preview on success or calls onNeverAskAgain when no
 * rationale would be offered.
 */
package com.bokecc.ccsskt.example.activity;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TeacherActivityPermissionsDispatcher {

    /**
     * Ties the system's result callback back to this check; onRequestPermissionsResult ignores
     * every other request code.
     */
    private static final int REQUEST_STARTPREVIEW = 2;

    private static final String[] PERMISSION_STARTPREVIEW =
            new String[] {Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO};

    private TeacherActivityPermissionsDispatcher() {
    }

    static void startPreviewWithCheck(@NonNull TeacherActivity target) {
        // The Context overload checks granted permissions, the Activity overload checks for a rationale
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_STARTPREVIEW)) {
            target.startPreview();
        } else {
            // Asks the system for the permissions with no rationale step unless the library
            // reports that a rationale should be shown.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTPREVIEW)) {
                target.showRationale(new StartPreviewPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTPREVIEW, REQUEST_STARTPREVIEW);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull TeacherActivity target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPREVIEW:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startPreview();
                } else {
                    // A denial with no rationale pending is treated as never-ask-again; any other
                    // denial does nothing further.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTPREVIEW)) {
                        target.onNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class StartPreviewPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep a finished activity alive; proceed becomes a
         * no-op once the activity is collected.
         */
        private final WeakReference<TeacherActivity> weakTarget;

        private StartPreviewPermissionRequest(TeacherActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TeacherActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPREVIEW, REQUEST_STARTPREVIEW);
        }

        @Override
        public void cancel() {

        }
    }
}
