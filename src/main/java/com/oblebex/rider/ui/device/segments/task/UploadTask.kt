/*
 * Moves one segment file from a BLE device to the server. It first checks that the item is in the
 * RemoteDeleted state, then receives the file over BLE into a local File, then uploads it through
 * DeviceRepo with progress forwarded to the task updater. A failure in either step comes back as
 * Result.failure, while cancellation is rethrown. Once the file has been received, it is deleted
 * after the upload attempt whether that attempt succeeds or fails.
 */
package com.oblebex.rider.ui.device.segments.task

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.ui.device.segments.DeviceSegmentItem
import com.oblebex.rider.ui.device.segments.RemoteState
import com.oblebex.rider.utils.FileReadHelper
import com.oblebex.rider.utils.ITaskManager
import com.oblebex.rider.utils.LogHelper
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class UploadTask(override val device: BleDevice, override val item: DeviceSegmentItem) : SegmentTask() {

    /**
     * Built from the item id, so item id 7 gives "UploadTask#7", which also tags every log line.
     */
    override val id: String
        get() = "UploadTask#${item.id}"

    private val deviceRepo: DeviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    private val fileName: String
        get() = "${item.id}${item.fileSuffix}"

    override suspend fun execute(updater: ITaskManager.TaskUpdater): Result<Unit> {
        // Only RemoteDeleted items are uploaded; any other state fails before the device is
        // contacted.
        if (item.remoteState !is RemoteState.RemoteDeleted) {
            return Result.failure(IllegalStateException("unexpected state:${item.remoteState}"))
        }

        val fileResult = readDeviceFile(fileName)
        if (fileResult.isFailure) {
            return Result.failure(fileResult.exceptionOrNull()!!)
        }

        return uploadFile(fileResult.getOrThrow(), updater)
    }

    private suspend fun readDeviceFile(fileName: String): Result<File> {
        return try {
            readDeviceFile2(fileName)
        } catch (e: CancellationException) {
            // On cancellation the device receive is stopped, then the exception is rethrown so
            // cancellation propagates instead of becoming a Result.failure.
            FileReadHelper.stopReceive(device)
            LogHelper.loge(id, "readDeviceFile canceled ${e.message}")
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.loge(id, "readDeviceFile failed ${e.message}")
            Result.failure(e)
        }
    }

    // Suspends until the device transfer reports success or throws on error.
    private suspend fun readDeviceFile2(fileName: String): Result<File> {
        return suspendCancellableCoroutine { cont ->
            FileReadHelper.startReceive(item.filePath, fileName, device, object :
                FileReadHelper.CallBack {
                override fun onStart() {
                    LogHelper.logd(id, "onStart $fileName")
                }

                override fun onProcessReceive(pro: Int) {
                    LogHelper.logd(id, "onProcessReceive $fileName $pro")
                }

                override fun onSucceed(filePath: String, completed: Boolean) {
                    LogHelper.logd(id, "onSucceed $fileName")
                    // onSucceed and onError are the only callbacks that resume the continuation;
                    // onStart and onProcessReceive just log.
                    cont.resume(Result.success(File(filePath)))
                }

                override fun onError(msg: String) {
                    LogHelper.loge(id, "onError $fileName $msg")
                    // The error message becomes a RuntimeException, which readDeviceFile catches
                    // and turns into Result.failure.
                    cont.resumeWithException(RuntimeException(msg))
                }
            })
        }
    }

    private suspend fun uploadFile(file: File, updater: ITaskManager.TaskUpdater): Result<Unit> {
        return try {
            // The method reference passes upload progress straight to the task manager.
            deviceRepo.uploadSegment(file = file, onProgress = updater::updateProgress)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.loge(id, "uploadFile failed ${e.message}")
            Result.failure(e)
        } finally {
            // runCatching keeps a failed delete from replacing the upload's result.
            runCatching { file.delete() }
        }
    }
}
