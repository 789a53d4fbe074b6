/*
 * Shows a firmware-upgrade prompt that then turns into a progress and result panel in the same
 * dialog. The init block sets the title, the old-version subtitle, the buttons and optional
 * localized release notes. The caller's confirm callback receives the dialog and later calls
 * setProgress, downLoadError, updateError or upgradeSuccess on that instance. forceUpgrade clears
 * the cancel button.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.util.Log
import com.oblebex.rider.R
import com.oblebex.rider.extensions.content
import com.oblebex.rider.extensions.failed
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.extensions.subTitle
import com.oblebex.rider.extensions.success
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.utils.CommonUtil
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.LogHelper
import com.google.gson.Gson
import java.util.HashMap

class FirmwareUpgradeDialog(
    context: Context, newVersion: String, oldVersion: String,
    updateDesc: String, bleUpgrade: Boolean = true,
    private val cancelListener: () -> Unit,
    private val confirmListener: (FirmwareUpgradeDialog) -> Unit
) : BaseCommonDialog(context) {
    private val TAG = "FirmwareUpgradeDialog"

    init {
        // Auto-dismiss is off, so the cancel handler dismisses on its own, while the upgrade
        // handler leaves the dialog open for the progress states.
        autoDismiss(false)
            .icon(BaseR.drawable.icon_upgrade)
            .title(context.getString(R.string.firmware_upgrade_unit_new_version, newVersion))
            .subTitle(oldVersion)
            .negativeBtn(BaseR.string.btn_cancel) { _, _ ->
                cancelListener()
                dismiss()
            }
            .positiveBtn(BaseR.string.upgrade) { _, _ ->
                EventReportHelper.onEvent("设备页_固件升级")
                // The listener runs before the progress view is set up, so it can start the
                // transfer with this dialog in hand; when bleUpgrade is false the prompt stays as
                // it is until the caller updates it.
                confirmListener(this@FirmwareUpgradeDialog)
                if (bleUpgrade) {
                    startBleUpgrade()
                }
            }
        if (updateDesc.isNotEmpty()) {
            val map = HashMap<String, Any>()
            try {
                // Expects JSON such as {"update":{"en":"Bug fixes"}}; when CommonUtil.localType is
                // "en" the content reads "Bug fixes". A missing key or empty text leaves the
                // content unset, and malformed JSON or a wrong value type is caught and only
                // logged.
                val msg = Gson().fromJson(updateDesc, map.javaClass) as Map<String, Any>
                if (msg.containsKey("update")) {
                    // Release notes keyed by language code
                    val update = msg["update"] as Map<String, String>
                    if (update.containsKey(CommonUtil.localType)) {
                        val updateStr = update[CommonUtil.localType]!!
                        if (updateStr.isNotEmpty()) {
                            content(updateStr)
                        }
                    }
                }
            } catch (e: Exception) {
                val msg = Log.getStackTraceString(e)
                LogHelper.loge(TAG, msg)
            }
        }
    }

    fun downLoadError() {
        failed(R.string.firmware_upgrade_download_error).singleConfirm { _, _ ->
            dismiss()
        }
    }

    fun setProgress(percent: Int) {
        progress(percent)
    }

    fun startBleUpgrade() {
        progress(0)
            .subTitle(R.string.update_hint_tip)
    }


    fun updateError(failType: String?) {
        failed(R.string.upgrade_fail).singleConfirm { _, _ ->
            dismiss()
        }
        // Only this fail type adds an extra explanation below the failure message.
        if (failType == "75") {
            content(R.string.transfer_fail_ride)
        }
    }

    fun upgradeSuccess() {
        progress(100).success(R.string.complete).singleConfirm { _, _ ->
            dismiss()
        }
    }

    /**
     * Passes null to clear the cancel button.
     */
    fun forceUpgrade() {
        negativeBtn(null)
    }
}
