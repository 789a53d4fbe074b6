/*
 * Turns road-book list, search, recommendation and GPX conversion requests into LiveData updates
 * that a screen can observe. Each public method launches a coroutine in viewModelScope. It passes
 * its arguments unchanged to the matching DeviceRepo call, along with a success callback and a
 * failure callback, and writes the outcome into one of two shared fields. The list, search and
 * recommendation calls all write roadBookPageInfo, while the two GPX conversions write noteInfoId,
 * so the latest result to arrive replaces the earlier one in that field. Every failure path stores
 * null and shows a failure toast, so observers must read null as a failed request.
 */
package com.oblebex.rider.model.devices

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.entity.RoadBookPageInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.launch

/**
 * Requests are started from the UI and are cancelled together with viewModelScope when the
 * ViewModel is cleared, which is standard ViewModel behaviour.
 */
class RoadBookListViewModel : ViewModel() {
    companion object {
        private const val TAG = "RoadBookListViewModel"
    }

    /**
     * Obtained once, when the ViewModel is constructed, and shared by every request method below.
     */
    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    /**
     * Holds the current page of a list, search or recommendation result. It is built to accept
     * null because every failure path writes null here. Eight methods share it, so overlapping
     * requests overwrite each other in the order their results arrive.
     */
    var roadBookPageInfo = UnPeekLiveData.Builder<RoadBookPageInfo>().setAllowNullValue(true).build()

    /**
     * Result of a GPX conversion. Both gpxToNote and gpxToSegment write it, and either one sets it
     * to null on failure, so this field alone does not show which conversion produced a value.
     */
    var noteInfoId = UnPeekLiveData.Builder<NoteInfoId>().setAllowNullValue(true).build()

    /**
     * Converts the GPX file at gpxFilePath through the repository, passing the activity along. The
     * outcome arrives only through noteInfoId, never as a return value.
     */
    fun gpxToNote(activity: RxAppCompatActivity, gpxFilePath: String) {
        // viewModelScope uses the main dispatcher by default, so the catch block's
        // noteInfoId.value assignment runs on the main thread, where LiveData allows setValue.
        viewModelScope.launch {
            try {
                // The first lambda receives a successful response and publishes its data; the
                // second receives an error response. Neither returns anything to this method.
                deviceRepo.gpxToNote(activity, gpxFilePath,
                    { response ->
                        noteInfoId.value = response.data
                    }, { errorResponse ->
                        LogHelper.loge(TAG, "gpxToSegment fail " + errorResponse.errorMessage)
                        // Storing null signals failure to observers and also replaces any id left
                        // from an earlier conversion.
                        noteInfoId.value = null
                        // An empty message falls back to the generic code_unknown string. For
                        // example, errorMessage "" shows the localized unknown-error text, while
                        // any non-empty message is shown exactly as received.
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                // An exception that escapes the repository call takes the same route as an error
                // response: a null value, a logged stack trace and the generic code_unknown toast,
                // since there is no server message to show.
                noteInfoId.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Same flow as gpxToNote, but it calls the repository's segment conversion. Its result also
     * lands in noteInfoId, so the caller must remember which conversion it started.
     */
    fun gpxToSegment(activity: RxAppCompatActivity, gpxFilePath: String) {
        viewModelScope.launch {
            try {
                deviceRepo.gpxToSegment(activity, gpxFilePath,
                    { response ->
                        noteInfoId.value = response.data
                    }, { errorResponse ->
                        LogHelper.loge(TAG, "gpxToSegment fail " + errorResponse.errorMessage)
                        noteInfoId.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                noteInfoId.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Requests one page, pageNo with size pageSize, of ownNotes results filtered by tabType. No
     * range checks happen here, so paging limits are whatever the repository and server apply.
     */
    fun ownNotes(activity: RxAppCompatActivity, pageNo: Int, pageSize: Int, tabType: Int) {
        viewModelScope.launch {
            try {
                // A successful page replaces the whole roadBookPageInfo value rather than
                // appending to it, so any gathering of pages for scrolling has to be done by
                // whoever observes it.
                deviceRepo.ownNotes(activity, pageNo, pageSize, tabType,
                                    { response ->
                                        roadBookPageInfo.value = response.data
                                    }, { errorResponse ->
                        LogHelper.loge(TAG, "ownNotes fail " + errorResponse.errorMessage)
                        // Null also wipes the previous page. A failed request for page 2 therefore
                        // leaves observers with no page at all rather than page 1.
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Like ownNotes, but it passes source instead of tabType, to ownNotesThird. The result goes
     * into the same roadBookPageInfo as the other list methods.
     */
    fun ownNotesThird(activity: RxAppCompatActivity, pageNo: Int, pageSize: Int, source: Int) {
        viewModelScope.launch {
            try {
                deviceRepo.ownNotesThird(activity, pageNo, pageSize, source,
                                    { response ->
                                        roadBookPageInfo.value = response.data
                                    }, { errorResponse ->
                        LogHelper.loge(TAG, "ownNotesThird fail " + errorResponse.errorMessage)
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Segment counterpart of ownNotes, with the same paging arguments and the same null-on-failure
     * handling.
     */
    fun ownSegments(activity: RxAppCompatActivity, pageNo: Int, pageSize: Int, tabType: Int) {
        viewModelScope.launch {
            try {
                deviceRepo.ownSegments(activity, pageNo, pageSize, tabType,
                                    { response ->
                                        roadBookPageInfo.value = response.data
                                    }, { errorResponse ->
                        LogHelper.loge(TAG, "ownSegments fail " + errorResponse.errorMessage)
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Segment counterpart of ownNotesThird, keyed by source rather than tabType.
     */
    fun ownSegmentsThird(activity: RxAppCompatActivity, pageNo: Int, pageSize: Int, source: Int) {
        viewModelScope.launch {
            try {
                deviceRepo.ownSegmentsThird(activity, pageNo, pageSize, source,
                                         { response ->
                                             roadBookPageInfo.value = response.data
                                         }, { errorResponse ->
                        LogHelper.loge(TAG, "ownSegmentsThird fail " + errorResponse.errorMessage)
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Requests recommended notes for the coordinates lat and lon. They are forwarded with the
     * paging values in the same order, lat before lon and pageNo before pageSize, so swapping
     * arguments at the call site would go unnoticed here.
     */
    fun recommendNotes(activity: RxAppCompatActivity, lat: Double, lon: Double, pageNo: Int, pageSize: Int) {
        viewModelScope.launch {
            try {
                deviceRepo.recommendNotes(activity, lat, lon, pageNo, pageSize,
                                          { response ->
                                              roadBookPageInfo.value = response.data
                                          }, { errorResponse ->
                        LogHelper.loge(TAG, "recommendNotes fail " + errorResponse.errorMessage)
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Searches by name within the tabType results. An empty name is forwarded as is, and its
     * meaning is left to the repository.
     */
    fun searchOwnNotes(activity: RxAppCompatActivity, pageNo: Int, pageSize: Int, name: String, tabType: Int) {
        viewModelScope.launch {
            try {
                deviceRepo.searchOwnNotes(activity, pageNo, pageSize, name, tabType,
                                          { response ->
                                              roadBookPageInfo.value = response.data
                                          }, { errorResponse ->
                        LogHelper.loge(TAG, "searchOwnNotes fail " + errorResponse.errorMessage)
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Segment search taking the same arguments in the same order as searchOwnNotes, and also
     * writing roadBookPageInfo.
     */
    fun searchOwnSegments(activity: RxAppCompatActivity, pageNo: Int, pageSize: Int, name: String, tabType: Int) {
        viewModelScope.launch {
            try {
                deviceRepo.searchOwnSegments(activity, pageNo, pageSize, name, tabType,
                                             { response ->
                                                 roadBookPageInfo.value = response.data
                                             }, { errorResponse ->
                        LogHelper.loge(TAG, "searchOwnNotes fail " + errorResponse.errorMessage)
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Searches recommendations by name only. Unlike recommendNotes it sends no coordinates, and
     * unlike the other searches it sends no tabType.
     */
    fun searchRecommendNotes(activity: RxAppCompatActivity, pageNo: Int, pageSize: Int, name: String) {
        viewModelScope.launch {
            try {
                deviceRepo.searchRecommendNotes(activity, pageNo, pageSize, name,
                                          { response ->
                                              roadBookPageInfo.value = response.data
                                          }, { errorResponse ->
                        LogHelper.loge(TAG, "searchRecommendNotes fail " + errorResponse.errorMessage)
                        roadBookPageInfo.value = null
                        if (errorResponse.errorMessage.isEmpty()) ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        else ToastUtil.showShortFail(errorResponse.errorMessage)
                    })
            } catch (e: Exception) {
                // As in every method here, the catch path mirrors the error callback, so observers
                // see null for both kinds of failure.
                roadBookPageInfo.value = null
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

}
