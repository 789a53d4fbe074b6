/*
 * Formats chart values from MPAndroidChart by dividing them by 1000 before UnitConvertUtil builds
 * the distance text.
 */
package com.oblebex.rider.widget

import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.UnitConvertUtil
import com.github.mikephil.charting.formatter.ValueFormatter

class DistanceValueFormatter: ValueFormatter() {

    companion object {
        private const val TAG = "DistanceValueFormatter"
    }
    override fun getFormattedValue(value: Float): String {
        LogHelper.logd(TAG, "value:$value")
        // For example, 2500 is passed on as 2.5.
        return UnitConvertUtil.getDistanceValueAndUnit(value / 1000)
    }
}
