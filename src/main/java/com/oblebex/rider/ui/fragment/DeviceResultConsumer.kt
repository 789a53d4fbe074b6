package com.oblebex.rider.ui.fragment

import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting coroutine with the device once the callback delivers its value.
internal class DeviceResultConsumer(
    private val continuation: CancellableContinuation<BleDevice>,
    private val bleDevice: BleDevice
) : Consumer<String> {

    /**
     * The string is ignored; a second call throws because the continuation resumes once.
     */
    override fun accept(t: String) {
        continuation.resumeWith(Result.success(bleDevice))
    }
}
