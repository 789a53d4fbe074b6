/*
 * Maps M5UpgradeProgressHelper callbacks onto M1ViewModel's upgradeState, upgradeProgress and
 * softwareVersion, logging each event.
 */
package com.oblebex.rider.model.devices

import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.M5UpgradeProgressHelper

class M5UpgradeCallback(private val model: M1ViewModel) : M5UpgradeProgressHelper.CallBack {
    override fun onError(error: String) {
        LogHelper.loge("M1ViewModel", "M5UpgradeProgressHelper onError:$error")
        // Any error string ends the upgrade as UPGRADE_FAIL, and the string itself is only logged.
        model.upgradeState.postValue(UpgradeResult(M1ViewModel.UPGRADE_FAIL))
    }

    override fun onComplete() {
        LogHelper.logd("M1ViewModel", "M5UpgradeProgressHelper onComplete")
        model.upgradeState.postValue(UpgradeResult(M1ViewModel.UPGRADE_SUCCESS))
        // 如果有新固件升级成功将当前版本号更新为新版本号
        model.softwareVersion.value = model.newSoftwareVersion.value
    }

    override fun onStart() {
        LogHelper.logd("M1ViewModel", "M5UpgradeProgressHelper onStart")
    }

    override fun onProcessUpdate(progress: Int) {
        LogHelper.logd("M1ViewModel", "M5UpgradeProgressHelper progress:$progress")
        // Scales the helper's progress into the top part of the bar: 0 gives 60, 50 gives 80 and
        // 100 gives 100.
        model.upgradeProgress.postValue((progress * 0.4).toInt() + 60)
    }
}
