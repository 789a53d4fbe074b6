/*
 * Suspends while checkUserInfoSync runs on requireDevice()'s device.
 */
package com.oblebex.rider.ui.fragment

internal suspend fun DeviceDetailFragment.checkDeviceOnViewCreated() {
    checkUserInfoSync(requireDevice())
}
