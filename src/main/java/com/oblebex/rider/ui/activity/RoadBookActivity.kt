/*
 * Lets the user build or edit a route of way points on a map, then saves it as a road book or,
 * when the isRoadBook extra is false, as a stage. The map reports three things through callbacks:
 * when it is ready, which marker was tapped, and when it starts or stops moving. When it stops,
 * the centre point is named by a reverse lookup and becomes the candidate point. Every edit copies
 * the committed list mDataList into mTempList, changes the copy and asks the view model for
 * directions. The directionInfo observer copies mTempList back into mDataList only when a route
 * comes back. Saving takes a map snapshot, opens a name dialog and sends the create or update
 * call, then opens the detail screen and finishes.
 */
package com.oblebex.rider.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.databinding.ActivityRoadBookBinding
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.LocationInfo
import com.oblebex.rider.entity.NoteInfo
import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.entity.PassPoint
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.entity.event.RoadBookEvent
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.map.IMapManager
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.RoadBookViewModel
import com.oblebex.rider.model.SegmentType
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.repo.network.NetworkUtils
import com.oblebex.rider.state.RoadBookStateManager
import com.oblebex.rider.state.RookBookStateId
import com.oblebex.rider.ui.dialog.RoadBookSaveDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.alderia.andbase.post
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RoadBookActivity : BaseBindingActivity<ActivityRoadBookBinding>() {

    companion object {
        private const val TAG = "RoadBookActivity"
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val EXTRA_NOTE_INFO = "noteInfo"

        const val ANNOTATION_LAYER_ID = "oblebex_annotation_layer_id"

        /**
         * Starts a new route centred on the given position; initData reads these coordinates as
         * the user's own location.
         */
        fun startActivity(activity: Activity, longitude: Double, latitude: Double, isRoadBook: Boolean) {
            val intent = Intent(activity, RoadBookActivity::class.java)
            intent.putExtra(LONGITUDE, longitude)
            intent.putExtra(LATITUDE, latitude)
            intent.putExtra("isRoadBook", isRoadBook)
            activity.startActivity(intent)
        }

        /**
         * Same as the overload above, but also passes a NoteInfo, which makes initData take the
         * edit path through updateNoteInfo instead of createNewOne.
         */
        fun startActivity(
            activity: Activity,
            startPointLongitude: Double,
            startPointLatitude: Double,
            noteInfo: NoteInfo,
            isRoadBook: Boolean
        ) {
            val intent = Intent(activity, RoadBookActivity::class.java)
            intent.putExtra(LONGITUDE, startPointLongitude)
            intent.putExtra(LATITUDE, startPointLatitude)
            intent.putExtra(EXTRA_NOTE_INFO, noteInfo)
            intent.putExtra("isRoadBook", isRoadBook)
            activity.startActivity(intent)
        }

    }

    /**
     * Set by the map's move callback; the save button does nothing while this is true, so a
     * snapshot is never taken mid-move.
     */
    private var isMapBoxMoving = false
    private lateinit var roadBookStateManager: RoadBookStateManager

    /**
     * Coordinates of the candidate point at the map centre, named by mLocation; the default
     * arguments of addPoint, setEndPoint and onSetStartClick read these fields.
     */
    private var mLongitude = 0.0
    private var mLatitude = 0.0

    //用户位置
    private var mUserLongitude = 0.0
    private var mUserLatitude = 0.0

    private var mNoteInfo: NoteInfo? = null
    private var mIsRoadBook = true

    /**
     * Empty while the centre point has not yet been named; replacePoint and addPoint return early
     * in that state.
     */
    private var mLocation = ""

    /**
     * Animation asset names played at move start and end; showEditMode switches them by marker
     * kind, and hideEditMode resets them to the red pair.
     */
    private var mTuoDongJson = "tuodong_red.json"
    private var mSongShouJson = "songshou_red.json"

    /**
     * Index in mDataList of the point being edited; it is also shown as the number inside the
     * centre animation.
     */
    private var mCurrentPosition = 0

    private var mSaveDialog: RoadBookSaveDialog? = null

    /**
     * Created in initData once the map is ready; the move animations write into it.
     */
    private lateinit var mTextDelegate: TextDelegate
    /**
     * Runs the delayed centre lookup and the posted save dialog; onDestroy and each move start
     * clear all of its pending work.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * mDataList holds the committed points and is passed by reference to RoadBookStateManager. It
     * is therefore emptied and refilled, never reassigned, so the manager keeps seeing changes.
     * mTempList holds the pending list sent for directions.
     */
    private val mDataList = arrayListOf<WayPointInfo>()
    private val mTempList = arrayListOf<WayPointInfo>()

    private val mapManager: IMapManager = MapManagerFactory.createMapManger(Constant.isGlobal)

    /**
     * Last accepted route; the resize button, the snapshot and the save dialog read it, so it must
     * be set before they are used.
     */
    private lateinit var mTempDirectionInfo: DirectionInfo
    /**
     * ViewModelProvider returns the same instance stored for this activity on every access, so
     * each read of this property reaches the same view model.
     */
    private val mViewModel: RoadBookViewModel
        get() = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(
            RoadBookViewModel::class.java
        )

    /**
     * Receives the place picked in SearchLocationActivity, which is returned as a LocationInfo
     * under "result_key".
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val serializableExtra = data.getSerializableExtra("result_key")
                    (serializableExtra as LocationInfo?)?.let { locationInfo ->
                        roadBookStateManager.showLocationLoading()
                        // The centre fields are set before the camera moves. If a move then ends
                        // on this point, getCenterPointLocationInfo finds the same coordinates
                        // with a name already set and skips a new lookup.
                        mLongitude = locationInfo.longitude
                        mLatitude = locationInfo.latitude
                        initCamera(mLongitude, mLatitude)
                        mViewModel.locationInfo.value = locationInfo.name1
                    }
                }
            }
        }


    /**
     * Observers are registered before the map exists. roadBookStateManager is only assigned in
     * initData after the map is ready, so the callbacks that use it depend on arriving after that.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initEvent()
        initMapView()
    }

    private fun initEvent() {
        mBinding.run {
            // Each button click is wrapped in a 500 ms debounce so repeated taps do not start
            // duplicate actions.
            ivBack.setOnClickListener(debounce(500L) { onBackPressed() })
            tvSearch.setOnClickListener(debounce(500L) {
                val intent = Intent(mActivity, SearchLocationActivity::class.java)
                intent.putExtra(LONGITUDE, mUserLongitude)
                intent.putExtra(LATITUDE, mUserLatitude)
                activityResultLauncher.launch(intent)
            })
            ivResize.setOnClickListener(debounce(500L) {
                // Refits the camera to the whole current route.
                autoScale(mTempDirectionInfo.allPoints)
            })
            tvSave.setOnClickListener(debounce(500L) {
                //如果地图正在移动，忽略保存
                if (isMapBoxMoving) {
                    LogHelper.logd(TAG, "save ignore, the map is moving")
                    return@debounce
                }
                snapShot()
            })
        }

        // A non-null name becomes the candidate point's label and ends the location loading state.
        mViewModel.locationInfo.observeActivity(this, {
            if (it != null) {
                roadBookStateManager.hideLocationLoading(it)
                mLocation = it
            }
        })

        // Both save paths end in createOrUpdateNoteSucceed; the flag tells it which event to post.
        mViewModel.newNoteInfoId.observeActivity(this) {
            createOrUpdateNoteSucceed(it, true)
        }

        mViewModel.updateNoteInfoId.observeActivity(this) {
            createOrUpdateNoteSucceed(it, false)
        }

        // Every directions request ends here. On success, the pending list is committed and
        // markers and camera are refreshed. On failure, the state manager is rolled back for the
        // action type that started the request.
        mViewModel.directionInfo.observeActivity(this, {
            LogHelper.logd(TAG, "routeInfo = $it")
            if (it != null && it.directionInfo != null) {
                val distance = it.directionInfo.distance
                // A route longer than 500, in the unit of DirectionInfo.distance, is rejected: the
                // state is rolled back and mDataList is left unchanged. The message names
                // kilometres or miles according to GlobalValue.unitType.
                if (distance > 500) {
                    roadBookStateManager.revert(it.actionType)
                    roadBookStateManager.hideDirectionLoading(null)
                    val str = if (GlobalValue.unitType == 0) R.string.direction_max_distance else R.string.direction_max_distance_mi
                    ToastUtil.showShortFail(getString(str))
                    return@observeActivity
                }
                mTempDirectionInfo = it.directionInfo
                // The old polyline is removed first so only one route is drawn.
                mapManager.removePolyline()
                mapManager.addPolyline(
                    it.directionInfo.allPoints.toMutableList(),
                    6.0, Color.parseColor("#86B8A2"), 1.0,
                    Color.parseColor("#4C6B5C")
                )
                // This is the only place where a successful request commits mTempList into
                // mDataList.
                mDataList.clear()
                mDataList.addAll(mTempList)
                roadBookStateManager.hideDirectionLoading(it.directionInfo)

                // The number of points decides the follow-up: two points means the route was just
                // completed, and more points means an edit to an existing route.
                when (mDataList.size) {
                    0 -> {
                        LogHelper.loge(TAG, "direction succeed, but mDataList.size 0")
                    }
                    // With exactly start and end, the camera is always refitted. The state moves
                    // from SET_END to SET_DIRECTION, and a data record is added when the action
                    // type is 0.
                    2 -> {
                        createPassPointMarkers()
                        autoScale(mTempDirectionInfo.allPoints)
                        if (roadBookStateManager.currentIndex == RookBookStateId.SET_END.ordinal) {
                            roadBookStateManager.changeState(RookBookStateId.SET_DIRECTION.ordinal)
                        }
                        if (it.actionType == 0) {
                            roadBookStateManager.addDataRecord()
                        }
                    }
                    else -> {
                        // With three or more points, the camera is refitted only if the route asks
                        // for it. Otherwise the map may slide down, and a record is added for
                        // action type 0 only on this branch.
                        createPassPointMarkers()
                        if (mTempDirectionInfo.isAutoScale) {
                            autoScale(mTempDirectionInfo.allPoints)
                        } else {
                            if (mTempDirectionInfo.isSlideMapDown) {
                                slideMapDown()
                            }
                            if (it.actionType == 0) {
                                roadBookStateManager.addDataRecord()
                            }
                        }
                    }
                }
            } else {
                // Here the response carries no directionInfo. The toast tells a missing network
                // apart from a planning failure.
                roadBookStateManager.revert(it!!.actionType)
                roadBookStateManager.hideDirectionLoading(null)
                if (!NetworkUtils.hasInternetConnection()) {
                    ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.no_available_network))
                } else {
                    ToastUtil.showShortFail(getString(R.string.route_plan_failed))
                }
            }
        })
    }


    private fun initMapView() {
        // The loading dialog stays until the map-ready callback hides it.
        showCyclingLoadingDialog()
        val view = mapManager.createMapView(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mBinding.mapViewContainer.addView(view, layoutParams)
        mapManager.initMapView(false,
            true,
            {
                // First callback: the map is ready, so the intent data is read and the first state
                // is set.
                initData()
                hideCyclingLoadingDialog()
            },
            {
                // Second callback: a marker was tapped; its id is the marker's index in mDataList,
                // as set by createMarker.
                onPassPointClick(it.toInt())
            },
            {
                //map move state change, moving state is true, otherwise is false
                isMapBoxMoving = it
                if (it) {
                    // Move start: any pending centre lookup is dropped and the view model's lookup
                    // is cancelled, so a stale name cannot arrive after the map has moved.
                    mHandler.removeCallbacksAndMessages(null)
                    mViewModel.cancelLocationInfo()
                    showMoveBeginAnimation()
                    // Dragging the map while in SET_DIRECTION_EDIT leaves that state for
                    // SET_DIRECTION.
                    if (roadBookStateManager.currentIndex == RookBookStateId.SET_DIRECTION_EDIT.ordinal) {
                        roadBookStateManager.changeState(RookBookStateId.SET_DIRECTION.ordinal)
                    }
                    roadBookStateManager.showLocationLoading()
                } else {
                    showMoveEndAnimation()
                    // Move end: the lookup waits 1 second. A move that starts within that second
                    // clears it, so only the final resting point is looked up.
                    mHandler.postDelayed({
                        getCenterPointLocationInfo()
                    }, 1000L)
                }
            }
        )
    }

    /**
     * Reverse-looks up the map centre. If the centre is unchanged and already named, it only hides
     * the loading state instead of asking again.
     */
    private fun getCenterPointLocationInfo() {
        val centerPointLatLong = mapManager.centerPointLatLong
        val longitude = centerPointLatLong.longitude
        val latitude = centerPointLatLong.latitude
        if (longitude == mLongitude && latitude == mLatitude && mLocation.isNotEmpty()) {
            LogHelper.logd(TAG, "getCenterPointLocationInfo same return")
            roadBookStateManager.hideLocationLoading(mLocation)
            return
        }
        mLongitude = longitude
        mLatitude = latitude
        // The name is cleared at once, so replacePoint and addPoint do nothing until the new name
        // arrives.
        mLocation = ""
        roadBookStateManager.showLocationLoading()
        mViewModel.getLocationInfo(mLongitude, mLatitude)
    }

    private fun autoScale(list: List<LatLong>) {
        // Fits the camera to the route with the fixed paddings this screen uses for normal
        // viewing.
        mapManager.autoScale(list.toMutableList(), 40, 130, 75, 330)
    }

    /**
     * Fits the route with paddings sized for the snapshot, so the route lands inside the centred
     * 223 dp band that snapShot crops.
     */
    private fun autoScaleThumb(list: List<LatLong>) {
        val topBottomPadding = 40
        val leftRightPadding = 50
        val leftRightBottomPadding = 50
        val dp2px = ScreenUtil.dp2px(mActivity, 223f)
        // Example: screen height 2340 px at density 3, with 223 dp equal to 669 px, gives (2340 -
        // 669) / 2 = 835 px. Adding 40 dp (120 px) gives 955 px.
        var bottomPadding = (ScreenUtil.getScreenHeight(mActivity) - dp2px) / 2
        bottomPadding += ScreenUtil.dp2px(mActivity, topBottomPadding.toFloat())
        val density = ContextProvider.applicationContext.resources.displayMetrics.density
        // The padding is converted from pixels back to dp for the map call; 955 / 3 gives 318.
        val paddingResult = (bottomPadding / density).toInt()
        mapManager.autoScale(
            list.toMutableList(),
            leftRightPadding,
            paddingResult,
            leftRightBottomPadding,
            paddingResult
        )
    }

    private fun initData() {
        mTextDelegate = TextDelegate(mBinding.ivCenterLottie)
        mBinding.ivCenterLottie.setTextDelegate(mTextDelegate)
        // Every font the animation asks for is replaced by the default typeface.
        mBinding.ivCenterLottie.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String): Typeface {
                return Typeface.DEFAULT
            }
        })

        // The coordinates from startActivity are taken as the user's position; both default to 0.0
        // when absent.
        mUserLongitude = intent.getDoubleExtra(LONGITUDE, 0.0)
        mUserLatitude = intent.getDoubleExtra(LATITUDE, 0.0)

        mNoteInfo = intent.getSerializableExtra(EXTRA_NOTE_INFO) as NoteInfo?

        mIsRoadBook = intent.getBooleanExtra("isRoadBook", true)

        // The state manager is created here, after the map is ready, and shares mDataList and the
        // view model.
        roadBookStateManager = RoadBookStateManager(this, mBinding, mDataList, mViewModel)

        // A NoteInfo from the intent means an existing route is being edited; otherwise a new one
        // starts at the user's position.
        if (mNoteInfo != null) {
            updateNoteInfo(mNoteInfo!!)
        } else {
            createNewOne()
        }
    }

    private fun createNewOne() {
        // New routes open at zoom 12 on the user, in the SET_START state, with the user's position
        // as the first candidate point.
        initCamera(mUserLongitude, mUserLatitude, 12.0)
        lifecycleScope.launch {
            // The user marker is added after a 100 ms delay, once the camera call has been issued.
            delay(100L)
            createUserMarker()
        }
        roadBookStateManager.changeState(RookBookStateId.SET_START.ordinal)
        roadBookStateManager.showLocationLoading()
        mLongitude = mUserLongitude
        mLatitude = mUserLatitude
        mLocation = ""
        mViewModel.getLocationInfo(
            longitude = mLongitude,
            latitude = mLatitude,
        )
    }

    private fun updateNoteInfo(noteInfo: NoteInfo) {
        // Both lists are filled with the stored points, so whatever the observer commits matches
        // the list shown.
        mTempList.clear()
        mDataList.clear()
        noteInfo.wrappedPassPoint.forEach {
            mTempList.add(WayPointInfo(it.longitude, it.latitude, it.passPointName))
        }
        mDataList.addAll(mTempList)
        roadBookStateManager.changeState(RookBookStateId.SET_DIRECTION.ordinal)
        roadBookStateManager.showDirectionLoading()
        // The stored route is loaded through the view model and arrives at the directionInfo
        // observer.
        mViewModel.getNoteInfo(noteInfo)
    }

    /**
     * Handles a tap on the marker at the given index of mDataList: centres on it, shows its icon
     * in the centre, and opens the delete and edit menu for it.
     */
    private fun onPassPointClick(position: Int) {
        //1.cancel edit mode
        //2.update center point text
        //3.show edit menu
        if (roadBookStateManager.currentIndex == RookBookStateId.SET_EDIT.ordinal) {
            // Tapping the point that is already being edited does nothing.
            if (mCurrentPosition == position) {
                return
            }
            hideEditMode(true)
            //revert to PreState
            if (roadBookStateManager.previousIndex >= 0) {
                // Edit mode is left for the previous state, or for SET_START when there is none.
                // The method then calls itself; currentIndex is no longer SET_EDIT, so the second
                // pass handles the tap normally.
                roadBookStateManager.changeState(roadBookStateManager.previousIndex)
            } else {
                roadBookStateManager.changeState(RookBookStateId.SET_START.ordinal)
            }
            //recursive, handled again after leaving edit mode
            onPassPointClick(position)
            return
        }

        initCamera(mDataList[position].longitude, mDataList[position].latitude)

        // The centre badge copies the marker icon: start, the road-book or stage end, or a
        // numbered way-point drawable.
        if (position == 0) {
            mBinding.tvCenterText.text = ""
            mBinding.tvCenterText.setBackgroundResource(R.drawable.roadbook_start)
        } else if (position == mDataList.size - 1) {
            mBinding.tvCenterText.text = ""
            mBinding.tvCenterText.setBackgroundResource(endDrawable)
        } else {
            mBinding.tvCenterText.text = ""
            // Way points use a drawable found by name with a two-digit index, so position 3 looks
            // up "blue_03".
            val identifier = mActivity.resources.getIdentifier(
                "blue_${String.format(Locale.US, "%02d", position)}", "drawable", mActivity.packageName
            )
            mBinding.tvCenterText.setBackgroundResource(identifier)
        }

        // The listeners are rebound on every tap so delete and edit act on the index tapped last.
        mBinding.editBg.setOnClickListener(debounce(500L) {
            hideEditMenu()
        })

        mBinding.ivDelete.setOnClickListener(debounce(500L) {
            hideEditMenu()
            removePointAt(position)
        })
        mBinding.ivEdit.setOnClickListener(debounce(500L) {
            onPointEditClick(position)
        })

        showEditMenu()
        LogHelper.logd(TAG, "position = $position")
    }

    /**
     * Records the index being edited and enters SET_EDIT; the state manager takes over from there.
     */
    private fun onPointEditClick(position: Int) {
        this.mCurrentPosition = position
        roadBookStateManager.changeState(RookBookStateId.SET_EDIT.ordinal)
    }

    /**
     * Builds the upload list from mDataList, with pass points numbered from 1. The first point's
     * name is used as the location, so mDataList must not be empty.
     */
    private fun createOrUpdateNote(name: String, wrappedPolylineJson: String, wrappedPointsImage: String, isNewOne: Boolean) {
        val list = arrayListOf<PassPoint>()
        mDataList.forEachIndexed { index, it ->
            list.add(PassPoint(it.latitude, it.longitude, it.location, index + 1))
        }
        showLoadingDialog()
        if (isNewOne) {
            if (mIsRoadBook) {
                mViewModel.createRoadBook(mActivity, mDataList.first().location, list, name, wrappedPolylineJson, wrappedPointsImage)
            } else {
                mViewModel.segmentCreate(mActivity, mDataList.first().location, list, name, wrappedPolylineJson, wrappedPointsImage)
            }

        } else {
            // When editing, a changed name with an unchanged polyline sends only a rename. Any
            // route change sends a full update, which needs mNoteInfo to be set.
            if (mNoteInfo != null && mNoteInfo!!.name != name && mNoteInfo!!.wrappedPolylineJson == wrappedPolylineJson) {
                val segmentType = if (mIsRoadBook) SegmentType.ROUTE else SegmentType.STAGE
                mViewModel.changeSegmentName(mActivity, name, mNoteInfo!!.id, segmentType)
            } else {
                if (mIsRoadBook) {
                    mViewModel.noteUpdate(
                        mActivity, mDataList.first().location, list, name, wrappedPolylineJson, wrappedPointsImage,
                        mNoteInfo!!.id
                    )
                } else {
                    mViewModel.segmentUpdate(
                        mActivity, mDataList.first().location, list, name, wrappedPolylineJson, wrappedPointsImage,
                        mNoteInfo!!.id
                    )
                }
            }
        }
    }

    /**
     * A null id means the save failed, and the save dialog stays open for another try.
     */
    private fun createOrUpdateNoteSucceed(newNoteInfoId: NoteInfoId?, isNewOne: Boolean) {
        hideLoadingDialog()
        val id = newNoteInfoId
        if (id != null) {
            hideSaveDialog()
            ToastUtil.showShortSucceed(ResUtil.getString(R.string.common_save_succeed))
            RoadBookDetailActivity.startActivity(mActivity, id.id, mIsRoadBook)
            if (isNewOne) {
                // Listeners get event 0 after a create and event 1 after an update, just before
                // this screen closes.
                post(RoadBookEvent(0))
            } else {
                post(RoadBookEvent(1))
            }
            finish()
        } else {
            ToastUtil.showShortFail(ResUtil.getString(R.string.common_save_fail))
        }
    }

    //default markers when true, detail markers otherwise
    private fun createPassPointMarkers(isDefaultMarker: Boolean = true) {
        mapManager.removeAllMarker()
        mDataList.forEachIndexed { position, wayPointInfo ->
            if (position == 0) {
                if (isDefaultMarker) {
                    createMarker(
                        wayPointInfo.longitude, wayPointInfo.latitude,
                        R.drawable.roadbook_start, 0
                    )
                } else {
                    createMarker(
                        wayPointInfo.longitude, wayPointInfo.latitude,
                        R.drawable.roadbook_detail_start, 0
                    )

                }
            } else if (position == mDataList.size - 1) {
                if (isDefaultMarker) {
                    createMarker(
                        wayPointInfo.longitude, wayPointInfo.latitude,
                        endDrawable, mDataList.size - 1
                    )
                } else {
                    createMarker(
                        wayPointInfo.longitude, wayPointInfo.latitude,
                        endDetailDrawable, mDataList.size - 1
                    )
                }
            } else {
                // Middle points in detail mode share one icon; in default mode each one gets its
                // numbered drawable.
                val resId = if (isDefaultMarker) {
                    val defType = "drawable"
                    mActivity.resources.getIdentifier("blue_${String.format(Locale.US, "%02d", position)}", defType, mActivity.packageName)
                } else {
                    R.drawable.roadbook_detail_waypoint
                }
                createMarker(wayPointInfo.longitude, wayPointInfo.latitude, resId, position)
            }
        }
    }

    private fun createMarker(longitude: Double, latitude: Double, resId: Int, sourceId: Int) {
        LogHelper.logd(TAG, "createMarker longitude:$longitude, latitude:$latitude, resId:$resId")
        // LatLong takes latitude first, while this method takes longitude first.
        mapManager.createMarker(LatLong(latitude, longitude), resId, sourceId, 0)
    }

    private fun createUserMarker() {
        mapManager.createUserMarker(LatLong(mUserLatitude, mUserLongitude), R.drawable.roadbook_currrent_position2, 1)
    }

    /**
     * End icons come in a road-book and a stage variant, chosen by mIsRoadBook; the two getters
     * below do the same for the grey and detail icons.
     */
    private val endDrawable: Int
        private get() {
            var res = R.drawable.roadbook_end
            if (!mIsRoadBook) {
                res = R.drawable.stage_end
            }
            return res
        }

    private val endGrayDrawable: Int
        private get() {
            var res = R.drawable.roadbook_end_gray
            if (!mIsRoadBook) {
                res = R.drawable.stage_end_gray
            }
            return res
        }

    private val endDetailDrawable: Int
        private get() {
            var res = R.drawable.roadbook_detail_end
            if (!mIsRoadBook) {
                res = R.drawable.stage_detail_end
            }
            return res
        }

    /**
     * Crops a centred area. Example: a 1080x2340 bitmap cropped to 900x669 starts at left 90 and
     * top 835. The size must fit inside the bitmap.
     */
    private fun cropBitmap(originalBitmap: Bitmap, croppedWidth: Int, croppedHeight: Int): Bitmap {
        val left = (originalBitmap.width - croppedWidth) / 2
        val top = (originalBitmap.height - croppedHeight) / 2
        return Bitmap.createBitmap(originalBitmap, left, top, croppedWidth, croppedHeight)
    }

    private fun removeUserMaker() {
        mapManager.removeUserMarker()
    }

    private fun removeRoute() {
        mapManager.removePolyline()
    }

    /**
     * Moves the camera to the point; the zoom value is passed through as is.
     */
    private fun initCamera(longitude: Double, latitude: Double, zoom: Double = 0.0) {
        mapManager.initCamera(LatLong(latitude, longitude), zoom)
    }

    private fun showMoveBeginAnimation() {
        mBinding.ivCenterLottie.setAnimation(mTuoDongJson)
        // The animation text keyed "AA" is replaced by the current position number before each
        // play.
        mTextDelegate.setText("AA", mCurrentPosition.toString())
        mBinding.ivCenterLottie.playAnimation()
    }

    private fun showMoveEndAnimation() {
        mBinding.ivCenterLottie.setAnimation(mSongShouJson)
        mTextDelegate.setText("AA", mCurrentPosition.toString())
        mBinding.ivCenterLottie.playAnimation()
    }

    /**
     * The edit menu and the centre animation are shown one at a time.
     */
    private fun showEditMenu() {
        mBinding.ivCenterLottie.visibility = View.GONE
        mBinding.editMenuGroup.visibility = View.VISIBLE
    }

    private fun hideEditMenu() {
        mBinding.editMenuGroup.visibility = View.GONE
        mBinding.ivCenterLottie.visibility = View.VISIBLE
    }

    /**
     * Swaps the point at mCurrentPosition for the named centre point in the pending list and
     * requests a route. mDataList changes only if the route succeeds.
     */
    fun replacePoint(submitType: Int = 0) {
        if (mLocation.isEmpty()) {
            return
        }
        mTempList.clear()
        mTempList.addAll(mDataList)
        mTempList[mCurrentPosition] = WayPointInfo(mLongitude, mLatitude, mLocation)
        roadBookStateManager.showDirectionLoading()
        mViewModel.getDirections(mActivity, mTempList, submitType, true)
    }

    /**
     * Inserts the point just before the end point. Example: [A, B, C] becomes [A, B, P, C]; an
     * empty mDataList would make the index -1.
     */
    fun addPoint(point: WayPointInfo = WayPointInfo(mLongitude, mLatitude, mLocation), submitType: Int = 0) {
        if (mLocation.isEmpty()) {
            return
        }
        mTempList.clear()
        mTempList.addAll(mDataList)
        mTempList.add(mDataList.size - 1, point)
        roadBookStateManager.showDirectionLoading()
        mViewModel.getDirections(mActivity, mTempList, submitType, true)
    }

    /**
     * Removes a point. When 0 or 1 points remain, no route is requested and mDataList is updated
     * at once; otherwise the change waits for the directions result.
     */
    fun removePointAt(index: Int, submitType: Int = 0) {
        mTempList.clear()
        mTempList.addAll(mDataList)
        mTempList.removeAt(index)
        // With nothing left, the screen goes back to choosing a start, and the current centre is
        // named again.
        val listEmpty = mTempList.isEmpty()
        if (listEmpty) {
            mapManager.removeAllMarker()
            mDataList.clear()
            mDataList.addAll(mTempList)
            roadBookStateManager.changeState(RookBookStateId.SET_START.ordinal)
            getCenterPointLocationInfo()
            return
        }
        // With one point left, the route is cleared, only the start marker is kept, and the screen
        // waits for an end point.
        if (mTempList.size == 1) {
            mapManager.removeAllMarker()
            removeRoute()
            mDataList.clear()
            mDataList.addAll(mTempList)
            createMarker(mDataList.first().longitude, mDataList.first().latitude, R.drawable.roadbook_start, 0)
            roadBookStateManager.changeState(RookBookStateId.SET_END.ordinal)
            return
        }
        roadBookStateManager.showDirectionLoading()

        mViewModel.getDirections(mActivity, mTempList, submitType)
    }

    /**
     * Opens the save dialog with the snapshot, the route figures and the current name and id. Its
     * three callbacks create, update, or check the typed name.
     */
    private fun showSaveDialog(snapshotFilePath: String) {
        hideSaveDialog()
        val distance = mTempDirectionInfo.distance
        val totalClimb = mTempDirectionInfo.totalClimb
        val polylinesJson = mTempDirectionInfo.polylinesJson
        mSaveDialog = RoadBookSaveDialog(
            mActivity,
            snapshotFilePath,
            distance,
            totalClimb,
            mDataList,
            mNoteInfo?.name ?: "",
            mNoteInfo?.id ?: 0,
            {
                createOrUpdateNote(it, polylinesJson, snapshotFilePath, true)
            },
            {
                createOrUpdateNote(it, polylinesJson, snapshotFilePath, false)
            },
            {
                checkInputName(it)
            },
            mIsRoadBook,
        )
        mSaveDialog!!.show()
    }

    private fun hideSaveDialog() {
        mSaveDialog?.dismiss()
        mSaveDialog = null
    }

    /**
     * Takes the thumbnail for saving. It hides the user marker and centre animation, fits the
     * route to the crop band and draws detail markers, captures and crops the map, then restores
     * the normal view.
     */
    private fun snapShot() {
        removeUserMaker()
        mBinding.ivCenterLottie.visibility = View.GONE
        // The crop is the screen width minus 60 dp and 223 dp high, centred, to match the paddings
        // in autoScaleThumb.
        val screenWidth: Int = ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, (30 + 30).toFloat())
        val screenHeight: Int = ScreenUtil.dp2px(mActivity, 223f)
        autoScaleThumb(mTempDirectionInfo.allPoints)
        createPassPointMarkers(false)

        lifecycleScope.launch {
            // The 350 ms delay gives the map time to redraw with the new camera and markers before
            // the capture.
            delay(350L)
            val snapShot: Bitmap? = mapManager.snapShot()
            if (snapShot != null) {
                val cropBitmap = cropBitmap(snapShot, screenWidth, screenHeight)
                val fileName = saveBitmapToFile(cropBitmap)
                if (fileName != null) {
                    mHandler.post {
                        showSaveDialog(fileName)
                        mBinding.ivCenterLottie.visibility = View.VISIBLE
                    }
                } else {
                    ToastUtil.showShortFail(getString(R.string.common_save_fail))
                    mBinding.ivCenterLottie.visibility = View.VISIBLE
                }
            } else {
                ToastUtil.showShortFail(getString(R.string.common_save_fail))
                mBinding.ivCenterLottie.visibility = View.VISIBLE
            }
            // The normal camera, markers and user marker are restored whether or not the capture
            // succeeded.
            autoScale(mTempDirectionInfo.allPoints)
            createPassPointMarkers(true)
            createUserMarker()
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 and returns its absolute path. Any exception is
     * logged and gives null.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): String? {
        //save bitmap to file, and return path
        var fileName: String? = null
        try {
            // The file name is fixed, so each snapshot overwrites the last one.
            val file = File(mActivity.getExternalFilesDir(null), "map_snapshot.jpg")
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)
            fos.flush()
            fos.close()
            fileName = file.absolutePath
            LogHelper.logd(TAG, "snap map path: ${file.absolutePath}")
        } catch (e: Exception) {
            LogHelper.loge(TAG, Log.getStackTraceString(e))
        }
        return fileName
    }

    /**
     * Goes back to picking a start: clears the points and markers and makes the given point the
     * named candidate. No lookup is needed because the point carries its name.
     */
    fun onBack2Start(pointInfo: WayPointInfo) {
        mDataList.clear()
        mapManager.removeAllMarker()
        mLongitude = pointInfo.longitude
        mLatitude = pointInfo.latitude
        mLocation = pointInfo.location
        initCamera(mLongitude, mLatitude)
    }

    /**
     * Goes back to picking an end: only the first point is kept as the start. The second point
     * becomes the candidate and is looked up again, so points needs at least two entries.
     */
    fun back2End(points: List<WayPointInfo>) {
        mDataList.clear()
        mDataList.add(points.first())
        mapManager.removeAllMarker()
        createMarker(mDataList[0].longitude, mDataList[0].latitude, R.drawable.roadbook_start, 0)
        mapManager.removePolyline()
        points[1].let {
            mLongitude = it.longitude
            mLatitude = it.latitude
            mLocation = it.location
            initCamera(mLongitude, mLatitude)
            mViewModel.getLocationInfo(mLongitude, mLatitude)
        }
    }

    /**
     * Checks the typed name through the view model behind a loading indicator, then reports the
     * result to the open dialog.
     */
    private fun checkInputName(roadBookName: String) {
        lifecycleScope.launch {
            val result = withLoadingResult {
                mViewModel.sensitive(roadBookName)
            }
            if (result.isSuccess) {
                mSaveDialog?.checkNameSucceed()
            }
            result.exceptionOrNull()?.let {
                // The failure flag is true only for a CustomException with this error code; every
                // other error reports false.
                mSaveDialog?.checkNameFailed(it is CustomException && it.errorCode == "1002009")
            }
        }
    }

    /**
     * Requests a route for a reordered list supplied by the caller; the order is committed only if
     * the route succeeds.
     */
    fun swapPont(tempList: List<WayPointInfo>, submitType: Int = 0) {
        mTempList.clear()
        mTempList.addAll(tempList)
        roadBookStateManager.showDirectionLoading()
        mViewModel.getDirections(mActivity, mTempList, submitType)
    }

    /**
     * Requests the route with all points in reverse order, so start and end trade places.
     */
    fun revertPoint(submitType: Int = 0) {
        mTempList.clear()
        mTempList.addAll(mDataList)
        mTempList.reverse()
        roadBookStateManager.showDirectionLoading()
        mViewModel.getDirections(mActivity, mTempList, submitType)
    }

    /**
     * Leaves point editing: resets the animations to red, enables back, and restores the edit
     * icon. When isUpdate is true, it puts back the normal marker icon for the edited index.
     */
    fun hideEditMode(isUpdate: Boolean) {
        mTuoDongJson = "tuodong_red.json"
        mSongShouJson = "songshou_red.json"
        showMoveEndAnimation()
        mBinding.ivBack.isEnabled = true
        mBinding.ivEdit.alpha = 1f
        if (isUpdate) {
            val res: Int = if (mCurrentPosition == 0) {
                R.drawable.roadbook_start
            } else if (mCurrentPosition == mDataList.size - 1) {
                endDrawable
            } else {
                mActivity.resources.getIdentifier(
                    "blue_${String.format(Locale.US, "%02d", mCurrentPosition)}",
                    "drawable",
                    mActivity.packageName
                )
            }
            val wayPointInfo1 = mDataList[mCurrentPosition]
            mapManager.updateMarker(mCurrentPosition, LatLong(wayPointInfo1.latitude, wayPointInfo1.longitude), res)
        }
    }

    /**
     * Appends the end point to the pending list and makes it the candidate. The directionInfo
     * observer then commits the list and switches to SET_DIRECTION.
     */
    fun setEndPoint(endPoint: WayPointInfo = WayPointInfo(mLongitude, mLatitude, mLocation), submitType: Int = 0) {
        mLongitude = endPoint.longitude
        mLatitude = endPoint.latitude
        mLocation = endPoint.location
        mTempList.clear()
        mTempList.addAll(mDataList)
        mTempList.add(endPoint)
        roadBookStateManager.showDirectionLoading()
        mViewModel.getDirections(mActivity, mTempList, submitType)
    }

    /**
     * Starts a new list with this point as the start and replaces all markers with one start
     * marker. Nothing is sent to the view model.
     */
    fun onSetStartClick(startPoint: WayPointInfo = WayPointInfo(mLongitude, mLatitude, mLocation)) {
        mLongitude = startPoint.longitude
        mLatitude = startPoint.latitude
        mLocation = startPoint.location
        mDataList.clear()
        mDataList.add(startPoint)
        mapManager.removeAllMarker()
        createMarker(mDataList[0].longitude, mDataList[0].latitude, R.drawable.roadbook_start, 0)
        slideMapDown()
    }

    /**
     * Enters point editing for mCurrentPosition. It greys out that marker, picks the green, red or
     * blue animation for start, end or way point, and disables back and save.
     */
    fun showEditMode() {
        val res: Int = if (mCurrentPosition == 0) {
            mTuoDongJson = "tuodong_green.json"
            mSongShouJson = "songshou_green.json"
            R.drawable.roadbook_start_gray
        } else if (mCurrentPosition == mDataList.size - 1) {
            mTuoDongJson = "tuodong_red.json"
            mSongShouJson = "songshou_red.json"
            endGrayDrawable
        } else {
            mTuoDongJson = "tuodong_blue.json"
            mSongShouJson = "songshou_blue.json"
            mActivity.resources.getIdentifier(
                "grey_${String.format(Locale.US, "%02d", mCurrentPosition)}",
                "drawable",
                mActivity.packageName
            )
        }
        showMoveEndAnimation()
        val wayPointInfo = mDataList[mCurrentPosition]
        mapManager.updateMarker(mCurrentPosition, LatLong(wayPointInfo.latitude, wayPointInfo.longitude), res)
        hideEditMenu()
        mBinding.ivBack.isEnabled = false
        mBinding.ivEdit.alpha = 0.3f
        mBinding.tvSave.isEnabled = false

        slideMapDown()

        // The edited point becomes the candidate with its stored name, so replacePoint can run
        // even if the map is never dragged.
        mLongitude = mDataList[mCurrentPosition].longitude
        mLatitude = mDataList[mCurrentPosition].latitude
        mLocation = mDataList[mCurrentPosition].location
        roadBookStateManager.hideLocationLoading(mLocation)
    }

    /**
     * Save and resize are enabled or disabled together, and the resize icon shows which.
     */
    fun showSaveResize(showResize: Boolean) {
        mBinding.tvSave.isEnabled = showResize
        mBinding.ivResize.isEnabled = showResize
        mBinding.ivResize.setImageResource(if (showResize) R.drawable.common_resize else R.drawable.common_resize_disable)
    }

    private fun slideMapDown() {
        mapManager.slideMapDown(38)
    }

    override fun isFitsSystemWindows(): Boolean = false

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Pending lookups and posted dialogs are dropped so none runs after the activity is gone.
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

}
