/*
 * Builds a delete request file naming one segment's route file and sends it to the BLE device.
 * Send errors come back as a failed Result, while cancellation is still thrown to the caller.
 */
package com.oblebex.rider.ui.device.segments.task

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.ui.device.segments.DeviceSegmentItem
import com.oblebex.rider.utils.IPriorityTaskManager
import com.oblebex.rider.utils.ITaskManager
import com.oblebex.rider.utils.LogHelper
import java.util.concurrent.CancellationException

class DeleteTask(override val device: BleDevice, override val item: DeviceSegmentItem) :
    SegmentTask() {
    private val fileName = "delete_route.txt"
    override val id: String
        get() = "DeleteTask#${item.id}"

    override suspend fun execute(updater: ITaskManager.TaskUpdater): Result<Unit> {
        return try {
            val file = writeFile(fileName) {
                // Layout: a little-endian short 1, the route file name as UTF-8 bytes, then a
                // single zero byte.
                writeShortLe(1)
                val routeName = "${item.id}${item.fileSuffix}"
                LogHelper.logd(id, "execute $routeName")
                write(routeName.toByteArray())
                writeByte(0)
            }
            sendWithUpdater(file, updater)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogHelper.loge(id, "execute error ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Any segment task on the same item id conflicts, whether it deletes, renames or is a
     * MultiTask.
     */
    override fun isConflict(another: IPriorityTaskManager.Task): Boolean {
        return another is SegmentTask && another.item.id == item.id
    }
}
