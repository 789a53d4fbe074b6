package com.oblebex.rider.ui.device.setting

class UnitSystemSetter(private val fragment: M5SettingFragment): suspend (String, Int) -> Unit {
    override suspend fun invoke(label: String, index: Int) {
        val device = fragment.requireIdleDevice().getOrThrow()
        // Throws without an idle device; only the index is passed to setUnitSystem.
        fragment.viewModel.setUnitSystem(device, index)
    }
}
