/*
 * Suspending Int callback that passes a bpm value to setBpm; a failed idle-device lookup throws
 * before anything is sent.
 */
package com.oblebex.rider.ui.device.setting

class MhrSetter(private val fragment: M5SettingFragment): suspend (Int) -> Unit {
    override suspend fun invoke(bpm: Int) {
        val device = fragment.requireIdleDevice().getOrThrow()
        fragment.viewModel.setBpm(device, bpm)
    }
}
