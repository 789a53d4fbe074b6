@file:JvmName("MainActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import B3.b
import android.os.Build
import androidx.core.app.ActivityCompat

/**
 * Codes 11 and 12 must stay distinct, since onRequestPermissionsResult routes each result by its
 * code.
 */
internal const val REQUEST_CHECKPERMISSIONSTATE = 11
internal val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
internal const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 12
internal val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT")
fun MainActivity.checkPermissionStateWithPermissionCheck() {
    // On API 31 and above (above R), no location check is made and checkPermissionState runs at
    // once.
    if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
        checkPermissionState()
        return
    }

    if (b.b(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        checkPermissionState()
    } else if (b.d(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        showRationale(MainActivityCheckPermissionStatePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }
}

/**
 * Unlike the location check, this has no API-level gate and runs on every version.
 */
fun MainActivity.checkPermissionStateAndroid12WithPermissionCheck() {
    if (b.b(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else if (b.d(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        showRationaleAndroid12(MainActivityCheckPermissionStateAndroid12PermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }
}

/**
 * A result with any other request code is ignored.
 */
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (b.f(*grantResults)) {
                checkPermissionState()
            } else {

                // Should we show an explanation?
                if (!b.d(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    // A denial where b.d now fails goes to the never-ask-again path; otherwise it
                    // is a plain denial.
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

                // Should we show an explanation?
                if (!b.d(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
                    onNeverAskAgainAndroid12()
                } else {
                    showDeniedAndroid12()
                }
            }
        }
    }
}
