/*
 * Fetches a file from a BLE device into the configured save directory, passes the local file to
 * the caller's block on the IO dispatcher, and deletes that file once the block returns or throws.
 */
package com.oblebex.rider.usecase

import com.clj.fastble.data.BleDevice
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadDeviceFileUseCase(private val saveDirName: String) {

    suspend operator fun <T> invoke(
        device: BleDevice,
        deviceFileName: String,
        readBlock: (saveFile: File) -> T
    ): T {
        val path = fetchDevice.invoke(device, saveDirName, deviceFileName)
        val tmpFile = File(path)
        try {
            return withContext(Dispatchers.IO) {
                readBlock.invoke(tmpFile)
            }
        } finally {
            // Any failure to delete is swallowed so it can't replace the block's result or
            // exception.
            runCatching { tmpFile.delete() }
        }
    }

    private val fetchDevice = FetchDeviceFileUseCase()

}
