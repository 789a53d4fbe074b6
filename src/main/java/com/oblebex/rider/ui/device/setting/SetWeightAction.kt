/*
 * Sends a weight to the fragment's idle device through its view model; invoke returns nothing to
 * the caller.
 */
package com.oblebex.rider.ui.device.setting

/**
 * 设置体重。
 */
internal class SetWeightAction(private val fragment: M5SettingFragment) {
    suspend operator fun invoke(weight: Float) {
        fragment.viewModel.setWeight(fragment.requireIdleDevice().getOrThrow(), weight)
    }
}
