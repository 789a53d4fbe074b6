/*
 * Immutable, serializable latitude and longitude pair that converts between two coordinate systems
 * through GoogleCoordinateConverter. When Constant.isGlobal is true, both conversions return an
 * equal copy.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.repo.network.google.GoogleCoordinateConverter
import com.oblebex.rider.utils.Constant
import java.io.Serializable

data class LatLong(val latitude: Double, val longitude: Double): Serializable {
    public fun toNormalLatLong(): LatLong {
        if (Constant.isGlobal) {
            return LatLong(latitude, longitude)
        }
        // The converter's result is read as latitude first and longitude second.
        val nor = GoogleCoordinateConverter.wgs84ToGcj02(latitude, longitude)
        return LatLong(nor.first, nor.second)
    }

    public fun toStandardLatLong(): LatLong {
        if (Constant.isGlobal) {
            return LatLong(latitude, longitude)
        }
        // This is the reverse of toNormalLatLong, using gcj02ToWgs84.
        val nor = GoogleCoordinateConverter.gcj02ToWgs84(latitude, longitude)
        return LatLong(nor.first, nor.second)
    }
}
