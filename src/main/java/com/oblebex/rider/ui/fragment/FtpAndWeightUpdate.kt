/*
 * Sends a new FTP and weight through the fragment's view model while a loading dialog shows, then
 * copies each accepted value into the shared AppGlobalValue settings. paramEdit runs only when
 * both setters return true, so a partial success updates local state without going on to the edit
 * step.
 */
package com.oblebex.rider.ui.fragment

import android.util.Log
import com.oblebex.rider.entity.pageconfig.M5ConfigItemBase
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.utils.LogHelper

class FtpAndWeightUpdate(
    private val fragment: M5PageConfigFragment,
    private val newFtp: Int,
    private val weight: Float,
    private val position: Int,
    private val selectId: Int,
    private val base: M5ConfigItemBase,
) {
    suspend operator fun invoke() {
        fragment.showLoadingDialog()
        try {
            // The weight setter still runs when setFTP returns false, so each value gets its own
            // result.
            val resFtp = fragment.mViewModel.setFTP(newFtp)
            val resWeight = fragment.mViewModel.setWeight(weight)
            // Each value is stored locally only if the device accepted it
            if (resFtp) {
                AppGlobalValue.m5BaseInfo?.settingInfo?.ftp = newFtp
            }
            if (resWeight) {
                AppGlobalValue.m5BaseInfo?.settingInfo?.weight = weight
            }
            fragment.hideLoadingDialog()
            if (resFtp && resWeight) {
                fragment.paramEdit(position, selectId, base)
            }
        } catch (e: Exception) {
            fragment.hideLoadingDialog()
            LogHelper.loge("M5PageConfigFragment", Log.getStackTraceString(e))
        }
    }
}
