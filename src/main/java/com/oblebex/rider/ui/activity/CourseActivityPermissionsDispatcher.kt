/*
 * Runs two CourseActivity actions only after their runtime permissions are granted: a location
 * pair on API 30 and below, and three Bluetooth permissions. Each WithPermissionCheck function
 * runs the action at once if it is granted. Otherwise it hands a request object to the activity's
 * rationale callback, or asks the system directly. The activity must forward its permission
 * results to onRequestPermissionsResult. That function routes on request code 0 or 1 to the
 * action, the never-ask-again callback or the denied callback. The request objects hold the
 * activity weakly, so a rationale that outlives it does nothing.
 */
@file:JvmName("CourseActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import permissions.dispatcher.PermissionUtils
import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * Request code 0 must equal the literal passed in
 * CourseActivityCheckPermissionStatePermissionRequest.proceed, or its results miss this branch.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 0

private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * Request code 1, likewise matched by the literal in the Android 12 request's proceed.
 */
private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 1

private val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)

fun CourseActivity.checkPermissionStateWithPermissionCheck() {
    // Location permissions are not requested above API 30
    if (Build.VERSION.SDK_INT > 30) {
        // On SDK 31 or higher the action runs with no location check at all.
        checkPermissionState()
    } else {
        // hasSelfPermissions: all granted; shouldShowRequestPermissionRationale: a rationale should be shown
        if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            checkPermissionState()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                showRationale(CourseActivityCheckPermissionStatePermissionRequest(this))
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
            }
        }
    }
}

/**
 * Unlike the location check, no API-level gate: the Bluetooth permissions are checked whatever the
 * SDK version.
 */
fun CourseActivity.checkPermissionStateAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
            showRationaleAndroid12(CourseActivityCheckPermissionStateAndroid12PermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
        }
    }
}

/**
 * Request codes other than 0 and 1 match no branch and are ignored.
 */
fun CourseActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            // verifyPermissions: every grant result is PERMISSION_GRANTED
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionState()
            } else {
                // A denial with no rationale to show means the system will not prompt again, so
                // the never-ask callback runs instead of showDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
        REQUEST_CHECKPERMISSIONSTATEANDROID12 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionStateAndroid12()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
                    onNeverAskAgainAndroid12()
                } else {
                    showDeniedAndroid12()
                }
            }
        }
    }
}

/**
 * Held weakly so a pending rationale does not keep a finished activity alive.
 */
private class CourseActivityCheckPermissionStatePermissionRequest(target: CourseActivity) : PermissionRequest {
  private val weakTarget: WeakReference<CourseActivity> = WeakReference(target)

  override fun proceed() {
    // If the activity is gone, proceed and cancel quietly do nothing.
    val target = weakTarget.get() ?: return

    // The literal 0 equals REQUEST_CHECKPERMISSIONSTATE, so the result comes back to the location
    // branch.
    ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATE,
      0)
  }

  /**
   * Declining the rationale is handled the same way as a denied request.
   */
  override fun cancel() {
    val target = weakTarget.get() ?: return
    target.showDenied()
  }
}

/**
 * The Bluetooth counterpart, sending its request with code 1 and its cancellations to
 * showDeniedAndroid12.
 */
private class CourseActivityCheckPermissionStateAndroid12PermissionRequest(target: CourseActivity) : PermissionRequest {
  private val weakTarget: WeakReference<CourseActivity> = WeakReference(target)

  override fun proceed() {
    val target = weakTarget.get() ?: return

    ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATEANDROID12,
        1)
  }

  override fun cancel() {
    val target = weakTarget.get() ?: return
    target.showDeniedAndroid12()
  }
}
