/*
 * Bottom dialog showing the Wi-Fi network name, 302 dp tall after conversion to pixels for this
 * screen. The close icon only dismisses, and the disconnect button dismisses and then runs the
 * caller's callback.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogWifiDisconnectBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil

class WifiDisconnectDialog(context: Context,private val wifiName:String,private val  disconnectClick:(() -> Unit)): BaseDialog<DialogWifiDisconnectBinding>(
    context,
    width = ViewGroup.LayoutParams.MATCH_PARENT,
    height = ScreenUtil.dp2px(context,302f),
    gravity = Gravity.BOTTOM
) {
    override fun initView() {
        mBinding.tvWifiName.text = wifiName

        mBinding.ivClose.setOnClickListener(debounce(500L) {
            dismiss()
        })

        mBinding.tvDisconnect.setOnClickListener(debounce(500L) {
            // dismiss is requested before disconnectClick runs, so the callback starts with the
            // dialog already closing.
            dismiss()
            disconnectClick.invoke()
        })
    }
}
