package com.oblebex.rider.model

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.extensions.className
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.SharedPrefUtils
import com.google.gson.Gson
import java.io.File
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import okio.buffer
import okio.sink

// This file holds part of the GlobalViewModel class: the FIT sync pause and resume, device
// registration, GNSS saving, time and unified info sync, and device connection status handling.
// Members used here but declared in other parts of the class:
//   private fun connectDeviceInternal(device: Device, flag: Boolean)
//   private val ephemerisType: String
//   private val repo: BLERepo
//   private fun getSyncRecordList(list: List<FITRecord>, deviceName: String, names: List<String>, onSuccess: Consumer<String>, onFailure: Consumer<String>)
//   private fun pauseSyncFitFilesCallback(model: GlobalViewModel, consumer: Consumer<String>?, s: String)
//   private suspend fun register04Report(device: BleDevice)
//   private fun resumeSyncFitFilesCallback(model: GlobalViewModel)
//   private fun saveGNSSInfoSuccess(consumer: Consumer<GetGNSSInfoResp>, it: BaseResponse): Unit
//   private fun saveGNSSInfoFailure(model: GlobalViewModel, consumer: Consumer<String>, it: CustomException): Unit
//   private fun sendStopCmdCallback(model: GlobalViewModel, device: BleDevice, bs: ByteArray, consumer: Consumer<String>?, it: ByteArray)
//   private fun syncFitFilesFailed(model: GlobalViewModel, s: String)
//   private fun syncFitFilesRecord(forceSync: Boolean, record: FITRecord?, list: List<FITRecord>, model: GlobalViewModel, it: String)
//   private fun syncFitFilesInternal(list: List<FITRecord>?, forceSync: Boolean)
//   private fun syncTimeCallback(it: String)
//   private fun syncUnifiedInfoProgress(i: Int): Unit
//   private fun writeLatOrLon(sink: BufferedSink, d: Double)
//   fun writeUtf8Le(sink: BufferedSink, s: String, i: Int)
//   val connectedBikeComputer: BleDevice?
//   val stopWatchDeviceName: String
//   val isSyncingFit: Boolean
class GlobalViewModel : BaseViewModel() {
    val TAG = className(this)

    private val deviceRepo = DeviceRepo()

    private val mStopWatchDevice: UnPeekLiveData<Device> = UnPeekLiveData()
    private val mRideStationDevice: UnPeekLiveData<Device> = UnPeekLiveData()
    private val mHeartRateDevice: UnPeekLiveData<Device> = UnPeekLiveData()
    private val _wifiNameState = MutableStateFlow("")
    private val _deviceStorageState = MutableStateFlow<Pair<Long, Long>?>(null)
    private val _bikeComputerState = MutableStateFlow(false)
    private val bikeComputerState = _bikeComputerState.asStateFlow()
    private val mCourseModel = UnPeekLiveData<CourseModel>()
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    private var hasDeleteStopWatchDevice = false
    private var prevSyncingStatus = false

    fun pauseSyncFitFiles(consumer: Consumer<String>?) {
        LogHelper.logi(TAG, "-----------------------pauseSyncFitFiles, isSyncingFit = $isSyncingFit")
        if (isSyncingFit) {
            // The flag is set before the device lookup, so it stays true even when no stopwatch
            // device is stored and no stop command goes out.
            prevSyncingStatus = true
            val device = mStopWatchDevice.value ?: return
            // Nothing is sent if the stored Device has no BLE device attached.
            device.device?.let { bleDevice ->
                sendStopCmd(bleDevice) {
                    pauseSyncFitFilesCallback(this, consumer, it)
                }
            }
        }
    }

    fun reConnectDevice(device: Device) {
        LogHelper.logd(TAG, "---------------reConnectDevice ${device.deviceName}")
        connectDeviceInternal(device, false)
    }

    suspend fun registerReport() {
        // With no connected bike computer this returns silently. Errors from the registration are
        // logged, not rethrown.
        val bleDevice = connectedBikeComputer ?: return
        try {
            register04Report(bleDevice)
        } catch (e: Exception) {
            LogHelper.loge(TAG, "registerReport error: ${Log.getStackTraceString(e)}")
        }
    }


    fun resetDeviceStorageState() {
        _deviceStorageState.value = null
    }

    fun resumeSyncFitFiles() {
        //如果码表没有连接，return
        if (!bikeComputerState.value) {
            LogHelper.logd(TAG, "resumeSyncFitFiles return, stopWatchConnected: false")
            return
        }

        LogHelper.logi(
            TAG,
            "-----------------------resumeSyncFitFiles, prevSyncingStatus = " +
                    "$prevSyncingStatus, isSyncingFit = $isSyncingFit"
        )
        // The resume runs on the main looper 500 ms later. The connection is not checked again
        // when it fires.
        mainHandler.postDelayed({
            resumeSyncFitFilesCallback(this)
        }, 500)
    }

    fun rideStationConnected(): Boolean = mRideStationDevice.value?.status == ConnectState.CONNECTED

    fun saveGNSSInfo(succeed: Consumer<GetGNSSInfoResp>, fail: Consumer<String>) {
        deviceRepo.saveGNSSInfo(
            null,
            ephemerisType, stopWatchDeviceName,
            {
                saveGNSSInfoSuccess(succeed, it)
            },
            {
                saveGNSSInfoFailure(this, fail, it)
            }
        )
    }

    fun sendStopCmd(device: BleDevice, consumer: Consumer<String>?) {
        val bs = ByteArray(1)
        // The stop command is this single byte 0x1F. The device's reply goes to
        // sendStopCmdCallback, which also gets the sent bytes.
        bs[0] = 0x1F
        repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", device,
            bs,
            consumer,
            {
                sendStopCmdCallback(this, device, bs, consumer, it)
            }
        )

    }

    fun setCurrentCourse(courseModel: CourseModel) {
        mCourseModel.value = courseModel
    }

    fun setDeviceStorage(total: Long, available: Long) {
        _deviceStorageState.value = total to available
    }

    fun setWifiNameState(wifiName: String) {
        _wifiNameState.value = wifiName
    }

    /**
     * Returns false when no stopwatch device has been stored.
     */
    fun stopWatchConnected(): Boolean = mStopWatchDevice.value?.status == ConnectState.CONNECTED


    /**
     * synchronize fit files
     *
     * @param originList   files find from local, nothing is synchronized if null or empty
     * @param useRecordList  if true, the sync record list of the files is requested first
     */
    fun syncFitFiles(originList: List<FITRecord>?, useRecordList: Boolean, forceSync: Boolean, device: FITRecord?) {
        //如果码表没有连接，return
        if (!stopWatchConnected()) {
            LogHelper.loge(TAG, "syncFitFiles, device disconnected")
            return
        }

        // Nothing is synced for a null or empty list, and neither callback is called.
        if ((originList == null) || originList.isEmpty()) {
            LogHelper.loge(TAG, "syncFitFiles, fit list is empty")
            return
        }

        if (useRecordList) {
            //当前连接的蓝牙名
            val deviceName = mStopWatchDevice.value!!.deviceName
            //获取list中所有文件的名字
            val fileNameList = ArrayList<String>(originList.size)
            for (f in originList) {
                fileNameList.add(f.name)
            }
            getSyncRecordList(
                originList,
                deviceName,
                fileNameList,
                {
                    // The record-list result decides which files syncFitFilesRecord sends.
                    // forceSync and the given record are passed through unchanged.
                    syncFitFilesRecord(forceSync, device, originList, this, it)
                },
                {
                    syncFitFilesFailed(this, it)
                })
        } else {
            syncFitFilesInternal(originList, forceSync)
        }
    }

    fun syncTime(bleDevice: BleDevice) {
        LogHelper.logd(TAG, "syncTime start")
        val bs = ByteArray(12)
        bs[0] = 0x52
        bs[1] = 0x4B
        // Frame is 12 bytes: fixed bytes 0x52 0x4B, then the current Unix time in seconds as 8
        // little-endian bytes at indexes 2..9, then 0x4B 0x52 mirrored at the end. For example,
        // 256 seconds fills indexes 2..9 with 00 01 00 00 00 00 00 00.
        val timeBytes = ByteUtil.longTo8ByteArrayLittleEndian(System.currentTimeMillis() / 1000)
        for (i in 0..7) {
            bs[2 + i] = timeBytes[i]
        }

        bs[10] = 0x4b
        bs[11] = 0x52
        repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", bleDevice,
            bs,
            {
                syncTimeCallback(it)
            }
        )
    }

    suspend fun syncUnifiedInfo(device: BleDevice) {
        val dir = File(BleConfig.BASE_DIR_PATH)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val file = File(dir, "unified_info.txt")
        // An old file is removed so the payload never gets appended to stale bytes. Without it,
        // sink() creates the file.
        if (file.exists()){
            file.delete()
            withContext(Dispatchers.IO){
                file.createNewFile()
            }
        }

        try {
            file.sink().buffer().use { sink ->
                //current timestamp
                sink.write(ByteUtil.longTo8ByteArrayLittleEndian(System.currentTimeMillis() / 1000))

                //user location
                val latAndLon = GlobalValue
                // Longitude is written before latitude.
                writeLatOrLon(sink, latAndLon.userLon)
                writeLatOrLon(sink, latAndLon.userLat)

                //user info
                val info = SharedPrefUtils.getSharedData(
                    getApplication(), Constant.USER_INFO, ""
                ) as String
                val userInfo = Gson().fromJson(info, UserInfo::class.java)

                //user id
                sink.writeLongLe(userInfo.userId)

                //offsetMinutes = offsetSeconds / 60
                val offsetMinutes = DateUtil.getTimeZoneOffsetSeconds() / 60
                LogHelper.logd(TAG, "send offsetMinutes $offsetMinutes")
                // Only the low 16 bits of the minutes are written, little-endian.
                sink.writeShortLe(offsetMinutes)

                //user nick name
                writeUtf8Le(sink, userInfo.nickName, 200)
            }

            FileSendHelper.sendFile(file.absolutePath, device, this@GlobalViewModel::syncUnifiedInfoProgress)
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.loge(TAG, "syncUnifiedInfo failed ${e.message}")
        } finally {
            // The file is always deleted, whether sending succeeded or failed, so it exists only
            // for this one send.
            runCatching { file.delete() }
        }
    }


    fun updateDeviceConnectStatus(device: Device, status: ConnectState, needsNotify: Boolean) {
        LogHelper.logd(TAG, "updateDeviceConnectStatus, status = $status, deviceName = ${device.deviceName}")

        // Once the stopwatch is marked deleted, every update is dropped, for all device types, and
        // device.status is left unchanged.
        if (hasDeleteStopWatchDevice) {
            LogHelper.logd(TAG, "updateDeviceConnectStatus, device has been deleted, no need to notify")
            return
        }

        // The status is stored on the passed Device before the type is checked. Types not listed
        // below get only this change.
        device.status = status
        when (device.deviceType.type) {
            DeviceType.P6, DeviceType.M1, DeviceType.ROCK_M1,
            DeviceType.M2, DeviceType.M3, DeviceType.M1PRO,
            DeviceType.M5 -> {
                LogHelper.logd(TAG, "mStopWatchDevice status = ${device.status}")
                mStopWatchDevice.postValue(device)
                // This flag is the one resumeSyncFitFiles checks. It is true only for CONNECTED.
                _bikeComputerState.value = status == ConnectState.CONNECTED
            }

            DeviceType.H1, DeviceType.H2, DeviceType.HeartRateBelt -> {
                EventReportHelper.onEvent("室内骑行_成功连接心率带")
                mHeartRateDevice.postValue(device)
            }

            DeviceType.T1, DeviceType.T2, DeviceType.T3,
            DeviceType.T7, DeviceType.T20, DeviceType.RideStation -> {
                mRideStationDevice.postValue(device)
            }

        }
    }


    interface DownloadAndSendListener {
        fun onProgressUpdate(progress: Int)
        fun onComplete()

        /**
         * Marker type for onFailed. Only the three objects below are declared as its cases.
         */
        interface FailureType

        data object DownloadFailed : FailureType
        data object MergeFailed : FailureType
        data object SendFailed : FailureType

        fun onFailed(failureType: FailureType)
    }


}
