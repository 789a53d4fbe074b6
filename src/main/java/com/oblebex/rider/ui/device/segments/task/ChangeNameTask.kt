/*
 * Builds a rename request file for one segment and sends it to the BLE device through the shared
 * send routine. Nothing is sent unless the item's remote state holds the new name.
 */
package com.oblebex.rider.ui.device.segments.task

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.ext.writeUtf8Le
import com.oblebex.rider.ui.device.segments.DeviceSegmentItem
import com.oblebex.rider.ui.device.segments.RemoteState
import com.oblebex.rider.utils.ITaskManager

class ChangeNameTask(
    override val device: BleDevice,
    override val item: DeviceSegmentItem,
) :
    SegmentTask() {
    private val fileName = "change_route_name.txt"

    override suspend fun execute(updater: ITaskManager.TaskUpdater): Result<Unit> {
        // Any other remote state returns a failure before a file is written.
        val state = item.remoteState as? RemoteState.RemoteNameChanged
            ?: return Result.failure(IllegalStateException("unexpected state:${item.remoteState}"))
        val file = writeFile(fileName) {
            // Layout: a little-endian short 1, the route file name as UTF-8 bytes with no
            // terminator, then the new name via writeUtf8Le with 250.
            writeShortLe(1)
            val routeName = "${item.id}${item.fileSuffix}"
            write(routeName.toByteArray())
            writeUtf8Le(state.sendName, 250)
        }
        return sendWithUpdater(file, updater)
    }

    override val id: String
        get() = "ChangeName#${item.id}"
}
