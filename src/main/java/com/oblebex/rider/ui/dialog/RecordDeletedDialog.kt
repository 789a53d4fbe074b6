/*
 * Shows a notice dialog at 80% of screen width with a single confirm button that only dismisses
 * it, with taps throttled by a 500 ms debounce.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.View
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogRecordDeletedBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class RecordDeletedDialog(context: Context) : BaseDialog<DialogRecordDeletedBinding>(context, width = (ScreenUtil.getScreenWidth(context)*0.8).roundToInt()) {
    override fun initView() {
        super.initView()
        mBinding.tvConfirm.setOnClickListener(debounce<View>(500) { dismiss() })
    }
}
