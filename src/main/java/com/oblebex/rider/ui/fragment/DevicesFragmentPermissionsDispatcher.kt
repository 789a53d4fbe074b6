/*
 * Routes DevicesFragment's location check and Bluetooth check through runtime permission handling.
 * A check runs immediately if its permissions are already granted. If not, the fragment either
 * shows a rationale, handing it a PermissionRequest to continue or cancel, or asks the system
 * directly. Results must come back through onRequestPermissionsResult. There a granted result runs
 * the check, and a denied one goes to showDenied or onNeverAskAgain, or their Android 12 variants.
 */
@file:JvmName("DevicesFragmentPermissionsDispatcher")

package com.oblebex.rider.ui.fragment

import android.Manifest
import android.os.Build
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.PermissionRequest

private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)
/**
 * Codes 7 and 8 tell the two requests apart when their results arrive.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 7
private val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_ADVERTISE,
    Manifest.permission.BLUETOOTH_CONNECT,
)
private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 8

fun DevicesFragment.checkPermissionStateWithPermissionCheck() {
    // Above API level R (30) the location permissions are never requested, and the check runs
    // directly.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        checkPermissionState()
    } else {
        if (PermissionUtils.hasSelfPermissions(
                requireActivity(),
                *PERMISSION_CHECKPERMISSIONSTATE
            )
        ) {
            checkPermissionState()
        } else {

            // A true rationale flag means the user declined before without blocking further
            // prompts, so an explanation is shown first.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                showRationale(DevicesFragmentCheckPermissionStatePermissionRequest(this))
            } else {
                requestPermissions(
                    PERMISSION_CHECKPERMISSIONSTATE,
                    REQUEST_CHECKPERMISSIONSTATE
                )
            }
        }
    }
}

/**
 * Runs on any API level, so checking the version before calling it is left to the caller.
 */
fun DevicesFragment.checkPermissionStateAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else {

        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12))
            showRationaleAndroid12(DevicesFragmentCheckPermissionStateAndroid12PermissionRequest(this))
        else
            requestPermissions(
                PERMISSION_CHECKPERMISSIONSTATEANDROID12,
                REQUEST_CHECKPERMISSIONSTATEANDROID12
            )
    }
}

/**
 * Only the two request codes here are handled; any other code does nothing.
 */
fun DevicesFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // A single denied entry in grantResults makes verifyPermissions false for the whole set.
        REQUEST_CHECKPERMISSIONSTATE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            checkPermissionState()
        } else {
            // When a denial leaves no rationale to show, prompts are taken to be blocked, and
            // onNeverAskAgain is called.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                onNeverAskAgain()
            } else {
                showDenied()
            }
        }
        REQUEST_CHECKPERMISSIONSTATEANDROID12 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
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

/**
 * The fragment is referenced weakly; if it is gone, proceed and cancel silently return.
 */
private class DevicesFragmentCheckPermissionStatePermissionRequest :
    PermissionRequest {
    private val weakTarget: WeakReference<DevicesFragment?>

    constructor(target: DevicesFragment) {
        weakTarget = WeakReference(target)
    }

    /**
     * Re-issues the location request with code 7, so the outcome is handled in
     * onRequestPermissionsResult.
     */
    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(
            PERMISSION_CHECKPERMISSIONSTATE,
            REQUEST_CHECKPERMISSIONSTATE
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        // Declining the rationale is reported like an ordinary denial.
        target.showDenied()
    }
}

/**
 * Same pattern as the location request object, using the Bluetooth permissions and code 8.
 */
private class DevicesFragmentCheckPermissionStateAndroid12PermissionRequest : PermissionRequest {
    private val weakTarget: WeakReference<DevicesFragment?>

    constructor(target: DevicesFragment) {
        weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(
            PERMISSION_CHECKPERMISSIONSTATEANDROID12,
            REQUEST_CHECKPERMISSIONSTATEANDROID12
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedAndroid12()
    }
}
