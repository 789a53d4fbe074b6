/*
 * Puts DeviceDetailFragment's two permission-dependent checks behind runtime requests, one for
 * location and one for Bluetooth scan, advertise and connect. Each WithPermissionCheck function
 * runs the check at once when every permission is held. Otherwise it shows a rationale carrying a
 * PermissionRequest, or requests the permissions directly. The fragment must pass the result to
 * onRequestPermissionsResult here, which matches the request code and either runs the check or
 * reports a denial.
 */
@file:JvmName("DeviceDetailFragmentPermissionsDispatcher")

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
 * Request codes 5 and 6 are the only way results are routed back to the right branch, so they must
 * stay distinct.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 5
private val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_ADVERTISE,
    Manifest.permission.BLUETOOTH_CONNECT,
)
private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 6

fun DeviceDetailFragment.checkPermissionStateWithPermissionCheck() {
    // On API levels above R (30) no location permission is asked for, and checkPermissionState
    // runs straight away.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        checkPermissionState()
    } else {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATE)) {
            checkPermissionState()
        } else {

            // When a rationale is due, the fragment shows it, and the request object then lets the
            // user continue to the system prompt or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                showRationale(DeviceDetailFragmentCheckPermissionStatePermissionRequest(this))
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
 * This variant has no API level guard, so choosing when to call it is left to the caller.
 */
fun DeviceDetailFragment.checkPermissionStateAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else {

        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
            showRationaleAndroid12(DeviceDetailFragmentCheckPermissionStateAndroid12PermissionRequest(this))
        } else {
            requestPermissions(
                PERMISSION_CHECKPERMISSIONSTATEANDROID12,
                REQUEST_CHECKPERMISSIONSTATEANDROID12
            )
        }
    }
}

/**
 * Request codes other than the two constants fall through the when and are ignored.
 */
fun DeviceDetailFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // verifyPermissions needs every entry granted, so denying either location permission
        // counts as denial of the pair.
        REQUEST_CHECKPERMISSIONSTATE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            checkPermissionState()
        } else {
            // After a denial, a false rationale flag is taken to mean further prompts will not be
            // shown, so onNeverAskAgain runs instead of showDenied.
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
 * Holds the fragment through a WeakReference. Once the fragment has been collected, both proceed
 * and cancel return without doing anything.
 */
private class DeviceDetailFragmentCheckPermissionStatePermissionRequest :
    PermissionRequest {
    private val weakTarget: WeakReference<DeviceDetailFragment?>

    constructor(target: DeviceDetailFragment) {
        weakTarget = WeakReference(target)
    }

    /**
     * Asks again with the same code, so the answer comes back through onRequestPermissionsResult.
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
        // A cancelled rationale ends the same way as a denial that can still be asked again.
        target.showDenied()
    }
}

/**
 * Mirrors the location request object, but for the Bluetooth permission set and its code.
 */
private class DeviceDetailFragmentCheckPermissionStateAndroid12PermissionRequest :
    PermissionRequest {
    private val weakTarget: WeakReference<DeviceDetailFragment?>

    constructor(target: DeviceDetailFragment) {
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
