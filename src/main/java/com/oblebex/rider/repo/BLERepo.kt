/*
 * Wraps the shared FastBle BleManager singleton for scanning, connecting, and characteristic read,
 * write, notify and indicate operations, and reports each outcome through Consumer or lambda
 * callbacks. A scan builds a service-UUID filter and a name-pattern match from DeviceTypeInfo
 * entries and emits Device objects. Connecting always requests an MTU of 247 and reports success
 * only from the MTU callback. writeDataSuspend turns the callback-based write into a suspending
 * call. The class keeps no state of its own, so scan rules and notify registrations live in
 * BleManager.
 */
package com.oblebex.rider.repo

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import androidx.core.util.Consumer
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.oblebex.rider.base.Repository
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.LogHelper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.scan.BleScanRuleConfig
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Every method delegates to BleManager.getInstance(), so all instances of this repository share
 * one BLE state.
 */
class BLERepo : Repository {

    /**
     * Success resumes with Result.success(Unit). A failed write and a null device both go to
     * resumeWithExceptionWhenActive with a message-less RuntimeException instead of a failed
     * Result. A null device resumes at once and never touches the BLE stack.
     */
    suspend fun writeDataSuspend(
        serviceUUID: String,
        characterUUId: String,
        device: BleDevice?,
        data: ByteArray,
    ): Result<Unit> {
        return suspendCancellableCoroutine { continuation ->
            device?.let {
                // writeCharacterData takes the characteristic UUID before the service UUID, which
                // is the reverse of this function's parameters. withResponse keeps its default of
                // false here.
                writeCharacterData(
                    characterUUId,
                    serviceUUID,
                    device,
                    data,
                    success = {
                        continuation.resumeWhenActive(Result.success(Unit))
                    },
                    fail = {
                        continuation.resumeWithExceptionWhenActive(RuntimeException())
                    }
                )
            } ?: run {
                continuation.resumeWithExceptionWhenActive(RuntimeException())
            }
        }
    }

    /**
     * success receives an empty string, not the written bytes. fail receives the same data array
     * that was passed in, not the BleException, which is only logged.
     */
    fun writeCharacterData(
        characterUUId: String,
        serviceUUID: String,
        device: BleDevice,
        data: ByteArray,
        success: Consumer<String>? = null,
        fail: Consumer<ByteArray>? = null,
        withResponse: Boolean = false
    ) {
        LogHelper.logd(
            className(),
            "--->writeCharacterData " + characterUUId + " length = " + data.size + " send： " + ByteUtil.byteArrayToHexString(
                data
            )
        )
        // withResponse is passed straight through as the library's boolean argument after the
        // data.
        BleManager.getInstance().write(
            device,
            serviceUUID,
            characterUUId,
            data,
            withResponse,
            object : BleWriteCallback {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    LogHelper.logd(
                        this@BLERepo.className(),
                        "--->writeCharacterData success, data = " + ByteUtil.byteArrayToHexString(
                            justWrite
                        )
                    )
                    // Invoked from each onWriteSuccess callback regardless of the current and
                    // total values.
                    success?.accept("")
                }

                override fun onWriteFailure(exception: BleException) {
                    LogHelper.logd(
                        this@BLERepo.className(),
                        "--->writeCharacterData fail, " + exception.description
                    )
                    fail?.accept(data)
                }
            }
        )
    }

    /**
     * On success the raw bytes go to dataCallback. On failure fail gets an empty string, and the
     * exception is discarded.
     */
    fun readCharacterData(
        characterUUId: String,
        serviceUUID: String,
        device: BleDevice,
        dataCallback: Consumer<ByteArray>,
        fail: Consumer<String>? = null
    ) {
        BleManager.getInstance()
            .read(device, serviceUUID, characterUUId, object : BleReadCallback {
                override fun onReadSuccess(data: ByteArray) {
                    LogHelper.logd(
                        this@BLERepo.className(),
                        "<---readCharacterData " + characterUUId + " data： " + ByteUtil.byteArrayToHexString(
                            data
                        )
                    )
                    dataCallback.accept(data)
                }

                override fun onReadFailure(exception: BleException) {
                    LogHelper.logd(this@BLERepo.className(), "<---readCharacterData " + characterUUId + " fail")
                    fail?.accept("")
                }
            })
    }

    /**
     * Only characteristic changes reach the caller. Indicate success and failure are only logged,
     * so the caller cannot tell whether enabling worked.
     */
    fun registerIndicate(
        characterUUId: String,
        serviceUUID: String,
        device: BleDevice,
        dataCallback: Consumer<ByteArray>,
        consumer: Consumer<String>? = null,
        enable: Boolean = false
    ) {
        BleManager.getInstance()
            .indicate(device, serviceUUID, characterUUId, enable, object : BleIndicateCallback {

                override fun onIndicateFailure(e: BleException?) {
                    LogHelper.logd(
                        this@BLERepo.className(),
                        "onIndicateFailure, " + characterUUId + ", " + e?.description
                    )
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    dataCallback.accept(data)
                }

                override fun onIndicateSuccess() {
                    LogHelper.logd(this@BLERepo.className(), "onIndicateSuccess, " + characterUUId)
                }
            })
    }

    /**
     * Stops notification for the characteristic in the library. clearNotify and unregisterNotify
     * below only detach one callback.
     */
    fun unRegisterNotify(characterUUId: String, serviceUUID: String, device: BleDevice) {
        BleManager.getInstance().stopNotify(device, serviceUUID, characterUUId)
    }

    /**
     * Returns the registered callback so the caller can later hand that same object to clearNotify
     * or unregisterNotify.
     */
    fun registerNotify(
        characterUUId: String,
        serviceUUID: String,
        device: BleDevice,
        dataCallback: Consumer<ByteArray>? = null,
        notifySuccess: Consumer<String>? = null,
        notifyFail: Consumer<String>? = null,
        enable: Boolean = false
    ): BleNotifyCallback {
        val registration = object : BleNotifyCallback {

            override fun onNotifySuccess() {
                LogHelper.logd(this@BLERepo.className(), "onNotifySuccess, " + characterUUId)
                notifySuccess?.accept("")
            }

            override fun onNotifyFailure(exception: BleException) {
                LogHelper.logd(
                    this@BLERepo.className(),
                    "onNotifyFailure, " + characterUUId + ", " + exception.description + ", just disconnect device directly"
                )
                // A failure to enable notification drops the whole connection before notifyFail is
                // told, so callers must treat it as a disconnect.
                disconnectDevice(device)
                // notifyFail gets exception.toString(), unlike the other callbacks here, which get
                // empty strings.
                notifyFail?.accept(exception.toString())
            }

            override fun onCharacteristicChanged(data: ByteArray) {
                dataCallback?.accept(data)
            }

        }
        BleManager.getInstance().notify(device, serviceUUID, characterUUId, enable, registration)
        return registration
    }

    /**
     * Removes only the given callback for this characteristic. No service UUID is needed, and
     * notification itself is not stopped.
     */
    fun clearNotify(
        characterUUId: String,
        device: BleDevice,
        bleNotifyCallback: BleNotifyCallback
    ) {
        BleManager.getInstance().removeNotifyCallback(device, characterUUId, bleNotifyCallback)
    }

    /**
     * Same body as clearNotify.
     */
    fun unregisterNotify(
        characterUUId: String,
        device: BleDevice,
        bleNotifyCallback: BleNotifyCallback
    ) {
        BleManager.getInstance().removeNotifyCallback(device, characterUUId, bleNotifyCallback)
    }

    /**
     * Scans up to timeout milliseconds, 60000 by default. onNext fires per matching device and
     * onComplete fires when the scan ends.
     */
    fun searchDevice(
        deviceTypeInfoList: List<DeviceTypeInfo>,
        timeout: Long = 60000L,
        onNext: Consumer<Device>,
        onComplete: Consumer<Int>
    ) {
        val scanRuleConfigBuilder = BleScanRuleConfig.Builder()
            .setAutoConnect(false)
            .setScanTimeOut(timeout)
        // Deduplicated union of every type's search UUIDs, for example [A,B] and [B,C] give
        // [A,B,C]. Types with a null list add nothing.
        val filterUUIDSet = mutableListOf<String>()
        deviceTypeInfoList.forEach {
            val searchUUIDList = it.searchUUIDList
            searchUUIDList?.forEach { strUUID ->
                if (!filterUUIDSet.contains(strUUID)) {
                    filterUUIDSet.add(strUUID)
                }
            }
        }
        // With no UUIDs collected, no service filter is set and every advertiser is passed to
        // onScanning.
        if (filterUUIDSet.isNotEmpty()) {
            scanRuleConfigBuilder.setServiceUuids(filterUUIDSet.map {
                // UUID.fromString throws IllegalArgumentException on a malformed string, which
                // aborts before any scan starts.
                UUID.fromString(it)
            }.toTypedArray())
        }
        // The rule is stored in the singleton and applies to later scans too.
        BleManager.getInstance().initScanRule(scanRuleConfigBuilder.build())
        BleManager.getInstance().scan(object : BleScanCallback() {

            override fun onScanStarted(success: Boolean) {
            }

            override fun onScanning(bleDevice: BleDevice) {
                // Report the device under the first type whose name pattern matches
                for (deviceTypeInfo: DeviceTypeInfo in deviceTypeInfoList) {
                    // Pattern.matches needs the whole name to match. For example "ABC.*" accepts
                    // "ABC-12", but "X.*" rejects "ABC-X1".
                    val pattern: String = deviceTypeInfo.searchNamePattern
                    // A device without a name is tested as an empty string, so only patterns that
                    // match an empty name accept it.
                    val matchName = bleDevice.name ?: ""
                    if (Pattern.matches(pattern, matchName)) {
                        LogHelper.logd(this@BLERepo.className(), bleDevice.name)
                        // Devices matching no pattern are dropped silently. A match is wrapped
                        // with ConnectState.INIT and the original BleDevice for later connect
                        // calls.
                        onNext.accept(
                            Device(
                                bleDevice.rssi,
                                bleDevice.name,
                                bleDevice.mac,
                                deviceTypeInfo,
                                ConnectState.INIT,
                                bleDevice
                            )
                        )
                        break
                    }
                }
            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
                // Always reports 0 and ignores scanResultList, so the caller learns results only
                // through onNext.
                onComplete.accept(0)
            }
        })
    }

    fun openBluetooth() {
        // Delegates to the library; completion is not reported back.
        BleManager.getInstance().enableBluetooth()
    }

    fun disconnectDevice(device: BleDevice) {
        LogHelper.logd(className(), "disconnectDevice, device = ${device.name}, mac = ${device.mac}")
        // Used directly by callers and internally after notify-enable or MTU failures.
        BleManager.getInstance().disconnect(device)
    }

    fun stopSearch() {
        LogHelper.logd(className(), "stop search device")
        BleManager.getInstance().cancelScan()
    }

    fun requestConnectionPriority(device: BleDevice, connectionPriority: Int) {
        // connectionPriority is expected to be one of the BluetoothGatt.CONNECTION_PRIORITY_
        // constants.
        BleManager.getInstance().requestConnectionPriority(device, connectionPriority)
    }

    /**
     * Flow: connect by address, then on connection request an MTU of 247. A changed MTU calls
     * success and an MTU failure disconnects and calls fail. Connect failures call fail and
     * disconnections call disconnect.
     */
    @SuppressLint("MissingPermission")
    fun connectDevice(
        device: Device,
        success: (BleDevice, BluetoothGatt) -> Unit,
        fail: (BleDevice) -> Unit,
        disconnect: (BleDevice, BluetoothGatt, Boolean) -> Unit
    ) {
        LogHelper.logd(className(), "connect device, address = ${device.deviceAddress}")
        // An existing connection to the same address is torn down first, so each call starts a
        // fresh connection.
        if (BleManager.getInstance().isConnected(device.deviceAddress)) {
            LogHelper.loge(
                className(),
                "this device has been connected: ${device.deviceName}, just disconnect directly"
            )
            BleManager.getInstance().disconnect(device.device)
        }
        BleManager.getInstance().connect(device.deviceAddress,
            object : BleGattCallback() {

                @SuppressLint("MissingPermission")
                override fun onStartConnect() {
                }

                override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                    // The BleException is not passed on; fail only receives the device.
                    fail(bleDevice)
                }

                override fun onDisConnected(
                    isActive: Boolean,
                    bleDevice: BleDevice,
                    gatt: BluetoothGatt,
                    status: Int
                ) {
                    // isActive is forwarded unchanged so the caller can tell disconnects requested
                    // through the library from others.
                    disconnect(bleDevice,gatt,isActive)
                }

                @SuppressLint("MissingPermission")
                override fun onConnectSuccess(
                    bleDevice: BleDevice,
                    gatt: BluetoothGatt,
                    status: Int
                ) {
                    LogHelper.logd(this@BLERepo.className(), "${bleDevice.name} connect success and set mtu to 247")
                    // The MTU is requested immediately after connecting. A changed MTU calls
                    // success and a failed one calls fail, so success never fires before this request returns.
                    BleManager.getInstance().setMtu(bleDevice,
                        247,
                        object : BleMtuChangedCallback() {
                            override fun onSetMTUFailure(exception: BleException?) {
                                LogHelper.logd(this@BLERepo.className(), "set mtu fail, request mtu is 247")
                                // Disconnects first so the caller is never left holding a
                                // connection whose MTU request failed.
                                disconnectDevice(bleDevice)
                                fail(bleDevice)
                            }

                            override fun onMtuChanged(mtu: Int) {
                                LogHelper.logd(this@BLERepo.className(), "on mtu set success, mtu = $mtu")
                                // Fires for whatever MTU the peripheral accepts. For example, a
                                // negotiated 185 instead of 247 still counts as success.
                                success(bleDevice,gatt)
                            }

                        })
                }
            })
    }

}
