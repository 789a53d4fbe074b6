/*
 * Disconnects the given Wi-Fi network through withLoadingResult and toasts success or failure. If
 * a stopwatch device is bound, it stops notifications, then resumes fit syncing.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.R
import com.oblebex.rider.entity.Device
import com.oblebex.rider.utils.ToastUtil

internal suspend fun DeviceDetailFragment.runWifiDisconnect(ssid: String) {
    val loadingResult = withLoadingResult { requestWifiDisconnect(ssid) }
    // A failed request gives null here, so only a returned true or false reaches the branch below.
    val disconnected = loadingResult.getOrNull()
    if (disconnected != null) {
        if (disconnected){
            ToastUtil.showShortSucceed(getString(R.string.common_disconnect_succeed))
        }else{
            ToastUtil.showShortFail(getString(R.string.common_disconnect_fail))
        }
    }
    // A thrown request shows the fail toast here, so each outcome toasts once.
    if (loadingResult.exceptionOrNull() != null) {
        ToastUtil.showShortFail(getString(R.string.common_disconnect_fail))
    }
    // The cleanup below and resumeSyncFit run whatever the disconnect outcome.
    val device: Device? = mGlobalViewModel.mStopWatchDevice.value
    if (device?.device != null) {
        mWifiListViewModel.unregisterNotify()
    }
    resumeSyncFit()
}
