/*
 * Runs RecordShareActivity's checkPermissionState only once external storage read and write access
 * is held. Missing permissions lead either to showRationale with a request object that can resume
 * the ask, or straight to a system request with code 14. The activity's permission result must be
 * routed into onRequestPermissionsResult here. There, a grant continues to checkPermissionState,
 * and a refusal goes to onNeverAskAgain or showDenied.
 */
@file:JvmName("RecordShareActivityPermissionsDispatcher")

package com.oblebex.rider.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

import java.lang.ref.WeakReference

/**
 * The direct request and proceed() both use 14, so either route lands in the same result branch.
 */
private const val REQUEST_CHECKPERMISSIONSTATE = 14

private val PERMISSION_CHECKPERMISSIONSTATE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun RecordShareActivity.checkPermissionStateWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
        checkPermissionState()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONSTATE)) {
            showRationale(RecordShareActivityCheckPermissionStatePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
        }
    }
}

/**
 * Unrelated request codes fall through untouched. A refusal with the rationale flag false counts
 * as never-ask-again.
 */
fun RecordShareActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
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

private class RecordShareActivityCheckPermissionStatePermissionRequest(
    target: RecordShareActivity
) : PermissionRequest {
    /**
     * Weak reference, so a pending rationale request cannot keep the activity alive; both
     * callbacks return if it is gone.
     */
    private val weakTarget: WeakReference<RecordShareActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target,
                PERMISSION_CHECKPERMISSIONSTATE,
                14)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
