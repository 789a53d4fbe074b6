package com.oblebex.rider.widget

import com.oblebex.rider.utils.UnitConvertUtil
import s0.a_2
import u0.e_2

class IntegerValueFormatter : e_2() {

    override fun getAxisLabel(value: Float, axis: a_2): String {
        val newValue = UnitConvertUtil.getAltitudeUnitValue(value)
        val str1 = UnitConvertUtil.getAltitudeUnitValue(axis.q())
        val str2 = UnitConvertUtil.getAltitudeUnitValue(axis.p())
        return when {
            // Only values whose converted altitude equals that of axis.q() or axis.p() get a
            // label; every other value gets an empty string.
            newValue == str1 -> "${newValue}"
            newValue == str2 -> "${newValue}"
            else -> ""
        }
    }
}
