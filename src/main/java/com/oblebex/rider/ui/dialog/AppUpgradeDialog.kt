/*
 * Shows a non-cancelable upgrade prompt sized to 80% of the screen width, filling in the new and
 * current version labels and an optional description. Confirming dismisses the dialog and then
 * passes it to the listener, while cancelling only dismisses it.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogHardwareUpdateBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class AppUpgradeDialog(
    private val context: Context,
    private val newVersion: String,
    private val oldVersion: String,
    private val updateDesc: String,
    private val confirmListener: Consumer<AppUpgradeDialog>
) : BaseDialog<DialogHardwareUpdateBinding>(
    context,
    width = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt(),
    cancelable = false
) {
    override fun initView() {
        mBinding.tvNewVersion.text = "V${newVersion}新版本更新"
        mBinding.tvCurrentVersion.text = "当前版本${oldVersion}"
        mBinding.tvCancel.text = "暂时不了"
        mBinding.tvComplete.text = "现在升级"
        // An empty description calls visibleGone on its view instead of setting blank text.
        if (updateDesc.isEmpty()) {
            mBinding.tvUpdateDesc.visibleGone()
        } else {
            mBinding.tvUpdateDesc.text = updateDesc
        }

        // Wrapped in debounce(500L), and dismissal happens before the listener receives this
        // dialog.
        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            dismiss()
            confirmListener.accept(this)
        })
        mBinding.tvCancel.setOnClickListener(debounce(500L) { dismiss() })
    }
}
