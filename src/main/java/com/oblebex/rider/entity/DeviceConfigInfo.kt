/*
 * Holds a device's page configurations, starting as an empty list.
 */
package com.oblebex.rider.entity

class DeviceConfigInfo {
    var pageInfos: List<DeviceConfigPageInfo> = arrayListOf()
}
