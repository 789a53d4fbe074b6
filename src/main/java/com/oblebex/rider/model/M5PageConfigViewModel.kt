/*
 * Drives a page-configuration session with a BLE device. Commands are written as frames through
 * P6Helper, and replies arriving on a notify subscription are routed back to the CommandTracker
 * waiting for them. Each public suspend method starts one tracker, sends its frame, and resumes
 * its caller with the tracker's result or with the failure. editEnter must run first, because it
 * is the only place the notify subscription, and so every reply path, is set up. unregisterNotify
 * and onCleared tear that subscription down, and onCleared also cancels every tracker.
 */
package com.oblebex.rider.model

import android.util.Log
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.ext.readInt
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.CommandTracker
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.clj.fastble.callback.BleNotifyCallback
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class M5PageConfigViewModel : ViewModel() {
    /**
     * Assigned only in editEnter; unregisterNotify reads it only while mBleNotifyCallback is set,
     * which editEnter does after this assignment.
     */
    private lateinit var mDevice: BleDevice

    /**
     * Non-null while the subscription made in editEnter is live; unregisterNotify clears it, so a
     * second call does nothing.
     */
    private var mBleNotifyCallback: BleNotifyCallback? = null
    private val repo by lazy {
        RepositoryFactory.getRepository(BLERepo::class.java)
    }

    /**
     * One tracker per command kind. A reply completes whichever tracker its echoed codes select,
     * so two concurrent requests of the same kind share one tracker.
     */
    private val setWeightTracker = CommandTracker<Boolean>()
    private val setFTPTracker = CommandTracker<Boolean>()
    private val setMHRTracker = CommandTracker<Boolean>()

    internal val editEnterTracker = CommandTracker<Boolean>()
    private val editExitTracker = CommandTracker<Boolean>()
    private val goToXPageTracker = CommandTracker<Boolean>()
    private val paramEditTracker = CommandTracker<Boolean>()
    /**
     * Completes with the page layout and the list of page indexes read from the reply, not a plain
     * success flag.
     */
    private val layoutSetTracker =
        CommandTracker<Pair<Int, List<Int>>>() // used for 2/2 pageLayout-set
    private val pageAddDeleteTracker = CommandTracker<Boolean>()
    private val pageSortTracker = CommandTracker<Boolean>()

    /**
     * Handles operation 1 replies. cmd is the second byte the request wrote, so 1, 2 and 3 line up
     * with goToXPage, editExit and editEnter. Success means byte 8 of the reply equals 0x06, and
     * any other cmd is ignored.
     */
    private fun handleBaseInfo(cmd: Int, data: ByteArray) {
        val success = ByteUtil.getUnsigned8Bit(data[8]) == 0x06

        when (cmd) {
            1 -> goToXPageTracker.complete(success)
            2 -> editExitTracker.complete(success)
            3 -> editEnterTracker.complete(success)
        }
    }

    /**
     * Handles operation 2 replies. cmd values 1 to 4 match the second request byte of paramEdit,
     * pageChange, pageAddDelete and pageSort.
     */
    private fun handleEditInfo(cmd: Int, data: ByteArray) {
        val success = ByteUtil.getUnsigned8Bit(data[8]) == 0x06
        when (cmd) {
            // param edit
            0x01 -> {
                paramEditTracker.complete(success)
            }
            // pageLayout set
            0x02 -> {
                // A failed layout reply fails the waiting pageChange call with an exception
                // instead of completing it with false.
                if (!success) {
                    layoutSetTracker.completeExceptionally(Exception("layoutSet failed"))
                } else {
                    // Takes reply bytes 9 to 19: the first ten are page indexes and the eleventh
                    // is the layout. For example, bytes 00 01 02 FF FF FF FF FF FF FF 03 give
                    // layout 3 with indexes [0, 1, 2].
                    val responseDataList = data.toList().drop(9).take(11)
                    var pageLayout = ByteUtil.getUnsigned8Bit(responseDataList.takeLast(1).first())
                    // 0xFF is the padding value, seen as -1 in a signed byte, so those slots are
                    // dropped rather than returned as page 255.
                    var orderPageIndexList = responseDataList.take(10).filterNot { (-1).toByte() == it }
                    var orderPageIndexMutableList = orderPageIndexList.map {
                        ByteUtil.getUnsigned8Bit(it)
                    }.toMutableList()
                    layoutSetTracker.complete(Pair(pageLayout, orderPageIndexMutableList))
                }
            }
            // pageAdd delete
            0x03 -> {
                pageAddDeleteTracker.complete(success)
            }
            // pageSort
            0x04 -> {
                pageSortTracker.complete(success)
            }
        }
    }

    /**
     * Every notification from the subscription lands here. The ID read through P6Helper picks the
     * parser: 0xA3 and 0xA1 are the same IDs the senders use, and replies with any other ID are
     * only logged.
     */
    private fun onReceivedRep(data: ByteArray) {
        LogHelper.logd(TAG, "uart notify:${ByteUtil.byteArrayToHexString(data)}")
        when (with(P6Helper) { data.p6Id }) {
            0xA3 -> parsePageConfig(data)
            0xA1 -> {
                parseOtherSetting(data)
            }
        }
    }

    private fun parseOtherSetting(data: ByteArray) {
        // Setting replies echo the setting type in byte 6 (3, 5 and 6, the type codes
        // sendUserSetting writes) and carry the status in byte 7, where 0x06 counts as success.
        val success = ByteUtil.getUnsigned8Bit(data[7]) == 0x06
        when (ByteUtil.getUnsigned8Bit(data[6])) {
            0x03 -> {
                // set weight
                setWeightTracker.complete(success)
            }
            0x05 -> {
                // set ftp
                setFTPTracker.complete(success)
            }
            0x06 -> {
                // set mhr
                setMHRTracker.complete(success)
            }
        }
    }

    private fun parsePageConfig(data: ByteArray) {
        // Only replies whose byte 6 is 1 or 2 are parsed further; others are dropped without
        // completing any tracker.
        if (0x01.toByte() == data[6] || 0x02.toByte() == data[6]) {
            parseResponseInfo(data)
        }
    }

    /**
     * Errors while parsing, such as a reply too short for the reads or for data[8], are caught
     * here and only logged, which leaves the waiting tracker pending.
     */
    private fun parseResponseInfo(data: ByteArray) = runCatching {
        val start = P6Helper.DATA_HEADER_SIZE + 2
        val byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)

        byteBuffer.position(start)

        // The operation code and command code are read from consecutive positions after the header
        // offset. They correspond to the two leading bytes every page command writes.
        val operationCmd = byteBuffer.readInt(1)

        val cmd = byteBuffer.readInt(1)

        when (operationCmd) {
            1 -> handleBaseInfo(cmd, data)
            2 -> {
                handleEditInfo(cmd, data)
            }
        }

    }.onSuccess {
        LogHelper.logd(TAG, "parseResponseInfo succeed $it")
    }.onFailure {
        LogHelper.loge(TAG, "parseResponseInfo failed ${Log.getStackTraceString(it)}")
    }

    /**
     * Shared path for all page-config commands: it builds a 16-byte frame, sends it under
     * commandId, waits for the reply routed to tracker, then resumes continuation with the value
     * or the error. Callers ignore the returned Result, because the continuation carries the
     * outcome.
     */
    private suspend fun <T> sendCommand(
        continuation: CancellableContinuation<T>,
        tracker: CommandTracker<T>,
        buildData: (ByteBuffer) -> Unit,
        commandId: Int
    ): Result<Unit> {
        return runCatchingWithTimeout {
            // Prefilled with 0xFF so every byte a builder does not write stays 0xFF. For example,
            // goToXPage writes 4 bytes and leaves the other 12 at 0xFF.
            val data = ByteArray(16) { 0xFF.toByte() }
            ByteBuffer.wrap(data).apply {
                buildData(this)
            }

            // The tracker is started before the frame is written, so a reply arriving right after
            // the write finds a pending result to complete.
            val deferredResult = tracker.start()

            P6Helper.sendData(commandId, data).getOrThrow()

            val result = deferredResult.await()
            continuation.resumeWhenActive(result)
        }.onFailure {
            LogHelper.loge(TAG, "sendCommand failed:${Log.getStackTraceString(it)}")
            continuation.resumeWithExceptionWhenActive(it)
        }
    }

    /**
     * Builds a variable-length frame of type, payload length and payload, sent under ID 0xA1. An
     * FTP value encoded in two bytes gives a four-byte frame: 5, 2, then the two bytes. Unlike
     * sendCommand, there is no 0xFF padding.
     */
    private suspend fun sendUserSetting(
        tracker: CommandTracker<Boolean>,
        type: Int,
        dataBytes: ByteArray
    ): Boolean = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            runCatchingWithTimeout {
                val data = ByteArray(dataBytes.size + 2) { 0 }
                ByteBuffer.wrap(data).apply {
                    put(type.toByte())
                    put(dataBytes.size.toByte())
                    put(dataBytes)
                }

                val deferredResult = tracker.start()

                P6Helper.sendData(
                    0xA1,
                    data
                ).getOrThrow()

                val result = deferredResult.await()

                continuation.resumeWhenActive(result)
            }.onFailure {
                LogHelper.loge(
                    TAG,
                    "sendUserSetting failed: ${Log.getStackTraceString(it)}"
                )
                continuation.resumeWithExceptionWhenActive(it)
            }
        }
    }

    /**
     * Opens the session by saving the device and subscribing to notifications. The second callback
     * sends the enter frame, and the third, which logs a registration failure, unsubscribes and
     * fails the caller. Otherwise the caller resumes with the reply's success flag or with a send
     * or wait error.
     */
    suspend fun editEnter(device: BleDevice, pageId: Int, totalPage: Int, pageIndex: Int) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            mDevice = device

            mBleNotifyCallback = repo.registerNotify(
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                mDevice,
                Consumer {
                    // Routes every notification, including replies to the later commands, into
                    // onReceivedRep.
                    onReceivedRep(it)
                },
                Consumer {
                    viewModelScope.launch {
                        // Frame: 01 03, page count, page index, the reserved byte, then page ID;
                        // the remaining ten bytes stay 0xFF.
                        sendCommand(continuation, editEnterTracker, {
                            it.put(0x01.toByte())
                            it.put(0x03.toByte())
                            it.put(totalPage.toByte())
                            it.put(pageIndex.toByte())
                            it.put(0xFF.toByte()) // 预留
                            it.put(pageId.toByte())
                        }, 0xA3)
                    }
                },
                Consumer {
                    LogHelper.loge(TAG, "registerNotify fail")
                    unregisterNotify()
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            Exception(it)
                        )
                    }
                }
            )
        }

    /**
     * Frame 01 02 with page count and index; the reply is matched to editExitTracker by command
     * code 2.
     */
    suspend fun editExit(totalPage: Int, pageIndex: Int) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            viewModelScope.launch {
                sendCommand(continuation, editExitTracker, {
                    it.put(0x01.toByte())
                    it.put(0x02.toByte())
                    it.put(totalPage.toByte())
                    it.put(pageIndex.toByte())
                }, 0xA3)
            }
        }

    /**
     * Same shape as editExit but with codes 01 01, so its reply completes goToXPageTracker.
     */
    suspend fun goToXPage(totalPage: Int, pageIndex: Int) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            viewModelScope.launch {
                sendCommand(continuation, goToXPageTracker, {
                    it.put(0x01.toByte())
                    it.put(0x01.toByte())
                    it.put(totalPage.toByte())
                    it.put(pageIndex.toByte())
                }, 0xA3)
            }
        }


    /**
     * Cancelling every tracker ends any await still pending in sendCommand or sendUserSetting once
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()

        unregisterNotify()

        setWeightTracker.cancel()
        setFTPTracker.cancel()
        setMHRTracker.cancel()
        editEnterTracker.cancel()
        editExitTracker.cancel()
        goToXPageTracker.cancel()
        paramEditTracker.cancel()
        layoutSetTracker.cancel()
        pageAddDeleteTracker.cancel()
        pageSortTracker.cancel()
    }

    /**
     * Frame: 02 03, page count, index, five 0xFF bytes, layout, then 1 to add or 2 to delete. That
     * fills 11 bytes and leaves the last five at 0xFF.
     */
    suspend fun pageAddDelete(totalPage: Int, pageIndex: Int, pageLayout: Int, isAdd: Boolean) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            viewModelScope.launch {
                sendCommand(continuation, pageAddDeleteTracker, {
                    it.put(0x02.toByte())
                    it.put(0x03.toByte())
                    it.put(totalPage.toByte())
                    it.put(pageIndex.toByte())
                    it.put(byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte()))
                    it.put(pageLayout.toByte())
                    it.put(
                        if (isAdd) {
                            0x01.toByte()
                        } else {
                            0x02.toByte()
                        }
                    )
                }, 0xA3)
            }
        }

    /**
     * Frame: 02 02, page count, index, four 0xFF bytes, a fixed 02, then the layout. Resumes with
     * the layout and index list parsed from the reply, or with an exception if the device reports
     * failure.
     */
    suspend fun pageChange(totalPage: Int, pageIndex: Int, pageLayout: Int) =
        suspendCancellableCoroutine<Pair<Int, List<Int>>> { continuation ->
            viewModelScope.launch {
                sendCommand(continuation, layoutSetTracker, {
                    it.put(0x02.toByte())
                    it.put(0x02.toByte())
                    it.put(totalPage.toByte())
                    it.put(pageIndex.toByte())
                    it.put(byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte()))
                    it.put(0x02.toByte())
                    it.put(pageLayout.toByte())
                }, 0xA3)
            }
        }

    suspend fun pageSort(totalPage: Int, pageIndex: Int, orderPageIndexList: List<Int>) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            viewModelScope.launch {
                // Frame: 02 04, page count, index, then one byte per entry. Padding to ten comes
                // from the 0xFF prefill: three entries fill bytes 4 to 6 and bytes 7 to 15 stay
                // 0xFF. More than 12 entries do not fit the 16-byte frame, and put throws.
                sendCommand(continuation, pageSortTracker, {
                    it.put(0x02.toByte())
                    it.put(0x04.toByte())
                    it.put(totalPage.toByte())
                    it.put(pageIndex.toByte())
                    // 新页码编号，页码不足10，在后边补齐到10个, 0xFF表示占位无意义
                    it.put(orderPageIndexList.map {
                        it.toByte()
                    }.toByteArray())
                }, 0xA3)
            }
        }

    /**
     * Frame: 02 01, page count, index, position, cmdId. Each Int is narrowed with toByte, so only
     * its low eight bits are sent; for example, 300 goes out as 44.
     */
    suspend fun paramEdit(totalPage: Int, pageIndex: Int, position: Int, cmdId: Int) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            viewModelScope.launch {
                sendCommand(continuation, paramEditTracker, {
                    it.put(0x02.toByte())
                    it.put(0x01.toByte())
                    it.put(totalPage.toByte())
                    it.put(pageIndex.toByte())
                    it.put(position.toByte())
                    it.put(cmdId.toByte())
                }, 0xA3)
            }
        }

    /**
     * Setting type 5; the FTP value is first turned into a little-endian byte array.
     */
    suspend fun setFTP(ftp: Int) = sendUserSetting(
        setFTPTracker,
        5,
        ByteUtil.intTo2ByteArrayLittleEndian(ftp)
    )

    suspend fun setMHR(mhr: Int) = sendUserSetting(
        setMHRTracker,
        6,
        ByteUtil.intTo2ByteArrayLittleEndian(mhr)
    )

    /**
     * Setting type 3; the weight float is first turned into a little-endian byte array.
     */
    suspend fun setWeight(weight: Float) = sendUserSetting(
        setWeightTracker,
        3,
        ByteUtil.floatTo4ByteArrayLittleEndian(weight)
    )


    /**
     * After this runs, notifications no longer reach onReceivedRep, so no pending command can be
     * completed by a reply.
     */
    fun unregisterNotify() {
        mBleNotifyCallback?.let {
            repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, it)
            mBleNotifyCallback = null
        }
    }

    companion object {
        private const val TAG = "M5PageConfigViewModel"
    }
}
