/*
 * Forwards each storage pair from a flow to the fragment, formatting both numbers with FileUtil
 * before display.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.utils.FileUtil
import kotlinx.coroutines.flow.FlowCollector

class DeviceStorageFlowCollector(private val fragment: DeviceDetailFragment) : FlowCollector<Pair<Long, Long>?> {
    override suspend fun emit(value: Pair<Long, Long>?) {
        // A null emission leaves the shown storage unchanged.
        value?.let {
            fragment.setStorage(
                FileUtil.formatFileSize(
                    it.first
                ),
                FileUtil.formatFileSize(it.second)
            )
        }
    }
}
