/*
 * Shows a title and a description with a single button whose text defaults to the confirm string.
 * Pressing the button dismisses the dialog and then calls action with true.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogCommonTitleDescSingleBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class CommonTitleDescSingleDialog(
    context: Context, var title:String, var desc:String, var confirmStr:String = ResUtil.getString(
        R.string.btn_confirm), var action:Consumer<Boolean>) : BaseDialog<DialogCommonTitleDescSingleBinding>(context, width = (ScreenUtil.getScreenWidth(context)*1.0).roundToInt() ) {
    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvDesc.text = desc
        mBinding.tvConfirm.text = confirmStr
        mBinding.tvConfirm.setOnClickListener {
            dismiss()
            action.accept(true)
        }
    }
}
