/*
 * Puts RecordDetailShareActivity's checkPermissionState behind the external storage read and write
 * permissions, using PermissionsDispatcher helpers. When both permissions are already held, the
 * entry function calls checkPermissionState at once. Otherwise it either passes a request object
 * to showRationale or asks the system with request code 13. The activity must forward its
 * permission result to onRequestPermissionsResult. That function re-runs checkPermissionState on
 * grant, or chooses onNeverAskAgain or showDenied on refusal.
 */
@file:JvmName("RecordDetailShareActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

import java.lang.ref.WeakReference

/**
 * Both the direct request and proceed() use 13, so both routes reach the same branch in
 * onRequestPermissionsResult.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 13

private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun RecordDetailShareActivity.checkPermissionStateWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        checkPermissionState()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            showRationale(RecordDetailShareActivityCheckPermissionStatePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
        }
    }
}

/**
 * Other request codes are ignored. A refusal while the rationale flag is false is handled as
 * never-ask-again, and any other refusal goes to showDenied.
 */
fun RecordDetailShareActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONSTATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionState()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
                    onNeverAskAgain()
                } else {
                    showDenied()
                }
            }
        }
        else -> {}
    }
}

private class RecordDetailShareActivityCheckPermissionStatePermissionRequest(
    target: RecordDetailShareActivity
) : PermissionRequest {
    /**
     * Holds the activity through a WeakReference so a pending request does not keep it reachable.
     * Both callbacks return quietly if it has been collected.
     */
    private val weakTarget: WeakReference<RecordDetailShareActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target,
                PERMISSION_CHECKPERMISSIONSTATE,
                13)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
