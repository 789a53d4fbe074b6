/*
 * Suspending callback that applies a SegCircleState to the fragment's idle device through the view
 * model.
 */
package com.oblebex.rider.ui.device.setting

import com.oblebex.rider.model.SegCircleState

class SegCircleSettingSetter(private val fragment: M5SettingFragment): suspend (SegCircleState) -> Unit {
    override suspend fun invoke(state: SegCircleState) {
        val device = fragment.requireIdleDevice().getOrThrow()
        // The result of setSegCircleSetting is unwrapped too, so a failed result throws to the
        // caller just like a missing idle device.
        fragment.viewModel.setSegCircleSetting(device, state).getOrThrow()
    }
}
