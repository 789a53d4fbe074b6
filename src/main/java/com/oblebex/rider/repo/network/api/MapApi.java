/*
 * Describes the map endpoints for routing, reverse geocoding, place search and offline map lookup
 * as Retrofit GET calls whose arguments become query parameters. Each method ends in a
 * Continuation, so Retrofit handles it as a Kotlin suspend function: callers invoke it from a
 * coroutine and receive the Response, which holds a BaseResponse payload, through that
 * continuation.
 */
package com.oblebex.rider.repo.network.api;

import com.oblebex.rider.repo.network.BaseResponse;
import com.oblebex.rider.repo.network.api.entity.resp.DirectionResp;
import com.oblebex.rider.repo.network.api.entity.resp.MapByLongLatResp;
import com.oblebex.rider.repo.network.api.entity.resp.ReverseGeocodeResp;
import com.oblebex.rider.repo.network.api.entity.resp.SearchPlacesResp;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MapApi {

    /**
     * The whole route travels as one coordinates string, and its format is left to the caller and
     * the server.
     */
    @GET("v2/app/cycle/map/getDirections")
    Object getDirections(@Query("coordinates") @NotNull String coordinates, @NotNull Continuation<? super Response<BaseResponse<DirectionResp>>> continuation);

    //经纬度查询
    @GET("v2/app/cycle/map/reverseGeocode")
    Object reverseGeocode(@Query("longitude") double longitude, @Query("latitude") double latitude, @NotNull Continuation<? super Response<BaseResponse<ReverseGeocodeResp>>> continuation);

    @GET("v2/app/cycle/map/searchPlaces")
    Object searchPlaces(@Query("query") @NotNull String query, @Query("longitude") double longitude, @Query("latitude") double latitude, @NotNull Continuation<? super Response<BaseResponse<SearchPlacesResp>>> continuation);

    @GET("v2/sys/offline/map/getMapBylnglat")
    Object getMapByLongLat(@Query("longitude") double longitude, @Query("latitude") double latitude, @NotNull Continuation<? super Response<BaseResponse<MapByLongLatResp>>> continuation);

}
