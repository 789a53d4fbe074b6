/*
 * Gates CoursesResultActivity's storage-dependent checkPermissionState behind read and write
 * external storage permissions. checkPermissionStateWithPermissionCheck runs it at once when both
 * are held. Otherwise it shows a rationale or asks the system with request code 2. The activity
 * must pass that result to onRequestPermissionsResult here so the call runs on grant. A private
 * PermissionRequest carries the rationale's proceed or cancel choice back to the activity.
 */
@file:JvmName("CoursesResultActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import permissions.dispatcher.PermissionUtils

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

private const val REQUEST_CHECKPERMISSIONSTATE = 2

private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun CoursesResultActivity.checkPermissionStateWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATE))) {
        checkPermissionState()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            showRationale(CoursesResultActivityCheckPermissionStatePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
        }
    }
}

fun CoursesResultActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionState()
            } else {
                // A refusal with no rationale left to show means the user chose never to be asked
                // again; otherwise it is a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
    }
}

private class CoursesResultActivityCheckPermissionStatePermissionRequest(target: CoursesResultActivity) : PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
     * cancel then do nothing.
     */
    private val weakTarget: WeakReference<CoursesResultActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATE, 2)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
