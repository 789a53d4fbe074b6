package com.oblebex.rider.ui.activity

import permission.PendingPermissionRequest
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so a pending request does not keep a destroyed CourseActivity
 * alive.
 */
internal class CourseActivityCheckPermissionStateAndroid12PermissionRequest(target: CourseActivity) : PendingPermissionRequest {
  private val weakTarget: WeakReference<CourseActivity> = WeakReference(target)

  override fun proceed() {
    // Once the activity is gone, both proceed and cancel do nothing.
    val target = weakTarget.get() ?: return

    // Request code 1 separates this result from the request that uses code 0.
    ActivityCompat.requestPermissions(target, CourseActivityPermissionsDispatcher.PERMISSION_CHECKPERMISSIONSTATEANDROID12,
        1)
  }

  fun cancel() {
    val target = weakTarget.get() ?: return
    target.showDeniedAndroid12()
  }
}
