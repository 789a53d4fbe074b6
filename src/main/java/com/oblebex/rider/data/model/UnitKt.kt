/*
 * Builds speed symbols as distance over time and maps unitType 0 to metric and any other value to
 * imperial.
 */
@file:JvmName("UnitKt")

package com.oblebex.rider.data.model

import com.oblebex.rider.model.GlobalValue

fun SpeedUnit.getSymbol() = distanceUnit.symbol + "/" + timeUnit.symbol

fun GlobalValue.getUnitSystem(): UnitSystem {
    return if (this.unitType == 0) UnitSystem.METRIC else UnitSystem.IMPERIAL
}
