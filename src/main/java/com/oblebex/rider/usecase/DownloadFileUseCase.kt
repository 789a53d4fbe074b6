/*
 * Turns the callback download of a device file into a suspend call. The saved File or the failure
 * comes back as a Result instead of being thrown.
 */
package com.oblebex.rider.usecase

import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.repo.DeviceRepo
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DownloadFileUseCase(private val deviceRepo: DeviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)) {
    suspend operator fun invoke(
        remotePath: String,
        dirPath: String = BleConfig.BASE_DIR_PATH,
    ): Result<File> = suspendCancellableCoroutine { cont ->
        val fileName = remotePath.split("/").lastOrNull() ?: ""
        deviceRepo.downloadFitFile(
            null, remotePath, "$dirPath/$fileName",
            { cont.resume(Result.success(it)) },
            { cont.resume(Result.failure(it)) }
        )
    }
}
