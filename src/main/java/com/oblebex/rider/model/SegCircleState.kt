/*
 * Models what the segment circle shows: nothing, a distance, or a time in minutes. Each displaying
 * state exposes its unit for rendering.
 */
package com.oblebex.rider.model

import com.oblebex.rider.data.model.DistanceUnit
import com.oblebex.rider.data.model.TimeUnit
import com.oblebex.rider.data.model.UnitSystem

sealed interface SegCircleState {
    data object Off : SegCircleState
    data class Distance(
        val distance: Float,
        private val unitSystem: UnitSystem
    ) : SegCircleState {
        /**
         * The unit is derived on every read, e.g. IMPERIAL gives MILE. The distance value is
         * stored as given and never converted.
         */
        val unit: DistanceUnit
            get() = when (unitSystem) {
                UnitSystem.METRIC -> DistanceUnit.KILOMETER
                UnitSystem.IMPERIAL -> DistanceUnit.MILE
            }
    }

    data class Time(
        val timeMinutes: Float
    ) : SegCircleState {
        /**
         * Time is always reported in minutes.
         */
        val unit: TimeUnit
            get() = TimeUnit.MINUTES
    }
}
