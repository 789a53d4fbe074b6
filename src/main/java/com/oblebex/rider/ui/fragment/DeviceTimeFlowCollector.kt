/*
 * Writes each non-null device time from a flow into the fragment's time text, formatted by
 * DateUtil; null values are ignored.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.utils.DateUtil
import kotlinx.coroutines.flow.FlowCollector

class DeviceTimeFlowCollector(private val fragment: DeviceDetailFragment) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        value?.let {
            fragment.mBinding.tvTime.text = DateUtil.getSupport12HourFormat(it)
        }
    }
}
