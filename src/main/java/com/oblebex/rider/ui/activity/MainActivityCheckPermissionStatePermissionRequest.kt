package com.oblebex.rider.ui.activity

import B3.a_2
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

internal class MainActivityCheckPermissionStatePermissionRequest(target: MainActivity) : a_2 {
    /**
     * Weak reference: if the activity is gone before proceed or cancel runs, nothing is requested
     * or shown.
     */
    private val weakTarget: WeakReference<MainActivity> = WeakReference<MainActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }

    fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDenied()
    }
}
