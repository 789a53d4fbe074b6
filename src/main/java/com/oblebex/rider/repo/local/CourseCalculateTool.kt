/*
 * Computes training figures and power-zone data for a course built from timed segments, where type
 * 2 segments alternate left and right interval phases and types 1 and 3 run a linear ramp from
 * leftPower to rightPower. The time lookups walk courseItems in order and accumulate each
 * segment's times to find which segment a given second falls in. calculateNP samples the
 * per-second power of the whole course. calculateIF and the model-based calculateTSS then read the
 * stored trainingNP and trainingIF, so those fields must be filled in before they run.
 * getPowerSlice and getPowerRange change the passed model in place; the remaining functions map a
 * zone to color resources or resource names.
 */
package com.oblebex.rider.repo.local

import com.oblebex.rider.entity.CourseContent
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.PowerInterval
import com.oblebex.rider.entity.PowerSlice
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.GlobalValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Every function sits in the companion object and the only outside state read is GlobalValue.FTP,
 * so callers use the class name directly and no instance is ever needed.
 */
class CourseCalculateTool {
    companion object {

        /**
         * Subtracts each segment's times from the requested second and returns the first index
         * where nothing is left, so a second on a boundary belongs to the earlier segment. For
         * example, with times 60 and 120, second 90 leaves 30 after the first and -90 after the
         * second, giving 1, while second 60 gives 0.
         */
        fun getCourseContentIndexByTime(time: Int, courseModel: CourseModel): Int {

            // A null totalTimes counts as 0, so any positive time then jumps straight to the last
            // index; an empty list yields -1 here.
            if (time > (courseModel.totalTimes ?: 0)) return courseModel.courseItems.size - 1
            var tempTime = time
            courseModel.courseItems.forEachIndexed { index, courseContent ->
                tempTime -= courseContent.times
                if (tempTime <= 0) {
                    return index
                }
            }
            // Reached only if the segments add up to less than time while time is still within
            // totalTimes, or the list is empty; both cases fall back to the first segment.
            return 0
        }

        /**
         * tempTime is the start second of the current segment. The first segment whose end (start
         * plus times) is at or past the requested second is evaluated. The result map holds the
         * course total under "time", the power under "power" and that segment's duration under
         * "curentTime".
         */
        fun getPowerForFTP(time: Int, courseModel: CourseModel): HashMap<String, Int> {
            val powerHashMap = HashMap<String, Int>()
            var tempTime = 0
            val courseContentList = courseModel.courseItems
            for (course in courseContentList) {
                if (tempTime + course.times >= time) {
                    when (course.courseContentType) {
                        2 -> {
                            var intervalTime = tempTime
                            // The range is inclusive, so it tries intervalCount + 1 left/right
                            // pairs. intervalTime advances by each phase length, and a phase
                            // matches while the second is still before its end.
                            for (it in 0..course.intervalCount) {
                                if (time < (intervalTime + course.leftTimes)) {
                                    powerHashMap["time"] = courseModel.totalTimes ?: 0
                                    powerHashMap["power"] = course.leftIntervalPower.toInt()
                                    powerHashMap["curentTime"] = course.times
                                    return powerHashMap
                                }
                                intervalTime += course.leftTimes
                                if (time < (intervalTime + course.rightTimes)) {
                                    powerHashMap["time"] = courseModel.totalTimes ?: 0
                                    powerHashMap["power"] = course.rightIntervalPower.toInt()
                                    powerHashMap["curentTime"] = course.times
                                    return powerHashMap
                                }
                                intervalTime += course.rightTimes
                            }
                        }

                        // index is the second's offset inside the ramp, from 0 up to times at the
                        // segment's end.
                        1, 3 -> {
                            val index = time - tempTime
                            if (course.leftPower == course.rightPower) {
                                powerHashMap["time"] = courseModel.totalTimes ?: 0
                                powerHashMap["power"] = course.leftPower.toInt()
                                powerHashMap["curentTime"] = course.times
                                return powerHashMap
                            } else if (course.leftPower > course.rightPower) {

                                powerHashMap["time"] = courseModel.totalTimes ?: 0
                                // All terms are Int, so the division truncates. For example, with
                                // leftPower 100, rightPower 50, times 100 and index 20, the result
                                // is 80 * 50 / 100 + 50 = 90.
                                powerHashMap["power"] =
                                    (
                                        (course.times - index) * (course.leftPower - course.rightPower).toInt() / course.times
                                        ) + course.rightPower.toInt()
                                powerHashMap["curentTime"] = course.times
                                return powerHashMap
                            } else {
                                powerHashMap["time"] = courseModel.totalTimes ?: 0
                                // Rising ramp with the same integer truncation: leftPower 50,
                                // rightPower 100, times 60 and index 30 give 30 * 50 / 60 + 50 =
                                // 75.
                                powerHashMap["power"] = (index * (course.rightPower - course.leftPower).toInt() / course.times) + course.leftPower.toInt()
                                powerHashMap["curentTime"] = course.times
                                return powerHashMap
                            }
                        }
                    }
                }

                // A segment whose type is not 1, 2 or 3, or an interval whose phases never
                // matched, does not stop the walk; the next segment is tried from the advanced
                // start.
                tempTime += course.times
            }
            // An empty map means no segment covered the second; calculateNP reads the missing
            // "power" as 0.
            return HashMap()
        }

        // Smooths power over 30-second blocks, then takes the fourth root of the mean of their fourth powers.
        fun calculateNP(item: CourseModel, ftp: Double): Double {
            // A null totalTimes returns 0.0 at the end. A zero totalTimes makes the loop empty, so
            // the isEmpty check returns 0.0.
            val totalTime = item.totalTimes

            totalTime?.let {
                var pTemp = 0L
                var pCount = 0
                val powerArray = arrayListOf<Long>()
                // Seconds run from 1, and each call rescans the segment list from the start, so
                // the cost grows with total seconds times segment count.
                for (second in 1..totalTime) {
                    pCount++
                    val power = getPowerForFTP(second, item)["power"] ?: 0
                    // The looked-up power is treated as a percentage of ftp; for example, 80 with
                    // ftp 250 gives 200.
                    val realPower = power * ftp / 100
                    // The block's seconds are summed; each block counts as its mean power.
                    pTemp += realPower.toLong()

                    if (pCount == 30) {
                        // Long division truncates the block mean before it is raised to the fourth
                        // power.
                        val mean = pTemp / pCount
                        powerArray.add((mean * mean * mean * mean))
                        pTemp = 0
                        pCount = 0
                    }
                }
                // A final block shorter than 30 seconds is averaged over its own count, not over
                // 30.
                if (pCount != 0) {
                    powerArray.add(((pTemp / pCount).toDouble().pow(4)).toLong())
                }
                var powerFourTotal = 0L
                powerArray.forEach {
                    powerFourTotal += it
                }
                if (powerArray.isEmpty()) return 0.0
                // The mean of the fourth powers uses Long division before the two square roots
                // give the fourth root. For example, block means of 100 and 200 give (10^8 +
                // 1.6·10^9) / 2 = 8.5·10^8, whose fourth root is about 170.7.
                val powerM = sqrt(sqrt((powerFourTotal / powerArray.size).toDouble()))
                return powerM
            }
            return 0.0
        }

        /**
         * Divides the stored trainingNP by ftp rather than recomputing NP, so trainingNP must
         * already be set.
         */
        fun calculateIF(item: CourseModel, ftp: Double): Double {
            if (item.trainingNP != null) {
                // Both operands are Double, so an ftp of 0 yields Infinity or NaN instead of
                // throwing.
                return item.trainingNP!! / ftp
            }
            return 0.0
        }

        /**
         * Needs trainingNP, trainingIF and totalTimes all non-null, and returns 0.0 otherwise. For
         * example, 3600 s with IF 0.8, NP 200 and ftp 250 gives 3600 · 0.8 · 200 / 900000 · 100 =
         * 64.
         */
        fun calculateTSS(item: CourseModel, ftp: Double): Double {
            val np = item.trainingNP
            val ifData = item.trainingIF
            val times = item.totalTimes
            if (np != null && ifData != null && times != null) {
                val tss = times * ifData * np / (ftp * 3600) * 100
                return tss
            }
            return 0.0
        }

        /**
         * Same formula as the model-based overload, with the duration, NP and IF passed in
         * directly.
         */
        fun calculateTSS(seconds: Double, np: Double, IF: Double, ftp: Double): Double {
            return IF * np * seconds / (ftp * 3600) * 100
        }

        /**
         * Returns a color resource name, not an id; getPowerSlice stores this string in each
         * slice.
         */
        fun getPowerIntervalColor(powerInterval: PowerInterval): String {
            var result = "power_z1"
            when (powerInterval) {
                PowerInterval.Z1 -> {
                    result = "power_z1"
                }

                PowerInterval.Z2 -> {
                    result = "power_z2"
                }

                PowerInterval.Z3 -> {
                    result = "power_z3"
                }

                PowerInterval.Z4 -> {
                    result = "power_z4"
                }

                PowerInterval.Z5 -> {
                    result = "power_z5"
                }

                PowerInterval.Z6 -> {
                    result = "power_z6"
                }

                PowerInterval.Z7 -> {
                    result = "power_z7"
                }
            }

            return result
        }

        /**
         * Picks between the share palette and the normal palette by the flag. Because this when is
         * used as an expression without an else, it must list every PowerInterval constant.
         */
        fun getPowerIntervalColor(powerInterval: PowerInterval, iS_COURSE_SHARE: Boolean): Int {
            if (iS_COURSE_SHARE) {
                return when (powerInterval) {
                    PowerInterval.Z1 -> R.color.share_power_z1
                    PowerInterval.Z2 -> R.color.share_power_z2
                    PowerInterval.Z3 -> R.color.share_power_z3
                    PowerInterval.Z4 -> R.color.share_power_z4
                    PowerInterval.Z5 -> R.color.share_power_z5
                    PowerInterval.Z6 -> R.color.share_power_z6
                    PowerInterval.Z7 -> R.color.share_power_z7
                }
            } else {
                return when (powerInterval) {
                    PowerInterval.Z1 -> R.color.power_z1
                    PowerInterval.Z2 -> R.color.power_z2
                    PowerInterval.Z3 -> R.color.power_z3
                    PowerInterval.Z4 -> R.color.power_z4
                    PowerInterval.Z5 -> R.color.power_z5
                    PowerInterval.Z6 -> R.color.power_z6
                    PowerInterval.Z7 -> R.color.power_z7
                }
            }
        }

        /**
         * Semi-transparent color resource id per zone.
         */
        fun getPowerIntervalColorTransparent(powerInterval: PowerInterval): Int {
            return when (powerInterval) {
                PowerInterval.Z1 -> R.color.power_z1_transparent
                PowerInterval.Z2 -> R.color.power_z2_transparent
                PowerInterval.Z3 -> R.color.power_z3_transparent
                PowerInterval.Z4 -> R.color.power_z4_transparent
                PowerInterval.Z5 -> R.color.power_z5_transparent
                PowerInterval.Z6 -> R.color.power_z6_transparent
                PowerInterval.Z7 -> R.color.power_z7_transparent
            }
        }

        /**
         * Same zones as getPowerIntervalColorTransparent, but returns resource names.
         */
        fun getPowerIntervalColorTransparentString(powerInterval: PowerInterval): String {
            return when (powerInterval) {
                PowerInterval.Z1 -> "power_z1_transparent"
                PowerInterval.Z2 -> "power_z2_transparent"
                PowerInterval.Z3 -> "power_z3_transparent"
                PowerInterval.Z4 -> "power_z4_transparent"
                PowerInterval.Z5 -> "power_z5_transparent"
                PowerInterval.Z6 -> "power_z6_transparent"
                PowerInterval.Z7 -> "power_z7_transparent"
            }
        }

        /**
         * Text color resource id per zone for the share palette.
         */
        fun getSharePowerIntervalTextColor(powerInterval: PowerInterval): Int {
            return when (powerInterval) {
                PowerInterval.Z1 -> R.color.share_text_z1
                PowerInterval.Z2 -> R.color.share_text_z2
                PowerInterval.Z3 -> R.color.share_text_z3
                PowerInterval.Z4 -> R.color.share_text_z4
                PowerInterval.Z5 -> R.color.share_text_z5
                PowerInterval.Z6 -> R.color.share_text_z6
                PowerInterval.Z7 -> R.color.share_text_z7
            }
        }

        /**
         * Semi-transparent share-palette color resource id per zone.
         */
        fun getSharePowerIntervalColorTransparent(powerInterval: PowerInterval): Int {
            return when (powerInterval) {
                PowerInterval.Z1 -> R.color.share_power_z1_transparent
                PowerInterval.Z2 -> R.color.share_power_z2_transparent
                PowerInterval.Z3 -> R.color.share_power_z3_transparent
                PowerInterval.Z4 -> R.color.share_power_z4_transparent
                PowerInterval.Z5 -> R.color.share_power_z5_transparent
                PowerInterval.Z6 -> R.color.share_power_z6_transparent
                PowerInterval.Z7 -> R.color.share_power_z7_transparent
            }
        }

        /**
         * These extensions are members of the companion object, so they can only be called where
         * that object is in scope. This one passes the id from getTextColorRes to
         * ResUtil.getColor.
         */
        fun PowerInterval.getTextColor(): Int {
            return ResUtil.getColor(getTextColorRes())
        }

        fun PowerInterval.getTextColorRes(): Int {
            return when (this) {
                PowerInterval.Z1 -> R.color.text_z1
                PowerInterval.Z2 -> R.color.text_z2
                PowerInterval.Z3 -> R.color.text_z3
                PowerInterval.Z4 -> R.color.text_z4
                PowerInterval.Z5 -> R.color.text_z5
                PowerInterval.Z6 -> R.color.text_z6
                PowerInterval.Z7 -> R.color.text_z7
            }
        }

        /**
         * Callers pass enum ordinals, so 0 through 5 map to Z1 through Z6, and every other value,
         * including negatives, maps to Z7.
         */
        fun mapPowerInterval(desc: Int): PowerInterval {
            return when (desc) {
                0 -> PowerInterval.Z1
                1 -> PowerInterval.Z2
                2 -> PowerInterval.Z3
                3 -> PowerInterval.Z4
                4 -> PowerInterval.Z5
                5 -> PowerInterval.Z6
                else -> PowerInterval.Z7
            }
        }

        /**
         * time is measured from the start of this segment, not the course. For type 2, each
         * left/right phase end is accumulated until one lies past time.
         */
        fun getSectionPower(time: Int, item: CourseContent): Double {
            when (item.courseContentType) {
                2 -> {
                    var tempTime = 0
                    for (it in 0..item.intervalCount) {
                        tempTime += item.leftTimes
                        if (tempTime > time) return item.leftIntervalPower
                        tempTime += item.rightTimes
                        if (tempTime > time) return item.rightIntervalPower
                    }
                }

                // Only type 1 is ramped here, and the arithmetic stays in Double, so there is no
                // truncation. For example, 50 to 100 over 60 s at time 30 gives exactly 75.0.
                1 -> {
                    if (item.leftPower == item.rightPower) {
                        return item.leftPower
                    } else if (item.leftPower > item.rightPower) {
                        return ((item.times - time) * (item.leftPower - item.rightPower) / item.times) + item.rightPower
                    } else {
                        return (time * (item.rightPower - item.leftPower) / item.times) + item.leftPower
                    }
                }
            }
            // Type 3, other types, and an interval time past every phase all fall back to
            // GlobalValue.FTP.
            return GlobalValue.FTP.toDouble()
        }

        /**
         * The checks run in order against each zone's own minPower and maxPower. Anything below
         * Z1.maxPower is Z1, and any value outside the Z2 to Z6 ranges, including NaN, ends up as
         * Z7.
         */
        fun getPowerInterval(power: Double): PowerInterval {
            return when {
                power < PowerInterval.Z1.maxPower -> PowerInterval.Z1
                power >= PowerInterval.Z2.minPower && power < PowerInterval.Z2.maxPower -> PowerInterval.Z2
                power >= PowerInterval.Z3.minPower && power < PowerInterval.Z3.maxPower -> PowerInterval.Z3
                power >= PowerInterval.Z4.minPower && power < PowerInterval.Z4.maxPower -> PowerInterval.Z4
                power >= PowerInterval.Z5.minPower && power < PowerInterval.Z5.maxPower -> PowerInterval.Z5
                power >= PowerInterval.Z6.minPower && power < PowerInterval.Z6.maxPower -> PowerInterval.Z6
                else -> PowerInterval.Z7
            }
        }

        /**
         * Thresholds are fractions of GlobalValue.FTP and each upper bound is exclusive. With FTP
         * 200, a power of 150 is Z2 (below 152), and a power of 180 is Z4 because it is not below
         * 0.9 · 200.
         */
        fun getFtpPowerInterval(power: Double): PowerInterval {
            val ftp = GlobalValue.FTP.toDouble()
            return when {
                power < 0.55 * ftp -> PowerInterval.Z1
                power < 0.76 * ftp -> PowerInterval.Z2
                power < 0.9 * ftp -> PowerInterval.Z3
                power < 1.05 * ftp -> PowerInterval.Z4
                power < 1.2 * ftp -> PowerInterval.Z5
                power < ftp * 1.51 -> PowerInterval.Z6
                else -> PowerInterval.Z7
            }
        }

        /**
         * Reads minPower and maxPower, which getPowerSlice fills in from leftPower and rightPower.
         * The pass sums seconds per zone id into a map, then writes the map and the summed segment
         * times back onto the same model.
         */
        fun getPowerRange(course: CourseModel): CourseModel {
            val powerMap = HashMap<Int, Int>()
            var totalTimes = 0
            for (content in course.courseItems) {
                totalTimes += content.times
                val powerMinInterval = getPowerInterval(content.minPower)
                val powerMaxInterval = getPowerInterval(content.maxPower)

                // Type 3 segments add to totalTimes but never to any zone.
                if (content.courseContentType != 3) {
                    if (content.courseContentType == 2) {

                        val leftPowerInterval = getPowerInterval(content.leftIntervalPower)
                        val rightPowerInterval = getPowerInterval(content.rightIntervalPower)

                        powerMap[leftPowerInterval.id]?.let {
                            // Each phase's seconds are multiplied by intervalCount. The
                            // update-or-insert pattern adds to an existing entry and only creates
                            // one when the id is absent.
                            powerMap[leftPowerInterval.id] = it + (content.leftTimes * content.intervalCount)
                        } ?: run {
                            powerMap[leftPowerInterval.id] = (content.leftTimes * content.intervalCount)
                        }
                        powerMap[rightPowerInterval.id]?.let {
                            powerMap[rightPowerInterval.id] = it + (content.rightTimes * content.intervalCount)
                        } ?: run {
                            powerMap[rightPowerInterval.id] = (content.rightTimes * content.intervalCount)
                        }
                    } else {
                        // Enum comparison uses ordinal order, so this branch handles ramps that
                        // cross at least one zone boundary.
                        if (powerMaxInterval > powerMinInterval) {
                            var tempPowerPercent = 0
                            for (it in powerMinInterval.ordinal..powerMaxInterval.ordinal) {
                                val currentPowerInterval = mapPowerInterval(it)
                                val intervalMax = if (it == powerMaxInterval.ordinal) {
                                    content.maxPower
                                } else {
                                    currentPowerInterval.maxPower
                                }
                                // This is the cumulative seconds from the ramp start up to this
                                // zone's upper bound. For example, in a 100 s ramp from 50 to 150,
                                // a zone ending at 100 is reached after (100 - 50) · 100 / 100 =
                                // 50 s.
                                val currentPowerPercent = (intervalMax - content.minPower) * content.times / (content.maxPower - content.minPower)

                                powerMap[currentPowerInterval.id]?.let {
                                    val powerTime = it + (currentPowerPercent - tempPowerPercent).toInt()
                                    powerMap[currentPowerInterval.id] = powerTime
                                } ?: run {
                                    powerMap[currentPowerInterval.id] = (currentPowerPercent - tempPowerPercent).toInt()
                                }
                                // Keeping the truncated cumulative value, not a running sum of
                                // shares, stops truncation errors from piling up. The last zone,
                                // whose bound is maxPower, takes whatever remains up to times.
                                tempPowerPercent = currentPowerPercent.toInt()
                            }
                        } else {
                            powerMap[powerMinInterval.id]?.let {
                                val powerTime = it + content.times
                                powerMap[powerMinInterval.id] = powerTime
                            } ?: run {
                                powerMap[powerMinInterval.id] = content.times
                            }
                        }
                    }
                }
            }
            // Mutates and returns the passed model rather than a copy.
            course.z1TimeTemp = powerMap
            course.totalTimes = totalTimes
            return course
        }

        /**
         * Rebuilds every segment's powerSliceList in place, with one slice per zone the segment's
         * power range touches. Each slice is clamped to the segment's own min and max at the ends
         * and uses the zone bounds in between.
         */
        fun getPowerSlice(course: CourseModel): CourseModel {
            for (content in course.courseItems) {
                content.minPower = min(content.leftPower, content.rightPower)
                content.maxPower = max(content.leftPower, content.rightPower)
                // True for flat or rising segments; falling ones build their slices in reverse.
                val isLeft = content.minPower == content.leftPower
                val powerMinInterval = getPowerInterval(content.minPower)
                val powerMaxInterval = getPowerInterval(content.maxPower)
                // An existing list is cleared and reused rather than replaced, so repeated calls
                // do not pile up slices.
                when (content.powerSliceList) {
                    null -> {
                        content.powerSliceList = arrayListOf()
                    }

                    else -> {
                        content.powerSliceList?.clear()
                    }
                }
                // A segment inside a single zone gets exactly one slice spanning its own min to
                // max.
                if (powerMinInterval == powerMaxInterval) {
                    content.powerSliceList?.add(PowerSlice(getPowerIntervalColor(powerMinInterval), content.minPower, content.maxPower))
                    continue
                }
                for (it in powerMinInterval.ordinal..powerMaxInterval.ordinal) {
                    val currentPowerInterval = mapPowerInterval(it)
                    if (isLeft) {
                        content.powerSliceList?.add(
                            PowerSlice(
                                getPowerIntervalColor(currentPowerInterval),
                                if (currentPowerInterval == powerMinInterval) content.minPower else currentPowerInterval.minPower,
                                if (currentPowerInterval == powerMaxInterval) content.maxPower else currentPowerInterval.maxPower
                            )
                        )
                    } else {
                        // Prepending keeps the slice order matching the segment's direction. A
                        // ramp falling from Z3 into Z1 ends up as Z3, Z2, Z1.
                        content.powerSliceList?.add(
                            0,
                            PowerSlice(
                                getPowerIntervalColor(currentPowerInterval),
                                if (currentPowerInterval == powerMinInterval) content.minPower else currentPowerInterval.minPower,
                                if (currentPowerInterval == powerMaxInterval) content.maxPower else currentPowerInterval.maxPower
                            )
                        )
                    }
                }
            }
            return course
        }
    }
}
