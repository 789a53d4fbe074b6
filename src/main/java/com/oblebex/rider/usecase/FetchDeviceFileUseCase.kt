/*
 * Suspends until FileReadHelper has received a file from the BLE device into localDir. It returns
 * the local path on success and throws IllegalStateException with the error text on failure.
 */
package com.oblebex.rider.usecase

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.utils.FileReadHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FetchDeviceFileUseCase {
    suspend operator fun invoke(
        device: BleDevice,
        remotePath: String,
        localDir: String,
    ): String = suspendCancellableCoroutine { cont ->
        FileReadHelper.startReceive(remotePath, localDir, device, object : FileReadHelper.CallBack {
            // Start and progress events are ignored; only success or error resumes the caller, and
            // isComplete is not checked.
            override fun onStart() {}
            override fun onProcessReceive(progress: Int) {}

            override fun onSucceed(filePath: String, isComplete: Boolean) {
                cont.resume(filePath)
            }

            override fun onError(error: String) {
                cont.resumeWithException(IllegalStateException(error))
            }
        })
    }
}
