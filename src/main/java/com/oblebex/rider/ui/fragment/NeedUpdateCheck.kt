/*
 * Returns whether the device view model reports an update for the stopwatch's type. The pair's
 * second element is passed in the hardware-version position.
 */
package com.oblebex.rider.ui.fragment

class NeedUpdateCheck(private val fragment: DeviceDetailFragment, private val pair: Pair<String, String>, private val stopWatchSoftVersion: String) {
    suspend fun check(): Boolean {
        return fragment.mDeviceViewModel.checkSoftwareVersion(
            fragment.mGlobalViewModel.mStopWatchDevice.value!!.deviceType.deviceTypeName,
            pair.second,
            stopWatchSoftVersion
        )
    }
}
