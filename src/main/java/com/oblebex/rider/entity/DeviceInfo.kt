/*
 * Holds space, total_space, bat and wifi_name; isWifiConnected only checks that wifi_name is
 * non-empty.
 */
package com.oblebex.rider.entity

data class DeviceInfo(
    val space: Long,
    val total_space: Long,
    val bat: Int,
    var wifi_name: String
) {

    fun isWifiConnected() = wifi_name.isNotEmpty()
}
