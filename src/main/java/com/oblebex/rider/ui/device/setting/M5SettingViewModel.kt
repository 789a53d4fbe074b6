/*
 * Keeps a cached settings model for a BLE device in line with writes to that device. fetchSettings
 * reads user_setting.txt from the device, parses it as JSON and publishes it on dataFlow. Each
 * setter sends one value through the profile use case and, only on success, patches the same field
 * in the cached model. registerNotify must run before any setter and before the ViewModel is
 * cleared, because both read the lateinit use case it creates.
 */
package com.oblebex.rider.ui.device.setting

import androidx.lifecycle.ViewModel
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.data.model.Gender
import com.oblebex.rider.data.model.SpeedUnit
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.data.model.getDate
import com.oblebex.rider.extensions.getIntValue
import com.oblebex.rider.extensions.ignoreCancellation
import com.oblebex.rider.model.SegCircleState
import com.oblebex.rider.model.SettingModel
import com.oblebex.rider.model.getSexOnM5
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.usecase.ReadDeviceFileUseCase
import com.oblebex.rider.usecase.UpdateDeviceProfileUseCase
import com.oblebex.rider.utils.LogHelper
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class M5SettingViewModel : ViewModel() {
    /**
     * Stays null until fetchSettings succeeds; until then every setter's it?.copy update leaves it
     * null, even when the device write succeeds.
     */
    private val _dataFlow = MutableStateFlow<SettingModel?>(null)
    val dataFlow: StateFlow<SettingModel?> = _dataFlow.asStateFlow()

    private val repo: BLERepo by lazy { RepositoryFactory.getRepository(BLERepo::class.java) }
    private val readDeviceFile = ReadDeviceFileUseCase("settings")
    /**
     * Assigned only in registerNotify; reading it earlier, in requireProfileUseCase or onCleared,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceProfileUseCase: UpdateDeviceProfileUseCase

    private fun parseSettings(file: File): SettingModel = Gson().fromJson(file.readText(), SettingModel::class.java)

    /**
     * Dividing by miles-per-kilometre converts miles to kilometres, e.g. 10 miles / 0.621371 ≈
     * 16.09 km.
     */
    private fun getMetricDistance(distance: SegCircleState.Distance): Float {
        return when (distance.unit.unitSystem) {
            UnitSystem.METRIC -> distance.distance
            // miles to kilometres
            UnitSystem.IMPERIAL -> distance.distance / 0.621371f
        }
    }

    /**
     * Off only clears the mode flag and keeps the earlier distance or time values. Distance is
     * always cached in km with segmentationCircleType 0, and Time uses type 1 with minutes in
     * segmentationCircleTime.
     */
    private fun copy(model: SettingModel, state: SegCircleState): SettingModel {
        return when (state) {
            SegCircleState.Off -> model.copy(
                segmentationCircleSwitch = 0
            )

            is SegCircleState.Distance -> model.copy(
                segmentationCircleSwitch = 1,
                segmentationCircleType = 0,
                segmentationCircleDistance = getMetricDistance(state)
            )

            is SegCircleState.Time -> model.copy(
                segmentationCircleSwitch = 1,
                segmentationCircleType = 1,
                segmentationCircleTime = state.timeMinutes
            )
        }
    }

    private fun requireProfileUseCase(device: BleDevice): UpdateDeviceProfileUseCase {
        // When checkMac returns false, require throws IllegalArgumentException. Nothing here
        // catches it, so the setter throws instead of returning a failed Result.
        require(deviceProfileUseCase.checkMac(device.mac)) { "device mac not formatted" }
        return deviceProfileUseCase
    }

    suspend fun fetchSettings(device: BleDevice): Result<SettingModel> {
        // The device read and parse run inside runCatching, so a read or JSON error becomes a
        // failed Result, which is logged before ignoreCancellation handles it.
        return runCatching {
            val remoteData = readDeviceFile(device, "user_setting.txt", ::parseSettings)
            // The cache is replaced only after a successful parse; a failed fetch keeps the
            // earlier value.
            _dataFlow.value = remoteData
            remoteData
        }.onFailure {
            LogHelper.loge(TAG, "fetchSettings failed ${it.message}")
        }.ignoreCancellation()
    }

    override fun onCleared() {
        super.onCleared()
        // Throws if registerNotify was never called during this ViewModel's life.
        deviceProfileUseCase.unregisterNotify()
    }

    suspend fun registerNotify(device: BleDevice) {
        // Each call builds a new use case for the given device and replaces the previous one.
        // Later setters must then pass a device that checkMac accepts.
        deviceProfileUseCase = UpdateDeviceProfileUseCase(repo, device)
        deviceProfileUseCase.init()
    }

    suspend fun setAutoShutdown(device: BleDevice, open: Boolean): Result<Unit> {
        return requireProfileUseCase(device).setAutoShutdown(open).onSuccess {
            _dataFlow.update { it?.copy(autoShutdownFlag = open.getIntValue()) }
        }
    }

    /**
     * The raw value and unit go to the device, while the cache stores km/h. For example, 20 mph is
     * cached as 20 / 0.621371 ≈ 32.19, and a null value is cached as 0f.
     */
    suspend fun setAutoStartStop(device: BleDevice, open: Boolean, value: Float?, unit: SpeedUnit): Result<Unit> {
        // stored speed is always in km/h
        val metricValue = when (unit) {
            SpeedUnit.KILOMETER_PER_HOURS -> value
            SpeedUnit.MILE_PER_HOURS -> value?.div(0.621371f)
        } ?: 0f
        return requireProfileUseCase(device).setAutoStartStop(open, value, unit).onSuccess {
            _dataFlow.update { it?.copy(startStopSwitch = open.getIntValue(), startStopSpeed = metricValue) }
        }
    }

    suspend fun setBirthday(device: BleDevice, day: YearMonthDay): Result<Unit> {
        return requireProfileUseCase(device).setBirthday(day).onSuccess {
            _dataFlow.update { it?.copy(birth = day.getDate()) }
        }
    }

    suspend fun setBpm(device: BleDevice, bpm: Int): Result<Unit> {
        return requireProfileUseCase(device).setBpm(bpm).onSuccess {
            _dataFlow.update { it?.copy(userBpm = bpm) }
        }
    }

    suspend fun setFtp(device: BleDevice, ftp: Int): Result<Unit> {
        return requireProfileUseCase(device).setFtp(ftp).onSuccess {
            _dataFlow.update { it?.copy(userFtp = ftp) }
        }
    }

    suspend fun setGender(device: BleDevice, gender: Gender?): Result<Unit> {
        return requireProfileUseCase(device).setGender(gender).onSuccess {
            _dataFlow.update { it?.copy(sex = gender.getSexOnM5()) }
        }
    }

    suspend fun setHeight(device: BleDevice, height: Float): Result<Unit> {
        return requireProfileUseCase(device).setHeight(height).onSuccess {
            _dataFlow.update { it?.copy(userHeight = height) }
        }
    }

    suspend fun setSegCircleSetting(device: BleDevice, state: SegCircleState): Result<Unit> {
        return requireProfileUseCase(device).setSegCircleSetting(state).onSuccess {
            // This calls the private copy(model, state) helper, not the data-class copy. So Off
            // only clears the switch and keeps the cached distance and time.
            _dataFlow.update { it?.let { copy(it, state) } }
        }
    }

    suspend fun setUnitSystem(device: BleDevice, value: Int): Result<Unit> {
        // the device stores metric as 1 and imperial as 0
        val unit = when (value) {
            // Maps the enum ordinal to the device's own code, so value == METRIC.ordinal caches 1.
            // Any other number throws before the device is contacted. The device still receives
            // the raw value.
            UnitSystem.METRIC.ordinal -> 1
            UnitSystem.IMPERIAL.ordinal -> 0
            else -> throw IllegalArgumentException("invalid original $value")
        }
        return requireProfileUseCase(device).setUnitSystem(value).onSuccess {
            _dataFlow.update { it?.copy(_unitType = unit) }
        }
    }

    suspend fun setWeight(device: BleDevice, weight: Float): Result<Unit> {
        // As in the other setters, a failed Result is returned unchanged and the cache keeps the
        // old weight.
        return requireProfileUseCase(device).setWeight(weight).onSuccess {
            _dataFlow.update { it?.copy(userWeight = weight) }
        }
    }

    companion object {
        private const val TAG = "M5SettingViewModel"
    }
}
