package com.oblebex.rider.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.getViewLifecycleScope
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.subTitle
import com.oblebex.rider.extensions.title
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.ui.activity.WifiListActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.EphemerisUpdateDialog
import com.oblebex.rider.ui.dialog.FirmwareUpgradeDialog
import com.oblebex.rider.ui.dialog.WifiDisconnectDialog
import com.oblebex.rider.usecase.CompareUserProfileUseCase
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.VersionHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    private var deviceEnabled = false
    private var rotateAnimator: ObjectAnimator? = null
    private var upgradeDialog: FirmwareUpgradeDialog? = null
    internal var mEphemerisUpdateDialog: EphemerisUpdateDialog? = null

    private fun showDeviceWifiDisconnectedDialog() {
        BaseCommonDialog.create(requireActivity()).icon(R.drawable.img_wifi)
            .title(ResUtil.getString(R.string.please_connect_wifi_title))
            .subTitle(ResUtil.getString(R.string.connect_wifi_tips))
            .negativeBtn(ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel))
            .positiveBtn(ResUtil.getString(R.string.go_to_connect)) {
                // Only opens the Wi-Fi screen while deviceEnabled is true; otherwise the button
                // just closes the dialog.
                if (deviceEnabled) {
                    // 跳转到连接wifi界面
                    WifiListActivity.startActivity(requireActivity())
                }
            }.show()
    }

    private fun showEphemerisUpdateDialog(descText: String, homeUrl: String?) {
        // Close any open ephemeris dialog first so the field only ever holds the one on screen.
        hideEphemerisUpdateDialog()
        mEphemerisUpdateDialog = EphemerisUpdateDialog(requireActivity(), homeUrl, { agree ->
            if (agree) {
                updateEphemeris(descText)
            } else {
                // Declining drops the reference and resumes FIT syncing straight away.
                mEphemerisUpdateDialog = null
                resumeSyncFit()
            }
        }, { upgrade ->
            upgrade?.let {
                if (it.isHour()) {
                    // Validity given in hours shows no text; otherwise the remaining days are
                    // shown.
                    mBinding.tvUpdateTime.text = ""
                } else {
                    mBinding.tvUpdateTime.text = getString(R.string.unit_valid_for_days, it.remainDay)
                }
            }
            // Runs after an update whether or not an upgrade result came back.
            mEphemerisUpdateDialog = null
            resumeSyncFit()
        })
        mEphemerisUpdateDialog?.show()
    }

    private fun showPermissionExplanationDialog(title: String?, content: String?) {
        BaseCommonDialog.create(requireContext()).title(title).subTitle(content)
            .negativeBtn(null).positiveBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_grant)) {
                // API 31 is Android 12, which goes through its own permission check.
                if (Build.VERSION.SDK_INT >= 31) {
                    DeviceDetailFragmentPermissionsDispatcher.checkPermissionStateAndroid12WithPermissionCheck(
                        this@DeviceDetailFragment
                    )
                } else {
                    DeviceDetailFragmentPermissionsDispatcher.checkPermissionStateWithPermissionCheck(
                        this@DeviceDetailFragment
                    )
                }
            }.show()
    }

    private fun showRecordSyncAnimation() {
        val ivRecordLoading = mBinding.ivRecordLoading
        startRotateAnimation(ivRecordLoading)
        ivRecordLoading.visible()
    }

    private fun showSyncDialog(result: CompareUserProfileUseCase.CompareResult) {
        BaseCommonDialog.create(requireContext()).title(R.string.sync_user_profile_title)
            .subTitle(R.string.sync_user_profile_tips)
            .negativeBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)
            .positiveBtn(R.string.sync) {
                startSyncCompareResult(result)
            }.show()
    }

    internal fun showUpgradeDialog(desc: String, scActUrl: String? = null) {
        // Needs a connected device, since mStopWatchDevice is unwrapped with !!; a missing
        // software version becomes an empty string.
        val version = VersionHelper.getShowVersionName(
            mGlobalViewModel.mStopWatchDevice.value!!.deviceType.type.value,
            mDeviceViewModel.softwareVersion.value as String? ?: ""
        )
        val versionInfo = getString(
            if (mGlobalViewModel.isM5Type()) com.oblebex.rider.lib_sdk_base.R.string.device_detail_unit_version
            else com.oblebex.rider.lib_sdk_base.R.string.device_detail_unit_version,
            version
        )
        // Big file transfer is switched off, so upgrades go over BLE
        val useBigFileTransfer = false
        upgradeDialog = FirmwareUpgradeDialog(requireContext(),
            desc,
            versionInfo,
            mDeviceViewModel.softwareVersionInfo,
            true,
            {
                LogHelper.logd("DeviceDetailFragment", "step4 check device upgrade end cancel upgrade")
                // Cancelling moves on to afterCheckDeviceVersion only when scActUrl is given.
                scActUrl?.let {
                    afterCheckDeviceVersion(it)
                }
            }, { upgrade: FirmwareUpgradeDialog ->
                if (useBigFileTransfer) {
                    showBigFileTransferDialog(upgrade)
                } else {
                    startBleUpgrade(upgrade)
                }
            })
        upgradeDialog?.show()
    }

    internal fun showWifiDisconnectDialog(scActUrl: String?) {
        WifiDisconnectDialog(requireActivity(), scActUrl, {
            viewLifecycleOwner.lifecycleScope.launch {
                scActUrl?.let {
                    afterCheckDeviceVersion(it)
                }
            }
        }).show()
    }

    private fun startBleUpgrade(upgrade: FirmwareUpgradeDialog) {
        mDeviceViewModel.startFirmwareDownLoad({ file ->
            if (!mGlobalViewModel.stopWatchConnected()) {
                ToastUtil.showShort(getString(R.string.common_disconnected))
                return@startFirmwareDownLoad
            }
            // View.post runs the progress update on the UI thread; 10 marks the download as done
            // before the transfer starts.
            mBinding.llHardwareSoftware.post { upgrade.setProgress(10) }
            if (mGlobalViewModel.isM5Type()) {
                // M5 devices upgrade from the device object, others from the address; both need
                // mStopWatchDevice to be set.
                mDeviceViewModel.startM5Upgrade(mGlobalViewModel.mStopWatchDevice.value!!.device!!)
            } else {
                mDeviceViewModel.startFirmwareUpgrade(mGlobalViewModel.mStopWatchDevice.value!!.deviceAddress)
            }
        }, {
            upgrade.downLoadError()
        })
    }

    private fun startRotateAnimation(view: ImageView) {
        // Spins once per second at a steady speed and repeats forever; each call replaces
        // rotateAnimator.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Launched in the view lifecycle scope, so the sync is cancelled if the view is destroyed
     * midway.
     */
    private fun startSyncCompareResult(result: CompareUserProfileUseCase.CompareResult): Job = getViewLifecycleScope().launch {
        showLoadingDialog()
        // runCatching turns any exception into a failure result, so an error in sync2Remote skips
        // sync2Device, yet the loading dialog is still hidden and the records fetch still runs.
        val syncResult = runCatching {
            val (toRemote, toLocal) = result
            toRemote?.let {
                sync2Remote(it)
            }
            toLocal?.let {
                getViewModel().sync2Device(requireDevice(), it)
            }
        }
        if (syncResult.isSuccess) {
            ToastUtil.showShortSucceed(getString(R.string.sync_user_profile_successful))
        }
        syncResult.exceptionOrNull()?.let {
            ToastUtil.showShortSucceed(getString(R.string.sync_user_profile_failed))
        }
        hideLoadingDialog()
        // Runs after every sync attempt, whether it succeeded or failed.
        fetchFitRecordsFromDevice()

    }

    companion object {
        @JvmStatic
        fun newInstance() = DeviceDetailFragment()
    }
}
