/*
 * Translates between on-screen section choices (a type label of now, avg or max plus a unit label,
 * both read from string resources) and the key strings stored in the device configuration, such as
 * "avg_speed". It also picks a preview drawable for each type and unit pair, and lists which units
 * each of the four screen quadrants offers per type. The usual round trip is: getSectionNow,
 * getSectionAvg or getSectionMax supply unit labels for a quadrant; createSection turns the chosen
 * pair into a key; parseSection turns a stored key back into a SectionInfo. The shared
 * DeviceConfigInfo must be assigned through deviceConfigInfo before getPageOneSections reads pages
 * from it. Every label is resolved once, when the object is first touched, so string resources
 * must be loadable by then and later locale changes are not picked up.
 */
package com.oblebex.rider.utils

import android.graphics.drawable.Drawable
import com.oblebex.rider.R
import com.oblebex.rider.entity.DeviceConfigInfo
import com.oblebex.rider.entity.DeviceConfigPageInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.model.SectionInfo

object PageConfigHelper {
    /**
     * Starts as an empty DeviceConfigInfo and is only replaced through the deviceConfigInfo
     * setter; getPageOneSections reads whatever instance is current.
     */
    private var mDeviceConfigInfo = DeviceConfigInfo()

    /**
     * Lists 1 to 4 belong to LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM and RIGHT_BOTTOM in the getSection
     * methods. In each quadrant the Avg and Max lists hold the same units, and they only use units
     * that parseSection accepts with avg_ and max_ prefixes.
     */
    private val data1Avg = listOf(
        ResUtil.getString(R.string.spd),
        ResUtil.getString(R.string.hr)
    )
    private val data1Max = listOf(
        ResUtil.getString(R.string.spd),
        ResUtil.getString(R.string.hr)
    )
    /**
     * The Now lists each hold six units, including time, odometer, descent, ascent and distance,
     * which only exist as current values without avg or max keys.
     */
    private val data1Now = listOf(
        ResUtil.getString(R.string.spd),
        ResUtil.getString(R.string.hr),
        ResUtil.getString(R.string.unit_time),
        ResUtil.getString(R.string.odo),
        ResUtil.getString(R.string.des),
        ResUtil.getString(R.string.dst)
    )
    private val data2Avg = listOf(
        ResUtil.getString(R.string.pwr),
        ResUtil.getString(R.string.cad),
        ResUtil.getString(R.string.alt)
    )
    private val data2Max = listOf(
        ResUtil.getString(R.string.pwr),
        ResUtil.getString(R.string.cad),
        ResUtil.getString(R.string.alt)
    )
    private val data2Now = listOf(
        ResUtil.getString(R.string.pwr),
        ResUtil.getString(R.string.cad),
        ResUtil.getString(R.string.unit_time),
        ResUtil.getString(R.string.alt),
        ResUtil.getString(R.string.dst),
        ResUtil.getString(R.string.ast)
    )
    private val data3Avg = listOf(
        ResUtil.getString(R.string.hr),
        ResUtil.getString(R.string.pwr),
        ResUtil.getString(R.string.alt)
    )
    private val data3Max = listOf(
        ResUtil.getString(R.string.hr),
        ResUtil.getString(R.string.pwr),
        ResUtil.getString(R.string.alt)
    )
    private val data3Now = listOf(
        ResUtil.getString(R.string.hr),
        ResUtil.getString(R.string.pwr),
        ResUtil.getString(R.string.dst),
        ResUtil.getString(R.string.alt),
        ResUtil.getString(R.string.unit_time),
        ResUtil.getString(R.string.ast)
    )
    private val data4Avg = listOf(
        ResUtil.getString(R.string.cad),
        ResUtil.getString(R.string.spd)
    )
    private val data4Max = listOf(
        ResUtil.getString(R.string.cad),
        ResUtil.getString(R.string.spd)
    )
    private val data4Now = listOf(
        ResUtil.getString(R.string.cad),
        ResUtil.getString(R.string.spd),
        ResUtil.getString(R.string.unit_time),
        ResUtil.getString(R.string.odo),
        ResUtil.getString(R.string.des),
        ResUtil.getString(R.string.dst)
    )

    /**
     * The setter swaps the whole reference, so later calls see the caller's instance and any
     * changes the caller makes to it afterwards.
     */
    var deviceConfigInfo: DeviceConfigInfo
        get() = mDeviceConfigInfo
        set(value) {
            mDeviceConfigInfo = value
        }

    /**
     * Builds the stored key by concatenating an optional prefix and a unit name. Both arguments
     * are compared by equality against localized resource strings, so they must be the exact
     * labels from the getSection lists or the same resources. Example: (avg label, spd label)
     * gives "avg_" + "speed" = "avg_speed", and (now label, hr label) gives "heartrate". The
     * result is not checked against parseSection: (avg label, unit_time label) gives
     * "avg_ride_time", which parseSection does not recognise.
     */
    fun createSection(type: String, unit: String): String {
        var result = ""
        // Any type other than avg or max, including now, adds no prefix, so current values use the
        // bare unit name.
        when (type) {
            ResUtil.getString(R.string.avg) -> {
                result += "avg_"
            }
            ResUtil.getString(R.string.max) -> {
                result += "max_"
            }
        }
        // An unrecognised unit adds nothing, leaving only the prefix or an empty string.
        when (unit) {
            ResUtil.getString(R.string.spd) -> {
                result += "speed"
            }
            ResUtil.getString(R.string.hr) -> {
                result += "heartrate"
            }
            ResUtil.getString(R.string.unit_time) -> {
                result += "ride_time"
            }
            ResUtil.getString(R.string.odo) -> {
                result += "total_distance"
            }
            ResUtil.getString(R.string.des) -> {
                result += "descent"
            }
            ResUtil.getString(R.string.dst) -> {
                result += "distance"
            }
            ResUtil.getString(R.string.pwr) -> {
                result += "power"
            }
            ResUtil.getString(R.string.cad) -> {
                result += "cadence"
            }
            ResUtil.getString(R.string.alt) -> {
                result += "altitude"
            }
            ResUtil.getString(R.string.ast) -> {
                result += "ascent"
            }
        }
        return result
    }

    /**
     * Chooses a preview drawable for a type and unit pair. For every pair it handles, it picks the
     * same drawable that parseSection picks for the matching key, so a section shows the same
     * preview before and after a round trip through its key.
     */
    fun getNumDrawable(type: String, unit: String): Drawable {
        // This default is kept for any pair that is not listed below, for example avg with the
        // time unit, or an unknown type.
        var drawable = ResUtil.getDrawable(R.drawable.num_22_2)
        when (type) {
            ResUtil.getString(R.string.now) -> when (unit) {
                ResUtil.getString(R.string.spd) -> drawable = ResUtil.getDrawable(R.drawable.num_34_0)
                ResUtil.getString(R.string.hr) -> drawable = ResUtil.getDrawable(R.drawable.num_150)
                ResUtil.getString(R.string.pwr) -> drawable = ResUtil.getDrawable(R.drawable.num_150)
                ResUtil.getString(R.string.cad) -> drawable = ResUtil.getDrawable(R.drawable.num_83)
                ResUtil.getString(R.string.alt) -> drawable = ResUtil.getDrawable(R.drawable.num_150)
                ResUtil.getString(R.string.unit_time) -> drawable = ResUtil.getDrawable(R.drawable.num_04_50)
                ResUtil.getString(R.string.odo) -> drawable = ResUtil.getDrawable(R.drawable.num_34_0)
                ResUtil.getString(R.string.des) -> drawable = ResUtil.getDrawable(R.drawable.num_390)
                ResUtil.getString(R.string.ast) -> drawable = ResUtil.getDrawable(R.drawable.num_390)
                ResUtil.getString(R.string.dst) -> drawable = ResUtil.getDrawable(R.drawable.num_34_0)
            }
            ResUtil.getString(R.string.avg) -> when (unit) {
                ResUtil.getString(R.string.spd) -> drawable = ResUtil.getDrawable(R.drawable.num_22_2)
                ResUtil.getString(R.string.hr) -> drawable = ResUtil.getDrawable(R.drawable.num_130)
                ResUtil.getString(R.string.pwr) -> drawable = ResUtil.getDrawable(R.drawable.num_130)
                ResUtil.getString(R.string.cad) -> drawable = ResUtil.getDrawable(R.drawable.num_83)
                ResUtil.getString(R.string.alt) -> drawable = ResUtil.getDrawable(R.drawable.num_130)
            }
            ResUtil.getString(R.string.max) -> when (unit) {
                ResUtil.getString(R.string.spd) -> drawable = ResUtil.getDrawable(R.drawable.num_54_8)
                ResUtil.getString(R.string.hr) -> drawable = ResUtil.getDrawable(R.drawable.num_190)
                ResUtil.getString(R.string.pwr) -> drawable = ResUtil.getDrawable(R.drawable.num_390)
                ResUtil.getString(R.string.cad) -> drawable = ResUtil.getDrawable(R.drawable.num_110)
                ResUtil.getString(R.string.alt) -> drawable = ResUtil.getDrawable(R.drawable.num_390)
            }
        }
        return drawable
    }

    /**
     * Each PageType reads a fixed slot of pageInfos: ONE through FOUR use indexes 0 through 3. The
     * current configuration must therefore hold at least four pages.
     */
    fun getPageOneSections(pageType: PageType): DeviceConfigPageInfo {
        val map = when (pageType) {
            PageType.ONE -> mDeviceConfigInfo.pageInfos[0]
            PageType.TWO -> mDeviceConfigInfo.pageInfos[1]
            PageType.THREE -> mDeviceConfigInfo.pageInfos[2]
            PageType.FOUR -> mDeviceConfigInfo.pageInfos[3]
        }
        return map as DeviceConfigPageInfo
    }

    /**
     * The result type is inferred as List<String>, the same as getSectionNow. Callers receive the
     * shared list instance rather than a copy.
     */
    fun getSectionAvg(position: SectionPosition) = when (position) {
        SectionPosition.LEFT_TOP -> data1Avg
        SectionPosition.RIGHT_TOP -> data2Avg
        SectionPosition.LEFT_BOTTOM -> data3Avg
        SectionPosition.RIGHT_BOTTOM -> data4Avg
    }

    fun getSectionMax(position: SectionPosition) = when (position) {
        SectionPosition.LEFT_TOP -> data1Max
        SectionPosition.RIGHT_TOP -> data2Max
        SectionPosition.LEFT_BOTTOM -> data3Max
        SectionPosition.RIGHT_BOTTOM -> data4Max
    }

    fun getSectionNow(position: SectionPosition): List<String> = when (position) {
        SectionPosition.LEFT_TOP -> data1Now
        SectionPosition.RIGHT_TOP -> data2Now
        SectionPosition.LEFT_BOTTOM -> data3Now
        SectionPosition.RIGHT_BOTTOM -> data4Now
    }

    /**
     * Reverses createSection for the keys it recognises and adds the matching preview drawable.
     * Example: "max_cadence" gives the max label, the cad label and num_110. A key with no branch
     * leaves type and unit as empty strings and keeps the default drawable, so callers cannot tell
     * an unknown key apart by the drawable alone.
     */
    fun parseSection(section: String): SectionInfo {
        var type = ""
        var unit = ""
        // Uses the same default as getNumDrawable, so unknown keys and unknown pairs fall back to
        // the same image.
        var drawable = ResUtil.getDrawable(R.drawable.num_22_2)
        when (section) {
            "speed" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.spd)
                drawable = ResUtil.getDrawable(R.drawable.num_34_0)
            }
            "avg_speed" -> {
                type = ResUtil.getString(R.string.avg)
                unit = ResUtil.getString(R.string.spd)
                drawable = ResUtil.getDrawable(R.drawable.num_22_2)
            }
            "max_speed" -> {
                type = ResUtil.getString(R.string.max)
                unit = ResUtil.getString(R.string.spd)
                drawable = ResUtil.getDrawable(R.drawable.num_54_8)
            }
            "heartrate" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.hr)
                drawable = ResUtil.getDrawable(R.drawable.num_150)
            }
            "avg_heartrate" -> {
                type = ResUtil.getString(R.string.avg)
                unit = ResUtil.getString(R.string.hr)
                drawable = ResUtil.getDrawable(R.drawable.num_130)
            }
            "max_heartrate" -> {
                type = ResUtil.getString(R.string.max)
                unit = ResUtil.getString(R.string.hr)
                drawable = ResUtil.getDrawable(R.drawable.num_190)
            }
            "ride_time" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.unit_time)
                drawable = ResUtil.getDrawable(R.drawable.num_04_50)
            }
            "total_distance" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.odo)
                drawable = ResUtil.getDrawable(R.drawable.num_34_0)
            }
            "descent" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.des)
                drawable = ResUtil.getDrawable(R.drawable.num_390)
            }
            "distance" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.dst)
                drawable = ResUtil.getDrawable(R.drawable.num_34_0)
            }
            "power" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.pwr)
                drawable = ResUtil.getDrawable(R.drawable.num_150)
            }
            "avg_power" -> {
                type = ResUtil.getString(R.string.avg)
                unit = ResUtil.getString(R.string.pwr)
                drawable = ResUtil.getDrawable(R.drawable.num_130)
            }
            "max_power" -> {
                type = ResUtil.getString(R.string.max)
                unit = ResUtil.getString(R.string.pwr)
                drawable = ResUtil.getDrawable(R.drawable.num_390)
            }
            "cadence" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.cad)
                drawable = ResUtil.getDrawable(R.drawable.num_83)
            }
            "avg_cadence" -> {
                type = ResUtil.getString(R.string.avg)
                unit = ResUtil.getString(R.string.cad)
                drawable = ResUtil.getDrawable(R.drawable.num_83)
            }
            "max_cadence" -> {
                type = ResUtil.getString(R.string.max)
                unit = ResUtil.getString(R.string.cad)
                drawable = ResUtil.getDrawable(R.drawable.num_110)
            }
            "altitude" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.alt)
                drawable = ResUtil.getDrawable(R.drawable.num_150)
            }
            "avg_altitude" -> {
                type = ResUtil.getString(R.string.avg)
                unit = ResUtil.getString(R.string.alt)
                drawable = ResUtil.getDrawable(R.drawable.num_130)
            }
            "max_altitude" -> {
                type = ResUtil.getString(R.string.max)
                unit = ResUtil.getString(R.string.alt)
                drawable = ResUtil.getDrawable(R.drawable.num_390)
            }
            "ascent" -> {
                type = ResUtil.getString(R.string.now)
                unit = ResUtil.getString(R.string.ast)
                drawable = ResUtil.getDrawable(R.drawable.num_390)
            }
        }
        // Arguments are in type, unit, drawable order, the same order that createSection and
        // getNumDrawable take type and unit.
        return SectionInfo(type, unit, drawable)
    }
}
