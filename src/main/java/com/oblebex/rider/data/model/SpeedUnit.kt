package com.oblebex.rider.data.model

/** A distance per time; its symbol is UnitKt's getSymbol(), e.g. "km/h". */
enum class SpeedUnit(val distanceUnit: DistanceUnit, val timeUnit: TimeUnit) {
    KILOMETER_PER_HOURS(DistanceUnit.KILOMETER, TimeUnit.HOURS),
    MILE_PER_HOURS(DistanceUnit.MILE, TimeUnit.HOURS)
}
