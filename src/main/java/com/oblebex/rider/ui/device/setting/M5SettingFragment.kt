/*
 * Shows and edits the rider profile and ride settings stored on a connected M5 stopwatch. initData
 * launches a coroutine that waits for requireIdleDevice to hand over the device, pausing any FIT
 * sync first. It then registers for notifications, fetches the settings and, on success, redraws
 * every row through refresh for each value viewModel.dataFlow emits. Each row's click handler is
 * debounced to 500 ms, opens a dialog seeded from the current dataFlow value and passes the
 * confirmed result to a setter or action object built with this fragment. globalViewModel is only
 * assigned in initView, so that must run before requireIdleDevice reads it.
 */
package com.oblebex.rider.ui.device.setting

import android.view.View
import androidx.fragment.app.activityViewModels
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.data.model.Gender
import com.oblebex.rider.data.model.SpeedUnit
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.data.model.getDate
import com.oblebex.rider.data.model.getFormatHeightWithUnit
import com.oblebex.rider.data.model.getFormatWeightWithUnit
import com.oblebex.rider.data.model.getSymbol
import com.oblebex.rider.data.model.today
import com.oblebex.rider.databinding.FragmentM5OtherSettingBinding
import com.oblebex.rider.ext.pickFtp
import com.oblebex.rider.ext.pickHeight
import com.oblebex.rider.ext.pickMhr
import com.oblebex.rider.ext.pickWeight
import com.oblebex.rider.extensions.collectWhenStated
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.extensions.viewLifecycleScope
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.SegCircleState
import com.oblebex.rider.model.SettingModel
import com.oblebex.rider.model.StartStopState
import com.oblebex.rider.ui.dialog.setting.PickerValueSettingDialog
import com.oblebex.rider.ui.dialog.setting.RulerSettingDialog
import com.oblebex.rider.utils.ToastUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale

class M5SettingFragment : BaseBindingFragment<FragmentM5OtherSettingBinding>() {

    companion object {
        /**
         * Placeholder shown in a row when the birthday, FTP or heart-rate value is null.
         */
        private const val DEFAULT_VALUE = "--"
    }

    /**
     * Scoped to the host activity through activityViewModels, so the same instance outlives this
     * fragment's view and is shared with other fragments of that activity.
     */
    internal val viewModel: M5SettingViewModel by activityViewModels()
    /**
     * lateinit, set in initView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var globalViewModel: GlobalViewModel

    /**
     * Does nothing until settings have loaded (dataFlow value null); an unset birth date opens the
     * picker on today's date.
     */
    private fun bindBirthClick(view: View) {
        view.setOnClickListener(debounce(500L) {
            viewModel.dataFlow.value?.let {
                DatePickSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    title = getString(R.string.user_info_birth),
                    initialDate = it.birthDate ?: YearMonthDay.today(),
                    onConfirm = BirthdaySetter(this)
                ).show()
            }
        })
    }

    /**
     * Unlike the birthday row, this opens even before settings load, passing a null current FTP.
     */
    private fun bindFtpClick(view: View) {
        view.setOnClickListener(debounce(500) {
            val model = viewModel.dataFlow.value
            RulerSettingDialog.pickFtp(
                context = requireContext(),
                scope = viewLifecycleScope,
                value = model?.ftp,
                onConfirm = FtpSetter(this),
            )
        })
    }

    /**
     * Same pattern as the FTP row: a null current heart rate is passed when nothing has loaded
     * yet.
     */
    private fun bindMhrClick(view: View) {
        view.setOnClickListener(debounce(500) {
            val model = viewModel.dataFlow.value
            RulerSettingDialog.pickMhr(
                context = requireContext(),
                scope = viewLifecycleScope,
                value = model?.bpm,
                onConfirm = MhrSetter(this),
            )
        })
    }

    /**
     * The dialog receives the current unit system together with the stored state, so distances can
     * be entered in that unit.
     */
    private fun bindSegCircleSettingClicked(view: View) {
        view.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let { model ->
                SegCircleSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    unitSystem = model.unitType,
                    initialState = model.segCircleState,
                    onConfirm = SegCircleSettingSetter(this),
                ).show()
            }
        })
    }

    /**
     * The picker offers every UnitSystem label in enum order and starts on the label of the stored
     * unit.
     */
    private fun bindUnitSystemClick(view: View) {
        view.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let {
                val config = PickerValueSettingDialog.InputConfig(
                    getString(R.string.my_profile_unit),
                    getString(it.unitType.labelRes),
                    null,
                    UnitSystem.entries.map { getString(it.labelRes) },
                )
                PickerValueSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    inputConfig = config,
                    onConfirm = UnitSystemSetter(this),
                ).show()
            }
        })
    }

    private fun bindAutoStartStopClicked(view: View) {
        view.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let { model ->
                val state = model.startStopState
                AutoStartStopSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    switchOn = state.switchOn,
                    initialSpeed = state.speed,
                    speedUnit = state.unit,
                    speedRange = when (state.unit) {
                        // The allowed auto start/stop speed depends on the stored unit: 0 to 10 in
                        // km/h, 0 to 6 in mph. The when must cover every SpeedUnit, so adding a
                        // unit needs a new range here.
                        SpeedUnit.KILOMETER_PER_HOURS -> 0f..10f
                        SpeedUnit.MILE_PER_HOURS -> 0f..6f
                    },
                    onConfirm = AutoStartStopSetter(this),
                ).show()
            }
        })
    }

    private fun bindAutoShutdownClicked(view: View) {
        view.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let {
                // The same string is used for the dialog title and the switch label.
                SingleSwitchDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    title = getString(R.string.auto_shutdown),
                    switchTitle = getString(R.string.auto_shutdown),
                    switchOn = it.autoShutdown,
                    switchTips = getString(R.string.m5_auto_shutdown_tips),
                    onConfirm = AutoShutdownSetter(this),
                ).show()
            }
        })
    }

    // Yields the connected M5 stopwatch once any running FIT sync is paused;
    // otherwise shows a toast, closes the screen and fails.
    internal suspend fun requireIdleDevice(): Result<BleDevice> =
        suspendCancellableCoroutine { impl ->
            val device: BleDevice? = globalViewModel.mStopWatchDevice.value?.device
            // Three outcomes: a connected M5 device resumes with success; a connected device of
            // another type, or no device, shows a toast, finishes the host activity and resumes
            // with an exception.
            if (globalViewModel.stopWatchConnected() && device != null) {
                if (globalViewModel.isM5Type()) {
                    if (globalViewModel.isSyncingFit()) {
                        // Resumes only from the pause callback, so the caller continues once the
                        // sync has paused, not while it is still running.
                        globalViewModel.pauseSyncFitFiles {
                            impl.resumeWhenActive(Result.success(device))
                        }
                    } else {
                        impl.resumeWhenActive(Result.success(device))
                    }
                } else {
                    ToastUtil.showShortFail(getString(R.string.device_not_support_gpx))
                    activity?.finish()
                    impl.resumeWithExceptionWhenActive(IllegalStateException("device not support"))
                }
            } else {
                ToastUtil.showShortFail(getString(R.string.device_not_connected))
                activity?.finish()
                impl.resumeWithExceptionWhenActive(IllegalStateException("device not connected"))
            }
        }

    /**
     * Notifications are registered before the fetch. Rows start following dataFlow only when the
     * fetch succeeds; the loading dialog is hidden whatever the fetch result, and only when the
     * host is an OtherSettingActivity.
     */
    private suspend fun iniDataInternal(device: BleDevice) {
        viewModel.registerNotify(device)
        viewModel.fetchSettings(device).onSuccess {
            viewModel.dataFlow.collectWhenStated(viewLifecycleOwner) {
                refresh(it)
            }
        }
        (activity as? OtherSettingActivity)?.hideLoadingDialog()
    }

    /**
     * A null model leaves every row showing what it already shows.
     */
    internal fun refresh(model: SettingModel?) {
        if (model == null) return
        mBinding.baseSetting.genderItem.setValue(getFormatGender(model))
        mBinding.baseSetting.heightItem.setValue(model.heightValue.getFormatHeightWithUnit())
        mBinding.baseSetting.weightItem.setValue(model.weightValue.getFormatWeightWithUnit())
        mBinding.baseSetting.birthdayItem.setValue(model.birthDate?.getDate() ?: DEFAULT_VALUE)
        mBinding.baseSetting.ftpItem.setValue(getFormatFTP(model))
        mBinding.baseSetting.hrItem.setValue(getFormatBPM(model))

        mBinding.extraSetting.segmentationCircleItem.setValue(getFormatSegCircle(model))
        mBinding.extraSetting.unitItem.setValue(getFormatUnit(model))
        mBinding.extraSetting.startStopItem.setValue(getFormatStartStop(model))
        mBinding.extraSetting.autoShutdownItem.setValue(getFormatShutdown(model))
    }

    /**
     * Example: bpm 185 gives "185bpm"; a null bpm gives "--". Locale.US keeps the digits ASCII in
     * every locale.
     */
    private fun getFormatBPM(model: SettingModel): String {
        val bpmText: String
        if (model.bpm != null) {
            bpmText = String.format(Locale.US, "%dbpm", model.bpm)
        } else {
            bpmText = DEFAULT_VALUE
        }
        return bpmText
    }

    /**
     * Example: ftp 250 gives "250W"; a null ftp gives "--".
     */
    private fun getFormatFTP(model: SettingModel): String {
        val ftpText: String
        if (model.ftp != null) {
            ftpText = String.format(Locale.US, "%dW", model.ftp)
        } else {
            ftpText = DEFAULT_VALUE
        }
        return ftpText
    }

    /**
     * Any gender other than MALE or FEMALE, including null, shows the empty string resource.
     */
    private fun getFormatGender(model: SettingModel): String {
        return when (model.gender) {
            Gender.MALE -> getString(R.string.user_info_male)
            Gender.FEMALE -> getString(R.string.user_info_female)
            else -> getString(R.string.empty)
        }
    }

    private fun getFormatSegCircle(model: SettingModel): String {
        // Distance uses two decimals plus the unit symbol, e.g. 1.5 becomes "1.50" followed by the
        // symbol. For Time, toInt drops any fractional minutes before formatting.
        return when (val value = model.segCircleState) {
            SegCircleState.Off -> getString(R.string.switch_off)
            is SegCircleState.Distance -> "%.2f${value.unit.symbol}".format(Locale.US, value.distance)
            is SegCircleState.Time -> "%dmin".format(Locale.US, value.timeMinutes.toInt())
        }
    }

    private fun getFormatUnit(model: SettingModel): String {
        return getString(model.unitType.labelRes)
    }

    private fun getFormatStartStop(model: SettingModel): String {
        // Example: On with speed 5 gives "5.0" followed by the speed unit's symbol.
        return when (val value = model.startStopState) {
            StartStopState.Off -> getString(R.string.switch_off)
            is StartStopState.On -> "%.1f${value.unit.getSymbol()}".format(Locale.US, value.speed)
        }
    }

    private fun getFormatShutdown(model: SettingModel): String {
        val on = if (model.autoShutdown) R.string.switch_on else R.string.switch_off
        return getString(on)
    }

    /**
     * Only the success branch is handled here; the other branches of requireIdleDevice have
     * already shown a toast and finished the activity.
     */
    override fun initData() {
        viewLifecycleScope.launch {
            requireIdleDevice().onSuccess {
                iniDataInternal(it)
            }
        }
    }

    /**
     * Gender, height and weight use action objects instead of the setter classes used by the other
     * rows.
     */
    override fun initEvent() {
        // Opens even before settings load, starting from a null gender. The callback assumes the
        // dialog delivers a non-null gender because of the !!.
        mBinding.baseSetting.genderItem.setOnClickListener(debounce(500) {
            SetDeviceGenderDialog(requireContext(),
                viewLifecycleScope,
                viewModel.dataFlow.value?.gender
            ) { SetGenderAction(this)(it!!) }.show()
        })
        // Height and weight open only after settings have loaded, and pass the stored unit so the
        // picker shows values in that unit.
        mBinding.baseSetting.heightItem.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let {
                val value = it.heightValue
                PickerValueSettingDialog.pickHeight(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    value = value.value,
                    heightUnit = value.unit,
                    onResult = { SetHeightAction(this)(it) }
                )

            }
        })
        mBinding.baseSetting.weightItem.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let {
                val value = it.weightValue
                PickerValueSettingDialog.pickWeight(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    value = value.value,
                    weightUnit = value.unit,
                    onResult = { SetWeightAction(this)(it) }
                )
            }
        })
        bindBirthClick(mBinding.baseSetting.birthdayItem)
        bindFtpClick(mBinding.baseSetting.ftpItem)
        bindMhrClick(mBinding.baseSetting.hrItem)

        bindSegCircleSettingClicked(mBinding.extraSetting.segmentationCircleItem)
        bindUnitSystemClick(mBinding.extraSetting.unitItem)
        bindAutoStartStopClicked(mBinding.extraSetting.startStopItem)
        bindAutoShutdownClicked(mBinding.extraSetting.autoShutdownItem)

    }

    override fun initView(rootView: View) {
        // Looks up the application-scoped GlobalViewModel; the !! throws here if that lookup
        // returns null.
        globalViewModel = obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

}
