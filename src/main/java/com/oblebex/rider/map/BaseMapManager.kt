/*
 * Implements the map-data queries shared by map managers (route directions, reverse geocoding and
 * place search) by calling a MapRepo and turning its responses into app entities. Each of the
 * three methods returns null both when the repository returns null and when any exception is
 * thrown, after logging the stack trace, so callers cannot tell failure from no result. The view,
 * marker and camera members of IMapManager are left to concrete subclasses.
 */
package com.oblebex.rider.map

import android.util.Log
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.LocationInfo
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.repo.MapRepo
import com.oblebex.rider.repo.network.google.GoogleCoordinateConverter
import com.oblebex.rider.utils.LogHelper

abstract class BaseMapManager : IMapManager {
    /**
     * Resolved once per instance when it is constructed and shared by all three queries.
     */
    private val mapRepo = RepositoryFactory.getRepository(MapRepo::class.java)

    override suspend fun getDirectionInfo(wayPointInfos: List<WayPointInfo>): DirectionInfo? {
        return try {
            // Waypoints are sent longitude first, as "lon,lat" pairs joined by semicolons; for
            // example, points (lat 31.2, lon 121.4) and (lat 31.3, lon 121.5) become
            // "121.4,31.2;121.5,31.3".
            val wayPoints = wayPointInfos.joinToString(separator = ";") {
                "${it.longitude},${it.latitude}"
            }
            val response = mapRepo.getDirections(wayPoints) ?: return null
            val latLongPoints: MutableList<LatLong> = mutableListOf()
            // The polylines string is split on commas, and each piece is decoded on its own. The
            // points are appended in piece order, so allPoints forms one continuous list.
            val polylines = response.polylines.split(",")
            for (polylinesElement in polylines) {
                val decoder = GoogleCoordinateConverter.decodePolylineJson(polylinesElement, 5)
                // This array string is built only for the debug log below.
                val decoderString = decoder.toTypedArray().contentToString()
                LogHelper.logd(TAG, "latLongPoints:$decoderString")
                latLongPoints.addAll(decoder)
            }

            // polylinesJson keeps the raw response string beside the decoded points.
            DirectionInfo(
                allPoints = latLongPoints,
                distance = response.distance,
                totalClimb = response.totalClimb,
                polylinesJson = response.polylines,
            )
        } catch (e: Exception) {
            val info = Log.getStackTraceString(e)
            LogHelper.loge(TAG, info)
            null
        }
    }

    override suspend fun getLocationInfo(latLong: LatLong): String? {
        return try {
            val latLongResponse = mapRepo.reverseGeocode(latLong.longitude, latLong.latitude) ?: return null
            // An empty address is turned into null, so callers only need a null check.
            if (latLongResponse.address.isEmpty()) {
                null
            } else {
                latLongResponse.address
            }
        } catch (e: Exception) {
            val info = Log.getStackTraceString(e)
            LogHelper.loge(TAG, info)
            null
        }
    }

    override suspend fun searchLocation(
        query: String,
        currentLocation: LatLong
    ): List<LocationInfo>? {
        return try {
            val response =
                mapRepo.searchPlaces(query, currentLocation.longitude, currentLocation.latitude) ?: return null
            // Every item carries the response's query as its keyword.
            val searchInfo = mutableListOf<LocationInfo>()
            if (response.items.isNotEmpty()) {
                response.items.forEach {
                    searchInfo.add(
                        LocationInfo(
                            longitude = it.longitude,
                            latitude = it.latitude,
                            name1 = it.title1,
                            name2 = it.title2,
                            distance = it.distance,
                            keyword = response.query
                        )
                    )
                }
                // The list is sorted by ascending distance. Because sortBy is stable, items at
                // equal distance keep the repository's order.
                if (searchInfo.size > 1) {
                    searchInfo.sortBy {
                        it.distance
                    }
                }
                searchInfo
            } else {
                // An empty item list gives null, not an empty list.
                null
            }
        } catch (e: Exception) {
            val info = Log.getStackTraceString(e)
            LogHelper.loge(TAG, info)
            null
        }
    }

    companion object {
        private const val TAG = "BaseMapManager"
    }
}
