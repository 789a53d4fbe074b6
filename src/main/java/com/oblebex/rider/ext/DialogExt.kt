/*
 * Opens the numeric input dialog for FTP and body weight, and takes each field's limits from the
 * ranges in UserInfo. The FTP limits stay in watts. The weight limits are converted to the chosen
 * unit system and rounded to whole numbers, then used as the hint, the min and max, and the range
 * text.
 */
package com.oblebex.rider.ext

import android.content.Context
import com.oblebex.rider.R
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.WeightUnit
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.ui.dialog.InputDoubleValueDialog
import com.oblebex.rider.ui.dialog.InputParam
import kotlin.math.roundToInt

fun InputDoubleValueDialog.Companion.setFtpAndWeight(context: Context, unitSystem: UnitSystem, listener : (ftp: Double, weight: Double) -> Unit){
    show(context,
        context.getString(R.string.device_setting_title),
        buildFtpInputParam(context),
        buildWeightInputParam(context,unitSystem),
        false,
        listener)
}

private fun buildFtpInputParam(context: Context):InputParam{
    // toInt drops any fractional part of the ftpRange bounds.
    val ftpMin = UserInfo.ftpRange.first.toInt()
    val ftpMax = UserInfo.ftpRange.second.toInt()
    return InputParam(
        "$ftpMin-$ftpMax",
        "FTP",
        "W",
        ftpMin.toDouble(),
        ftpMax.toDouble(),
        false,
        context.getString(R.string.record_data_range,ftpMin,ftpMax,"W"),
    )
}

private fun buildWeightInputParam(context: Context,unitSystem: UnitSystem):InputParam{
    val minWeight = UserInfo.weightRange.first
    val maxWeight = UserInfo.weightRange.last
    val minDisWeight = minWeight.transformWeight(unitSystem)
    val maxDisWeight = maxWeight.transformWeight(unitSystem)
    // This when has no else branch, so it must cover every UnitSystem; adding a new unit system
    // will not compile until it is mapped here.
    val weightUnit = when(unitSystem){
        UnitSystem.METRIC -> WeightUnit.KILOGRAM
        UnitSystem.IMPERIAL -> WeightUnit.POUNDS
    }

    return InputParam(
        "$minDisWeight-$maxDisWeight",
        context.getString(R.string.user_info_weight),
        weightUnit.symbol,
        minDisWeight.toDouble(),
        maxDisWeight.toDouble(),
        false,
        context.getString(R.string.record_data_range,minDisWeight,maxDisWeight,weightUnit.symbol),
    )
}

private fun Int.transformWeight(unitSystem: UnitSystem):Int{
    val weight = WeightValue(this.toFloat())
    // The weight is wrapped as a Float and converted. The value is asserted non-null and rounded
    // to the nearest Int, so the displayed limits are whole numbers.
    return weight.transform(unitSystem).value!!.roundToInt()
}
