package com.oblebex.rider.ui.device.setting

import com.oblebex.rider.data.model.SpeedUnit

class AutoStartStopSetter(private val fragment: M5SettingFragment): suspend (Boolean, Float?, SpeedUnit) -> Unit {
    override suspend fun invoke(open: Boolean, value: Float?, unit: SpeedUnit) {
        // A failed idle-device lookup throws here; the nullable value is passed on unchanged with its unit.
        val device = fragment.requireIdleDevice().getOrThrow()
        fragment.viewModel.setAutoStartStop(device, open, value, unit)
    }
}
