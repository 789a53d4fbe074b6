/*
 * Suspending Int callback that sends an FTP value to setFtp for the fragment's idle device,
 * throwing first if none is available.
 */
package com.oblebex.rider.ui.device.setting

class FtpSetter(private val fragment: M5SettingFragment): suspend (Int) -> Unit {
    override suspend fun invoke(ftp: Int) {
        val device = fragment.requireIdleDevice().getOrThrow()
        fragment.viewModel.setFtp(device, ftp)
    }
}
