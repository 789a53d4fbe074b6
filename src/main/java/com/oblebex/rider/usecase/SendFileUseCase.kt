/*
 * Sends a local file to a BLE device through FileSendHelper, forwards progress values to an
 * optional listener and wraps the outcome in a Result.
 */
package com.oblebex.rider.usecase

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.utils.FileSendHelper
import java.io.File
import java.util.concurrent.CancellationException

/** 发送文件到设备 */
class SendFileUseCase {

    suspend operator fun invoke(device: BleDevice,
                                file: File,
                                progress: ((progress: Int) -> Unit)? = null)
            : Result<Unit> {
        return try {
            //使用FileSendHelper发送文件
            FileSendHelper.sendFile(file.absolutePath, device) { p -> progress?.invoke(p) }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
