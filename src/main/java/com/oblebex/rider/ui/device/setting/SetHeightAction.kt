/*
 * Sends a height to the fragment's idle device through its view model; invoke returns nothing to
 * the caller.
 */
package com.oblebex.rider.ui.device.setting

/**
 * 设置身高。
 */
internal class SetHeightAction(private val fragment: M5SettingFragment) {
    suspend operator fun invoke(height: Float) {
        fragment.viewModel.setHeight(fragment.requireIdleDevice().getOrThrow(), height)
    }
}
