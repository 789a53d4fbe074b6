/*
 * Downloads one named file from a BLE device through a fixed seven-step exchange and writes it to
 * local storage. startReceive resets the shared state and opens the output file. It then
 * subscribes to two notify characteristics, and both feed onReceivedData, which dispatches each
 * reply on currentSendState to a step handler. Each handler checks the reply, cancels the pending
 * timeout on mainHandler and sends the next command, which arms a fresh 5 s failure. Every path
 * ends in onComplete, which unsubscribes and closes the stream; readFile and stopReceive wrap this
 * callback flow as suspend functions.
 */
package com.oblebex.rider.utils

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.extensions.safeToInt
import com.oblebex.rider.model.devices.FileReceiveState
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.repo.BleConfig
import com.clj.fastble.callback.BleNotifyCallback
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 手动读取需要重点关注mainHandler事务问题，
 */
object FileReadHelper {

    private const val TAG = "FileReadHelper"

    /**
     * 蓝牙一次传输包数据量是182bytes
     */
    private const val CHUNK_SIZE = 182
    private const val PKG_SIZE = 1031  //蓝牙报文大小，包含2byte0x55AA + 3byte序列号 + 1024byte数据包 +2byteCRC
    /**
     * Milliseconds each command waits for a matching reply before the transfer is failed.
     */
    private const val TIMEOUT = 5000L

    /**
     * Carries every timeout posted here; handlers clear it with removeCallbacksAndMessages(null),
     * which drops all pending timeouts at once, so a step must clear before arming the next one.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var mDevice: BleDevice
    private var mCallBack: CallBack? = null

    //是否正在接受文件数据
    private var isWork = false
    private var mBleReadWriteCallback: BleNotifyCallback? = null
    private var mBleNotifyCallback: BleNotifyCallback? = null
    private lateinit var mFileName: String

    private var mFileSize: Int = 0  //文件大小
    /**
     * Reset by resetParams and again when the data phase starts, so the speed logged on success
     * covers only the data phase unless the file is empty.
     */
    private var mStartTime: Long = System.currentTimeMillis()
    /**
     * Count of packets accepted so far; the next packet must carry sequence number mSeqNo + 1, and
     * mSeqNo * 1024 is the number of bytes already written.
     */
    private var mSeqNo: Int = 0
    /**
     * Set when the packet holding the file's final bytes is written; decides whether a 0x04 reply
     * in step 3 leads to the EOT steps or to a NAK.
     */
    private var isReceiveComplete: Boolean = false
    private lateinit var mFilePath: String
    /**
     * Opened in append mode by resetParams after the file is truncated; closed and nulled by
     * exitFileReceive.
     */
    private var outputStream: FileOutputStream? = null


    /**
     * Accumulates 182-byte notifications until a full 1031-byte packet is present; six chunks
     * (1092 bytes) pass the threshold, and the capacity of 1213 leaves room for one chunk beyond a
     * packet.
     */
    private var buffer = ByteBuffer.allocate(PKG_SIZE + CHUNK_SIZE)

    /**
     * Resolved on first use from RepositoryFactory; all characteristic writes and subscriptions go
     * through it.
     */
    private val repo by lazy {
        RepositoryFactory.getRepository(BLERepo::class.java)
    }

    /**
     * Receives lifecycle events: onStart and progress 0 at start, percentages after each full
     * packet, then either onError or progress 100 followed by onSucceed.
     */
    interface CallBack {
        fun onStart()
        fun onProcessReceive(progress: Int)
        fun onError(errMsg: String)

        // isEmpty 表示文件大小为0
        fun onSucceed(filePath: String, isEmpty: Boolean)
    }

    /**
     * Selects which handler interprets the next notification; set by each sendStep method just
     * before its write, and reset to STATE_INIT by onComplete.
     */
    private var currentSendState: FileReceiveState = FileReceiveState.STATE_INIT


    /*
     * step0 get device status, use 0x04
     * step1 check file if exist, use 0x04
     * step2 get file size, use 0x02
     * step3 receive stx data, use 0x02
     * step4 enter NAK, use 0x02
     * step5 EOT1, use 0x02
     * step6 EOT2, use 0x04
     */

    /**
     * 先注册0x6E400004通知，成功后再注册0x6E400003通知，全部成功后开始step0
     */
    private fun registerNotify() {
        // The second subscription is made only from the first one's success callback, and step 0
        // is sent only after both succeed, so no reply can arrive before a handler is listening.
        mBleReadWriteCallback =
            repo.registerNotify("6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                mDevice,
                {
                    onReceivedData(it)
                },
                notifySuccess = {
                    mBleNotifyCallback =
                        repo.registerNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                            mDevice,
                            {
                                onReceivedData(it)
                            },
                            notifySuccess = {
                                sendStep0GetDeviceStatusCmd()
                            },
                            notifyFail = {
                                onReceiveFileFail("registerNotify fail")
                            })
                },
                notifyFail = {
                    onReceiveFileFail("registerReadWrite fail")
                })
    }

    /**
     * Both subscriptions are removed and their fields nulled, so a second call from another
     * completion path does nothing.
     */
    private fun unregisterNotify() {
        LogHelper.logd(
            TAG,
            "unregisterNotify ${mBleReadWriteCallback != null} ${mBleNotifyCallback != null} ${Thread.currentThread()}"
        )
        mBleReadWriteCallback?.let {
            repo.unregisterNotify("6E400004-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, it)
            mBleReadWriteCallback = null
        }

        mBleNotifyCallback?.let {
            repo.unregisterNotify(
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                mDevice,
                it
            )
            mBleNotifyCallback = null
        }

    }

    //uuid 0x6E400004
    private fun sendStep0GetDeviceStatusCmd() {
        currentSendState = FileReceiveState.STEP0_GET_DEVICE_STATUS
        LogHelper.logd(TAG, "currentSendState: $currentSendState")
        // The reply is handled by handleStep0GetDeviceStatus; a missing reply fails the transfer
        // after TIMEOUT.
        sendCommand04WithTimeout(byteArrayOf(0xFF.toByte(), 0x00.toByte(), 0xFF.toByte()))
    }

    //uuid 0x6E400004
    private fun sendStep1CheckFileExistCmd() {
        currentSendState = FileReceiveState.STEP1_CHECK_FILE_EXIST
        LogHelper.logd(TAG, "currentSendState: $currentSendState")
        // The request is built from command 5 and the file name; handleStep1CheckFileExist expects
        // the matching form built with 6.
        sendCommand04WithTimeout(ByteUtil.getData(5, mFileName))
    }

    //uuid 0x6E400002
    private fun sendStep2GetFileSizeCmd() {
        currentSendState = FileReceiveState.STEP2_GET_FILE_SIZE
        LogHelper.logd(TAG, "currentSendState: $currentSendState")
        // Handled by handleStep2GetFileSize, which expects a 133-byte answer or the single byte
        // 0x12.
        sendCommand02WithTimeout("C".toByteArray())
    }

    /**
     * 发送ACK，成功后再发送C开始接收STX数据
     */
    private fun sendStep3ReceiveStxDataCmd() {
        currentSendState = FileReceiveState.STEP3_RECEIVE_STX_DATA
        LogHelper.logd(TAG, "currentSendState: $currentSendState")
        // This write carries no timeout of its own; the "C" that starts the data stream is sent
        // only after the device confirms the ACK, and that send arms the data timeout.
        sendCommand(byteArrayOf(0x06), onSucceed = {
            sendCommand02WithTimeout("C".toByteArray())
            mStartTime = System.currentTimeMillis()
        }, onFail = {
            onReceiveFileFail("send ack fail")
        })
    }

    /**
     * The retry number is packed into three bytes by ByteUtil and sent after 0x15; callers pass
     * mSeqNo + 1, the packet that must be resent.
     */
    private fun sendStep4EnterNAKCmd(retryNo: Int) {
        currentSendState = FileReceiveState.STEP4_ENTER_NAK
        LogHelper.logd(TAG, "currentSendState: $currentSendState retryNo:$retryNo")
        val array = ByteUtil.intToUnsignedLittleEndian3Bytes(retryNo)
        val data = byteArrayOf(0x15, array[0], array[1], array[2])
        sendCommand02WithTimeout(data)
    }

    //uuid 0x6E400002
    private fun sendStep5EOT1Cmd() {
        currentSendState = FileReceiveState.STEP5_EOT1
        LogHelper.logd(TAG, "currentSendState: $currentSendState")
        // Sent only after the device's 0x04 arrives with isReceiveComplete set; handleStep5Eot1
        // waits for a second 0x04.
        sendCommand02WithTimeout(byteArrayOf(0x15))
    }

    //uuid 0x6E400004
    private fun sendStep6EOT2Cmd() {
        currentSendState = FileReceiveState.STEP6_EOT2
        LogHelper.logd(TAG, "currentSendState: $currentSendState")
        // Unlike the other data-phase replies, the final acknowledgement goes over the 0x6E400004
        // characteristic.
        sendCommand04WithTimeout(byteArrayOf(0x06))
    }

    /**
     * The state stays at step 0, so a later single-byte status reply is judged again by
     * handleStep0GetDeviceStatus.
     */
    private fun sendStopCmd() {
        sendCommand02WithTimeout(byteArrayOf(0x1f))
    }

    /**
     * The write's own result is not observed; success is detected only by a matching notification,
     * and the timeout fails the whole transfer otherwise.
     */
    private fun sendCommand02WithTimeout(data: ByteArray) {
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            mDevice,
            data
        )
        // Stays pending until a handler calls removeCallbacksAndMessages; if it fires,
        // onReceiveFileFail ends the transfer.
        mainHandler.postDelayed({
            onReceiveFileFail("send command02 timeout")
        }, TIMEOUT)
    }

    /**
     * Same pattern as sendCommand02WithTimeout, writing to the 0x6E400004 characteristic.
     */
    private fun sendCommand04WithTimeout(data: ByteArray) {
        repo.writeCharacterData(
            "6E400004-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            mDevice,
            data
        )
        mainHandler.postDelayed({
            onReceiveFileFail("send command04 timeout")
        }, TIMEOUT)
    }

    /**
     * The only write that reports success or failure back through callbacks, and it arms no
     * timeout.
     */
    private fun sendCommand(data: ByteArray, onSucceed: Consumer<String>, onFail: Consumer<ByteArray>) {
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            mDevice,
            data,
            onSucceed,
            onFail
        )
    }

    /**
     * Both subscriptions land here, so a reply is judged by the current step rather than by the
     * characteristic it came from.
     */
    private fun onReceivedData(data: ByteArray) {
        // Notifications arriving after onComplete, or before startReceive, are logged and dropped.
        if (!isWork) {
            LogHelper.logw(TAG, "${Thread.currentThread()} onReceivedData but not working:${ByteUtil.byteArrayToString(data)}")
            return
        }
        when (currentSendState) {
            FileReceiveState.STEP0_GET_DEVICE_STATUS -> handleStep0GetDeviceStatus(data)
            FileReceiveState.STEP1_CHECK_FILE_EXIST -> handleStep1CheckFileExist(data)
            FileReceiveState.STEP2_GET_FILE_SIZE -> handleStep2GetFileSize(data)
            FileReceiveState.STEP3_RECEIVE_STX_DATA -> handleStep3ReceiveStxData(data)
            FileReceiveState.STEP4_ENTER_NAK -> handleStep4EnterNak(data)
            FileReceiveState.STEP5_EOT1 -> handleStep5Eot1(data)
            FileReceiveState.STEP6_EOT2 -> handleStep6Eot2(data)
            else -> {
                LogHelper.loge(TAG, "else")
            }
        }
    }

    private fun handleStep6Eot2(data: ByteArray) {
        // Compares the hex text of the whole reply, so any other form is ignored until the timeout
        // fires.
        if (ByteUtil.byteArrayToHexString(data) == "0x040004") {
            mainHandler.removeCallbacksAndMessages(null)
            onReceiveFileSucceed()
        }
    }

    private fun handleStep5Eot1(data: ByteArray) {
        // Other replies are ignored here; the EOT1 timeout keeps running.
        if (checkEOT(data)) {
            mainHandler.removeCallbacksAndMessages(null)
            sendStep6EOT2Cmd()
        }
    }

    private fun handleStep4EnterNak(data: ByteArray) {
        // Only a full 182-byte chunk with header 0x55AA and the expected sequence number ends the
        // NAK state; anything else is ignored while the NAK timeout keeps running.
        if (data.size == CHUNK_SIZE && data[0].safeToInt() == 0x55 && data[1].safeToInt() == 0xAA) {
            val bytes: ByteArray = data.sliceArray(2..4)
            val receivedSeqNo = ByteUtil.getUnsigned24Bit(bytes)
            if (receivedSeqNo == mSeqNo + 1) {
                currentSendState = FileReceiveState.STEP3_RECEIVE_STX_DATA
                // This chunk becomes the start of the resent packet; tryParseStxPacket later
                // cancels the NAK timeout once a whole packet is parsed.
                buffer.put(data)
            }
        }
    }

    private fun handleStep3ReceiveStxData(data: ByteArray) {
        // A single 0x4B means the device is in ride; the transfer fails with the same code that
        // step 0 uses.
        if (checkIsRide(data)) {
            mainHandler.removeCallbacksAndMessages(null)
            onReceiveFileFail("75")
            return
        }
        //返回值只有1个byte且=0x04 代表this is the last packet
        if (checkEOT(data)) {
            // If the last packet was stored, the exchange moves to EOT; otherwise the device
            // stopped early and the next missing packet is requested.
            mainHandler.removeCallbacksAndMessages(null)
            LogHelper.logd(TAG, "receive eot, isReceiveComplete:$isReceiveComplete")
            if (isReceiveComplete) {
                sendStep5EOT1Cmd()
            } else {
                sendStep4EnterNAKCmd(mSeqNo + 1)
            }
            return
        }

        // 写入 buffer
        buffer.put(data)
        // Chunks are appended without checking their size; framing is checked only once a whole
        // packet is present.
        tryParseStxPacket()   // 如果有足够数据则尝试解析
    }

    /**
     * 解析一包数据：2byte包头0x55AA + 3byte序列号 + 1024byte数据 + 2byteCRC
     */
    private fun tryParseStxPacket() {
        // With fewer than 1031 bytes buffered the packet is incomplete, and the current timeout
        // stays armed.
        if (buffer.position() < PKG_SIZE) return

        // Switches the buffer from writing to reading so the gets below start at the packet's
        // first byte.
        buffer.flip()  //重置 limit 和 position
        val header = ByteArray(2)
        val seqBytes = ByteArray(3)
        val data = ByteArray(1024)
        val crcBytes = ByteArray(2)

        buffer.get(header)
        buffer.get(seqBytes)
        buffer.get(data)
        buffer.get(crcBytes)

        val headerOk = (header[0].safeToInt() == 0x55 && header[1].safeToInt() == 0xAA)
        val seqNo = ByteUtil.getUnsigned24Bit(seqBytes)
        val seqOk = seqNo == mSeqNo + 1
        // The CRC is computed over the 1024 data bytes only and compared with the trailer read
        // big-endian.
        val crcOk = ByteUtil.calculateCRC(data) == ByteUtil.getUnsigned16BitBigEndian(crcBytes)

        // Any bad header, sequence number or CRC requests the same packet again, and the sequence
        // counter does not advance.
        if (!headerOk || !seqOk || !crcOk) {
            mainHandler.removeCallbacksAndMessages(null)
            sendStep4EnterNAKCmd(mSeqNo + 1)
        } else {
            mainHandler.removeCallbacksAndMessages(null)
            // Worked example with mFileSize 2500: packets 1 and 2 pass this test (1024 < 2500,
            // 2048 < 2500) and report progress 40 and 81; packet 3 fails it (3072 >= 2500) and
            // goes to the else branch.
            if (mSeqNo * 1024 + 1024 < mFileSize) {
                outputStream?.write(data)
                mSeqNo++
                val progress = ((mSeqNo * 1024).toFloat() / mFileSize * 100).toInt()
                mCallBack?.onProcessReceive(progress)
            } else {
                // Continuing the example, 2500 - 2 * 1024 = 452 bytes are kept and the padding
                // after them is dropped; mSeqNo is not incremented for the last packet.
                val remainingBytes = mFileSize - mSeqNo * 1024
                val actualData = data.sliceArray(0 until remainingBytes)
                outputStream?.write(actualData)
                isReceiveComplete = true
            }
            // Rearms the timeout so the device must send the next packet, or its 0x04, within
            // TIMEOUT.
            mainHandler.postDelayed({
                onReceiveFileFail("receive file timeout")
            }, TIMEOUT)
        }

        // Resets the buffer to empty, so any bytes read past the first 1031 are discarded and the
        // next packet starts at index 0.
        buffer.clear()  // 清除已读数据
    }

    private fun handleStep2GetFileSize(data: ByteArray) {
        val size = data.size
        if (size == 1 && data[0].safeToInt() == 0x12) {
            mainHandler.removeCallbacksAndMessages(null)
            onReceiveFileFail("file not exists")
            return
        }

        if (data.size == 133) {
            // Keeps indices 3 to 130, 128 bytes, and skips 3 leading and 2 trailing bytes.
            val bytes = data.sliceArray(3..data.size - 3)     //忽略首3个byte和尾2个byte
            val str = String(bytes).trim('\u0000')     //内容为文件名和文件大小，以空格隔开
            val list = str.split(" ")
            // Answers that do not split into exactly name and size are ignored, leaving the step 2
            // timeout armed; other reply lengths are ignored the same way.
            if (list.size == 2) {
                val fileSize = list[1].toIntOrNull()
                if (fileSize == null || fileSize < 0) {
                    mainHandler.removeCallbacksAndMessages(null)
                    onReceiveFileFail("invalid file size")
                    return
                }
                mFileSize = fileSize
                LogHelper.logd(TAG, "$mFileName mFileBytesCount:$mFileSize")
                mainHandler.removeCallbacksAndMessages(null)
                //当commend02-step2收到文件大小数据后，若文件大小大于0,就执行commend02-step3发送文件数据接收准备
                if (mFileSize > 0) {
                    // A zero size skips the data phase and succeeds at once with an empty file.
                    sendStep3ReceiveStxDataCmd()
                } else {
                    LogHelper.logd(TAG, "$mFileName is empty")
                    onReceiveFileSucceed()
                }
            }
        }
    }

    private fun handleStep1CheckFileExist(data: ByteArray) {
        // The single byte 0x12 means the device reports that the file is missing.
        if (data.size == 1 && data[0].safeToInt() == 0x12) {
            mainHandler.removeCallbacksAndMessages(null)
            onReceiveFileFail("file not exists")
            return
        }
        // Only an exact match with the expected answer advances; other replies are ignored until
        // the timeout fires.
        val resultHex = ByteUtil.getData(6, mFileName)
        if (resultHex.contentEquals(data)) {
            mainHandler.removeCallbacksAndMessages(null)
            sendStep2GetFileSizeCmd()
        }
    }

    /**
     * 0x04 Send EOT without ACK, idle; 0x4B in ride
     */
    private fun handleStep0GetDeviceStatus(data: ByteArray) {
        // Multi-byte notifications are ignored here, leaving the step 0 timeout armed.
        if (data.size != 1) {
            return
        }
        when (data[0].safeToInt()) {
            0x04 -> {
                // 0x04 Send EOT without ACK, idle
                LogHelper.logd(TAG, "get ble status: idle")
                mainHandler.removeCallbacksAndMessages(null)
                sendStep1CheckFileExistCmd()
            }

            0x4B     // 0x4B in ride
            -> {
                LogHelper.logd(TAG, "get ble status: ride")
                mainHandler.removeCallbacksAndMessages(null)
                onReceiveFileFail("75")
            }

            else -> {
                LogHelper.logd(TAG, "get ble status: not idle :${ByteUtil.byteArrayToString(data)}")
                mainHandler.removeCallbacksAndMessages(null)
                // Any other status gets the stop command instead of failing.
                sendStopCmd()
            }
        }
    }


    private fun checkIsRide(data: ByteArray): Boolean {
        return data.size == 1 && data[0].safeToInt() == 0x4B
    }

    private fun checkEOT(data: ByteArray): Boolean {
        return data.size == 1 && data[0].safeToInt() == 0x04
    }


    private fun resetParams() {
        // Cancels timeouts left from an earlier transfer before the new one starts.
        mainHandler.removeCallbacksAndMessages(null)
        currentSendState = FileReceiveState.STATE_INIT
        mFileSize = 0
        mSeqNo = 0
        mStartTime = System.currentTimeMillis()
        isReceiveComplete = false
        // Creates the target directory if needed and truncates any existing file, so the append
        // stream below starts from zero bytes.
        File(mFilePath).also {
            it.parentFile?.mkdirs()
            it.writeBytes(byteArrayOf())
        }
        // Append mode on the file that was just emptied, so packets are written in the order they
        // arrive.
        outputStream = FileOutputStream(mFilePath, true)
        // Set before the notifications are registered so that the first replies are not dropped by
        // onReceivedData.
        isWork = true
    }

    private fun onReceiveFileFail(error: String) {
        // Teardown runs before the callback, so a caller reacting to onError can start a new
        // receive at once.
        onComplete()
        LogHelper.loge(TAG, "onReceiveFileFail $error")
        mCallBack?.onError(error)
    }

    /**
     * Shared by failure, success and stopReceive; mCallBack is left in place, and only the next
     * startReceive replaces it.
     */
    internal fun onComplete() {
        currentSendState = FileReceiveState.STATE_INIT
        unregisterNotify()
        exitFileReceive()
        isWork = false
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun onReceiveFileSucceed() {
        // Closes the stream first, so the length and text read below include every written byte.
        onComplete()
        val spendTime =
            System.currentTimeMillis() - mStartTime
        LogHelper.logd(
            TAG, "onReceiveFileSucceed, spendTime:$spendTime, speed= ${File(mFilePath).length() / 1024.0F / (spendTime / 1000.0F)}kb/s"
        )
        // Logs the entire received file as text, so large files produce large log entries.
        if (mFileSize > 0) {
            LogHelper.logd(TAG, "receive $mFileName:" + File(mFilePath).readText())
        }
        // Progress 100 is reported before onSucceed even for empty files; isEmpty is true only
        // when the device reported size 0.
        mCallBack?.onProcessReceive(100)
        mCallBack?.onSucceed(mFilePath, mFileSize == 0)
    }

    /**
     * Resetting the buffer here keeps a partial packet from leaking into the next transfer.
     */
    private fun exitFileReceive() {
        buffer.clear()
        outputStream?.close()
        outputStream = null
    }

    /// ---------- 以下是对外public的文件读取接口 --------- ///

    suspend fun readFileCatching(
        saveDirName: String, fileName: String, device: BleDevice
    ) = runCatching {
        // Turns the IllegalStateException raised by readFile into a failed Result instead of
        // throwing.
        readFile(saveDirName,fileName,device)
    }

    /**
     * Suspends until the callback ends: it returns Pair(filePath, isEmpty) or throws
     * IllegalStateException with the error text; cancelling the coroutine does not stop the BLE
     * exchange.
     */
    suspend fun readFile(
        saveDirName: String, fileName: String, device: BleDevice
    ) = suspendCancellableCoroutine { continuation ->
        startReceive(saveDirName, fileName, device, object : CallBack {
            override fun onStart() {}
            override fun onProcessReceive(progress: Int) {}
            override fun onError(errMsg: String) {
                LogHelper.loge(TAG, "readFile $fileName failed:$errMsg")
                continuation.resumeWithExceptionWhenActive(IllegalStateException(errMsg))
            }

            override fun onSucceed(filePath: String, isEmpty: Boolean) {
                LogHelper.logd(TAG, "readFile succeed fileName: $fileName")
                continuation.resumeWhenActive(
                    Pair(
                        filePath,
                        isEmpty
                    )
                )
            }

        })
    }

    /**
     * 不同文件传输互斥，正在接收时再次调用会回调onError
     */
    fun startReceive(
        saveDirName: String,
        fileName: String,
        device: BleDevice,
        callBack: CallBack? = null
    ) {
        // A second call while a transfer runs is rejected through the new callback only, and the
        // running transfer's state is left untouched.
        if (isWork) {
            callBack?.onError("previous file $mFileName is Receiving")
            return
        }
        mFileName = fileName
        // Builds BASE_DIR_PATH/saveDirName/fileName without checking for separators or empty
        // parts.
        mFilePath = BleConfig.BASE_DIR_PATH + "/" + saveDirName + "/" + mFileName
        LogHelper.logd(TAG, "startReceive fileName: $mFileName, savePath:$mFilePath")

        mDevice = device
        mCallBack = callBack
        // Must run before registerNotify: it opens the stream and sets isWork, which the
        // notification handlers depend on.
        resetParams()
        mCallBack?.onStart()
        mCallBack?.onProcessReceive(0)
        // Returns before the transfer ends; the result arrives later through the callback.
        registerNotify()
    }

    /**
     * 发送失败时重试一次
     */
    suspend fun stopReceive(device: BleDevice) = suspendCoroutine {
        // Sends the same stop byte that step 0 uses for a non-idle device, straight to the given
        // device and outside the step sequence.
        val stopByte = byteArrayOf(0x1f)
        // The guard ensures that onComplete and the resume run at most once, whichever callback
        // reaches onSuccess first.
        val completed = AtomicBoolean(false)  // 用来保证只运行一次的标志
        fun onSuccess() {
            if (completed.compareAndSet(false, true)) {
                LogHelper.logd(TAG, "stopReceive success ${Thread.currentThread()}")
                onComplete()
                it.resume(Unit) // 保证只调用一次
            }
        }
        // A failed write is retried once; if the retry also fails, the error is logged and the
        // coroutine still resumes after onComplete, so stopReceive never reports failure.
        repo.writeCharacterData(
            "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            device,
            stopByte,
            success = {
                onSuccess()
            },
            fail = {
                repo.writeCharacterData(
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    device,
                    stopByte,
                    success = {
                        onSuccess()
                    },
                    fail = {
                        LogHelper.loge(TAG, "stopReceive write fail")
                        onSuccess()
                    })
            })
    }

}
