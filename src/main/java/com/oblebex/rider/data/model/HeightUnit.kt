/*
 * Limits heights to inches and centimeters, each taking its unit system and symbol from the
 * matching DistanceUnit constant.
 */
package com.oblebex.rider.data.model

sealed class HeightUnit(private val distanceUnit: DistanceUnit) : MeasurementUnit {
    override val unitSystem: UnitSystem
        get() = distanceUnit.unitSystem

    override val symbol: String
        get() = distanceUnit.symbol

    data object Inch : HeightUnit(DistanceUnit.INCH)
    data object Centimeter : HeightUnit(DistanceUnit.CENTIMETER)
}
