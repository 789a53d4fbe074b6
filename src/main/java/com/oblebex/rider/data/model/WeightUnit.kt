/*
 * One metric and one imperial weight unit, each a MeasurementUnit.
 */
package com.oblebex.rider.data.model

enum class WeightUnit(override val unitSystem: UnitSystem, override val symbol: String) : MeasurementUnit {
    KILOGRAM(UnitSystem.METRIC, "kg"),
    POUNDS(UnitSystem.IMPERIAL, "lbs")
}
