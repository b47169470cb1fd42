/*
 * Guards MainActivity's readAndWriteExternalStorage behind a runtime request for read storage,
 * write storage and CALL_PHONE together. The check method runs the work at once when all three are
 * held. Otherwise it either passes the activity a request object so a rationale can be shown
 * first, or asks the system directly under request code 0. The system's answer must be forwarded
 * to onRequestPermissionsResult, which runs the work only for that code and only when the results
 * report the grant.
 */
package com.pelvivio.zjb.activiy;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_READANDWRITEEXTERNALSTORAGE = 0;

  private static final String[] PERMISSION_READANDWRITEEXTERNALSTORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"};

  private MainActivityPermissionsDispatcher() {
  }

  static void readAndWriteExternalStorageWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITEEXTERNALSTORAGE)) {
      target.readAndWriteExternalStorage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READANDWRITEEXTERNALSTORAGE)) {
        target.readAndWriteExternalStorageOnShow(new ReadAndWriteExternalStoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITEEXTERNALSTORAGE, REQUEST_READANDWRITEEXTERNALSTORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITEEXTERNALSTORAGE:
        // For apps targeting below Android M, the currently held permissions are checked instead.
        // If any is missing, the result is ignored before grantResults is read.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITEEXTERNALSTORAGE)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readAndWriteExternalStorage();
        }
        break;
      default:
        break;
    }
  }

  private static final class ReadAndWriteExternalStoragePermissionRequest implements PermissionRequest {

    /**
     * Held weakly so a pending rationale request does not keep a finished activity alive; proceed
     * silently returns once the activity has been collected.
     */
    private final WeakReference<MainActivity> weakTarget;

    private ReadAndWriteExternalStoragePermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITEEXTERNALSTORAGE, REQUEST_READANDWRITEEXTERNALSTORAGE);
    }

    @Override
    public void cancel() {
    }
  }
}
