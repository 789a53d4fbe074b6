/*
 * Runs a list of segment tasks one after another as a single task, all sharing one progress
 * updater. The send and upload checks read the shared item's remote state, not the state of each
 * task.
 */
package com.oblebex.rider.ui.device.segments.task

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.ui.device.segments.DeviceSegmentItem
import com.oblebex.rider.ui.device.segments.isSendState
import com.oblebex.rider.ui.device.segments.isUploadState
import com.oblebex.rider.utils.ITaskManager

class MultiTask(
    override val device: BleDevice,
    override val item: DeviceSegmentItem,
    private val tasks: List<SegmentTask>,
) : SegmentTask() {
    override suspend fun execute(updater: ITaskManager.TaskUpdater): Result<Any> {
        tasks.forEach {
            val result = it.execute(updater)
            // Stops at the first failure, so later tasks never run; the non-null assertion holds
            // because a failed Result always carries its exception.
            if (result.isFailure) {
                return Result.failure(result.exceptionOrNull()!!)
            }
        }
        // Also reached when the list is empty, which counts as success.
        return Result.success(Unit)
    }

    override val id: String
        get() = "MultiTask#[${tasks.map { it.id }}]"

    fun isSendTask(): Boolean {
        return item.remoteState.isSendState
    }

    fun isUploadTask(): Boolean {
        return item.remoteState.isUploadState
    }
}
