package com.oblebex.rider.model

import android.os.Handler
import android.os.HandlerThread
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.safeToInt
import com.oblebex.rider.model.devices.DownLoadFitFileResult
import com.oblebex.rider.model.devices.FIT_LIST_FILE_NAME
import com.oblebex.rider.model.devices.FileReceiveState
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import java.io.File

class GlobalViewModel : BaseViewModel() {

    private val TAG = className()

    private val repo: BLERepo by lazy { BLERepo }
    private val deviceRepo = DeviceRepo

    private val syncingFit = MutableLiveData<SyncState>(SyncState.NOT_SYNCED)

    private val fitRecords = UnPeekLiveData<ArrayList<FITRecord>>()

    // device reconnect counter
    private val RECONNECT_COUNT: Int
    private var reconnectCount: Int

    private val mStopWatchDevice = UnPeekLiveData<Device>()

    private var hasDeleteStopWatchDevice = false

    private var currentTransferDevice: BleDevice? = null
    private lateinit var currentTransferState: FileReceiveState
    private val downLoadFitFail = UnPeekLiveData<DownLoadFitFileResult>()
    // current transferring file
    private lateinit var currentTransferFileName: String
    private var currentTransferFitRecord: FITRecord? = null
    private var dataPacketCounter = 0
    private var receivedFile: File? = null
    private var receivedPacketCount = 0
    private var totalByteCount = 0
    private var receivedByteCount = 0
    private var receivedFileSizeByteCount = 0
    // base time out
    private val BASE_OPT_TIME_OUT: Long
    private var retryCount = 0
    private var prevSyncingStatus = false
    private var getSyncStatus = false
    private lateinit var mainHandler: Handler
    private var saveFileThread: HandlerThread? = null
    private var saveFileThreadStarted = false
    private val downloadFitErrorTimer = Runnable {
        onDownloadFitErrorTimer()
    }
    private lateinit var mDownLoadQueue: ArrayList<FITRecord>

    /**
     * Returns without changing status when Bluetooth is off, so the device keeps its previous
     * state.
     */
    private fun connectDeviceWrapper(device: Device, rescan: Boolean = false, notifyStatus: Boolean = false) {
        if (!BleUtil.isBluetoothOn()) return

        hasDeleteStopWatchDevice = false

        // Each new connection attempt starts with the full reconnect budget.
        reconnectCount = RECONNECT_COUNT
        LogHelper.logd(TAG, "---------------start connect device = ${device.deviceName}, address = ${device.deviceAddress}")
        updateDeviceConnectStatus(device, ConnectState.CONNECTING, notifyStatus)
        if (rescan) {
            var find = false
            // Searches for up to 30 seconds by device type; a match copies the fresh handles onto
            // the device before connecting, then stops the search.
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
                // The flag keeps the end of the search from reporting failure after a match was
                // already found.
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
     * Computes CRC-16 with the reflected polynomial 0xA001 and start value 0, least significant
     * bit first; a single byte 0x01 gives 0xC0C1, and an empty payload leaves 0, so it passes only
     * when value is 0.
     */
    private fun crcCheck(sub: ByteArray, value: Int): Boolean {
        // CRC-16/ARC over the payload, compared with the expected value
        var crc = 0
        for (b in sub) {
            crc = crc xor b.safeToInt()
            // Eight shifts per byte: when the low bit is set, the shifted value is xored with
            // 0xA001.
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
     * Does nothing without a current device. The status and file check steps are not retried here,
     * and the size step restarts from a stop command.
     */
    private fun downLoadFailRetry(currentTransferState: FileReceiveState) {
        currentTransferDevice?.let { device ->
            when (currentTransferState) {
                FileReceiveState.STEP0_GET_DEVICE_STATUS -> {
                    LogHelper.logi(TAG, "down load time out, do nothing, name = $currentTransferFileName, state = ${currentTransferState.name}")
                }
                FileReceiveState.STEP1_CHECK_FILE_EXIST -> {
                    LogHelper.logi(TAG, "down load time out, do nothing, name = $currentTransferFileName, state = ${currentTransferState.name}")
                }
                FileReceiveState.STEP2_GET_FILE_SIZE -> {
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
                // Asks the device to resend the packet and waits twice the base timeout before
                // giving up again.
                FileReceiveState.STEP3_RECEIVE_STX_DATA -> {
                    retryCount -= 1
                    sendNAK(device)
                    dataPacketCounter = 0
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

    private suspend fun downloadFiles(
        urls: List<String>,
        progressCallback: (Int, Int) -> Unit
    ): List<String> {
        val paths = ArrayList<String>(urls.size)
        for ((index, url) in urls.withIndex()) {
            val path = downloadFile(url)
            // Progress is reported after each file and counts from 1, so three URLs give (1,3),
            // (2,3), (3,3); downloads run one after another and paths keep URL order.
            progressCallback(index + 1, urls.size)
            paths.add(path)
        }
        return paths
    }

    /**
     * Timeout handler for the file transfer; it does nothing unless receivedFile is set, and
     * currentTransferFileName must already be assigned or the lateinit read throws.
     */
    private fun onDownloadFitErrorTimer() {
        currentTransferFileName.let { name ->
            receivedFile?.let { file ->
                if (currentTransferState == FileReceiveState.STEP0_GET_DEVICE_STATUS) {
                    // In the status query step there is no retry count: the transfer is stopped
                    // and the same file or list is requested again after 1000 ms.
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
                    // paths, only the data step decrements it.
                    if (retryCount > 0 && (
                            currentTransferState == FileReceiveState.STEP0_GET_DEVICE_STATUS ||
                            currentTransferState == FileReceiveState.STEP1_CHECK_FILE_EXIST ||
                            currentTransferState == FileReceiveState.STEP2_GET_FILE_SIZE ||
                            currentTransferState == FileReceiveState.STEP3_RECEIVE_STX_DATA)) {
                        LogHelper.loge(TAG, "down load $name time out, state = ${currentTransferState.name}, left retry count = $retryCount")
                        downLoadFailRetry(currentTransferState)
                        // Leaves only the let block, skipping the failure handling below.
                        return@let
                    }
                    LogHelper.loge(TAG, "down load file fail, path = : ${file.path}, state = ${currentTransferState.name}")
                    // A failed file list aborts the whole sync and clears the queue; a failed
                    // record only marks that record and moves on.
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
                    // The name is cleared so a later idle status from the device is not taken as a
                    // request for the failed file.
                    currentTransferState = FileReceiveState.STATE_INIT

                    // next fit file
                    if (!mDownLoadQueue.isNullOrEmpty()) {
                        // Records are taken from the front of the queue, so they download in queue
                        // order.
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
     * Clearing the queue stops further records from being synced after this point.
     */
    private fun exitFit() {
        syncingFit.postValue(SyncState.NOT_SYNCED)
        mDownLoadQueue.clear()
        currentTransferState = FileReceiveState.STATE_INIT
        exitFitSync()
    }

    /**
     * Runs after the stop command; it resets all transfer counters before the status query so the
     * next packet count starts at zero.
     */
    private fun fetchFitRecordsAfterStop(currentTransferDevice: BleDevice, stopResult: String) {
        // The save thread is created only once per view model, however many syncs follow.
        if (!saveFileThreadStarted) {
            saveFileThreadStarted = true
            LogHelper.logd(TAG, "start file save thread")
            saveFileThread = HandlerThread("saveFileThread")
            saveFileThread!!.start()
            initHandler()
        }
        prevSyncingStatus = false

        dataPacketCounter = 0
        receivedByteCount = 0
        totalByteCount = 0
        receivedPacketCount = 0
        receivedFileSizeByteCount = 0

        this.currentTransferDevice = currentTransferDevice
        currentTransferFitRecord = null
        currentTransferState = FileReceiveState.STEP0_GET_DEVICE_STATUS
        LogHelper.logd(TAG, "STEP0_GET_DEVICE_STATUS")

        sendCommand(0xFF, "", currentTransferDevice)

        // Removing first keeps at most one timeout pending, so an older timer cannot fire during
        // the new transfer.
        mainHandler.removeCallbacks(downloadFitErrorTimer)
        mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)

        val fitDir = File(File(BleConfig.BASE_DIR_PATH), "fits/")
        if (!fitDir.exists()) {
            fitDir.mkdirs()
        }
        val file = File(fitDir, currentTransferFileName)
        receivedFile = file
        // Any earlier partial file with this name is dropped, so received data always starts from
        // an empty file.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
    }

    /**
     * Without a stopwatch device, the type falls back to "DF".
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
        // Throws when a successful response carries no data.
        val data = resp.data!!
        succeed.accept(data)
    }

    // failure callback of the GNSS info request
    private fun onGetGNSSInfoFail(fail: Consumer<String>, error: CustomException) {
        LogHelper.loge(TAG, "getGNSSInfo fail ${error.errorMessage}")
        fail.accept(error.errorMessage)
    }

    /**
     * getSyncStatus stays true while the request is in flight and is cleared on both success and
     * failure.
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
                            // Only status 1 counts as synced; any other value is treated as not
                            // synced.
                            record.state = when (syncRecord.status) {
                                0 -> SyncState.NOT_SYNCED
                                1 -> SyncState.SYNCED
                                else -> SyncState.NOT_SYNCED
                            }
                            record.appActivity = syncRecord.appActivity
                            // A deleted activity overrides the status, whatever the server
                            // reported.
                            if (record.appActivity != null && record.appActivity!!.isDelete == 1) {
                                record.state = SyncState.DELETED
                            }
                        }
                    }
                }
                onSucceed.accept("")
            }
            // When the response has no data, onSucceed is not called, but the flag is still
            // cleared.
            getSyncStatus = false
        }, {
            ToastUtil.showShortFail(ResUtil.getString(R.string.global_viewmodel_get_fit_sync_status_fail))
            onFail.accept("")
            getSyncStatus = false
        })
    }

    private fun handleIdleStatus() {
        mainHandler.removeCallbacks(downloadFitErrorTimer)
        LogHelper.logd(TAG, "device idle, enter STEP1_CHECK_FILE_EXIST")
        currentTransferState = FileReceiveState.STEP1_CHECK_FILE_EXIST
        // With no file name, the transfer falls back to STATE_INIT and no timeout is armed, since
        // it was removed above.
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

}
