@file:JvmName("CoursesResultActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import B3.b

import androidx.core.app.ActivityCompat

/**
 * Must stay equal to the literal 2 passed in the permission request's proceed, or its results are
 * dropped.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 2

internal val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun CoursesResultActivity.checkPermissionStateWithPermissionCheck() {
    if ((b.b(this, *PERMISSION_CHECKPERMISSIONSTATE))) {
        checkPermissionState()
    } else {
        if (b.d(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            showRationale(CoursesResultActivityCheckPermissionStatePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
        }
    }
}

/**
 * Request codes other than REQUEST_CHECKPERMISSIONSTATE fall through the when and are ignored.
 */
fun CoursesResultActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (b.f(*grantResults)) {
                checkPermissionState()
            } else {
                // When this check fails after a refusal, onNeverAskAgain runs instead of
                // showDenied.
                if (!b.d(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
    }
}
