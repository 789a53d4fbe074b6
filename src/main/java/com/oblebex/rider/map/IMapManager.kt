/*
 * Defines the contract for a map manager: SDK setup, map view creation and teardown, camera
 * control, indexed markers, a separate user marker, a polyline, a region, snapshots and the
 * map-data queries. The suspend queries are implemented in BaseMapManager, and the rest comes from
 * concrete subclasses.
 */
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

interface IMapManager {
    suspend fun getCurrentLocation(): LatLong
    fun init(application: Application)
    fun createMapView(activity: AppCompatActivity): View
    fun destroyMapView()

    /**
     * Results come back through callbacks: initComplete takes no argument, markerConsumer receives
     * an Int and moveConsumer receives a Boolean.
     */
    fun initMapView(
        runSwitchStyle: Boolean,
        isInteractive: Boolean,
        initComplete: () -> Unit,
        markerConsumer: Consumer<Int>,
        moveConsumer: Consumer<Boolean>
    )

    fun changeInteractive(isInteractive: Boolean)

    fun initCamera(latLong: LatLong, scale: Double)

    /**
     * The index given here is the key that updateMarker and removeMarker use later.
     */
    fun createMarker(latLong: LatLong, iconRes: Int, index: Int, anchorType: Int)

    fun updateMarker(index: Int, latLong: LatLong, icon: Int)

    fun removeMarker(index: Int)

    fun removeAllMarker()

    /**
     * The user marker is kept apart from the indexed markers, so its update and remove calls take
     * no index.
     */
    fun createUserMarker(latLong: LatLong, iconRes: Int, anchorType: Int)

    fun updateUserMarker(latLong: LatLong)

    fun removeUserMarker()

    /**
     * An index is passed here, but updatePolyline and removePolyline take none.
     */
    fun addPolyline(
        latLongs: MutableList<LatLong>, pixelWidth: Double,
        color: Int, opacity: Double, index: Int
    )

    fun updatePolyline(latLongs: MutableList<LatLong>)

    fun removePolyline()

    fun addRegion(coordinates: MutableList<LatLong>, fillColor: Int, borderColor: Int, borderWidth: Float)

    fun removeRegion()

    suspend fun getDirectionInfo(wayPointInfos: List<WayPointInfo>): DirectionInfo?

    suspend fun snapShot(): Bitmap?

    fun autoScale(latLongs: MutableList<LatLong>, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)

    fun slideMapDown(distance: Int)

    suspend fun getLocationInfo(latLong: LatLong): String?

    suspend fun searchLocation(query: String, currentLocation: LatLong): List<LocationInfo>?

    val scale: Double

    val centerPointLatLong: LatLong

    fun getMoveStatus(): Boolean
}
