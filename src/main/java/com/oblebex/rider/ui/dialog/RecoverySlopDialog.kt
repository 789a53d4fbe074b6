/*
 * Shows an 80%-wide dialog with a radio choice between the current and all items; on confirm it
 * dismisses itself and passes true for all or false for current to the callback.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.View
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogRecoverySlopBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class RecoverySlopDialog(context: Context, private val onConfirm: (Boolean) -> Unit) : BaseDialog<DialogRecoverySlopBinding>(context,width = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt()) {
    private var recoveryAll = false

    override fun initView() {
        super.initView()

        // The saved choice is checked before the listener is attached, so the radio group and the
        // field start in step.
        mBinding.radioGroup.check(if(recoveryAll) R.id.all_slop_btn else R.id.cur_slop_btn)
        mBinding.radioGroup.setOnCheckedChangeListener { _, checkedId -> recoveryAll = checkedId == R.id.all_slop_btn }

        mBinding.tvCancel.setOnClickListener(debounce<View>(500) { dismiss() })
        mBinding.tvConfirm.setOnClickListener(debounce<View>(500) {
            dismiss()
            onConfirm(recoveryAll)
        })
    }
}
