package com.oblebex.rider.ui.activity

import B3.a_2
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

internal class MainActivityCheckPermissionStateAndroid12PermissionRequest(target: MainActivity) : a_2 {
    /**
     * Held weakly so a pending request does not keep the activity alive; once it is gone, proceed
     * and cancel do nothing.
     */
    private val weakTarget: WeakReference<MainActivity> = WeakReference<MainActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }

    fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedAndroid12()
    }
}
