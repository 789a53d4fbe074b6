/*
 * Delegates to mWifiListViewModel and returns its disconnect result for ssid.
 */
package com.oblebex.rider.ui.fragment

internal suspend fun DeviceDetailFragment.requestWifiDisconnect(ssid: String): Boolean {
    return mWifiListViewModel.disconnectWifi(ssid)
}
