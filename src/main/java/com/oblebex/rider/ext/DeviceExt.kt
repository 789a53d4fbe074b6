/*
 * Short checks on a Device: whether its status is the connected state and whether its device type
 * is M5.
 */
package com.oblebex.rider.ext

import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.model.DeviceType

val Device.isConnected get() = status === ConnectState.CONNECTED

val Device.isM5 get() = deviceType.type === DeviceType.M5
