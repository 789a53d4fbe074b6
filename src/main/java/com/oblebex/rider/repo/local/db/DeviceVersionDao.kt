/*
 * Room access to stored DeviceVersion rows, looked up by deviceId.
 */
package com.oblebex.rider.repo.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oblebex.rider.entity.DeviceVersion

@Dao
interface DeviceVersionDao {
    /**
     * Null when no row has this deviceId.
     */
    @Query("SELECT * FROM DeviceVersion WHERE deviceId = :deviceId")
    fun getDeviceById(deviceId: Int): DeviceVersion?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(device: DeviceVersion): Long

    /**
     * Counts the rows that match both values, so any result above 0 means that version is already
     * stored for the device.
     */
    @Query("SELECT COUNT(*) FROM DeviceVersion WHERE deviceId = :deviceId AND version = :version")
    fun checkVersion(deviceId: Int, version: Int): Int
}
