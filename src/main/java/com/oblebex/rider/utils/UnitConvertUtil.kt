/*
 * Converts speed, distance and altitude for display according to GlobalValue.unitType: 0 keeps
 * metric, and any other value switches to imperial. Each value method has a unit method that reads
 * the same flag, so a value and its label agree as long as the flag doesn't change between the two
 * calls. Formatted strings use Locale.US, so the decimal separator is always a dot.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.model.GlobalValue
import java.util.Locale

object UnitConvertUtil {

    fun getSpeedValue(value: Float): Float {
        if (GlobalValue.unitType == 0) {//m
            // The factor 3.6 turns m/s into km/h, so 10 gives 36. The other branch then applies
            // the km-to-mile factor, which gives about 22.37.
            return value * 3.6f
        } else {
            return value * 3.6f * 0.621371f
        }
    }

    fun getSpeedUnit(): String {
        if (GlobalValue.unitType == 0) {//m
            return "km/h"
        } else {
            return "mph"
        }
    }

    fun getDistanceValueFloat(distance: Float): String {
        if (GlobalValue.unitType == 0) {
            return String.format(Locale.US, "%.2f", distance)
        } else {
            return String.format(Locale.US, "%.2f", distance * 0.621371f)
        }

    }

    /**
     * The unit follows with no space, so 12.5 in imperial mode gives "7.77mi".
     */
    fun getDistanceValueAndUnit(distance: Float): String {
        if (GlobalValue.unitType == 0) {
            return String.format(Locale.US, "%.2f", distance) + getDistanceUnit()
        } else {
            return String.format(Locale.US, "%.2f", distance * 0.621371f) + getDistanceUnit()
        }

    }

    /**
     * Math.round on a Float returns an Int and rounds halves up, so 2.5 gives 3.
     */
    fun getDistanceValue(distance: Float): Int {
        if (GlobalValue.unitType == 0) {
            return Math.round(distance)
        } else {
            return Math.round(distance * 0.621371f)
        }

    }

    fun getDistanceUnit(): String {
        if (GlobalValue.unitType == 0) {
            return "km"
        } else {
            return "mi"
        }
    }

    fun getAltitudeUnitValueAndUnit(value: Int): String {
        if (GlobalValue.unitType == 0) {
            return value.toString() + getAltitudeUnit()
        } else {
            // 3.28084 converts metres to feet, so 100 gives "328ft"; the metric branch prints the
            // Int unchanged.
            return Math.round(value * 3.28084f).toString() + getAltitudeUnit()
        }

    }


    fun getAltitudeUnitValueAndUnit(value: Float): String {
        return if (GlobalValue.unitType == 0) {
            Math.round(value).toString() + getAltitudeUnit()
        } else {
            Math.round(value * 3.28084f).toString() + getAltitudeUnit()
        }
    }

    fun getAltitudeUnitValue(value: Float): Int {
        if (GlobalValue.unitType == 0) {
            return Math.round(value)
        } else {
            return Math.round(value * 3.28084f)
        }

    }


    fun getAltitudeUnit(): String {
        return if (GlobalValue.unitType == 0) {
            "m"
        } else {
            "ft"
        }
    }

}
