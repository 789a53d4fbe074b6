/*
 * Forwards the stages of a file send to the fragment's ephemeris update dialog. Send progress
 * moves the dialog's bar. A finished send is not shown as success yet: it first triggers a GNSS
 * info save through the global view model, and that request's outcome decides success or failure.
 * A send error is reported at once, and every dialog call is skipped while the fragment's dialog
 * field is null.
 */
package com.oblebex.rider.ui.fragment

import androidx.core.util.Consumer
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.LogHelper

/**
 * Keeps a strong reference to the fragment, so the fragment stays reachable while FileSendHelper
 * holds this callback.
 */
internal class DeviceDetailFragmentEphemerisCallback(fragment: DeviceDetailFragment) : FileSendHelper.CallBack {
    private val fragment: DeviceDetailFragment

    init {
        this.fragment = fragment
    }

    override fun onStart() {
        LogHelper.logd("DeviceDetailFragment", "send file onStart");
    }

    override fun onComplete() {
        LogHelper.logd("DeviceDetailFragment", "send file success");
        // Success reaches the dialog only from the save's success consumer. The failure consumer
        // drops its message and calls updateFail() without arguments, unlike onError, which passes
        // the send error on.
        fragment.mGlobalViewModel.saveGNSSInfo(Consumer { getGNSSInfoResp: GetGNSSInfoResp ->
            if (null != fragment.mEphemerisUpdateDialog) fragment.mEphemerisUpdateDialog!!.updateSucceed(getGNSSInfoResp)
        }, Consumer { message: String ->
            if (null != fragment.mEphemerisUpdateDialog) fragment.mEphemerisUpdateDialog!!.updateFail()
        })
    }

    override fun onError(error: String) {
        LogHelper.loge("DeviceDetailFragment", "send file failed $error");
        if (null != fragment.mEphemerisUpdateDialog) fragment.mEphemerisUpdateDialog!!.updateFail(error)
    }

    override fun onProcessUpdate(progress: Int) {
        LogHelper.logd("DeviceDetailFragment", "send file onProcessUpdate progress:$progress");
        //The send progress is scaled by 0.89 and offset by 10; the GNSS info save request runs once all the data is sent
        val realProgress =  10 + 0.89f * progress
        if(null != fragment.mEphemerisUpdateDialog)
            // toInt truncates the scaled value: progress 0 shows 10, progress 50 gives 54.5 and
            // shows 54, and progress 100 shows 99.
            fragment.mEphemerisUpdateDialog!!.updateProgress(realProgress.toInt())
    }
}
