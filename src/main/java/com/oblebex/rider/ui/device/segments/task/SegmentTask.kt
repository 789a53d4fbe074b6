/*
 * Defines the shared base for segment tasks that push a file to a BLE device: writeFile prepares a
 * local file under the item's path on the IO dispatcher, and sendWithUpdater sends it while
 * forwarding progress. sendWithUpdater deletes that file afterwards, so call writeFile before
 * sending and don't reuse the file.
 */
package com.oblebex.rider.ui.device.segments.task

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.ui.device.segments.DeviceSegmentItem
import com.oblebex.rider.usecase.SendFileUseCase
import com.oblebex.rider.utils.IPriorityTaskManager
import com.oblebex.rider.utils.ITaskManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okio.BufferedSink
import okio.buffer
import okio.sink

sealed class SegmentTask : IPriorityTaskManager.Task {

    abstract val device: BleDevice
    abstract val item: DeviceSegmentItem
    private val sendFile = SendFileUseCase()

    /**
     * Returns false for every pair, so no segment task is reported as conflicting with another
     * task.
     */
    override fun isConflict(another: IPriorityTaskManager.Task): Boolean {
        return false
    }

    /**
     * The file is deleted whether the send succeeds or fails, and any delete error is swallowed so
     * the send result comes back unchanged.
     */
    suspend fun sendWithUpdater(file: File, updater: ITaskManager.TaskUpdater): Result<Unit> {
        val result = sendFile.invoke(device, file) {
            updater.updateProgress(it)
        }
        runCatching {
            file.delete()
        }
        return result
    }

    /**
     * Missing directories are created and an existing file of the same name is replaced; use
     * closes the sink even if the writer throws.
     */
    suspend fun writeFile(fileName: String, writeFile: BufferedSink.() -> Unit): File {
        return withContext(Dispatchers.IO) {
            val file_dir = File(item.filePath)
            if (!file_dir.exists()) {
                file_dir.mkdirs()
            }
            val file = File(item.filePath, fileName)
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()

            val sink = file.sink()
            val bufferedSink = sink.buffer()
            bufferedSink.use { writeFile(it) }
            return@withContext file
        }
    }
}
