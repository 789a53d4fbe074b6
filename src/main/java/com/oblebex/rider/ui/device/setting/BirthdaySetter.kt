/*
 * Suspending callback that forwards a YearMonthDay birthday to the view model.
 */
package com.oblebex.rider.ui.device.setting

import com.oblebex.rider.data.model.YearMonthDay

class BirthdaySetter(private val fragment: M5SettingFragment): suspend (YearMonthDay) -> Unit {
    override suspend fun invoke(birthday: YearMonthDay) {
        // If no idle device is available, getOrThrow throws here and setBirthday is never called.
        val device = fragment.requireIdleDevice().getOrThrow()
        fragment.viewModel.setBirthday(device, birthday)
    }
}
