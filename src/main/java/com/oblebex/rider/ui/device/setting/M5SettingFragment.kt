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
         * Placeholder shown for any value the device has not reported.
         */
        private const val DEFAULT_VALUE = "--"
    }

    /**
     * Shared with the host activity, so dataFlow survives this fragment's view being recreated.
     */
    private val viewModel: M5SettingViewModel by activityViewModels()
    private lateinit var globalViewModel: GlobalViewModel

    /**
     * Snapshots the model before the birthdate is modified. If segment circles are in Time mode,
     * maxTap is recomputed from the old time and heartbeat duration once the birthdate change is
     * applied.
     */
    private val birthCallback: suspend (YearMonthDay) -> Unit
        get() = { date ->
            val oldModel = viewModel.dataFlow.value
            val oldSegCircleState = oldModel?.segCircleState
            val event = ModifyEvent.Birthdate(date)
            onSettingEvent(event)
            viewModel.modify(event) {
                if (oldSegCircleState is SegCircleState.Time) {
                    val maxTap = getCountFromTime(
                        oldSegCircleState.timeMinutes.minutes,
                        oldModel?.activeHeartBeatDuration ?: 0
                    )
                    // Runs inside the completion block of the birthdate modify, so the segment
                    // update always follows the birthdate event and never precedes it.
                    viewModel.modify(ModifyEvent.SegCircle(maxTap = maxTap))
                }
            }
        }

    private val ftpCallback: suspend (Int) -> Unit
        get() = { ftp ->
            val ftpEvent = ModifyEvent.Ftp(ftp)
            onSettingEvent(ftpEvent)
            viewModel.modify(ftpEvent)
        }

    private val mhrCallback: suspend (Int) -> Unit
        get() = { bpm ->
            val bpmEvent = ModifyEvent.Bpm(bpm)
            onSettingEvent(bpmEvent)
            viewModel.modify(bpmEvent)
        }
    private val heightCallback: suspend (Float, Boolean) -> Unit
        get() = { value: Float, changed: Boolean ->
            if (changed) {
                // Fires only when the picker reports a change. An unchanged confirm sends no
                // event. The toast is shown before the modify call returns.
                ToastUtil.showShortFail(getString(R.string.modified_success))
                val heightEvent = ModifyEvent.HeightValue(value)
                onSettingEvent(heightEvent)
                viewModel.modify(heightEvent)
            }
        }

    private val weightCallback: suspend (Float, Boolean) -> Unit
        get() = { value: Float, changed: Boolean ->
            if (changed) {
                // Same rule as height: nothing is sent unless the picked weight differs.
                ToastUtil.showShortFail(getString(R.string.modified_success))
                val weightEvent = ModifyEvent.WeightValue(value)
                onSettingEvent(weightEvent)
                viewModel.modify(weightEvent)
            }
        }

    private val segCircleCallback: suspend (SegCircleState) -> Unit
        get() = { value: SegCircleState ->
            when (value) {
                is SegCircleState.Distance -> {
                    viewModel.modify(ModifyEvent.SegCircleOn())
                    // Fields this mode does not use are filled with the unsigned max constants.
                    // The Off branch uses the same values for every field.
                    val event = ModifyEvent.SegCircle(
                        unit = value.unit,
                        distance = UNSIGNED_INT32_MAX,
                        maxTap = UNSIGNED_INT8_MAX,
                        distanceValue = UNSIGNED_INT32_MAX,
                    )
                    onSettingEvent(event)
                    viewModel.modify(event)
                }

                is SegCircleState.Time -> {
                    val maxTaps = getCountFromTime(
                        value.timeMinutes.minutes,
                        viewModel.dataFlow.value?.activeHeartBeatDuration ?: 0
                    )
                    // The on switch is modified before the parameter event. Off mirrors this by
                    // sending SegCircleOff before its fill values.
                    viewModel.modify(ModifyEvent.SegCircleOn())
                    val event = ModifyEvent.SegCircle(
                        time = value.timeMinutes * 60.0f,
                        distance = UNSIGNED_INT32_MAX,
                        maxTap = maxTaps,
                        distanceValue = UNSIGNED_INT32_MAX,
                    )
                    onSettingEvent(event)
                    viewModel.modify(event)
                }

                SegCircleState.Off -> {
                    viewModel.modify(ModifyEvent.SegCircleOff())
                    val event = ModifyEvent.SegCircle(
                        time = UNSIGNED_INT32_MAX,
                        distance = UNSIGNED_INT32_MAX,
                        maxTap = UNSIGNED_INT8_MAX,
                        distanceValue = UNSIGNED_INT32_MAX,
                    )
                    onSettingEvent(event)
                    viewModel.modify(event)
                }
            }
        }

    private val unitSystemCallback: suspend (UnitSystem) -> Unit
        get() = { value: UnitSystem ->
            val event = ModifyEvent.UnitUpdated(value)
            onSettingEvent(event)
            viewModel.modify(event)
        }

    private val autoShutdownCallback: suspend (Boolean) -> Unit
        get() = { value: Boolean ->
            val event = if (value) {
                // The switch choice maps to a distinct event type rather than a flag on one event.
                ModifyEvent.AutoShutdownOn()
            } else {
                ModifyEvent.AutoShutdownOff()
            }
            onSettingEvent(event)
            viewModel.modify(event)
        }

    /**
     * Off sends UNSIGNED_INT32_MAX as the speed. On scales the speed by 1000 and truncates, so 6.5
     * becomes 6500 and 6.5004 also becomes 6500.
     */
    private val autoStartStopCallback: suspend (StartStopState) -> Unit
        get() = callback@{ value: StartStopState ->
            val event = when (value) {
                is StartStopState.Off -> ModifyEvent.AutoStartStopSetting(
                    startupSpeed = UNSIGNED_INT32_MAX,
                    unit = value.unit)

                is StartStopState.On -> ModifyEvent.AutoStartStopSetting(
                    startupSpeed = (value.speed * 1000).toInt(),
                    unit = value.unit)
            }
            // An event rejected by modelInvalid is neither reported through onSettingEvent nor
            // sent to the view model.
            if (modelInvalid(event)) {
                return@callback
            }
            onSettingEvent(event)
            viewModel.modify(event)
        }

    private fun bindBirthClick(view: View) {
        // Taps within 500 ms are debounced so a quick double tap opens one dialog.
        view.setOnClickListener(debounce(500L) {
            // No dialog opens until a model has loaded. A missing birthdate starts the picker at
            // today.
            viewModel.dataFlow.value?.let {
                DatePickSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    title = getString(R.string.user_info_birth),
                    value = it.birthDate ?: YearMonthDay.today(),
                    onConfirm = birthCallback
                ).show()
            }
        })
    }

    private fun bindFtpClick(view: View) {
        view.setOnClickListener(debounce(500) {
            val model = viewModel.dataFlow.value
            // The FTP picker opens even with no model loaded, starting from a null value.
            RulerSettingDialog.pickFtp(
                context = requireContext(),
                scope = viewLifecycleScope,
                value = model?.ftp,
                callback = ftpCallback,
            )
        })
    }

    private fun bindMhrClick(view: View) {
        view.setOnClickListener(debounce(500) {
            val model = viewModel.dataFlow.value
            RulerSettingDialog.pickMhr(
                context = requireContext(),
                scope = viewLifecycleScope,
                value = model?.bpm,
                callback = mhrCallback,
            )
        })
    }

    private fun bindSegCircleSettingClicked(view: View) {
        view.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let { model ->
                SegCircleSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    unitSystem = model.unitType,
                    state = model.segCircleState,
                    onConfirm = segCircleCallback,
                ).show()
            }
        })
    }

    private fun bindUnitSystemClick(view: View) {
        view.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let {
                // Options are the labels of every UnitSystem entry in declaration order. The
                // current unit's label is the preselected value.
                val config = PickerValueSettingDialog.InputConfig(
                    getString(R.string.my_profile_unit),
                    getString(it.unitType.labelRes),
                    null,
                    UnitSystem.entries.map { getString(it.labelRes) },
                )
                PickerValueSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    config = config,
                    onConfirm = unitSystemCallback,
                ).show()
            }
        })
    }

    private fun bindAutoStartStopClicked(view: View) {
        view.setOnClickListener(debounce(500) {
            // The picker starts from the stored switch state, speed and unit.
            viewModel.dataFlow.value?.let { model ->
                val state = model.startStopState
                AutoStartStopSettingDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    switchOn = state.switchOn,
                    speed = state.speed,
                    speedUnit = state.unit,
                    range = when (state.unit) {
                        // The allowed start speed depends on the unit: up to 10 in km/h and up to
                        // 6 in mph.
                        SpeedUnit.KILOMETER_PER_HOURS -> 0f..10f
                        SpeedUnit.MILE_PER_HOURS -> 0f..6f
                    },
                    onConfirm = autoStartStopCallback,
                ).show()
            }
        })
    }

    private fun bindAutoShutdownClicked(view: View) {
        view.setOnClickListener(debounce(500) {
            // The current autoShutdown flag is the dialog's starting state.
            viewModel.dataFlow.value?.let {
                SingleSwitchDialog(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    title = getString(R.string.auto_shutdown),
                    titleTips = getString(R.string.auto_shutdown),
                    active = it.autoShutdown,
                    hintText = getString(R.string.m5_auto_shutdown_tips),
                    onConfirm = autoShutdownCallback,
                ).show()
            }
        })
    }

    // Yields the connected M5 stopwatch once any running FIT sync is paused;
    // otherwise shows a toast, closes the screen and fails.
    private suspend fun requireIdleDevice(): Result<BleDevice> =
        suspendCancellableCoroutine { impl ->
            val device: BleDevice? = globalViewModel.mStopWatchDevice.value?.device
            if (globalViewModel.stopWatchConnected() && device != null) {
                if (globalViewModel.isM5Type()) {
                    if (globalViewModel.isSyncingFit()) {
                        // The caller resumes only when pauseSyncFitFiles invokes its callback.
                        // Until then initData stays suspended, or is cancelled with the view
                        // scope.
                        globalViewModel.pauseSyncFitFiles {
                            impl.resumeWhenActive(Result.success(device))
                        }
                    } else {
                        impl.resumeWhenActive(Result.success(device))
                    }
                } else {
                    // A connected device that is not an M5 ends the activity, the same as a
                    // missing connection.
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
     * Notifications are registered on the device before settings are fetched from it.
     */
    private suspend fun iniDataInternal(device: BleDevice) {
        viewModel.registerNotify(device)
        // dataFlow is collected only after fetchSettings succeeds. On failure the items keep their
        // initial text, but the loading dialog is still hidden.
        viewModel.fetchSettings(device).onSuccess {
            // Collection is bound to viewLifecycleOwner, so refresh never touches the binding
            // after the view is destroyed.
            collectWhenStated(viewModel.dataFlow, viewLifecycleOwner) {
                refresh(it)
            }
        }
        (activity as? OtherSettingActivity)?.hideLoadingDialog()
    }

    private fun refresh(model: SettingModel?) {
        // dataFlow can hold null before settings arrive. A null model leaves the items as they
        // are.
        if (model == null) return
        mBinding.baseSetting.genderItem.setValue(getFormatGender(model))
        mBinding.baseSetting.heightItem.setValue(getFormatHeightWithUnit(model.heightValue))
        mBinding.baseSetting.weightItem.setValue(getFormatWeightWithUnit(model.weightValue))
        mBinding.baseSetting.birthdayItem.setValue(model.birthDate?.getDate() ?: DEFAULT_VALUE)
        mBinding.baseSetting.ftpItem.setValue(getFormatFTP(model))
        mBinding.baseSetting.hrItem.setValue(getFormatBPM(model))

        mBinding.extraSetting.segmentationCircleItem.setValue(getFormatSegCircle(model))
        mBinding.extraSetting.unitItem.setValue(getFormatUnit(model))
        mBinding.extraSetting.startStopItem.setValue(getFormatStartStop(model))
        mBinding.extraSetting.autoShutdownItem.setValue(getFormatShutdown(model))
    }

    private fun getFormatBPM(model: SettingModel): String {
        val bpmText: String
        if (model.bpm != null) {
            // Locale.US keeps ASCII digits regardless of the device language, e.g. 180 becomes
            // "180bpm".
            bpmText = String.format(Locale.US, "%dbpm", model.bpm)
        } else {
            bpmText = DEFAULT_VALUE
        }
        return bpmText
    }

    private fun getFormatFTP(model: SettingModel): String {
        val ftpText: String
        // Same pattern as BPM, e.g. 250 becomes "250W". A missing FTP shows the placeholder.
        if (model.ftp != null) {
            ftpText = String.format(Locale.US, "%dW", model.ftp)
        } else {
            ftpText = DEFAULT_VALUE
        }
        return ftpText
    }

    private fun getFormatGender(model: SettingModel): String {
        return when (model.gender) {
            Gender.MALE -> getString(R.string.user_info_male)
            Gender.FEMALE -> getString(R.string.user_info_female)
            else -> getString(R.string.empty)
        }
    }

    private fun getFormatSegCircle(model: SettingModel): String {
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
     * Settings are loaded only after the device check succeeds. On failure the activity is already
     * finishing.
     */
    override fun initData() {
        viewLifecycleScope.launch {
            requireIdleDevice().onSuccess {
                iniDataInternal(it)
            }
        }
    }

    override fun initEvent() {
        mBinding.baseSetting.genderItem.setOnClickListener(debounce(500) {
            SetDeviceGenderDialog(requireContext(),
                viewLifecycleScope,
                viewModel.dataFlow.value?.gender,
                onConfirm = confirm@{ gender: Gender? ->
                    val model = viewModel.dataFlow.value
                    // Picking the gender that is already set sends nothing and shows no toast.
                    if (gender == model?.gender) {
                        return@confirm
                    }
                    ToastUtil.showShortFail(getString(R.string.modified_success))
                    val genderEvent = ModifyEvent.GenderUpdated(gender!!)
                    onSettingEvent(genderEvent)
                    viewModel.modify(genderEvent)
                }).show()
        })
        mBinding.baseSetting.heightItem.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let {
                val value = it.heightValue
                PickerValueSettingDialog.pickHeight(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    current = value.value,
                    unitSystem = value.unit,
                    callback = heightCallback
                )

            }
        })
        mBinding.baseSetting.weightItem.setOnClickListener(debounce(500) {
            viewModel.dataFlow.value?.let {
                val value = it.weightValue
                PickerValueSettingDialog.pickWeight(
                    context = requireContext(),
                    scope = viewLifecycleScope,
                    current = value.value,
                    unitSystem = value.unit,
                    callback = weightCallback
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
        // globalViewModel is lateinit and read by requireIdleDevice, so this must run before
        // initData launches its coroutine.
        globalViewModel = obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

}
