package com.oblebex.rider.model

import android.os.Bundle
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
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.safeToInt
import com.oblebex.rider.model.devices.DownLoadFitFileResult
import com.oblebex.rider.model.devices.FIT_LIST_FILE_NAME
import com.oblebex.rider.model.devices.FileReceiveState
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.toHexString

class GlobalViewModel : BaseViewModel() {

    private val TAG = className(this)
    private var mainHandler: Handler

    // 在队列中时表示正在等待按序列号重传的数据包
    private val MSG_NAK_SEQ: Int

    // 默认的重试次数
    private var DEFAULT_RETRY_COUNT: Int

    // 当前重试次数
    private var retryCount = 0

    // 下发数据 等待时间
    private val BASE_OPT_TIME_OUT: Long

    //同步FIT文件开始时间
    private var startSyncTime: Long = 0

    //当前文件接收状态
    private var currentTransferState: FileReceiveState

    /**
     * 当前传输的文件名，用于重试传输
     */
    private var currentTransferFileName: String

    /**
     * 当前传输FIT文件的device
     */
    private var currentTransferDevice: BleDevice? = null

    private val mStopWatchDevice: UnPeekLiveData<Device>

    /**
     * 因为有丢包重传机制，执行download时，把当前的fit记录绑定进去，
     * 在重试时，直接获取该变量，重新执行download逻辑
     */
    private var currentTransferFitRecord: FITRecord? = null

    /**
     * 文件总字节数
     */
    private var totalByteCount = 0

    /**
     * 接受到的0x04包的数量
     */
    private var receivedPacketCount = 0

    /**
     * 一个FIT文件数据
     */
    private var receivedByteData: ByteArray

    /**
     * 接收数据时，数组中当前数据位
     */
    private var dataPacketCounter = 0

    /**
     * 文件大小临时数组
     */
    private var receivedFileSizeByteData: ByteArray

    /**
     * 当前接收到的文件Size数据长度
     */
    private var receivedFileSizeByteCount = 0

    /**
     * 保存FIT文件的线程和Handler
     */
    private var saveFileThread: HandlerThread? = null
    private var saveFileHandler: Handler? = null
    private val MESSAGE_DATA: Int
    private val MESSAGE_COMPLETE: Int

    private val downloadFitErrorTimer: Runnable

    // 正在t同步的fit列表
    private var mDownLoadQueue: java.util.ArrayList<FITRecord>

    /**
     * 从设备中读取到的所有fit文件记录
     * 因为是需要缓存的内容，需要使用自定义的LiveData
     */
    val fitRecords = UnPeekLiveData<java.util.ArrayList<FITRecord>>()

    //下载文件失败
    val downLoadFitFail = UnPeekLiveData<DownLoadFitFileResult>()

    //同步历史骑行记录状态
    val syncingFit = MutableLiveData<SyncState>()

    /**
     * 处理发送或查询device命令返回的数据
     */
    private fun handleM5Report(receiveData: ByteArray) {
        val p6Id = P6Helper.getP6Id(receiveData)
        when (p6Id) {
            // 查询wifi 返回的数据
            0x22 -> {
                parseM5WifiInfo(receiveData)
            }
        }
    }

    private fun handleP6Report(receiveData: ByteArray) {
        val p6Id = P6Helper.getP6Id(receiveData)
        when (p6Id) {
            // 解析设备信息
            0x02 -> {
                parseP6Info(receiveData)
            }
        }
    }

    private fun handleP6Message(receiveData: ByteArray) {
        val p6Id = P6Helper.getP6Id(receiveData)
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
            sendTransferDataTrigger("C", it)
            mainHandler.removeCallbacks(downloadFitErrorTimer)
            mainHandler.postDelayed(downloadFitErrorTimer, BASE_OPT_TIME_OUT * 3)
        }
    }

    /**
     * STEP2，接收文件ASCII码中的文件大小
     */
    private fun handleStep2GetFileSize(receiveData: ByteArray): Boolean {
        if (!checkFileExist(receiveData)) {
            return true
        }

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
            if (sizeData.size < 128) {
                // 没有收到全部数据，先存起来，等待后续数据
                System.arraycopy(sizeData, 0, receivedFileSizeByteData, 0, sizeData.size)
                receivedFileSizeByteCount += sizeData.size
                return true
            }
            // 该解析使用空格分割后，取出文件大小
            var fileSize = String(sizeData).trim { it == '\u0000' }.split(" ")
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

        // 如果达到1024个字节，已经满了一个包，则发送至保存文件的线程中写入文件
        if (dataPacketCounter == 1024) {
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
            if (infoData.size > 1024 || infoData.size > receivedByteData.size) {
                LogHelper.loge(TAG, "received pkg too long, size = ${infoData.size}")
                return
            }
            System.arraycopy(infoData, 0, receivedByteData, 0, infoData.size)
            dataPacketCounter += infoData.size
            LogHelper.logd(TAG, "received byte count: $dataPacketCounter， inc size 1 = ${infoData.size}")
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
                receivedPacketCount++
                LogHelper.logd(TAG, "CRC check success, Send ACK --------------------------------------------------")
                currentTransferDevice?.let {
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
        val str = ByteUtil.byteArrayToHexString(receiveData)
        if (str == "0x040004") {
            LogHelper.logd(TAG, "receive eot2, receive succeed STEP6_EOT2")
            currentTransferState = FileReceiveState.STATE_INIT
            var msg = saveFileHandler?.obtainMessage()
            msg?.let {
                it.what = MESSAGE_COMPLETE
                saveFileHandler?.sendMessage(it)
            }
            // 接收文件成功后，把retry定时器结束掉
            mainHandler.removeCallbacks(downloadFitErrorTimer)
        }
    }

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
                    it.badFit = true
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

    private fun initHandler() {
        saveFileThread?.let {
            saveFileHandler = Handler(it.looper) { message ->
                handleSaveFileMessage(message)
            }
        }
    }

}
