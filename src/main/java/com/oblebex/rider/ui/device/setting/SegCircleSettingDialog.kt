/*
 * Edits the segmentation-circle setting. The user turns it on or off, then enters either a
 * distance in the rider's unit system or a time in whole minutes, and each value is checked
 * against a range before confirm is allowed. initView seeds the view from the initial state and
 * only then attaches listeners. The switch, radio group and text field all feed the two
 * refresh…Tips methods, which share the confirm button and error label. On confirm, the switch and
 * the checked button are read back into a new SegCircleState that is passed to onConfirm.
 */
package com.oblebex.rider.ui.device.setting

import android.content.Context
import android.text.InputType
import androidx.core.widget.doAfterTextChanged
import com.oblebex.rider.R
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.databinding.DialogSegmentationCircleSettingLayoutBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.model.SegCircleState
import com.oblebex.rider.ui.dialog.setting.SettingActionDialog
import com.oblebex.rider.utils.DecimalDigitsInputFilter
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * initialState only seeds the view; onConfirm receives the state built when confirm is pressed.
 */
class SegCircleSettingDialog(
    context: Context,
    scope: CoroutineScope,
    private val unitSystem: UnitSystem,
    private val initialState: SegCircleState,
    private val onConfirm: suspend (SegCircleState) -> Unit,
) : SettingActionDialog<DialogSegmentationCircleSettingLayoutBinding>(context, scope) {

    companion object {
        private const val DEFAULT_METRIC_DISTANCE = 5.0f
        private const val DEFAULT_IMPERIAL_DISTANCE = 3.1f
        private const val DEFAULT_TIME_MINUTES = 10.0f

        // 各单位制下允许输入的距离范围
        private val METRIC_DISTANCE_RANGE = 1.0f..999.0f
        /**
         * Ranges are inclusive, and their ends are cut to Int for the error text, so the imperial
         * tip reads 1 to 620.
         */
        private val IMPERIAL_DISTANCE_RANGE = 1.0f..620.0f
        /**
         * Time is validated as an Int, so text like "5.5" fails to parse and disables confirm.
         */
        private val TIME_RANGE = 1..60
    }

    /**
     * Used only as the field hint, giving "5.0" for metric and "3.1" for imperial.
     */
    private val defaultDistance: String
        get() = getDefaultDistance(unitSystem).toString()

    private val defaultTimeMinutes: String
        get() = DEFAULT_TIME_MINUTES.toString()

    private fun getDefaultDistance(unitSystem: UnitSystem): Float {
        return when (unitSystem) {
            UnitSystem.METRIC -> DEFAULT_METRIC_DISTANCE
            UnitSystem.IMPERIAL -> DEFAULT_IMPERIAL_DISTANCE
        }
    }

    private val distanceRange: ClosedFloatingPointRange<Float>
        get() = when (unitSystem) {
            UnitSystem.METRIC -> METRIC_DISTANCE_RANGE
            UnitSystem.IMPERIAL -> IMPERIAL_DISTANCE_RANGE
        }

    private val timeRange: IntRange
        get() = TIME_RANGE

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = ResUtil.getString(R.string.segmentation_circle)

        val binding = contentBinding
        // 更新顶部开关、设置项容器的选择状态
        binding.switchBtn.isChecked = initialState !is SegCircleState.Off
        // For an Off state the group stays hidden, and refreshWithState does nothing for Off, so
        // the field keeps its layout defaults and no method is checked here.
        binding.methodGroup.visible(initialState !is SegCircleState.Off)

        // 更新 分割方式 以及 分割值
        refreshWithState(binding, initialState)
        // Listeners are attached after seeding, so the initial setText does not reach the text
        // watcher; refreshWithState validates the seeded value directly instead.
        initEvent(binding)
    }

    private fun initEvent(binding: DialogSegmentationCircleSettingLayoutBinding) {
        binding.switchBtn.setOnCheckedChangeListener { _, isChecked ->
            binding.methodGroup.visible(isChecked)
            // If time was checked before, checking distance fires the group listener below, which
            // replaces the field with the default distance.
            if (isChecked) {
                // 打开开关时，默认选择【距离】
                binding.methodRadioGroup.check(R.id.radio_btn_dst)
            }
            // Re-validates the current text, because turning the switch off must re-enable confirm
            // and turning it on must apply the range check again.
            val str = binding.etValue.text?.toString()?.trim() ?: ""
            when (binding.methodRadioGroup.checkedRadioButtonId) {
                R.id.radio_btn_dst -> refreshDistanceStateTips(str)
                R.id.radio_btn_time -> refreshTimeStateTips(str)
            }
        }
        // Each change of method discards the typed value and loads that method's default, so
        // switching to time shows "10".
        binding.methodRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_btn_dst -> {
                    // 切换为距离时，各种单位状态切换
                    refreshWithState(
                        binding,
                        SegCircleState.Distance(getDefaultDistance(unitSystem), unitSystem)
                    )
                }

                R.id.radio_btn_time -> {
                    // 切换为时间时，各种单位状态切换
                    refreshWithState(binding, SegCircleState.Time(DEFAULT_TIME_MINUTES))
                }
            }

        }
        binding.etValue.doAfterTextChanged {
            val str = it?.toString()?.trim() ?: ""
            when (binding.methodRadioGroup.checkedRadioButtonId) {
                R.id.radio_btn_dst -> refreshDistanceStateTips(str)
                R.id.radio_btn_time -> refreshTimeStateTips(str)
            }
        }
    }

    fun refreshDistanceStateTips(str: String) {
        // A trailing dot is dropped so that a half-typed entry like "12." counts as 12 and keeps
        // confirm enabled; "" or "." gives null.
        val distance = str.let {
            if (it.endsWith(".")) {
                it.dropLast(1).toFloatOrNull()
            } else {
                it.toFloatOrNull()
            }
        }
        // With the switch off, any text is accepted; with it on, a metric "0.5" is below 1.0, so
        // confirm is disabled and the error tips are shown.
        val isEnable = !contentBinding.switchBtn.isChecked ||
                (distance != null && (distance in distanceRange))
        mBinding.btnConfirm.isEnabled = isEnable
        mBinding.tvConfirm.isEnabled = isEnable
        contentBinding.tvErrorTips.visible(!isEnable)
    }

    fun refreshTimeStateTips(str: String) {
        // With the switch on, "60" passes while "61" and "" fail.
        val time = str.toIntOrNull()
        val isEnable = !contentBinding.switchBtn.isChecked ||
                (time != null && (time in timeRange))
        mBinding.btnConfirm.isEnabled = isEnable
        mBinding.tvConfirm.isEnabled = isEnable
        contentBinding.tvErrorTips.visible(!isEnable)
    }

    private fun refreshWithState(
        binding: DialogSegmentationCircleSettingLayoutBinding,
        state: SegCircleState
    ) {
        when (state) {
            is SegCircleState.Off -> {
                // do nothing
            }

            is SegCircleState.Distance -> {
                binding.methodRadioGroup.check(R.id.radio_btn_dst)
                // Decimal input goes with a filter built with 2, matching the two-place text
                // written below.
                binding.etValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                binding.etValue.filters = arrayOf(DecimalDigitsInputFilter(2))
                binding.etValue.hint = defaultDistance
                // Locale.US keeps a dot separator so the text parses again with toFloatOrNull; for
                // example, 3.1 becomes "3.10".
                val value = String.format(Locale.US, "%.2f", state.distance)
                binding.etValue.setText(value)
                binding.tvUnit.text = state.unit.symbol

                val range = distanceRange
                binding.tvErrorTips.text = ResUtil.getString(
                    R.string.data_input_range_error_tips,
                    range.start.toInt().toString(),
                    range.endInclusive.toInt().toString()
                )

                refreshDistanceStateTips(value)
            }

            is SegCircleState.Time -> {
                binding.methodRadioGroup.check(R.id.radio_btn_time)
                binding.etValue.inputType = InputType.TYPE_CLASS_NUMBER
                // Clears the decimal filter left by the distance branch.
                binding.etValue.filters = arrayOf()
                binding.etValue.hint = defaultTimeMinutes
                // toInt truncates, so 10.0 minutes is shown as "10".
                val value = state.timeMinutes.toInt().toString()
                binding.etValue.setText(value)
                binding.tvUnit.text = state.unit.symbol

                val range = timeRange
                binding.tvErrorTips.text = ResUtil.getString(
                    R.string.data_input_range_error_tips,
                    range.first.toString(),
                    range.last.toString()
                )

                refreshTimeStateTips(value)
            }
        }
    }


    /**
     * When the switch is off, the state is Off whatever the field holds. Otherwise, the checked
     * button picks the type, and the field text is parsed with toFloat, which throws on text that
     * does not parse.
     */
    override suspend fun onBtnConfirmClicked() {
        val newState = contentBinding.run {
            if (!switchBtn.isChecked) {
                SegCircleState.Off
            } else {
                when (methodRadioGroup.checkedRadioButtonId) {
                    R.id.radio_btn_dst -> {
                        val value = etValue.text.toString().toFloat()
                        SegCircleState.Distance(value, unitSystem)
                    }

                    R.id.radio_btn_time -> {
                        // Time text is parsed as a Float, so "10" becomes 10.0 minutes.
                        val value = etValue.text.toString().toFloat()
                        SegCircleState.Time(value)
                    }

                    else -> {
                        // not reach here
                        throw IllegalStateException()
                    }
                }
            }
        }
        onConfirm.invoke(newState)
    }
}
