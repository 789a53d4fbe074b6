/*
 * Reads a file from the BLE device through FileReadHelper, then shares the first element of the
 * result as a text file from the fragment's activity, or shows a failure toast.
 */
package com.oblebex.rider.ui.fragment

import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.utils.FileReadHelper
import com.oblebex.rider.utils.FileUtil
import com.oblebex.rider.utils.ToastUtil

class ShareLogReader(private val device: BleDevice, private val fragment: DeviceDetailFragment) {
    suspend fun run() = runCatching {
        FileReadHelper.readFile(
            "m5_log",
            "backtrace_file.elf",
            device
        )
    }.onSuccess { pair ->
        val activity = fragment.requireActivity()
        FileUtil.shareTextFile(activity, pair.first)
    }.onFailure {
        // Any failure while reading produces this same toast.
        ToastUtil.showShortFail(ResUtil.getString(R.string.fetch_notes_fail))
    }
}
