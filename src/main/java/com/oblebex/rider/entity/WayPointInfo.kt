/*
 * Holds one waypoint as longitude, latitude and a location text.
 */
package com.oblebex.rider.entity

data class WayPointInfo(
    var longitude: Double,
    var latitude: Double,
    var location: String
)
