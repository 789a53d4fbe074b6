/*
 * Shows a dialog for switching auto start/stop on or off and entering a trigger speed, then passes
 * the result to a suspending callback. initView fills the views from the constructor values and
 * attaches a switch listener and a text watcher. Both listeners call refreshSpeed, which enables
 * confirm and hides the range error unless the switch is on and the speed is missing or outside
 * speedRange. onBtnConfirmClicked reads the switch and the text again at confirm time, so the
 * current view state decides what is sent, not the constructor values.
 */
package com.oblebex.rider.ui.device.setting

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.oblebex.rider.R
import com.oblebex.rider.data.model.SpeedUnit
import com.oblebex.rider.data.model.getSymbol
import com.oblebex.rider.databinding.DialogAutoStartStopLayoutBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.ui.dialog.setting.SettingActionDialog
import com.oblebex.rider.utils.DecimalDigitsInputFilter
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class AutoStartStopSettingDialog(
    context: Context,
    scope: CoroutineScope,
    private val switchOn: Boolean,
    private val initialSpeed: Float?,
    private val speedUnit: SpeedUnit,
    private val speedRange: ClosedRange<Float>,
    private val onConfirm: suspend (switchOn: Boolean, speed: Float?, unit: SpeedUnit) -> Unit
) : SettingActionDialog<DialogAutoStartStopLayoutBinding>(context, scope) {

    /**
     * Used only for the hint text; for example, km/h shows the hint "3.0".
     */
    private fun getDefaultSpeed(): Float {
        return when (speedUnit) {
            SpeedUnit.KILOMETER_PER_HOURS -> 3.0f
            SpeedUnit.MILE_PER_HOURS -> 1.9f
        }
    }

    private fun refreshSpeed(speed: Float?) {
        // When the switch is off, every input counts as valid, so the dialog can be confirmed with
        // an empty or out-of-range field.
        val valueValid = if (contentBinding.switchBtn.isChecked) speed != null && speedRange.contains(speed) else true

        mBinding.btnConfirm.isEnabled = valueValid
        mBinding.tvConfirm.isEnabled = valueValid
        contentBinding.tvErrorTips.visible(!valueValid)
    }

    override fun initView() {
        super.initView()

        mBinding.tvTitle.text = ResUtil.getString(R.string.auto_start_stop)

        contentBinding.switchBtn.isChecked = switchOn
        contentBinding.tvUnit.text = speedUnit.getSymbol()
        contentBinding.etValue.filters = arrayOf(DecimalDigitsInputFilter(1))
        contentBinding.etValue.hint = formatSpeed(getDefaultSpeed())
        // The range bounds are cut to integers for the message only, so 2.5..30.0 reads as 2 to 30
        // while the check still uses the float bounds.
        contentBinding.tvErrorTips.text = ResUtil.getString(
            R.string.data_input_range_error_tips,
            speedRange.start.toInt().toString(),
            speedRange.endInclusive.toInt().toString()
        )

        contentBinding.valueGroup.visible(switchOn)
        // With a null initialSpeed the field is left empty and showing its hint, and validation
        // first runs when the switch or the text changes.
        if (initialSpeed != null) {
            contentBinding.etValue.setText(formatSpeed(initialSpeed))
            refreshSpeed(initialSpeed)
        }

        contentBinding.switchBtn.setOnCheckedChangeListener { _, isChecked ->
            contentBinding.valueGroup.visible(isChecked)
            // Checks again against the current text, because switching on can make an empty field
            // invalid; empty text gives null from toFloatOrNull.
            refreshSpeed(contentBinding.etValue.text.toString().toFloatOrNull())
        }

        contentBinding.etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val textStr = s?.toString()?.trim() ?: ""
                // A trailing dot is stripped before parsing, so partial input such as "12." is
                // judged by its numeric part while the user is still typing.
                val speed = if (textStr.endsWith(".")) {
                    textStr.dropLast(1).toFloatOrNull()
                } else {
                    textStr.toFloatOrNull()
                }
                refreshSpeed(speed)
            }
        })
    }

    override suspend fun onBtnConfirmClicked() {
        val switchOn = contentBinding.switchBtn.isChecked
        // When the switch is on, the text is parsed strictly, relying on refreshSpeed having
        // enabled confirm only for text that parsed in range; when off, the incoming initialSpeed
        // is passed back unchanged.
        val speed = if (switchOn) contentBinding.etValue.text.toString().toFloat() else initialSpeed

        onConfirm.invoke(switchOn, speed, speedUnit)
    }

    private fun formatSpeed(speed: Float): String {
        // Locale.US keeps "." as the separator so the text parses back with toFloatOrNull; for
        // example, 1.94 becomes "1.9".
        return String.format(Locale.US, "%.1f", speed)
    }
}
