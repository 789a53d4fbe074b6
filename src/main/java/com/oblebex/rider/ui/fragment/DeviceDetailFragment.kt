/*
 * Shows the detail screen for the single stopwatch or bike computer held in
 * GlobalViewModel.mStopWatchDevice, including its connection state, battery, storage, firmware
 * version and a menu set chosen by model. Control starts in initView, which fills the screen from
 * the current device and observes both the device LiveData and the M1ViewModel fields. Each device
 * update goes through updateDevice to updateViewByConnectStatus. On CONNECTED, that method resets
 * the view and calls loadData, which reads battery, firmware and hardware versions and then runs
 * afterCheckEphemeris to start M5, P6 or plain fit-record sync. The deviceEnabled flag, written
 * only by setViewState, gates most menu clicks, and several device operations pause a running
 * fit-file sync before they start.
 */
package com.oblebex.rider.ui.fragment

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.clj.fastble.data.BleDevice
import com.google.gson.Gson
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.data.model.getDate
import com.oblebex.rider.databinding.FragmentDeviceDetailBinding
import com.oblebex.rider.databinding.MenuDeleteDeviceBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.entity.SyncState
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.negativeBtn
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.positiveBtn
import com.oblebex.rider.extensions.subTitle
import com.oblebex.rider.extensions.title
import com.oblebex.rider.extensions.viewLifecycleScope
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R.drawable
import com.oblebex.rider.lib_sdk_base.R.style
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.DeviceDetailViewModel
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.model.SyncInfo
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.model.WifiListViewModel
import com.oblebex.rider.model.devices.M1ViewModel
import com.oblebex.rider.model.devices.UpgradeResult
import com.oblebex.rider.ui.activity.AntDeviceListActivity
import com.oblebex.rider.ui.activity.DeviceSettingActivity
import com.oblebex.rider.ui.activity.FitRecordListActivity
import com.oblebex.rider.ui.activity.M5PageConfigMenuActivity
import com.oblebex.rider.ui.activity.MainActivity
import com.oblebex.rider.ui.activity.OfflineMapActivity
import com.oblebex.rider.ui.activity.WifiListActivity
import com.oblebex.rider.ui.device.course.DeviceCoursesActivity
import com.oblebex.rider.ui.device.segments.DeviceSegmentsActivity
import com.oblebex.rider.ui.device.setting.OtherSettingActivity
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.BigFileTransferDialog
import com.oblebex.rider.ui.dialog.DeviceConnectDialog
import com.oblebex.rider.ui.dialog.EphemerisUpdateDialog
import com.oblebex.rider.ui.dialog.FirmwareUpgradeDialog
import com.oblebex.rider.ui.dialog.InputParam
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.WifiDisconnectDialog
import com.oblebex.rider.usecase.CompareUserProfileUseCase
import com.oblebex.rider.utils.BleUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.FileSendHelper
import com.oblebex.rider.utils.FileUtil
import com.oblebex.rider.utils.LocationHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.P6Helper
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.VersionHelper
import kotlin.coroutines.resume
import kotlin.system.exitProcess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import com.oblebex.rider.lib_sdk_base.R as SdkBaseR
import com.oblebex.rider.lib_sdk_base.R as BaseR

/**
 * Keeps only dialogs, animators, observers and the deviceEnabled flag itself. The device comes
 * from the application-scope GlobalViewModel, while per-screen readings such as battery, versions
 * and upgrade state live in the fragment-scoped M1ViewModel.
 */
class DeviceDetailFragment : BaseBindingFragment<FragmentDeviceDetailBinding>() {

    /**
     * Taken from application scope, so every screen that obtains GlobalViewModel the same way
     * shares this instance. The !! makes the first access throw if the helper returns null.
     */
    internal val mGlobalViewModel: GlobalViewModel by lazy { obtainApplicationScopeViewModel(GlobalViewModel::class.java)!! }
    private val userViewModel: UserViewModel by lazy {
        obtainApplicationScopeViewModel(UserViewModel::class.java)!!
    }
    /**
     * Built with NewInstanceFactory against this fragment's ViewModelStore, so its battery,
     * version and upgrade LiveData live only as long as this fragment and not the activity.
     */
    internal val mDeviceViewModel: M1ViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(M1ViewModel::class.java)
    }
    internal val mWifiListViewModel: WifiListViewModel by viewModels()
    private val viewModel: DeviceDetailViewModel by viewModels()

    /**
     * Assigned in onViewCreated. The other-setting menu item launches it, and a RESULT_OK return
     * re-runs checkDeviceOnViewCreated through handleActivityResult.
     */
    private lateinit var otherSettingLauncher: ActivityResultLauncher<Intent>

    /**
     * Holds the open firmware upgrade dialog. The progress and result observers reach it through
     * safe calls, so events that arrive while no dialog exists are dropped.
     */
    private var upgradeDialog: FirmwareUpgradeDialog? = null
    /**
     * Non-null only while an ephemeris dialog is open. The download and send callbacks report
     * progress and failure through it, and every close path in showEphemerisUpdateDialog sets it
     * back to null.
     */
    internal var mEphemerisUpdateDialog: EphemerisUpdateDialog? = null
    /**
     * Shared by startRotateAnimation and stopRotateAnimation. Stopping cancels the animator and
     * clears this reference.
     */
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * True only after setViewState(true), which runs on CONNECTED. Click handlers return early
     * while it is false, so menu items do nothing for a connecting or disconnected device.
     */
    private var deviceEnabled: Boolean = false

    /**
     * Kept as fields so onDestroyView can remove exactly these instances. The sync observer is
     * registered with observeForever and stays active until it is removed explicitly.
     */
    private var mStopWatchDeviceObserver: Observer<Device?>? = null
    private var isSyncingFitObserver: Observer<SyncState>? = null

    /**
     * Both branches end in afterCheckEphemeris. A version that supports ephemeris also starts
     * handleEphemeris first, which reports its result asynchronously, so the validity text can
     * appear after the model-specific init has begun.
     */
    internal fun afterCheckDeviceVersion(version: String) {
        if (mGlobalViewModel.isSupportEphemeris(version)) {
            handleEphemeris()
            afterCheckEphemeris()
        } else {
            afterCheckEphemeris()
        }
    }

    /**
     * The menu is refreshed before dispatch so the rows match the model. M5 is tested before P6,
     * and any other model goes straight to automatic fit sync. For example, a P6 runs
     * handleP6Init, which registers reports, initialises the device and then fetches records.
     */
    private fun afterCheckEphemeris() {
        refreshDeviceMenu()
        when {
            mGlobalViewModel.isM5Type() -> {
                handleM5Init()
            }

            mGlobalViewModel.isP6Type() -> {
                handleP6Init()
            }

            else -> {
                fetchFitRecordsFromDevice()
            }
        }
    }

    /**
     * On API 31 and above, the three Bluetooth runtime permissions are checked. Below that, coarse
     * and fine location are checked. If any are missing, an explanation dialog is shown first and
     * its button starts the request. If all are granted, the check variant runs at once and, with
     * Bluetooth on, ends in connectBleDevice.
     */
    private fun checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.hasSelfPermissions(requireContext(), Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)) {
                showPermissionExplanationDialog(getString(R.string.permission_ble_title), getString(SdkBaseR.string.permission_location_desc))
            } else {
                checkPermissionStateAndroid12WithPermissionCheck()
            }
        } else {
            if (!PermissionUtils.hasSelfPermissions(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionExplanationDialog(getString(SdkBaseR.string.permission_location_title), getString(SdkBaseR.string.permission_location_desc))
            } else {
                checkPermissionStateWithPermissionCheck()
            }
        }
    }

    /**
     * A stopwatch whose name contains "DFU" is refused with a toast before any network call.
     * Otherwise a loading dialog covers the GNSS query, and both the success and failure callbacks
     * hide it.
     */
    private fun checkEphemerisUpdate() {
        if (mGlobalViewModel.getStopWatchDeviceName().contains("DFU")) {
            val tips = getString(R.string.update_dfu_tip)
            ToastUtil.showShortFail(tips)
        } else {
            showLoadingDialog()
            mGlobalViewModel.getGNSSInfo(
                { gnssInfo ->
                    hideLoadingDialog()
                    if (gnssInfo.isUpdate) {
                        // When a fit sync is running, the update dialog is shown only inside the
                        // pause callback, that is, after the pause has completed. The dialog's
                        // close paths call resumeSyncFit.
                        if (mGlobalViewModel.isSyncingFit()) {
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

    /**
     * Without Bluetooth hardware, a non-cancelable dialog ends the process on confirm. The early
     * return keeps the permission request from starting.
     */
    private fun checkPermission() {
        if (!BleUtil.isSupportBluetooth) {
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


    /**
     * Called from handleM5Init. It first stores the device's base info globally and refreshes the
     * menu, so storage, battery and the Wi-Fi icon show real values. It then compares the settings
     * with the user profile.
     */
    internal suspend fun checkUserInfoSync(device: BleDevice) {
        val readBaseInfo = viewModel.readBaseInfo(device).onSuccess {
            AppGlobalValue.setM5BaseInfo(it)
            refreshDeviceMenu()
        }

        // A failed base-info read rethrows inside runCatching. A comparison with neither a device
        // nor a remote side fails the require. Both cases are swallowed, so the sync dialog
        // appears only when at least one side has differences.
        runCatching {
            readBaseInfo.getOrThrow()
                .settingInfo.let { viewModel.compareUserProfile(it) }.also { result ->
                    require(result.device != null || result.remote != null) { "compareResult is null" }
                }
        }.onSuccess { result ->
            showSyncDialog(result)
        }
    }

    /**
     * Does nothing when no stopwatch is recorded. Otherwise it asks GlobalViewModel to connect the
     * stored device with the flag set to true.
     */
    private fun connectBleDevice() {
        val device = mGlobalViewModel.mStopWatchDevice.value ?: return
        mGlobalViewModel.connectDevice(device, true)
    }

    /**
     * Starts automatic fit sync only when the device is connected and no sync is already running.
     * This guard matters because several paths call it: the end of M5 and P6 init, the plain-model
     * branch, and the profile sync.
     */
    private fun fetchFitRecordsFromDevice() {
        val device = mGlobalViewModel.mStopWatchDevice.value ?: return
        if (mGlobalViewModel.stopWatchConnected() && !mGlobalViewModel.isSyncingFit()) {
            LogHelper.logd(className(), "******** begin auto sync fit files ********")
            device.device?.let { mGlobalViewModel.fetchFitRecordsFromDevice(it) }
        }
    }

    // One digit per field (ftp, mhr, weight): 1 when present, 0 when null
    private fun getModifyType(info: SyncInfo): String {
        // For example, ftp = 250, mhr = null and weight = 70 yield "101".
        return StringBuilder()
            .append(if (info.ftp == null) "0" else "1")
            .append(if (info.mhr == null) "0" else "1")
            .append(if (info.weight == null) "0" else "1").toString()
    }

    /**
     * Reached only for non-M5 models, through onUpgradeResult. After a 2000 ms delay posted on the
     * root view, it dismisses the upgrade dialog and reconnects. If the device has been cleared by
     * then, only the dialog is dismissed.
     */
    private fun handleDFUUpgradeSucceed(result: UpgradeResult) {
        mBinding.root.postDelayed({
            upgradeDialog?.dismiss()
            val device = mGlobalViewModel.mStopWatchDevice.value
            if (device != null) {
                LogHelper.logd(className(), "upgrade firmware success: ${result.address}")
                mGlobalViewModel.connectDevice(device, true)
            }
        }, 2000)
    }

    /**
     * Sends the time to the connected bike computer if there is one, then queries GNSS info to
     * show how long the ephemeris stays valid. Hour-based info or a negative remainDay clears the
     * text, 0 shows "expired", and, for example, remainDay = 3 shows the valid-for-days string
     * with 3. The failure callback is empty, so the text keeps its old value.
     */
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


    /**
     * Returns before showing the loading dialog when no BleDevice is stored. The coroutine runs in
     * the view lifecycle scope, so the steps run in order: unified info sync, report registration,
     * profile check, then hiding the dialog and starting fit sync. The profile dialog only offers
     * a sync, and accepting it later calls fetchFitRecordsFromDevice again, which its isSyncingFit
     * guard covers.
     */
    private fun handleM5Init() {
        val bleDevice = mGlobalViewModel.mStopWatchDevice.value?.device ?: return
        showLoadingDialog()
        viewLifecycleOwner.lifecycleScope.launch {
            mGlobalViewModel.syncUnifiedInfo(bleDevice) // 统一设备信息同步
            mGlobalViewModel.registerReport()
            checkUserInfoSync(bleDevice)
            handleM5InitFinished()
        }
    }

    private fun handleM5InitFinished() {
        hideLoadingDialog()
        fetchFitRecordsFromDevice()
    }

    /**
     * LocationHelper needs the host to be a BaseBindingActivity. A failed cast or location lookup
     * lands in the catch and is only logged. The map opens only when the cached base info reports
     * Wi-Fi connected, and missing base info counts as disconnected.
     */
    private fun handleMenuOfflineMap() {
        lifecycleScope.launch {
            try {
                val location =
                    LocationHelper.checkLocationPermission(requireActivity() as BaseBindingActivity<*>)
                val wifiConnected =
                    AppGlobalValue.m5BaseInfo?.deviceInfo?.isWifiConnected() ?: false
                if (wifiConnected) {
                    OfflineMapActivity.startActivity(
                        requireActivity(),
                        location.longitude,
                        location.latitude
                    )
                } else {
                    showDeviceWifiDisconnectedDialog()
                }
            } catch (e: Exception) {
                LogHelper.loge(
                    "DeviceDetailFragment",
                    "handleMenuOfflineMap location fail:${Log.getStackTraceString(e)}"
                )
            }
        }
    }

    /**
     * The device is read inside the coroutine, and a null device returns before the loading dialog
     * appears. The finally block hides the dialog, sets autoSyncEnable to false and starts fit
     * sync even when registration or initP6 throws.
     */
    private fun handleP6Init() {
        viewLifecycleOwner.lifecycleScope.launch {
            val bleDevice = mGlobalViewModel.mStopWatchDevice.value?.device ?: return@launch
            try {
                showLoadingDialog()
                mGlobalViewModel.registerReport()
                P6Helper.initP6(bleDevice)
            } catch (e: Exception) {
                LogHelper.loge(
                    "DeviceDetailFragment",
                    "P6Helper initP6 fail :${Log.getStackTraceString(e)}"
                )
            } finally {
                hideLoadingDialog()
                GlobalValue.autoSyncEnable = false
                fetchFitRecordsFromDevice()
            }
        }
    }

    /**
     * Dismisses and forgets the current dialog. showEphemerisUpdateDialog calls this first, so a
     * new dialog never opens on top of an old one.
     */
    private fun hideEphemerisUpdateDialog() {
        mEphemerisUpdateDialog?.dismiss()
        mEphemerisUpdateDialog = null
    }

    private fun hideNewVersionNotice() {
        mBinding.newVersionNotice.visibleGone()
    }

    /**
     * Resets the rotation to 0 before hiding, so the icon starts upright the next time it is
     * shown.
     */
    private fun hideRecordSyncAnimation() {
        mBinding.ivRecordLoading.apply {
            stopRotateAnimation(this)
            visibleGone()
        }
    }

    // Aborts a pending connection, then opens the connect dialog; the previously
    // selected device is disconnected if another one gets picked.
    private fun onConnectDeviceClick(view: View) {
        // A pending connection is recognised by the status text equalling the connecting string
        // set in updateViewByConnectStatus. Only a MainActivity host can abort it.
        if (mBinding.tvStatus.text.toString() == getString(R.string.common_connect_ing_point) &&
            requireActivity() is MainActivity
        ) {
            (requireActivity() as MainActivity).disConnectBleDevice()
        }
        // The fields are copied now, so the callback compares against the device selected before
        // the dialog opened, even though the rename handler can mutate the live Device object in
        // place.
        val oldDevice = mGlobalViewModel.mStopWatchDevice.value?.let {
            Device(
                it.signal,
                it.deviceName,
                it.deviceAddress,
                it.deviceType,
                it.status,
                it.device,
                it.gatt,
                it.fakeDeviceName
            )
        }
        // Devices are compared by deviceAddress. Picking the same device again disconnects
        // nothing.
        DeviceConnectDialog.show(requireActivity(), 2, 3) { newDevice ->
            if (oldDevice != null && oldDevice.deviceAddress != newDevice.deviceAddress) {
                mGlobalViewModel.disconnectDevice(oldDevice)
            }
        }
    }

    /**
     * The regex is anchored at the start and needs a three-part version. "P6_DFU 2.10.3" yields
     * ("P6_DFU", "2.10.3"), while "M1PRO_DFU 1.0" does not match and takes the normal path. A
     * match hides the record, position-sync and new-feature rows, sets the version to "0.0.0",
     * passes "0.0.0" to NeedUpdateCheck, and returns before any battery or version read.
     */
    private fun loadData() {
        val currentDevice: BleDevice? = mGlobalViewModel.mStopWatchDevice.value?.device
        currentDevice?.let {
            parseDeviceAndVersion(
                "^(M3_DFU|M1PRO_DFU|P6_DFU) (\\d+\\.\\d+\\.\\d+)".toRegex(),
                currentDevice.name
            )
                ?.let {
                    mBinding.llRecord.visibleGone()
                    mBinding.llPositionSync.visibleGone()
                    mBinding.llNewFeature.visibleGone()
                    mDeviceViewModel.softwareVersion.value = "0.0.0"
                    lifecycleScope.launch {
                        LogHelper.logd("DeviceDetailFragment", "step4 check dfu device upgrade start");
                        withLoadingResult {
                            NeedUpdateCheck(this@DeviceDetailFragment, it, "0.0.0").check()
                        }.onSuccess { needUpdate ->
                            LogHelper.logd("DeviceDetailFragment", "step4 check dfu device upgrade end needUpdate:$needUpdate");
                            if (needUpdate) {
                                showUpgradeDialog(mDeviceViewModel.newSoftwareVersion.value!!)
                            }
                        }
                    }
                    return
                }


            // Without a GATT connection, nothing is read and the screen keeps the placeholders set
            // by reset.
            if (mGlobalViewModel.mStopWatchDevice.value?.gatt == null) {
                return
            }

            // The reads are chained: version is read inside the battery callback, and hardware
            // version inside the version callback, so only one request is in flight at a time. A
            // null context drops the result once the fragment is detached. The hardware callback
            // shows the position-sync row for supported hardware and launches HardwareUpgradeCheck
            // with both versions. The trailing lambda of readHardWareVersion calls
            // afterCheckEphemeris directly.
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
                            HardwareUpgradeCheck(this@DeviceDetailFragment, hardwareVersion, version).run()
                        }
                    }) {
                        afterCheckEphemeris()
                    }
                }
            }

        }
    }

    /**
     * Builds a non-cancelable dialog for permanently denied location permissions. The positive
     * button cancels it and opens the app settings, and the negative button only cancels.
     */
    private fun neverAskAgainDialog(fragment: DeviceDetailFragment, builder: AlertDialog.Builder) {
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
        dialog.cancel()
        PermissionUtil.GoToSetting(fragment.requireActivity())
    }

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * The Android 12 counterpart of neverAskAgainDialog, with the same two buttons and the same
     * actions.
     */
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

    /**
     * Opens the fit record list only while the device is connected and enabled.
     */
    private fun onRecordClick() {
        if (!deviceEnabled) {
            return
        }

        val intent = Intent(requireActivity(), FitRecordListActivity::class.java)
        startActivity(intent)
    }


    /**
     * Does nothing without a connected bike computer. resumeSyncFitFiles runs after
     * withLoadingResult returns, pairing with the pause that the share-log click performs when a
     * sync is running.
     */
    internal fun onShareLog() {
        val temp: BleDevice? = mGlobalViewModel.connectedBikeComputer
        temp?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                withLoadingResult {
                    ShareLogReader(it, this@DeviceDetailFragment).run()
                }
                mGlobalViewModel.resumeSyncFitFiles()
            }
        }
    }

    /**
     * Only RESULT_OK re-runs checkDeviceOnViewCreated, which is launched in the view lifecycle
     * scope.
     */
    private fun handleActivityResult(fragment: DeviceDetailFragment, it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            fragment.viewLifecycleScope.launch {
                fragment.checkDeviceOnViewCreated()
            }
        }
    }

    /**
     * Returns null for null or empty input and when the regex finds no match. The destructuring
     * takes the first two groups, so the regex passed in must have at least two.
     */
    private fun parseDeviceAndVersion(
        regex: Regex,
        input: String?
    ): Pair<String, String>? {
        if (input.isNullOrEmpty()) return null

        val match = regex.find(input) ?: return null
        val (device, version) = match.destructured

        return device to version
    }

    @SuppressLint("SetTextI18n")
    private fun refreshDeviceMenu() {
        if (mGlobalViewModel.isSupportANTListAndSetting()) {
            mBinding.llNewFeature.visible()
        } else {
            mBinding.llNewFeature.visibleGone()
        }
        mBinding.tvStorage.visibleGone()
        mBinding.timeDivider.visibleGone()
        mBinding.tvTime.visibleGone()
        if (mGlobalViewModel.isM5Type()) {
            // Without base info (for example, right after reset), storage shows "-- / --" and the
            // Wi-Fi icon shows as disconnected. A non-empty wifi_name switches the icon to
            // connected.
            val info = AppGlobalValue.m5BaseInfo
            var total = "--"
            var space = "--"
            var stateDrawable = R.drawable.ic_device_wifi_disconnect
            mBinding.llMenu.visible()
            mBinding.llMenu2.visible()
            mBinding.llWifi.visible()
            mBinding.llRecord.visibleGone()
            if (null != info) {
                if (info.deviceInfo.wifi_name.isNotEmpty()) {
                    stateDrawable = R.drawable.ic_device_wifi_connect
                }
                space = FileUtil.formatFileSize(info.deviceInfo.space)
                total = FileUtil.formatFileSize(info.deviceInfo.total_space)
                mBinding.batteryView.setBattery(info.deviceInfo.bat)
            }
            // The name is published even when info is null, and then as an empty string. This
            // keeps wifiNameState in step with the cached base info.
            mGlobalViewModel.setWifiNameState(info?.deviceInfo?.wifi_name ?: "")
            setStorage(
                space,
                total
            )
            mBinding.tvStorage.visible()
            mBinding.tvDeviceName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                stateDrawable,
                0
            )
            mBinding.tvShareLog.visible()
        } else {
            mBinding.llMenu.visibleGone()
            mBinding.llMenu2.visibleGone()
            mBinding.llWifi.visibleGone()
            mBinding.llRecord.visible()
            mBinding.tvDeviceName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            mBinding.tvShareLog.visibleGone()
            if (mGlobalViewModel.isP6Type()) {
                // P6 has no storage query here, so it shows a fixed capacity with an unknown
                // remainder and a placeholder clock.
                setStorage("--", "4M")
                mBinding.tvStorage.visible()
                mBinding.tvTime.text = "--:--:--"
                mBinding.timeDivider.visible()
                mBinding.tvTime.visible()
            }
        }
    }

    // Returns the connected M5 device, pausing a running fit sync first.
    internal suspend fun requireDevice(): BleDevice {
        // The 500 ms limit also covers the wait for the pauseSyncFitFiles callback, and exceeding
        // it throws a timeout cancellation. The IllegalStateExceptions thrown in the block reach
        // the caller for a non-M5 or disconnected device. startSyncCompareResult turns all of
        // these into its failure toast.
        return withTimeout(500L) {
            suspendCancellableCoroutine<BleDevice> { cont ->
                val deviceEntity = mGlobalViewModel.mStopWatchDevice.value
                val device = deviceEntity?.device
                if (mGlobalViewModel.stopWatchConnected() && device != null) {
                    if (!mGlobalViewModel.isM5Type()) {
                        throw IllegalStateException("device not support")
                    }
                    if (mGlobalViewModel.isSyncingFit()) {
                        mGlobalViewModel.pauseSyncFitFiles {
                            cont.resume(device)
                        }
                        return@suspendCancellableCoroutine
                    }
                    cont.resume(device)
                    return@suspendCancellableCoroutine
                }
                throw IllegalStateException("device not connected")
            }
        }
    }

    /**
     * Runs on both CONNECTED and disconnect, so each connection starts empty. m5BaseInfo is
     * cleared before refreshDeviceMenu so the menu redraws with placeholders, and the ephemeris
     * row and version notice are hidden until loadData decides again.
     */
    private fun reset() {
        hideRecordSyncAnimation()
        AppGlobalValue.m5BaseInfo = null
        mGlobalViewModel.resetDeviceStorageState()
        mGlobalViewModel.setWifiNameState("")
        refreshDeviceMenu()
        mBinding.llPositionSync.visibility = View.GONE
        mGlobalViewModel.clearFitRecords()
        mBinding.newVersionNotice.visibleGone()
        mDeviceViewModel.clearSoftVersion()
    }

    internal fun resumeSyncFit() {
        mGlobalViewModel.resumeSyncFitFiles()
    }

    /**
     * Applies a single alpha to every menu label and icon: 0.5 when disabled and 1.0 when enabled,
     * through setViewState.
     */
    private fun setAlpha(ia: Float) {
        mBinding.tvRecord.alpha = ia
        mBinding.tvRoadBook.alpha = ia
        mBinding.tvStage.alpha = ia
        mBinding.tvWifi.alpha = ia
        mBinding.ivWifi.alpha = ia
        mBinding.ivWifiArrow.alpha = ia

        mBinding.tvMenuTrainCourse.alpha = ia
        mBinding.tvMenuOfflineMap.alpha = ia
        mBinding.tvMenuPageConfig.alpha = ia
        mBinding.tvMenuOtherSetting.alpha = ia
        mBinding.tvShareLog.alpha = ia

        mBinding.imgFirmwareUpdate.alpha = ia
        mBinding.tvUpdateFirmware.alpha = ia
        mBinding.imgFitRecords.alpha = ia
        mBinding.tvRecords.alpha = ia
        mBinding.imgPositionSync.alpha = ia
        mBinding.tvPositionSync.alpha = ia
        mBinding.imgBindAnt.alpha = ia
        mBinding.tvBindAnt.alpha = ia
        mBinding.imgSettings.alpha = ia
        mBinding.tvSettings.alpha = ia
    }

    /**
     * The label depends on whether the device is an M5. For example, remain "1.2 GB" and all "8
     * GB" produce "<label> 1.2 GB / 8 GB", with " / 8 GB" drawn in translucent black.
     */
    internal fun setStorage(remain: String, all: String) {
        val lang = if (mGlobalViewModel.isM5Type()) {
            R.string.storage_remain_bike_computer
        } else {
            R.string.storage_remain
        }
        val textStr = "${getString(lang)} $remain / $all"
        val span = SpannableStringBuilder(textStr)
        // Dim the total-capacity part after the separator
        val index = textStr.indexOf(" / ")
        if (index != -1) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#33000000"))
            // The span runs from the separator to the end of the text. EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge from taking the colour.
            span.setSpan(colorSpan, index, textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mBinding.tvStorage.text = span
    }

    /**
     * The flag is written before any view change, so click handlers see the new state at once.
     * Only the enabled path sets text colours and shows the battery, and the disabled path hides
     * the battery.
     */
    private fun setViewState(isEnable: Boolean) {
        deviceEnabled = isEnable
        if (isEnable) {
            setAlpha(ITEM_ALPHA_NORMAL)
            mBinding.tvUpdateFirmware.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvRecords.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvPositionSync.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvBindAnt.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.tvSettings.setTextColor(ResUtil.getColor(BaseR.color.text_h1))
            mBinding.batteryView.visible()
        } else {
            setAlpha(ITEM_ALPHA)
            mBinding.batteryView.visibleGone()
        }
    }

    private fun showBigFileTransferDialog(firmwareUpdateDialog: FirmwareUpgradeDialog) {
        val title = if (mGlobalViewModel.wifiNameState.value.isNotEmpty()) {
            R.string.res_update_wifi
        } else {
            R.string.connect_wifi_title
        }
        BigFileTransferDialog(
            requireActivity(), getString(title),
            Consumer {
                firmwareUpdateDialog.dismiss()
                if (!deviceEnabled) {
                    return@Consumer
                }
                if (mGlobalViewModel.wifiNameState.value.isNotEmpty()) {
                    ToastUtil.showShortSucceed(
                        getString(R.string.res_update_wifi_ing)
                    )
                } else {
                    WifiListActivity.startActivity(requireActivity())
                }
            },
            Consumer {
                firmwareUpdateDialog.startBleUpgrade()
                startBleUpgrade(firmwareUpdateDialog)
            }
        ).show()
    }

    /**
     * Used when the location permission was denied once. The dialog is non-cancelable, and its
     * only button re-runs the pre-Android-12 permission request.
     */
    private fun configureDeniedDialog(fragment: DeviceDetailFragment, alertDialog: AlertDialog.Builder) {
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(fragment.getString(BaseR.string.btn_confirm)) { di, i ->
            onDeniedConfirmed(fragment, di, i)
        }
    }

    private fun onDeniedConfirmed(fragment: DeviceDetailFragment, di: DialogInterface, i: Int) {
        di.cancel()
        fragment.checkPermissionStateWithPermissionCheck()
    }

    /**
     * Same as configureDeniedDialog, but confirming re-runs the Android 12 Bluetooth permission
     * request.
     */
    private fun configureDeniedAndroid12Dialog(fragment: DeviceDetailFragment, alertDialog: AlertDialog.Builder) {
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(fragment.getString(BaseR.string.btn_confirm)) { di, i ->
            onDeniedAndroid12Confirmed(fragment, di, i)
        }
    }

    private fun onDeniedAndroid12Confirmed(fragment: DeviceDetailFragment, di: DialogInterface, i: Int) {
        di.cancel()
        fragment.checkPermissionStateAndroid12WithPermissionCheck()
    }

    /**
     * The connect button opens the Wi-Fi list only if the device is still enabled when it is
     * pressed. Cancel just closes the dialog.
     */
    private fun showDeviceWifiDisconnectedDialog() {
        BaseCommonDialog.create(requireActivity()).icon(R.drawable.img_wifi)
            .title(ResUtil.getString(R.string.please_connect_wifi_title))
            .subTitle(ResUtil.getString(R.string.connect_wifi_tips))
            .negativeBtn(ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel))
            .positiveBtn(ResUtil.getString(R.string.go_to_connect)) { _, _ ->
                if (deviceEnabled) {
                    // 跳转到连接wifi界面
                    WifiListActivity.startActivity(requireActivity())
                }
            }.show()
    }

    /**
     * The first argument is what updateEphemeris downloads; checkEphemerisUpdate passes
     * gnssInfo.url there and updateTime as the second. Declining clears the reference and resumes
     * fit sync. The completion callback updates the validity text when an upgrade result is given,
     * then clears the reference and resumes sync. Both exits therefore undo the pause that
     * checkEphemerisUpdate may have done.
     */
    private fun showEphemerisUpdateDialog(descText: String, homeUrl: String?) {
        hideEphemerisUpdateDialog()
        mEphemerisUpdateDialog = EphemerisUpdateDialog(requireActivity(), homeUrl, { agree ->
            if (agree) {
                updateEphemeris(descText)
            } else {
                mEphemerisUpdateDialog = null
                resumeSyncFit()
            }
        }, { upgrade ->
            upgrade?.let {
                if (it.isHour) {
                    mBinding.tvUpdateTime.text = ""
                } else {
                    mBinding.tvUpdateTime.text = getString(R.string.unit_valid_for_days, it.remainDay)
                }
            }
            mEphemerisUpdateDialog = null
            resumeSyncFit()
        })
        mEphemerisUpdateDialog?.show()
    }

    /**
     * The grant button chooses the request by API level, with 31 as the threshold used in
     * checkAndRequestPermissions.
     */
    private fun showPermissionExplanationDialog(title: String, content: String) {
        BaseCommonDialog.create(requireContext()).title(title).subTitle(content)
            .negativeBtn(null).positiveBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_grant)) { _, _ ->
                if (Build.VERSION.SDK_INT >= 31) {
                    checkPermissionStateAndroid12WithPermissionCheck()
                } else {
                    checkPermissionStateWithPermissionCheck()
                }
            }.show()
    }

    /**
     * Starts the rotation before making the icon visible, so it never appears still.
     */
    private fun showRecordSyncAnimation() {
        val ivRecordLoading = mBinding.ivRecordLoading
        startRotateAnimation(ivRecordLoading)
        ivRecordLoading.visible()
    }

    /**
     * Cancel leaves both the device and the profile unchanged. Sync hands the comparison result to
     * startSyncCompareResult.
     */
    private fun showSyncDialog(result: CompareUserProfileUseCase.CompareResult) {
        BaseCommonDialog.create(requireContext()).title(R.string.sync_user_profile_title)
            .subTitle(R.string.sync_user_profile_tips)
            .negativeBtn(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)
            .positiveBtn(R.string.sync) { _, _ ->
                startSyncCompareResult(result)
            }.show()
    }

    /**
     * The version label is built from the device type and the current software version, with an
     * empty string standing in when none has been read. The !! requires a stored device. On
     * cancel, a non-null scActUrl is passed to afterCheckDeviceVersion.
     */
    internal fun showUpgradeDialog(desc: String, scActUrl: String? = null) {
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
        // The accept callback receives the dialog itself, so the download and upgrade steps can
        // report progress and errors on it.
        upgradeDialog = FirmwareUpgradeDialog(requireContext(),
            desc,
            versionInfo,
            mDeviceViewModel.softwareVersionInfo,
            true,
            {
                LogHelper.logd("DeviceDetailFragment", "step4 check device upgrade end cancel upgrade")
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

    /**
     * Confirming runs runWifiDisconnect in the view lifecycle scope, so the work is cancelled if
     * the view is destroyed.
     */
    internal fun showWifiDisconnectDialog(ssid: String) {
        WifiDisconnectDialog(requireActivity(), ssid, {
            viewLifecycleScope.launch { runWifiDisconnect(ssid) }
        }).show()
    }

    /**
     * Downloads the firmware first. If the device has disconnected by the time the download
     * finishes, a toast is shown and nothing else happens. Otherwise progress is set to 10 on the
     * main thread, and then M5 upgrades by BleDevice while other models upgrade by address. Later
     * progress comes from the upgradeProgress observer, and a download error is shown on the
     * dialog.
     */
    private fun startBleUpgrade(upgrade: FirmwareUpgradeDialog) {
        mDeviceViewModel.startFirmwareDownLoad({ file ->
            if (!mGlobalViewModel.stopWatchConnected()) {
                ToastUtil.showShort(getString(R.string.common_disconnected))
                return@startFirmwareDownLoad
            }
            mBinding.llHardwareSoftware.post { upgrade.setProgress(10) }
            if (mGlobalViewModel.isM5Type()) {
                mDeviceViewModel.startM5Upgrade(mGlobalViewModel.mStopWatchDevice.value!!.device!!)
            } else {
                mDeviceViewModel.startFirmwareUpgrade(mGlobalViewModel.mStopWatchDevice.value!!.deviceAddress)
            }
        }, {
            upgrade.downLoadError()
        })
    }

    /**
     * Rotates one full turn per 1000 ms with no end. The linear interpolator keeps the speed
     * constant, so the icon shows no pause at each turn.
     */
    private fun startRotateAnimation(view: ImageView) {
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Destructures the result into toRemote and toLocal. Both steps share one runCatching, so a
     * failed profile update skips the device write. The result is either a success toast or a
     * failure toast. The loading dialog is then hidden and fit sync starts whatever the outcome.
     */
    private fun startSyncCompareResult(result: CompareUserProfileUseCase.CompareResult): Job = viewLifecycleScope.launch {
        showLoadingDialog()
        val syncResult = runCatching {
            val (toRemote, toLocal) = result
            toRemote?.let {
                sync2Remote(it)
            }
            toLocal?.let {
                viewModel.sync2Device(requireDevice(), it)
            }
        }
        if (syncResult.isSuccess) {
            ToastUtil.showShortSucceed(getString(R.string.sync_user_profile_successful))
        }
        syncResult.exceptionOrNull()?.let {
            ToastUtil.showShortFail(getString(R.string.sync_user_profile_failed))
        }
        hideLoadingDialog()
        fetchFitRecordsFromDevice()

    }

    override fun initData() {
    }

    /**
     * Cancels the animator, clears the reference and resets the angle.
     */
    private fun stopRotateAnimation(view: ImageView) {
        rotateAnimator?.cancel()
        rotateAnimator = null
        view.rotation = 0f // Reset rotation to initial state
    }

    /**
     * Merges the synced values into the local user info; failures are logged and rethrown.
     */
    private suspend fun sync2Remote(syncInfo: SyncInfo) {
        try {
            // updateUserInfo hands over the current local profile. sync2RemoteUpdate returns the
            // merged copy that replaces it.
            userViewModel.updateUserInfo {
                sync2RemoteUpdate(syncInfo, this@DeviceDetailFragment, localUserInfo = it)
            }
        } catch (e: Throwable) {
            LogHelper.loge("DeviceDetailFragment", "sync2Remote $syncInfo failed:${e.message}")
            throw e
        }
    }

    /**
     * Shows the custom name when it is not blank and the type name otherwise, and chooses the
     * device and shadow images by type. It then hands over to updateViewByConnectStatus for
     * everything that depends on state.
     */
    private fun updateDevice(device: Device) {
        mBinding.batteryView.setDeviceType(device.deviceType.type)
        mBinding.tvDeviceName.text = if (!device.fakeDeviceName.isNullOrBlank()) {
            device.fakeDeviceName
        } else {
            device.deviceType.deviceTypeName
        }
        mBinding.imgDevice.setImageResource(
            DeviceTypeInfo.getDeviceTypeDrawableByDeviceType(
                device.deviceType.type
            )
        )
        mBinding.imgShadow.setImageResource(
            DeviceTypeInfo.getShadowDrawableByDeviceType(
                device.deviceType.type
            )
        )

        updateViewByConnectStatus(device)
    }

    private fun updateEphemeris(url: String) {
        mGlobalViewModel.downloadFile(url, success = { outPutPath ->
            mEphemerisUpdateDialog?.updateProgress(10)
            val device = mGlobalViewModel.mStopWatchDevice.value?.device
            if (device != null) {
                FileSendHelper.startSend(outPutPath!!, device, DeviceDetailFragmentEphemerisCallback(this))
            } else {
                mEphemerisUpdateDialog?.updateFail()
            }
        }, fail = {
            mEphemerisUpdateDialog?.updateFail()
        })
    }

    /**
     * CONNECTING shows a spinner and disables the menu. CONNECT_FAIL and DISCONNECTED show the
     * reconnect button, disable the menu and clear all device data. CONNECTED enables the menu,
     * resets, then calls loadData, so stale readings are gone before the new reads. Any other
     * state leaves the screen unchanged.
     */
    private fun updateViewByConnectStatus(device: Device) {
        mBinding.tvDeviceId.text = device.deviceName
        when (device.status) {
            ConnectState.CONNECTING -> {
                mBinding.imgSearchAnimation.visible()
                mBinding.imgSearchAnimation.playAnimation()
                mBinding.imgDeviceBg.inVisible()
                mBinding.tvReconnect.visibleGone()
                mBinding.tvStatus.visible()
                mBinding.imgLoading.visible()
                mBinding.imgLoading.setImageResource(BaseR.drawable.icon_loading)
                val animation = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                // 10000 repeats at 1000 ms each keep the spinner turning for roughly 2.8 hours
                // unless the animation is cleared earlier.
                animation.repeatCount = 10000
                animation.duration = 1000
                animation.interpolator = LinearInterpolator()
                mBinding.imgLoading.animation = animation
                // onConnectDeviceClick compares tvStatus against this exact string to tell that a
                // connection is pending.
                mBinding.tvStatus.text =
                    getString(R.string.common_connect_ing_point)

                setViewState(false)
            }

            ConnectState.CONNECT_FAIL, ConnectState.DISCONNECTED -> {
                mBinding.imgSearchAnimation.cancelAnimation()
                mBinding.imgSearchAnimation.visibleGone()
                mBinding.imgDeviceBg.visible()
                mBinding.imgLoading.inVisible()
                mBinding.tvStatus.inVisible()
                mBinding.tvReconnect.visible()
                mBinding.imgDeviceBg.setImageResource(BaseR.drawable.bg_connect_device_fail)
                mBinding.imgLoading.animation = null
                hideNewVersionNotice()
                setViewState(false)
                reset()
                mDeviceViewModel.clearData()
            }

            ConnectState.CONNECTED -> {
                mBinding.imgSearchAnimation.cancelAnimation()
                mBinding.imgSearchAnimation.visibleGone()
                mBinding.imgDeviceBg.visible()
                mBinding.tvReconnect.visibleGone()
                mBinding.imgLoading.visible()
                mBinding.tvStatus.visible()
                mBinding.imgDeviceBg.setImageResource(BaseR.drawable.bg_connect_success)
                mBinding.imgLoading.animation = null
                mBinding.imgLoading.setImageResource(BaseR.drawable.connect_success_point)
                mBinding.tvStatus.text = getString(R.string.common_ble_connected)

                setViewState(true)
                reset()

                loadData()
            }

            else -> {
            }

        }
    }

    /**
     * With Bluetooth off, this only asks GlobalViewModel to turn it on and does not connect here.
     * With Bluetooth on, it connects at once.
     */
    fun checkPermissionState() {
        if (!BleUtil.isBluetoothOn) {
            mGlobalViewModel.openBluetooth()
        } else {
            connectBleDevice()
        }
    }

    /**
     * On API 33 and above, the system enable request is sent with request code 1, which
     * onActivityResult checks. A RESULT_OK restarts checkPermission, so the permissions are
     * checked again before connecting. From API 31 to 32, GlobalViewModel's openBluetooth is used
     * instead.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun checkPermissionStateAndroid12() {
        if (!BleUtil.isBluetoothOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, 1)
            } else {
                // 对于Android 13版本以下使用传统方式请求开启蓝牙
                mGlobalViewModel.openBluetooth()
            }
        } else {
            connectBleDevice()
        }
    }

    /**
     * The menu is refreshed first so the rows match the model. updateDevice then runs with the
     * current value, so the screen is filled before any observer fires. The device observer is
     * bound to the activity, and the sync observer is registered forever. The two watchers run in
     * the view lifecycle scope and stop with the view.
     */
    override fun initView(rootView: View) {
        refreshDeviceMenu()
        mDeviceViewModel.battery.observe(viewLifecycleOwner) { onBatteryChanged(this, it) }
        mDeviceViewModel.softwareVersion.observeFragment(this) { onFirmwareVersionChanged(this, it) }
        mDeviceViewModel.newSoftwareVersion.observeFragment(this) { onNewVersionAvailable(this, it) }
        mDeviceViewModel.upgradeProgress.observe(viewLifecycleOwner) { onUpgradeProgress(this, it) }
        mDeviceViewModel.upgradeState.observe(viewLifecycleOwner) { onUpgradeResult(this, it) }

        mGlobalViewModel.mStopWatchDevice.value?.let {
            updateDevice(it)
        }
        // Stored so onDestroyView can remove it. It is registered with the activity as owner,
        // which outlives this view.
        mStopWatchDeviceObserver = Observer {
            onDeviceUpdate(this, it)
        }
        mGlobalViewModel.mStopWatchDevice.observeActivity(
            requireActivity() as AppCompatActivity,
            mStopWatchDeviceObserver!!
        )
        isSyncingFitObserver = Observer {
            onSyncStateChanged(this, it)
        }
        mGlobalViewModel.syncingFit.observeForever(isSyncingFitObserver!!)
        viewLifecycleScope.launch { DeviceStorageWatcher(this@DeviceDetailFragment).watch() }
        viewLifecycleScope.launch { DeviceTimeWatcher(this@DeviceDetailFragment).watch() }
    }

    override fun initEvent() {
        // Every click goes through a 500 ms debounce. imgAdd opens the device menu, imgMenu opens
        // the connect dialog, and tvReconnect restarts the permission flow.
        mBinding.imgAdd.setOnClickListener(debounce(500L) { showDeviceMenu(this, it) })
        mBinding.imgMenu.setOnClickListener(debounce(500L) { onConnectDeviceClick(it) })
        mBinding.tvReconnect.setOnClickListener(debounce(500L) { onPermissionClick(this, it) })
        mBinding.llHardwareSoftware.setOnClickListener(debounce(500L) { onNewVersionClick(this, it) })
        mBinding.llRecord.setOnClickListener(debounce(500L) { onRecordClickEvent(this, it) })
        // Road book and stage open the same segments screen with different SegmentTypes, and only
        // while enabled.
        mBinding.tvRoadBook.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                DeviceSegmentsActivity.launcher(SegmentType.ROUTE).start(requireActivity())
        })
        mBinding.tvStage.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                DeviceSegmentsActivity.launcher(SegmentType.STAGE).start(requireActivity())
        })
        mBinding.llAntDeviceBind.setOnClickListener(debounce(500L) { onAntDeviceListClick(this, it) })
        mBinding.llSettings.setOnClickListener(debounce(500L) { onDeviceSettingClick(this, it) })
        mBinding.llPositionSync.setOnClickListener(debounce(500L) { onEphemerisClick(this, it) })
        mBinding.tvRecord.setOnClickListener(debounce(500L) {
            onRecordClick()
        })
        mBinding.tvMenuTrainCourse.setOnClickListener(debounce(500L) {
            if (deviceEnabled) {
                val intent = Intent(requireActivity(), DeviceCoursesActivity::class.java)
                activity?.startActivity(intent)
            }
        })

        mBinding.tvMenuOfflineMap.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                handleMenuOfflineMap()
        })
        mBinding.tvMenuPageConfig.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                M5PageConfigMenuActivity.startActivity(requireActivity())
        })

        mBinding.tvMenuOtherSetting.setOnClickListener(debounce(500L) {
            if (deviceEnabled)
                otherSettingLauncher.launch(Intent(requireActivity(), OtherSettingActivity::class.java))
        })

        // A Wi-Fi name already known to the stopwatch is used directly; otherwise the list is opened
        mBinding.llWifi.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) return@debounce
            // With no cached base info, tapping the Wi-Fi row does nothing.
            AppGlobalValue.m5BaseInfo?.let { info ->
                if (info.deviceInfo.wifi_name.isNotEmpty()) {
                    val wifiName = info.deviceInfo.wifi_name
                    val device = mGlobalViewModel.mStopWatchDevice.value?.device ?: return@debounce

                    // Fit-file sync is paused before the notify registration, so the two
                    // transfers never overlap.
                    if (mGlobalViewModel.isSyncingFit()) {
                        // When a sync is running, the device and name go to WifiRegisterCallback,
                        // which receives control once the pause completes.
                        mGlobalViewModel.pauseSyncFitFiles(WifiRegisterCallback(this, device, wifiName))
                    } else {
                        mWifiListViewModel.registerNotify(device, WifiDisconnectCallback(this, wifiName))
                    }

                } else {
                    WifiListActivity.startActivity(requireActivity())
                }
            }
        })

        // When a sync is running, the pause hands control to ShareLogCallback. Otherwise the log
        // is read directly. onShareLog resumes sync when it finishes.
        mBinding.tvShareLog.setOnClickListener(debounce(500L) {
            if(!deviceEnabled) return@debounce
            if (mGlobalViewModel.isSyncingFit()) {
                mGlobalViewModel.pauseSyncFitFiles(ShareLogCallback(this))
            } else {
                onShareLog()
            }
        })

        // Each name emitted is written into the cached base info and the menu is redrawn, which
        // switches the Wi-Fi icon. Without base info, the name is only logged.
        mGlobalViewModel.wifiNameState.onEach {
            LogHelper.logd("DeviceDetailFragment", "wifiName: $it")
            AppGlobalValue.m5BaseInfo?.let { info ->
                info.deviceInfo.wifi_name = it
                refreshDeviceMenu()
            }
        }.launchIn(viewLifecycleScope)
    }

    /**
     * Request code 1 is the enable-Bluetooth request from checkPermissionStateAndroid12. On
     * RESULT_OK, the flow restarts at checkPermission, which checks support and permissions again
     * before connecting.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            checkPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The activity-bound device observer and the observer registered forever are removed here
     * explicitly, so they stop updating this fragment after its view is gone. The device observer
     * is removed only while an activity is attached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            mStopWatchDeviceObserver?.let { v ->
                mGlobalViewModel.mStopWatchDevice.removeActivityObserver(
                    it as AppCompatActivity, v
                )
            }
        }
        if (isSyncingFitObserver != null) {
            mGlobalViewModel.syncingFit.removeObserver(isSyncingFitObserver!!)
        }
        mDeviceViewModel.battery.removeObservers(this)
        mDeviceViewModel.softwareVersion.removeObservers(this)
        mDeviceViewModel.newSoftwareVersion.removeObservers(this)
        mDeviceViewModel.downloadProgress.removeObservers(this)
        mDeviceViewModel.upgradeProgress.removeObservers(this)
        mDeviceViewModel.upgradeState.removeObservers(this)
        mDeviceViewModel.updateSettingResult.removeObservers(this)
        mDeviceViewModel.downloadSettingFileStatus.removeObservers(this)
    }

    /**
     * Used before Android 12, for location. If the permission is still missing, a dialog leads to
     * app settings. If it is granted by now, the whole check restarts with checkPermission.
     */
    @SuppressLint("CheckResult")
    fun onNeverAskAgain() {
        if (!PermissionUtils.hasSelfPermissions(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            alertDialog(getString(R.string.permission_denied_all)) {
                neverAskAgainDialog(this@DeviceDetailFragment, this)
            }
        } else {
            checkPermission()
        }
    }

    /**
     * The Android 12 counterpart for the three Bluetooth permissions. If they are all granted by
     * now, it goes straight to checkPermissionStateAndroid12.
     */
    @RequiresApi(31)
    fun onNeverAskAgainAndroid12() {
        if (!PermissionUtils.hasSelfPermissions(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        ) {
            alertDialog(getString(R.string.permission_denied_all)) {
                neverAskAgainAndroid12Dialog(this@DeviceDetailFragment, this)
            }
        } else {
            checkPermissionStateAndroid12()
        }
    }

    /**
     * Proceeds at once without extra UI. checkAndRequestPermissions has already shown an
     * explanation dialog before the request.
     */
    fun showRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * The dialog's only button re-runs the pre-Android-12 permission request.
     */
    fun showDenied() {
        alertDialog(getString(R.string.permission_denied)) {
            configureDeniedDialog(this@DeviceDetailFragment, this)
        }
    }

    @RequiresApi(31)
    fun showRationaleAndroid12(request: PermissionRequest) {
        request.proceed()
    }

    @RequiresApi(31)
    fun showDeniedAndroid12() {
        alertDialog(getString(R.string.permission_denied)) {
            configureDeniedAndroid12Dialog(this@DeviceDetailFragment, this)
        }
    }

    /**
     * Forwards the request code and grant results to the two-argument handler, which routes them
     * to the callbacks below.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        LogHelper.logd("DeviceDetailFragment", "onResume")
    }

    /**
     * The launcher must be registered before the fragment reaches STARTED, which is why it is done
     * here and not in a click handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        otherSettingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleActivityResult(this, it) }
    }

    /**
     * The handlers take the fragment as a parameter and reach its private members through it, so
     * they carry no state of their own.
     */
    companion object {
        private const val REQUEST_ENABLE_BT = 1
        private const val TAG = "DeviceDetailFragment"

        private const val ITEM_ALPHA = 0.5F
        private const val ITEM_ALPHA_NORMAL = 1.0F

        @JvmStatic
        fun newInstance() = DeviceDetailFragment()

        // Pop-up menu for the stop watch: disconnect, rename and delete.
        private fun showDeviceMenu(fragment: DeviceDetailFragment, view: View) {
            val menuBinding = MenuDeleteDeviceBinding.inflate(fragment.layoutInflater)
            // Outside touches and focus let the popup close on a tap outside it or on back.
            val popupWindow = PopupWindow(menuBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.animationStyle = style.popup_anim
            menuBinding.tvDisconnect.setOnClickListener(debounce(500L) {
                popupWindow.dismiss()
                // Connection is checked again on tap, because the state can change while the menu
                // is open. Confirming disconnects and clears the per-screen readings.
                if (!fragment.mGlobalViewModel.stopWatchConnected()) {
                    return@debounce
                }
                ActionTipDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.device_detail_disconnect_tip),
                    null,
                    cancelListener = {},
                    confirmListener = {
                        val device = fragment.mGlobalViewModel.mStopWatchDevice.value
                        if (device != null) {
                            fragment.mGlobalViewModel.disconnectDevice(device)
                            fragment.mDeviceViewModel.clearData()
                        }
                    }).show()
            })
            // Name shown in the rename dialog: the custom name if set, else the device name.
            val deviceName =
                fragment.mGlobalViewModel.mStopWatchDevice.value?.run { if (fakeDeviceName.isNullOrBlank()) deviceName ?: "" else fakeDeviceName }
                    ?: ""
            menuBinding.tvEditName.setOnClickListener(debounce(500L) {
                popupWindow.dismiss()
                // Pre-fills the current name and limits input to 10 characters.
                InputSingleValueDialog.show(
                    fragment.requireActivity(),
                    fragment.getString(R.string.device_detail_device_name),
                    InputParam(deviceName, "", "", 0.0, 0.0, false, ""),
                    maxLength = 10
                ) {
                    fragment.mGlobalViewModel.mStopWatchDevice.value?.let { device ->
                        device.fakeDeviceName = it
                        fragment.mGlobalViewModel.mStopWatchDevice.value = fragment.mGlobalViewModel.mStopWatchDevice.value
                        ToastUtil.showShortSucceed(fragment.getString(R.string.device_detail_modify_name_succeed))
                        SharedPrefUtils.putSharedData(
                            fragment.requireContext(),
                            Constant.CONNECTED_DEVICE,
                            Gson().toJson(fragment.mGlobalViewModel.mStopWatchDevice.value)
                        )
                        SharedPrefUtils.putPrefValue(
                            fragment.requireContext(),
                            "share_data_device_name",
                            fragment.mGlobalViewModel.mStopWatchDevice.value!!.deviceAddress,
                            fragment.mGlobalViewModel.mStopWatchDevice.value!!.fakeDeviceName!!
                        )
                    }
                }
            })
            menuBinding.tvDelete.setOnClickListener(debounce(500L) {
                popupWindow.dismiss()
                // Confirming deletes the stored stopwatch and clears the per-screen readings.
                // Cancel does nothing.
                ActionTipDialog(
                    fragment.requireContext(), fragment.getString(R.string.device_detail_delete_tip), null,
                    cancelListener = {},
                    confirmListener = {
                        fragment.mGlobalViewModel.deleteStopWatchDevice()
                        fragment.mDeviceViewModel.clearData()
                    }).show()
            })
            // P6 hides renaming, and a disconnected device hides the disconnect entry. The popup
            // drops down from imgAdd, shifted 40 dp left and 1 dp down.
            if (fragment.mGlobalViewModel.isP6Type()) {
                menuBinding.tvEditName.visibleGone()
                menuBinding.editNameDivider.visibleGone()
            }
            if (!fragment.mGlobalViewModel.stopWatchConnected()) {
                menuBinding.tvDisconnect.visibleGone()
                menuBinding.disconnectDivider.visibleGone()
            }
            popupWindow.showAsDropDown(fragment.mBinding.imgAdd, -ScreenUtil.dp2px(fragment.requireContext(), 40f), ScreenUtil.dp2px(fragment.requireContext(), 1f))
        }

        private fun onPermissionClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            fragment.checkPermission()
        }

        /**
         * Does nothing while disabled or when no new version is known. The upgrade dialog opens
         * only while the notice is visible, pausing a running sync first. Otherwise a
         * latest-version toast is shown.
         */
        private fun onNewVersionClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            if (!fragment.deviceEnabled) return
            fragment.mDeviceViewModel.newSoftwareVersion.value?.let { version ->
                if (fragment.mBinding.newVersionNotice.visibility == View.VISIBLE) {
                    if (fragment.mGlobalViewModel.isSyncingFit()) {
                        fragment.mGlobalViewModel.pauseSyncFitFiles {
                            fragment.showUpgradeDialog(version)
                        }
                    } else {
                        fragment.showUpgradeDialog(version)
                    }
                } else {
                    ToastUtil.showShortSucceed(fragment.getString(R.string.device_detail_latest_version))
                }
            }
        }

        private fun onRecordClickEvent(fragment: DeviceDetailFragment, it: android.view.View?) {
            fragment.onRecordClick()
        }

        private fun onAntDeviceListClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            if (!fragment.deviceEnabled) return
            fragment.startActivity(Intent(fragment.requireActivity(), AntDeviceListActivity::class.java))
        }

        private fun onDeviceSettingClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            if (!fragment.deviceEnabled) return
            fragment.startActivity(
                Intent(
                    fragment.requireActivity(),
                    DeviceSettingActivity::class.java
                )
            )
        }

        private fun onEphemerisClick(fragment: DeviceDetailFragment, it: android.view.View?) {
            if (!fragment.deviceEnabled) return
            fragment.checkEphemerisUpdate()
        }

        /**
         * Null updates are ignored. Every other update is logged and redrawn through updateDevice.
         */
        private fun onDeviceUpdate(fragment: DeviceDetailFragment, it: Device?) {
            if (it == null) {
                return
            }
            LogHelper.logd(
                fragment.className(),
                "stop watch update, status = ${it.status}, name = ${it.deviceName}"
            )
            fragment.updateDevice(it)
        }

        /**
         * Acts only while connected. SYNCING shows a spinner, the syncing text and the record
         * animation, and NOT_SYNCED restores the connected dot and text. Other states leave the
         * views as they are.
         */
        private fun onSyncStateChanged(fragment: DeviceDetailFragment, it: SyncState) {
            if (it == SyncState.SYNCING) {
                if (fragment.mGlobalViewModel.stopWatchConnected()) {
                    fragment.mBinding.tvStatus.visible()
                    fragment.mBinding.imgLoading.visible()
                    fragment.mBinding.imgLoading.setImageResource(drawable.icon_loading)
                    val rotateAnimation = RotateAnimation(
                        0f,
                        360f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    rotateAnimation.repeatCount = 10000
                    rotateAnimation.duration = 1000
                    rotateAnimation.interpolator = LinearInterpolator()
                    fragment.mBinding.imgLoading.animation = rotateAnimation
                    fragment.mBinding.tvStatus.text = fragment.getString(R.string.common_sync_ing)
                    fragment.showRecordSyncAnimation()
                }
            } else if (it == SyncState.NOT_SYNCED) {
                if (fragment.mGlobalViewModel.stopWatchConnected()) {
                    fragment.mBinding.imgLoading.visible()
                    fragment.mBinding.imgLoading.animation = null
                    fragment.mBinding.imgLoading.setImageResource(drawable.connect_success_point)
                    fragment.mBinding.tvStatus.visible()
                    fragment.mBinding.tvStatus.text =
                        fragment.getString(R.string.common_ble_connected)
                    fragment.hideRecordSyncAnimation()
                }
            }
        }

        // -1 means the battery level is unknown.
        private fun onBatteryChanged(fragment: DeviceDetailFragment, it: Int?) {
            if (it != -1) {
                fragment.mBinding.batteryView.setBattery(it!!)
            }
        }

        /**
         * An empty version gets no prefix. For example, "1.2.3" shows "v" followed by
         * VersionHelper's display name for the device type.
         */
        private fun onFirmwareVersionChanged(fragment: DeviceDetailFragment, it: String?) {
            LogHelper.logd(fragment.className(), "firmware version : $it")
            val prefix = if (it!!.isEmpty()) "" else "v"
            fragment.mBinding.tvFirmwareVersion.text =
                "$prefix${VersionHelper.getShowVersionName(fragment.mGlobalViewModel.mStopWatchDevice.value!!.deviceType.deviceTypeName, it)}"
        }

        /**
         * The value is not inspected, so every emission shows the notice. It is hidden again on
         * upgrade success, on disconnect and in reset.
         */
        private fun onNewVersionAvailable(fragment: DeviceDetailFragment, it: String?) {
            fragment.mBinding.newVersionNotice.visible()
        }

        private fun onUpgradeProgress(fragment: DeviceDetailFragment, it: Int?) {
            fragment.upgradeDialog?.setProgress(it!!)
        }

        /**
         * On success, the notice is hidden and the dialog is told. Only non-M5 models then
         * reconnect through handleDFUUpgradeSucceed. On failure, the error goes to the dialog.
         * Other states are ignored.
         */
        private fun onUpgradeResult(fragment: DeviceDetailFragment, it: UpgradeResult) {
            when (it.state) {
                M1ViewModel.UPGRADE_SUCCESS -> {
                    fragment.hideNewVersionNotice()
                    fragment.upgradeDialog?.upgradeSuccess()
                    if (!fragment.mGlobalViewModel.isM5Type()) {
                        fragment.handleDFUUpgradeSucceed(it)
                    }
                }

                M1ViewModel.UPGRADE_FAIL -> {
                    fragment.upgradeDialog?.updateError(it.error)
                }
            }
        }

        /**
         * Each field keeps the local value unless the device sent one. Gender is stored as its
         * ordinal in string form, and birth goes through getDate. For example, info with only ftp
         * = 250 changes ftp alone and sets modifyType to "100".
         */
        private fun sync2RemoteUpdate(
            info: SyncInfo,
            fragment: DeviceDetailFragment,
            localUserInfo: UserInfo
        ): UserInfo {
            val sex = info.gender?.ordinal?.toString() ?: localUserInfo.sex
            val height = info.height ?: localUserInfo.height
            val weight = info.weight ?: localUserInfo.weight
            val ftp = info.ftp ?: localUserInfo.ftp
            val mhr = info.mhr ?: localUserInfo.mhr
            val birthday = info.birth?.getDate() ?: localUserInfo.birthday
            val modifyType = fragment.getModifyType(info)
            return localUserInfo.copy(
                sex = sex,
                birthday = birthday,
                height = height,
                weight = weight,
                ftp = ftp,
                modifyType = modifyType,
                mhr = mhr
            )
        }

    }
}
