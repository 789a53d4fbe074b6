package com.oblebex.rider.model

import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.className
import com.oblebex.rider.model.devices.DownLoadFitFileResult
import com.oblebex.rider.model.devices.FIT_LIST_FILE_NAME
import com.oblebex.rider.model.devices.SyncFitFileProgress
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import com.oblebex.rider.ui.activity.AntDeviceListActivity
import com.oblebex.rider.ui.activity.DeviceSettingActivity
import com.oblebex.rider.ui.activity.SplashActivity
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.LogHelper.Companion.logd
import com.oblebex.rider.utils.LogHelper.Companion.loge
import com.oblebex.rider.utils.SharedPrefUtils
import com.clj.fastble.callback.BleNotifyCallback as NotifyRegistration
import app.ShutdownHelper
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class GlobalViewModel : BaseViewModel() {
    val TAG = className()
    private val deviceRepo: DeviceRepo

    private var reconnectCount = 0
    private var hasDeleteStopWatchDevice = false
    private var mReadWriteNotify: NotifyRegistration? = null
    private var mUartNotify: NotifyRegistration? = null

    val mBLEStatus = UnPeekLiveData<BLEStatus>()

    val switchDeviceDetailPage: UnPeekLiveData<Int> = UnPeekLiveData<Int>()

    val mStopWatchDevice: UnPeekLiveData<Device> = UnPeekLiveData<Device>()

    val mRideStationDevice: UnPeekLiveData<Device> = UnPeekLiveData<Device>()

    val mHeartRateDevice: UnPeekLiveData<Device> = UnPeekLiveData<Device>()

    val wifiNameState: StateFlow<String> = getRepo().wifiNameState

    val deviceTimeState: StateFlow<Long> = getRepo().timeStampState

    val deviceStorageState: StateFlow<Pair<Long, Long>> = getRepo().deviceStorageInfo

    private val _bikeComputerState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val bikeComputerState: StateFlow<Boolean> = _bikeComputerState

    val mCourseModel: UnPeekLiveData<CourseModel> = UnPeekLiveData<CourseModel>()

    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    fun isSupportANTListAndSetting(): Boolean {
        return isM3OrM1PROType()
    }

    private var currentTransferFileName: String = ""
    private var receivedFile: File? = null
    private var currentTransferFitRecord: FITRecord? = null

    private var prevSyncingStatus = false
    private var getSyncStatus = false
    private val downloadFitErrorTimer: Runnable
    private var saveFileHandler: Handler? = null
    private var saveFileThread: HandlerThread? = null
    private var saveFileThreadStarted = false
    private var mDownLoadQueue = ArrayList<FITRecord>()

    val fitRecords: UnPeekLiveData<ArrayList<FITRecord>> = UnPeekLiveData<ArrayList<FITRecord>>()

    val syncFitProgress: UnPeekLiveData<SyncFitFileProgress> = UnPeekLiveData<SyncFitFileProgress>()

    val downLoadFitSuccess: UnPeekLiveData<DownLoadFitFileResult> = UnPeekLiveData<DownLoadFitFileResult>()

    val downLoadFitFail: UnPeekLiveData<DownLoadFitFileResult> = UnPeekLiveData<DownLoadFitFileResult>()

    val syncingFit: MutableLiveData<SyncState> = MutableLiveData<SyncState>()

    fun isFastSendMode(): Boolean {
        return isM5Type()
    }

    fun isAutoSyncEnable(): Boolean {
        // P6 never auto-syncs, whatever the global setting.
        return if (isP6Type()) false else GlobalValue.autoSyncEnable
    }

    fun isSupportNote(): Boolean {
        return isM5Type()
    }

    fun isSupportPageConfig(): Boolean {
        return isM3OrM1PROType() || isM5Type()
    }

    fun isP6Type(): Boolean {
        val type = mStopWatchDevice.value?.deviceType?.type
        return type == DeviceType.P6
    }

    fun isM5Type(): Boolean {
        val type = mStopWatchDevice.value?.deviceType?.type
        return type == DeviceType.M5
    }

    fun isRideStationDC1Connected(): Boolean {
        // The name check is case-sensitive.
        return mRideStationDevice.value?.let { device ->
            device.status == ConnectState.CONNECTED && device.deviceName.contains("DC1")
        } ?: false
    }

    fun heartRateConnected(): Boolean {
        return mHeartRateDevice.value?.status == ConnectState.CONNECTED
    }

    fun isSupportEphemeris(hardwareVersionStr: String): Boolean {
        // No stopwatch means no ephemeris support. M2 needs hardware "03" and M1 or ROCK_M1 need
        // "04", while M3, M1PRO and M5 always qualify.
        return mStopWatchDevice.value?.deviceType?.type?.let { type ->
            when (type) {
                DeviceType.M2 -> hardwareVersionStr == "03"
                DeviceType.M3 -> true
                DeviceType.ROCK_M1, DeviceType.M1 -> hardwareVersionStr == "04"
                DeviceType.M1PRO -> true
                DeviceType.M5 -> true
                else -> false
            }
        } ?: false
    }

    fun logout() {
        clearUserInfo()
        ContextProvider.applicationContext.apply {
            val intent = Intent(this, SplashActivity::class.java)
            // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
            // drops the existing back stack so the user cannot return to it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    fun closeBluetooth() {
        _bikeComputerState.value = false
    }

    fun openBluetooth() {
        getRepo().openBluetooth()
    }

    fun connectDevice(device: Device, auto: Boolean, manual: Boolean) {
        if (!BleUtil.isBluetoothOn()) {
            openBluetooth()
            // After asking to turn Bluetooth on, the connect is retried after 2000 ms without
            // checking that the radio came up.
            mainHandler.postDelayed({
                connectDeviceWrapper(device, auto, manual)
            }, 2000)
        } else {
            connectDeviceWrapper(device, auto, manual)
        }
    }

    fun deleteStopWatchDevice() {
        logd(TAG, "deleteStopWatchDevice----------")
        // Scanning is stopped first so the device being removed is not found and connected again.
        getRepo().stopSearch()
        this.hasDeleteStopWatchDevice = true
        val application = ContextProvider.applicationContext
        SharedPrefUtils.removeSharedData(application, Constant.CONNECTED_DEVICE)
        mStopWatchDevice.value?.let {
            disconnectDevice(it)
        }
        // postValue is asynchronous, so mStopWatchDevice.value still holds the old device right
        // after this call.
        mStopWatchDevice.postValue(null)
        switchDeviceDetailPage.postValue(2)
    }

    fun disconnectDevice(device: Device) {
        // Resets the retry counter so a deliberate disconnect is not followed by reconnect
        // attempts.
        reconnectCount = 0
        device.device?.let {
            getRepo().disconnectDevice(it)
        }
    }

    fun disconnectAllDevice() {
        getRepo().stopSearch()
        this.reconnectCount = 0
        // Only devices marked CONNECTED are touched. Their status becomes DISCONNECTED even when
        // no BleDevice is attached.
        mStopWatchDevice.value?.let { stopWatch ->
            if (stopWatch.status == ConnectState.CONNECTED) {
                // disconnectDevice first
                stopWatch.device?.let {
                    getRepo().disconnectDevice(it)
                }
                updateDeviceConnectStatus(stopWatch, ConnectState.DISCONNECTED)
            }
        }
        mHeartRateDevice.value?.let { heartRate ->
            if (heartRate.status == ConnectState.CONNECTED) {
                // disconnectDevice first
                heartRate.device?.let {
                    getRepo().disconnectDevice(it)
                }
                updateDeviceConnectStatus(heartRate, ConnectState.DISCONNECTED)
            }
        }
        mRideStationDevice.value?.let { rideStation ->
            if (rideStation.status == ConnectState.CONNECTED) {
                // disconnectDevice first
                rideStation.device?.let {
                    getRepo().disconnectDevice(it)
                }
                updateDeviceConnectStatus(rideStation, ConnectState.DISCONNECTED)
            }
        }

    }

    fun getConnectedBikeComputer(): BleDevice? {
        // A known stopwatch that is not connected yields null.
        return if (stopWatchConnected()) {
            mStopWatchDevice.value?.device
        } else {
            null
        }
    }

    fun fetchFitRecordsFromDevice(device: BleDevice) {
        // Sync is skipped while the top activity is the ANT device list or device settings.
        // prevSyncingStatus records that a sync was wanted.
        if (ShutdownHelper.getInstance().topActivity() != null && (ShutdownHelper.getInstance()
                .topActivity() is AntDeviceListActivity || ShutdownHelper.getInstance()
                .topActivity() is DeviceSettingActivity)
        ) {
            logd(TAG, "User has paged in AntDeviceListActivity or DeviceSettingActivity, pause sync fit file")
            prevSyncingStatus = true
            return
        }

        if (isSyncingFit()) {
            logd(TAG, "fetchFitRecordsFromDevice, syncing, fileName = " + currentTransferFileName)
            return
        }
        // read fit list first
        currentTransferFileName = FIT_LIST_FILE_NAME
        registerNotify(device) { notifyData ->
            onFitRecordsNotify(this, device, notifyData)
        }
    }

    /**
     * Teardown order: a stop command goes out only while the stopwatch is connected, then transfer
     * state and the queue are reset. The save-file thread is quit, and notifies are unregistered
     * only when asked. The pending download-error timer is always cancelled.
     */
    fun exitFitSync(unregister: Boolean, clearData: Boolean) {
        logd(TAG, "exitFitSync.")
        mStopWatchDevice.value?.apply {
            device?.apply {
                if (stopWatchConnected()) {
                    sendStopCmd(this)
                }
            }
        }
        receivedFile = null
        currentTransferFitRecord = null
        currentTransferFileName = ""
        if (clearData) {
            clearFitRecords()
        }
        syncingFit.postValue(SyncState.NOT_SYNCED)
        // Every exit posts a failure event with empty fields, so downLoadFitFail observers also
        // fire on a normal exit.
        downLoadFitFail.postValue(DownLoadFitFileResult("", "", false))
        mDownLoadQueue.clear()
        getSyncStatus = false
        if (saveFileThreadStarted && saveFileThread?.isAlive == true) {
            logd(TAG, "exitFitSync\uff1a exit save file thread")
            // quitSafely lets save tasks already queued finish before the thread stops.
            saveFileThread?.quitSafely()
            saveFileHandler = null
            saveFileThreadStarted = false
            saveFileThread = null
        }
        if (unregister) {
            // unregister notify
            mStopWatchDevice.value?.apply {
                device?.apply {
                    mReadWriteNotify?.let {
                        logd(TAG, "GlobalViewModel unregister readWriteNotify")
                        // Each registration is removed with the characteristic UUID it belongs to.
                        // Both references are nulled even when the stopwatch or its BleDevice is
                        // absent.
                        getRepo().unregisterNotify("6E400004-B5A3-F393-E0A9-E50E24DCCA9E", this, it)
                    }
                    mUartNotify?.let {
                        logd(TAG, "GlobalViewModel unregister xingzheNotify")
                        getRepo().unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", this, it)
                    }
                }
            }
            mUartNotify = null
            mReadWriteNotify = null
        }
        mainHandler.removeCallbacks(downloadFitErrorTimer)
    }

    /**
     * Sync counts as running while the FIT list is being read, while getSyncStatus is set, or
     * while syncingFit is SYNCING. Any one of them blocks a new fetch.
     */
    fun isSyncingFit(): Boolean {
        return currentTransferFileName == FIT_LIST_FILE_NAME || getSyncStatus || (syncingFit.value == SyncState.SYNCING)
    }

    fun clearFitRecords() {
        // The list is emptied in place, so observers still holding the old instance see it empty
        // before the null arrives.
        fitRecords.value?.clear()
        fitRecords.postValue(null)
    }

    fun getCourse(): CourseModel? {
        return mCourseModel.value
    }

    fun insertRecordToDownLoadQueue(record: FITRecord) {
        // Records are matched by name only. The first record queued under a name is kept, and
        // later duplicates are dropped.
        val redundantRecord = mDownLoadQueue.find { fr ->
            fr.name == record.name
        }
        if (null == redundantRecord) {
            logd(TAG, "insert fit record to download queue directly, name = " + record.name)
            mDownLoadQueue.add(record)
        }
    }

    /**
     * The download is 10% of the reported progress and the send fills 10..99. A send progress of
     * 50 reports 10 + 44.5 = 54.5, which rounds to 55, and 100 reports 99. The final 100 is posted
     * only after sendFile returns. Download and send failures are reported separately, and each
     * one ends the job.
     */
    fun downloadAndSend(url: String, listener: DownloadAndSendListener): Job {
        return viewModelScope.launch {
            val downloadedFilePath =
                try {
                    downloadFile(url)
                } catch (e: Exception) {
                    loge(TAG, "downloadAndSend download failed ${e.message}")
                    listener.onFailed(DownloadAndSendListener.DownloadFailed)
                    return@launch
                }
            val progressWhenDownloadComplete = 10
            listener.onProgressUpdate(progressWhenDownloadComplete)
            try {
                val device = mStopWatchDevice.value?.device ?: throw RuntimeException("device is null")
                // The scale is 0.89 rather than 0.9, so sending alone never reaches 100 before
                // onComplete.
                val onProgressUpdate: (progress: Int) -> Unit = { progress ->
                    val actualProgress = progressWhenDownloadComplete + progress * 0.89f
                    logd(TAG, "downloadAndSend sending $downloadedFilePath progress:$actualProgress")
                    listener.onProgressUpdate(actualProgress.roundToInt())
                }
                FileSendHelper.sendFile(downloadedFilePath, device, onProgressUpdate)
            } catch (e: Exception) {
                loge(TAG, "downloadAndSend send failed ${e.message}")
                listener.onFailed(DownloadAndSendListener.SendFailed)
                return@launch
            }
            listener.onProgressUpdate(100)
            listener.onComplete()
        }
    }

    fun getStopWatchDeviceName(): String {
        return mStopWatchDevice.value?.deviceName ?: ""
    }

    fun getGNSSInfo(succeed: Consumer<GetGNSSInfoResp>, fail: Consumer<String>) {
        deviceRepo.getGNSSInfo(
            null,
            getEphemerisType(),
            getStopWatchDeviceName(),
            { response ->
                onGNSSInfoSuccess(succeed, response)
            }
        ) { e ->
            onGNSSInfoFailure(this, fail, e)
        }
    }
}
