/*
 * Formats distance, length, height, weight and temperature for display, and converts imperial
 * input back to metric. The format methods branch on GlobalValue.unitType and keep metric values
 * when it is 0. The reformat methods divide by the same factors no matter what the flag is.
 * Fixed-decimal results use Locale.US.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.model.GlobalValue
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object UnitUtil {
    /**
     * Kilometre-to-mile factor shared by formatKiloMeter, formatKiloMeterInt and
     * reformatKiloMeter.
     */
    const val KILOGRAM = 0.621371f
    const val INCHES_PER_CM = 0.3937f
    const val POUNDS_PER_KILOGRAM = 2.2046f

    //km convert to mile
    @JvmStatic
    fun formatKiloMeter(value: Float): String {
        return if (GlobalValue.unitType == 0) {
            String.format(Locale.US, "%.2f", value)
        } else {
            String.format(Locale.US, "%.2f", value * KILOGRAM)
        }
    }

    @JvmStatic
    fun formatKiloMeterInt(value: Float): Int {
        return ((if (GlobalValue.unitType == 0) {
            value
        } else {
            value * KILOGRAM
        }).roundToInt())
    }

    //meter convert to feet
    @JvmStatic
    fun formatMeterUnit(value: Float): String {
        return if (GlobalValue.unitType == 0) {
            // The metric branch uses Float.toString, so its decimals are not fixed (12.0, or
            // 1.0E-4 for small values), unlike the one-decimal imperial branch.
            value.toString()
        } else {
            // A Float times a Double literal is computed as a Double, so 10 m gives "32.8".
            String.format(Locale.US, "%.1f", value * 3.2808399)
        }
    }

    //cm convert to inch
    fun formatCentiMeter(value: Float): String {
        return if (GlobalValue.unitType == 0) {
            value.toString()
        } else {
            String.format(Locale.US, "%.1f", value * INCHES_PER_CM)
        }
    }

    //kg convert to pound
    fun formatKilogram(value: Float): String {
        return if (GlobalValue.unitType == 0) {
            value.toString()
        } else {
            String.format(Locale.US, "%.1f", value * POUNDS_PER_KILOGRAM)
        }
    }

    fun formatMeterUnitInt(value: Float): Int {
        return ((if (GlobalValue.unitType == 0) {
            value
        } else {
            value * 3.28084f
        }).roundToInt())
    }

    fun formatTemperatureToFahrenheit(value: Float): String {
        // %.0f rounds to whole degrees, so 20 °C gives "68" in imperial mode.
        return if (GlobalValue.unitType == 0) String.format(Locale.US, "%.0f", value)
        else String.format(Locale.US, "%.0f", value * 9 / 5 + 32)
    }

    //inch convert to cm
    fun reformatCentiMeter(value: Float): String {
        // Reverses formatCentiMeter by dividing by the same factor, so 10 in gives "25.4".
        return String.format(Locale.US, "%.1f", value / INCHES_PER_CM)
    }

    //mile convert to km
    fun reformatKiloMeter(value: Float): String {
        return String.format(Locale.US, "%.1f", value / KILOGRAM)

    }


    //pound convert to kg
    fun reformatKilogram(value: Float): String {
        return String.format(Locale.US, "%.1f", value / POUNDS_PER_KILOGRAM)
    }


    fun reformatMeterUnit(value: Float): String {
        // Divides by the same feet factor as formatMeterUnit, so 32.8 ft gives "10.0".
        return String.format(Locale.US, "%.1f", value / 3.2808399)
    }
}
