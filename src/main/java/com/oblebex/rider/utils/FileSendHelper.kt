/*
 * Sends a file to a BLE device with a YModem-style exchange, driven as a state machine in
 * currentSendState. startSend loads the whole file into buffer and registers for notifications.
 * Once registration succeeds, a status query goes out, and each notification is then dispatched by
 * state: idle status leads to the file command, 'C' to the header, ACK to 1029-byte STX packets,
 * and finally EOT, NAK, EOT, ACK. Every command arms a main-thread timeout, and the expected reply
 * cancels it. In fast mode, packets stream without per-packet ACKs and a sequenced NAK rewinds the
 * buffer. sendFile wraps this in a coroutine and sends a stop command on cancellation.
 */
package com.oblebex.rider.utils

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.MyApplication
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.extensions.safeToInt
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.FileSendState
import com.oblebex.rider.repo.BLERepo
import com.clj.fastble.callback.BleNotifyCallback
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * All transfer variables live in this object, so a second startSend overwrites the device,
 * callback, buffer and sequence of any transfer still running.
 */
object FileSendHelper {
    private const val TAG = "FileSendHelper"

    /**
     * Used only for the wait after the second EOT; every other command waits the default 5000 ms.
     */
    private const val TIMEOUT_LONG = 10000L
    private val repo: BLERepo by lazy { RepositoryFactory.getRepository(BLERepo::class.java) }
    /**
     * Built on every access, but ViewModelProvider.get returns the instance already held in the
     * application's ViewModelStore, so every call reads the same isFastSendMode.
     */
    private val globalViewModel: GlobalViewModel get() = ViewModelProvider(ContextProvider.getApplicationContext() as MyApplication, ViewModelProvider.NewInstanceFactory()).get(
        GlobalViewModel::class.java)
    private lateinit var mDevice: BleDevice
    private var mBleNotifyCallback: BleNotifyCallback? = null
    private var mCallBack: CallBack? = null
    private lateinit var mFilePath: String
    /**
     * Every timeout is a runnable posted here. removeCallbacksAndMessages(null) is how an expected
     * reply cancels it, and it drops all pending runnables at once.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * True means the sender waits for an ACK or NAK after each packet. False is fast mode, where
     * packets are sent back-to-back.
     */
    private var isCheckAck = true
    /**
     * Sequence number of the last packet built. The header uses 0 and data packets start at 1, so
     * packet n carries buffer bytes from (n-1)*1024.
     */
    private var mSeqNo = 0
    /**
     * Sequence reported by a fast-mode NAK. A value of 0 means no retry is pending.
     */
    private var mRetrySeqNo = 0
    private var mCurrentProgress = 0
    private var mStartTime: Long = System.currentTimeMillis()

    /**
     * Whole file contents. position is the next unsent byte and capacity is the file size used for
     * progress.
     */
    private var buffer: ByteBuffer = ByteBuffer.wrap(ByteArray(0))
    private var currentSendState: FileSendState = FileSendState.STATE_INIT

    /**
     * Last packet handed to sendFileInChunks, resent unchanged when an ACK-mode NAK arrives.
     */
    private var mCacheDataArray: ByteArray = ByteArray(1029)
    /**
     * Largest single BLE write. A 1029-byte packet goes out as five 182-byte writes and a final
     * 119-byte write.
     */
    private var CHUNK_SIZE = 182

    interface CallBack {
        fun onStart()
        fun onComplete()
        fun onError(error: String)
        fun onProcessUpdate(progress: Int)
    }

    /**
     * Sized for one full STX packet. It holds the packet currently being written in chunks.
     */
    private val chunkBuffer = ByteBuffer.allocate(1029)

    /**
     * Each write starts only after the previous one succeeds, so chunks stay in order. What
     * happens after the packet depends only on the last chunk's callback.
     */
    private fun sendChunk() {
        if (currentSendState != FileSendState.STATE_SEND_STX_DATA) return
        // Strict comparison, so a remainder of exactly CHUNK_SIZE is treated as the last chunk and
        // still runs the follow-up logic.
        if(chunkBuffer.remaining() > CHUNK_SIZE) {
            val chunk = ByteArray(CHUNK_SIZE)
            chunkBuffer.get(chunk)
            sendFileData(chunk, { sendChunk()}, {onSendFileFail("sendChunk fail")})
        } else {
            val chunk = ByteArray(chunkBuffer.remaining())
            chunkBuffer.get(chunk)
            sendFileData(chunk, {
                // The state may have left STX_DATA while the write was pending, for example when
                // cancellation reset it to STATE_INIT. In that case nothing more is sent.
                if (currentSendState != FileSendState.STATE_SEND_STX_DATA) return@sendFileData
                if(isCheckAck) {
                    // ACK mode: the packet is fully written, so wait up to 5 s for the device's
                    // ACK or NAK, which clears this timeout.
                    mainHandler.postDelayed({onSendFileFail("send command timeout2")}, 5000)
                } else {
                    // Fast mode: a pending NAK takes priority over the next packet. The sequence
                    // is echoed back to the device first, and the rewind starts only after that
                    // write succeeds.
                    if(mRetrySeqNo > 0) {
                        LogHelper.logd(TAG, "nak retry mRetrySeqNo:$mRetrySeqNo command")
                        sendNAKWithSeq(mRetrySeqNo, {
                            LogHelper.logd(TAG, "nak retry mRetrySeqNo:$mRetrySeqNo start")
                            // Rewind so sendDataPacket increments back to the requested packet.
                            // For example, a NAK for 3 sets mSeqNo to 2 and position to 2048, so
                            // packet 3 resends bytes 2048–3071.
                            mSeqNo = mRetrySeqNo - 1
                            buffer.position(mSeqNo * 1024)
                            mRetrySeqNo = 0
                            // Percent of file bytes consumed; 2048 of 10000 bytes gives 20. Only
                            // increases are reported, so a rewind never moves progress backwards.
                            val progress = minOf((buffer.position() * 100.0f / buffer.capacity()).toInt(), 100)
                            if(progress > mCurrentProgress) {
                                mCurrentProgress = progress
                                mCallBack?.onProcessUpdate(mCurrentProgress)
                            }
                            sendDataPacket()
                        }, { onSendFileFail("sendNAKWithSeq fail") })
                        return@sendFileData
                    }
                    // All data has been streamed, so wait 5 s for the device's single-byte ACK,
                    // which starts the EOT phase.
                    if (buffer.remaining() <= 0) {
                        mainHandler.postDelayed({onSendFileFail("send data finish, receive ack timeout")}, 5000)
                        return@sendFileData
                    }
                    val progress = minOf((buffer.position() * 100.0f / buffer.capacity()).toInt(), 100)
                    if(progress > mCurrentProgress) {
                        mCurrentProgress = progress
                        mCallBack?.onProcessUpdate(mCurrentProgress)
                    }
                    sendDataPacket()
                }
            }, {onSendFileFail("sendChunk fail")})
        }
    }


    /**
     * Fast mode is read once here and applies to the whole transfer. mCallBack is set before
     * parseFile so that a missing file still reaches onError, after which nothing further runs.
     */
    fun startSend(filePath: String, device: BleDevice, callBack: CallBack? = null) {
        LogHelper.logd(TAG, "startSend filePath: $filePath, isFastSendMode:${globalViewModel.isFastSendMode}")
        mFilePath = filePath
        mDevice = device
        mCallBack = callBack
        isCheckAck = !globalViewModel.isFastSendMode

        if(!parseFile(filePath)) {
            return
        }
        mCallBack?.onStart()
        mCurrentProgress = 0
        mCallBack?.onProcessUpdate(mCurrentProgress)
        // Runs after parseFile. It clears any timeouts left from a previous transfer and restarts
        // the timer used for the speed log.
        resetParams()

        //先注册 notify
        registerNotify()
    }

    /**
     * Leaves buffers and progress alone; startSend resets mCurrentProgress itself.
     */
    private fun resetParams() {
        mainHandler.removeCallbacksAndMessages(null)
        currentSendState = FileSendState.STATE_INIT
        mStartTime = System.currentTimeMillis()
        mSeqNo = 0
        mRetrySeqNo = 0
    }

    /**
     * Stops notifications and rewinds the buffers before reporting, so the caller sees onError
     * only after the device link is torn down.
     */
    private fun onSendFileFail(error: String) {
        LogHelper.loge(TAG, "onSendFileFail $error")
        unregisterNotify()
        exitFileSend()
        mCallBack?.onError(error)
    }

    /**
     * The state is reset first so late chunk callbacks stop. Speed is the file size in KB divided
     * by the seconds since resetParams.
     */
    private fun onSendFileSucceed() {
        currentSendState = FileSendState.STATE_INIT
        unregisterNotify()
        exitFileSend()
        val spendTime = System.currentTimeMillis() - mStartTime
        LogHelper.logd(TAG, "onSendFileSucceed, spendTime:$spendTime, speed= ${File(mFilePath).length() / 1024f / (spendTime / 1000.0f)}kb/s")
        mCurrentProgress = 100
        mCallBack?.onProcessUpdate(mCurrentProgress)
        mCallBack?.onComplete()
    }

    /**
     * clear only resets position and limit; the bytes stay in the arrays.
     */
    private fun exitFileSend() {
        buffer.clear()
        chunkBuffer.clear()
    }

    private fun unregisterNotify() {
        // Only unregisters if a callback is held; the field is nulled either way, so repeated
        // calls are harmless.
        mBleNotifyCallback?.let { repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, it) }
        mBleNotifyCallback = null
    }

    private fun registerNotify() {
        // Successful registration triggers the status query, and every later notification is
        // routed to onReceivedSendRep.
        mBleNotifyCallback = repo.registerNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, { data -> onReceivedSendRep(data)}, {sendGetBleStatusCmd()}, { onSendFileFail("registerNotify fail") })
    }

    /**
     * A reply that doesn't match what the current state expects is ignored, leaving that state's
     * timeout armed.
     */
    private fun onReceivedSendRep(data: ByteArray) {
        LogHelper.logd(TAG, "currentSendState:${currentSendState.name}, onReceivedSendRep data = ${ByteUtil.byteArrayToString(data)}")
        when (currentSendState) {
            FileSendState.STATE_INIT -> {
                // Only single-byte status replies count. 4 (idle) continues the transfer and 75
                // (ride) fails it with "75". Any other value waits for the timeout.
                if (data.size == 1) {
                    when(data.first().safeToInt()) {
                        4 -> {
                            LogHelper.logd(TAG, "get ble status: idle")
                            mainHandler.removeCallbacksAndMessages(null)
                            sendAGNSSFileCmd()
                        }
                        75 -> {
                            LogHelper.logd(TAG, "get ble status: ride")
                            mainHandler.removeCallbacksAndMessages(null)
                            onSendFileFail("75")
                        }
                    }
                }
            }

            FileSendState.STATE_SEND_FILENAME_CMD -> {
                // A single 'C' means the receiver is ready for the header packet.
                if (checkCharacterC(data)) {
                    LogHelper.logd(TAG, "send FILENAME_CMD success, received 'C', begin to send YModem SOH header")
                    mainHandler.removeCallbacksAndMessages(null)
                    sendYModelHeader()
                }
            }

            FileSendState.STATE_SEND_YMODEM_HEADER -> {
                if (checkACK(data)) {
                    LogHelper.logd(TAG, "send YModem SOH header success, received ack, begin to send data packet")
                    mainHandler.removeCallbacksAndMessages(null)
                    // The state must change before sendDataPacket, because sendChunk sends nothing
                    // outside STX_DATA.
                    currentSendState = FileSendState.STATE_SEND_STX_DATA
                    sendDataPacket()
                }
            }

            FileSendState.STATE_SEND_STX_DATA -> {
                // ACK mode: an ACK either ends the data phase when buffer is empty or sends the
                // next packet. A NAK resends the cached packet with the same sequence.
                if (isCheckAck) {
                    if (checkACK(data)) {
                        mainHandler.removeCallbacksAndMessages(null)
                        if (buffer.remaining() <= 0) {
                            sendPendingEndEOT()
                            return
                        }
                        // Assigned directly here, unlike the fast-mode path, which reports only
                        // increases.
                        mCurrentProgress = minOf((buffer.position() * 100.0f / buffer.capacity()).toInt(), 100)
                        mCallBack?.onProcessUpdate(mCurrentProgress)
                        sendDataPacket()
                    } else if (checkNAK(data)) {
                        LogHelper.logd(TAG, "send data packet failed, received nak, resend data packet mSeqNo:$mSeqNo")
                        mainHandler.removeCallbacksAndMessages(null)
                        sendFileInChunks(mCacheDataArray)
                    }
                } else {
                    // Fast mode: a 4-byte NAK only records the sequence, which is acted on after
                    // the current packet's last chunk is written. A single-byte ACK means the
                    // device has everything.
                    var nakSeq = checkNAKWithSeq(data)
                    if (nakSeq > 0) {
                        mRetrySeqNo = nakSeq
                    }
                    if (checkACK(data)) {
                        mainHandler.removeCallbacksAndMessages(null)
                        LogHelper.logd(TAG, "send data finish, receive ack succeed")
                        sendPendingEndEOT()
                        return
                    }
                }

            }

            FileSendState.STATE_SEND_EOT_1 -> {
                // The first EOT is expected to draw a NAK, which triggers the second EOT.
                if (checkNAK(data)) {
                    mainHandler.removeCallbacksAndMessages(null)
                    sendEndEOT()
                }
            }

            FileSendState.STATE_SEND_EOT_2 -> {
                if (checkACK(data)) {
                    mainHandler.removeCallbacksAndMessages(null)
                    onSendFileSucceed()
                }
            }
            else -> {}
        }
    }

    private fun sendGetBleStatusCmd() {
        // The reply to this query is handled in the STATE_INIT branch.
        val cmd = byteArrayOf(0xff.toByte(), 0.toByte(), 0xff.toByte())
        sendCommandWithTimeout(cmd)
    }

    private fun sendAGNSSFileCmd() {
        // The state is set before writing so the 'C' reply is matched in the right branch.
        currentSendState = FileSendState.STATE_SEND_FILENAME_CMD
        sendCommandWithTimeout(byteArrayOf(0xef.toByte()))
    }

    private fun sendYModelHeader() {
        currentSendState = FileSendState.STATE_SEND_YMODEM_HEADER
        // Only the text after the last '/' is sent; a path without '/' is sent whole.
        val fileName = mFilePath.split("/").lastOrNull() ?: ""
        LogHelper.logd(TAG, "sendYModelHeader fileName:$fileName")
        val fileNameBytes = fileName.toByteArray(Charsets.UTF_8)
        val fileNameLength = fileNameBytes.size
        // header, seq no, complement of seq no, file name, 0, 4 bytes file size, 2 bytes crc
        val totalPackageLength = 1+1+1+fileNameLength+1+4+2
        val cmd = ByteArray(totalPackageLength)
        // Starts at 1 because the SOH byte at index 0 is written directly.
        var index2 = 1
        cmd[0] = 0x01.toByte()
        cmd[index2++] = 0x00.toByte()
        cmd[index2++] = 0xFF.toByte()

        fileNameBytes.forEachIndexed {index, byte ->
            cmd[index2+index] = byte
        }

        index2+=fileNameLength
        cmd[index2++] = 0.toByte()  //filename tail

        val fileSize = File(mFilePath).length()
        // The size goes in as four little-endian bytes via ByteUtil.
        val fileSizeBytes = ByteUtil.longTo4ByteArrayLittleEndian(fileSize)
        cmd[index2++] = fileSizeBytes[0]
        cmd[index2++] = fileSizeBytes[1]
        cmd[index2++] = fileSizeBytes[2]
        cmd[index2++] = fileSizeBytes[3]

        // The CRC covers the name, its terminator and the size, but not the SOH, sequence and
        // complement bytes.
        val crc = ByteUtil.calculateCRC(cmd.slice(3..<index2).toByteArray())
        val crcBytes = ByteUtil.intTo2ByteArrayLittleEndian(crc)

        cmd[index2++] = crcBytes[0]
        cmd[index2++] = crcBytes[1]

        // The header is sent in a single write, not split into chunks.
        sendYmodemHeader(cmd)
    }

    private fun sendYmodemHeader(cmd: ByteArray) {
        sendCommandWithTimeout(cmd)
    }

    private fun checkACK(data: ByteArray): Boolean {
        // ACK is the single byte 6; NAK below is 21.
        return data.size == 1 && data.first().safeToInt() == 6
    }

    private fun checkNAK(data: ByteArray): Boolean {
        return data.size == 1 && data.first().safeToInt() == 21
    }

    private fun checkCharacterC(data: ByteArray): Boolean {
        return data.size == 1 && String(data) == "C"
    }

    /**
     * Returns the 24-bit sequence from a 4-byte NAK, or -1 for any other reply. Callers only act
     * on values above 0.
     */
    private fun checkNAKWithSeq(data: ByteArray): Int {
        if(data.size == 4 && data[0].safeToInt() == 21) {
            return ByteUtil.getUnsigned24Bit(data.sliceArray(IntRange(1, 3)))
        }
        return -1
    }

    private fun sendDataPacket() {
        // Incremented before building, so the first data packet is 1. A rewind relies on this by
        // setting mSeqNo one below the target.
        mSeqNo += 1
        LogHelper.logd(TAG, "sendDataPacket mSeqNo:$mSeqNo")
        val cmd = ByteArray(1029) // 1 header, 1 seq no, 1 complement of seq no, 1024 data, 2 crc
        var index = 0
        cmd[index++] = 0x02.toByte() // header
        cmd[index++] = ByteUtil.intToUnsignedByte(mSeqNo)  // seq number
        cmd[index++] = ByteUtil.getByteComplement(cmd[1])   // complement of seq number

        // Takes up to 1024 bytes. For a 2500-byte file, the third packet gets the last 452 bytes
        // and 572 bytes of 0x1A padding.
        val remaining = minOf(buffer.remaining(), 1024)
        val dataBytes = ByteArray(remaining)
        buffer.get(dataBytes) // 获取从缓冲区剩余的字节
        for (i in dataBytes.indices) {
            cmd[i + index] = dataBytes[i] // 将数据添加到命令中
        }
        index += remaining
        // 如果 dataBytes 的长度小于 1024, 则填充剩余的空间为 0x1A
        if (remaining < 1024) {
            for (i in index until index + (1024 - remaining)) {
                cmd[i] = 0x1A.toByte() // 填充字节
            }
            index += (1024 - remaining) // 更新索引
        }
        // CRC over the 1024 data bytes only, indices 3 to 1026; the two CRC bytes end the packet
        // at 1029.
        val crc = ByteUtil.calculateCRC(cmd.slice(3..<index).toByteArray())
        val crcBytes = ByteUtil.intTo2ByteArrayLittleEndian(crc)
        cmd[index++] = crcBytes[0]
        cmd[index++] = crcBytes[1]
        sendFileInChunks(cmd)
    }

    /**
     * Turns the callbacks into a suspension. onComplete resumes, while onError first checks
     * isActive so a cancelled continuation is not resumed. Cancelling it does not stop the
     * transfer; sendFile's catch does.
     */
    private suspend fun sendFileInternal(filePath: String, device: BleDevice, onProgressUpdate: (Int) -> Unit) = suspendCancellableCoroutine { continuation ->
        startSend(filePath, device, object : CallBack {
            override fun onStart() {
                LogHelper.logd(TAG, "send $filePath onStart")
            }

            override fun onComplete() {
                LogHelper.logd(TAG, "send $filePath success")
                continuation.resume(Unit)
            }

            override fun onError(error: String) {
                LogHelper.logd(TAG, "send $filePath failed $error")
                if (continuation.isActive) {
                    continuation.resumeWithException(RuntimeException(error))
                }
            }

            override fun onProcessUpdate(progress: Int) {
                LogHelper.logd(TAG, "send $filePath onProcessUpdate progress:$progress")
                onProgressUpdate(progress)
            }
        })
    }

    /**
     * On cancellation, the device is told to stop (0x1f) before the exception propagates, and the
     * coroutine waits for that write to finish.
     */
    suspend fun sendFile(filePath: String, device: BleDevice, onProgressUpdate: (Int) -> Unit) {
        try {
            sendFileInternal(filePath, device, onProgressUpdate)
        } catch (e: CancellationException) {
            // Tears the transfer down before telling the device to stop. Resetting the state makes
            // pending chunk callbacks return without sending.
            mainHandler.removeCallbacksAndMessages(null)
            unregisterNotify()
            currentSendState = FileSendState.STATE_INIT
            exitFileSend()
            // The stop callback can be invoked by the first write, the retry, or the final failure
            // path. This flag makes sure the continuation is resumed only once.
            val resumed = AtomicBoolean(false)
            // suspendCoroutine is not cancellable, so the already-cancelled coroutine still waits
            // here for the stop write.
            suspendCoroutine { continuation ->
                sendStopCmd({
                    LogHelper.logd(TAG, "send $filePath stopped resumed:" + resumed.get())
                    if (resumed.compareAndSet(false, true)) {
                        unregisterNotify()
                        continuation.resume(Unit)
                    }
                })
            }
            try {
                delay(500)
            } catch(e: CancellationException) {
                LogHelper.logd(TAG, "delay canceled")
            }
            throw e
        }
    }

    /**
     * Writes 0x1f and retries once on failure. If the retry also fails, successCallback is still
     * called with a message so the waiter in sendFile resumes.
     */
    private fun sendStopCmd(successCallback: Consumer<String>? = null) {
        val device = mDevice
        val cmd = byteArrayOf(0x1f.toByte())
        repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", device, cmd,successCallback, {
            repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", device, cmd,successCallback, {
                successCallback?.accept("stop cmd write failed")
            })
        })
    }

    private fun sendNAKWithSeq(currentPackIndex: Int, successCallback: Consumer<String>?, failCallback: Consumer<ByteArray>?) {
        val bytes = ByteUtil.intToUnsignedLittleEndian3Bytes(currentPackIndex)
        // Echoes the device's NAK format: 21 followed by the sequence as three little-endian
        // bytes.
        val cmd = byteArrayOf(21, bytes[0], bytes[1], bytes[2])
        repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, cmd, successCallback, failCallback)
    }

    /**
     * flip sets the limit to this packet's length for sendChunk. The packet is also cached so a
     * NAK can resend it. Packets are at most 1029 bytes, matching chunkBuffer.
     */
    private fun sendFileInChunks(data: ByteArray) {
        chunkBuffer.clear()
        chunkBuffer.put(data)
        chunkBuffer.flip()
        mCacheDataArray = data
        sendChunk()
    }

    /**
     * The only write that passes callbacks, which are needed to chain chunks.
     */
    private fun sendFileData(data: ByteArray, successCallback: Consumer<String>?, failCallback: Consumer<ByteArray>?) {
        repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, data, successCallback, failCallback)
    }

    private fun sendPendingEndEOT() {
        currentSendState = FileSendState.STATE_SEND_EOT_1
        val cmd = byteArrayOf(0x04.toByte())
        sendCommandWithTimeout(cmd)
    }

    private fun sendEndEOT() {
        currentSendState = FileSendState.STATE_SEND_EOT_2
        sendCommandWithTimeout(byteArrayOf(0x04.toByte()), TIMEOUT_LONG) // 04 06
    }

    /**
     * Writes without callbacks, so a failed write shows up only as this timeout. Each call posts
     * another runnable, which the matching reply cancels.
     */
    private fun sendCommandWithTimeout(cmd: ByteArray, timeout: Long = 5000L) {
        repo.writeCharacterData("6E400002-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, cmd)
        mainHandler.postDelayed({
            onSendFileFail("send command timeout")
        }, timeout)
    }

    /**
     * Reads the entire file into memory at once; the wrapped buffer starts at position 0.
     */
    private fun parseFile(filePath: String): Boolean {
        val file = File(filePath)
        if (!file.exists()) {
            mCallBack?.onError("File does not exist, $filePath")
            return false
        }
        buffer = ByteBuffer.wrap(file.readBytes())
        return true
    }

}
