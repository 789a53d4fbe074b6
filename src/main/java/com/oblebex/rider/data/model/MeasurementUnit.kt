package com.oblebex.rider.data.model

/** A unit of measure: the unit system it belongs to and the symbol shown after values. */
interface MeasurementUnit {
    val unitSystem: UnitSystem
    val symbol: String
}
