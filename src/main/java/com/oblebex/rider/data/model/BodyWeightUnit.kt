/*
 * Limits body weights to kilograms and pounds, each taking its unit system and symbol from the
 * matching WeightUnit constant.
 */
package com.oblebex.rider.data.model

sealed class BodyWeightUnit(private val weightUnit: WeightUnit) : MeasurementUnit {
    override val unitSystem: UnitSystem
        get() = weightUnit.unitSystem

    override val symbol: String
        get() = weightUnit.symbol

    data object Kilogram : BodyWeightUnit(WeightUnit.KILOGRAM)
    data object Pounds : BodyWeightUnit(WeightUnit.POUNDS)
}
