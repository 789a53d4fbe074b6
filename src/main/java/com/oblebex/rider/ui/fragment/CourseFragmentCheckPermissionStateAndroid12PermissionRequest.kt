package com.oblebex.rider.ui.fragment

import da.a_2
import java.lang.ref.WeakReference

/**
 * Holds the fragment weakly, so once it is collected, proceed and cancel do nothing.
 */
internal class CourseFragmentCheckPermissionStateAndroid12PermissionRequest(
    target: CourseFragment
) : a_2 {
    private val weakTarget: WeakReference<CourseFragment> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(PERMISSION_CHECKPERMISSIONSTATEANDROID12, REQUEST_CHECKPERMISSIONSTATEANDROID12)
    }

    fun cancel() {
        weakTarget.get()?.showDeniedAndroid12()
    }
}
