/*
 * Flow collector that hands each emitted SettingModel to the fragment's refresh, one value at a
 * time, in emission order.
 */
package com.oblebex.rider.ui.device.setting

import com.oblebex.rider.model.SettingModel

import kotlinx.coroutines.flow.FlowCollector

class SettingModelCollector(private val fragment: M5SettingFragment): FlowCollector<SettingModel> {
    override suspend fun emit(value: SettingModel) {
        fragment.refresh(value)
    }
}
