// @formatter:off
@file:JvmName("CourseFragmentPermissionsDispatcher")

package com.oblebex.rider.ui.fragment

import android.os.Build
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * Request code 2 is how onRequestPermissionsResult sends the location result back to
 * checkPermissionState. It must differ from code 3 used for the Bluetooth group.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 2

/**
 * Both location permissions must be granted, because hasSelfPermissions and verifyPermissions are
 * passed the whole array.
 */
private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

private const val REQUEST_CHECKPERMISSIONSTATEANDROID12 = 3

/**
 * The three Bluetooth permissions are requested together as one group under request code 3.
 */
private val PERMISSION_CHECKPERMISSIONSTATEANDROID12 = arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT")


/**
 * If all three Bluetooth permissions are already held, checkPermissionStateAndroid12 runs at once.
 * Otherwise the user is asked, and the answer arrives later through onRequestPermissionsResult
 * with code 3.
 */
fun CourseFragment.checkPermissionStateAndroid12WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        checkPermissionStateAndroid12()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
        // When the rationale check passes, the rationale is shown first, and its proceed issues this same
        // request.
        showRationaleAndroid12(CourseFragmentCheckPermissionStateAndroid12PermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }
}

fun CourseFragment.checkPermissionStateWithPermissionCheck() {
    // On SDK 31 and above, the location check is skipped and checkPermissionState runs directly
    // without any request.
    if(Build.VERSION.SDK_INT > 30){
        checkPermissionState()
    } else{
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSIONSTATE)) {
            checkPermissionState()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            showRationale(CourseFragmentCheckPermissionStatePermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
        }
    }

}

/**
 * This must be called from the fragment's own permission-result callback to finish either flow.
 * Request codes other than 2 or 3 fall through the when and are ignored.
 */
fun CourseFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATEANDROID12 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionStateAndroid12()
            } else {

                // A denial where the rationale check returns false goes to the never-ask-again handler;
                // otherwise the plain denied handler runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATEANDROID12)) {
                    onNeverAskAgainAndroid12()
                } else {
                    showDeniedAndroid12()
                }
            }
        }
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionState()
            } else {

                // This follows the same routing as the Bluetooth branch, but uses onNeverAskAgain
                // or showDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
    }
}

/**
 * The fragment is held weakly, so a pending rationale does not keep it alive. Once it is
 * collected, proceed and cancel do nothing.
 */
private class CourseFragmentCheckPermissionStatePermissionRequest(
    target: CourseFragment
) : PermissionRequest {
    private val weakTarget: WeakReference<CourseFragment> = WeakReference(target)

    override fun proceed() {
        // The location request is issued again with code 2, so its result comes back to the same
        // branch.
        weakTarget.get()?.requestPermissions(PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }

    override fun cancel() {
        // Declining the rationale reports a denial through showDenied without asking the system.
        weakTarget.get()?.showDenied()
    }
}

/**
 * This is the Bluetooth counterpart, with the same weak-reference rule and request code 3.
 */
private class CourseFragmentCheckPermissionStateAndroid12PermissionRequest(
    target: CourseFragment
) : PermissionRequest {
    private val weakTarget: WeakReference<CourseFragment> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }

    override fun cancel() {
        weakTarget.get()?.showDeniedAndroid12()
    }
}
