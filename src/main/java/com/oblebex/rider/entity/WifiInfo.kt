/*
 * Describes one Wi-Fi network by SSID, signal strength, saved flag and style value.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.R

data class WifiInfo(
    val ssid: String,
    var rssi: Int = -100,
    var isSaved: Boolean = false,
    var positionStyle: Int = 1
){
    /**
     * Picks a signal icon by rssi band: -60 gives wifi_signal2, and the default -100 gives
     * wifi_signal0.
     */
    val wifiLevelResId get() = when{
        rssi >= -50 -> R.drawable.wifi_signal3
        rssi >= -70 -> R.drawable.wifi_signal2
        rssi >= -90 -> R.drawable.wifi_signal1
        else -> R.drawable.wifi_signal0
    }
}
