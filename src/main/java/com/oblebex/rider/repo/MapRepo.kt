/*
 * Fetches directions, map data, reverse geocoding and place search results through one MapApi that
 * DeviceHttpClient builds for each instance. Every method is a suspend call that hands the
 * matching MapApi request to HttpHelper.safeApiCall and returns its result unchanged, typed as
 * nullable.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.base.Repository
import com.oblebex.rider.repo.network.DeviceHttpClient
import com.oblebex.rider.repo.network.HttpHelper
import com.oblebex.rider.repo.network.api.MapApi
import com.oblebex.rider.repo.network.api.entity.resp.DirectionResp
import com.oblebex.rider.repo.network.api.entity.resp.MapByLongLatResp
import com.oblebex.rider.repo.network.api.entity.resp.ReverseGeocodeResp
import com.oblebex.rider.repo.network.api.entity.resp.SearchPlacesResp

class MapRepo : Repository {

    /**
     * Built when the repository is constructed and reused by all four methods.
     */
    private val mapApi: MapApi = DeviceHttpClient.createApi(MapApi::class.java)

    /**
     * The coordinates string is forwarded untouched, so callers must already match the format
     * MapApi.getDirections expects.
     */
    suspend fun getDirections(coordinates: String): DirectionResp? {
        return HttpHelper.safeApiCall { mapApi.getDirections(coordinates) }
    }

    /**
     * Longitude comes before latitude here and in the API call, so swapping the arguments would
     * query the wrong place.
     */
    suspend fun getMapByLongLat(longitude: Double, latitude: Double): MapByLongLatResp? {
        return HttpHelper.safeApiCall { mapApi.getMapByLongLat(longitude, latitude) }
    }

    suspend fun reverseGeocode(longitude: Double, latitude: Double): ReverseGeocodeResp? {
        return HttpHelper.safeApiCall { mapApi.reverseGeocode(longitude, latitude) }
    }

    suspend fun searchPlaces(query: String, longitude: Double, latitude: Double): SearchPlacesResp? {
        return HttpHelper.safeApiCall { mapApi.searchPlaces(query, longitude, latitude) }
    }

    companion object {
        private const val TAG = "MapRepo"
    }
}
