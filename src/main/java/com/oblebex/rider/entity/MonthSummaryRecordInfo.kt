/*
 * Mutable summary of one month's records: per-day list, totals, rate and target.
 */
package com.oblebex.rider.entity

data class MonthSummaryRecordInfo(
    var allTime: String,
    var count: Int,
    var dataList: ArrayList<RecordDayInfo>,
    var distance: Float,
    var month:String = "",
    var rate: Float,
    var targetValue: Int
)
