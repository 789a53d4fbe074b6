/*
 * Room access to RecordDayInfo: the rows of one month (exact match), an insert that overwrites a
 * row with the same primary key, and a wipe of all rows.
 */
package com.oblebex.rider.repo.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oblebex.rider.entity.RecordDayInfo

@Dao
interface DayInfoDao {
    @Query("SELECT * FROM RecordDayInfo WHERE month = :month")
    fun getAllDayInfoWithMonth(month: String): List<RecordDayInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(info: RecordDayInfo)

    @Query("DELETE FROM RecordDayInfo")
    fun clearData()
}
