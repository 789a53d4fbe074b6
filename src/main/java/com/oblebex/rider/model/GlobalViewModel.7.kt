package com.oblebex.rider.model

import android.os.Handler
import android.os.HandlerThread
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.entity.event.UploadFitEvent
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.oblebex.rider.model.devices.FileReceiveState
import com.oblebex.rider.model.devices.SyncFitFileProgress
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.oblebex.rider.utils.ToastUtil
import com.alderia.andbase.post
import kotlinx.coroutines.CompletableDeferred
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

class GlobalViewModel : BaseViewModel() {
    val TAG = className(this)
    private val deviceRepo: DeviceRepo
    // 当前手表设备
    private val mStopWatchDevice : UnPeekLiveData<Device>
    // 读取额外信息的deferred
    private var readExtraInfoDeferred : CompletableDeferred<P6Helper.ExtraInfo>? = null

    private val BASE_OPT_TIME_OUT: Long
    private var DEFAULT_RETRY_COUNT: Int
    private var retryCount = 0


    // 等待下载的队列
    private var mDownLoadQueue : ArrayList<FITRecord>
    // 当前下载的设备
    private var currentTransferDevice: BleDevice? = null
    // 当前下载的fit文件名
    private var currentTransferFileName: String
    // 当前下载的状态
    private var currentTransferState: FileReceiveState
    // 当前下载的fit record
    private var currentTransferFitRecord : FITRecord? = null
    // 接收到的数据帧数
    private var dataPacketCounter = 0
    // 接收到的数据量
    private var receivedByteCount = 0
    // fit文件的总大小
    private var totalByteCount = 0
    private var receivedPacketCount = 0
    // 已接受到的文件数据
    private var receivedFileSizeByteCount  = 0
    // 已接受到的文件数据保存在本地的地址
    private var receivedFile: File? = null


    // 所有fit记录
    private val fitRecords: UnPeekLiveData<ArrayList<FITRecord>>
    // fit文件同步进度
    private val syncFitProgress: UnPeekLiveData<SyncFitFileProgress>
    // 同步状态
    private val syncingFit: MutableLiveData<SyncState>
    // 保存文件的线程
    private var saveFileThread : HandlerThread? = null
    private var saveFileThreadStarted = false

    private var mainHandler: Handler

    // 下载fit文件出错时的计时任务
    private val downloadFitErrorTimer: Runnable

    /**
     * Starts one FIT download from the watch: resets all per-file counters, sends the status
     * request, recreates the local file and arms the error timer. Does nothing if the watch is not
     * connected.
     */
    private fun syncFitRecord(currentTransferFitRecord: FITRecord) {
        if (!stopWatchConnected()) {
            LogHelper.loge(TAG, "syncFitRecord, device disconnected")
            return
        }
        // 如果没有打开自动同步，则跳过同步
        if (!isAutoSyncEnable() && !currentTransferFitRecord.manualSync) {
            // With auto sync off, only a manual request may download. Any other record empties the
            // whole queue, so the remaining queued files are dropped too, not just skipped.
            LogHelper.loge(TAG, "syncFitRecord, auto sync not enable and clear download queue")
            mDownLoadQueue.clear()
            syncingFit.postValue(SyncState.NOT_SYNCED)
            return
        }

        LogHelper.logd(TAG, "begin to download fit file: ${currentTransferFitRecord.name}")
        syncingFit.postValue(SyncState.SYNCING)

        // The save thread is created once and reused for later files. initHandler runs after
        // start() so the thread already has a looper.
        if (!saveFileThreadStarted) {
            saveFileThreadStarted = true
            LogHelper.logd(TAG, "start file save thread")
            saveFileThread = HandlerThread("saveFileThread")
            saveFileThread?.start()
            initHandler()
        }

        // Throws if the watch LiveData or its device is null. Callers must only get here after the
        // connection check above.
        val device = mStopWatchDevice.value!!.device!!
        // 准备下载状态
        currentTransferFitRecord.state = SyncState.SYNCING
        // manualSync is consumed here, so a later pass over the same record follows the auto-sync
        // rule again.
        currentTransferFitRecord.manualSync = false
        currentTransferFitRecord.badFit = false

        // 重置计数
        retryCount = DEFAULT_RETRY_COUNT
        dataPacketCounter = 0
        totalByteCount = 0
        receivedByteCount = 0
        receivedPacketCount = 0
        receivedFileSizeByteCount = 0
        // 开始文件下载
        currentTransferDevice = device
        this.currentTransferFitRecord = currentTransferFitRecord
        currentTransferFileName = currentTransferFitRecord.name
        // The transfer always begins at STEP0, whatever state the last file ended in.
        currentTransferState = FileReceiveState.STEP0_GET_DEVICE_STATUS
        // 获取设备状态
        sendCommand(255, "", device)

        val filePath = File(File(BleConfig.BASE_DIR_PATH), "fits/")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        // 写入临时文件
        receivedFile = File(filePath, currentTransferFitRecord.name)
        // Any existing file with this name is deleted and recreated empty, so a partial earlier
        // download is never appended to.
        val newFile = receivedFile
        if (newFile?.exists() == true) {
            newFile.delete()
        }
        newFile?.createNewFile()

        // 设定超时计时任务
        mainHandler.removeCallbacks(downloadFitErrorTimer)
        mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
    }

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
            }, fail =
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
            }, progress = {
                val newProgress = 75 + 25.0.roundToInt()
                fitRecords.value?.run {
                    for (item in this) {
                        // The newProgress value above is always 100 (75 + 25). Records already at
                        // 100 or not SYNCING are left unchanged.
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
                                // The local copy is deleted only after the server reports success;
                                // on failure it stays for a retry.
                                if (file.exists()) {
                                    val isDelSucceed = file.delete()
                                    LogHelper.logd(TAG, "upload normal fit success, delete local fit file: $fileName isDelSucceed:$isDelSucceed")
                                }

                                // The name must be longer than 6 so substring(4, 6) is valid. A
                                // name starting "YYYYMM" gives year YYYY and month MM. A
                                // non-numeric prefix throws and no event is posted.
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
                    // Reposting the same list notifies observers of the state changes made in
                    // place.
                    fitRecords.postValue(fitRecords.value)
                    success.accept(it.data)
                }
            }, fail =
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
                    // This server error code gets the FIT parse message. Otherwise an empty
                    // message gets the generic unknown-code text, and any other message gets the
                    // save-failed text.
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
            }, progress = {
                val newProgress = 75 + (it * 0.25).roundToInt()
                fitRecords.value?.run {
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
        // Exactly 0.0 is written as four 0xFF bytes, not as a float. Double.compareTo orders -0.0
        // below 0.0, so -0.0 and NaN still go through putFloat.
        if (value.compareTo(0.0) == 0) {
            for (i in 0..3) {
                sink.writeByte(0xFF)
            }
            return
        }
        // The value is narrowed to Float and written little-endian in 4 bytes. For example, 1.0
        // becomes 00 00 80 3F.
        val buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value.toFloat())
        val data = buffer.array()
        sink.write(data)
    }

    /**
     * Always writes exactly `bytes` bytes: UTF-8 data cut at a byte boundary, then zero padding.
     * For example, "abc" with 5 gives 61 62 63 00 00. A cut can split a multi-byte character, and
     * a negative `bytes` makes copyOfRange throw.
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
     * A record that is downloading now or already queued (matched by name) is ignored.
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
            // If any record already has a state, a sync pass has run, so only this record is sent.
            // Otherwise the full list is synced with this record included.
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
     * Returns false when the command fails or no reply arrives in time. The failure is logged, not
     * thrown.
     */
    suspend fun clearAllFits(device: BleDevice):Boolean {
        val res =  runCatchingWithTimeout {
            // 清除所有的fit文件
            val sendData = P6Helper.buildSendData(
                17,
                byteArrayOf(1)
            )
            // The deferred is created before the write, so it is already in place when the reply
            // comes in.
            readExtraInfoDeferred = CompletableDeferred()
            getRepo().writeCharacterData(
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

}
