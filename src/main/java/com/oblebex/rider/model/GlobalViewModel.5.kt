package com.oblebex.rider.model

import android.os.Handler
import android.util.Log
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.FITRecord
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.ext.readInt
import com.oblebex.rider.extensions.className
import com.oblebex.rider.model.devices.DownLoadFitFileResult
import com.oblebex.rider.model.devices.FIT_LIST_FILE_NAME
import com.oblebex.rider.model.devices.FileReceiveState
import com.oblebex.rider.model.devices.SyncFitFileProgress
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import java.io.File
import java.io.FileOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class GlobalViewModel : BaseViewModel() {

    private val TAG = className(this)

    // 下载队列
    private lateinit var mDownLoadQueue: ArrayList<FITRecord>

    /** fit文件记录有序列表 */
    val fitRecords = UnPeekLiveData<ArrayList<FITRecord>>()


    /** 同步FIT文件进度 */
    val syncFitProgress = UnPeekLiveData<SyncFitFileProgress>()

    /** 下载FIT文件结果（成功） */
    val downLoadFitSuccess = UnPeekLiveData<DownLoadFitFileResult>()

    /** 下载FIT文件结果（失败） */
    val downLoadFitFail = UnPeekLiveData<DownLoadFitFileResult>()

    /** 同步FIT状态 */
    val syncingFit = MutableLiveData<SyncState>()

    // 当前传输的文件名称
    private var currentTransferFileName: String = ""

    // 当前传输的文件实体对象
    private var currentTransferFitRecord: FITRecord? = null

    // 当前传输状态
    private lateinit var currentTransferState: FileReceiveState

    // 消息类型
    private val MESSAGE_DATA = 0
    private val MESSAGE_COMPLETE = 1

    // 处理文件数据写入与下载完成消息
    private var mainHandler: Handler = Handler(Handler.Callback { message ->
        when (message.what) {
            MESSAGE_DATA -> {
                // A message without a payload is consumed and ignored.
                val data : ByteArray  = message.data.getByteArray("data") ?: return@Callback true
                var outputStream: FileOutputStream? = null
                try {
                    if (receivedFile != null) {
                        // Append mode, because each packet arrives as its own message and the
                        // stream is reopened every time.
                        outputStream = FileOutputStream(receivedFile!!, true)
                        // Extra bytes past the announced size are dropped, e.g. total 1000,
                        // received 900, packet 128: only the first 100 bytes are written.
                        val remainingBytes = totalByteCount - receivedByteCount
                        if (remainingBytes > 0) {
                            if (data.size <= remainingBytes) {
                                receivedByteCount += data.size
                                outputStream.write(data)
                            } else {
                                receivedByteCount += remainingBytes
                                outputStream.write(data.sliceArray(0 until remainingBytes))
                            }

                            // Percent of bytes received, rounded, e.g. 512 of 1024 gives 50.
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
                } finally {
                    // Closed on every path, including when the write throws.
                    outputStream?.close()
                }
                true
            }
            MESSAGE_COMPLETE -> {
                // With no target file, completion is ignored.
                val file = receivedFile ?: return@Callback true
                if (currentTransferFileName == FIT_LIST_FILE_NAME) {
                    try {
                        currentTransferFileName = ""

                        // The list file can be padded with NUL characters, which would otherwise
                        // end up inside the last name or size.
                        val fileSequence = file.readText()
                            .trim { it == '\u0000' } // 去除字符串首尾的空字符（\u0000）

                        val fitRecordListStr = fileSequence.toString()

                        LogHelper.logd(TAG, "fit record list:\n$fitRecordListStr")
                        val fitRecordList = ArrayList<FITRecord>()
                        // Each CRLF-separated line is "name size". Lines without exactly two
                        // space-separated fields, and the list file's own entry, are skipped.
                        val recordArray = fitRecordListStr.split("\r\n")
                        recordArray.forEach {
                            val recordInfoArray = it.split(" ")
                            if (recordInfoArray.count() != 2 || recordInfoArray[0]
                                    == FIT_LIST_FILE_NAME
                            ) {
                                return@forEach
                            }
                            // Size is shown in KB with one decimal, e.g. 2048 gives "2.0". A
                            // non-numeric size throws, and the catch below then drops the whole
                            // list.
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

                        // The same list instance is refilled so that what is posted and synced is
                        // in sorted order.
                        fitRecordList.clear()
                        fitRecordList.addAll(sortedFitRecordList)

                        fitRecords.postValue(fitRecordList)

                        LogHelper.loge(TAG, "*** down load fit list success, begin to sync fit ***")
                        // Once the list is parsed, downloading of the listed files begins.
                        syncFitFiles(fitRecordList)
                        return@Callback true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@Callback true
                }

                // 下载文件为空
                if (receivedFile?.length() == 0L) {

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
                    currentTransferFileName = ""
                    currentTransferState = FileReceiveState.STATE_INIT

                    // 下载下一个文件
                    if (mDownLoadQueue.isNotEmpty()) {
                        // The queue is first in, first out.
                        val fitRecord = mDownLoadQueue.removeAt(0)
                        syncFitRecord(fitRecord)
                    } else {
                        syncingFit.postValue(SyncState.NOT_SYNCED)

                        LogHelper.logd(
                            TAG,
                            "${receivedFile?.name} not exist, keep sync, but no more fit file need download"
                        )
                    }
                    return@Callback true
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
                    if (it.name == currentTransferFileName) {
                        it.fitFilePath = file.path

                        // Transfer state is cleared before the posted tasks run. They use the
                        // captured record `it`, not currentTransferFileName.
                        currentTransferFileName = ""
                        currentTransferFitRecord = null
                        receivedFile = null
                        val spendTime = System.currentTimeMillis() - startSyncTime
                        LogHelper.logd(
                            TAG,
                            "success download fit file: ${it.name}， name = ${mStopWatchDevice.value?.deviceName}, spendTime:$spendTime, speed= ${totalByteCount / 1024.0f / (spendTime / 1000.0f)}KB/s"
                        )

                        // Upload is posted to the handler so it runs after this message finishes.
                        // Bad files go to the error upload, and good ones store the returned
                        // activity on the record.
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
                            // The next download is posted rather than started inline, so it starts
                            // after the current completion handling and upload posting.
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
        true
    })

    private val _deviceTimeState = MutableStateFlow(0L)

    private val mStopWatchDevice = UnPeekLiveData<Device?>()

    private val _wifiNameState = MutableStateFlow("")
    private var receivedFile: File? = null // 下载文件的对象

    private var readExtraInfoDeferred: CompletableDeferred<P6Helper.ExtraInfo>? = null
    private var startSyncTime: Long = 0
    private var receivedByteCount = 0
    private var totalByteCount: Int = 0

    private fun isM3OrM1PROType(): Boolean {
        return mStopWatchDevice.value?.deviceType?.type == DeviceType.M3
                || mStopWatchDevice.value?.deviceType?.type == DeviceType.M1PRO
    }

    /** P6和M5使用  */
    private val isP6Standard: Boolean get() = isP6Type || isM5Type

    /** M3、M1PRO、M5和P6 */
    private val isFastFitSyncMode get() = isM3OrM1PROType() || isM5Type || isP6Type


    private suspend fun mergeFiles(sourceFiles: List<String>): String {
        // Merging runs on the IO dispatcher so file work stays off the calling thread.
        return withContext(Dispatchers.IO) {
            mergeFilesBlock(sourceFiles,context)
        }
    }

    private fun onReceivedData(data: ByteArray) {
        // Incoming data is handled according to the current transfer step. States without a branch
        // drop the data.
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
     * Fields start after the header plus 2 bytes, little-endian. There is a 2-byte count, then a
     * 4-byte size read as unsigned, so FF FF FF FF gives 4294967295 rather than -1.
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
            // A count of zero means clearing succeeded, so the deferred completes normally. Any
            // other count, or a parse error, completes it exceptionally.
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
        // The device is not notified here. Records that were mid-sync go back to pending with
        // progress 0, so a later sync restarts them.
        vm.exitFitSync(notifyDevice = false)
        callback?.accept("")

        vm.fitRecords.value?.forEach {
            if (it.state == SyncState.SYNCING) {
                it.state = SyncState.PENDING_SYNC
                it.uploadProgress = 0
            }
        }
    }

    private suspend fun register04Report(device: BleDevice) {
        // Suspends until the notify registration reports success or failure. The isActive checks
        // keep a cancelled or already resumed continuation from being resumed again.
        suspendCancellableCoroutine<Unit> {
            getRepo().registerNotify(
                "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                device,
                {data ->
                    if (isP6Type) {
                        // Report payloads are routed by the current device type. Other types
                        // ignore them.
                        handleP6Report(data)
                    } else if (isM5Type) {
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

    private fun parseM5WifiInfo(data: ByteArray) {
        // Byte 6 holds the name length and the name bytes follow from index 7, e.g. len 4 reads
        // bytes 7..10. A length of 0 stores an empty name.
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

    private fun parseP6Info(data: ByteArray) {
        // Bytes 12..15 are read as an unsigned 32-bit value and stored multiplied by 1000.
        val timestamp: Long = ByteUtil.getUnsigned32Bit(data.sliceArray(12..15));
        _deviceTimeState.value = timestamp * 1000
    }

}
