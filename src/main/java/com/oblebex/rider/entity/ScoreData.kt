/*
 * Represents one scored ride entry and builds display strings each time they are read. formatSpeed
 * reads the shared GlobalValue.unitType on every access, so its text follows that global setting.
 * formatTime hands timeMills to the companion formatter, which reads the value as seconds.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.utils.UnitConvertUtil
import java.util.Locale

data class ScoreData(
    val recordId: String,
    val formatDateYMD: String,
    val formatDateMD: String,
    val timeMills: Long,
    val speed: Double,
    val isPr: Boolean = false,
    val heartRate: Double? = null,
    val power: Double? = null,
    val cadence: Double? = null,
) :
    ScoreListItem {
    val formatSpeed: String
        get() {
            // Unit type 0 keeps km/h, otherwise converts to mph
            val speed = if (GlobalValue.unitType == 0)
                speed
            else
                speed * 0.621371f
            // Locale.US keeps a dot as the decimal separator on any device; for example, 30.0
            // becomes 18.6 (30 × 0.621371 = 18.64), followed by the unit suffix.
            return String.format(Locale.US, "%.1f${UnitConvertUtil.getSpeedUnit()}", speed)
        }

    val formatTime: String
        get() = formatTime(timeMills)

    companion object{
        // Formats a duration given in seconds as h:mm:ss, m:ss or 0:ss
        fun formatTime(mills: Long): String{
            // For example, 3725 gives "1:02:05", 125 gives "2:05" and 45 gives "0:45".
            val hour = mills / 3600
            val minute = (mills / 60) % 60
            val second = mills % 60
            return if (hour > 0) {
                String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
            } else if (minute > 0) {
                String.format(Locale.US, "%d:%02d", minute, second)
            } else {
                String.format(Locale.US, "0:%02d", second)
            }
        }
    }
}
