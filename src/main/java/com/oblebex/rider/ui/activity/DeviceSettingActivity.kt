/*
 * Shows and edits a connected device's settings: wheel circumference, time zone, speed and
 * temperature units and odometer, plus a row that loads a page-config file and opens
 * PageConfigActivity. On start it shows a loading dialog, pauses FIT syncing if it is running,
 * registers notifications and fetches the settings file; the deviceSettingInfo observer then fills
 * the views and enables them. Each edit changes the DeviceSettingsInfo object held in M1ViewModel
 * in place, shows a loading dialog and writes that object back through
 * updateDeviceSettingInfoWrapper, whose result observer dismisses the dialog and shows a success
 * toast. The deviceEnabled flag, set by setViewState, gates every editing click. On destroy it
 * unregisters notifications and sends a stop command whose callback resumes FIT syncing.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityDeviceSettingBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.DeviceSettingsInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.devices.FILE_NAME_CONFIG
import com.oblebex.rider.model.devices.FILE_NAME_SETTINGS
import com.oblebex.rider.model.devices.FILE_TYPE_PAGE_CONFIG
import com.oblebex.rider.model.devices.FILE_TYPE_SETTINGS
import com.oblebex.rider.model.devices.M1ViewModel
import com.oblebex.rider.ui.dialog.InputParam
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.TimeZonePickDialog
import com.oblebex.rider.ui.dialog.WheelTipDialog
import com.oblebex.rider.utils.PageConfigHelper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.UnitUtil
import com.google.android.material.tabs.TabLayout
import com.alderia.andbase.post
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Every handler reads the device from mGlobalViewModel.mStopWatchDevice and the settings from
 * mDeviceViewModel.deviceSettingInfo, and it does nothing when either one is missing.
 */
class DeviceSettingActivity : BaseBindingActivity<ActivityDeviceSettingBinding>() {

    /**
     * Holds the loading dialog for the current fetch or write. Each new operation overwrites it,
     * and the result observers dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Set from the succeed value of every registerNotify callback, both in initView and in
     * updateDeviceSettingInfoWrapper.
     */
    private var hasRegisteredNotify = false
    /**
     * Shared application-scoped model that holds the stopwatch device LiveData and controls FIT
     * syncing. The !! makes the first access throw if no instance is returned.
     */
    private val mGlobalViewModel by lazy {
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }
    /**
     * Scoped to this activity through NewInstanceFactory, so the cached settings and their
     * LiveData exist only for this screen.
     */
    private val mDeviceViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(M1ViewModel::class.java)
    }

    /**
     * Gate for all editing clicks. It stays false until setViewState(true) runs, either after
     * settings load or when a CONNECTED status arrives.
     */
    private var deviceEnabled = false

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initPageConfigLayout() {
        val isSupportPageConfig = mGlobalViewModel.isSupportPageConfig
        mBinding.llConfig.visibility = if (isSupportPageConfig) View.VISIBLE else View.GONE
        mBinding.dividerConfig.visibility = if (isSupportPageConfig) View.VISIBLE else View.GONE
        mBinding.llWheelRoundLength.background = getDrawable(
            if (isSupportPageConfig) R.drawable.selector_click_bg_white
            else R.drawable.selector_click_bg_top_12_white
        )
    }

    /**
     * Builds the KMH tab at position 0 and the MPH tab at position 1, each with a custom TextView.
     * The starting colors make KMH look selected until the settings observer selects the device's
     * unit.
     */
    private fun initSpeedTabLayout() {
        val tabKmh = TextView(this).apply {
            textSize = 16f
            text = "KMH"
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#cc1d2529"))
        }
        val newTabKmh = mBinding.speedTabLayout.newTab().apply {
            customView = tabKmh
        }

        val tabMph = TextView(this).apply {
            textSize = 16f
            text = "MPH"
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#4d1d2529"))
        }
        val newTabMph = mBinding.speedTabLayout.newTab().apply {
            customView = tabMph
        }

        mBinding.speedTabLayout.addTab(newTabKmh)
        mBinding.speedTabLayout.addTab(newTabMph)

        // Highlights the label of the selected tab
        mBinding.speedTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTextColor(Color.parseColor("#cc1d2529"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTextColor(Color.parseColor("#4d1d2529"))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The debounce drops taps that come within 500 ms of each other. A tap writes only when
        // the controls are enabled and the tapped unit is not already the selected one.
        newTabKmh.view.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }
            if (mBinding.speedTabLayout.selectedTabPosition == 0) {
                return@debounce
            }
            // The cached settings object is changed and the tab is selected before the device
            // confirms the write. The loading dialog stays until updateSettingResult emits.
            mGlobalViewModel.mStopWatchDevice.value?.let {
                val device = it.device ?: return@debounce
                val settingInfo = mDeviceViewModel.deviceSettingInfo.value ?: return@debounce
                settingInfo.speedUnit = "KMH"
                mBinding.speedTabLayout.selectTab(mBinding.speedTabLayout.getTabAt(0))
                loadingDialog = LoadingDialog.show(this)
                updateDeviceSettingInfoWrapper(settingInfo, device)
            }
        })

        // Same as the KMH handler, but for position 1, and it writes "MPH".
        newTabMph.view.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }
            if (mBinding.speedTabLayout.selectedTabPosition == 1) {
                return@debounce
            }
            mGlobalViewModel.mStopWatchDevice.value?.let {
                val device = it.device ?: return@debounce
                val settingInfo = mDeviceViewModel.deviceSettingInfo.value ?: return@debounce
                settingInfo.speedUnit = "MPH"
                mBinding.speedTabLayout.selectTab(mBinding.speedTabLayout.getTabAt(1))
                loadingDialog = LoadingDialog.show(this)
                updateDeviceSettingInfoWrapper(settingInfo, device)
            }
        })
    }

    /**
     * Same construction as the speed tabs, with ℃ at position 0 and ℉ at position 1. The handlers
     * write "C" or "F" into tempUnit.
     */
    private fun initTemperatureTabLayout() {
        val tabC = TextView(this).apply {
            textSize = 16f
            text = "℃"
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#cc1d2529"))
        }
        val newTabC = mBinding.temperatureTabLayout.newTab().apply {
            customView = tabC
        }

        val tabF = TextView(this).apply {
            textSize = 16f
            text = "℉"
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#4d1d2529"))
        }
        val newTabF = mBinding.temperatureTabLayout.newTab().apply {
            customView = tabF
        }

        mBinding.temperatureTabLayout.addTab(newTabC)
        mBinding.temperatureTabLayout.addTab(newTabF)

        // Highlights the label of the selected tab
        mBinding.temperatureTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTextColor(Color.parseColor("#cc1d2529"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTextColor(Color.parseColor("#4d1d2529"))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Like the speed handlers, this changes the cached settings in place, selects the tab,
        // shows a loading dialog and sends the whole settings object.
        newTabC.view.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }
            if (mBinding.temperatureTabLayout.selectedTabPosition == 0) {
                return@debounce
            }
            mGlobalViewModel.mStopWatchDevice.value?.let {
                val device = it.device ?: return@debounce
                val settingInfo = mDeviceViewModel.deviceSettingInfo.value ?: return@debounce
                settingInfo.tempUnit = "C"
                mBinding.temperatureTabLayout.selectTab(mBinding.temperatureTabLayout.getTabAt(0))
                loadingDialog = LoadingDialog.show(this)
                updateDeviceSettingInfoWrapper(settingInfo, device)
            }
        })

        newTabF.view.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }
            if (mBinding.temperatureTabLayout.selectedTabPosition == 1) {
                return@debounce
            }
            mGlobalViewModel.mStopWatchDevice.value?.let {
                val device = it.device ?: return@debounce
                val settingInfo = mDeviceViewModel.deviceSettingInfo.value ?: return@debounce
                settingInfo.tempUnit = "F"
                mBinding.temperatureTabLayout.selectTab(mBinding.temperatureTabLayout.getTabAt(1))
                loadingDialog = LoadingDialog.show(this)
                updateDeviceSettingInfoWrapper(settingInfo, device)
            }
        })
    }

    /**
     * Only dims or restores rows and labels and stores the flag. The views stay clickable, and it
     * is the handlers' deviceEnabled checks that ignore taps while disabled.
     */
    private fun setViewState(enabled: Boolean) {
        deviceEnabled = enabled
        if (deviceEnabled) {
            //ENABLE
            mBinding.apply {
                llConfig.alpha = 1f
                speedParent.alpha = 1f
                speedTabLayout.alpha = 1f
                temperatureParent.alpha = 1f
                temperatureTabLayout.alpha = 1f

                tvWheel.setTextColor(Color.parseColor("#1D2529"))
                tvTimeZoneLabel.setTextColor(Color.parseColor("#1D2529"))
                tvSpeed.setTextColor(Color.parseColor("#1D2529"))
                tvTemperature.setTextColor(Color.parseColor("#1D2529"))
                tvMileageLabel.setTextColor(Color.parseColor("#1D2529"))
                tvConfigLabel.setTextColor(Color.parseColor("#1D2529"))
            }
        } else {
            //DISABLE
            mBinding.apply {
                llConfig.alpha = 0.6f
                speedParent.alpha = 0.6f
                speedTabLayout.alpha = 0.6f
                temperatureParent.alpha = 0.6f
                temperatureTabLayout.alpha = 0.6f

                tvWheel.setTextColor(Color.parseColor("#801D2529"))
                tvTimeZoneLabel.setTextColor(Color.parseColor("#801D2529"))
                tvSpeed.setTextColor(Color.parseColor("#801D2529"))
                tvTemperature.setTextColor(Color.parseColor("#801D2529"))
                tvMileageLabel.setTextColor(Color.parseColor("#801D2529"))
                tvConfigLabel.setTextColor(Color.parseColor("#801D2529"))
            }
        }
    }

    /**
     * While FIT files are syncing, the write is passed as the callback of pauseSyncFitFiles
     * instead of being sent at once. Syncing is not resumed here; onDestroy resumes it.
     */
    private fun updateDeviceSettingInfoReal(info: DeviceSettingsInfo, device: BleDevice) {
        if (mGlobalViewModel.isSyncingFit) {
            mGlobalViewModel.pauseSyncFitFiles() {
                mDeviceViewModel.updateDeviceSettingInfo(info, device)
            }
        } else {
            mDeviceViewModel.updateDeviceSettingInfo(info, device)
        }
    }

    /**
     * The write is attempted even when registration fails, because the callback calls
     * updateDeviceSettingInfoReal whatever succeed is.
     */
    private fun updateDeviceSettingInfoWrapper(info: DeviceSettingsInfo, device: BleDevice) {
        // Notifications are registered at most once per screen. The flag is set only when
        // `succeed` reports success, and later writes then skip registration.
        if (!hasRegisteredNotify) {
            mDeviceViewModel.registerNotify(device) { succeed ->
                hasRegisteredNotify = succeed
                updateDeviceSettingInfoReal(info, device)
            }
        } else {
            updateDeviceSettingInfoReal(info, device)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.toolbar.setOnBackIconClickListener {
            finish()
        }

        // With no device object, no fetch starts and no dialog appears, so deviceEnabled stays
        // false until a settings value or a CONNECTED status arrives.
        mGlobalViewModel.mStopWatchDevice.value?.let {
            val device = it.device ?: return@let
            // The dialog text is the get-config message. The downloadSettingFileStatus observer
            // compares against this text to decide whether a failure toast is shown.
            loadingDialog = LoadingDialog.show(
                this, true,
                getString(R.string.device_setting_get_config_ing)
            )
            // Both branches register notifications and then fetch the settings file. The syncing
            // branch does this inside the pause callback of pauseSyncFitFiles.
            if (mGlobalViewModel.isSyncingFit) {
                mGlobalViewModel.pauseSyncFitFiles {
                    mDeviceViewModel.registerNotify(device) { succeed ->
                        hasRegisteredNotify = succeed
                        mDeviceViewModel.fetchDeviceSettingInfo(
                            device,
                            FILE_NAME_SETTINGS,
                            FILE_TYPE_SETTINGS
                        )
                    }
                }
            } else {
                mDeviceViewModel.registerNotify(device) { succeed ->
                    hasRegisteredNotify = succeed
                    mDeviceViewModel.fetchDeviceSettingInfo(
                        device,
                        FILE_NAME_SETTINGS,
                        FILE_TYPE_SETTINGS
                    )
                }
            }
        }

        initSpeedTabLayout()
        initTemperatureTabLayout()
        initPageConfigLayout()

        mBinding.llWheelRoundLength.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }

            // Null when settings have not loaded, which gives an empty prefill.
            val cur = mDeviceViewModel.deviceSettingInfo.value?.wheelSize

            // Prefills the current size with the unit "mm", and passes 500.0 and 5000.0 together
            // with the tire-circumference range text.
            val inputParam = InputParam(
                cur?.toString() ?: "", "", "mm",
                500.0, 5000.0, false,
                resources.getString(R.string.device_setting_tire_circumference_range)
            )
            InputSingleValueDialog.show(
                this,
                resources.getString(R.string.device_setting_tire_circumference),
                inputParam,
                false,
            ) { input ->
                mGlobalViewModel.mStopWatchDevice.value?.let {
                    val device = it.device ?: return@let
                    mDeviceViewModel.deviceSettingInfo.value?.let { info ->
                        info.wheelSize = input.toFloat().toInt()
                        mBinding.tvWheelRoundLength.text = "${info.wheelSize}mm"
                        loadingDialog = LoadingDialog.show(this)
                        updateDeviceSettingInfoWrapper(info, device)
                    }
                }
            }
        })

        mBinding.llTimeZone.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }
            // An empty string is passed when settings have not loaded.
            val tz = mDeviceViewModel.deviceSettingInfo.value?.timeZone ?: ""
            TimeZonePickDialog(tz, this) { zone ->
                mGlobalViewModel.mStopWatchDevice.value?.let {
                    val device = it.device ?: return@let
                    mDeviceViewModel.deviceSettingInfo.value?.let { info ->
                        info.timeZone = zone
                        // Uses the same "UTC " prefix as the settings observer, so the text
                        // matches a later reload.
                        mBinding.tvTimeZone.text = "UTC " + info.timeZone
                        loadingDialog = LoadingDialog.show(this)
                        updateDeviceSettingInfoWrapper(info, device)
                    }
                }
            }.show()
        })

        mBinding.llMileage.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }
            val settingInfo = mDeviceViewModel.deviceSettingInfo.value
            // The stored mileage is divided by 1000, formatted and rounded to a whole number for
            // the prefill. With no settings it starts from 0.
            val mileage = UnitUtil.formatKiloMeter((settingInfo?.totalMileage?.toFloat() ?: 0f) / 1000)
                .toFloat().roundToInt().toString()
            // GlobalValue.unitType 0 uses km and an upper bound of 99999. Any other value uses mi
            // and 62136.
            val maxValue = if (GlobalValue.unitType == 0) 99999 else 62136
            val inputParam =
                InputParam(
                    mileage, "", if (GlobalValue.unitType == 0) "km" else "mi", 0.0,
                    maxValue.toDouble(), false,
                    resources.getString(R.string.record_data_range, 0, maxValue, "")
                )
            InputSingleValueDialog.show(
                this,
                resources.getString(R.string.device_setting_odometer),
                inputParam,
                false,
            ) { input ->
                mGlobalViewModel.mStopWatchDevice.value?.let {
                    val device = it.device ?: return@let
                    mDeviceViewModel.deviceSettingInfo.value?.let { info ->
                        val value = if (GlobalValue.unitType == 0) input.toFloat().times(1000)
                            .roundToLong()
                        else
                            UnitUtil.reformatKiloMeter(input.toDouble().toFloat())
                                .toFloat().times(1000)
                                .roundToLong()
                        // Stored as a plain integer string. Locale.US keeps the digits independent
                        // of the user's locale.
                        info.totalMileage =
                            String.format(Locale.US, "%d", value)
                        // Uses the same divide-by-1000, format and round steps as the settings
                        // observer, so the shown text matches a reload.
                        mBinding.tvMileage.text = "${
                            UnitUtil.formatKiloMeter(info.totalMileage.toFloat() / 1000)
                                .toFloat()
                                .roundToInt()
                        }" + if (GlobalValue.unitType == 0) "km" else "mi"
                        loadingDialog = LoadingDialog.show(this)
                        updateDeviceSettingInfoWrapper(info, device)
                    }
                }
            }
        })

        // Fetches the config file rather than the settings. Its result arrives through
        // mDeviceConfigInfo, whose observer opens PageConfigActivity.
        mBinding.llConfig.setOnClickListener(debounce(500L) {
            if (!deviceEnabled) {
                return@debounce
            }
            mGlobalViewModel.mStopWatchDevice.value?.let {
                val device = it.device ?: return@debounce
                loadingDialog = LoadingDialog.show(
                    this, true,
                    getString(R.string.device_setting_get_config_ing)
                )
                mDeviceViewModel.fetchDeviceSettingInfo(
                    device,
                    FILE_NAME_CONFIG,
                    FILE_TYPE_PAGE_CONFIG
                )
            }
        })

        // Not gated by deviceEnabled, so the tip also opens while the device is disconnected. The
        // dialog is placed using the icon's left edge.
        mBinding.imgWheelTip.setOnClickListener(debounce(500L) {
            val dialog =
                WheelTipDialog(this, mBinding.imgWheelTip.left / 2 + 20, 240)
            dialog.show()
        })

        // Every non-null settings value closes the loading dialog, enables the controls and
        // refreshes all five fields. Unit matching ignores case, and any value other than "kmh" or
        // "c" selects the second tab.
        mDeviceViewModel.deviceSettingInfo.observe(this) { info ->
            info?.let {
                loadingDialog?.dismiss()
                loadingDialog = null
                setViewState(true)
                mBinding.tvWheelRoundLength.text = "${it.wheelSize}mm"
                mBinding.tvTimeZone.text = "UTC " + it.timeZone
                mBinding.speedTabLayout.selectTab(mBinding.speedTabLayout.getTabAt(if (it.speedUnit.lowercase() == "kmh") 0 else 1))
                mBinding.temperatureTabLayout.selectTab(mBinding.temperatureTabLayout.getTabAt(if (it.tempUnit.lowercase() == "c") 0 else 1))
                mBinding.tvMileage.text = "${
                    UnitUtil.formatKiloMeter(it.totalMileage.toFloat() / 1000).toFloat()
                        .roundToInt()
                }" + if (GlobalValue.unitType == 0) "km" else "mi"
            }
        }

        // Kept in a field so onDestroy can pass this same instance to removeActivityObserver. A
        // null device is ignored, and any status other than CONNECTED disables the controls.
        mStopWatchDeviceObserver = Observer { device ->
            device?.let {
                setViewState(it.status == ConnectState.CONNECTED)
            }
        }
        mGlobalViewModel.mStopWatchDevice.observeActivity(
            this,
            mStopWatchDeviceObserver!!
        )

        // Any emission is treated as success, because the value is never inspected. The current
        // settings object is then passed to post.
        mDeviceViewModel.updateSettingResult.observe(this) {
            loadingDialog?.dismiss()
            loadingDialog = null
            ToastUtil.showShortSucceed(getString(R.string.common_save_succeed))
            mDeviceViewModel.deviceSettingInfo.value?.let { info ->
                post(info)
            }
        }

        // A null value is ignored. A false value shows the config-failure toast only while the
        // dialog still carries the get-config message, so a dialog shown for a write produces no
        // toast. Both true and false then dismiss the dialog.
        mDeviceViewModel.downloadSettingFileStatus.observe(this) {
            if (it != null) {
                if (!it) {
                    if (loadingDialog?.message == ResUtil.getString(R.string.device_setting_get_config_ing)) {
                        ToastUtil.showShortFail(getString(R.string.get_page_config_fail))
                    }
                }
                loadingDialog?.dismiss()
            }
        }

        // Hands the config to PageConfigActivity through PageConfigHelper.deviceConfigInfo rather
        // than an Intent extra. A null value opens nothing.
        mDeviceViewModel.mDeviceConfigInfo.observe(this) { info ->
            if (info != null) {
                hideLoadingDialog()
                PageConfigHelper.deviceConfigInfo = info
                mActivity.startActivity(Intent(mActivity, PageConfigActivity::class.java))
            }
        }
    }

    /**
     * Set in initView. If it is still null, onDestroy skips the observer removal.
     */
    private var mStopWatchDeviceObserver: Observer<Device?>? = null

    /**
     * Unregisters notifications, then sends the stop command and resumes FIT syncing in its
     * callback. This happens whether or not this screen paused syncing, and only when a device
     * object exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        mGlobalViewModel.mStopWatchDevice.value?.let {
            val device = it.device ?: return@let
            mDeviceViewModel.unRegisterNotify(device)
            mGlobalViewModel.sendStopCmd(device) {
                mGlobalViewModel.resumeSyncFitFiles()
            }
        }
        mStopWatchDeviceObserver?.let {
            mGlobalViewModel.mStopWatchDevice.removeActivityObserver(this, it)
        }
    }
}
