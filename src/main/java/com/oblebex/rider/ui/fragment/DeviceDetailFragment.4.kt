package com.oblebex.rider.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.viewLifecycleScope
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.M1ViewModel
import com.oblebex.rider.ui.activity.FitRecordListActivity
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.PermissionUtil
import kotlinx.coroutines.launch

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {
    /**
     * NewInstanceFactory with this fragment as owner scopes M1ViewModel to the fragment, not to
     * the application.
     */
    private val mDeviceViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(M1ViewModel::class.java)
    }
    private val mGlobalViewModel by lazy { obtainApplicationScopeViewModel(GlobalViewModel::class.java)!! }

    private var deviceEnabled = false

    companion object {
        @JvmStatic
        fun newInstance(): DeviceDetailFragment {
            return DeviceDetailFragment()
        }
    }

    private fun loadData() {
        val currentDevice: BleDevice? = mGlobalViewModel.mStopWatchDevice.value?.device
        currentDevice?.let {
            // The pattern is anchored at the start and needs a space then three dot-separated
            // numbers, so "P6_DFU 1.2.3" parses to ("P6_DFU", "1.2.3").
            parseDeviceAndVersion(
                "^(M3_DFU|M1PRO_DFU|P6_DFU) (\\d+\\.\\d+\\.\\d+)".toRegex(),
                currentDevice.e()
            )
                ?.let {
                    // A matched DFU name hides the record, position sync and new-feature rows, and
                    // the normal reads below are skipped.
                    mBinding.llRecord.visibleGone()
                    mBinding.llPositionSync.visibleGone()
                    mBinding.llNewFeature.visibleGone()
                    // The version shown is reset to "0.0.0", the same value passed to the update
                    // check below.
                    mDeviceViewModel.softwareVersion.value = "0.0.0"
                    lifecycleScope.launch {
                        LogHelper.logd("DeviceDetailFragment", "step4 check dfu device upgrade start");
                        withLoadingResult {
                            checkDfuNeedUpdate(this@DeviceDetailFragment, it, "0.0.0")
                        }.onSuccess { needUpdate ->
                            LogHelper.logd("DeviceDetailFragment", "step4 check dfu device upgrade end needUpdate:$needUpdate");
                            if (needUpdate) {
                                showUpgradeDialog(mDeviceViewModel.newSoftwareVersion.value!!)
                            }
                        }
                    }
                    // This return keeps the battery and version reads from running for a device
                    // that matched the DFU pattern.
                    return
                }


            // With no GATT connection, no read is attempted.
            if (mGlobalViewModel.mStopWatchDevice.value?.gatt == null) {
                return
            }

            // The reads are chained in this order: battery, then software version, then hardware
            // version. Each one starts from the previous one's callback.
            mDeviceViewModel.readBattery(currentDevice) {
                mDeviceViewModel.readVersion(
                    currentDevice,
                    mGlobalViewModel.mStopWatchDevice.value!!.deviceType
                ) { version ->
                    if (context == null) return@readVersion
                    //目前不支持星历的型号先屏蔽
                    mDeviceViewModel.readHardWareVersion(currentDevice, { hardwareVersion ->
                        mBinding.llPositionSync.visibility =
                            if (mGlobalViewModel.isSupportEphemeris(hardwareVersion)) View.VISIBLE else View.GONE
                        lifecycleScope.launch {
                            syncEphemeris(this@DeviceDetailFragment, hardwareVersion, version)
                        }
                    }) {
                        afterCheckEphemeris()
                    }
                }
            }

        }
    }

    private fun neverAskAgainDialog(fragment: DeviceDetailFragment, builder: AlertDialog.Builder) {
        // The dialog cannot be cancelled, so the user must pick one of its two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(
            fragment.getString(R.string.permission_go_setting),
        ) { dialog, which -> goToSettingFromDialog(fragment, dialog, which) }
        builder.setNegativeButton(
            fragment.getString(R.string.btn_cancel)
        ) { dialog, which -> cancelDialog(dialog, which) }
    }

    private fun goToSettingFromDialog(
        fragment: DeviceDetailFragment,
        dialog: DialogInterface, which: Int
    ) {
        // The dialog is closed before the settings screen is opened.
        dialog.cancel()
        PermissionUtil.GoToSetting(fragment.requireActivity())
    }

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun neverAskAgainAndroid12Dialog(fragment: DeviceDetailFragment, builder: AlertDialog.Builder) {
        builder.setCancelable(false)
        builder.setPositiveButton(
            fragment.getString(R.string.permission_go_setting),
        ) { dialog, which -> goToSettingFromAndroid12Dialog(fragment, dialog, which) }
        builder.setNegativeButton(
            fragment.getString(R.string.btn_cancel)
        ) { dialog, which -> cancelAndroid12Dialog(dialog, which) }
    }

    private fun goToSettingFromAndroid12Dialog(
        fragment: DeviceDetailFragment,
        dialog: DialogInterface, which: Int
    ) {
        dialog.cancel()
        PermissionUtil.GoToSetting(fragment.requireActivity())
    }

    private fun cancelAndroid12Dialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun onRecordClick() {
        // The record list opens only while deviceEnabled is set.
        if (!deviceEnabled) {
            return
        }

        val intent = Intent(requireActivity(), FitRecordListActivity::class.java)
        startActivity(intent)
    }


    internal fun onShareLog() {
        val temp: BleDevice? = mGlobalViewModel.connectedBikeComputer
        temp?.let {
            // This work is tied to the view lifecycle and is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                withLoadingResult {
                    syncFitFiles(it, this@DeviceDetailFragment)
                }
                // This runs once the loading block returns; its result is not inspected.
                mGlobalViewModel.resumeSyncFitFiles()
            }
        }
    }

    private fun handleActivityResult(fragment: DeviceDetailFragment, it: ActivityResult) {
        // Any result other than RESULT_OK leaves the screen as it is.
        if (it.resultCode == Activity.RESULT_OK) {
            fragment.viewLifecycleScope.launch {
                refreshAfterResult(fragment)
            }
        }
    }

    private fun parseDeviceAndVersion(
        regex: Regex,
        input: String?
    ): Pair<String, String>? {
        if (input.isNullOrEmpty()) return null

        // find, not matchEntire, so text after the version still matches. Input that does not
        // match yields null, as null or empty input does.
        val match = regex.find(input) ?: return null
        val (device, version) = match.destructured

        return device to version
    }

}
