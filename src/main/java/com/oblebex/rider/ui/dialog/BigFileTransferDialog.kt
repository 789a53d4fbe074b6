/*
 * Presents a full-width choice between Wi-Fi and Bluetooth transfer, plus a close button. Each
 * option dismisses first and then calls its Consumer with true, while the close button only
 * dismisses. All three clicks are wrapped in debounce(500).
 */
package com.oblebex.rider.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogBigileTransferBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil

import kotlin.math.roundToInt

class BigFileTransferDialog(
        context: Context,
        var wifiTitle: String,
        var wifiAction: Consumer<Boolean>,
        var bleAction: Consumer<Boolean>
) : BaseDialog<DialogBigileTransferBinding>(context, width = ScreenUtil.getScreenWidth(context) * 1.0.roundToInt()) {



    override fun initView() {
        super.initView()
        mBinding.ivClose.setOnClickListener(
                debounce(500) {
                    dismiss()
                }
        )
        // wifiTitle is copied into the view once here, so assigning the var later does not change
        // the label already shown.
        mBinding.tvWifi.text = wifiTitle
        mBinding.tvWifiBg.setOnClickListener(
                debounce(500) {
                    dismiss()
                    wifiAction.accept(true)
                }
        )

        mBinding.tvBleBg.setOnClickListener(
                debounce(500) {
                    dismiss()
                    bleAction.accept(true)
                }
        )
    }
}
