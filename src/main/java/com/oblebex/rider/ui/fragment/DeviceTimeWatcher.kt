/*
 * Subscribes the fragment to device time state; watch suspends while collecting.
 */
package com.oblebex.rider.ui.fragment

class DeviceTimeWatcher(private val fragment: DeviceDetailFragment) {
    suspend fun watch() {
        fragment.mGlobalViewModel.deviceTimeState
            .collect(DeviceTimeFlowCollector(fragment))
    }
}
