/*
 * Sends rider profile values and device settings to a connected BLE device and waits for the
 * device to acknowledge each one. init registers a notify callback whose frames go to
 * handleNotifyData. Each setter turns its value into bytes and passes them to sendDataWithResult,
 * which stores a CmdDeferred, writes the frame through sendData and suspends until
 * handleNotifyData completes that deferred from a matching reply. syncInfo follows the same path
 * with one fixed 24-byte block. Because replies are matched only against the latest stored
 * deferred, init must succeed first and commands must run one at a time.
 */
package com.oblebex.rider.usecase

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.data.model.SpeedUnit
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.data.model.Gender
import com.oblebex.rider.data.model.getDate
import com.oblebex.rider.ext.adjustSize
import com.oblebex.rider.ext.getHexString
import com.oblebex.rider.ext.toByteArray
import com.oblebex.rider.extensions.getIntValue
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.oblebex.rider.model.SegCircleState
import com.oblebex.rider.model.SyncInfo
import com.oblebex.rider.model.getSexOnM5
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ProtocolHelper
import com.oblebex.rider.utils.toHexString
import com.clj.fastble.callback.BleNotifyCallback
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine

class UpdateDeviceProfileUseCase(private val repo: BLERepo, private val device: BleDevice) {

    /**
     * CMD_SINGLE_SET and CMD_SYNC_INFO are frame ids. The CMD_TYPE_* values are the first payload
     * byte of a single-set frame, and the device echoes that byte back in its reply.
     */
    companion object {
        private const val TAG: String = "UpdateUserProfileUseCase"
        private const val CMD_SINGLE_SET: Byte = 0xA1.toByte()
        private const val CMD_SYNC_INFO: Byte = 0xA2.toByte()
        private const val CMD_TYPE_GENDER: Byte = 1
        private const val CMD_TYPE_HEIGHT: Byte = 2
        private const val CMD_TYPE_WEIGHT: Byte = 3
        private const val CMD_TYPE_BIRTH: Byte = 4
        private const val CMD_TYPE_FTP: Byte = 5
        private const val CMD_TYPE_MHR: Byte = 6
        private const val CMD_TYPE_SEGMENTATION_CIRCLE = 7.toByte()
        private const val CMD_TYPE_UNIT_SYSTEM = 8.toByte()
        private const val CMD_TYPE_AUTO_START_STOP = 9.toByte()
        private const val CMD_TYPE_AUTO_SHUTDOWN = 10.toByte()
    }

    /**
     * Writes into a 20-byte little-endian buffer and returns only the bytes written. For example,
     * a Distance setting writes 1 + 1 + 4 = 6 bytes, so a 6-byte array comes back. Writing more
     * than 20 bytes throws a BufferOverflowException.
     */
    private fun buildDataArray(function: ByteBuffer.() -> Unit): ByteArray {
        val buffer =
            ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
        buffer.function()
        // position() equals the number of bytes written, so unused capacity is dropped.
        val data = ByteArray(buffer.position())
        buffer.rewind()
        buffer.get(data)
        return data
    }

    /**
     * Off is the single byte 0. Distance and Time start with 1, then a mode byte (0 for distance,
     * 1 for time), then a float.
     */
    private fun buildSegCircleSettingData(state: SegCircleState): ByteArray {
        return when (state) {
            is SegCircleState.Off -> byteArrayOf(0)
            is SegCircleState.Distance -> {
                buildDataArray {
                    put(1)
                    put(0)
                    putFloat(getMetricDistance(state))
                }
            }
            is SegCircleState.Time -> {
                buildDataArray {
                    put(1)
                    put(1)
                    putFloat(state.timeMinutes)
                }
            }
        }
    }

    // Imperial distances are converted from miles to kilometers
    private fun getMetricDistance(state: SegCircleState.Distance) =
        when (state.unit.unitSystem) {
            UnitSystem.METRIC -> state.distance
            // For example, 10 miles / 0.621371 is about 16.09, which is sent as kilometers.
            UnitSystem.IMPERIAL -> state.distance / 0.621371f
        }

    /**
     * Delegates everything to a fresh CompletableDeferred and adds the flag that incoming replies
     * are compared against.
     */
    data class CmdDeferred(val flag: Byte) : CompletableDeferred<Boolean> by CompletableDeferred()

    private var notifyCallback: BleNotifyCallback? = null
    /**
     * Holds only the most recent pending command. A new command replaces it, so a late reply to an
     * earlier command is ignored unless its flag matches the new one.
     */
    private var cmdResultDeferred: CmdDeferred? = null

    /**
     * Frames that fail to parse are logged and dropped, which leaves any pending command waiting.
     */
    private fun handleNotifyData(data: ByteArray) {
        ProtocolHelper.parseReceiveData(data).onSuccess { frame ->
            LogHelper.logd(TAG, "handleNotifyData ${frame.id.toHexString()} ${frame.data.getHexString()}")
            when (frame.id) {
                CMD_SINGLE_SET -> {
                    val flag = frame.data.getOrNull(0)
                    val state = frame.data.getOrNull(1)
                    // Byte 0 of a single-set reply echoes the command type, and byte 1 is the
                    // status. A short frame yields null here, which matches no pending flag.
                    if (flag?.toInt() == cmdResultDeferred?.flag?.toInt()) {
                        when {
                            // 0x06 completes the command as a success and 0x15 as a failure. Any
                            // other status leaves the deferred pending.
                            state == 0x06.toByte() -> cmdResultDeferred?.complete(true)
                            state == 0x15.toByte() -> cmdResultDeferred?.complete(false)
                            else -> {
                            }
                        }
                    }
                }
                CMD_SYNC_INFO -> {
                    val state = frame.data.getOrNull(0)
                    // A sync reply carries no type byte, so it is matched on the frame id. Its
                    // status is in byte 0.
                    if (cmdResultDeferred?.flag == frame.id) {
                        when {
                            state == 0x06.toByte() -> cmdResultDeferred?.complete(true)
                            state == 0x15.toByte() -> cmdResultDeferred?.complete(false)
                            else -> {
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }.onFailure {
            it.printStackTrace()
            LogHelper.loge(TAG, "handleNotifyData failed:${it.message}")
        }
    }

    // A failed write is retried once before the call fails
    private suspend fun sendData(device: BleDevice, id: Byte, data: ByteArray) {
        // If either write attempt succeeds, the call resumes with Unit. If the second attempt also
        // fails, it resumes with an IllegalStateException.
        suspendCancellableCoroutine<Unit> { cont ->
            val realData = ProtocolHelper.buildSendData(id, data)
            repo.writeCharacterData(
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                device, realData, {
                    cont.resumeWhenActive(Unit)
                }, {
                    repo.writeCharacterData(
                        "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                        "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                        device, realData, {
                            cont.resumeWhenActive(Unit)
                        }, {
                            cont.resumeWithException(IllegalStateException())
                        })
                })
        }
    }

    /**
     * The result is a failure if the write fails, if the device answers 0x15, or if
     * runCatchingWithTimeout stops the wait.
     */
    private suspend fun sendDataWithResult(
        device: BleDevice,
        type: Byte,
        data: ByteArray
    ): Result<Unit> {
        return runCatchingWithTimeout {
            // The deferred is stored before the write so that a fast reply cannot arrive before
            // anything is waiting for it.
            cmdResultDeferred = CmdDeferred(type)
            // The frame is [type, length, data...]. For example, setGender sends [1, 1, value].
            val allData = byteArrayOf(type, data.size.toByte()) + data
            sendData(device, CMD_SINGLE_SET, allData)
            // A false completion makes require throw, which turns the result into a failure.
            require(cmdResultDeferred?.await() == true)
        }.onFailure {
            it.printStackTrace()
            LogHelper.loge(TAG, "sendDataWithResult ${type.toHexString()} failed:${it.message}")
        }
    }

    fun checkMac(mac: String): Boolean {
        return mac == device.mac
    }

    /**
     * Returns at once if a callback is already registered.
     */
    suspend fun init() {
        if (notifyCallback != null) return
        // notifyCallback is set from registerNotify's return value before registration is
        // confirmed. If registration fails or the caller is cancelled, the catch block can still
        // unregister it.
        try { suspendCancellableCoroutine<Unit> { cont ->
            notifyCallback = repo.registerNotify(
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                device, { data ->
                    handleNotifyData(data)
                }, {
                    LogHelper.logd(TAG, "registerNotify succeed")
                    cont.resumeWhenActive(Unit)
                }, {
                    LogHelper.loge(TAG, "registerNotify failed $it")
                    cont.resumeWithExceptionWhenActive(IllegalStateException(it))
                })
        } } catch (e: Throwable) {
            // Clearing the callback lets a later init call try again instead of returning early.
            unregisterNotify()
            throw e
        }
    }

    suspend fun setGender(gender: Gender?): Result<Unit> {
        val value = gender.getSexOnM5()
        return sendDataWithResult(device, CMD_TYPE_GENDER, byteArrayOf(value.toByte()))
    }

    suspend fun setHeight(height: Float): Result<Unit> {
        return sendDataWithResult(device, CMD_TYPE_HEIGHT, height.toByteArray())
    }

    suspend fun setWeight(weight: Float): Result<Unit> {
        return sendDataWithResult(device, CMD_TYPE_WEIGHT, weight.toByteArray())
    }

    suspend fun setBirthday(birth: YearMonthDay): Result<Unit> {
        val data = birth.getDate().toByteArray()
        return sendDataWithResult(device, CMD_TYPE_BIRTH, data)
    }

    suspend fun setFtp(ftp: Int): Result<Unit> {
        val data = ftp.toShort().toByteArray()
        return sendDataWithResult(device, CMD_TYPE_FTP, data)
    }

    suspend fun setBpm(bpm: Int): Result<Unit> {
        val data = bpm.toShort().toByteArray()
        return sendDataWithResult(device, CMD_TYPE_MHR, data)
    }

    suspend fun setSegCircleSetting(state: SegCircleState): Result<Unit> {
        return sendDataWithResult(device, CMD_TYPE_SEGMENTATION_CIRCLE, buildSegCircleSettingData(state))
    }

    /**
     * The argument is a UnitSystem ordinal. METRIC maps to byte 1 and IMPERIAL to byte 0, and any
     * other value throws instead of returning a failed Result.
     */
    suspend fun setUnitSystem(original: Int): Result<Unit> {
        return when (original) {
            UnitSystem.METRIC.ordinal -> sendDataWithResult(device, CMD_TYPE_UNIT_SYSTEM, byteArrayOf(1))
            UnitSystem.IMPERIAL.ordinal -> sendDataWithResult(device, CMD_TYPE_UNIT_SYSTEM, byteArrayOf(0))
            else -> throw IllegalArgumentException("invalid original $original")
        }
    }

    /**
     * The payload is 5 bytes: the enable flag, then the speed as a float in km/h. A null speed
     * becomes 0. A mph value is divided by 0.621371, so 15 mph is sent as about 24.14.
     */
    suspend fun setAutoStartStop(enable: Boolean, autoStartSpeed: Float?, speedUnit: SpeedUnit): Result<Unit> {
        val data = buildDataArray {
            put(enable.getIntValue().toByte())
            val speed = when (speedUnit) {
                SpeedUnit.KILOMETER_PER_HOURS -> autoStartSpeed
                SpeedUnit.MILE_PER_HOURS -> autoStartSpeed?.div(0.621371f)
            } ?: 0f
            putFloat(speed)
        }
        return sendDataWithResult(device, CMD_TYPE_AUTO_START_STOP, data)
    }

    suspend fun setAutoShutdown(enable: Boolean): Result<Unit> {
        return sendDataWithResult(device, CMD_TYPE_AUTO_SHUTDOWN, byteArrayOf(enable.getIntValue().toByte()))
    }

    /**
     * Does nothing when no callback is registered. Setting the field back to null lets init
     * register again.
     */
    fun unregisterNotify() {
        val callback = notifyCallback ?: return
        LogHelper.logd(TAG, "unregisterNotify")
        repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", device, callback)
        notifyCallback = null
    }

    /**
     * Writes to the device passed in rather than the field. Replies are still matched only through
     * the single stored deferred.
     */
    suspend fun syncInfo(device: BleDevice, syncInfo: SyncInfo): Result<Unit> {
        return runCatchingWithTimeout {
            cmdResultDeferred = CmdDeferred(CMD_SYNC_INFO)
            // The fixed fields take 1 + 2 + 2 + 4 + 4 = 13 bytes, which leaves 11 bytes of the 24
            // for the birth date. Each null field is written as 0, and a null birth writes
            // nothing.
            val data = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                .put(syncInfo.gender?.getSexOnM5()?.toByte() ?: 0)
                .putShort(syncInfo.ftp?.toShort() ?: 0)
                .putShort(syncInfo.mhr?.toShort() ?: 0)
                .putFloat(syncInfo.weight ?: 0f)
                .putFloat(syncInfo.height ?: 0f)
                .put(syncInfo.birth?.getDate()?.toByteArray()?.adjustSize(11) ?: byteArrayOf())
            // array() returns the whole 24-byte backing array, so unwritten bytes are sent as
            // zeros. This differs from buildDataArray, which trims to the bytes written.
            sendData(device, CMD_SYNC_INFO, data.array())
            require(cmdResultDeferred?.await() == true)
        }.onFailure {
            LogHelper.loge(TAG, "syncInfo failed ${it.message}")
        }
    }

}
