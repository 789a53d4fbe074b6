/*
 * Shows a settings dialog with one labelled switch and an optional tip line. The switch starts
 * from switchOn, and confirming passes its current checked state to the suspend onConfirm
 * callback. The title goes into the shared SettingActionDialog binding, and the switch and tip go
 * into contentBinding.
 */
package com.oblebex.rider.ui.device.setting

import android.content.Context

import com.oblebex.rider.databinding.DialogAutoShutdownLayoutBinding
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.ui.dialog.setting.SettingActionDialog

import kotlinx.coroutines.CoroutineScope

class SingleSwitchDialog(
    context: Context,
    scope: CoroutineScope,
    private val title: String,
    private val switchTitle: String,
    private val switchOn: Boolean,
    private val switchTips: String? = null,
    private val onConfirm: suspend (Boolean) -> Unit,
) : SettingActionDialog<DialogAutoShutdownLayoutBinding>(context, scope) {

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        contentBinding.apply {
            tvSwitchTitle.text = switchTitle
            switchBtn.isChecked = switchOn
            // A non-null tip, even an empty one, makes tvTips visible, and only null removes it
            // from the layout.
            switchTips?.also {
                tvTips.visible()
                tvTips.text = it
            } ?: run {
                tvTips.visibleGone()
            }
        }
    }

    override suspend fun onBtnConfirmClicked() {
        // The switch is read at click time, so a user's toggle away from switchOn is what gets
        // reported.
        onConfirm(contentBinding.switchBtn.isChecked)
    }

}
