/*
 * Requests edit mode for a device and page config type, returning the view model's Boolean.
 */
package com.oblebex.rider.ui.activity

import com.clj.fastble.data.BleDevice

internal class EnterPageTask(private val activity: M5PageConfigActivity, private val device: BleDevice) {
    suspend fun run(): Boolean {
        // Passes page index 0 rather than the pager's current item.
        return activity.mViewModel.editEnter(device, activity.m5PageConfigType.value, activity.mData.size, 0)
    }
}
