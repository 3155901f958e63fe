/*
 * Gates two StudentActivity actions, doRequestMai and inviteLianMai, behind the CAMERA and
 * RECORD_AUDIO permissions. Each WithCheck method runs its action at once when both permissions
 * are held. If a rationale is due it shows the activity's rationale, and otherwise it asks the
 * system for the permissions. The activity must forward its onRequestPermissionsResult here, where
 * the request code routes the outcome to the matching action, or to onNeverAskAgain. Rationale
 * requests hold the activity weakly, so an open rationale does not keep the activity alive.
 */
package com.bokecc.ccsskt.example.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StudentActivityPermissionsDispatcher {
  /**
   * Request codes 0 and 1 tell the two flows apart when results return, so they must stay
   * distinct.
   */
  private static final int REQUEST_DOREQUESTMAI = 0;

  /**
   * Both permissions must be held, because hasSelfPermissions checks every entry in the array.
   */
  private static final String[] PERMISSION_DOREQUESTMAI = new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

  private static final int REQUEST_INVITELIANMAI = 1;

  private static final String[] PERMISSION_INVITELIANMAI = new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

  private StudentActivityPermissionsDispatcher() {
  }

  static void doRequestMaiWithCheck(StudentActivity target) {
    // This is a three-way choice. For example, if CAMERA is granted but RECORD_AUDIO was denied
    // once, the check fails, a rationale is due, and showRationale runs instead of the action.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOREQUESTMAI)) {
      target.doRequestMai();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOREQUESTMAI)) {
      target.showRationale(new DoRequestMaiPermissionRequest(target));
    } else {
      // The grant result arrives asynchronously in onRequestPermissionsResult with code 0, which
      // is what triggers doRequestMai.
      ActivityCompat.requestPermissions(target, PERMISSION_DOREQUESTMAI, REQUEST_DOREQUESTMAI);
    }
  }

  static void inviteLianMaiWithCheck(StudentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INVITELIANMAI)) {
      target.inviteLianMai();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INVITELIANMAI)) {
      target.showRationale(new InviteLianMaiPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INVITELIANMAI, REQUEST_INVITELIANMAI);
    }
  }

  static void onRequestPermissionsResult(StudentActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOREQUESTMAI:
      // The action runs only if verifyPermissions accepts every entry in grantResults.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.doRequestMai();
      } else {
        // When the request is denied and no rationale is due, onNeverAskAgain is called. If a
        // rationale would still be shown, the denial is silent.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOREQUESTMAI)) {
          target.onNeverAskAgain();
        }
      }
      break;
      case REQUEST_INVITELIANMAI:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.inviteLianMai();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INVITELIANMAI)) {
          target.onNeverAskAgain();
        }
      }
      break;
      // Unknown request codes are ignored, so the activity's own permission requests pass through
      // without effect.
      default:
      break;
    }
  }

  /**
   * This is the handle given to showRationale. The activity calls proceed to ask again, or cancel
   * to give up.
   */
  private static final class DoRequestMaiPermissionRequest implements PermissionRequest {
    private final WeakReference<StudentActivity> weakTarget;

    private DoRequestMaiPermissionRequest(StudentActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      StudentActivity target = weakTarget.get();
      // If the activity has already been collected, proceed does nothing.
      if (target == null) return;
      // The request is reissued with the same code, so its result is routed back to doRequestMai.
      ActivityCompat.requestPermissions(target, PERMISSION_DOREQUESTMAI, REQUEST_DOREQUESTMAI);
    }

    /**
     * cancel does nothing, so the action simply does not run and onNeverAskAgain is not called.
     */
    @Override
    public void cancel() {
    }
  }

  private static final class InviteLianMaiPermissionRequest implements PermissionRequest {
    private final WeakReference<StudentActivity> weakTarget;

    private InviteLianMaiPermissionRequest(StudentActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      StudentActivity target = weakTarget.get();
      if (target == null) return;
      // Using code 1 routes the eventual result to inviteLianMai.
      ActivityCompat.requestPermissions(target, PERMISSION_INVITELIANMAI, REQUEST_INVITELIANMAI);
    }

    @Override
    public void cancel() {
    }
  }
}
