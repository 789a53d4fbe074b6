/*
 * Sends Wi-Fi connect, disconnect and delete commands to a BLE device and turns the device's
 * notification replies into Boolean results. Each suspend method builds a payload, arms its
 * CommandTracker, sends the payload under id 0x21 through P6Helper, then awaits the tracker.
 * Replies arrive through the callback set up by registerNotify and pass through onReceivedRep to
 * parseResp, which completes the tracker chosen by the reply's operation byte. registerNotify must
 * run before any command, or no reply can complete a tracker. onCleared unregisters the callback
 * and cancels every tracker.
 */
package com.oblebex.rider.model

import android.util.Log
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.CommandTracker
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.clj.fastble.callback.BleNotifyCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class WifiListViewModel : ViewModel() {

    companion object {
        private const val TAG = "WifiListViewModel"
    }

    private val repo = RepositoryFactory.getRepository(BLERepo::class.java)
    /**
     * Both connect overloads get replies with operation byte 0x01, so this flag records which
     * overload sent last and routes the reply to connectSavedTracker or connectTracker. If the two
     * overlap, both replies go to whichever set the flag last.
     */
    private var isConnectSavedWifi = false
    internal val connectSavedTracker = CommandTracker<Boolean>()
    internal val connectTracker = CommandTracker<Boolean>()
    internal val disconnectTracker = CommandTracker<Boolean>()
    internal val deleteTracker = CommandTracker<Boolean>()

    /**
     * Payload layout is 0x01, SSID length, SSID bytes, password length, password bytes. For ssid
     * "ab" and pwd "xyz" the size is 3 + 2 + 3 = 8 bytes. Lengths count UTF-8 bytes, not
     * characters, and each is stored in one byte.
     */
    suspend fun connectWifi(ssid: String, pwd: String): Boolean = suspendCancellableCoroutine { conti ->
        viewModelScope.launch {
            runCatchingWithTimeout {
                isConnectSavedWifi = false
                val ssids = ssid.toByteArray()
                val pwds = pwd.toByteArray()
                val command = ByteArray(3 + ssids.size + pwds.size)
                var idx = 0
                command[idx++] = 0x01
                command[idx++] = ssids.size.toByte()
                ssids.forEach { command[idx++] = it }
                command[idx++] = pwds.size.toByte()
                pwds.forEach { command[idx++] = it }

                // The tracker is armed before the send so that parseResp has a pending result to
                // complete. If sendData fails, getOrThrow throws into onFailure, and the caller
                // gets that exception instead of a Boolean.
                val res = connectTracker.start()
                P6Helper.sendData(0x21, command).getOrThrow()

                conti.resumeWhenActive(res.await())
            }.onFailure {
                LogHelper.loge(TAG, "connectWifi failed:" + Log.getStackTraceString(it))
                conti.resumeWithExceptionWhenActive(it)
            }
        }
    }

    /**
     * This overload connects to a saved network. It uses the same layout but writes a zero
     * password length and no password bytes, so for ssid "ab" the size is 3 + 2 = 5 bytes.
     */
    suspend fun connectWifi(ssid: String): Boolean = suspendCancellableCoroutine { conti ->
        viewModelScope.launch {
            runCatchingWithTimeout {
                isConnectSavedWifi = true
                val ssids = ssid.toByteArray()
                val command = ByteArray(3 + ssids.size)
                var idx = 0
                command[idx++] = 0x01
                command[idx++] = ssids.size.toByte()
                ssids.forEach { command[idx++] = it }
                command[idx++] = 0x00

                val res = connectSavedTracker.start()
                P6Helper.sendData(0x21, command).getOrThrow()

                conti.resumeWhenActive(res.await())
            }.onFailure {
                LogHelper.loge(TAG, "connectWifi failed:" + Log.getStackTraceString(it))
                conti.resumeWithExceptionWhenActive(it)
            }
        }
    }

    private fun onReceivedRep(command: ByteArray) {
        LogHelper.logd(TAG, "uart notify:" + ByteUtil.byteArrayToHexString(command))
        // Only replies carrying id 0x21, the id every command here is sent under, are parsed; all
        // other replies are only logged.
        if (with(P6Helper) { command.p6Id } == 0x21) {
            parseResp(command)
        }
    }

    // command[6] selects the operation (1 connect, 2 disconnect, 3 delete); command[7] == 0x06 means success
    private fun parseResp(command: ByteArray) {
        // A reply must hold at least 8 bytes for these reads. Any status other than 0x06 completes
        // the tracker with false, and an operation byte outside 1 to 3 completes no tracker at
        // all.
        val isOk = ByteUtil.getUnsigned8Bit(command[7]) == 0x06
        when (ByteUtil.getUnsigned8Bit(command[6])) {
            0x01 -> {
                if (isConnectSavedWifi) {
                    connectSavedTracker.complete(isOk)
                } else {
                    connectTracker.complete(isOk)
                }
            }
            0x02 -> disconnectTracker.complete(isOk)
            0x03 -> deleteTracker.complete(isOk)
        }
    }

    /**
     * Delete writes operation 0x03 with an SSID-only layout, ending in a zero length byte.
     */
    suspend fun deleteWifi(ssid: String): Boolean = suspendCancellableCoroutine { conti ->
        viewModelScope.launch {
            runCatchingWithTimeout {
                val ssids = ssid.toByteArray()
                val command = ByteArray(3 + ssids.size)
                var idx = 0
                command[idx++] = 0x03
                command[idx++] = ssids.size.toByte()
                ssids.forEach { command[idx++] = it }
                command[idx++] = 0x00

                val res = deleteTracker.start()
                P6Helper.sendData(0x21, command).getOrThrow()

                conti.resumeWhenActive(res.await())
            }.onFailure {
                LogHelper.loge(TAG, "deleteWifi failed:" + Log.getStackTraceString(it))
                conti.resumeWithExceptionWhenActive(it)
            }
        }
    }

    /**
     * Disconnect writes operation 0x02 with the same SSID-only layout as delete.
     */
    suspend fun disconnectWifi(ssid: String): Boolean = suspendCancellableCoroutine { conti ->
        viewModelScope.launch {
            runCatchingWithTimeout {
                val ssids = ssid.toByteArray()
                val command = ByteArray(3 + ssids.size)
                var idx = 0
                command[idx++] = 0x02
                command[idx++] = ssids.size.toByte()
                ssids.forEach { command[idx++] = it }
                command[idx++] = 0x00

                val res = disconnectTracker.start()
                P6Helper.sendData(0x21, command).getOrThrow()

                conti.resumeWhenActive(res.await())
            }.onFailure {
                LogHelper.loge(TAG, "disconnectWifi failed:" + Log.getStackTraceString(it))
                conti.resumeWithExceptionWhenActive(it)
            }
        }
    }

    /**
     * Unregistering comes first so that no further reply reaches parseResp. After that, all four
     * trackers are cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterNotify()
        connectSavedTracker.cancel()
        connectTracker.cancel()
        disconnectTracker.cancel()
        deleteTracker.cancel()
    }

    private var mBleNotifyCallback: BleNotifyCallback? = null
    private lateinit var mDevice : BleDevice
    /**
     * The device is stored so that unregisterNotify can use it later. Success passes an empty
     * string to the consumer, while failure is only logged. A second call replaces the stored
     * callback without unregistering the first one.
     */
    fun registerNotify(device: BleDevice, success: Consumer<String>) {
        mDevice = device
        mBleNotifyCallback = repo.registerNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            mDevice,
            { data: ByteArray -> onReceivedRep(data) },
            { _: String -> success.accept("") },
            { _: String -> LogHelper.logd(TAG, "registerNotify fail") },
        )
    }

    /**
     * The null check keeps the lateinit mDevice from being read before registerNotify has set it.
     * Clearing the callback makes repeat calls do nothing.
     */
    fun unregisterNotify() {
        mBleNotifyCallback?.let {
            repo.unregisterNotify(
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                mDevice,
                it
            )
            mBleNotifyCallback = null
        }
    }
}
