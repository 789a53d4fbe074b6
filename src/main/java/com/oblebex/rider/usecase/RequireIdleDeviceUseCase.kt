/*
 * Checks that the stopwatch device in GlobalViewModel is connected and supports the requested
 * feature, and reports each failure through its own callback method. If FIT files are syncing, it
 * pauses the sync first and hands over the BleDevice only after the pause completes; otherwise it
 * hands the device over at once.
 */
package com.oblebex.rider.usecase

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.entity.Device
import com.oblebex.rider.ext.isConnected
import com.oblebex.rider.model.GlobalViewModel

/** 请求设备空闲 */
class RequireIdleDeviceUseCase {

    /**
     * The caller decides what counts as supported and receives exactly one of the three outcome
     * calls per invoke.
     */
    interface RequireIdleDeviceCallback {
        fun isDeviceSupport(device: Device): Boolean
        fun onDeviceNotConnect()
        fun onDeviceNotSupport()
        fun onRequired(device: BleDevice)
    }

    fun invoke(viewModel: GlobalViewModel, callback: RequireIdleDeviceCallback) {
        val device = viewModel.mStopWatchDevice.value
        val bleDevice = device?.device
        val valid = device != null && bleDevice != null && device.isConnected
        // 要求设备必须已连接
        if (!valid) {
            callback.onDeviceNotConnect()
            return
        }

        // 要求设备支持对应功能
        if (!callback.isDeviceSupport(device)) {
            callback.onDeviceNotSupport()
            return
        }

        // 若正在请求设备文件，需要先调用 [GlobalViewModel.pauseSyncFitFiles]
        if (viewModel.isSyncingFit()) {
            // onRequired runs only from the pause completion, so the device is never handed over
            // while a sync is still using it.
            viewModel.pauseSyncFitFiles {
                callback.onRequired(bleDevice)
            }
            return
        }

        callback.onRequired(bleDevice)
    }

}
