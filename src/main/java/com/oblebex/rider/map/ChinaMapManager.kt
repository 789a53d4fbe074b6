/*
 * Shows and drives an AMap map inside an activity. It wraps one MapView, links its create, pause,
 * resume and destroy steps to the hosting activity's lifecycle, and keeps handles to the route
 * polyline, the user marker, indexed markers and one region polygon so that later calls can move
 * or remove them. createMapView must run first, because every other method reaches the map through
 * that MapView and does nothing while it is null. initMapView then sets gestures, style and
 * listeners. A touch-down marks a user gesture, and the camera listener turns that mark into true
 * and false moveConsumer callbacks at the start and end of the movement. Programmatic camera moves
 * clear the mark first. getCurrentLocation and snapShot turn SDK callbacks into suspend results.
 */
package com.oblebex.rider.map

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.extensions.getDp
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ChinaMapManager : BaseMapManager() {
    /**
     * Only the latest line created by addPolyline is tracked here, and updatePolyline and
     * removePolyline act on that one.
     */
    private var mPolyline: Polyline? = null
    /**
     * Marker created with index -1. It is kept apart from mMarkers, so removeAllMarker leaves it
     * on the map.
     */
    private var mUserMarker: Marker? = null
    /**
     * Markers created with index >= 0, in the order they were added. Positions in this list are
     * the indexes used by updateMarker and removeMarker, and they shift down after a removal. The
     * click callback instead reports the index stored in the marker title.
     */
    private val mMarkers: MutableList<Marker> = mutableListOf()
    /**
     * Read on every ACTION_DOWN to decide whether the parent view may intercept the touch. It also
     * enables or disables all map gestures.
     */
    private var mIsInteractive: Boolean = false
    private var mapView: MapView? = null
    /**
     * Set on ACTION_DOWN. Cleared when a camera change finishes, or before a programmatic move if
     * no movement is in progress.
     */
    private var isUserGesture: Boolean = false
    /**
     * True from the first camera change of a user gesture until onCameraChangeFinish.
     * getMoveStatus reports it.
     */
    private var isMapBoxMoving: Boolean = false
    private var moveConsumer: Consumer<Boolean>? = null
    private var mPolygon: Polygon? = null

    /**
     * Reports only user-driven movement. For a drag, ACTION_DOWN sets isUserGesture, the first
     * onCameraChange sets isMapBoxMoving and sends true, and later onCameraChange calls send
     * nothing. The finish sends false once and clears both flags.
     */
    private val onCameraChangeListener: AMap.OnCameraChangeListener = object : AMap.OnCameraChangeListener{
        override fun onCameraChange(cameraPosition: CameraPosition) {
            LogHelper.logd(TAG, "onCameraChange isUserGesture：$isUserGesture")
            if(!isUserGesture) {
                return
            }
            if (!isMapBoxMoving) {
                isMapBoxMoving = true
                moveConsumer?.accept(true)
            }
        }

        override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
            LogHelper.logd(
                TAG,
                "onCameraChangeFinish isUserGesture11：$isUserGesture cameraPosition：${cameraPosition.target.latitude},${cameraPosition.target.longitude}"
            )
            // Cleared on every finish, including programmatic animations, so the next programmatic
            // move is allowed to reset isUserGesture.
            isMapBoxMoving = false
            if (isUserGesture) {
                isUserGesture = false
                moveConsumer?.accept(false)
                LogHelper.logd(TAG, "onCameraChangeFinish isUserGesture22：$isUserGesture")
            }
        }

    }

    /**
     * Reports the privacy notice as shown and agreed for the application. The AMap SDK checks this
     * before its map and location classes are used.
     */
    override fun init(application: Application) {
        MapsInitializer.updatePrivacyShow(application, true, true);
        MapsInitializer.updatePrivacyAgree(application, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createMapView(activity: AppCompatActivity): View {
        mapView = MapView(activity)
        isUserGesture = false
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                mapView?.onCreate(null)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                mapView?.onPause()
                // Removing the listener here and adding it again in onResume keeps it registered
                // only while the activity is resumed. This avoids adding it twice across resumes.
                mapView?.map?.removeOnCameraChangeListener(onCameraChangeListener)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                mapView?.onResume()
                mapView?.map?.addOnCameraChangeListener(onCameraChangeListener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                destroyMapView()
                activity.lifecycle.removeObserver(this)
            }
        })

        return mapView!!
    }

    override fun initMapView(
        runSwitchStyle: Boolean,
        isInteractive: Boolean,
        initComplete: () -> Unit,
        markerConsumer: Consumer<Int>,
        moveConsumer: Consumer<Boolean>
    ) {
        // Only the consumer and the interactive flag are stored if createMapView has not run yet.
        this.moveConsumer = moveConsumer
        this.mIsInteractive = isInteractive
        mapView?.let {mapView ->
            val aMap = mapView.map
            // On touch-down, when interactive, asks the parent view not to intercept, so drags
            // reach the map instead of an enclosing scroller. Up and cancel hand interception back
            // to the parent. When not interactive, false is passed on down as well.
            aMap.setOnMapTouchListener { motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isUserGesture = true
                        LogHelper.logd(
                            TAG,
                            "ACTION_DOWN isUserGesture:$isUserGesture"
                        )
                        LogHelper.logd(
                            TAG,
                            "requestDisallowInterceptTouchEvent: $mIsInteractive"
                        )
                        this.mapView?.parent?.requestDisallowInterceptTouchEvent(
                            mIsInteractive
                        )
                    }

                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        LogHelper.logd(
                            TAG,
                            "requestDisallowInterceptTouchEvent: false"
                        )
                        this.mapView?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            // Zoom buttons are hidden and rotation is turned off. All other gestures then follow
            // the interactive flag.
            aMap.uiSettings.apply {
                isZoomControlsEnabled = false
                isRotateGesturesEnabled = false
                // 按交互状态开启或关闭所有手势操作
                setAllGesturesEnabled(mIsInteractive)
            }

            // Both style files are read from BleConfig.BASE_DIR_PATH/assets/map. For example,
            // runSwitchStyle true loads dark_style.data with dark_style_extra.data, and false
            // loads style.data with style_extra.data.
            val cusOpt = CustomMapStyleOptions()
                .setEnable(true)
            val dirPath = BleConfig.BASE_DIR_PATH
            cusOpt.setStyleDataPath("${dirPath}/assets/map/${if(runSwitchStyle) "dark_style.data" else "style.data"}")
            cusOpt.setStyleExtraPath("${dirPath}/assets/map/${if(runSwitchStyle) "dark_style_extra.data" else "style_extra.data"}")
            aMap.setCustomMapStyle(cusOpt)
            // The title holds the index given to createMarker, so a click on the user marker
            // reports -1. Returning true tells the SDK the click was handled.
            aMap.setOnMarkerClickListener {marker ->
                markerConsumer.accept(marker.title.toInt())
                true
            }

            // Starts with no movement in progress, so the first programmatic camera move may reset
            // isUserGesture.
            isMapBoxMoving = false
            initComplete()
        }
    }

    override val scale: Double
        get() {
            // Current camera zoom level, or 0.0 when there is no map.
            return mapView?.map?.cameraPosition?.zoom?.toDouble() ?: 0.0
        }

    override val centerPointLatLong: LatLong
        get() {
            // Falls back to (0, 0) when there is no map.
            val aMap = mapView?.map ?: return LatLong(0.0, 0.0)
            val position = aMap.cameraPosition.target
            return LatLong(position.latitude, position.longitude)
        }

    override fun removePolyline() {
        mPolyline?.remove()
        mPolyline = null
    }

    override fun updatePolyline(latLongs: MutableList<LatLong>) {
        // Does nothing unless addPolyline has created a line. Otherwise the whole point list is
        // replaced.
        mPolyline?.let {
            val positions = latLongs.map { LatLng(it.latitude, it.longitude) }
            it.setPoints(positions)
        }
    }

    /**
     * The distance is in dp, is negated, and is converted to pixels for a vertical camera scroll
     * over 100 ms. For example, 40 scrolls by the pixel value of -40dp. The gesture flag is
     * cleared only when no movement is running, so this animation is not reported as user
     * movement.
     */
    override fun slideMapDown(distance: Int) {
        if (!isMapBoxMoving) isUserGesture = false
        val update = CameraUpdateFactory.scrollBy(
            0f,
            ScreenUtil.dp2FloatPx(ContextProvider.applicationContext, -distance.toFloat())
        )

        mapView?.map?.animateCamera(update, 100, object : AMap.CancelableCallback {
            override fun onCancel() {
                LogHelper.logd(TAG, "slideMapDown animateCamera onCancel")
            }

            override fun onFinish() {
                LogHelper.logd(TAG, "slideMapDown animateCamera onFinish")
            }

        })
    }

    /**
     * An anchorType of 1 centres the icon on the point, and any other value puts the icon's bottom
     * centre on it. Index -1 replaces the user marker, index >= 0 is appended to mMarkers, and
     * lower indexes are drawn but not tracked.
     */
    override fun createMarker(latLong: LatLong, iconRes: Int, index: Int, anchorType: Int) {
        val aMap =  mapView?.map ?: return
        val marker = aMap.addMarker(
            MarkerOptions()
                .position(LatLng(latLong.latitude, latLong.longitude))
                // 设置标记的图标
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .anchor(0.5f, if(anchorType == 1) 0.5f else 1f)
                // 设置标记的可拖动性
                .draggable(false)
                .title("$index")
        )
        if(index == -1) {
            mUserMarker = marker
        } else if(index >= 0) {
            mMarkers.add(marker)
        }
    }

    override fun addPolyline(
        latLongs: MutableList<LatLong>,
        pixelWidth: Double,
        color: Int,
        opacity: Double,
        index: Int
    ) {
        // The width is treated as dp and converted to pixels. Opacity goes to the SDK's
        // transparency setting.
        val positions = latLongs.map { LatLng(it.latitude, it.longitude) }.toList()
        val width = ScreenUtil.dp2FloatPx(ContextProvider.applicationContext, pixelWidth.toFloat())
        mPolyline = mapView?.map?.addPolyline(
            PolylineOptions()
                .addAll(positions)
                .width(width)
                .color(color)
                .transparency(opacity.toFloat())
        )
    }

    /**
     * Fits every given point into view with dp padding converted to pixels, over 300 ms. The rect
     * factory takes its padding in left, right, top, bottom order, which is why the arguments are
     * reordered.
     */
    override fun autoScale(
        latLongs: MutableList<LatLong>,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        if (!isMapBoxMoving) isUserGesture = false
        val builder = LatLngBounds.builder()

        latLongs.forEach {ll ->
            builder.include(LatLng(ll.latitude, ll.longitude))
        }

        val latLngBounds = builder.build()
        mapView?.map?.animateCamera(
            CameraUpdateFactory.newLatLngBoundsRect(
                latLngBounds,
                ScreenUtil.dp2px(ContextProvider.applicationContext, paddingLeft.toFloat()),
                ScreenUtil.dp2px(ContextProvider.applicationContext, paddingRight.toFloat()),
                ScreenUtil.dp2px(ContextProvider.applicationContext, paddingTop.toFloat()),
                ScreenUtil.dp2px(ContextProvider.applicationContext, paddingBottom.toFloat())
            ), 300L, null
        )

    }

    /**
     * Overlays go first, while the map still exists. The flags and consumer are reset, and the
     * view is destroyed and dropped, so later calls do nothing until createMapView runs again.
     */
    override fun destroyMapView() {
        removePolyline()
        removeAllMarker()
        removeUserMarker()
        isUserGesture = false
        isMapBoxMoving = false
        moveConsumer = null
        mapView?.onDestroy()
        mapView = null
    }

    override fun updateMarker(index: Int, latLong: LatLong, icon: Int) {
        // An index of -1 means the last marker in the list. For example, with 3 markers it
        // resolves to 2, and with none it resolves to -1, which getOrNull turns into no action.
        val mIndex = if(index == -1) mMarkers.size - 1 else index
        mMarkers.getOrNull(mIndex)?.apply {
            this.position = LatLng(latLong.latitude, latLong.longitude)
            // An icon is replaced only for values above 0, so 0 keeps the current icon.
            if(icon > 0) {
                setIcon(BitmapDescriptorFactory.fromResource(icon))
            }
        }
    }

    /**
     * Also changes parent-intercept behaviour from the next ACTION_DOWN on.
     */
    override fun changeInteractive(isInteractive: Boolean) {
        this.mIsInteractive = isInteractive
        mapView?.map?.uiSettings?.setAllGesturesEnabled(mIsInteractive)
    }

    override fun removeMarker(index: Int) {
        // Indexes outside the list are ignored. After a removal, every later marker moves down one
        // position.
        mMarkers.getOrNull(index)?.apply {
            remove()
            mMarkers.remove(this)
        }
    }

    override fun removeAllMarker() {
        mMarkers.forEach {
            it.remove()
        }
        mMarkers.clear()
    }

    /**
     * Makes one high-accuracy request with a new client on each call. It resumes with the
     * coordinates on error code 0 and fails with an exception carrying the code and info for any
     * other code.
     */
    override suspend fun getCurrentLocation(): LatLong {
        return suspendCancellableCoroutine {continuation ->
            val startTime = System.currentTimeMillis()
            val locationClient = AMapLocationClient(ContextProvider.applicationContext)
            val locationOption = AMapLocationClientOption()
            locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            locationOption.isNeedAddress = true
            // With a one-shot request the listener gets a single result. The client is stopped and
            // destroyed after it, and also when the coroutine is cancelled.
            locationOption.isOnceLocation = true
            locationOption.interval = 2000
            locationClient.setLocationOption(locationOption)
            // 设置定位监听
            locationClient.setLocationListener {location ->
                if (location != null) {
                    if (location.errorCode == 0) {
                        val spendTime = System.currentTimeMillis() - startTime
                        LogHelper.logd(
                            TAG, "first location succeed spendTime: $spendTime, location: $location"
                        )
                        // 取定位结果的经纬度
                        continuation.resume(LatLong(location.latitude, location.longitude))
                    } else {
                        val errInfo = "location fail:" +
                            "Error Code: " + location.errorCode + ", Error Info: " + location.errorInfo
                        LogHelper.logd(TAG, errInfo)
                        continuation.resumeWithException(Exception(errInfo))
                    }
                } else {
                    // location is null in this branch, so both parts of the message print as null.
                    val errInfo = "location fail:" +
                        "Error Code: " + location?.errorCode + ", Error Info: " + location?.errorInfo
                    LogHelper.logd(TAG, errInfo)
                    continuation.resumeWithException(Exception(errInfo))
                }
                locationClient.stopLocation()
                locationClient.onDestroy()
            }
            locationClient.startLocation()

            continuation.invokeOnCancellation {
                locationClient.stopLocation()
                locationClient.onDestroy()
            }
        }
    }

    override fun initCamera(latLong: LatLong, scale: Double) {
        // A touch that did not move the camera must not mark this programmatic move as a gesture.
        if (!isMapBoxMoving) isUserGesture = false
        mapView?.map?.apply {
            animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(latLong.latitude, latLong.longitude),
                    if(scale == 0.0) cameraPosition.zoom else scale.toFloat()
                ),
                100L,
                object: AMap.CancelableCallback {
                    override fun onCancel() {
                        LogHelper.logd(TAG, "initCamera animateCamera onCancel")
                    }

                    override fun onFinish() {
                        LogHelper.logd(TAG, "initCamera animateCamera onFinish")
                    }

                })
        }
    }

    /**
     * Resumes in the two-argument callback, which takes over from the one-argument form. With no
     * map the call chain yields null and the function returns null right away.
     */
    override suspend fun snapShot(): Bitmap? = suspendCancellableCoroutine {continuation ->
        mapView?.map?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap) {
            }

            override fun onMapScreenShot(bitmap: Bitmap, i: Int) {
                continuation.resume(bitmap)
            }
        }) ?: continuation.resume(null)
    }

    override fun getMoveStatus(): Boolean{
        return isMapBoxMoving
    }

    override fun updateUserMarker(latLong: LatLong) {
        // Does nothing if no user marker exists.
        mUserMarker?.position = LatLng(latLong.latitude, latLong.longitude)
    }

    override fun removeUserMarker() {
        mUserMarker?.remove()
        mUserMarker = null
    }

    override fun createUserMarker(latLong: LatLong, iconRes: Int, anchorType: Int) {
        // Index -1 sends the marker to mUserMarker instead of the indexed list.
        createMarker(latLong, iconRes, -1, anchorType)
    }

    override fun removeRegion() {
        mPolygon?.remove()
    }

    override fun addRegion(
        coordinates: MutableList<LatLong>,
        fillColor: Int,
        borderColor: Int,
        borderWidth: Float
    ) {
        // Removing first keeps at most one region drawn.
        removeRegion()
        val positions = coordinates.map { LatLng(it.latitude, it.longitude) }.toList()
        val options = PolygonOptions().addAll(positions)
            .fillColor(fillColor)
            .strokeColor(borderColor)
            .strokeWidth(getDp(borderWidth))

        // Stays null when there is no map.
        mPolygon = mapView?.map?.addPolygon(options)
    }

    companion object {
        private const val TAG = "ChinaMapManager"
    }
}
