/*
 * Room access to Record rows, read by month or by month and day, with both a hard delete and a
 * soft one.
 */
package com.oblebex.rider.repo.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oblebex.rider.entity.Record

@Dao
interface RecordInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(record: Record)

    @Query("DELETE FROM Record WHERE id = :id")
    fun deleteById(id: String)

    /**
     * Unlike deleteById, this keeps the row and only writes status into its deleted column.
     */
    @Query("UPDATE Record set deleted = :status where id = :id")
    fun updateDeleteStatus(id: String, status: Int)

    @Query("DELETE FROM Record")
    fun clearData()

    @Query("SELECT * FROM Record WHERE month = :months")
    fun getRecordListWithMonth(months: String): List<Record>

    @Query("SELECT * FROM Record WHERE month = :monthDate and day = :day")
    fun getAllRecordInfoWithDay(monthDate: String, day: String): List<Record>
}
