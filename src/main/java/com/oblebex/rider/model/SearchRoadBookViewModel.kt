/*
 * Runs keyword searches on viewModelScope through the device repository and publishes the results
 * in one shared roadBooks LiveData. Both search methods follow the same path. Each passes the
 * keyword and coordinates with two callbacks. On success it tags every result with the keyword and
 * posts the list. On a failure callback or a caught exception it posts null and shows a toast.
 * Both methods write to the same field, so observers see whichever callback ran last.
 */
package com.oblebex.rider.model

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.SearchRoadBookResp
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.launch

class SearchRoadBookViewModel : BaseViewModel() {
    private val deviceRepo: DeviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)
    /**
     * Null is allowed because every failure path posts null. That lets observers tell a failed
     * search (null) from a successful one with no matches (empty list).
     */
    var roadBooks = UnPeekLiveData.Builder<List<SearchRoadBookResp>>().setAllowNullValue(true).build()


    /**
     * Searches road book notes. Results arrive asynchronously through the callbacks, not as a
     * return value.
     */
    fun getNotesByName(
        activity: RxAppCompatActivity?,
        keyword: String,
        longitude: Double,
        latitude: Double
    ) {
        viewModelScope.launch {
            try {
                // A coordinate of 0.0 means "no location" and is sent as null
                deviceRepo.getNotesByName(
                    activity,
                    if (latitude == 0.0) null else latitude,
                    if (longitude == 0.0) null else longitude,
                    keyword, {
                        // Each returned item gets the search term that produced it before the list
                        // is posted.
                        it.data.forEach {
                            it.keyword = keyword
                        }
                        roadBooks.setValue(it.data)
                    }, {
                        roadBooks.setValue(null)
                        // An empty server message falls back to the generic unknown-error string,
                        // so the toast is never blank.
                        if (it.errorMessage.isEmpty()) {
                            ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        } else {
                            ToastUtil.showShortFail(it.errorMessage)
                        }
                    })
            } catch (e: Exception) {
                // Exceptions reaching this block, such as ones thrown by the repository call
                // itself, get the same null-and-toast handling as the failure callback. The stack
                // trace is also logged.
                roadBooks.setValue(null)
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    /**
     * Identical flow to getNotesByName but for segments. It posts into the same roadBooks field,
     * so the two searches overwrite each other's results.
     */
    fun getSegmentsByName(
        activity: RxAppCompatActivity?,
        keyword: String,
        longitude: Double,
        latitude: Double
    ) {
        viewModelScope.launch {
            try {
                // A coordinate of 0.0 means "no location" and is sent as null
                deviceRepo.getSegmentsByName(
                    activity,
                    if (latitude == 0.0) null else latitude,
                    if (longitude == 0.0) null else longitude,
                    keyword, {
                        it.data.forEach {
                            it.keyword = keyword
                        }
                        roadBooks.setValue(it.data)
                    }, {
                        roadBooks.setValue(null)
                        if (it.errorMessage.isEmpty()) {
                            ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                        } else {
                            ToastUtil.showShortFail(it.errorMessage)
                        }
                    })
            } catch (e: Exception) {
                roadBooks.setValue(null)
                LogHelper.loge(TAG, Log.getStackTraceString(e))
                ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            }
        }
    }

    companion object {
        private const val TAG = "SearchRoadBookViewModel"
    }
}
