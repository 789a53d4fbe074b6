/*
 * When the callback fires, the waiting coroutine resumes with a success result carrying the device
 * given at construction.
 */
package com.oblebex.rider.ui.device.setting

import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.extensions.resumeWhenActive
import kotlinx.coroutines.CancellableContinuation

/**
 * 收到回调后以该设备恢复协程。
 */
internal class DeviceReadyConsumer(
    private val continuation: CancellableContinuation<Result<BleDevice>>,
    private val bleDevice: BleDevice
) : Consumer<String> {
    override fun accept(address: String) {
        // The address argument is not used, so the result carries the stored device whatever
        // address arrives.
        continuation.resumeWhenActive(Result.success(bleDevice))
    }
}
