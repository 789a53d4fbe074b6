/*
 * Reads a device's base info file into BaseInfo, compares its settings with the current user's
 * info, and pushes SyncInfo to the device through BLERepo. Each step wraps its work in runCatching
 * and passes the result through ignoreCancellation before logging failures.
 */
package com.oblebex.rider.model

import androidx.lifecycle.ViewModel

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.BaseInfo
import com.oblebex.rider.entity.SettingInfo
import com.oblebex.rider.extensions.ignoreCancellation
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.usecase.CompareUserProfileUseCase
import com.oblebex.rider.usecase.UpdateDeviceProfileUseCase
import com.oblebex.rider.utils.FileReadHelper
import com.oblebex.rider.utils.LogHelper
import com.google.gson.Gson

import java.io.File

class DeviceDetailViewModel : ViewModel() {
    companion object {
        private const val TAG = "DeviceDetailViewModel"
    }

    /**
     * Fetched on first use, which is the first sync2Device call.
     */
    private val repo by lazy {
        RepositoryFactory.getRepository<BLERepo>(BLERepo::class.java)
    }

    suspend fun readBaseInfo(device: BleDevice): Result<BaseInfo> {
        return runCatching {
            // Returns a pair: the first value is read as a file path, and the second flag marks an
            // empty file.
            FileReadHelper.readFile("wifi", "base_info.txt", device)
        }.mapCatching {
            if (it.second) {
                // 空文件
                throw IllegalArgumentException("base_info.txt is empty")
            }
            File(it.first).readText(Charsets.UTF_8)
        }.mapCatching { fileText ->
            Gson().fromJson(fileText, BaseInfo::class.java).also {
                // Gson can leave these fields null when the JSON keys are missing. Inside
                // mapCatching, requireNotNull turns that into a failed Result.
                requireNotNull(it.deviceInfo)
                requireNotNull(it.settingInfo)
            }
        }.ignoreCancellation().onFailure {
            it.printStackTrace()
            LogHelper.loge(TAG, "readBaseInfo failed:${it.message}")
        }
    }

    suspend fun compareUserProfile(settingInfo: SettingInfo): CompareUserProfileUseCase.CompareResult {
        // The comparison reads GlobalValue.userInfo at the moment of the call.
        return CompareUserProfileUseCase(settingInfo, GlobalValue.userInfo).invoke()
    }

    /**
     * Unlike readBaseInfo, failures are logged and then rethrown. unregisterNotify runs even if
     * init or syncInfo throws.
     */
    suspend fun sync2Device(device: BleDevice, syncInfo: SyncInfo) {
        runCatching {
            val useCase = UpdateDeviceProfileUseCase(
                repo, device
            )
            try {
                // init runs before syncInfo. getOrThrow turns a failed Result into an exception so
                // the outer runCatching logs it.
                useCase.init()
                useCase.syncInfo(device, syncInfo).getOrThrow()
            } finally {
                useCase.unregisterNotify()
            }
        }.ignoreCancellation().onFailure {
            it.printStackTrace()
            LogHelper.loge(TAG, "sync2Device $syncInfo failed:${it.message}")
        }.getOrThrow()
    }
}
