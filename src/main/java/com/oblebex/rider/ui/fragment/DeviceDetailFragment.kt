package com.oblebex.rider.ui.fragment

import permission.PermissionChecker
import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.className
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.DeviceDetailViewModel
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.SyncInfo
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.model.WifiListViewModel
import com.oblebex.rider.model.devices.M1ViewModel
import com.oblebex.rider.model.devices.UpgradeResult
import com.oblebex.rider.ui.dialog.EphemerisUpdateDialog
import com.oblebex.rider.ui.dialog.FirmwareUpgradeDialog
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import kotlin.system.exitProcess
import com.oblebex.rider.lib_sdk_base.R as SdkBaseR

class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    internal val mGlobalViewModel: GlobalViewModel by lazy { createGlobalViewModel(this) }
    private val userViewModel: UserViewModel by lazy { createUserViewModel(this) }
    internal val mDeviceViewModel: M1ViewModel by lazy { createDeviceViewModel(this) }
    internal val mWifiListViewModel: WifiListViewModel by viewModels()
    private val viewModel: DeviceDetailViewModel by viewModels()

    private lateinit var otherSettingLauncher: ActivityResultLauncher<Intent>

    private var upgradeDialog: FirmwareUpgradeDialog? = null
    internal var mEphemerisUpdateDialog: EphemerisUpdateDialog? = null
    private var rotateAnimator: ObjectAnimator? = null

    private var deviceEnabled: Boolean = false

    private var mStopWatchDeviceObserver: Observer<Device>? = null
    private var isSyncingFitObserver: Observer<SyncState>? = null

    /**
     * Both branches continue to afterCheckEphemeris. handleEphemeris only starts an async GNSS
     * query, so the menu refresh and device init run without waiting for it.
     */
    internal fun afterCheckDeviceVersion(version: String) {
        if (mGlobalViewModel.isSupportEphemeris(version)) {
            handleEphemeris()
            afterCheckEphemeris()
        } else {
            afterCheckEphemeris()
        }
    }

    private fun afterCheckEphemeris() {
        refreshDeviceMenu()
        // M5 is tested before P6. Every other type falls through to an automatic FIT record fetch.
        when {
            mGlobalViewModel.isM5Type -> {
                handleM5Init()
            }

            mGlobalViewModel.isP6Type -> {
                handleP6Init()
            }

            else -> {
                fetchFitRecordsFromDevice()
            }
        }
    }

    private fun checkAndRequestPermissions() {
        // From Android 12 BLE needs the new Bluetooth permissions. Earlier versions need location
        // permission for scanning. If any are missing, an explanation dialog is shown instead of
        // the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionChecker.hasPermissions(requireContext(), Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)) {
                showPermissionExplanationDialog(getString(R.string.permission_ble_title), getString(SdkBaseR.string.permission_location_desc))
            } else {
                checkPermissionStateAndroid12WithPermissionCheck()
            }
        } else {
            if (!PermissionChecker.hasPermissions(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionExplanationDialog(getString(SdkBaseR.string.permission_location_title), getString(SdkBaseR.string.permission_location_desc))
            } else {
                checkPermissionStateWithPermissionCheck()
            }
        }
    }

    private fun checkEphemerisUpdate() {
        // Devices whose name contains "DFU" are refused an ephemeris update, and no GNSS query is
        // made.
        if (mGlobalViewModel.getStopWatchDeviceName().contains("DFU")) {
            val tips = getString(R.string.update_dfu_tip)
            ToastUtil.showShortFail(tips)
        } else {
            showLoadingDialog()
            mGlobalViewModel.getGNSSInfo(
                { gnssInfo ->
                    hideLoadingDialog()
                    if (gnssInfo.isUpdate) {
                        // A running FIT sync is paused first, and the update dialog opens only
                        // from the pause callback, once the pause has completed.
                        if (mGlobalViewModel.isSyncingFit) {
                            mGlobalViewModel.pauseSyncFitFiles {
                                showEphemerisUpdateDialog(gnssInfo.url, gnssInfo.updateTime)
                            }
                        } else {
                            showEphemerisUpdateDialog(gnssInfo.url, gnssInfo.updateTime)
                        }
                    } else {
                        val tips = getString(R.string.device_detail_latest_version)
                        ToastUtil.showShortSucceed(tips)
                    }
                },
                {
                    hideLoadingDialog()
                    val tips = getString(R.string.update_fail)
                    ToastUtil.showShortFail(tips)
                }
            )
        }
    }

    private fun checkPermission() {
        // The dialog cannot be dismissed without confirming, and the return skips the permission
        // request entirely.
        if (!BleUtil.isSupportBluetooth()) {
            val tips = getString(R.string.ble_not_support)
            alertDialog(tips) {
                setCancelable(false)
                // Bluetooth is required, so the app exits once the user confirms
                setPositiveButton(getString(SdkBaseR.string.btn_confirm)) { dialog, _ ->
                    dialog.cancel()
                    exitProcess(-1)
                }
            }
            return
        }
        checkAndRequestPermissions()
    }


    internal suspend fun checkUserInfoSync(device: BleDevice) {
        // On success the base info is stored and the menu refreshed, even if the profile
        // comparison below later fails.
        val readBaseInfo = viewModel.readBaseInfo(device).onSuccess {
            AppGlobalValue.setM5BaseInfo(it)
            refreshDeviceMenu()
        }

        // Any failure here (read error, comparison error, or the require when both sides are null)
        // is swallowed, and no sync dialog is shown.
        runCatching {
            readBaseInfo.getOrThrow()
                .settingInfo.let { viewModel.compareUserProfile(it) }.also { result ->
                    require(result.device != null || result.remote != null) { "compareResult is null" }
                }
        }.onSuccess { result ->
            showSyncDialog(result)
        }
    }

    private fun connectBleDevice() {
        // Does nothing when no device is stored.
        val device = mGlobalViewModel.mStopWatchDevice.value ?: return
        mGlobalViewModel.connectDevice(device, true)
    }

    private fun fetchFitRecordsFromDevice() {
        val device = mGlobalViewModel.mStopWatchDevice.value ?: return
        // Auto sync starts only while connected and not already syncing, so a second sync is never
        // started on top of a running one.
        if (mGlobalViewModel.stopWatchConnected() && !mGlobalViewModel.isSyncingFit) {
            LogHelper.logd(className(), "******** begin auto sync fit files ********")
            device.device?.let { mGlobalViewModel.fetchFitRecordsFromDevice(it) }
        }
    }

    // One digit per field (ftp, mhr, weight): 1 when present, 0 when null
    private fun getModifyType(info: SyncInfo): String {
        // Example: ftp 200, mhr null, weight 70 gives "101".
        return StringBuilder()
            .append(if (info.ftp == null) "0" else "1")
            .append(if (info.mhr == null) "0" else "1")
            .append(if (info.weight == null) "0" else "1").toString()
    }

    private fun handleDFUUpgradeSucceed(result: UpgradeResult) {
        // Waits 2000 ms before dismissing the dialog and reconnecting. If no device is stored, the
        // dialog is still dismissed but nothing reconnects.
        mBinding.root.postDelayed({
            upgradeDialog?.dismiss()
            val device = mGlobalViewModel.mStopWatchDevice.value
            if (device != null) {
                LogHelper.logd(className(), "upgrade firmware success: ${result.address}")
                mGlobalViewModel.connectDevice(device, true)
            }
        }, 2000)
    }

    private fun handleEphemeris() {
        val bikeComputer = mGlobalViewModel.connectedBikeComputer
        if (bikeComputer != null) {
            mGlobalViewModel.syncTime(bikeComputer)
        }

        mGlobalViewModel.getGNSSInfo(
            { gnssInfo ->
                if (gnssInfo.isHour) {
                    mBinding.tvUpdateTime.setText("")
                } else {
                    if (gnssInfo.remainDay < 0) {
                        mBinding.tvUpdateTime.setText("")
                    } else if (gnssInfo.remainDay == 0) {
                        mBinding.tvUpdateTime.setText(getString(R.string.expired))
                    } else {
                        mBinding.tvUpdateTime.setText(getString(R.string.unit_valid_for_days, gnssInfo.remainDay))
                    }
                }
            },
            { }
        )
    }

    companion object {
        private const val REQUEST_ENABLE_BT = 1
        private const val TAG = "DeviceDetailFragment"

        @JvmStatic
        fun newInstance() = DeviceDetailFragment()
    }

}
