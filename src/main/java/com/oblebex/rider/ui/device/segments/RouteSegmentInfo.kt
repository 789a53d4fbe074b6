/*
 * Display model of a route segment, with its distance and climb formatted with units and its
 * source mapped to a category.
 */
package com.oblebex.rider.ui.device.segments

import com.oblebex.rider.utils.UnitConvertUtil

data class RouteSegmentInfo(
    val id: Long,
    val name: String,
    val version: Long,
    val nameVersion: Long,
    private val source: String,
    val distance: Float,
    val climb: Int,
    val pr: String
) {
    val formatClimb: String get() {
        return UnitConvertUtil.getAltitudeUnitValueAndUnit(climb)
    }

    val formatDistance: String get() {
        // Divides the raw distance by 1000 before formatting, so 12500 is formatted as 12.5.
        return UnitConvertUtil.getDistanceValueAndUnit(distance / 1000)
    }

    /**
     * Set once at construction by an exact, case-sensitive match; any other string becomes SELF.
     */
    val sourceType = when {
        source == "STRAVA" -> SourceType.STRAVA
        source == "XOSS" -> SourceType.XINGZHE
        else -> SourceType.SELF
    }
}
