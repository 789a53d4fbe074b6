/*
 * Suspending Boolean callback that gets the fragment's idle device, throwing if that lookup fails,
 * then passes the flag to setAutoShutdown.
 */
package com.oblebex.rider.ui.device.setting

class AutoShutdownSetter(private val fragment: M5SettingFragment): suspend (Boolean) -> Unit {
    override suspend fun invoke(open: Boolean) {
        val device = fragment.requireIdleDevice().getOrThrow()
        fragment.viewModel.setAutoShutdown(device, open)
    }
}
