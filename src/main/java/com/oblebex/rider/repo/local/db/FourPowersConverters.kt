/*
 * Room type converter that stores a FourPowerInfo list as one string. Each entry is written as
 * inter, power and a 1/0 isNew flag, joined by commas and ended by a semicolon.
 */
package com.oblebex.rider.repo.local.db

import androidx.room.TypeConverter
import com.oblebex.rider.entity.FourPowerInfo

class FourPowersConverters {

    @TypeConverter
    fun formList(list: List<FourPowerInfo>?): String {
        if (list.isNullOrEmpty()) return ""

        val sb = StringBuilder()
        for (item in list) {
            val isNewValue = if (item.isNew) 1 else 0
            // Items ("a", 200, true) and ("b", 90, false) give "a,200,1;b,90,0;". inter must not
            // contain a comma or semicolon, since those are the separators.
            sb.append("${item.inter},${item.power},$isNewValue;")
        }
        return sb.toString()
    }

    @TypeConverter
    fun toList(value: String?): List<FourPowerInfo> {
        if (value.isNullOrBlank()) return emptyList()

        // One malformed entry, such as a missing field or a non-numeric power, makes the whole
        // list come back empty rather than partial.
        return try {
            val result = mutableListOf<FourPowerInfo>()
            val entries = value.split(";")

            for (entry in entries) {
                if (entry.isEmpty()) continue
                val parts = entry.split(",")
                val inter = parts[0]
                val power = parts[1].toInt()
                val isNew = parts[2].toInt() == 1
                result.add(FourPowerInfo(inter, power, isNew))
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
