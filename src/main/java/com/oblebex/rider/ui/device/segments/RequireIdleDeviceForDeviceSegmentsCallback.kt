/*
 * Abstract callback for the idle-device check that accepts only devices whose isM5 is true and
 * shows a dialog when the device is missing or unsupported. Confirming the disconnect dialog calls
 * onDisconnectConfirm, which by default opens MainActivity. Confirming the unsupported-device
 * dialog calls onDeviceNotSupportConfirm, which does nothing unless a subclass overrides it. The
 * segment type given at construction changes only the description text of the unsupported-device
 * dialog.
 */
package com.oblebex.rider.ui.device.segments

import android.content.Context
import com.oblebex.rider.R
import com.oblebex.rider.entity.Device
import com.oblebex.rider.ext.isM5
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.failed
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.ui.activity.MainActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.CommonTitleDescSingleDialog
import com.oblebex.rider.usecase.RequireIdleDeviceUseCase

abstract class RequireIdleDeviceForDeviceSegmentsCallback(
    private val context: Context,
    private val segmentType: SegmentType
) : RequireIdleDeviceUseCase.RequireIdleDeviceCallback {
    override fun isDeviceSupport(device: Device): Boolean {
        return device.isM5
    }

    override fun onDeviceNotConnect() {
        BaseCommonDialog.create(context)
            .icon(BaseR.drawable.icon_update_fail)
            .title(ResUtil.getString(BaseR.string.common_ble_disconnected))
            .failed(ResUtil.getString(BaseR.string.common_connect_tip))
            .singleConfirm { _, _ ->
                onDisconnectConfirm()
            }
            .show()
    }

    private fun getDialogTips(): String {
        // This when covers every SegmentType, so adding a new type means adding a tip string here.
        return when (segmentType) {
            SegmentType.ROUTE -> ResUtil.getString(R.string.please_connect_supportted_device)
            SegmentType.STAGE -> ResUtil.getString(R.string.please_connect_supportted_device_for_stage)
        }
    }

    override fun onDeviceNotSupport() {
        CommonTitleDescSingleDialog(
            context,
            ResUtil.getString(R.string.device_not_support_gpx),
            getDialogTips(),
            ResUtil.getString(R.string.ok_button)
        ) {
            onDeviceNotSupportConfirm()
        }.show()
    }

    open fun onDeviceNotSupportConfirm() {

    }

    /**
     * Passes true as the second argument; a subclass that overrides this replaces the navigation
     * entirely.
     */
    open fun onDisconnectConfirm() {
        MainActivity.startActivity(context, true)
    }
}
