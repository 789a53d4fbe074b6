/*
 * Room entity for one day, keyed by day; recordList is not stored in the table.
 */
package com.oblebex.rider.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class RecordDayInfo @JvmOverloads constructor(
    @PrimaryKey
    var day: String = "",
    var month: String = "",
    @Ignore
    var recordList: ArrayList<Record>? = null
)
