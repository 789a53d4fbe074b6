package com.oblebex.rider.model

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.safeToInt
import com.oblebex.rider.model.devices.DownLoadFitFileResult
import com.oblebex.rider.model.devices.FileReceiveState
import com.oblebex.rider.model.devices.SyncFitFileProgress
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.local.db.ObleBexDatabase
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.clj.fastble.callback.BleNotifyCallback as NotifyRegistration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class GlobalViewModel : BaseViewModel() {

    val TAG = className()

    private var saveFileThreadStarted = false
    private var saveFileThread: HandlerThread? = null
    private var saveFileHandler: Handler? = null
    private var hasDeleteStopWatchDevice = false

    private val repo: BLERepo by lazy { BLERepo() }

    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    private val RECONNECT_COUNT = 1
    /**
     * Starts at RECONNECT_COUNT, so one reconnect attempt is allowed.
     */
    private var reconnectCount = RECONNECT_COUNT

    private var mUartNotify: NotifyRegistration? = null

    val mBLEStatus: UnPeekLiveData<BLEStatus> = UnPeekLiveData()

    val switchDeviceDetailPage: UnPeekLiveData<Int> = UnPeekLiveData()

    /**
     * Null is allowed so the stopwatch device can be cleared.
     */
    val mStopWatchDevice: UnPeekLiveData<Device> = UnPeekLiveData.Builder<Device>().setAllowNullValue(true).create()

    val mRideStationDevice: UnPeekLiveData<Device> = UnPeekLiveData()

    val mHeartRateDevice: UnPeekLiveData<Device> = UnPeekLiveData()

    private val _wifiNameState = kotlinx.coroutines.flow.MutableStateFlow("")
    val wifiNameState = _wifiNameState.asStateFlow()

    private val _deviceTimeState = kotlinx.coroutines.flow.MutableStateFlow<Long?>(null)
    val deviceTimeState = _deviceTimeState.asStateFlow()

    private val _deviceStorageState = kotlinx.coroutines.flow.MutableStateFlow<Pair<Long, Long>?>(null)
    val deviceStorageState = _deviceStorageState.asStateFlow()

    private val _bikeComputerState = kotlinx.coroutines.flow.MutableStateFlow(false)
    val bikeComputerState = _bikeComputerState.asStateFlow()

    val mCourseModel: UnPeekLiveData<CourseModel> = UnPeekLiveData()

    private var receivedFile: File? = null

    /**
     * Receive buffer, 1024 bytes to start; receivedByteCount tracks how much of it holds data.
     */
    private var receivedByteData: ByteArray = ByteArray(1024)
    private var receivedByteCount = 0

    private var currentTransferFileName = ""
    private var currentTransferDevice: BleDevice? = null
    private var currentTransferFitRecord: FITRecord? = null
    private var currentTransferState = FileReceiveState.STATE_INIT

    /**
     * Separate 128-byte buffer for the file-size reply, with its own fill count.
     */
    private var receivedFileSizeByteData: ByteArray = ByteArray(128)
    private var receivedFileSizeByteCount = 0

    /**
     * Base timeout for one operation, 1000 ms.
     */
    private val BASE_OPT_TIME_OUT = 1000L //最基础的OPT 超时时间 1s
    /**
     * Number of retries; retryCount counts down from this value.
     */
    private var DEFAULT_RETRY_COUNT = 5 //重试次数
    private var retryCount = DEFAULT_RETRY_COUNT

    private val MSG_NAK_SEQ = 1
    private val MESSAGE_DATA = 111
    private val MESSAGE_COMPLETE = 222

    private var receivedPacketCount = 0
    private var dataPacketCounter = 0
    private var totalByteCount = 0

    private var startSyncTime = 0L

    fun downloadFile(
        url: String,
        succeed: Consumer<String?>,
        fail: Consumer<String?>,
    ) {
        // The file name is the last '/' segment of the URL, e.g. "a/b/ride.fit" gives "ride.fit".
        // A URL ending in '/' gives an empty name, so the path is just the base directory plus
        // '/'.
        val strList = url.split("/")
        var fileName = ""
        if (strList.isNotEmpty()) {
            fileName = strList.last()
        }
        val filePath: String = BleConfig.BASE_DIR_PATH + "/" + fileName
        deviceRepo.downloadFitFile(
            null,
            url,
            filePath,
            { file -> succeed.accept(filePath) },
            { e ->
                if (filePath.isNotEmpty()) {
                    File(filePath).apply {
                        if (exists()) delete()
                    }
                }
                fail.accept(e.message)
            }
        )
    }

    /**
     * Suspending form of downloadFile. It resumes with the saved path on success. On failure it
     * throws IllegalStateException carrying the error message.
     */
    private suspend fun downloadFile(url: String): String? {
        return withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine { cont ->
                downloadFile(
                    url,
                    Consumer { cont.resume(it) },
                    Consumer { cont.resumeWithException(IllegalStateException(it)) }
                )
            }
        }
    }

    /**
     * A reply of exactly one byte 0x04 marks end of transmission. Longer packets that happen to
     * start with 0x04 are not treated as EOT.
     */
    private fun checkEOT(data: ByteArray) = data.size == 1 && data[0].safeToInt() == 0x04

    /**
     * A reply of exactly one byte 0x12 means the device lacks the requested file. The transfer
     * state goes back to STATE_INIT and the method returns false. Any other data returns true and
     * leaves the state alone.
     */
    private fun checkFileExist(data: ByteArray): Boolean {
        if (data.size == 1 && data[0].safeToInt() == 0x12) {
            LogHelper.logd(TAG, "device has no target file: $currentTransferFileName")
            currentTransferState = FileReceiveState.STATE_INIT
            // Completion is posted to the save thread and the timeout is cancelled only when
            // saveFileHandler exists. The state reset above happens either way.
            val message = saveFileHandler?.obtainMessage()

            message?.run {
                what = MESSAGE_COMPLETE
                saveFileHandler?.sendMessage(this)
                mainHandler.removeCallbacks(downloadFitErrorTimer)
            }
            return false
        }

        return true
    }

    private var mainHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // A NAK on the sequence runs the timeout handling at once on the main thread
                    // instead of waiting for the timer.
                    MSG_NAK_SEQ -> {
                        downloadFitErrorTimer.run()
                    }
                }
            }
        }

    /**
     * Runs when a FIT download stalls or is NAKed. Queued MESSAGE_DATA chunks are dropped first so
     * nothing stale is written after the transfer is abandoned. The sync is then stopped, the
     * current record reset and all devices disconnected.
     */
    private val downloadFitErrorTimer = Runnable {
        LogHelper.loge(TAG, "-----download fit err for time out ,cancel and retry--------")
        saveFileHandler?.let {
            if (it.hasMessages(MESSAGE_DATA)) {
                it.removeMessages(MESSAGE_DATA)
            }
        }

        saveFileThread?.run {
            saveFileHandler?.let {
                saveFileThread?.stop()
            }
        }
        stopSyncFitFile()
        currentTransferFitRecord?.let {
            resetFitRecord(currentTransferFitRecord!!)
        }

        // The disconnect runs in a coroutine so this Runnable returns without waiting on the
        // service.
        GlobalScope.launch {
            val rocketService = GlobalValue.mRocketService
            rocketService?.disconnectDevices(true)
        }
    }

    private var mDownLoadQueue = ArrayList<FITRecord>()

    /**
     * Null is allowed so the record list can be cleared.
     */
    val fitRecords = UnPeekLiveData.Builder<ArrayList<FITRecord>>().setAllowNullValue(true).create()

    val syncFitProgress: UnPeekLiveData<SyncFitFileProgress> = UnPeekLiveData()

    val downLoadFitSuccess: UnPeekLiveData<DownLoadFitFileResult> = UnPeekLiveData()

    val downLoadFitFail: UnPeekLiveData<DownLoadFitFileResult> = UnPeekLiveData()

    val syncingFit: MutableLiveData<SyncState> = MutableLiveData()

    var prevSyncingStatus = false

    private var getSyncStatus = false

    private var mReadWriteNotify: NotifyRegistration? = null

    private var readExtraInfoDeferred: CompletableDeferred<P6Helper.ExtraInfo>? = null

    private fun clearUserInfo() {
        deleteStopWatchDevice()
        disconnectAllDevice()
        GlobalValue.login = false
        // Resets session globals to their logged-out defaults before the stored preferences are
        // removed below.
        GlobalValue.userToken = "token"
        GlobalValue.userWeight = 0.0f
        GlobalValue.unitType = 0

        ContextProvider.getApplicationContext().let {
            SharedPrefUtils.remove(it, Constant.AUTO_SYNC_FIT_FILE)
            SharedPrefUtils.remove(it, Constant.USE_SYSTEM_DEFAULT_TIMEZONE)
            SharedPrefUtils.remove(it, Constant.TOKEN)
            SharedPrefUtils.remove(it, Constant.UNIT_TYPE)
            SharedPrefUtils.remove(it, Constant.CONNECTED_DEVICE)
            SharedPrefUtils.remove(it, Constant.USER_INFO)
            SharedPrefUtils.remove(it, Constant.FTP)
            SharedPrefUtils.remove(it, Constant.MHR)
        }

        // just("") only carries the three DAO clears onto the io scheduler. The result is logged
        // on the main thread, and errors are printed rather than rethrown.
        Observable.just("").map {
            ObleBexDatabase.getInstance().monthInfoDao().clearData()
            ObleBexDatabase.getInstance().dayInfoDao().clearData()
            ObleBexDatabase.getInstance().recordInfoDao().clearData()
            return@map it
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { LogHelper.logd(className(), "clear database success") },
                { it.printStackTrace() })
    }


    private fun connectDeviceIfBluetoothOn(
        device: Device,
        manual: Boolean,
        connectM1Type: Boolean,
    ) {
        // With Bluetooth off no connect is attempted and CONNECT_FAIL is reported at once.
        if (BleUtil.isBluetoothOn()) {
            connectDeviceWrapper(device, manual, connectM1Type)
        } else {
            updateDeviceConnectStatus(device, ConnectState.CONNECT_FAIL, connectM1Type)
        }
    }

    private fun connectDeviceInternal(
        device: Device,
        connectM1Type: Boolean,
    ) {
        repo.connectDevice(
            device,
            { bleDevice, gatt ->
                LogHelper.logd(TAG, "---------------connect success = ${device.deviceName}")
                device.device = bleDevice

                // Name priority: the advertised BLE name, then the name already on the Device,
                // then "unknown_device".
                device.deviceName =
                    if (bleDevice.name.isNullOrEmpty()) {
                        if (device.deviceName.isNotEmpty()) {
                            device.deviceName
                        } else {
                            "unknown_device"
                        }
                    } else {
                        bleDevice.name
                    }

                device.gatt = gatt
                updateDeviceConnectStatus(device, ConnectState.CONNECTED, connectM1Type)
                ToastUtil.showShortSucceed(ResUtil.getString(R.string.common_connect_succeed))
            },
            { bleDevice ->
                LogHelper.logd(TAG, "---------------connect fail = ${device.deviceName}")
                // A failure for the saved stopwatch device, while it has not been deleted, is
                // always reported. The return skips the device-type filter below.
                if (mStopWatchDevice.value != null) {
                    mStopWatchDevice.value!!.let {
                        if (it.deviceAddress == bleDevice.mac) {
                            if (!hasDeleteStopWatchDevice) {
                                updateDeviceConnectStatus(
                                    device,
                                    ConnectState.CONNECT_FAIL,
                                    connectM1Type,
                                )
                                return@connectDevice
                            }
                        }
                    }
                }

                // The listed device types only report a failed connection when connectM1Type is set
                if (connectM1Type ||
                    (device.deviceType.type != DeviceType.M1 &&
                        device.deviceType.type != DeviceType.ROCK_M1 &&
                        device.deviceType.type != DeviceType.M2 &&
                        device.deviceType.type != DeviceType.M3 &&
                        device.deviceType.type != DeviceType.M1PRO &&
                        device.deviceType.type != DeviceType.M5 &&
                        device.deviceType.type != DeviceType.P6)
                ) {
                    updateDeviceConnectStatus(device, ConnectState.CONNECT_FAIL, connectM1Type)
                }
            },
            { bleDevice, _, _ ->
                LogHelper.logd(TAG, "---------------disconnected = ${device.deviceName}")
                repo.stopSearch()
                // Sync state is queried before exitFitSync runs, so the toast appears only if a
                // FIT sync was in progress when the link dropped.
                if (isSyncingFit()) {
                    ToastUtil.showShortFail(ResUtil.getString(R.string.global_view_model_ble_disconnect))
                }
                exitFitSync(false, false)
                // Heart-rate and ride-station devices are matched by MAC. The stored Device
                // instance is updated, not the one passed to this call.
                mHeartRateDevice.value?.let {
                    if (bleDevice.mac == it.deviceAddress) {
                        updateDeviceConnectStatus(it, ConnectState.DISCONNECTED, connectM1Type)
                    }
                }
                mRideStationDevice.value?.let {
                    if (bleDevice.mac == it.deviceAddress) {
                        updateDeviceConnectStatus(it, ConnectState.DISCONNECTED, connectM1Type)
                    }
                }
                if (mStopWatchDevice.value != null) {
                    mStopWatchDevice.value!!.let {
                        if (it.deviceAddress == bleDevice.mac) {
                            val switchDeviceType = switchDeviceDetailPage.value
                            // A stopwatch disconnect is not reported while switchDeviceDetailPage
                            // is 2 or after the stopwatch has been deleted.
                            if (switchDeviceType == null || switchDeviceType != 2) {
                                if (!hasDeleteStopWatchDevice) {
                                    updateDeviceConnectStatus(
                                        device,
                                        ConnectState.DISCONNECTED,
                                        connectM1Type,
                                    )
                                }
                            }
                        }
                    }
                }
            },
        )
    }

}
