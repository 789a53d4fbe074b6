/*
 * Describes a scanned Bluetooth device: its signal, name, address, type and connection handles.
 * The status, device and gatt fields are marked transient, so serialization that honours transient
 * fields skips them. getShortName and getSignalRank derive display values from the stored fields.
 */
package com.oblebex.rider.entity

import android.bluetooth.BluetoothGatt
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.lib_sdk_base.R

class Device(
    //信号强度
    var signal: Int?,

    //蓝牙名称 ROCKBROS M1PRO 18d8
    var deviceName: String,

    //蓝牙mac地址
    var deviceAddress: String,

    //设备类型
    var deviceType: DeviceTypeInfo,

    //连接状态
    @Transient var status: ConnectState,

    //FastBle对应的连接设备
    @Transient var device: BleDevice?,

    //对应的BluetoothGatt连接
    @Transient var gatt: BluetoothGatt? = null,

    //自定义蓝牙名称
    var fakeDeviceName: String? = null
) {
    /**
     * A non-null fakeDeviceName always wins. Otherwise, only names starting with the checked
     * prefix lose its first word and the space after it; every other name is returned unchanged.
     */
    fun getShortName(): String {
        val localName = deviceName
        val fakeDeviceName = this.fakeDeviceName
        if (fakeDeviceName != null) {
            return fakeDeviceName;
        }
        return if (localName.startsWith("ROCKBROS M1PRO "))
            localName.replace("ROCKBROS ", "")
        else
            localName
    }

    // 返回信号等级对应的drawableId
    fun getSignalRank(): Int {
        val sig = signal
        if (sig != null) {
            // Thresholds run from strongest to weakest, so a value takes the first band it
            // reaches; for example, -55 fails -40 and -50, then passes -60, giving sign3.
            if (sig >= -40) {
                // [-40, 0]
                return R.drawable.sign5
            } else if (sig >= -50) {
                // [-50, -41]
                return R.drawable.sign4
            } else if (sig >= -60) {
                // [-60, -51]
                return R.drawable.sign3
            } else if (sig >= -70) {
                // [-70, -61]
                return R.drawable.sign2
            } else if (sig >= -80) {
                // [-80, -71]
                return R.drawable.sign1
            } else {
                // [~, -81]
                return R.drawable.sign_0
            }
        } else {
            // A missing signal reading shows the lowest rank, the same as a very weak one.
            return R.drawable.sign_0
        }
    }

    override fun toString(): String {
        return "Device(deviceName='$deviceName', deviceAddress='$deviceAddress', status=$status)"
    }

}
