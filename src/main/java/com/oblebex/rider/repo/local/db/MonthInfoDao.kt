/*
 * Room access to RecordMonthInfo: a lookup of one month's row (null when absent), an overwriting
 * insert, and a wipe of the table.
 */
package com.oblebex.rider.repo.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oblebex.rider.entity.RecordMonthInfo

@Dao
interface MonthInfoDao {
    @Query("SELECT * FROM RecordMonthInfo WHERE month = :month")
    fun getMonthInfo(month: String): RecordMonthInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(info: RecordMonthInfo)

    @Query("DELETE FROM RecordMonthInfo")
    fun clearData()
}
