// @formatter:off
@file:JvmName("CourseFragmentPermissionsDispatcher")

package com.oblebex.rider.ui.fragment

import android.os.Build
import da.b_2

/**
 * Request codes must stay distinct because onRequestPermissionsResult routes on them.
 */
internal const val REQUEST_CHECKPERMISSIONSTATE = 2

internal val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

internal const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 3

internal val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT")


fun CourseFragment.checkPermissionStateAndroid12WithPermissionCheck() {
    if (b_2.b(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else if (b_2.e(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        // When b_2.e passes, the rationale is shown first, and its proceed issues this same
        // request.
        showRationaleAndroid12(CourseFragmentCheckPermissionStateAndroid12PermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }
}

fun CourseFragment.checkPermissionStateWithPermissionCheck() {
    // API 31 and above (Android 12+) skip the location request and go straight to
    // checkPermissionState.
    if(Build.VERSION.SDK_INT > 30){
        checkPermissionState()
    } else{
        if (b_2.b(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATE)) {
            checkPermissionState()
        } else if (b_2.e(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            showRationale(CourseFragmentCheckPermissionStatePermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
        }
    }

}

/**
 * Results with any other request code are ignored.
 */
fun CourseFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATEANDROID12 -> {
            if (b_2.f(*grantResults)) {
                checkPermissionStateAndroid12()
            } else {

                // A denial where b_2.e returns false goes to the never-ask-again handler;
                // otherwise the plain denied handler runs.
                if (!b_2.e(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
                    onNeverAskAgainAndroid12()
                } else {
                    showDeniedAndroid12()
                }
            }
        }
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (b_2.f(*grantResults)) {
                checkPermissionState()
            } else {

                if (!b_2.e(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
    }
}
