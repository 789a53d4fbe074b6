/*
 * Groups altitude minimum, maximum, average and per-sample values with a flag; all fields are
 * mutable.
 */
package com.oblebex.rider.entity

data class AltitudeInfo(var containAltitude: Boolean = false,
                        var minAltitude: Float, var maxAltitude: Float,
                        var avgAltitude: Float,
                        var altitudes:MutableList<Float>)
