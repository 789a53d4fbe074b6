/*
 * Reports whether the device has a Bluetooth adapter and whether it is switched on.
 */
package com.oblebex.rider.utils

import android.bluetooth.BluetoothAdapter

object BleUtil {

    /**
     * 是否支持蓝牙
     *
     */
    // getDefaultAdapter returns null on devices without Bluetooth.
    val isSupportBluetooth: Boolean
        get() = BluetoothAdapter.getDefaultAdapter() != null

    /**
     * 是否开蓝牙
     *
     */
    val isBluetoothOn: Boolean
        get() {
            // Guards the adapter read below; without Bluetooth this reports off rather than
            // failing.
            if (!isSupportBluetooth) {
                return false
            }

            val adapter = BluetoothAdapter.getDefaultAdapter()
            return adapter.isEnabled
        }
}
