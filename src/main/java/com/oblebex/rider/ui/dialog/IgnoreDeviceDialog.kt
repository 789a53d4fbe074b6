/*
 * Asks the user to confirm ignoring one ANT device. It shows the device name, a type label and an
 * icon chosen from the device's deviceType code, and a confirm label supplied by the caller.
 * Confirm dismisses the dialog and then notifies the caller, while cancel only dismisses it.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogIgnoreDeviceBinding
import com.oblebex.rider.entity.AntDevice
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

/**
 * The width is 80% of the screen width, rounded, so a screen 1080 px wide gives 864 px.
 */
class IgnoreDeviceDialog(
    private var context: Context,
    private var antDevice: AntDevice,
    private val confirmText: String,
    private val confirmListener: Consumer<String>
) : BaseDialog<DialogIgnoreDeviceBinding>(
    context,
    width = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt(),
) {
    override fun initView() {
        mBinding.tvComplete.text = confirmText
        mBinding.tvDeviceName.text = antDevice.name
        // Codes are matched as strings; any other code leaves the type label and image as the
        // layout defines them.
        when (antDevice.deviceType) {
            "120" -> {
                mBinding.tvDeviceType.text = context.getString(R.string.common_ble_heart_rate_belt)
                mBinding.imgDevice.setImageResource(R.drawable.icon_ant_heart_rate)
            }

            "11" -> {
                mBinding.tvDeviceType.text = context.getString(R.string.ignore_device_ant_power)
                mBinding.imgDevice.setImageResource(R.drawable.icon_ant_power)
            }

            "121" -> {
                mBinding.tvDeviceType.text = context.getString(R.string.ignore_device_ant_speed_cdc)
                mBinding.imgDevice.setImageResource(R.drawable.icon_ant_speed_cdc)
            }

            "122" -> {
                mBinding.tvDeviceType.text = context.getString(R.string.ignore_device_ant_cdc)
                mBinding.imgDevice.setImageResource(R.drawable.icon_ant_cdc)
            }

            "123" -> {
                mBinding.tvDeviceType.text = context.getString(R.string.ignore_device_ant_speed)
                mBinding.imgDevice.setImageResource(R.drawable.icon_ant_speed)
            }

            else -> {}
        }

        // Both buttons are wrapped in debounce(500) so that repeated taps within that window are
        // not handled again.
        mBinding.tvComplete.setOnClickListener(debounce(500) {
            dismiss()
            // The listener always receives an empty string and serves only as a confirm signal.
            confirmListener.accept("")
        })
        mBinding.tvCancel.setOnClickListener(debounce(500) {
            dismiss()
        })
    }
}
