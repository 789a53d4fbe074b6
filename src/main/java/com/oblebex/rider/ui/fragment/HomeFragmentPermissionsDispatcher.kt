/*
 * Guards HomeFragment's location and Bluetooth checks with runtime permission requests. When all
 * of a set's permissions are granted, its check runs immediately. Otherwise the user first gets a
 * rationale backed by a PermissionRequest, or goes straight to the system prompt. The fragment
 * must forward results to onRequestPermissionsResult, where the request code selects the set. A
 * grant then runs the check, and a denial calls the matching denied or never-ask-again handler.
 */
@file:JvmName("HomeFragmentPermissionsDispatcher")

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
 * Codes 9 and 10 are what onRequestPermissionsResult matches on, so each set needs its own value.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 9
private val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_ADVERTISE,
    Manifest.permission.BLUETOOTH_CONNECT,
)
private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 10

fun HomeFragment.checkPermissionStateWithPermissionCheck() {
    // From API level 31 upward this path skips the location permissions entirely.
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

            // If Android advises a rationale, the fragment explains first; otherwise the system
            // dialog opens immediately.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                showRationale(HomeFragmentCheckPermissionStatePermissionRequest(this))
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
 * No version guard here; whether to call it on older API levels is decided by the caller.
 */
fun HomeFragment.checkPermissionStateAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else {

        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12))
            showRationaleAndroid12(HomeFragmentCheckPermissionStateAndroid12PermissionRequest(this))
        else
            requestPermissions(
                PERMISSION_CHECKPERMISSIONSTATEANDROID12,
                REQUEST_CHECKPERMISSIONSTATEANDROID12
            )
    }
}

/**
 * Results carrying any other request code are ignored.
 */
fun HomeFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // Every entry in grantResults has to be granted for the check to run.
        REQUEST_CHECKPERMISSIONSTATE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            checkPermissionState()
        } else {
            // A denial with no rationale to show is treated as never-ask-again rather than a plain
            // refusal.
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
 * A WeakReference keeps the request from holding HomeFragment reachable; both actions return early
 * once it is cleared.
 */
private class HomeFragmentCheckPermissionStatePermissionRequest :
    PermissionRequest {
    private val weakTarget: WeakReference<HomeFragment?>

    constructor(target: HomeFragment) {
        weakTarget = WeakReference(target)
    }

    /**
     * Uses code 9 again, so the result is routed back to the location branch.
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
        // Cancelling the rationale goes to the same handler as a denial.
        target.showDenied()
    }
}

/**
 * The Bluetooth counterpart, tied to code 10 and the Android 12 handlers.
 */
private class HomeFragmentCheckPermissionStateAndroid12PermissionRequest : PermissionRequest {
    private val weakTarget: WeakReference<HomeFragment?>

    constructor(target: HomeFragment) {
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
