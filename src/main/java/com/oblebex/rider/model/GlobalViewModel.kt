/*
 * Keeps shared state for connected Bluetooth devices and pulls FIT files from the bike computer.
 * Notifications reach onReceivedData, which steps by currentTransferState through a status check,
 * file check, size header, CRC-checked 1024-byte packets and two end markers; each step re-arms
 * downloadFitErrorTimer on mainHandler so a stall is retried or the file dropped. Checked packets
 * and a completion message go to a HandlerThread that appends to the file, then parses the device
 * file list or uploads the file and starts the next queued record. Listed files are matched with
 * server sync records before queuing.
 */
package com.oblebex.rider.model

import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.utils.LogHelper
import java.io.File
import okio.buffer
import okio.sink
import okio.source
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
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.local.db.ObleBexDatabase
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.P6Helper
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.clj.fastble.callback.BleNotifyCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.oblebex.rider.model.devices.FIT_LIST_FILE_NAME
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import android.os.Bundle
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.toHexString
import android.util.Log
import com.oblebex.rider.ext.readInt
import java.io.FileOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale
import kotlin.experimental.xor
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.event.UploadFitEvent
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.alderia.andbase.post
import okio.BufferedSink
import java.io.IOException
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.ui.activity.AntDeviceListActivity
import com.oblebex.rider.ui.activity.DeviceSettingActivity
import com.oblebex.rider.ui.activity.SplashActivity
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.LogHelper.Companion.logd
import com.oblebex.rider.utils.LogHelper.Companion.loge
import com.oblebex.rider.utils.ShutdownHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.EventReportHelper
import com.google.gson.Gson
import kotlin.io.use

class GlobalViewModel : BaseViewModel() {
    val TAG = className()

    /**
     * Lazily started writer thread: fetchFitRecordsAfterStop or syncFitRecord create it while the
     * flag is false, and exitFitSync quits it and clears all three fields, so the next transfer
     * builds a fresh thread and handler.
     */
    private var saveFileThreadStarted = false
    private var saveFileThread: HandlerThread? = null
    private var saveFileHandler: Handler? = null
    /**
     * Set by deleteStopWatchDevice and cleared by each connectDeviceWrapper; while set,
     * updateDeviceConnectStatus ignores every call, so no device status change is published.
     */
    private var hasDeleteStopWatchDevice = false

    private val repo: BLERepo by lazy { RepositoryFactory.getRepository(BLERepo::class.java) }

    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    private val RECONNECT_COUNT = 1
    private var reconnectCount = RECONNECT_COUNT

    /**
     * Handle of the first notify registration made by registerNotify; for P6 and M5 devices it
     * alone counts as registered, other types also need mReadWriteNotify. exitFitSync with
     * unregister releases both and sets them to null.
     */
    private var mUartNotify: BleNotifyCallback? = null

    val mBLEStatus: UnPeekLiveData<BLEStatus> = UnPeekLiveData()

    /**
     * deleteStopWatchDevice posts 2 here; while the value is 2, a stop-watch disconnect is not
     * published as DISCONNECTED.
     */
    val switchDeviceDetailPage: UnPeekLiveData<Int> = UnPeekLiveData()

    /**
     * The bike computer. Null is allowed so deleteStopWatchDevice can clear it; its device type
     * selects P6/M5 handling, fast packet framing and which characteristics are written and
     * subscribed.
     */
    val mStopWatchDevice: UnPeekLiveData<Device> = UnPeekLiveData.Builder<Device>().setAllowNullValue(true).create()

    /**
     * Filled by updateDeviceConnectStatus according to device type; the disconnect callback
     * matches these slots by MAC address.
     */
    val mRideStationDevice: UnPeekLiveData<Device> = UnPeekLiveData()

    val mHeartRateDevice: UnPeekLiveData<Device> = UnPeekLiveData()

    /**
     * Set by parseM5WifiInfo from M5 reports and by setWifiNameState.
     */
    private val _wifiNameState = kotlinx.coroutines.flow.MutableStateFlow("")
    val wifiNameState = _wifiNameState.asStateFlow()

    /**
     * Device clock in milliseconds, converted from the seconds value of a P6 info report; null
     * until one arrives.
     */
    private val _deviceTimeState = kotlinx.coroutines.flow.MutableStateFlow<Long?>(null)
    val deviceTimeState = _deviceTimeState.asStateFlow()

    /**
     * Pair from setDeviceStorage, first value total and second available; resetDeviceStorageState
     * returns it to null.
     */
    private val _deviceStorageState = kotlinx.coroutines.flow.MutableStateFlow<Pair<Long, Long>?>(null)
    val deviceStorageState = _deviceStorageState.asStateFlow()

    /**
     * True only while the last status set for a bike-computer type is CONNECTED; closeBluetooth
     * clears it and resumeSyncFitFiles does nothing while it is false.
     */
    private val _bikeComputerState = kotlinx.coroutines.flow.MutableStateFlow(false)
    val bikeComputerState = _bikeComputerState.asStateFlow()

    val mCourseModel: UnPeekLiveData<CourseModel> = UnPeekLiveData()

    /**
     * Target file of the current transfer, recreated empty when each transfer starts and appended
     * to by the save thread. exitFitSync and a successful file clear it, and
     * onDownloadFitErrorTimer does nothing while it is null.
     */
    private var receivedFile: File? = null

    /**
     * Payload of the packet being assembled. A copy is sent to the save thread because the next
     * packet overwrites this buffer in place.
     */
    private var receivedByteData: ByteArray = ByteArray(1024)
    /**
     * Bytes already appended to the file, advanced only on the save thread and compared with
     * totalByteCount to cut the padding of the last packet.
     */
    private var receivedByteCount = 0

    /**
     * Empty means no transfer; FIT_LIST_FILE_NAME means the device file list is being read, which
     * by itself makes isSyncingFit true.
     */
    private var currentTransferFileName = ""
    private var currentTransferDevice: BleDevice? = null
    private var currentTransferFitRecord: FITRecord? = null
    /**
     * Chooses the handler in onReceivedData; a frame arriving in STATE_INIT or any unlisted state
     * is dropped there.
     */
    private var currentTransferState = FileReceiveState.STATE_INIT

    /**
     * Collects the 128-byte size header; a nonzero receivedFileSizeByteCount means the header was
     * split across notifications and later ones are appended.
     */
    private var receivedFileSizeByteData: ByteArray = ByteArray(128)
    private var receivedFileSizeByteCount = 0

    private val BASE_OPT_TIME_OUT = 1000L //最基础的OPT 超时时间 1s
    private var DEFAULT_RETRY_COUNT = 5 //重试次数
    /**
     * Each retry that decrements this is taken only while it is above zero, and a header or valid
     * packet resets it, so starting from 5 the sixth timeout in a row without progress ends the
     * file.
     */
    private var retryCount = DEFAULT_RETRY_COUNT

    /**
     * MSG_NAK_SEQ is a mainHandler message that, while queued, marks a sequence NAK awaiting its
     * resend; the other two codes are for the save thread.
     */
    private val MSG_NAK_SEQ = 1
    private val MESSAGE_DATA = 111
    private val MESSAGE_COMPLETE = 222

    /**
     * Packets that passed the CRC check; in fast mode the next expected sequence number is this
     * plus one, and at EOT it is compared with the packet count derived from totalByteCount.
     */
    private var receivedPacketCount = 0
    /**
     * Payload bytes of the current packet held in receivedByteData; 1024 means the packet is
     * complete and checked, waiting for the next chunk to flush it.
     */
    private var dataPacketCounter = 0
    /**
     * Chunk that completed a packet's payload but not both CRC bytes, held to be joined with the
     * next notification.
     */
    private var pendingPacketTail: ByteArray? = null
    /**
     * Written on the save thread when a write throws and reset by syncFitRecord on the main
     * thread; checked at completion to report the file as failed.
     */
    @Volatile
    private var saveFileFailed = false
    /**
     * Expected file length from the size header; while it is 0 nothing is written to the file.
     */
    private var totalByteCount = 0

    /**
     * Set when data transfer is triggered; used only for the speed logged on success.
     */
    private var startSyncTime = 0L

    /**
     * Saves under BleConfig.BASE_DIR_PATH using the URL's last path segment, e.g. a/b/c.fit gives
     * BASE_DIR_PATH/c.fit. success receives that path; on failure the partial file is deleted
     * first and fail receives the error message.
     */
    fun downloadFile(
        url: String,
        success: Consumer<String?>,
        fail: Consumer<String?>,
    ) {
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
            { file -> success.accept(filePath) },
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
     * Suspending form: runs on the IO dispatcher and resumes with the saved path, or throws
     * IllegalStateException holding the failure message.
     */
    private suspend fun downloadFile(url: String): String {
        return withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine { cont ->
                downloadFile(
                    url,
                    Consumer { cont.resume(it!!) },
                    Consumer { cont.resumeWithException(IllegalStateException(it)) }
                )
            }
        }
    }

    /**
     * Only a notification of exactly one byte 0x04 counts as an end marker.
     */
    private fun checkEOT(data: ByteArray) = data.size == 1 && data[0].safeToInt() == 0x04

    /**
     * Returns false only for a one-byte 0x12 reply. The transfer then ends by sending
     * MESSAGE_COMPLETE to the save thread, which treats it like a finished file; for a FIT file
     * the empty target becomes a failure and the queue moves on.
     */
    private fun checkFileExist(data: ByteArray): Boolean {
        if (data.size == 1 && data[0].safeToInt() == 0x12) {
            LogHelper.logd(TAG, "device has no target file: $currentTransferFileName")
            currentTransferState = FileReceiveState.STATE_INIT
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

    /**
     * Runs on the main looper; an expired MSG_NAK_SEQ runs the timeout handler directly instead of
     * waiting for downloadFitErrorTimer.
     */
    private var mainHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_NAK_SEQ -> {
                        downloadFitErrorTimer.run()
                    }
                }
            }
        }

    /**
     * One Runnable instance so removeCallbacks can cancel it; each step removes it before posting
     * again, keeping at most one timeout pending.
     */
    private val downloadFitErrorTimer = Runnable {
        onDownloadFitErrorTimer()
    }

    /**
     * FIFO of records waiting to download; the head is removed and passed to syncFitRecord when
     * the previous file finishes or fails. Callers check names before adding, so each name appears
     * once.
     */
    private var mDownLoadQueue = ArrayList<FITRecord>()

    /**
     * Records listed by the device. Their state, progress and path are changed in place and the
     * same list is posted again so observers redraw.
     */
    val fitRecords = UnPeekLiveData.Builder<ArrayList<FITRecord>>().setAllowNullValue(true).create()

    val syncFitProgress: UnPeekLiveData<SyncFitFileProgress> = UnPeekLiveData()

    val downLoadFitSuccess: UnPeekLiveData<DownLoadFitFileResult> = UnPeekLiveData()

    val downLoadFitFail: UnPeekLiveData<DownLoadFitFileResult> = UnPeekLiveData()

    /**
     * Plain MutableLiveData; a SYNCING value makes isSyncingFit true.
     */
    val syncingFit: MutableLiveData<SyncState> = MutableLiveData()

    /**
     * Set when a sync is paused or deferred; resumeSyncFitFilesCallback clears it and fetches the
     * list again.
     */
    var prevSyncingStatus = false

    val deviceBatteryLevel: UnPeekLiveData<Int> = UnPeekLiveData()

    val isDeviceUpdating: UnPeekLiveData<Boolean> = UnPeekLiveData()

    /**
     * Property views of the like-named functions; the JvmName annotations give the getters and the
     * setter Java names that do not clash with those functions.
     */
    @get:JvmName("getIsSyncingFit")
    val isSyncingFit: Boolean get() = isSyncingFit()

    @get:JvmName("getIsM5Type")
    val isM5Type: Boolean get() = isM5Type()

    @get:JvmName("getIsP6Type")
    val isP6Type: Boolean get() = isP6Type()

    @get:JvmName("getCourseValue")
    val course: CourseModel? get() = getCourse()

    @set:JvmName("setCurrentCourseValue")
    var currentCourse: CourseModel?
        get() = getCourse()
        set(value) = setCurrentCourse(value!!)

    /**
     * True while the server sync-record request is in flight, which counts as syncing in
     * isSyncingFit.
     */
    private var getSyncStatus = false

    private var mReadWriteNotify: BleNotifyCallback? = null

    /**
     * Created by clearAllFits and completed by parseExtraInfo when the device's extra-info reply
     * arrives.
     */
    private var readExtraInfoDeferred: CompletableDeferred<P6Helper.ExtraInfo>? = null

    /**
     * Order matters: deleteStopWatchDevice sets hasDeleteStopWatchDevice first, so the
     * DISCONNECTED updates made by disconnectAllDevice are ignored by updateDeviceConnectStatus.
     * GlobalValue and saved preferences are reset before the database is cleared in the
     * background.
     */
    private fun clearUserInfo() {
        deleteStopWatchDevice()
        disconnectAllDevice()
        GlobalValue.isLogin = false
        GlobalValue.userToken = "token"
        GlobalValue.userWeight = 0.0f
        GlobalValue.unitType = 0

        ContextProvider.getApplicationContext().let {
            SharedPrefUtils.removeSharedData(it, Constant.AUTO_SYNC_FIT_FILE)
            SharedPrefUtils.removeSharedData(it, Constant.USE_SYSTEM_DEFAULT_TIMEZONE)
            SharedPrefUtils.removeSharedData(it, Constant.TOKEN)
            SharedPrefUtils.removeSharedData(it, Constant.UNIT_TYPE)
            SharedPrefUtils.removeSharedData(it, Constant.CONNECTED_DEVICE)
            SharedPrefUtils.removeSharedData(it, Constant.USER_INFO)
            SharedPrefUtils.removeSharedData(it, Constant.FTP)
            SharedPrefUtils.removeSharedData(it, Constant.MHR)
        }

        // Observable.just only carries the three table clears onto the IO scheduler; success is
        // logged on the main thread and errors are printed.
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


    /**
     * Reports CONNECT_FAIL at once when Bluetooth is off, where connectDevice would turn it on.
     * Arguments pass by position, so manual becomes rescan and connectM1Type becomes notifyStatus.
     */
    private fun connectDeviceIfBluetoothOn(
        device: Device,
        manual: Boolean,
        connectM1Type: Boolean,
    ) {
        if (BleUtil.isBluetoothOn) {
            connectDeviceWrapper(device, manual, connectM1Type)
        } else {
            updateDeviceConnectStatus(device, ConnectState.CONNECT_FAIL, connectM1Type)
        }
    }

    /**
     * Connects with three callbacks, for connected, failed and disconnected; connectM1Type is
     * forwarded to each status update.
     */
    private fun connectDeviceInternal(
        device: Device,
        connectM1Type: Boolean,
    ) {
        repo.connectDevice(
            device,
            { bleDevice, gatt ->
                LogHelper.logd(TAG, "---------------connect success = ${device.deviceName}")
                device.device = bleDevice

                // Name falls back from the scanned name to the stored one, then to unknown_device.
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
                // A failure of the stored stop watch is reported and ends here unless it was
                // deleted; after a delete it falls through to the type check below.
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
                // False when there is no stop watch, so any disconnect then exits FIT sync; true
                // only when a stored stop watch has a different MAC from the lost device.
                val otherDeviceLost = mStopWatchDevice.value?.let { it.deviceAddress != bleDevice.mac } ?: false
                if (!otherDeviceLost && isSyncingFit()) {
                    ToastUtil.showShortFail(ResUtil.getString(R.string.global_view_model_ble_disconnect))
                }
                if (!otherDeviceLost) {
                    exitFitSync(false, false)
                }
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
                            // Value 2 is posted by deleteStopWatchDevice; while it holds, the stop
                            // watch's disconnect is not published.
                            val switchDeviceType = switchDeviceDetailPage.value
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

    /**
     * Entry for every connection attempt: clears the delete flag, resets reconnectCount and
     * publishes CONNECTING. With rescan, a 30000 ms search for the same device type must find the
     * stored address; that scan result then supplies device, gatt and signal before connecting,
     * and if the search ends without a match CONNECT_FAIL is published.
     */
    private fun connectDeviceWrapper(device: Device, rescan: Boolean = false, notifyStatus: Boolean = false) {
        if (!BleUtil.isBluetoothOn) return

        hasDeleteStopWatchDevice = false

        reconnectCount = RECONNECT_COUNT
        LogHelper.logd(TAG, "---------------start connect device = ${device.deviceName}, address = ${device.deviceAddress}")
        updateDeviceConnectStatus(device, ConnectState.CONNECTING, notifyStatus)
        if (rescan) {
            var find = false
            repo.searchDevice(arrayListOf(device.deviceType), 30000L, {
                if (it.deviceAddress == device.deviceAddress) {
                    find = true
                    LogHelper.logd(TAG, "---------------rescan find target device")
                    device.device = it.device
                    device.gatt = it.gatt
                    device.signal = it.signal
                    connectDeviceInternal(device, notifyStatus)
                    repo.stopSearch()
                }
            }, {
                if (!find) {
                    LogHelper.logd(TAG, "---------------did not find target device")
                    updateDeviceConnectStatus(device, ConnectState.CONNECT_FAIL, notifyStatus)
                }
            })
        } else {
            connectDeviceInternal(device, notifyStatus)
        }
    }

    /**
     * In STEP3 sub is the whole 1024-byte receivedByteData and value is the two bytes after the
     * payload read high byte first, so the CRC covers a full packet including any padding.
     */
    private fun crcCheck(sub: ByteArray, value: Int): Boolean {
        // CRC-16/ARC over the payload, compared with the expected value
        var crc = 0
        for (b in sub) {
            crc = crc xor b.safeToInt()
            for (j in 0..7) {
                crc = if (crc and 0x01 > 0) {
                    (crc shr 1) xor 0xA001
                } else {
                    (crc shr 1)
                }
            }
        }

        return crc == value
    }

    /**
     * Does nothing without a current device. The status step is not retried here, the file check
     * is sent again, and the size step restarts from a stop command.
     */
    private fun downLoadFailRetry(currentTransferState: FileReceiveState) {
        currentTransferDevice?.let { device ->
            when (currentTransferState) {
                FileReceiveState.STEP0_GET_DEVICE_STATUS -> {
                    LogHelper.logi(TAG, "down load time out, do nothing, name = $currentTransferFileName, state = ${currentTransferState.name}")
                }
                FileReceiveState.STEP1_CHECK_FILE_EXIST -> {
                    LogHelper.logi(TAG, "down load time out, resend file check, name = $currentTransferFileName, state = ${currentTransferState.name}")
                    retryCount -= 1
                    sendCommand(0x05, currentTransferFileName, device)
                    // Re-arming the timer brings the next timeout back through
                    // onDownloadFitErrorTimer with the lower count.
                    mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
                }
                FileReceiveState.STEP2_GET_FILE_SIZE -> {
                    // The size step is not resent in place: after the stop command, a FIT file is
                    // started again from STEP0 through syncFitRecord, which also restores
                    // retryCount.
                    sendStopCmd(device) {
                        if (currentTransferFileName == FIT_LIST_FILE_NAME) {
                            LogHelper.logi(TAG, "down load time out, retry sync, name = filelist.txt, state = ${currentTransferState.name}")
                            fetchFitRecordsFromDevice(device)
                        } else {
                            LogHelper.logi(TAG, "down load time out, retry sync, name = $currentTransferFileName, state = ${currentTransferState.name}")
                            currentTransferFitRecord?.let { syncFitRecord(it) }
                        }
                    }
                }
                // NAK asks for the current packet again, and the partial payload is dropped so the
                // resend starts a fresh packet.
                FileReceiveState.STEP3_RECEIVE_STX_DATA -> {
                    retryCount -= 1
                    sendNAK(device)
                    dataPacketCounter = 0
                    pendingPacketTail = null
                    mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 2)
                }
                else -> {}
            }
        }
    }

    // failure callback of downloadFile(url, succeed, fail)
    private fun onDownloadFileFail(
        url: String,
        absolutePath: String,
        fail: Consumer<String>,
        it: Throwable
    ) {
        LogHelper.loge(TAG, "download file fail, url = $url, filePath = $absolutePath")
        fail.accept("download file fail, url = $url")
    }

    // success callback of downloadFile(url, succeed, fail)
    private fun onDownloadFileSucceed(
        succeed: Consumer<String>,
        filePath: String,
        file: File
    ) {
        LogHelper.logd(TAG, "download file succeed")
        succeed.accept(filePath)
    }

    /**
     * Downloads one URL at a time in order; progressCallback gets (done, total) after each, e.g. 3
     * URLs give (1,3), (2,3), (3,3). The first failure throws and the remaining URLs are not
     * tried.
     */
    private suspend fun downloadFiles(
        urls: List<String>,
        progressCallback: (Int, Int) -> Unit
    ): List<String> {
        val paths = ArrayList<String>(urls.size)
        for ((index, url) in urls.withIndex()) {
            val path = downloadFile(url)
            progressCallback(index + 1, urls.size)
            paths.add(path)
        }
        return paths
    }

    /**
     * Timeout handler for every transfer step; nothing happens while receivedFile is null, such as
     * after exitFitSync or a completed file.
     */
    private fun onDownloadFitErrorTimer() {
        currentTransferFileName.let { name ->
            receivedFile?.let { file ->
                if (currentTransferState == FileReceiveState.STEP0_GET_DEVICE_STATUS) {
                    // A status query without a usable reply stops the device and, after 1000 ms,
                    // calls fetchFitRecordsFromDevice or syncFitRecord again without spending a
                    // retry.
                    currentTransferDevice?.let { device ->
                        sendStopCmd(device) {
                            mainHandler.postDelayed({
                                if (currentTransferFileName == FIT_LIST_FILE_NAME) {
                                    fetchFitRecordsFromDevice(device)
                                } else if (currentTransferFitRecord != null) {
                                    syncFitRecord(currentTransferFitRecord!!)
                                }
                            }, 1000)
                        }
                    }
                } else {
                    // Retries are attempted only while retryCount is above zero; of the retry
                    // paths, only the file check and data steps decrement it.
                    if (retryCount > 0 && (
                            currentTransferState == FileReceiveState.STEP0_GET_DEVICE_STATUS ||
                            currentTransferState == FileReceiveState.STEP1_CHECK_FILE_EXIST ||
                            currentTransferState == FileReceiveState.STEP2_GET_FILE_SIZE ||
                            currentTransferState == FileReceiveState.STEP3_RECEIVE_STX_DATA)) {
                        LogHelper.loge(TAG, "down load $name time out, state = ${currentTransferState.name}, left retry count = $retryCount")
                        downLoadFailRetry(currentTransferState)
                        return@let
                    }
                    // Out of retries or in an unlisted state: a failed list read ends the whole
                    // sync through exitFit, while a failed FIT file is marked SYNC_FAIL and the
                    // queue moves to the next record.
                    LogHelper.loge(TAG, "down load file fail, path = : ${file.path}, state = ${currentTransferState.name}")
                    if (name == FIT_LIST_FILE_NAME) {
                        exitFit()
                    } else {
                        // update sync fail state of fit record
                        fitRecords.value?.let {
                            for (item in it) {
                                if (item.name == currentTransferFileName) {
                                    item.state = SyncState.SYNC_FAIL
                                }
                            }
                        }
                    }

                    // send fail notification
                    downLoadFitFail.postValue(DownLoadFitFileResult(currentTransferFileName, file.path, false))
                    // state reset after the file sync fails
                    currentTransferFileName = ""
                    currentTransferState = FileReceiveState.STATE_INIT

                    // next fit file
                    if (!mDownLoadQueue.isNullOrEmpty()) {
                        syncFitRecord(mDownLoadQueue.removeAt(0))
                    } else {
                        syncingFit.postValue(SyncState.NOT_SYNCED)
                        LogHelper.logd(TAG, "keep sync, but no more fit file need download")
                    }
                }
            }
        }
    }

    /**
     * Aborts the whole sync: clears the queue, returns to STATE_INIT and runs exitFitSync with
     * defaults, so the stop command is sent but notify registrations stay.
     */
    private fun exitFit() {
        syncingFit.postValue(SyncState.NOT_SYNCED)
        mDownLoadQueue.clear()
        currentTransferState = FileReceiveState.STATE_INIT
        exitFitSync()
    }

    /**
     * Runs after the stop command completes and starts reading the device file list: ensures the
     * writer thread, clears the transfer counters, enters STEP0 with the status command, arms the
     * 3 s timeout and recreates the list file under fits/ as an empty file.
     * currentTransferFileName must already hold FIT_LIST_FILE_NAME, as set by
     * fetchFitRecordsFromDevice.
     */
    private fun fetchFitRecordsAfterStop(currentTransferDevice: BleDevice, stopResult: String) {
        if (!saveFileThreadStarted) {
            saveFileThreadStarted = true
            LogHelper.logd(TAG, "start file save thread")
            saveFileThread = HandlerThread("saveFileThread")
            saveFileThread!!.start()
            initHandler()
        }
        prevSyncingStatus = false

        dataPacketCounter = 0
        pendingPacketTail = null
        receivedByteCount = 0
        totalByteCount = 0
        receivedPacketCount = 0
        receivedFileSizeByteCount = 0

        this.currentTransferDevice = currentTransferDevice
        currentTransferFitRecord = null
        currentTransferState = FileReceiveState.STEP0_GET_DEVICE_STATUS
        LogHelper.logd(TAG, "STEP0_GET_DEVICE_STATUS")

        sendCommand(0xFF, "", currentTransferDevice)

        mainHandler.removeCallbacks(downloadFitErrorTimer)
        mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)

        val fitDir = File(File(BleConfig.BASE_DIR_PATH), "fits/")
        if (!fitDir.exists()) {
            fitDir.mkdirs()
        }
        val file = File(fitDir, currentTransferFileName)
        receivedFile = file
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
    }

    /**
     * M1 and ROCK_M1 request HD; every other type, or no stop watch, requests DF.
     */
    private fun getEphemerisType(): String {
        return when (mStopWatchDevice.value?.deviceType?.type) {
            DeviceType.M1,
            DeviceType.ROCK_M1
            -> "HD"
            else -> "DF"
        }
    }

    // success callback of the GNSS info request
    private fun onGetGNSSInfoSucceed(succeed: Consumer<GetGNSSInfoResp>, resp: BaseResponse<GetGNSSInfoResp>) {
        // Expects a non-null data field; a response without one throws here.
        val data = resp.data!!
        succeed.accept(data)
    }

    // failure callback of the GNSS info request
    private fun onGetGNSSInfoFail(fail: Consumer<String>, error: CustomException) {
        LogHelper.loge(TAG, "getGNSSInfo fail ${error.errorMessage}")
        fail.accept(error.errorMessage)
    }

    /**
     * Marks getSyncStatus, asks the server for the status of currentFileNames under sn and copies
     * results onto records with the same name. Status 1 gives SYNCED, anything else NOT_SYNCED,
     * and an app activity with isDelete 1 gives DELETED. onSucceed runs only when data is present;
     * on error a toast is shown and onFail runs. Both callbacks clear getSyncStatus.
     */
    private fun getSyncRecordList(
        records: List<FITRecord>,
        sn: String,
        currentFileNames: List<String>,
        onSucceed: Consumer<String>,
        onFail: Consumer<String>
    ) {
        getSyncStatus = true
        deviceRepo.getSyncRecordList(null, sn, currentFileNames, {
            it.data?.let { syncRecords ->
                for (syncRecord in syncRecords) {
                    for (record in records) {
                        if (syncRecord.fileName == record.name) {
                            record.state = when (syncRecord.status) {
                                0 -> SyncState.NOT_SYNCED
                                1 -> SyncState.SYNCED
                                else -> SyncState.NOT_SYNCED
                            }
                            record.appActivity = syncRecord.appActivity
                            if (record.appActivity != null && record.appActivity!!.isDelete == 1) {
                                record.state = SyncState.DELETED
                            }
                        }
                    }
                }
                onSucceed.accept("")
            }
            getSyncStatus = false
        }, {
            ToastUtil.showShortFail(ResUtil.getString(R.string.global_viewmodel_get_fit_sync_status_fail))
            onFail.accept("")
            getSyncStatus = false
        })
    }

    /**
     * Device is idle: moves to STEP1 and sends command 0x05 with the file name, then waits up to 3
     * s. An empty name drops back to STATE_INIT with the timeout already cancelled.
     */
    private fun handleIdleStatus() {
        mainHandler.removeCallbacks(downloadFitErrorTimer)
        LogHelper.logd(TAG, "device idle, enter STEP1_CHECK_FILE_EXIST")
        currentTransferState = FileReceiveState.STEP1_CHECK_FILE_EXIST
        if (currentTransferFileName.isEmpty()) {
            currentTransferState = FileReceiveState.STATE_INIT
            LogHelper.logd(TAG, "transfer file name is error")
        } else {
            currentTransferDevice?.let {
                sendCommand(0x05, currentTransferFileName, it)

                mainHandler.removeCallbacks(downloadFitErrorTimer)
                mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
            }
        }
    }

    /**
     * 处理发送或查询device命令返回的数据
     */
    private fun handleM5Report(receiveData: ByteArray) {
        // The id is read through P6Helper's extension; reports with any other id are dropped.
        val p6Id = with(P6Helper) { receiveData.p6Id }
        when (p6Id) {
            // 查询wifi 返回的数据
            0x22 -> {
                parseM5WifiInfo(receiveData)
            }
        }
    }

    /**
     * Only the device-info id reaches parseP6Info; other ids are dropped.
     */
    private fun handleP6Report(receiveData: ByteArray) {
        val p6Id = with(P6Helper) { receiveData.p6Id }
        when (p6Id) {
            // 解析设备信息
            0x02 -> {
                parseP6Info(receiveData)
            }
        }
    }

    private fun handleP6Message(receiveData: ByteArray) {
        val p6Id = with(P6Helper) { receiveData.p6Id }
        when (p6Id) {
            0x04 -> {
                // 解析设备额外信息返回，结果直接丢弃
                parseExtraInfo(receiveData)
            }
        }
    }

    /**
     * STEP0，连接设备成功后获取设备状态
     * 如果设备处于在写入文件阶段，是否可以发送开始同步的命令
     */
    private fun handleStep0GetDeviceStatus(receiveData: ByteArray) {
        // Only single-byte replies are status codes; longer frames are ignored and the 3 s timeout
        // stays armed.
        if (receiveData.size != 1) {
            return
        }
        when (receiveData[0].safeToInt()) {
            // 0x4B 设备骑行中
            0x4B -> {
                handleRideStatus()
            }
            //0x04 设备空闲，可以发送开始同步的指令
            0x04 -> {
                handleIdleStatus()
            }
            else -> {
                handleOtherStatus(receiveData)
            }
        }
    }

    /**
     * The device is riding, so the whole sync stops: timeout cancelled, queue cleared, current
     * record SYNC_FAIL, failure set with value instead of postValue, and exitFitSync without a
     * stop command.
     */
    private fun handleRideStatus() {
        LogHelper.logd(TAG, "receive 0x4B")
        mainHandler.removeCallbacks(downloadFitErrorTimer)
        syncingFit.postValue(SyncState.NOT_SYNCED)
        mDownLoadQueue.clear()
        currentTransferState = FileReceiveState.STATE_INIT
        currentTransferFitRecord?.let { it.state = SyncState.SYNC_FAIL }
        downLoadFitFail.value = DownLoadFitFileResult(currentTransferFileName, "", false)
        exitFitSync(false, false)
        ToastUtil.showShortFail(ResUtil.getString(R.string.transfer_fail_ride))
    }

    /**
     * Uses the stop watch from mStopWatchDevice rather than currentTransferDevice and spends no
     * retry; after the stop write the transfer is called again 1000 ms later.
     */
    private fun handleOtherStatus(receiveData: ByteArray) {
        LogHelper.loge(TAG, "device status is not idle, cannot begin sync file, state = 0X${receiveData[0].toHexString().uppercase()}")
        // 设备不空闲时，先发送停止指令，1秒后重新开始同步
        mStopWatchDevice.value?.device?.let { device ->
            sendStopCmd(device) {
                mainHandler.postDelayed(
                    {
                        if (currentTransferFileName == FIT_LIST_FILE_NAME) {
                            //重新获取列表
                            fetchFitRecordsFromDevice(device)
                        } else {
                            currentTransferFitRecord?.let { record ->
                                syncFitRecord(record)
                            }
                        }
                    },
                    1000L
                )
            }
        }
    }

    /**
     * STEP1，检查同步指令返回的数据中，响应状态
     */
    private fun handleStep1CheckFileExist(receiveData: ByteArray) {
        if (!checkFileExist(receiveData)) {
            return
        }
        // 如果文件存在，发送请求传送文件大小的命令
        LogHelper.logd(TAG, "file exists, enter STEP2_GET_FILE_SIZE")
        currentTransferState = FileReceiveState.STEP2_GET_FILE_SIZE
        currentTransferDevice?.let {
            // Sending C asks the device for the size header; the 3 s timeout covers the reply.
            sendTransferDataTrigger("C", it)
            mainHandler.removeCallbacks(downloadFitErrorTimer)
            mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
        }
    }

    /**
     * STEP2，接收文件ASCII码中的文件大小
     */
    private fun handleStep2GetFileSize(receiveData: ByteArray): Boolean {
        // Returns false only once the size is known and STEP3 has begun; true means still
        // collecting or parsing failed, staying in STEP2 until the timeout restarts the file.
        if (!checkFileExist(receiveData)) {
            return true
        }

        // Continuation of a split header: bytes beyond the 128 still needed are discarded, e.g.
        // with 95 stored a 40-byte chunk gives only 33.
        if (receivedFileSizeByteCount != 0) {
            // 如果上一个数据包就没有收到全部文件大小数据，则累加在receivedFileSizeByteData中，
            var moreByteCount = receivedFileSizeByteData.size - receivedFileSizeByteCount
            if (receiveData.size <= moreByteCount) {
                // 当前接收到的数据的长度小于需要的长度，则全部放入receivedFileSizeByteData数组并累加当前长度到receivedFileSizeByteCount
                System.arraycopy(receiveData, 0, receivedFileSizeByteData, receivedFileSizeByteCount, receiveData.size)
                receivedFileSizeByteCount += receiveData.size
            } else {
                // 如果当前接收到的数据的长度大于需要的长度，则从当前数据取出需要的数据放入receivedFileSizeByteData并累加到receivedFileSizeByteCount
                System.arraycopy(receiveData, 0, receivedFileSizeByteData, receivedFileSizeByteCount, moreByteCount)
                receivedFileSizeByteCount += moreByteCount
            }

            if (receivedFileSizeByteCount < receivedFileSizeByteData.size) {
                // 数据还不完整，继续接收
                return true
            }
            // 尝试解析文件大小
            var fileSize = String(receivedFileSizeByteData).trim { it == '\u0000' }.split(" ")
            // After trimming NULs at both ends, the text must split on single spaces into exactly
            // two parts, the second being the byte count, e.g. a header reading x 2500 gives 2500.
            if (fileSize.size != 2) {
                totalByteCount = 0
                LogHelper.loge(TAG, "get file size fail, name = ${currentTransferFileName}, data = " +
                        ByteUtil.byteArrayToHexString(receiveData))
                return true
            }
            val parsedSize = fileSize[1].toIntOrNull()
            if (parsedSize == null) {
                totalByteCount = 0
                LogHelper.loge(TAG, "get file size fail, msg error, name = ${currentTransferFileName}, data = " +
                        ByteUtil.byteArrayToHexString(receiveData))
                return true
            }
            totalByteCount = parsedSize
            receivedFileSizeByteCount = 0
        } else {
            // 第一个数据包
            // 除去头尾的数据
            val sizeData = receiveData.slice(IntRange(3, receiveData.size - 3)).toByteArray()
            // Drops three leading and two trailing bytes; a 133-byte notification leaves exactly
            // 128 and is parsed at once, a 100-byte one leaves 95 that wait for 33 more.
            if (sizeData.size < 128) {
                // 没有收到全部数据，先存起来，等待后续数据
                System.arraycopy(sizeData, 0, receivedFileSizeByteData, 0, sizeData.size)
                receivedFileSizeByteCount += sizeData.size
                return true
            }
            // 该解析使用空格分割后，取出文件大小
            var fileSize = String(sizeData).trim { it == '\u0000' }.split(" ")
            // Same two-part rule as the continuation path above.
            if (fileSize.size != 2) {
                totalByteCount = 0
                LogHelper.loge(TAG, "get file size fail, name = ${currentTransferFileName}, data = " +
                        ByteUtil.byteArrayToHexString(receiveData))
                return true
            }

            try {
                totalByteCount = fileSize[1].toInt()
                LogHelper.logd(TAG, "totalByteCount = $totalByteCount")
                // 接收到的文件大小的数量重置
                receivedFileSizeByteCount = 0
            } catch (e: Exception) {
                totalByteCount = 0
                LogHelper.loge(TAG, "get file size fail, msg error," + "name = " + "${currentTransferFileName}, data = " + ByteUtil.byteArrayToHexString(receiveData))
                return true
            }
        }

        // 接收数据的大小配置完成，该执行下一步
        LogHelper.logd(TAG, "receive file size = $totalByteCount, enter STEP3_RECEIVE_STX_DATA")
        // ACK first, then C once the ACK write reports back; the 3 s timeout and the speed clock
        // start only when the C write reports back.
        currentTransferState = FileReceiveState.STEP3_RECEIVE_STX_DATA
        currentTransferDevice?.let { device ->
            sendACK(device, Consumer {
                sendTransferDataTrigger("C", device) {
                    mainHandler.removeCallbacks(downloadFitErrorTimer)
                    mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
                    startSyncTime = System.currentTimeMillis()
                }
            })
        }
        return false
    }

    /**
     * STEP3，接收文件数据，1024为一个包，判断这次需要接受的数据是否大于一个包，还是小于一个包
     * 文件数据需要，需要考虑前后文件结束的标识、头的标识等
     */
    private fun handleStep3ReceiveStxData(receiveData: ByteArray) {
        // 传输中设备开始骑行，断开设备
        if (receiveData.size == 1 && receiveData[0].safeToInt() == 0x4B) {
            LogHelper.loge(TAG, "fit transfer,but start ride, disconnect device")
            // 断开设备
            mStopWatchDevice.value?.let {
                disconnectDevice(it)
            }
            return
        }

        if (checkEOT(receiveData)) {
            handleReceiveEOT()
            return
        }

        pendingPacketTail?.let { tail ->
            // A chunk that ended exactly at the packet boundary waits here for its CRC bytes.
            pendingPacketTail = null
            // Recursing with the tail plus the new bytes re-runs the full-packet branch below with
            // the CRC bytes now present.
            handleStep3ReceiveStxData(tail + receiveData)
            return
        }

        // 如果达到1024个字节，已经满了一个包，则发送至保存文件的线程中写入文件
        if (dataPacketCounter == 1024) {
            // A checked packet is flushed only when the next packet's first chunk arrives; the
            // last packet is flushed by handleReceiveEOT instead.
            dataPacketCounter = 0
            var msg = saveFileHandler?.obtainMessage()
            msg?.let {
                it.what = MESSAGE_DATA
                var data = Bundle()
                data.putByteArray("data", receivedByteData.copyOf())
                it.data = data
                saveFileHandler?.sendMessage(it)
            }
        }

        // 接收文件的时候，处理如下：
        // 如果是文件的布局是： STX1 STX 1 22 133 {1024数据} 166 203 EOT
        if (dataPacketCounter == 0) {
            // 如果当前收到的数据是该包的第一次发送（第一次的数据包，因为跟着头数据）
            var infoData = if (isFastFitSyncMode()) {
                // 开启快传后，与正常的格式稍微不一样，这里做兼容
                // 拿去数据包头以及序列状态部分
                if (receiveData.size < 5) {
                    LogHelper.loge(TAG, "received pkg too short, size = ${receiveData.size}")
                    return
                }
                // Bytes 0-1 must be 55 AA and bytes 2-4 a little-endian sequence equal to
                // receivedPacketCount + 1; e.g. after 4 good packets only sequence 5 is accepted.
                var pkgHeader = receiveData.slice(IntRange(0, 1)).toByteArray()
                var pkgSeq = ByteUtil.getUnsignedThreeByteIntLittleEndian(
                    receiveData.slice(IntRange(2, 4)).toByteArray()
                )
                // 判断正确的包头，与正确的序列包
                if (pkgHeader.contentEquals(
                        byteArrayOf(
                            0x55.toByte(), 0xAA.toByte()
                        )
                    ) && pkgSeq == receivedPacketCount + 1
                ) {
                    // 判断已经收到预期 seq的信息，如果nakSeq任务就在队列，先卸载
                    mainHandler.removeMessages(MSG_NAK_SEQ)

                    LogHelper.logd(
                        TAG,
                        "received expected pkg header, pkgSeq = $pkgSeq, expected pkgSeq = ${receivedPacketCount + 1}"
                    )
                    // [0] -> [1] 是包头， [2] -> [4] 是序列号，把数据部分裁剪出来
                    receiveData.slice(IntRange(5, receiveData.size - 1)).toByteArray()
                } else {
                    // While a sequence NAK is pending, further mismatches are ignored so the
                    // device gets one NAK per lost packet; without a device the timeout path runs
                    // at once.
                    if (mainHandler.hasMessages(MSG_NAK_SEQ)) {
                        LogHelper.logd(TAG, "nak retry, ignore")
                    } else {
                        LogHelper.loge(
                            TAG,
                            "received unexpected pkg header, pkgHeader = ${
                                ByteUtil.byteArrayToHexString(
                                    pkgHeader
                                )
                            }" + ", pkgSeq = $pkgSeq, expected pkgSeq = ${receivedPacketCount + 1}"
                        )
                        currentTransferDevice?.let {
                            sendNAKWithSeqWithTimeOut(it, receivedPacketCount + 1)
                        } ?: run {
                            mainHandler.removeMessages(MSG_NAK_SEQ)
                            mainHandler.sendEmptyMessage(MSG_NAK_SEQ)
                        }
                    }
                    return
                }
            } else {
                //前三个字节为头，去掉后为数据
                receiveData.slice(IntRange(3, receiveData.size - 1)).toByteArray()
            }
            // A first chunk carrying more than 1024 payload bytes is dropped with only a log.
            if (infoData.size > 1024 || infoData.size > receivedByteData.size) {
                LogHelper.loge(TAG, "received pkg too long, size = ${infoData.size}")
                return
            }
            System.arraycopy(infoData, 0, receivedByteData, 0, infoData.size)
            dataPacketCounter += infoData.size
            LogHelper.logd(TAG, "received byte count: $dataPacketCounter， inc size 1 = ${infoData.size}")
        } else if (receiveData.size + dataPacketCounter in 1024..1025) {
            // Payload now reaches 1024 or 1025 bytes, so at most one CRC byte is present; e.g.
            // counter 1000 and a 24-byte chunk is held, and a following 2-byte chunk makes 26
            // bytes that the branch below splits into 24 data and 2 CRC.
            pendingPacketTail = receiveData.copyOf()
        } else if (receiveData.size + dataPacketCounter < 1024) {
            // 如果现在收到的数据加上已经收到的数据，不足一个包
            // 则把现在的数据直接加入到已经收到数据的后面
            System.arraycopy(receiveData, 0, receivedByteData, dataPacketCounter, receiveData.size)
            dataPacketCounter += receiveData.size
            LogHelper.logd(TAG, "received byte count: $dataPacketCounter， inc size 2 = ${receiveData.size}")
        } else if (receiveData.size + dataPacketCounter > 1024) {
            // 如果现在收到的数据加上已经收到的数据，超过一个包
            // 则先把已经收到的数据的后面，填满到一个包的1024个字节为止，
            // 紧跟在数据后面的两个字节为CRC校验码
            val byteSpaceCount = 1024 - dataPacketCounter
            val remainData = receiveData.slice(IntRange(0, byteSpaceCount - 1)).toByteArray()
            System.arraycopy(remainData, 0, receivedByteData, dataPacketCounter, remainData.size)
            dataPacketCounter += remainData.size
            LogHelper.logd(TAG, "received byte count: $dataPacketCounter， inc size 3 = ${remainData.size}")

            //取出后两个字节作为CRC校验码
            val hasCrc = receiveData.size >= byteSpaceCount + 2
            val crc = if (hasCrc) {
                val pos1025 = receiveData[byteSpaceCount].safeToInt()
                val pos1026 = receiveData[byteSpaceCount + 1].safeToInt()
                (pos1025 shl 8) + pos1026
            } else {
                0
            }
            // 进行CRC校验
            if (hasCrc && crcCheck(receivedByteData, crc)) {
                // A good packet leaves dataPacketCounter at 1024 so the next chunk flushes it, and
                // resets retryCount and the 2 s timeout.
                receivedPacketCount++
                LogHelper.logd(TAG, "CRC check success, Send ACK --------------------------------------------------")
                currentTransferDevice?.let {
                    // Fast mode sends no per-packet ACK; order is checked through the sequence
                    // number instead.
                    if (!isFastFitSyncMode()) {
                        sendACK(it)
                    }
                    // 重传次数 每次收到正确的包都赋值一次
                    retryCount = DEFAULT_RETRY_COUNT
                    // 表示收到一个包，更新一下重试的事件
                    mainHandler.removeCallbacks(downloadFitErrorTimer)
                    mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 2)
                    return
                }
            } else {
                // A bad CRC discards the packet: fast mode asks for the expected sequence, normal
                // mode sends a plain NAK.
                LogHelper.loge(TAG, "CRC check fail, file = $currentTransferFileName, state = ${currentTransferState.name}")
                currentTransferDevice?.let {
                    if (isFastFitSyncMode()) {
                        sendNAKWithSeqWithTimeOut(it, receivedPacketCount + 1)
                    } else {
                        sendNAK(it)
                    }
                }
                // 重置字节位
                dataPacketCounter = 0
                mainHandler.removeCallbacks(downloadFitErrorTimer)
                mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 2)
                return
            }
        }
        // 重传次数 每次收到正确的包头都赋值一次
        retryCount = DEFAULT_RETRY_COUNT
        // 表示收到包头，更新一下重试的事件
        mainHandler.removeCallbacks(downloadFitErrorTimer)
        mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 2)
    }

    /**
     * STEP5，接收到了文件数据的结束标识之一（文件结束的标识总共有两处），继续发送ACK并更新状态为等待结束标识
     */
    private fun handleStep5Eot1(receiveData: ByteArray) {
        // Any other frame is ignored and the 3 s timeout decides.
        if (checkEOT(receiveData)) {
            LogHelper.logd(TAG, "receive eot1, enter STEP6_EOT2")
            currentTransferState = FileReceiveState.STEP6_EOT2
            currentTransferDevice?.let {
                sendACK(it)
                mainHandler.removeCallbacks(downloadFitErrorTimer)
                mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
            }
        }
    }

    /**
     * STEP6，接收到了文件数据的结束标识之一（文件结束的标识总共有两处）。此处为最后的文件结束标识，
     * 如果受到了，说明文件已经接收完毕，并把状态初始化为STATE_INIT
     */
    private fun handleStep6Eot2(receiveData: ByteArray) {
        // The reply is compared as a hex string with a fixed literal; any other frame is ignored
        // until the timeout.
        val str = ByteUtil.byteArrayToHexString(receiveData)
        if (str == "0x040004") {
            LogHelper.logd(TAG, "receive eot2, receive succeed STEP6_EOT2")
            currentTransferState = FileReceiveState.STATE_INIT
            var msg = saveFileHandler?.obtainMessage()
            msg?.let {
                // MESSAGE_COMPLETE queues behind the data messages already sent, so the save
                // thread finishes every write before completing.
                it.what = MESSAGE_COMPLETE
                saveFileHandler?.sendMessage(it)
            }
            // 接收文件成功后，把retry定时器结束掉
            mainHandler.removeCallbacks(downloadFitErrorTimer)
        }
    }

    /**
     * First end marker, ignored while a sequence NAK is pending. The expected packet count is
     * rounded up, e.g. totalByteCount 2500 gives 3, and a mismatch marks the record isBadFit so it
     * is later uploaded as an error file. The last packet is flushed and this marker is answered
     * with NAK; the second marker is ACKed in handleStep5Eot1.
     */
    private fun handleReceiveEOT(): Boolean {
        if (mainHandler.hasMessages(MSG_NAK_SEQ)) {
            LogHelper.logd(TAG, "nak seq retry, receive 0x04 ignore")
            return true
        }
        LogHelper.logd(TAG, "receive eot, enter STEP5_EOT1")
        val pkgCount = totalByteCount / 1024 + if (totalByteCount % 1024 == 0) 0 else 1
        if (pkgCount != 0 && receivedPacketCount != pkgCount) {
            LogHelper.loge(
                TAG, "receive eot, enter STEP5_EOT1:" + " file transfer is going to end," +
                        " received data packet count is error, receivedPacketCount = " +
                        "$receivedPacketCount, totalPacketCount = $pkgCount, totalByteCount = $totalByteCount"
            )
            fitRecords.value?.forEach {
                if (it.name == currentTransferFileName) {
                    it.isBadFit = true
                }
            }
        }
        currentTransferState = FileReceiveState.STEP5_EOT1
        var msg = saveFileHandler?.obtainMessage()
        msg?.let {
            it.what = MESSAGE_DATA
            val data = Bundle()
            data.putByteArray("data", receivedByteData.copyOf())
            it.data = data
            saveFileHandler?.sendMessage(it)
        }

        currentTransferDevice?.let {
            sendNAK(it)
            mainHandler.removeCallbacks(downloadFitErrorTimer)
            mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
        }
        return false
    }

    /**
     * Binds saveFileHandler to the writer thread's looper; the thread must already be started so
     * its looper exists.
     */
    private fun initHandler() {
        saveFileThread?.let {
            saveFileHandler = Handler(it.looper) { message ->
                handleSaveFileMessage(message)
            }
        }
    }

    // 处理文件数据写入与下载完成消息
    private fun handleSaveFileMessage(message: Message): Boolean {
        // Runs on the writer thread, so LiveData is updated with postValue and queue work is
        // posted to mainHandler.
        when (message.what) {
            MESSAGE_DATA -> {
                val data : ByteArray  = message.data.getByteArray("data") ?: return true
                var outputStream: FileOutputStream? = null
                try {
                    if (receivedFile != null) {
                        outputStream = FileOutputStream(receivedFile!!, true)
                        // Only bytes up to totalByteCount are written: with 2500 expected and 2048
                        // written, the last 1024-byte buffer adds 452 bytes.
                        val remainingBytes = totalByteCount - receivedByteCount
                        if (remainingBytes > 0) {
                            if (data.size <= remainingBytes) {
                                receivedByteCount += data.size
                                outputStream.write(data)
                            } else {
                                receivedByteCount += remainingBytes
                                outputStream.write(data.sliceArray(0 until remainingBytes))
                            }

                            // Percent of the file written, e.g. 1024 of 2500 gives 40.96, rounded
                            // to 41.
                            val progress =
                                ((receivedByteCount.toFloat() / totalByteCount * 100).roundToInt() * 1.0f).roundToInt()

                            fitRecords.value?.forEach {
                                if (it.name == currentTransferFileName) {
                                    it.uploadProgress = progress
                                }
                            }
                            LogHelper.logd(
                                TAG,
                                "download fit file: $currentTransferFileName, progress = $progress"
                            )
                            syncFitProgress.postValue(SyncFitFileProgress(
                                progress,
                                currentTransferFileName
                            ))
                        }
                    }
                    LogHelper.loge(TAG, "save data to file, file = $currentTransferFileName, state = ${currentTransferState.name}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed write is reported when the transfer completes, not here.
                    saveFileFailed = true
                } finally {
                    outputStream?.close()
                }
                true
            }
            // For the list file, a size that is not a number throws inside the parse and the whole
            // list is discarded.
            MESSAGE_COMPLETE -> {
                val file = receivedFile ?: return true
                if (currentTransferFileName == FIT_LIST_FILE_NAME) {
                    try {
                        // Clearing the name ends the list phase for isSyncingFit before the
                        // records are synced.
                        currentTransferFileName = ""

                        val fileSequence = file.readText()
                            .trim { it == '\u0000' } // 去除字符串首尾的空字符（\u0000）

                        val fitRecordListStr = fileSequence.toString()

                        LogHelper.logd(TAG, "fit record list:\n$fitRecordListStr")
                        val fitRecordList = ArrayList<FITRecord>()
                        // Each line holds a name and a size separated by one space; other lines
                        // and the list file's own entry are skipped.
                        val recordArray = fitRecordListStr.split("\r\n")
                        recordArray.forEach {
                            val recordInfoArray = it.split(" ")
                            if (recordInfoArray.count() != 2 || recordInfoArray[0]
                                    == FIT_LIST_FILE_NAME
                            ) {
                                return@forEach
                            }
                            // Size text is KB with one decimal, e.g. 2560 bytes gives 2.5,
                            // formatted in the default locale.
                            fitRecordList.add(
                                FITRecord(
                                    recordInfoArray[0],
                                    String.format("%.1f", recordInfoArray[1].toFloat() / 1024),
                                    recordInfoArray[1].toInt()
                                )
                            )
                        }
                        // 调整`fitRecordList`的排序

                        val sortedFitRecordList = sortFitRecordList(fitRecordList)

                        fitRecordList.clear()
                        fitRecordList.addAll(sortedFitRecordList)

                        fitRecords.postValue(fitRecordList)

                        LogHelper.loge(TAG, "*** down load fit list success, begin to sync fit ***")
                        // Posted to the main thread, where syncFitFiles first asks the server
                        // which files are already synced.
                        mainHandler.post { syncFitFiles(fitRecordList) }
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }

                // 下载文件为空或写入失败
                if (saveFileFailed || receivedFile?.length() == 0L) {

                    // An empty file covers both the device's missing-file reply and a transfer
                    // that wrote nothing.
                    fitRecords.value?.forEach {
                        if (it.name == currentTransferFileName) {
                            it.state = SyncState.SYNC_FAIL
                        }
                    }
                    downLoadFitFail.postValue(
                        DownLoadFitFileResult(
                            currentTransferFileName,
                            file.path, false
                        )
                    )
                    mainHandler.post {
                        currentTransferFileName = ""
                        currentTransferState = FileReceiveState.STATE_INIT

                        // 下载下一个文件
                        if (mDownLoadQueue.isNotEmpty()) {
                            val fitRecord = mDownLoadQueue.removeAt(0)
                            syncFitRecord(fitRecord)
                        } else {
                            syncingFit.postValue(SyncState.NOT_SYNCED)

                            LogHelper.logd(
                                TAG,
                                "${receivedFile?.name} not exist, keep sync, but no more fit file need download"
                            )
                        }
                    }
                    return true
                }

                //	接收完成，返回当前接收文件路径
                downLoadFitSuccess.postValue(
                    DownLoadFitFileResult(
                        currentTransferFileName,
                        file.path,
                        true
                    )
                )

                // 更新当前文件的FitPath

                fitRecords.value?.forEach {
                    // Clearing the transfer state, the upload and the move to the next queued
                    // record all happen only for the record whose name matches the finished file.
                    if (it.name == currentTransferFileName) {
                        it.fitFilePath = file.path

                        currentTransferFileName = ""
                        currentTransferFitRecord = null
                        receivedFile = null
                        val spendTime = System.currentTimeMillis() - startSyncTime
                        LogHelper.logd(
                            TAG,
                            "success download fit file: ${it.name}， name = ${mStopWatchDevice.value?.deviceName}, spendTime:$spendTime, speed= ${totalByteCount / 1024.0f / (spendTime / 1000.0f)}KB/s"
                        )

                        // Upload needs the stop watch's name; isBadFit files go to the error-file
                        // upload, others to the normal upload that stores the returned activity on
                        // the record.
                        mStopWatchDevice.value?.deviceName?.let { it1 ->
                            mainHandler.post {
                                if (it.isBadFit) {
                                    uploadErrorFitFile(
                                        it1,
                                        it.fitFilePath!!
                                    ) { }
                                } else {
                                    uploadRecordFile(it1, it.fitFilePath!!) { activity ->
                                        it.appActivity = activity
                                    }
                                }
                            }
                        }

                        // 保持同步FIT文件状态

                        mainHandler.post {
                            if (mDownLoadQueue.isNotEmpty()) {
                                val fitRecord1 = mDownLoadQueue.removeAt(0)
                                syncFitRecord(fitRecord1)
                            } else {
                                syncingFit.postValue(SyncState.NOT_SYNCED)
                                LogHelper.logd(TAG, "keep sync, but no more fit file need download")
                            }
                        }

                    }
                }
            }
        }
        return true
    }

    private fun isM3OrM1PROType(): Boolean {
        return mStopWatchDevice.value?.deviceType?.type == DeviceType.M3
                || mStopWatchDevice.value?.deviceType?.type == DeviceType.M1PRO
    }

    /** P6和M5使用  */
    private fun isP6Standard(): Boolean = isP6Type() || isM5Type()

    /** M3、M1PRO、M5和P6 */
    private fun isFastFitSyncMode() = isM3OrM1PROType() || isM5Type() || isP6Type()


    /**
     * Runs mergeFilesBlock on the IO dispatcher.
     */
    private suspend fun mergeFiles(sourceFiles: List<String>): String {
        return withContext(Dispatchers.IO) {
            mergeFilesBlock(sourceFiles)
        }
    }

    /**
     * Dispatches each transfer notification by currentTransferState; STATE_INIT and any unlisted
     * state drop it.
     */
    private fun onReceivedData(data: ByteArray) {
        when (currentTransferState) {
            FileReceiveState.STEP0_GET_DEVICE_STATUS -> {
                handleStep0GetDeviceStatus(data)
            }

            FileReceiveState.STEP1_CHECK_FILE_EXIST -> {
                handleStep1CheckFileExist(data)
            }

            FileReceiveState.STEP2_GET_FILE_SIZE -> {
                handleStep2GetFileSize(data)
            }

            FileReceiveState.STEP3_RECEIVE_STX_DATA -> {
                handleStep3ReceiveStxData(data)
            }

            FileReceiveState.STEP5_EOT1 -> {
                handleStep5Eot1(data)
            }

            FileReceiveState.STEP6_EOT2 -> {
                handleStep6Eot2(data)
            }

            else -> {}
        }

    }

    /**
     * Reads, little-endian and after DATA_HEADER_SIZE + 2 bytes, a 2-byte file count and a 4-byte
     * unsigned value, e.g. raw -1 becomes 4294967295. A count of 0 updates storage, ends sync and
     * completes clearAllFits' deferred; any other count or a too-short buffer fails it.
     */
    private fun parseExtraInfo(data: ByteArray): Result<P6Helper.ExtraInfo> {
        val result = runCatching {
            val buffer =
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
            (buffer as Buffer).position(P6Helper.DATA_HEADER_SIZE + 2)
            val ret =
                P6Helper.ExtraInfo(
                    buffer.readInt(2),
                    buffer.int.toLong().and(0xffffffff)
                )
            ret
        }
        result.onSuccess {
            LogHelper.logd(TAG, "parseExtraInfo $it")
            if (it.fitCount == 0) {
                setDeviceStorage(it.remainingBytes, 4194304L)
                exitFit()
                readExtraInfoDeferred?.complete(it)
            } else {
                readExtraInfoDeferred?.completeExceptionally(RuntimeException("clear fit fail, fitCount:" + it.fitCount))
            }
        }
        result.exceptionOrNull()?.let {
            readExtraInfoDeferred?.completeExceptionally(it)
            LogHelper.loge(TAG, "parseExtraInfo failed ${Log.getStackTraceString(it)}")
        }
        return result
    }

    private fun pauseSyncFitFilesCallback(
        vm: GlobalViewModel,
        callback: Consumer<String>?,
        ack: String
    ) {
        vm.exitFitSync(notifyDevice = false)
        callback?.accept("")

        vm.fitRecords.value?.forEach {
            if (it.state == SyncState.SYNCING) {
                it.state = SyncState.PENDING_SYNC
                it.uploadProgress = 0
            }
        }
    }

    /**
     * Suspends until the report notify is registered; a failure resumes with RuntimeException, and
     * isActive guards keep a late callback from resuming twice. Reports go to the P6 or M5 handler
     * by stop-watch type and are otherwise dropped.
     */
    private suspend fun register04Report(device: BleDevice) {
        suspendCancellableCoroutine<Unit> {
            repo.registerNotify(
                "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                device,
                {data ->
                    if (isP6Type()) {
                        handleP6Report(data)
                    } else if (isM5Type()) {
                        handleM5Report(data)
                    }
                },
                { message ->
                    LogHelper.logd(TAG, "registerReport notify success")
                    if (it.isActive) {
                        it.resume(Unit)
                    }
                },
                { exception ->
                    if (it.isActive) {
                        it.resumeWithException(RuntimeException(exception.toString()))
                    }
                })
        }
    }

    /**
     * Byte 6 is the name length and the UTF-8 name follows from byte 7, e.g. length 4 takes bytes
     * 7 to 10; length 0 gives an empty name.
     */
    private fun parseM5WifiInfo(data: ByteArray) {
        val len: Int = ByteUtil.getUnsigned8Bit(data[6])
        var name = ""
        if (len > 0) {
            name = String(
                data.sliceArray(7..6 + len),
                Charsets.UTF_8
            )
        }
        _wifiNameState.value = name
    }

    /**
     * Bytes 12-15 hold an unsigned seconds value that is stored as milliseconds.
     */
    private fun parseP6Info(data: ByteArray) {
        val timestamp: Long = ByteUtil.getUnsigned32Bit(data.sliceArray(12..15));
        _deviceTimeState.value = timestamp * 1000
    }

    /**
     * Registers notifies once and then calls consumer on every later call. P6 and M5 need only the
     * first registration; other types chain a second registration on another characteristic after
     * the first succeeds. The stored stop watch's type is read on each call.
     */
    private fun registerNotify(device: BleDevice, consumer: Consumer<String>) {
        if (isP6Standard()) {
            if (null != mUartNotify) {
                LogHelper.logd(TAG, "GlobalViewModel stop watch notify has registered: ${device.name}")
                consumer.accept("")
                return
            }
        } else if (null != mReadWriteNotify && null != mUartNotify) {
            LogHelper.logd(TAG, "GlobalViewModel stop watch notify has registered: ${device.name}")
            consumer.accept("")
            return
        }
        LogHelper.logd(TAG, "GlobalViewModel register stop watch notify: ${device.name}")
        mUartNotify = repo.registerNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            Consumer<ByteArray> {
                // AA BB / BB AA frames are ignored while no transfer has started
                if (it.size >= 2) {
                    if ("AA" == it[0].toHexString()
                            .uppercase(Locale.ROOT) && "BB" == it[1].toHexString()
                            .uppercase(Locale.ROOT) && currentTransferState == FileReceiveState.STATE_INIT
                    ) {
                        return@Consumer
                    }
                    if ("BB" == it[0].toHexString()
                            .uppercase(Locale.ROOT) && "AA" == it[1].toHexString()
                            .uppercase(Locale.ROOT) && currentTransferState == FileReceiveState.STATE_INIT
                    ) {
                        return@Consumer
                    }
                }
                // Valid P6 frames are consumed here and never reach the transfer state machine.
                if (with(P6Helper) { it.p6DataValid }) {
                    handleP6Message(it)
                    return@Consumer
                }
                LogHelper.logd(TAG, "notify data = " + ByteUtil.byteArrayToString(it))
                onReceivedData(it)

            },
            Consumer {
                if (isP6Standard()) {
                    LogHelper.logd(
                        TAG,
                        "GlobalViewModel register stop watch notify success: ${device.name}"
                    )
                    consumer.accept("")
                    return@Consumer
                }
                mReadWriteNotify = repo.registerNotify(
                    "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    Consumer<ByteArray> {

                        if (it.size >= 2) {
                            if ("AA" == it[0].toHexString().uppercase(Locale.ROOT)
                                && "BB" == it[1].toHexString().uppercase(Locale.ROOT)
                                && currentTransferState == FileReceiveState.STATE_INIT
                            ) {
                                return@Consumer
                            }
                            if ("BB" == it[0].toHexString().uppercase(Locale.ROOT)
                                && "AA" == it[1].toHexString().uppercase(Locale.ROOT)
                                && currentTransferState == FileReceiveState.STATE_INIT
                            ) {
                                return@Consumer
                            }
                        }

                        LogHelper.logd(TAG, "read write data = " + ByteUtil.byteArrayToString(it))
                        onReceivedData(it)
                    },
                    Consumer {
                        LogHelper.logd(
                            TAG,
                            "GlobalViewModel register stop watch notify success: ${device.name}"
                        )
                        consumer.accept("")
                    }
                )
            }
        )
    }

    /**
     * Names of exactly 18 characters come first in descending string order; all others follow in
     * their original order.
     */
    private fun sortFitRecordList(list: List<FITRecord>): List<FITRecord> {
        val list1 = mutableListOf<FITRecord>()
        val list2 = mutableListOf<FITRecord>()
        list.forEach {
            if (it.name.length != 18) {
                list1.add(it)
            } else {
                list2.add(it)
            }
        }
        val listRet = mutableListOf<FITRecord>()
        listRet.addAll(list2.sortedByDescending { it.name })
        listRet.addAll(list1)
        return listRet
    }

    /**
     * Frame is the command byte, the payload (a single 0 when empty) and an XOR checksum; e.g.
     * 0xFF with no payload gives FF 00 FF. P6 and M5 write to a different characteristic from the
     * other types, and the last callback repeats the write once.
     */
    private fun sendCommand(seq: Int, cmd: String, device: BleDevice) {
        val size = if ((cmd.isEmpty())) {
            1
        } else {
            val data = cmd.toByteArray()
            data.size
        }
        val cmdBytes = ByteArray(size + 2)
        cmdBytes[0] = seq.toByte()

        if ((cmd.isEmpty())) {
            cmdBytes[1] = 0
        } else {
            val data = cmd.toByteArray()
            var index = 1
            data.forEach {
                cmdBytes[index++] = it
            }
        }

        // XOR checksum over the command byte and payload
        var checkSum = cmdBytes[0]
        for (i in 1..size) {
            checkSum = checkSum xor cmdBytes[i]
        }
        cmdBytes[size + 1] = checkSum

        if (isP6Standard()) {

            repo.writeCharacterData(
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                device,
                cmdBytes,
                null,
                Consumer {
                    repo.writeCharacterData(
                        "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                        "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                        device,
                        cmdBytes
                    )
                }
            )
        } else {
            repo.writeCharacterData(

            "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            cmdBytes,
            null,
            Consumer {
                repo.writeCharacterData(
                    "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    cmdBytes
                )
            }
        )
        }
    }

    /**
     * Single byte 0x15 asks the device to resend; the last callback repeats the write once.
     */
    private fun sendNAK(
        device: BleDevice,
        consumer: Consumer<String>? = null
    ) {
        val NAK = byteArrayOf(0x15)
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            NAK,
            consumer,
            Consumer {
                repo.writeCharacterData(
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    NAK,
                    consumer
                )
            }
        )
    }

    /**
     * Single byte 0x06; the characteristic can be overridden and consumer is passed to the write.
     */
    private fun sendACK(
        device: BleDevice,
        consumer: Consumer<String>? = null,
        serviceUUID: String = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
        uuid: String = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
    ) {
        val ACK = byteArrayOf(0x06)
        repo.writeCharacterData(serviceUUID, uuid, device, ACK, consumer, Consumer {
            repo.writeCharacterData(
                serviceUUID,
                uuid,
                device,
                ACK,
                consumer
            )
        })
    }

    /**
     * Sends 0x15 followed by the 3-byte little-endian sequence, e.g. 5 gives 15 05 00 00, and arms
     * MSG_NAK_SEQ for 3 s. While armed, mismatched headers and end markers are ignored; if it
     * expires the timeout handler runs.
     */
    private fun sendNAKWithSeqWithTimeOut(device: BleDevice, seq: Int) {
        val seqBytes = ByteUtil.intToUnsignedLittleEndian3Bytes(seq)
        val seqCmdBytes = byteArrayOf(0x15, seqBytes[0], seqBytes[1], seqBytes[2])
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            seqCmdBytes
        )
        mainHandler.removeMessages(MSG_NAK_SEQ)
        mainHandler.sendEmptyMessageDelayed(MSG_NAK_SEQ, 3 * BASE_OPT_TIME_OUT)
    }

    /**
     * skipStatusCheck carries forceSync. Without it, auto sync must be on and the queue is rebuilt
     * from list; with it, list is appended and, if a file is already transferring, only queued.
     * Records become PENDING_SYNC or, if manual, MANUAL_PENDING_SYNC, and the head of the queue
     * starts.
     */
    private fun syncFitFilesInternal(list: List<FITRecord>, skipStatusCheck: Boolean) {
        if (!skipStatusCheck && !isAutoSyncEnable()) {
            LogHelper.loge(TAG, "syncFitFiles, auto sync not enable")
            fitRecords.postValue(fitRecords.value)
            return
        }
        if (!skipStatusCheck) {
            LogHelper.loge(TAG, "syncFitFiles, clear download queue")
            mDownLoadQueue.clear()
        }
        list.forEach { record ->
            if (record.manualSync) {
                record.state = SyncState.MANUAL_PENDING_SYNC
            } else {
                record.state = SyncState.PENDING_SYNC
            }
            if (null == mDownLoadQueue.find { it.name == record.name }) {
                mDownLoadQueue.add(record)
            }
        }
        fitRecords.postValue(fitRecords.value)

        if (skipStatusCheck && currentTransferFileName != "") {
            LogHelper.logd(TAG, "syncFitFiles, manual append record, sync is ongoing")
            return
        }

        if (mDownLoadQueue.isEmpty()) {
            LogHelper.logd(TAG, "syncFitFiles, all files has been synced")
            return
        }

        LogHelper.loge(TAG, "syncFitFiles, list file: ")
        mDownLoadQueue.forEach {
            LogHelper.loge(TAG, "   ${it.name}")
        }

        val currentTransferFitRecord: FITRecord

        if (mDownLoadQueue.isEmpty()) return
        currentTransferFitRecord = mDownLoadQueue.removeAt(0)
        syncFitRecord(currentTransferFitRecord)
    }

    /**
     * Writes the string's bytes, e.g. C as one byte; consumer is passed to the write and the last
     * callback repeats it once.
     */
    private fun sendTransferDataTrigger(
        fn: String,
        device: BleDevice,
        consumer: Consumer<String>? = null
    ) {
        val bytes = fn.toByteArray()
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            bytes,
            consumer,
            { resp ->
                repo.writeCharacterData(
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    bytes,
                    consumer
                )
            }
        )
    }

    /**
     * Starts one FIT file: needs a connected stop watch, and auto sync unless the record is
     * manual, else the queue is cleared. It resets all counters, enters STEP0 with status command
     * 255, recreates the file under fits/ empty and arms the 3 s timeout. manualSync is cleared so
     * a manual request covers one transfer.
     */
    private fun syncFitRecord(currentTransferFitRecord: FITRecord) {
        if (!stopWatchConnected()) {
            LogHelper.loge(TAG, "syncFitRecord, device disconnected")
            return
        }
        // 如果没有打开自动同步，则跳过同步
        if (!isAutoSyncEnable() && !currentTransferFitRecord.manualSync) {
            LogHelper.loge(TAG, "syncFitRecord, auto sync not enable and clear download queue")
            mDownLoadQueue.clear()
            syncingFit.postValue(SyncState.NOT_SYNCED)
            return
        }

        LogHelper.logd(TAG, "begin to download fit file: ${currentTransferFitRecord.name}")
        syncingFit.postValue(SyncState.SYNCING)

        if (!saveFileThreadStarted) {
            saveFileThreadStarted = true
            LogHelper.logd(TAG, "start file save thread")
            saveFileThread = HandlerThread("saveFileThread")
            saveFileThread?.start()
            initHandler()
        }

        // Requires a stored stop watch with a device; the !! throws otherwise.
        val device = mStopWatchDevice.value!!.device!!
        // 准备下载状态
        currentTransferFitRecord.state = SyncState.SYNCING
        currentTransferFitRecord.manualSync = false
        currentTransferFitRecord.isBadFit = false

        // 重置计数
        retryCount = DEFAULT_RETRY_COUNT
        dataPacketCounter = 0
        pendingPacketTail = null
        saveFileFailed = false
        totalByteCount = 0
        receivedByteCount = 0
        receivedPacketCount = 0
        receivedFileSizeByteCount = 0
        // 开始文件下载
        currentTransferDevice = device
        this.currentTransferFitRecord = currentTransferFitRecord
        currentTransferFileName = currentTransferFitRecord.name
        currentTransferState = FileReceiveState.STEP0_GET_DEVICE_STATUS
        // 获取设备状态
        sendCommand(255, "", device)

        val filePath = File(File(BleConfig.BASE_DIR_PATH), "fits/")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        // 写入临时文件
        receivedFile = File(filePath, currentTransferFitRecord.name)
        val newFile = receivedFile
        if (newFile?.exists() == true) {
            newFile.delete()
        }
        newFile?.createNewFile()

        // 设定超时计时任务
        mainHandler.removeCallbacks(downloadFitErrorTimer)
        mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
    }

    /**
     * Uploads a file flagged isBadFit; even a successful upload leaves the record SYNC_FAIL at 100
     * percent. Server progress maps onto 75-100 as in uploadRecordFile.
     */
    private fun uploadErrorFitFile(
        macAddress: String,
        filePath: String,
        success: Consumer<Record>
    ) {
        val fileName = File(filePath).name
        deviceRepo.syncErrorFitFile(macAddress, filePath,
            success = {
                // 数据同步失败，强制设置状态
                if (it.data != null) {
                    fitRecords.value?.run {
                        for (record in this) {
                            if (record.name == fileName) {
                                record.uploadProgress = 100
                                record.state = SyncState.SYNC_FAIL
                                syncFitProgress.postValue(SyncFitFileProgress(100, fileName ?: ""))
                                LogHelper.logd(
                                    TAG,
                                    "upload bad fit success , record name = ${record.name}, state = ${record.state}, fileName = $fileName"
                                )
                            }
                        }
                    }
                    success.accept(it.data)
                }
            }, onError =
            {
                fitRecords.value?.run {
                    for (record in this) {
                        if (record.name == fileName) {
                            record.state = SyncState.SYNC_FAIL
                            LogHelper.logd(
                                TAG,
                                "upload bad fit fail , record name = ${record.name}, msg = ${it.errorMessage}"
                            )
                        }
                    }
                }
                fitRecords.postValue(fitRecords.value)
                mainHandler.post {
                    ToastUtil.showShort(
                        ResUtil.getString(
                            R.string.global_viewmodel_save_bad_fit_server_fail
                        )
                    )
                }
            }, progressCallback = {
                val newProgress = 75 + (it * 0.25).roundToInt()
                fitRecords.value?.run {
                    for (item in this) {
                        if (item.name == fileName && item.state == SyncState.SYNCING && item.uploadProgress < 100) {
                            item.uploadProgress = newProgress
                            LogHelper.logd(
                                TAG,
                                "upload bad fit progress = $newProgress, fileName = $fileName"
                            )
                            syncFitProgress.postValue(
                                SyncFitFileProgress(
                                    newProgress,
                                    fileName ?: ""
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * 将fit文件上传到服务器
     *
     * @param macAddress    手表mac地址
     * @param filePath      fit文件路径
     * @param success       成功回调
     */
    private fun uploadRecordFile(
        macAddress: String,
        filePath: String,
        success: Consumer<Record>
    ) {
        // Upload type 2 is used for P6, 1 otherwise. On success the record becomes SYNCED at 100
        // percent, the local file is deleted and an UploadFitEvent carries year and month taken
        // from the name.
        val file = File(filePath)
        val fileName = file.name
        deviceRepo.syncRecordFile(
            if (isP6Type()) 2 else 1,
            null,
            macAddress,
            filePath,
            success = {
                // 数据同步成功，强制设置状态
                if (it.data != null) {
                    fitRecords.value?.run {
                        for (record in this) {
                            if (record.name == fileName) {
                                record.uploadProgress = 100
                                record.state = SyncState.SYNCED
                                syncFitProgress.postValue(SyncFitFileProgress(100, fileName ?: ""))
                                LogHelper.logd(
                                    TAG,
                                    "upload normal fit success , record name = ${record.name}, state = ${record.state}, fileName = $fileName"
                                )
                                if (file.exists()) {
                                    val isDelSucceed = file.delete()
                                    LogHelper.logd(TAG, "upload normal fit success, delete local fit file: $fileName isDelSucceed:$isDelSucceed")
                                }

                                // Name characters 0-3 are read as year and 4-5 as month; a
                                // non-numeric name is caught and no event is posted.
                                if (record.name.length > 6){
                                    try {
                                        val year = record.name.substring(0,4).toInt()
                                        val monthOfYear = record.name.substring(4,6).toInt()
                                        post(UploadFitEvent(year,monthOfYear))
                                    }catch (e1 : Exception){
                                        e1.printStackTrace()
                                    }

                                }
                            }
                        }
                    }
                    fitRecords.postValue(fitRecords.value)
                    success.accept(it.data)
                }
            }, onError =
            {
                fitRecords.value?.run {
                    for (record in this) {
                        if (record.name == fileName) {
                            record.state = SyncState.SYNC_FAIL
                            LogHelper.logd(
                                TAG,
                                "upload normal fit fail , record name = ${record.name}, msg = ${it.errorMessage}"
                            )
                        }
                    }
                }
                fitRecords.postValue(fitRecords.value)
                var msg = ""
                msg = if (it.errorCode == "1006004") {
                    // Error code 1006004 selects fit_parse_fail; otherwise an empty message gives
                    // code_unknown and any other a generic save failure.
                    ResUtil.getString(R.string.fit_parse_fail)
                } else {
                    if (it.errorMessage.isEmpty()) {
                        ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown)
                    } else {
                        ResUtil.getString(
                            R.string.global_viewmodel_save_fit_server_fail
                        )
                    }

                }
                mainHandler.post {
                    ToastUtil.showShort(
                        msg
                    )
                }
            }, progressCallback = {
                val newProgress = 75 + (it * 0.25).roundToInt()
                fitRecords.value?.run {
                    // Server progress p maps to 75 + p/4, e.g. 40 gives 85; only records still
                    // SYNCING and below 100 are updated.
                    for (item in this) {
                        if (item.name == fileName && item.state == SyncState.SYNCING && item.uploadProgress < 100) {
                            item.uploadProgress = newProgress
                            LogHelper.logd(
                                TAG,
                                "upload progress = $newProgress, fileName = $fileName"
                            )
                            syncFitProgress.postValue(
                                SyncFitFileProgress(
                                    newProgress,
                                    fileName ?: ""
                                )
                            )
                        }
                    }
                }
            })


    }

    /******文件保存写入***********/

    @Throws(IOException::class)
    private fun writeLatOrLon(sink: BufferedSink, value: Double) {
        // Exactly 0.0 is written as four 0xFF bytes, other values as a 4-byte little-endian float.
        // Double.compareTo orders -0.0 below 0.0, so negative zero is written as a float.
        if (value.compareTo(0.0) == 0) {
            for (i in 0..3) {
                sink.writeByte(0xFF)
            }
            return
        }
        val buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value.toFloat())
        val data = buffer.array()
        sink.write(data)
    }

    /**
     * Writes str as bytes cut or zero-padded to exactly bytes, e.g. abc in 200 gives 3 bytes and
     * 197 zeros. Cutting is by byte, so a multi-byte character at the limit may be split.
     */
    @Throws(IOException::class)
    internal fun writeUtf8Le(sink: BufferedSink, str: String, bytes: Int) {
        val data = str.toByteArray()
        val subData = data.copyOfRange(0, data.size.coerceAtMost(bytes))
        LogHelper.logd(TAG, "writeUtf8 $str ${subData.size}/$bytes")
        sink.write(subData)

        val leftSize = bytes - subData.size
        if (leftSize > 0) {
            sink.write(ByteArray(leftSize))
        }
    }

    /**
     * Manual sync of one record: ignored if it is transferring or queued, or if fitRecords is
     * null. If any listed record already has a state, the record is appended with forceSync;
     * otherwise the whole list is checked with the server first and this record is kept by the
     * filter in syncFitFilesRecord.
     */
    fun appendFitRecord(fitRecord: FITRecord) {
        LogHelper.logd(TAG, "appendFitRecord by manual: ${fitRecord.name}")
        if (currentTransferFileName == fitRecord.name) {
            LogHelper.logd(TAG, "appendFitRecord by manual, this record is syncing now")
            return
        }
        val index = mDownLoadQueue.firstOrNull { it.name == fitRecord.name }
        if (index != null) {
            LogHelper.logd(TAG, "appendFitRecord by manual, record has also in download queue")
            return
        }
        // 如果已经没有同步队列在
        fitRecords.value?.let { fitList ->
            var queueHadReleased = false
            fitList.forEach {
                if (it.state != null) {
                    queueHadReleased = true
                }
            }
            fitRecord.manualSync = true
            if (queueHadReleased) {
                syncFitFiles(arrayListOf(fitRecord), false, true)
            } else {
                syncFitFiles(fitList, true, true, fitRecord)
            }
        }
    }

    /**
     * Sends P6 command 17 with payload 1 and waits, within runCatchingWithTimeout, for
     * parseExtraInfo to complete readExtraInfoDeferred. Returns true only when the device reports
     * zero files; errors and a nonzero count give false.
     */
    suspend fun clearAllFits(device: BleDevice):Boolean {
        val res =  runCatchingWithTimeout {
            // 清除所有的fit文件
            val sendData = P6Helper.buildSendData(
                17,
                byteArrayOf(1)
            )
            readExtraInfoDeferred = CompletableDeferred()
            repo.writeCharacterData(
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                device,
                sendData
            )
            readExtraInfoDeferred!!.await()
        }
        res.exceptionOrNull()?.run {
            LogHelper.loge(TAG,"clearAllFits failed:$message")
        }
        return res.isSuccess
    }

    fun isSupportANTListAndSetting(): Boolean {
        return isM3OrM1PROType()
    }

    val isFastSendMode: Boolean
        get() {
        return isM5Type()
    }

    /**
     * P6 never auto-syncs; other types follow GlobalValue.autoSyncEnable.
     */
    fun isAutoSyncEnable(): Boolean {
        return if (isP6Type()) false else GlobalValue.autoSyncEnable
    }

    fun isSupportNote(): Boolean {
        return isM5Type()
    }

    val isSupportPageConfig: Boolean
        get() {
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
        return mRideStationDevice.value?.let { device ->
            device.status == ConnectState.CONNECTED && device.deviceName.contains("DC1")
        } ?: false
    }

    fun heartRateConnected(): Boolean {
        return mHeartRateDevice.value?.status == ConnectState.CONNECTED
    }

    /**
     * M2 needs hardware version 03 and M1 or ROCK_M1 version 04; M3, M1PRO and M5 support it with
     * any version, and other types or no stop watch do not.
     */
    fun isSupportEphemeris(hardwareVersionStr: String): Boolean {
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

    /**
     * Clears user data, then restarts at SplashActivity in a new task with the old task cleared.
     */
    fun logout() {
        clearUserInfo()
        ContextProvider.applicationContext.apply {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Only clears bikeComputerState; no Bluetooth call is made.
     */
    fun closeBluetooth() {
        _bikeComputerState.value = false
    }

    fun openBluetooth() {
        repo.openBluetooth()
    }

    /**
     * When Bluetooth is off it asks to turn it on and tries once after 2000 ms;
     * connectDeviceWrapper returns silently if it is still off. auto maps to rescan and manual to
     * notifyStatus.
     */
    fun connectDevice(device: Device, auto: Boolean, manual: Boolean = false) {
        if (!BleUtil.isBluetoothOn) {
            openBluetooth()
            mainHandler.postDelayed({
                connectDeviceWrapper(device, auto, manual)
            }, 2000)
        } else {
            connectDeviceWrapper(device, auto, manual)
        }
    }

    /**
     * Sets hasDeleteStopWatchDevice before disconnecting so the disconnect callback publishes
     * nothing, forgets the saved device, then posts null and page value 2.
     */
    fun deleteStopWatchDevice() {
        logd(TAG, "deleteStopWatchDevice----------")
        repo.stopSearch()
        this.hasDeleteStopWatchDevice = true
        val application = ContextProvider.applicationContext
        SharedPrefUtils.removeSharedData(application, Constant.CONNECTED_DEVICE)
        mStopWatchDevice.value?.let {
            disconnectDevice(it)
        }
        mStopWatchDevice.postValue(null)
        switchDeviceDetailPage.postValue(2)
    }

    /**
     * Zeroes reconnectCount and disconnects only when a BleDevice is attached.
     */
    fun disconnectDevice(device: Device) {
        reconnectCount = 0
        device.device?.let {
            repo.disconnectDevice(it)
        }
    }

    /**
     * Disconnects each of the three device slots that is CONNECTED and publishes DISCONNECTED for
     * it.
     */
    fun disconnectAllDevice() {
        repo.stopSearch()
        this.reconnectCount = 0
        mStopWatchDevice.value?.let { stopWatch ->
            if (stopWatch.status == ConnectState.CONNECTED) {
                // disconnectDevice first
                stopWatch.device?.let {
                    repo.disconnectDevice(it)
                }
                updateDeviceConnectStatus(stopWatch, ConnectState.DISCONNECTED)
            }
        }
        mHeartRateDevice.value?.let { heartRate ->
            if (heartRate.status == ConnectState.CONNECTED) {
                // disconnectDevice first
                heartRate.device?.let {
                    repo.disconnectDevice(it)
                }
                updateDeviceConnectStatus(heartRate, ConnectState.DISCONNECTED)
            }
        }
        mRideStationDevice.value?.let { rideStation ->
            if (rideStation.status == ConnectState.CONNECTED) {
                // disconnectDevice first
                rideStation.device?.let {
                    repo.disconnectDevice(it)
                }
                updateDeviceConnectStatus(rideStation, ConnectState.DISCONNECTED)
            }
        }

    }

    /**
     * The stop watch's BleDevice only while its status is CONNECTED, else null.
     */
    val connectedBikeComputer: BleDevice?
        get() {
        return if (stopWatchConnected()) {
            mStopWatchDevice.value?.device
        } else {
            null
        }
    }

    /**
     * Starts a FIT sync by reading the device file list. It is deferred through prevSyncingStatus
     * while AntDeviceListActivity or DeviceSettingActivity is on top, and skipped while syncing.
     * The list name is set before notify registration, so isSyncingFit is true from here; once
     * registered, a stop command runs and fetchFitRecordsAfterStop begins the list transfer.
     */
    fun fetchFitRecordsFromDevice(device: BleDevice) {
        if (ShutdownHelper.getInstance().topActivity != null && (ShutdownHelper.getInstance()
                .topActivity is AntDeviceListActivity || ShutdownHelper.getInstance()
                .topActivity is DeviceSettingActivity)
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
     * With notifyDevice, sends a stop command if the stop watch is connected. Clears transfer
     * fields, the queue and getSyncStatus, publishes NOT_SYNCED and an empty failure, quits the
     * writer thread and cancels the timeout; unregister also releases both notify registrations
     * and clearData empties fitRecords.
     */
    fun exitFitSync(unregister: Boolean = false, clearData: Boolean = false, notifyDevice: Boolean = true, showToast: Boolean = true) {
        logd(TAG, "exitFitSync.")
        mStopWatchDevice.value?.apply {
            device?.apply {
                if (notifyDevice && stopWatchConnected()) {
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
        downLoadFitFail.postValue(DownLoadFitFileResult("", "", false))
        mDownLoadQueue.clear()
        getSyncStatus = false
        if (saveFileThreadStarted && saveFileThread?.isAlive == true) {
            logd(TAG, "exitFitSync\uff1a exit save file thread")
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
                        repo.unregisterNotify("6E400004-B5A3-F393-E0A9-E50E24DCCA9E", this, it)
                    }
                    mUartNotify?.let {
                        logd(TAG, "GlobalViewModel unregister xingzheNotify")
                        repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", this, it)
                    }
                }
            }
            mUartNotify = null
            mReadWriteNotify = null
        }
        mainHandler.removeCallbacks(downloadFitErrorTimer)
    }

    /**
     * Syncing while the list is being read, the server lookup is in flight or syncingFit is
     * SYNCING.
     */
    fun isSyncingFit(): Boolean {
        return currentTransferFileName == FIT_LIST_FILE_NAME || getSyncStatus || (syncingFit.value == SyncState.SYNCING)
    }

    /**
     * Empties the list in place and then posts null, so holders of the old list see it emptied.
     */
    fun clearFitRecords() {
        fitRecords.value?.clear()
        fitRecords.postValue(null)
    }

    fun getCourse(): CourseModel? {
        return mCourseModel.value
    }

    /**
     * Adds only if no queued record has the same name; it does not start a transfer.
     */
    fun insertRecordToDownLoadQueue(record: FITRecord) {
        val redundantRecord = mDownLoadQueue.find { fr ->
            fr.name == record.name
        }
        if (null == redundantRecord) {
            logd(TAG, "insert fit record to download queue directly, name = " + record.name)
            mDownLoadQueue.add(record)
        }
    }

    /**
     * Downloads, then sends to the stop watch. Progress is 10 after download, then 10 + 0.89 of
     * the send progress, e.g. 50 gives 54.5 rounded to 55, and finally 100. A download error
     * reports DownloadFailed, a missing device or send error SendFailed. The returned Job can
     * cancel the work.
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

    /**
     * The request uses getEphemerisType and the stop watch name; results go through
     * onGetGNSSInfoSucceed and onGetGNSSInfoFail.
     */
    fun getGNSSInfo(succeed: Consumer<GetGNSSInfoResp>, fail: Consumer<String>) {
        deviceRepo.getGNSSInfo(
            null,
            getEphemerisType(),
            getStopWatchDeviceName(),
            { response ->
                onGetGNSSInfoSucceed(succeed, response)
            }
        ) { e ->
            onGetGNSSInfoFail(fail, e)
        }
    }

    /**
     * Only while syncing: sets prevSyncingStatus so resumeSyncFitFiles fetches again, then stops
     * the device and, after the stop write, exits sync without a second stop and returns SYNCING
     * records to PENDING_SYNC at 0 progress.
     */
    fun pauseSyncFitFiles(consumer: Consumer<String>?) {
        LogHelper.logi(TAG, "-----------------------pauseSyncFitFiles, isSyncingFit = ${isSyncingFit()}")
        if (isSyncingFit()) {
            prevSyncingStatus = true
            val device = mStopWatchDevice.value ?: return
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

    /**
     * Needs a connected stop watch; registration errors are logged and not rethrown.
     */
    suspend fun registerReport() {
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

    /**
     * After 500 ms, fetches the list again only if a pause or deferral set prevSyncingStatus.
     */
    fun resumeSyncFitFiles() {
        //如果码表没有连接，return
        if (!bikeComputerState.value) {
            LogHelper.logd(TAG, "resumeSyncFitFiles return, stopWatchConnected: false")
            return
        }

        LogHelper.logi(
            TAG,
            "-----------------------resumeSyncFitFiles, prevSyncingStatus = " +
                    "$prevSyncingStatus, isSyncingFit = ${isSyncingFit()}"
        )
        mainHandler.postDelayed({
            resumeSyncFitFilesCallback(this)
        }, 500)
    }

    fun rideStationConnected(): Boolean = mRideStationDevice.value?.status == ConnectState.CONNECTED

    /**
     * Same request shape as getGNSSInfo, sent through saveGNSSInfo.
     */
    fun saveGNSSInfo(succeed: Consumer<GetGNSSInfoResp>, fail: Consumer<String>) {
        deviceRepo.saveGNSSInfo(
            null,
            getEphemerisType(), getStopWatchDeviceName(),
            {
                onGetGNSSInfoSucceed(succeed, it)
            },
            {
                onGetGNSSInfoFail(fail, it)
            }
        )
    }

    /**
     * Writes the single stop byte 0x1F; consumer is passed to the write and the last callback
     * repeats it once through sendStopCmdCallback.
     */
    fun sendStopCmd(device: BleDevice, consumer: Consumer<String>? = null) {
        val bs = ByteArray(1)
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

    fun stopWatchConnected(): Boolean = mStopWatchDevice.value?.status == ConnectState.CONNECTED


    /**
     * synchronize fit files
     *
     * @param originList   files find from local, nothing is synchronized if null or empty
     * @param useRecordList  if true, the sync record list of the files is requested first
     */
    fun syncFitFiles(originList: List<FITRecord>?, useRecordList: Boolean = true, forceSync: Boolean = false, device: FITRecord? = null) {
        //如果码表没有连接，return
        if (!stopWatchConnected()) {
            LogHelper.loge(TAG, "syncFitFiles, device disconnected")
            return
        }

        if ((originList == null) || originList.isEmpty()) {
            LogHelper.loge(TAG, "syncFitFiles, fit list is empty")
            return
        }

        // With useRecordList, server states are applied first and syncFitFilesRecord keeps only
        // NOT_SYNCED, SYNC_FAIL and the record passed as device; a failed lookup only publishes
        // NOT_SYNCED.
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
                    syncFitFilesRecord(forceSync, device, originList, this, it)
                },
                {
                    syncFitFilesFailed(this, it)
                })
        } else {
            syncFitFilesInternal(originList, forceSync)
        }
    }

    /**
     * 12-byte frame: a fixed two-byte marker, the current time in seconds as 8 little-endian
     * bytes, and the marker reversed.
     */
    fun syncTime(bleDevice: BleDevice) {
        LogHelper.logd(TAG, "syncTime start")
        val bs = ByteArray(12)
        bs[0] = 0x52
        bs[1] = 0x4B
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

    /**
     * Builds unified_info.txt and sends it: 8-byte seconds, longitude then latitude as 4-byte
     * floats, 8-byte user id, 2-byte time-zone offset in minutes and a 200-byte name, 226 bytes in
     * all, little-endian. The file is deleted afterwards whether the send succeeds or not, and
     * errors are only logged.
     */
    suspend fun syncUnifiedInfo(device: BleDevice) {
        val dir = File(BleConfig.BASE_DIR_PATH)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val file = File(dir, "unified_info.txt")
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
                writeLatOrLon(sink, latAndLon.userLon)
                writeLatOrLon(sink, latAndLon.userLat)

                //user info
                val info = SharedPrefUtils.getSharedData(
                    getApplication(), Constant.USER_INFO, ""
                ) as String
                // Without saved user info the parse yields no object and the writes below fail
                // into the catch, so nothing is sent.
                val userInfo = Gson().fromJson(info, UserInfo::class.java)

                //user id
                sink.writeLongLe(userInfo.userId)

                //offsetMinutes = offsetSeconds / 60
                val offsetMinutes = DateUtil.getTimeZoneOffsetSeconds() / 60
                // e.g. an offset of 28800 s gives 480 minutes, written as a 2-byte value.
                LogHelper.logd(TAG, "send offsetMinutes $offsetMinutes")
                sink.writeShortLe(offsetMinutes)

                //user nick name
                writeUtf8Le(sink, userInfo.nickName, 200)
            }

            FileSendHelper.sendFile(file.absolutePath, device, this@GlobalViewModel::syncUnifiedInfoProgress)
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.loge(TAG, "syncUnifiedInfo failed ${e.message}")
        } finally {
            runCatching { file.delete() }
        }
    }


    /**
     * Sets status, then publishes to the slot for the device type: bike computers also update
     * bikeComputerState, heart-rate types log an event, trainer types go to mRideStationDevice.
     * Every call is ignored after a stop-watch delete until the next connect.
     */
    fun updateDeviceConnectStatus(device: Device, status: ConnectState, needsNotify: Boolean = false) {
        LogHelper.logd(TAG, "updateDeviceConnectStatus, status = $status, deviceName = ${device.deviceName}")

        if (hasDeleteStopWatchDevice) {
            LogHelper.logd(TAG, "updateDeviceConnectStatus, device has been deleted, no need to notify")
            return
        }

        device.status = status
        when (device.deviceType.type) {
            DeviceType.P6, DeviceType.M1, DeviceType.ROCK_M1,
            DeviceType.M2, DeviceType.M3, DeviceType.M1PRO,
            DeviceType.M5 -> {
                LogHelper.logd(TAG, "mStopWatchDevice status = ${device.status}")
                mStopWatchDevice.postValue(device)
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


    /**
     * Registration done: stop the device first, then start the list transfer.
     */
    private fun onFitRecordsNotify(vm: GlobalViewModel, device: BleDevice, notifyData: String) {
        vm.sendStopCmd(device) { vm.fetchFitRecordsAfterStop(device, it) }
    }

    /**
     * Repeats the stop write once with the same consumer.
     */
    private fun sendStopCmdCallback(vm: GlobalViewModel, device: BleDevice, bs: ByteArray, consumer: Consumer<String>?, it: ByteArray) {
        vm.repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", device, bs, consumer)
    }

    private fun resumeSyncFitFilesCallback(vm: GlobalViewModel) {
        if (vm.prevSyncingStatus) {
            vm.prevSyncingStatus = false
            vm.connectedBikeComputer?.let { vm.fetchFitRecordsFromDevice(it) }
        }
    }

    /**
     * Keeps NOT_SYNCED, SYNC_FAIL and the given record, passing forceSync through as
     * skipStatusCheck.
     */
    private fun syncFitFilesRecord(forceSync: Boolean, record: FITRecord?, list: List<FITRecord>, vm: GlobalViewModel, it: String) {
        vm.syncFitFilesInternal(list.filter {
            it.state == SyncState.NOT_SYNCED || it.state == SyncState.SYNC_FAIL || it == record
        }, forceSync)
    }

    /**
     * Re-posts the same list so observers redraw after the failed lookup.
     */
    private fun syncFitFilesFailed(vm: GlobalViewModel, s: String) {
        vm.syncingFit.postValue(SyncState.NOT_SYNCED)
        vm.fitRecords.postValue(vm.fitRecords.value)
    }

    private fun syncTimeCallback(it: String) {
        LogHelper.logd(TAG, "syncTime success")
    }

    private fun syncUnifiedInfoProgress(i: Int) {
        LogHelper.logd(TAG, "syncUnifiedInfo progress: $i")
    }

    /**
     * Callbacks for downloadAndSend; FailureType tells which stage failed.
     */
    interface DownloadAndSendListener {
        fun onProgressUpdate(progress: Int)
        fun onComplete()

        interface FailureType

        data object DownloadFailed : FailureType
        data object MergeFailed : FailureType
        data object SendFailed : FailureType

        fun onFailed(failureType: FailureType)
    }

    /**
     * @param {files} 合并的文件集合
     * @return 返回第一个文件的路径
     */
    private fun mergeFilesBlock(files: List<String>): String {
        // Packs files into one: a count byte (only the low 8 bits of files.size), then per file a
        // 4-byte little-endian length, a 200-byte name and the contents; it then replaces the
        // first file and returns that path. E.g. files of 100 and 50 bytes give 1 + 2 × 204 + 150
        // = 559 bytes. A missing file throws.
        if (files.isEmpty()) {
            throw IllegalArgumentException("files is empty");
        }

        val mergeFile = File(BleConfig.BASE_DIR_PATH + "/mergeTemp_${System.currentTimeMillis()}");
        var totalSize = 0;
        mergeFile.sink().buffer().use {
            //写入单元数量
            it.writeByte(files.size)
            files.forEach { file ->
                val file = File(file);
                if (!file.exists()) {
                    throw IllegalArgumentException("$file not exists");
                }
                //写入数据长度
                it.writeIntLe(file.length().toInt());
                val name = file.name;
                //写入文件名
                writeUtf8Le(it, name, 200);
                file.inputStream().use { input ->
                    it.writeAll(input.source().buffer());
                }

                LogHelper.logd(TAG, "writeFile $file ${file.length()}");
                totalSize += file.length().toInt();
            }

            it.flush();
        };

        // Expected size, used only in the log beside the written file's length.
        totalSize += +1 + (4 + 200) * files.size

        LogHelper.logd(TAG, "mergeFiles finish $totalSize ${mergeFile.length()}")

        //将文件名改为第一个文件的名称
        val targetFileName = files.first();

        val targetFile = File(files.first());
        targetFile.delete()
        mergeFile.renameTo(targetFile);
        return targetFileName;
    }
}
