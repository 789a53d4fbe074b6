/*
 * Performs the step logged as step4. With the fragment's loading wrapper around the call, it asks
 * the device view model whether the stopwatch's software needs an update. It then either opens the
 * upgrade dialog or continues through afterCheckDeviceVersion.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.utils.LogHelper

class HardwareUpgradeCheck(
    private val fragment: DeviceDetailFragment,
    private val stopWatchHardwareVersion: String,
    private val stopWatchSoftVersion: String
) {

    suspend fun run() {
        LogHelper.logd(TAG, "step4 check device upgrade start")
        val result = fragment.withLoadingResult {
            fragment.mDeviceViewModel.checkSoftwareVersion(
                fragment.mGlobalViewModel.mStopWatchDevice.value!!.deviceType.deviceTypeName,
                stopWatchHardwareVersion,
                stopWatchSoftVersion
            )
        }

        // A failed check is handled like "no update", so both outcomes continue the flow.
        if (result.isSuccess) {
            val needUpdate = result.getOrThrow()
            LogHelper.logd(TAG, "step4 check device upgrade end needUpdate:${needUpdate}")
            if (needUpdate) {
                // newSoftwareVersion must hold a value at this point, since it is read with !!.
                fragment.showUpgradeDialog(
                    fragment.mDeviceViewModel.newSoftwareVersion.value!!,
                    stopWatchHardwareVersion
                )
            } else {
                fragment.afterCheckDeviceVersion(stopWatchHardwareVersion)
            }
        } else {
            fragment.afterCheckDeviceVersion(stopWatchHardwareVersion)
        }
    }

    companion object {
        /**
         * Uses the fragment's name as the tag, so these lines appear under the fragment's tag in
         * the log.
         */
        private const val TAG = "DeviceDetailFragment"
    }
}
