/*
 * Serializable sample pairing a coordinate with a distance and an elevation.
 */
package com.oblebex.rider.entity

import java.io.Serializable

data class Elevation(val lat: Double, val lon: Double, val dis: Double, val ele: Double): Serializable {
}
