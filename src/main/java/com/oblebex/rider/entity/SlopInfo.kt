package com.oblebex.rider.entity

import com.oblebex.rider.utils.UnitConvertUtil
import com.oblebex.rider.utils.UnitUtil
import java.io.Serializable
import java.util.Locale

/**
 * 爬坡信息
 * @property distance 米
 * @property climb 米
 * @property slop 坡度(百分比)
 * @property formatDistance
 * @property formatAvgClimb
 * @constructor
 */
data class SlopInfo(
        val distance: Double,
        val climb: Int,
        val slop: Double
) : Serializable {

    /**
     * 百分比
     */
    val formatAvgClimb get() = String.format(Locale.US, "%.1f%%", slop)

    /**
     * 米或英尺
     */
    val formatClimb get() = UnitConvertUtil.getAltitudeUnitValue(climb.toFloat()).toString() + UnitConvertUtil.getAltitudeUnit()

    /**
     * 千米或英里
     */
    val formatDistance get() = UnitUtil.formatKiloMeter((distance / 1000).toFloat()) + UnitConvertUtil.getDistanceUnit()
}
