/*
 * Opens CourseFragment on the chosen course type and position, and shows the dialogs for a denied
 * or permanently denied permission request. On denial, a non-cancelable dialog retries the request
 * through the matching WithPermissionCheck call; on never-ask-again, it offers the system
 * settings.
 */
package com.oblebex.rider.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.lib_sdk_base.databinding.ActivityFragmentContainerBinding
import com.oblebex.rider.ui.fragment.CourseFragment
import com.oblebex.rider.utils.PermissionUtil
import permissions.dispatcher.PermissionRequest
import com.oblebex.rider.lib_sdk_base.R as BaseR

/**
 * Hosts CourseFragment: tab 0 the official courses, tab 1 the user's own; position opens that
 * course (-1: none).
 */
class CourseActivity : BaseBindingActivity<ActivityFragmentContainerBinding>() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment already added, so adding
        // another here would stack a second one.
        if (savedInstanceState != null) return
        // Only tab 0 maps to official courses; any other value shows the custom ones.
        val type = if (intent.getIntExtra(EXTRA_TAB, 0) == 0) COURSE_TYPE_OFFICIAL else COURSE_TYPE_CUSTOM
        supportFragmentManager.beginTransaction()
            .replace(mBinding.container.id, CourseFragment.newInstance(type, intent.getIntExtra(EXTRA_POSITION, -1)))
            .commit()
    }

    /**
     * After the framework handles it, the two-argument overload gets the same request code and
     * grant results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun checkPermissionState() {}

    fun checkPermissionStateAndroid12() {}

    /**
     * Both rationale callbacks go ahead with the request without explaining anything first.
     */
    fun showRationale(request: PermissionRequest) = request.proceed()

    fun showRationaleAndroid12(request: PermissionRequest) = request.proceed()

    fun showDenied() = denied { checkPermissionStateWithPermissionCheck() }

    fun showDeniedAndroid12() = denied { checkPermissionStateAndroid12WithPermissionCheck() }

    fun onNeverAskAgain() = neverAskAgain()

    fun onNeverAskAgainAndroid12() = neverAskAgain()

    /**
     * The dialog is non-cancelable, so the only way out is the confirm button, which runs again to
     * ask once more.
     */
    private fun denied(again: () -> Unit) {
        alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(BaseR.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                again()
            }
        }
    }

    /**
     * The cancel button just closes the dialog; settings are offered because the system will no
     * longer show the prompt.
     */
    private fun neverAskAgain() {
        alertDialog(getString(R.string.permission_denied_all)) {
            setCancelable(false)
            setPositiveButton(getString(BaseR.string.permission_go_setting)) { dialog, _ ->
                dialog.cancel()
                PermissionUtil.GoToSetting(this@CourseActivity)
            }
            setNegativeButton(getString(BaseR.string.btn_cancel)) { dialog, _ -> dialog.cancel() }
        }
    }

    companion object {
        private const val EXTRA_TAB = "tab"
        private const val EXTRA_POSITION = "position"

        /**
         * Position -1, the default, opens no particular course.
         */
        fun startActivity(activity: Activity, tab: Int, position: Int = -1) {
            activity.startActivity(Intent(activity, CourseActivity::class.java).putExtra(EXTRA_TAB, tab).putExtra(EXTRA_POSITION, position))
        }
    }
}
