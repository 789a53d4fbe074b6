/*
 * Listens for Bluetooth adapter state broadcasts and mirrors them into the shared GlobalViewModel.
 * When the adapter begins turning off, it shows a toast, posts CLOSED and calls closeBluetooth.
 * When the adapter is fully on, it posts OPENED. The view model comes from a ViewModelProvider
 * keyed on the application, so every receiver instance reaches the same GlobalViewModel.
 */
package com.oblebex.rider.model

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import com.oblebex.rider.MyApplication
import com.oblebex.rider.R
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.extensions.className
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil

class BluetoothMonitorReceiver : BroadcastReceiver() {

    /**
     * Stays null until the first onReceive, then caches the instance for this receiver object.
     */
    private var globalCourseViewModel: GlobalViewModel? = null

    private fun initViewModel() {
        if (globalCourseViewModel == null) {
            globalCourseViewModel = ViewModelProvider(
                ContextProvider.getApplicationContext() as MyApplication,
                ViewModelProvider.NewInstanceFactory()
            ).get(GlobalViewModel::class.java)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        initViewModel()
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // The default of 0 matches neither handled state, so a broadcast without the extra
                // does nothing.
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    0
                )) {
                    // The status changes as soon as shutdown begins, before the adapter is fully
                    // off.
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        ToastUtil.showShort(context.getString(R.string.common_ble_closed))
                        LogHelper.logi(className(), "Bluetooth off")
                        globalCourseViewModel?.mBLEStatus?.postValue(BLEStatus.CLOSED)
                        globalCourseViewModel?.closeBluetooth()
                    }
                    // TURNING_ON and OFF fall through here with no action.
                    BluetoothAdapter.STATE_ON -> {
                        LogHelper.logi(className(), "Bluetooth on")
                        globalCourseViewModel?.mBLEStatus?.postValue(BLEStatus.OPENED)
                    }
                }
            }
        }
    }
}
