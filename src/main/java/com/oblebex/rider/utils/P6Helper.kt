/*
 * Frames commands for a Bluetooth LE device and parses its UART notifications. Each frame is the
 * four-byte header, a length byte, a command id byte, the payload and a two-byte big-endian
 * checksum: buildSendData writes this layout, and p6DataValid, p6Id and readData read it back.
 * initP6 subscribes to notifications, sends the clock and then requests extra info. onReceivedRep
 * routes the reply with id 0x04 to parseExtraInfo, which completes readExtraInfoDeferred so the
 * waiting readExtraInfo call can return. readExtraInfoDeferred and the notify callback are shared
 * object state, so one initialisation is expected to run at a time.
 */
package com.oblebex.rider.utils

import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.MyApplication
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.ext.checkSum
import com.oblebex.rider.ext.readInt
import com.oblebex.rider.ext.toByteArray
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.repo.BLERepo
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object P6Helper {
    private const val TAG = "P6Helper"
    private val DATA_HEADER = byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte())
    /**
     * Incoming frames need at least this many bytes before the length and id fields can be read.
     */
    val DATA_HEADER_SIZE get() = DATA_HEADER.size

    /**
     * 0x400000 is 4,194,304 bytes and is passed as the total alongside the remaining bytes the
     * device reports.
     */
    const val TOTAL_STORAGE = 0x400000L

    private val repo: BLERepo by lazy { RepositoryFactory.getRepository(BLERepo::class.java) }
    private var mBleNotifyCallback: BleNotifyCallback? = null
    private lateinit var mDevice: BleDevice

    /**
     * This builds a ViewModelProvider on every access, but it is keyed to the application's store,
     * so every access returns the same GlobalViewModel.
     */
    private val globalViewModel: GlobalViewModel get() = run {
        val application = ContextProvider.getApplicationContext() as MyApplication
        val factory = ViewModelProvider.NewInstanceFactory()
        ViewModelProvider(application, factory).get(GlobalViewModel::class.java)
    }

    private fun getP6checkSumValid(data: ByteArray): Boolean {
        if (data.size < DATA_HEADER_SIZE + 2) return false
        // For a frame of size n, the checksum argument n - 3 matches the dataSize - 1 used by
        // buildSendData, since n = dataSize + 2. With a 1-byte payload, n = 9, and both sides use
        // (4, 6).
        val checkSumRes = data.checkSum(DATA_HEADER_SIZE, data.size - 3)
        val checkSumData = ByteUtil.getUnsigned16BitBigEndian(data.sliceArray(data.size - 2..data.size - 1))
        return checkSumRes == checkSumData
    }

    private fun getP6headerValid(data: ByteArray): Boolean {
        if (data.size < DATA_HEADER_SIZE) return false
        for (indx in 0 until DATA_HEADER_SIZE) {
            val header = data[indx]
            val standard = DATA_HEADER[indx]
            if (header != standard) return false
        }
        return true
    }

    // parse receive data
    internal fun onReceivedRep(it: ByteArray) {
        LogHelper.logd(TAG, "uart notify:${ByteUtil.byteArrayToHexString(it)}")
        // p6Id is -1 for a frame that fails the header or checksum check, so such frames are only
        // logged.
        when (it.p6Id) {
            0x04 -> parseExtraInfo(it)
        }
    }

    data class ExtraInfo(
        val fitCount: Int,
        val remainingBytes: Long
    )

    private fun parseExtraInfo(data: ByteArray): Result<ExtraInfo> = data.readData {
        val fitCount = it.readInt(2)
        /**
         * The four bytes are read little-endian after fitCount and masked so that values above
         * Int.MAX_VALUE stay positive.
         */
        val remainingBytes = (it.int.toLong() and 0xffffffffL)
        ExtraInfo(fitCount, remainingBytes)
    }.onSuccess {
        LogHelper.logd(TAG, "parseExtraInfo $it")
        readExtraInfoDeferred?.complete(it)
        globalViewModel.setDeviceStorage(it.remainingBytes, TOTAL_STORAGE) // 发送剩余容量大小
    }.onFailure {
        readExtraInfoDeferred?.completeExceptionally(it)
        LogHelper.loge(TAG, "parseExtraInfo failed ${Log.getStackTraceString(it)}")
    }


    // send request


    private suspend fun readExtraInfo(): Result<ExtraInfo> = runCatchingWithTimeout {
        // The deferred is created before the request is written, so a reply that arrives quickly
        // can still complete it.
        readExtraInfoDeferred = CompletableDeferred()

        sendData(0x0F, byteArrayOf(0x00)).getOrThrow()
        // This only returns once parseExtraInfo completes or fails the deferred, or the timeout
        // ends the wait.
        readExtraInfoDeferred!!.await()
    }.onFailure {
        LogHelper.loge(TAG, "readExtraInfo failed:${it.message}")
    }

    val ByteArray.p6DataValid: Boolean
        get() = getP6headerValid(this) && getP6checkSumValid(this)

    val ByteArray.p6Id: Int
        get() = if (p6DataValid) ByteUtil.getToUInt8(this[5]) else -1

    suspend fun initP6(device: BleDevice): Unit = suspendCancellableCoroutine { continuation ->
        mDevice = device
        mBleNotifyCallback = repo.registerNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            mDevice,
            { data -> onReceivedRep(data) }, // 设置notify
            {
                // sendTime and readExtraInfo return Result values and only log their failures, so
                // the continuation is resumed even if both fail. The notify subscription is
                // removed before the resume.
                globalViewModel.viewModelScope.launch {
                    sendTime()
                    readExtraInfo()
                    unregisterNotify()
                    continuation.resume(Unit)
                }
            }, // 成功
            { msg ->
                LogHelper.loge(TAG, "P6Helper registerNotify fail")
                // The subscription is dropped before the exception reaches the caller.
                unregisterNotify()
                continuation.resumeWithException(Exception(msg))
            }
        ) // 失败
    } // 设置notify用的

    internal var readExtraInfoDeferred: CompletableDeferred<ExtraInfo>? = null

    internal fun unregisterNotify() {
        if (mBleNotifyCallback != null) {
            repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, mBleNotifyCallback!!)
            // Clearing the field makes any later call a no-op until initP6 registers a callback
            // again.
            mBleNotifyCallback = null
        }
    }

    fun buildSendData(cmd: Int, data: ByteArray): ByteArray {
        val dataSize = DATA_HEADER_SIZE + 1 + 1 + data.size // 包头 + length + id + data
        // The length counts the payload plus the id and checksum bytes. For example, a 1-byte
        // payload gives a length of 3.
        val length = data.size + 2
        val byteBuffer = ByteBuffer.allocate(dataSize + 2) // extra padding for checkSum
            .put(DATA_HEADER)
            .put(length.toByte())
            .put(cmd.toByte())
            .put(data)
        val checkSum = byteBuffer.array().checkSum(DATA_HEADER_SIZE, dataSize - 1)
        // The checksum is written high byte first, which matches getUnsigned16BitBigEndian on the
        // receiving side.
        byteBuffer.put((checkSum shr 8).toByte())
            .put((checkSum and 0xFF).toByte())
        return byteBuffer.array()
    }


    // 讀取資料
    inline fun <T> ByteArray.readData(block: (ByteBuffer) -> T): Result<T> {
        // Position 6 skips the header, the length byte and the id byte. Any exception thrown by
        // the block, such as a buffer underflow, becomes a failed Result.
        val dataStart = DATA_HEADER_SIZE + 1 + 1 // 去除DATAHEADER LENGTH ID
        return runCatching {
            val byteBuffer = ByteBuffer.wrap(this@readData).order(ByteOrder.LITTLE_ENDIAN).apply {
                position(dataStart)
            }
            block.invoke(byteBuffer)
        }
    }


    /**
     * Frames are written to globalViewModel.connectedBikeComputer, not to the mDevice set by
     * initP6.
     */
    suspend fun sendData(cmd: Int, data: ByteArray): Result<Unit> = repo.writeDataSuspend(
        "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
        "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
        globalViewModel.connectedBikeComputer,
        buildSendData(cmd, data)
    )


    private suspend fun sendTime(): Result<Pair<Int, Int>> = runCatchingWithTimeout {
        val timeCal = DateUtil.getTimeZone()
        // The time is in whole seconds, truncated to 32 bits, and is followed by the two timezone
        // values, each cut to one byte.
        val time = System.currentTimeMillis() / 1000 and 0xffffffffL
        val data = ByteBuffer.allocate(6)
            .put(time.toInt().toByteArray())
            .put(timeCal.first.toByte())
            .put(timeCal.second.toByte())
            .array()
        sendData(0x14, data).getOrThrow()
        timeCal
    }.onFailure {
        LogHelper.loge(TAG, "sendTime failed:${Log.getStackTraceString(it)}")
    }

}
