package com.oblebex.rider.ui.activity

import permission.PendingPermissionRequest
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so a pending request does not keep a destroyed CourseActivity
 * alive.
 */
internal class CourseActivityCheckPermissionStatePermissionRequest(target: CourseActivity) : PendingPermissionRequest {
  private val weakTarget: WeakReference<CourseActivity> = WeakReference(target)

  override fun proceed() {
    // Once the activity is gone, both proceed and cancel do nothing.
    val target = weakTarget.get() ?: return

    // Request code 0 separates this result from the Android 12 request that uses code 1.
    ActivityCompat.requestPermissions(target, CourseActivityPermissionsDispatcher.PERMISSION_CHECKPERMISSIONSTATE,
      0)
  }

  fun cancel() {
    val target = weakTarget.get() ?: return
    target.showDenied()
  }
}
