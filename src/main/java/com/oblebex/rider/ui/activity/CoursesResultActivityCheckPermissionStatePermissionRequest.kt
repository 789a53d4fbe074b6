package com.oblebex.rider.ui.activity

import B3.a_2

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

/**
 * Holds the activity weakly, so a pending request does not keep it alive; if it is gone, proceed
 * and cancel do nothing.
 */
internal class CoursesResultActivityCheckPermissionStatePermissionRequest(target: CoursesResultActivity) : a_2 {
    private val weakTarget: WeakReference<CoursesResultActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Request code 2 equals REQUEST_CHECKPERMISSIONSTATE, so the result is handled by
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATE, 2)
    }

    fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
