package com.oblebex.rider.ui.device.setting

class UnitSystemSetter(private val fragment: M5SettingFragment): suspend (String, Int) -> Unit {
    override suspend fun invoke(p1: String, p2: Int) {
        val device = fragment.requireIdleDevice().getOrThrow()
        // Throws without an idle device; only p2 is passed to setUnitSystem.
        fragment.viewModel.setUnitSystem(device, p2)
    }
}
