/*
 * Holds the screen state for building and editing road books and segments: route geometry, place
 * names for coordinates, and the ids returned after saving. Each action starts a coroutine in
 * viewModelScope, calls the map manager or the device repository, and publishes the outcome to one
 * of four observable fields instead of returning it. A failure publishes null to the same field
 * and shows a toast, so observers read null as a failed call. newNoteInfoId is shared by both
 * create calls and updateNoteInfoId by all update and rename calls, so an observer can't tell
 * which call produced a value.
 */
package com.oblebex.rider.model

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.NoteInfo
import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.entity.PassPoint
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.map.IMapManager
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class RoadBookViewModel : ViewModel() {

    /**
     * Last place name from getLocationInfo; null is allowed, so whatever the map manager returns,
     * including null, is published as is.
     */
    var locationInfo: UnPeekLiveData<String?> = UnPeekLiveData.Builder<String?>()
        .setAllowNullValue(true)
        .create()

    /**
     * Route geometry for the map, tagged with the ACTION_TYPE_* value that asked for it. Both
     * getDirections and getNoteInfo write here.
     */
    var directionInfo: UnPeekLiveData<DirectionInfoWrapper?> =
        UnPeekLiveData.Builder<DirectionInfoWrapper?>()
            .setAllowNullValue(true)
            .create()
    /**
     * Id from createRoadBook or segmentCreate, or null when either of them fails.
     */
    var newNoteInfoId: UnPeekLiveData<NoteInfoId?> =
        UnPeekLiveData.Builder<NoteInfoId?>()
            .setAllowNullValue(true)
            .create()

    /**
     * Id from noteUpdate, segmentUpdate or changeSegmentName, or null when one of them fails.
     */
    var updateNoteInfoId: UnPeekLiveData<NoteInfoId?> =
        UnPeekLiveData.Builder<NoteInfoId?>()
            .setAllowNullValue(true)
            .create()

    private val deviceRepo: DeviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)
    /**
     * The map implementation is picked once, when the view model is built, from Constant.isGlobal.
     * Every location and direction lookup here goes through it.
     */
    private val mapManager: IMapManager = MapManagerFactory.createMapManger(Constant.isGlobal)
    /**
     * Latest location lookup, kept so the next call or cancelLocationInfo can stop it. It isn't
     * cleared when it finishes, which does no harm because cancelling a finished Job has no
     * effect.
     */
    private var locationJob: Job? = null
    fun getLocationInfo(longitude: Double, latitude: Double) {
        // A newer lookup cancels the one still running, so a stale answer can't overwrite it.
        locationJob?.cancel()
        locationJob = viewModelScope.launch {
            // Arguments arrive longitude first but LatLong is built latitude first, so
            // getLocationInfo(116.4, 39.9) looks up LatLong(39.9, 116.4). The value is set inside
            // the coroutine after the lookup returns.
            locationInfo.value = mapManager.getLocationInfo(LatLong(latitude, longitude))
        }
    }

    /**
     * Stops a pending lookup so its answer is never published. locationInfo keeps whatever it held
     * before.
     */
    fun cancelLocationInfo() {
        locationJob?.cancel()
    }


    /**
     * Asks the map manager for a route through points and publishes it with the caller's
     * actionType, so observers know which action the result answers. isSlideMap is copied into the
     * result as isSlideMapDown.
     */
    fun getDirections(
        activity: RxAppCompatActivity,
        points: List<WayPointInfo>,
        actionType: Int,
        isSlideMap: Boolean = false
    ) {
        viewModelScope.launch {
            val info = mapManager.getDirectionInfo(points)
            // On null the wrapper is still posted, with null geometry, so an observer waiting on
            // this actionType still hears back.
            if (info != null) {
                directionInfo.setValue(
                    DirectionInfoWrapper(
                        actionType,
                        DirectionInfo(
                            info.allPoints,
                            info.distance,
                            info.totalClimb,
                            info.polylinesJson,
                            isSlideMapDown = isSlideMap
                        )
                    )

                )
            } else {
                directionInfo.setValue(DirectionInfoWrapper(actionType, null))

            }
        }

    }

    /**
     * Always posts ACTION_TYPE_NORMAL with isAutoScale = true. The distance is divided by 1000 here,
     * while getDirections passes info.distance through unchanged. For example, 12500 becomes 12.5,
     * or 12 if distance is an integer type.
     */
    fun getNoteInfo(noteInfo: NoteInfo) {
        // The trailing false is positional, so it fills the DirectionInfo parameter that follows
        // isAutoScale.
        directionInfo.value = DirectionInfoWrapper(
            ACTION_TYPE_NORMAL,
            DirectionInfo(
                noteInfo.wrappedAllPoints,
                noteInfo.distance / 1000,
                noteInfo.climb,
                noteInfo.wrappedPolylineJson,
                isAutoScale = true,
                false
            )

        )
    }


    /**
     * Saves a new road book. Success publishes response.data to newNoteInfoId. Failure can arrive
     * two ways, through the repository's error callback or as an exception thrown from the call.
     * Both paths publish null and show a toast.
     */
    fun createRoadBook(
        mActivity: RxAppCompatActivity,
        location: String,
        passPoints: List<PassPoint>,
        name: String,
        polylinesJson: String,
        pictureFilePath: String
    ) {
        viewModelScope.launch {
            try {
                deviceRepo.noteCreate(
                    mActivity,
                    location,
                    passPoints,
                    name,
                    polylinesJson,
                    pictureFilePath,
                    { response ->
                        newNoteInfoId.value = response.data
                    },
                    {
                        LogHelper.loge(TAG, "createRoadBook fail ${it.errorMessage}")
                        newNoteInfoId.value = null
                        // An empty server message falls back to the generic unknown-error text, so
                        // the toast still has something to show.
                        if (it.errorMessage.isEmpty()) {
                            ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        } else {
                            ToastUtil.showShortFail(it.errorMessage)
                        }
                    }
                )

            } catch (e: Exception) {
                newNoteInfoId.value = null
                // The exception's message isn't shown to the user. The full stack trace goes to
                // the log, and the toast shows only the generic text.
                val stackTraceString: String = Log.getStackTraceString(e)
                LogHelper.loge(TAG, stackTraceString)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }

        }


    }

    /**
     * Same flow as createRoadBook for the road book identified by noteId, but results go to
     * updateNoteInfoId.
     */
    fun noteUpdate(
        mActivity: RxAppCompatActivity,
        location: String,
        passPoints: List<PassPoint>,
        name: String,
        polylinesJson: String,
        pictureFilePath: String,
        noteId: Long
    ) {
        viewModelScope.launch {
            try {
                deviceRepo.noteUpdate(
                    mActivity,
                    location,
                    passPoints,
                    name,
                    polylinesJson,
                    pictureFilePath,
                    noteId,
                    { response ->
                        updateNoteInfoId.value = response.data
                    },
                    {
                        LogHelper.loge(TAG, "updateRoadBook fail ${it.errorMessage}")
                        updateNoteInfoId.value = null
                        if (it.errorMessage.isEmpty()) {
                            ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        } else {
                            ToastUtil.showShortFail(it.errorMessage)
                        }

                    }
                )

            } catch (e: Exception) {
                updateNoteInfoId.value = null
                val stackTraceString: String = Log.getStackTraceString(e)
                LogHelper.loge(TAG, stackTraceString)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }

        }

    }

    /**
     * Create flow for a segment. It shares newNoteInfoId with createRoadBook, so a screen
     * observing that field receives ids from both.
     */
    fun segmentCreate(
        mActivity: RxAppCompatActivity,
        location: String,
        passPoints: List<PassPoint>,
        name: String,
        polylinesJson: String,
        pictureFilePath: String
    ) {
        viewModelScope.launch {
            try {
                deviceRepo.segmentCreate(
                    mActivity,
                    location,
                    passPoints,
                    name,
                    polylinesJson,
                    pictureFilePath,
                    { response ->
                        newNoteInfoId.value = response.data
                    },
                    {
                        LogHelper.loge(TAG, "segmentCreate fail ${it.errorMessage}")
                        newNoteInfoId.value = null
                        if (it.errorMessage.isEmpty()) {
                            ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        } else {
                            ToastUtil.showShortFail(it.errorMessage)
                        }
                    }
                )

            } catch (e: Exception) {
                newNoteInfoId.value = null
                val stackTraceString: String = Log.getStackTraceString(e)
                LogHelper.loge(TAG, stackTraceString)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }

        }
    }

    /**
     * Update flow for the segment identified by noteId. Like noteUpdate, it reports to
     * updateNoteInfoId.
     */
    fun segmentUpdate(
        mActivity: RxAppCompatActivity,
        location: String,
        passPoints: List<PassPoint>,
        name: String,
        polylinesJson: String,
        pictureFilePath: String,
        noteId: Long
    ) {
        viewModelScope.launch {
            try {
                deviceRepo.segmentUpdate(
                    mActivity,
                    location,
                    passPoints,
                    name,
                    polylinesJson,
                    pictureFilePath,
                    noteId,
                    { response ->
                        updateNoteInfoId.value = response.data
                    },
                    {
                        LogHelper.loge(TAG, "updateRoadBook fail ${it.errorMessage}")
                        updateNoteInfoId.value = null
                        if (it.errorMessage.isEmpty()) {
                            ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        } else {
                            ToastUtil.showShortFail(it.errorMessage)
                        }
                    }
                )

            } catch (e: Exception) {
                updateNoteInfoId.value = null
                val stackTraceString: String = Log.getStackTraceString(e)
                LogHelper.loge(TAG, stackTraceString)
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }

        }
    }

    /**
     * Renames a route or a stage, with type choosing the repository call. Unlike the other save
     * calls, a failure comes back only as a thrown error, and runCatching routes it to onFailure.
     */
    fun changeSegmentName(
        activity: RxAppCompatActivity,
        name: String,
        id: Long,
        type: SegmentType
    ) {
        viewModelScope.launch {
            runCatching {
                // Each branch yields the NoteInfoId that onSuccess publishes.
                when (type) {
                    SegmentType.ROUTE -> {
                        deviceRepo.changeRouteName(activity, name, id)
                    }
                    SegmentType.STAGE -> {
                        deviceRepo.changeStageName(activity, name, id)
                    }
                }
            }.onSuccess { resultId: NoteInfoId ->
                updateNoteInfoId.value = resultId
            }.onFailure { e ->
                updateNoteInfoId.value = null
                e.printStackTrace()
                LogHelper.loge(TAG, "changeSegmentName ${type} failed ${e.message}")
                // Shows the exception's own message when it has one, and otherwise the generic
                // unknown-error text.
                if (!e.message.isNullOrEmpty()) {
                    ToastUtil.showShortFail(e.message!!)
                } else {
                    ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                }
            }
        }

    }

    /**
     * Suspends the caller until the repository check on content finishes. The only value ever
     * resumed is true, and a CustomException from the check is rethrown to the caller. The check
     * is launched in viewModelScope rather than in the caller's scope, so cancelling the caller
     * doesn't stop the launched work.
     */
    suspend fun sensitive(
        content: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            try {
                deviceRepo.sensitive(content)
                continuation.resumeWhenActive(true)
            } catch (e: CustomException) {
                LogHelper.loge(TAG, "sensitive fail ${e.errorMessage}")
                continuation.resumeWithExceptionWhenActive(e)
            }
        }

    }


    companion object {
        private const val TAG = "RoadBookViewModel"
        /**
         * Values for DirectionInfoWrapper.actionType. getNoteInfo always uses ACTION_TYPE_NORMAL,
         * and getDirections passes through whatever its caller gives.
         */
        const val ACTION_TYPE_NORMAL = 0
        const val ACTION_TYPE_REDO = 1
        const val ACTION_TYPE_UNDO = 2
    }

    /**
     * Pairs route geometry with the action that requested it. directionInfo is null when the map
     * manager returned nothing for getDirections.
     */
    data class DirectionInfoWrapper(val actionType: Int, val directionInfo: DirectionInfo?)


}
