/*
 * Room entity holding one month's totals, keyed by the month string.
 */
package com.oblebex.rider.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class RecordMonthInfo @JvmOverloads constructor(
    @PrimaryKey
    var month: String = "",
    var allTime: String = "",
    var count: Int = 0,
    var distance: Float = 0.0f,
    var rate: Float = 0.0f,
    var targetValue: Int = 0,
    @Ignore
    var dataList: ArrayList<RecordDayInfo>? = null
)
