/*
 * Room database over device versions, monthly and daily summaries and records, at schema version
 * 3, reached through one lazily built instance. FourPowersConverters lets Room store FourPowerInfo
 * lists as strings. A version 1 database is upgraded by running both migrations in order, 1 to 2
 * and then 2 to 3.
 */
package com.oblebex.rider.repo.local.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.entity.DeviceVersion
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.RecordDayInfo
import com.oblebex.rider.entity.RecordMonthInfo

@Database(
    entities = [DeviceVersion::class, RecordMonthInfo::class, RecordDayInfo::class, Record::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(FourPowersConverters::class)
abstract class ObleBexDatabase : RoomDatabase() {
    abstract fun deviceVersionDao(): DeviceVersionDao
    abstract fun monthInfoDao(): MonthInfoDao
    abstract fun dayInfoDao(): DayInfoDao
    abstract fun recordInfoDao(): RecordInfoDao

    companion object {
        private const val DATABASE_NAME = "oblebex"
        /**
         * Assigned only inside the synchronized getInstance, then kept for the life of the
         * process.
         */
        private var instance: ObleBexDatabase? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Record ADD COLUMN fourPowersStr TEXT")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A NOT NULL column added to existing rows needs a default, so rows from version 2
                // get 0 for ftp and mhr.
                database.execSQL("ALTER TABLE Record ADD COLUMN ftp INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE Record ADD COLUMN mhr INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Builds from the application context, so the instance holds no Activity. No destructive
         * fallback is set, so raising the version without a matching migration makes Room fail
         * when it opens an older database.
         */
        @Synchronized
        fun getInstance(): ObleBexDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    ContextProvider.getApplicationContext(),
                    ObleBexDatabase::class.java,
                    DATABASE_NAME
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build()
            }
            return instance!!
        }
    }
}
