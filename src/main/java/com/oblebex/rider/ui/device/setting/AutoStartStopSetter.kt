package com.oblebex.rider.ui.device.setting

import com.oblebex.rider.data.model.SpeedUnit

class AutoStartStopSetter(private val fragment: M5SettingFragment): suspend (Boolean, Float?, SpeedUnit) -> Unit {
    override suspend fun invoke(p1: Boolean, p2: Float?, p3: SpeedUnit) {
        // A failed idle-device lookup throws here; the nullable p2 is passed on unchanged with p3.
        val device = fragment.requireIdleDevice().getOrThrow()
        fragment.viewModel.setAutoStartStop(device, p1, p2, p3)
    }
}
