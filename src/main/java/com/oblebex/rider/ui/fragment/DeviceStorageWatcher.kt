/*
 * Subscribes the fragment to storage state; watch suspends while the collection runs.
 */
package com.oblebex.rider.ui.fragment

class DeviceStorageWatcher(private val fragment: DeviceDetailFragment) {
    suspend fun watch() {
        fragment.mGlobalViewModel.deviceStorageState
            .collect(DeviceStorageFlowCollector(fragment))
    }
}
