/*
 * Sends an offline map's identity to the BLE stopwatch device and waits for the device to accept
 * it; it can also look up map data and location info for a coordinate. initNotify subscribes to
 * the device's UART notifications. Incoming frames go through onReceivedRep, which completes
 * sendMapTracker, so sendMapId only gets a reply after a successful initNotify. If fit-file
 * syncing is running, it is paused before subscribing, and resumeSyncFitFiles both drops the
 * subscription and restarts syncing. onCleared unsubscribes and cancels any pending wait.
 */
package com.oblebex.rider.model.devices

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.MyApplication
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.extensions.runCatchingWithTimeout
import com.oblebex.rider.map.IMapManager
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.repo.BLERepo
import com.oblebex.rider.repo.MapRepo
import com.oblebex.rider.repo.network.api.entity.resp.MapByLongLatResp
import com.oblebex.rider.utils.ByteUtil
import com.oblebex.rider.utils.CommandTracker
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.clj.fastble.callback.BleNotifyCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.nio.ByteBuffer
import java.nio.ByteOrder

class OfflineMapViewModel : ViewModel() {
    companion object {
        private const val TAG = "OfflineMapViewModel"
    }

    private var mBleNotifyCallback: BleNotifyCallback? = null
    /**
     * Assigned in initNotify before any callback is registered; unregisterNotify reads it only
     * when a callback exists, so it is initialized by then.
     */
    private lateinit var mDevice: BleDevice

    private val mGlobalViewModel: GlobalViewModel

    /**
     * Taken from the application-level store, so the stopwatch device and fit-sync state are
     * shared with the rest of the app.
     */
    init {
        mGlobalViewModel =
            ViewModelProvider(ContextProvider.applicationContext as MyApplication, ViewModelProvider.NewInstanceFactory()).get(
                GlobalViewModel::class.java
            )
    }

    private val repo: BLERepo by lazy {
        RepositoryFactory.getRepository(BLERepo::class.java)
    }

    internal val mapRepo: MapRepo by lazy {
        RepositoryFactory.getRepository(MapRepo::class.java)
    }

    internal val mapManager: IMapManager = MapManagerFactory.createMapManger(Constant.isGlobal)

    internal val sendMapTracker = CommandTracker<Boolean>()

    /**
     * Resolves to false when there is no stopwatch device or it has no BleDevice, or when
     * registration fails; resolves to true once the notify subscription succeeds.
     */
    suspend fun initNotify() = suspendCancellableCoroutine<Boolean> { continuation ->
        val device = mGlobalViewModel.mStopWatchDevice.value
        if (device == null) {
            continuation.resumeWhenActive(false)
            return@suspendCancellableCoroutine
        }
        val bleDevice = device.device
        if (bleDevice != null) {
            mDevice = bleDevice
            // Registration runs inside the pause callback, so subscribing waits until fit syncing
            // has paused.
            if (mGlobalViewModel.isSyncingFit) {
                mGlobalViewModel.pauseSyncFitFiles {
                    registerNotify(continuation)
                }
            } else {
                registerNotify(continuation)
            }
        } else {
            continuation.resumeWhenActive(false)
            return@suspendCancellableCoroutine
        }
    }

    suspend fun getMapByLongLat(longitude: Double, latitude: Double) = suspendCancellableCoroutine<MapByLongLatResp> { continuation ->
        viewModelScope.launch {
            try {
                val latLong = LatLong(latitude, longitude)
                // The repository is queried with the converted standard coordinates; a null
                // response makes resp!! throw, and that exception reaches the caller through the
                // catch below.
                val std = latLong.toStandardLatLong()
                val resp = mapRepo.getMapByLongLat(std.longitude, std.latitude)
                continuation.resumeWhenActive(resp!!)
            } catch (e: Exception) {
                continuation.resumeWithExceptionWhenActive(e)
            }
        }
    }

    suspend fun getLocationInfo(longitude: Double, latitude: Double) = suspendCancellableCoroutine<String?> { continuation ->
        viewModelScope.launch {
            continuation.resumeWhenActive(mapManager.getLocationInfo(LatLong(latitude, longitude)))
        }
    }

    fun resumeSyncFitFiles() {
        unregisterNotify()
        mGlobalViewModel.resumeSyncFitFiles()
    }

    /**
     * Resolves with the device's accept or reject result, or throws on failure. Example: mapId
     * "12" and fileSize 1000 give the payload 0C 00 E8 03 00 00.
     */
    suspend fun sendMapId(mapId: String, fileSize: Long) = suspendCancellableCoroutine<Boolean> { continuation ->
        viewModelScope.launch {
            val result = runCatchingWithTimeout{
                // payload: 2-byte map id followed by 4-byte file size, little-endian
                val tmp = ByteArray(6) { 0 }
                ByteBuffer.wrap(tmp).order(ByteOrder.LITTLE_ENDIAN).putShort(mapId.toShort()).putInt(fileSize.toInt())
                // The tracker is started before the write, so the reply handled by
                // parseSendMapIdRep has a pending wait to complete.
                val deferred = sendMapTracker.start()
                P6Helper.sendData(0xA4, tmp).getOrThrow()
                continuation.resumeWhenActive(deferred.await())
            }
            // Any failure inside the block, including a timeout, is logged and then rethrown to
            // the suspended caller.
            if (result.isFailure) {
                LogHelper.loge(TAG, "sendMapId failed:${Log.getStackTraceString(result.exceptionOrNull())}")
                continuation.resumeWithExceptionWhenActive(result.exceptionOrNull()!!)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        unregisterNotify()
        sendMapTracker.cancel()
    }

    /**
     * The status sits at index 6 of the frame, and only the value 6 counts as success. For
     * example, a frame whose byte 6 is 0x06 completes the tracker with true.
     */
    private fun parseSendMapIdRep(tmp: ByteArray) {
        val code = ByteUtil.getUnsigned8Bit(tmp[6])
        val result = code == 6
        sendMapTracker.complete(result)
    }

    private fun onReceivedRep(tmp: ByteArray) {
        LogHelper.logd(TAG, "uart notify:${ByteUtil.byteArrayToHexString(tmp)}")
        // Only 0xA4 replies are acted on; frames with any other command id are just logged.
        val command = with(P6Helper) { tmp.p6Id }
        if (command == 0xA4) {
            parseSendMapIdRep(tmp)
        }
    }

    private fun registerNotify(continuation: CancellableContinuation<Boolean>) {
        // The three lambdas handle incoming data, subscription success and subscription failure,
        // in that order. On failure, any partial registration is removed before the caller gets
        // false.
        mBleNotifyCallback = repo.registerNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, { data: ByteArray ->
            onReceivedRep(data)
        }, {
            continuation.resumeWhenActive(true)
        }, {
            LogHelper.loge(TAG, "registerNotify fail")
            unregisterNotify()
            continuation.resumeWhenActive(false)
        })
    }

    /**
     * Does nothing when no callback is held. Clearing the field afterwards stops a second call
     * from unregistering again.
     */
    private fun unregisterNotify() {
        mBleNotifyCallback?.let {
            repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, it)
            mBleNotifyCallback = null
        }
    }
}
