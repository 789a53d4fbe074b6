package com.oblebex.rider.entity

/**
 * desc 周统计
 **/
data class WeekStatistics(
    val acByWeeks: List<RecordStatistics>?,
    val year: Int,
    val yearClimb: Float,
    val yearDistance: Float,
    val yearTime: String,
    val yearTimes: Int
)
