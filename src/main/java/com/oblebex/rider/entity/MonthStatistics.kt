/*
 * Holds one year's climb, distance, time and count totals, plus nullable per-month statistics.
 */
package com.oblebex.rider.entity

data class MonthStatistics(
    val acByMonths: List<RecordStatistics>?,
    val year: Int,
    val yearClimb: Float,
    val yearDistance: Float,
    val yearTime: String?,
    val yearTimes: Int
)
