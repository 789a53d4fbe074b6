/*
 * Asks the server whether a device's firmware has an update and reports the answer through the
 * caller's continuation rather than by returning it. The request combines VersionHelper's version
 * triple with the hardware type and version. On a successful reply where isUpdate is true and
 * updateResults is non-null, M5 devices go to handleM5UpdateResults and every other type goes to
 * handleNormaUpdateResults. The continuation then resumes with isUpdate.
 */
package com.oblebex.rider.model.devices

import android.util.Log
import com.oblebex.rider.entity.request.DeviceReq
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.model.DeviceType
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.VersionHelper
import kotlinx.coroutines.CancellableContinuation

internal suspend fun M1ViewModel.checkSoftwareVersion(
    hardwareType: String,
    softwareVersion: String,
    hardwareVer: String,
    continuation: CancellableContinuation<Boolean>
) {
    try {
        val versions = VersionHelper.getVersions(hardwareType, softwareVersion)
        val req = DeviceReq(
            versions.first,
            hardwareType,
            hardwareVer,
            versions.second,
            versions.third
        )
        val resp = deviceRepo.hardwareIsUpdate(null, req)
        if (resp.isSuccess) {
            // A missing isUpdate counts as no update, and null data resumes with false, skipping
            // both handlers.
            val isUpdate = resp.data?.isUpdate ?: false
            val hardwareIsUpdateData = resp.data ?: return continuation.resumeWhenActive(false)
            when (hardwareType) {
                DeviceType.M5.value -> {
                    if (isUpdate && hardwareIsUpdateData.updateResults != null) {
                        handleM5UpdateResults(hardwareIsUpdateData.updateResults)
                    }
                }

                else -> {
                    if (isUpdate && hardwareIsUpdateData.updateResults != null) {
                        handleNormaUpdateResults(hardwareIsUpdateData.updateResults)
                    }
                }
            }

            continuation.resumeWhenActive(isUpdate)

        } else {
            continuation.resumeWithExceptionWhenActive(Exception("checkSoftwareVersion error"))
        }
    } catch (e: Exception) {
        val msg = Log.getStackTraceString(e)
        LogHelper.loge("M1ViewModel", msg)
        continuation.resumeWithExceptionWhenActive(e)
    }
}
