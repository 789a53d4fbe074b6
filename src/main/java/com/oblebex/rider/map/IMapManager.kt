package com.oblebex.rider.map

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.LocationInfo
import com.oblebex.rider.entity.WayPointInfo

/**
 * Map SDK abstraction. BaseMapManager supplies the network lookups, and concrete managers supply
 * the view, camera and drawing.
 */
interface IMapManager {
    suspend fun getCurrentLocation(): LatLong?
    fun init(application: Application)
    fun createMapView(activity: AppCompatActivity): View
    fun destroyMapView()

    fun initMapView(
        enableInteractive: Boolean,
        enableScale: Boolean,
        onMapLoaded: () -> Unit,
        onScale: Consumer<Int>,
        onScroll: Consumer<Boolean>
    )

    fun changeInteractive(enableInteractive: Boolean)

    fun initCamera(latLong: LatLong, scale: Double)

    /**
     * Markers are identified by index. updateMarker and removeMarker take the same index that was
     * used at creation.
     */
    fun createMarker(latLong: LatLong, index: Int, animationId: Int, padding: Int = 0)

    fun updateMarker(index: Int, latLong: LatLong, animationId: Int)

    fun removeMarker(index: Int)

    fun removeAllMarker()

    fun createUserMarker(latLong: LatLong, animationId: Int, count: Int = 0)

    fun updateUserMarker(latLong: LatLong)

    fun removeUserMarker()

    fun addPolyline(
        latLongPoints: List<LatLong>, lineWidth: Double,
        lineColor: Int, dotsRatio: Double, zIndex: Int
    )

    fun updatePolyline( latLongPoints: List<LatLong>)

    fun removePolyline()

    fun addRegion(mapPoints: List<LatLong>, regionLineColor: Int, regionFillColor: Int, lineWidth: Float)

    fun removeRegion()

    /**
     * The BaseMapManager implementations of this and the other lookups return null on failure
     * instead of throwing.
     */
    suspend fun getDirectionInfo(wayPointInfos: List<WayPointInfo>): DirectionInfo?

    suspend fun snapShot(): Bitmap?

    fun autoScale(latLongPoints: List<LatLong>, up: Int, down: Int, left: Int, right: Int)

    fun slideMapDown(slide: Int)

    suspend fun getLocationInfo(latLong: LatLong): String?

    suspend fun searchLocation(query: String, currentLocation: LatLong): List<LocationInfo>?

    val scale: Double

    val centerPointLatLong: LatLong

    val moveStatus: Boolean
}
