/*
 * Pairs a day label with the distance recorded for it.
 */
package com.oblebex.rider.entity

data class DayData(
    var day: String,
    var dayDistance: Float
)
