package com.oblebex.rider.ui.fragment

import da.a_2
import java.lang.ref.WeakReference

/**
 * Same weak-reference rule as the Android 12 request: once the fragment is collected, both calls
 * do nothing.
 */
internal class CourseFragmentCheckPermissionStatePermissionRequest(
    target: CourseFragment
) : a_2 {
    private val weakTarget: WeakReference<CourseFragment> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(PERMISSION_CHECKPERMISSIONSTATE, REQUEST_CHECKPERMISSIONSTATE)
    }

    fun cancel() {
        weakTarget.get()?.showDenied()
    }
}
