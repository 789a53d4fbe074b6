/*
 * Decides, for the idle-device use case, whether a device can hold courses, and shows the dialogs
 * for a disconnected or unsupported device.
 */
package com.oblebex.rider.ui.device.course

import android.content.Context
import com.oblebex.rider.R
import com.oblebex.rider.entity.Device
import com.oblebex.rider.ext.isM5
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.failed
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.ui.activity.MainActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.CommonTitleDescSingleDialog
import com.oblebex.rider.usecase.RequireIdleDeviceUseCase

/**
 * The course counterpart of RequireIdleDeviceForDeviceSegmentsCallback; only M5 devices hold
 * courses.
 */
abstract class RequireIdleDeviceForDevicesCourseCallback(
    private val context: Context
) : RequireIdleDeviceUseCase.RequireIdleDeviceCallback {
    /**
     * Only devices whose isM5 is true count as supported.
     */
    override fun isDeviceSupport(device: Device): Boolean {
        return device.isM5
    }

    override fun onDeviceNotConnect() {
        // Confirming starts MainActivity with true as its second argument.
        BaseCommonDialog.create(context)
            .icon(BaseR.drawable.icon_update_fail)
            .title(ResUtil.getString(BaseR.string.common_ble_disconnected))
            .failed(ResUtil.getString(BaseR.string.common_connect_tip))
            .singleConfirm { _, _ ->
                MainActivity.startActivity(context, true)
            }
            .show()
    }

    override fun onDeviceNotSupport() {
        // Confirming the unsupported-device dialog calls onDeviceNotSupportConfirm.
        CommonTitleDescSingleDialog(
            context,
            ResUtil.getString(R.string.device_not_support_gpx),
            ResUtil.getString(R.string.please_connect_supportted_course_device),
            ResUtil.getString(R.string.ok_button)
        ) {
            onDeviceNotSupportConfirm()
        }.show()
    }

    /**
     * Does nothing by default; subclasses override it, as DeviceCoursesActivity does to close
     * itself.
     */
    open fun onDeviceNotSupportConfirm() {
    }
}
