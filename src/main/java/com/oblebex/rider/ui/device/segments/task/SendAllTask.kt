/*
 * Downloads the file named by the item's remote state and sends it to the device through the base
 * class. The URL comes from the remote state, and downloadFile bridges the repository's callbacks
 * into a suspending Result. The downloaded file is then deleted by sendWithUpdater.
 */
package com.oblebex.rider.ui.device.segments.task

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.ui.device.segments.DeviceSegmentItem
import com.oblebex.rider.ui.device.segments.RemoteState
import com.oblebex.rider.utils.ITaskManager

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class SendAllTask(override val device: BleDevice, override val item: DeviceSegmentItem) : SegmentTask() {
    /**
     * Keyed by item id, so item 7 gives "SendAllTask#7".
     */
    override val id: String
        get() = "SendAllTask#${item.id}"

    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    /**
     * Only RemotePRChanged and RemoteUpdated carry a URL; any other state throws
     * IllegalStateException.
     */
    private fun getFileUrl(state: RemoteState): String {
        return when (state) {
            is RemoteState.RemotePRChanged -> {
                state.url
            }
            is RemoteState.RemoteUpdated -> {
                state.url
            }
            else -> null
        }
            ?: throw IllegalStateException("unsupported state:${item.remoteState}")
    }

    /**
     * Uses the last path segment: for RemotePRChanged, ".../track.fit" becomes "track.prs", while
     * a name with no dot is left unchanged.
     */
    private fun getFileName(state: RemoteState): String {
        val name = getFileUrl(state).split("/").let {
            if (it.isNotEmpty()) it.last() else ""
        }
        return if (state is RemoteState.RemotePRChanged) {
            return name.replaceAfterLast(".", "prs")
        } else {
            name
        }
    }

    /**
     * URL lookup and download errors become a failed Result, and the send result is returned as
     * is.
     */
    override suspend fun execute(updater: ITaskManager.TaskUpdater): Result<Unit> {
        return runCatching {
            val url = getFileUrl(item.remoteState)
            val fileName = getFileName(item.remoteState)
            val file = downloadFile(url, fileName).getOrThrow()
            return sendWithUpdater(file, updater)
        }.onFailure {
            // cancellation must propagate instead of being reported as a failed result
            if (it is CancellationException) throw it
        }
    }

    /**
     * The success callback resumes with the downloaded File and the error callback with its
     * failure. The file is saved as item.filePath/fileName.
     */
    private suspend fun downloadFile(url: String, fileName: String): Result<File> {
        return suspendCancellableCoroutine { cont ->
            deviceRepo.downloadFitFile(
                null, url, "${item.filePath}/$fileName", {
                    cont.resume(Result.success(it))
                }, {
                    cont.resume(Result.failure(it))
                })
        }
    }
}
