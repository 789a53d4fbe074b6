/*
 * Follows a device firmware upgrade's progress through BLE notifications and forwards each
 * percentage to a CallBack until 100 arrives or a timeout fires. startListen stores the device and
 * callback, clears pending timers and registers a notification listener through BLERepo. Each
 * valid progress packet re-arms a 5-second timer on a main-looper handler. Both completion and
 * failure unregister the listener, clear the timers and report to the callback. All state lives in
 * shared object fields, so only one upgrade can be tracked at a time.
 */
package com.oblebex.rider.utils

import android.os.Handler
import android.os.Looper
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.repo.BLERepo
import com.clj.fastble.callback.BleNotifyCallback

object M5UpgradeProgressHelper {

    private const val TAG = "M5UpgradeProgressHelper"
    /**
     * Must be set by startListen before registerNotify or unregisterNotify run, because reading an
     * unset lateinit property throws.
     */
    private lateinit var mDevice: BleDevice
    private var mBleNotifyCallback: BleNotifyCallback? = null
    private var mainHandler = Handler(Looper.getMainLooper())
    private var mCallBack: CallBack? = null
    private const val TIMEOUT = 5000L
    private val repo by lazy {
        RepositoryFactory.getRepository(BLERepo::class.java)
    }

    interface CallBack {
        fun onStart()
        fun onProcessUpdate(process: Int)
        fun onComplete()
        fun onError(errorMsg: String)
    }

    fun startListen(device: BleDevice, callBack: CallBack? = null) {
        LogHelper.logd("M5UpgradeProgressHelper", "startListen M5 upgrade")
        mDevice = device
        mCallBack = callBack
        callBack?.onStart()
        mCallBack?.onProcessUpdate(0)
        // Drops timers left over from an earlier session so they cannot fail this one.
        resetParams()
        registerNotify()
    }

    private fun registerNotify() {
        mBleNotifyCallback = repo.registerNotify(
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, {
                onReceivedRep(it)
            }, {
                // This callback arms the first 5-second timeout. Only a valid progress packet
                // cancels it.
                mainHandler.postDelayed({
                    onReceiveFail("receive first command timeout")
                }, TIMEOUT)
            }, {
                onReceiveFail("registerNotify fail")
            }
        )
    }

    private fun resetParams() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun unregisterNotify() {
        mBleNotifyCallback?.let {
            repo.unregisterNotify("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", mDevice, it)
            mBleNotifyCallback = null
        }
    }

    /**
     * 收到升级进度命令 e1 1e <进度>
     */
    private fun onReceivedRep(packets: ByteArray) {
        // A packet that is not exactly three bytes with this header is ignored, and the current
        // timer keeps running. Example: if the third byte yields 40, the callback sees 40 and a
        // new 5-second timer starts. If it yields 100, the session completes instead.
        if (packets.size == 3 && packets[0] == 0xe1.toByte() && packets[1] == 0x1e.toByte()) {
            mainHandler.removeCallbacksAndMessages(null)
            val process = ByteUtil.getUnsigned8Bit(packets[2])
            mCallBack?.onProcessUpdate(process)
            if (process == 100) onReceiveComplete()
            else mainHandler.postDelayed({
                onReceiveFail("receive command timeout")
            }, TIMEOUT)
        }
    }

    private fun onReceiveFail(errorMsg: String) {
        LogHelper.logd(TAG, "onReceiveFail: $errorMsg")
        unregisterNotify()
        mainHandler.removeCallbacksAndMessages(null)
        mCallBack?.onError(errorMsg)
    }

    private fun onReceiveComplete() {
        LogHelper.logd(TAG, "onReceiveComplete")
        unregisterNotify()
        mainHandler.removeCallbacksAndMessages(null)
        mCallBack?.onComplete()
    }
}
