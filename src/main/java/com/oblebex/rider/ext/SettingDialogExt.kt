/*
 * Opens setting dialogs for a rider's FTP, maximum heart rate, weight and height, each as a
 * companion extension that builds a dialog config and shows it at once. The two ruler pickers pass
 * the chosen integer straight to the caller's suspend callback, bounded by UserInfo's ranges. The
 * two list pickers convert UserInfo's range bounds into the chosen unit system, offer every whole
 * number between them as text, and convert the picked entry back to the metric system before
 * calling onResult.
 */
package com.oblebex.rider.ext

import android.content.Context
import android.graphics.Color
import com.oblebex.rider.R
import com.oblebex.rider.data.model.BodyWeightUnit
import com.oblebex.rider.data.model.HeightUnit
import com.oblebex.rider.data.model.HeightValue
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R.color
import com.oblebex.rider.lib_sdk_base.R.drawable
import com.oblebex.rider.ui.dialog.setting.PickerValueSettingDialog
import com.oblebex.rider.ui.dialog.setting.RulerSettingDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/**
 * A null value starts the ruler at 150, and the confirmed integer goes to onConfirm unchanged.
 */
fun RulerSettingDialog.Companion.pickFtp(
    context: Context,
    scope: CoroutineScope,
    value: Int?,
    onConfirm: suspend (Int) -> Unit,
) {
    val config = RulerSettingDialog.Config(
        title = "FTP",
        initialValue = value ?: 150,
        iconRes = drawable.ic_guide_power,
        lightColor = color.power_light_text,
        unit = "W",
    ) { with(it) {
        minValue = UserInfo.ftpRange.first
        maxValue = UserInfo.ftpRange.second
        scaleColor = Color.parseColor("#4D000000")
        bgColor = ResUtil.getColor(color.power_light_bg)
    } }
    RulerSettingDialog(
        context = context,
        scope = scope,
        initialConfig = config,
        onConfirm = onConfirm,
    ).show()
}

/**
 * Same layout as pickFtp, with a default of 180 and bounds taken from mhrRange.
 */
fun RulerSettingDialog.Companion.pickMhr(
    context: Context,
    scope: CoroutineScope,
    value: Int?,
    onConfirm: suspend (Int) -> Unit,
) {
    val config = RulerSettingDialog.Config(
        title = ResUtil.getString(R.string.user_info_max_heart_rate),
        initialValue = value ?: 180,
        iconRes = drawable.ic_guide_bpm,
        lightColor = color.bpm_light_text,
        unit = "bpm",
    ) { with(it) {
        minValue = UserInfo.mhrRange.first
        maxValue = UserInfo.mhrRange.second
        scaleColor = Color.parseColor("#4D000000")
        bgColor = ResUtil.getColor(color.bpm_light_bg)
    } }
    RulerSettingDialog(
        context = context,
        scope = scope,
        initialConfig = config,
        onConfirm = onConfirm,
    ).show()
}

fun PickerValueSettingDialog.Companion.pickWeight(
    context: Context,
    scope: CoroutineScope,
    value: Float?,
    weightUnit: BodyWeightUnit,
    onResult: suspend (Float) -> Unit,
) {
    val range = UserInfo.weightRange
    // Bounds are rounded after conversion, so a converted bound of 66.1 becomes 66 and one of
    // 132.6 becomes 133.
    val minValue = WeightValue(range.first.toFloat())
        .transform(weightUnit.unitSystem).value!!.roundToInt()
    val maxValue = WeightValue(range.last.toFloat())
        .transform(weightUnit.unitSystem).value!!.roundToInt()

    // Every whole number from minValue to maxValue inclusive becomes one entry, so 30..33 gives
    // "30", "31", "32", "33"; if minValue exceeds maxValue the list is empty.
    val values = (minValue..maxValue).map { it.toString() }
    // A given value is rounded as it is, so 72.5 becomes "73"; without one, the default of 60 is
    // converted to the picker's unit system and then rounded.
    val startStr = if (value != null) {
        value.roundToInt().toString()
    } else {
        val defaultValue = WeightValue(60f).transform(weightUnit.unitSystem).value!!
        defaultValue.roundToInt().toString()
    }
    val config = PickerValueSettingDialog.InputConfig(
        title = ResUtil.getString(R.string.user_info_weight),
        initialValue = startStr,
        unit = weightUnit.symbol,
        dataList = values,
    )

    PickerValueSettingDialog(
        context = context,
        scope = scope,
        inputConfig = config,
        onConfirm = { value, _ ->
            val result = WeightValue(value.toFloat(), weightUnit)
                .transform(UnitSystem.METRIC).value!!
            onResult(result)
        }
    ).show()
}

fun PickerValueSettingDialog.Companion.pickHeight(
    context: Context,
    scope: CoroutineScope,
    value: Float?,
    heightUnit: HeightUnit,
    onResult: suspend (Float) -> Unit,
) {
    val range = UserInfo.heightRange
    val minValue = HeightValue(range.first.toFloat())
        .transform(heightUnit.unitSystem).value!!.roundToInt()
    val maxValue = HeightValue(range.last.toFloat())
        .transform(heightUnit.unitSystem).value!!.roundToInt()

    val values = (minValue..maxValue).map { it.toString() }
    // Falls back to the default height when the given value lies outside the selectable range
    val startStr = if (value != null && value.roundToInt() in minValue..maxValue) {
        value.roundToInt().toString()
    } else {
        // The fallback of 170 is converted into heightUnit's system before rounding, so it matches
        // the converted list entries.
        val defaultCm = 170f
        val defaultValue = HeightValue(defaultCm).transform(heightUnit.unitSystem).value!!
        defaultValue.roundToInt().toString()
    }
    val config = PickerValueSettingDialog.InputConfig(
        title = ResUtil.getString(R.string.user_info_height),
        initialValue = startStr,
        unit = heightUnit.symbol,
        dataList = values,
    )

    PickerValueSettingDialog(
        context = context,
        scope = scope,
        inputConfig = config,
        onConfirm = { value, _ ->
            val height = HeightValue(value.toFloat(), heightUnit)
            val result = height.transform(UnitSystem.METRIC).value!!
            onResult(result)
        }
    ).show()
}
