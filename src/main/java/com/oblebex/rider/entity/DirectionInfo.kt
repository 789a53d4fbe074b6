/*
 * Holds a computed route: its points, distance, total climb and polyline JSON, plus two mutable
 * display flags defaulting to false.
 */
package com.oblebex.rider.entity

data class DirectionInfo(val allPoints: List<LatLong>
                         ,val distance: Double
                         ,val totalClimb: Int
                         ,val polylinesJson: String
                         ,var isAutoScale: Boolean =false
                         ,var isSlideMapDown: Boolean =false) {}
