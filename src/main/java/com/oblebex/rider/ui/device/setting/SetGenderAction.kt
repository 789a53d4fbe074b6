/*
 * Sets the gender on the fragment's idle device through its view model; getOrThrow throws if no
 * idle device was obtained.
 */
package com.oblebex.rider.ui.device.setting

import com.oblebex.rider.data.model.Gender

/**
 * 设置性别。
 */
internal class SetGenderAction(private val fragment: M5SettingFragment) {
    suspend operator fun invoke(gender: Gender): Result<Unit> {
        return fragment.viewModel.setGender(fragment.requireIdleDevice().getOrThrow(), gender)
    }
}
