/*
 * Shows a Bluetooth connection failure notice at 80% of the screen width, rounded, so a 1080-pixel
 * screen gives 864, with one OK button.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogBleConnectFailBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil

import kotlin.math.roundToInt

class BleConnectFailDialog(
    contextInfo: Context,
    val listener: Consumer<String>
) :
    BaseDialog<DialogBleConnectFailBinding>(contextInfo, width = (ScreenUtil.getScreenWidth(contextInfo)*0.8).roundToInt()) {

    override fun initView() {

        // The debounced OK click only passes an empty string to listener, and nothing in this
        // class dismisses the dialog.
        mBinding.tvOk.setOnClickListener(
            debounce(500) {
                listener.accept("")
            }
        )
    }


}
