@file:JvmName("CourseActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import B3.b
import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat

/**
 * Request codes must differ, because onRequestPermissionsResult chooses the branch by requestCode.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 0

private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 1

private val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)

fun CourseActivity.checkPermissionStateWithPermissionCheck() {
    // Location permissions are not requested above API 30
    if (Build.VERSION.SDK_INT > 30) {
        checkPermissionState()
    } else {
        // b.b: all permissions already granted; b.d: a rationale should be shown
        if (b.b(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            checkPermissionState()
        } else {
            if (b.d(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                showRationale(CourseActivityCheckPermissionStatePermissionRequest(this))
            } else {
                // The answer comes back through onRequestPermissionsResult with request code 0.
                ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
            }
        }
    }
}

/**
 * Unlike the location check, this one has no SDK guard, so callers decide when it applies.
 */
fun CourseActivity.checkPermissionStateAndroid12WithPermissionCheck() {
    if (b.b(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else {
        if (b.d(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
            showRationaleAndroid12(CourseActivityCheckPermissionStateAndroid12PermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
        }
    }
}

fun CourseActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Request codes other than the two defined here are ignored.
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            // b.f: every grant result is PERMISSION_GRANTED
            if (b.f(*grantResults)) {
                checkPermissionState()
            } else {
                // A denial with no rationale to show is treated as never-ask-again; otherwise the
                // plain denial handler runs.
                if (!b.d(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
        REQUEST_CHECKPERMISSIONSTATEANDROID12 -> {
            if (b.f(*grantResults)) {
                checkPermissionStateAndroid12()
            } else {
                if (!b.d(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
                    onNeverAskAgainAndroid12()
                } else {
                    showDeniedAndroid12()
                }
            }
        }
    }
}
