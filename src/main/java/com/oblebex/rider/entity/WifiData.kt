/*
 * Holds two WifiInfo lists: saved networks and nearby networks.
 */
package com.oblebex.rider.entity

data class WifiData(
    val wifi_saved_list: List<WifiInfo>,
    val wifi_nearby_list: List<WifiInfo>
)
