/*
 * Two metric and two imperial distance units; SpeedUnit builds its speeds from KILOMETER and MILE.
 */
package com.oblebex.rider.data.model

enum class DistanceUnit(override val unitSystem: UnitSystem, override val symbol: String) : MeasurementUnit {
    CENTIMETER(UnitSystem.METRIC, "cm"),
    INCH(UnitSystem.IMPERIAL, "in"),
    KILOMETER(UnitSystem.METRIC, "km"),
    MILE(UnitSystem.IMPERIAL, "mi")
}
