/*
 * Immutable weekly summary pairing cp20 and times with fluctuation values, plus per-day entries.
 */
package com.oblebex.rider.entity

data class RecordWeekData(
    val cp20: Int,
    val cp20Fluctuate: Int,
    val distance: Float,
    val times: Int,
    val timesFluctuate: Int,
    val totalMovingTime: String,
    val weekDataList: List<DayData>
)
