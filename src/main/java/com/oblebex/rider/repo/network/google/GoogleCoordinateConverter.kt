/*
 * Converts and measures map coordinates: it encodes and decodes polyline strings, computes
 * great-circle distance, and shifts points between WGS-84 and GCJ-02 using the transformLat and
 * transformLon offset functions. encodePolyline rounds each point at precision 5 and passes the
 * delta from the previous point to encodeCoordinate. decodePolylineJson reverses this, summing the
 * deltas at a precision the caller chooses. wgs84ToGcj02 applies the forward offset, and
 * gcj02ToWgs84 inverts it by calling wgs84ToGcj02 repeatedly. The object holds no mutable state.
 */
package com.oblebex.rider.repo.network.google

import com.oblebex.rider.entity.LatLong
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object GoogleCoordinateConverter {
    private const val PI = 3.1415926535897932384626
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    // Encodes one signed delta in the polyline format (zig-zag, 5-bit chunks offset by 63)
    private fun encodeCoordinate(coord: Int): String {
        var coord2 = coord
        // Zig-zag step, which keeps the sign in bit 0: 1 becomes 2, and -1 becomes (-2).inv() = 1.
        coord2 = if (coord2 < 0) (coord2 shl 1).inv() else coord2 shl 1
        val sb = StringBuilder()
        while (coord2 >= 32) {
            sb.append(((32 or (coord2 and 31)) + 63).toChar())
            coord2 = coord2 ushr 5
        }
        // The last chunk has no continuation bit, so 1 encodes as 'A' (2+63) and -1 encodes as '@'
        // (1+63).
        sb.append((coord2 + 63).toChar())
        return sb.toString()
    }

    private fun transformLat(x: Double, y: Double): Double {
        // Evaluated on x = longitude minus 105 and y = latitude minus 35, as wgs84ToGcj02 passes
        // them.
        var ret = ((-100.0 + 2.0 * x) + (3.0 * y) + (0.2 * y * y) + (0.1 * x * y) + (0.2 * sqrt(abs(x)))
                + (((sin((6.0 * x * PI)) * 20.0) + (sin((2.0 * x * PI)) * 20.0)) * 2.0 / 3.0)
                + (((sin((y * PI)) * 20.0) + (sin((y / 3.0 * PI)) * 40.0)) * 2.0 / 3.0))
        return ret + (((sin((y / 12.0 * PI)) * 160.0) + (320 * sin((y * PI) / 30.0))) * 2.0 / 3.0)
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = ((300.0 + x) + (2.0 * y) + (0.1 * x * x) + (0.1 * x * y) + (0.1 * sqrt(abs(x)))
                + (((sin((6.0 * x * PI)) * 20.0) + (sin((2.0 * x * PI)) * 20.0)) * 2.0 / 3.0)
                + (((sin((x * PI)) * 20.0) + (sin((x / 3.0 * PI)) * 40.0)) * 2.0 / 3.0))
        return ret + (((sin((x / 12.0 * PI)) * 150.0) + (sin((x / 30.0 * PI)) * 300.0)) * 2.0 / 3.0)
    }

    fun calculateDistance(
        latitude0: Double,
        longitude0: Double,
        latitude1: Double,
        longitude1: Double
    ): Double {
        val dLat = Math.toRadians(latitude1 - latitude0)
        val dLon = Math.toRadians(longitude1 - longitude0)
        val lat0 = Math.toRadians(latitude0)
        val lat1 = Math.toRadians(latitude1)
        // Haversine term; the return takes 2·atan2 of it for the central angle and scales that by
        // a sphere of radius 6371000.
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(lat0) * cos(lat1) * sin(dLon / 2) * sin(dLon / 2)
        return 6371000.0 * (2 * atan2(sqrt(a), sqrt(1 - a)))
    }

    fun decodePolylineJson(polylineJson: String, precision: Int): List<LatLong> {
        val len = polylineJson.length
        val coefficient = 10.0.pow(precision.toDouble())
        // Every point takes at least two characters, so (len+1)/2 is an upper bound on the point
        // count.
        val path = ArrayList<LatLong>((len + 1) / 2)
        var index = 0
        var lat = 0
        var lng = 0
        while (index < len) {
            // result starts at 1 and each char subtracts 64, not 63: the spare 31<<shift of the
            // continuation chunks plus this 1 cancels the last chunk's -1<<shift, which leaves the
            // plain sum of 5-bit values. For example, '?' gives b=-1 and result 0, and 'A' gives
            // b=1 and result 2.
            var result = 1
            var shift = 0
            while (true) {
                val i = index
                index++
                val b = polylineJson[i].code - 63 - 1
                result += b shl shift
                shift += 5
                // A raw value of 32 or more (b ≥ 31) marks a continuation chunk.
                if (b < 31) {
                    break
                }
            }
            // Undoes the zig-zag: odd results are negative, so 2 yields +1 and 1 yields (0).inv()
            // = -1. The value is added to the previous point's latitude.
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            result = 1
            shift = 0
            while (true) {
                val i = index
                index++
                val b = polylineJson[i].code - 63 - 1
                result += b shl shift
                shift += 5
                if (b < 31) {
                    break
                }
            }
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // At precision 5, an accumulated 29000 becomes 0.29.
            path.add(LatLong(lat.toDouble() / coefficient, lng.toDouble() / coefficient))
        }
        return path
    }

    fun encodePolyline(points: List<LatLong>): String {
        var lastLat = 0
        var lastLng = 0
        val result = StringBuilder()
        for (point in points) {
            // Fixed at precision 5, rounded, so a decoded 0.29 (28999.99…) encodes back to 29000.
            val lat = Math.round(point.latitude * 1E5).toInt()
            val lng = Math.round(point.longitude * 1E5).toInt()
            // Deltas come from the rounded integers, so rounding error does not build up along the
            // path.
            val dLat = lat - lastLat
            val dLng = lng - lastLng
            result.append(encodeCoordinate(dLat))
            result.append(encodeCoordinate(dLng))
            lastLat = lat
            lastLng = lng
        }
        return result.toString()
    }

    // Inverts wgs84ToGcj02 iteratively until both coordinates agree within 1e-6 degrees
    fun gcj02ToWgs84(lat: Double, lon: Double): Pair<Double, Double> {
        var lat_t = lat
        var lon_t = lon
        while (true) {
            val (lat_n, lon_n) = wgs84ToGcj02(lat_t, lon_t)
            // Stops once the forward-converted guess lies within 1e-6 degrees of the input on both
            // axes.
            if (abs(lat_n - lat) >= 1.0E-6 || abs(lon_n - lon) >= 1.0E-6) {
                // Moves the guess back by the forward conversion's overshoot, and the next round
                // measures its error from the corrected point.
                lat_t = lat_t - (lat_n - lat)
                lon_t -= lon_n - lon
            } else {
                return lat_t to lon_t
            }
        }
    }

    fun wgs84ToGcj02(lat: Double, lon: Double): Pair<Double, Double>  {
        val d_lat = transformLat(lon - 105.0, lat - 35.0)
        val d_lon = transformLon(lon - 105.0, lat - 35.0)
        val rad_lat = lat / 180.0 * PI
        // magic becomes 1 − EE·sin²(lat), which both radius terms below share.
        var magic = sin(rad_lat)
        magic = 1 - EE * magic * magic
        val sqrt_magic = sqrt(magic)
        // Divides by radius terms built from A, EE and the latitude to turn each offset into
        // degrees; the longitude term also scales with cos(lat).
        val d_lon2 = d_lon * 180.0 / (A / sqrt_magic * cos(rad_lat) * PI)
        val d_lat2 = d_lat * 180.0 / ((A * (1 - EE)) / (magic * sqrt_magic) * PI)
        val newLat = lat + d_lat2
        val newLon = lon + d_lon2
        return newLat to newLon
    }
}
