package com.oblebex.rider.widget

import com.oblebex.rider.utils.UnitConvertUtil
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class IntegerValueFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val newValue = UnitConvertUtil.getAltitudeUnitValue(value)
        val str1 = UnitConvertUtil.getAltitudeUnitValue(axis.axisMinimum)
        val str2 = UnitConvertUtil.getAltitudeUnitValue(axis.axisMaximum)
        return when {
            // Only values whose converted altitude equals that of axis.axisMinimum or axis.axisMaximum get a
            // label; every other value gets an empty string.
            newValue == str1 -> "${newValue}"
            newValue == str2 -> "${newValue}"
            else -> ""
        }
    }
}
