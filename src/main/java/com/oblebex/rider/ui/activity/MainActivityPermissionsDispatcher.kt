/*
 * Runs the location permission check before MainActivity.checkPermissionState and the Bluetooth
 * permission check before checkPermissionStateAndroid12, calling back into the activity's
 * rationale, denied and never-ask-again handlers. Each check does one of three things. It calls
 * the target at once when every permission is held. Otherwise it hands the activity a
 * PermissionRequest for a rationale prompt, or asks the system under its own request code. The
 * activity must forward its permission results to onRequestPermissionsResult here, which routes
 * them by request code to the same handlers.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import permissions.dispatcher.PermissionUtils
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * Request codes 11 and 12 keep the two flows apart when results come back, and each code pairs
 * with the permission array below it.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 11
private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 12
private val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT")
fun MainActivity.checkPermissionStateWithPermissionCheck() {
    // On API levels above R (31 and up), the location request is skipped and checkPermissionState
    // runs straight away.
    if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
        checkPermissionState()
        return
    }

    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        checkPermissionState()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        // The rationale handler gets a request object: its proceed asks the system again with code
        // 11, and its cancel reports denial through showDenied.
        showRationale(MainActivityCheckPermissionStatePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }
}

/**
 * This makes the same three-way decision as the location check but with the Bluetooth set, and it
 * has no API level gate.
 */
fun MainActivity.checkPermissionStateAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        showRationaleAndroid12(MainActivityCheckPermissionStateAndroid12PermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }
}

/**
 * Requests with any other code match no branch and are ignored. verifyPermissions counts a request
 * as granted only when every entry in grantResults is granted.
 */
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionState()
            } else {

                // Should we show an explanation?
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    // A denial where the rationale check now fails goes to the never-ask-again path; otherwise it
                    // is a plain denial.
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

                // Should we show an explanation?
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
 * Holds the activity only weakly, so a pending rationale prompt does not keep a finished activity
 * alive. If the activity has been collected, proceed and cancel do nothing.
 */
private class MainActivityCheckPermissionStatePermissionRequest(target: MainActivity) : PermissionRequest {
    private val weakTarget: WeakReference<MainActivity> = WeakReference<MainActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}

/**
 * Bluetooth counterpart: proceed asks again with code 12, and cancel reports through
 * showDeniedAndroid12.
 */
private class MainActivityCheckPermissionStateAndroid12PermissionRequest(target: MainActivity) : PermissionRequest {
    private val weakTarget: WeakReference<MainActivity> = WeakReference<MainActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedAndroid12()
    }
}
