/*
 * Loads a segment's stage scores through DeviceRepo and publishes them as one LoadState flow,
 * grouped by year. fetchScoreData starts a request and handleResponse turns each RecordGroup's
 * records into ScoreData. A failed request ends as Loaded with an empty list. chartDataFlow pairs
 * the load state with the selected tab position, while getScoreDataFlow picks a group by year.
 * fetchRecord turns a callback-based detail request into a suspend call, and item clicks go out as
 * one-off events.
 */
package com.oblebex.rider.model

import androidx.lifecycle.viewModelScope
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.LoadState
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.ScoreData
import com.oblebex.rider.entity.ScoreDataSet
import com.oblebex.rider.entity.resp.RecordGroup
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.utils.LogHelper
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform

class StageScoreViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "StageScoreViewModel"
    }

    private var fetchJob: Job? = null

    // Number of the latest fetchScoreData request; replies of older requests are ignored
    private var fetchSeq = 0

    /**
     * Index into tabData of the selected tab; it starts at 0, is set by onTabSelected and is
     * checked against tabData.indices before use.
     */
    private val tabSelectedPosition = MutableStateFlow(0)

    private val _loadStateFlow = MutableStateFlow<LoadState>(LoadState.Loading)
    val loadStateFlow: StateFlow<LoadState> = _loadStateFlow.asStateFlow()

    // Emits the data of the selected tab only once the data is loaded and the position is valid
    val chartDataFlow: Flow<List<ScoreData>> = combineTransform(tabSelectedPosition, loadStateFlow) { pos, state ->
            if (state is LoadState.Loaded && pos in state.tabData.indices) {
                emit(state.tabData[pos].dataList)
            }
        }.distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), replay = 1)

    /**
     * With no replay, a click emitted while nothing collects is lost.
     */
    private val _itemClickEventFlow = MutableSharedFlow<Int>()
    val itemClickEventFlow: SharedFlow<Int> = _itemClickEventFlow.asSharedFlow()

    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    fun fetchScoreData(activity: RxAppCompatActivity, segmentId: Long) {
        // While the state is Loading, chartDataFlow emits nothing until new data arrives, because
        // it only emits for Loaded.
        _loadStateFlow.value = LoadState.Loading

        fetchJob?.cancel()
        // Each call raises fetchSeq and the callbacks compare it with the captured seq. For
        // example, a reply to request 1 that arrives after request 2 has started (seq 1 vs
        // fetchSeq 2) is dropped, even if cancel did not stop the callback.
        val seq = ++fetchSeq
        fetchJob = viewModelScope.launch {
            deviceRepo.fetchStageScores(
                activity,
                segmentId,
                { response ->
                    if (seq == fetchSeq) this@StageScoreViewModel.handleResponse(response.data)
                },
                { error ->
                    LogHelper.loge(TAG, "fetchScoreData ${segmentId} error: ${error.errorMessage}")
                    // The error is logged even for an outdated request, but only the latest
                    // request changes the state.
                    if (seq != fetchSeq) return@fetchStageScores
                    // With an empty list, no tab index is valid, so chartDataFlow emits nothing
                    // and getScoreDataFlow finds no year.
                    _loadStateFlow.value = LoadState.Loaded(emptyList())
                }
            )
        }
    }

    private fun handleResponse(data: List<RecordGroup>) {
        LogHelper.logd(TAG, "handleResponse ${data}")
        // The mapping runs on the IO dispatcher; a MutableStateFlow value may be set from any
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            val scoreDataSetList = data.map { recordGroup ->
                val scoreDataList = recordGroup.efforts.map { record ->
                    ScoreData(
                        record.activityId,
                        record.startDate,
                        record.startMothDate,
                        record.movingTime,
                        record.speed,
                        record.isPr,
                        record.averageHeartrate,
                        record.averageWatts,
                        record.averageCadence
                    )
                }
                // One ScoreDataSet per group, kept in the order the groups arrive; that order is
                // what tab positions index.
                ScoreDataSet(recordGroup.year, scoreDataList.toMutableList())
            }

            _loadStateFlow.value = LoadState.Loaded(scoreDataSetList)
        }
    }

    // Wraps the callback-based detail request; returns null when it fails
    suspend fun fetchRecord(activity: RxAppCompatActivity, recordId: String): Record? = withContext(Dispatchers.IO) {
        try {
            // Resumes with the record on success or throws the callback's error, which the catch
            // below turns into null.
            suspendCancellableCoroutine<Record> { continuation ->
                deviceRepo.getRecordDetail(
                    activity,
                    recordId,
                    { response ->
                        LogHelper.logi(TAG, "fetchRecord ${recordId} success ${response.data.isDelete}")
                        continuation.resume(response.data)
                    }) { err ->
                    continuation.resumeWithException(err)
                }
            }
        } catch (e: Exception) {
            LogHelper.loge(TAG, "fetchRecord failed ${e}")
            null
        }
    }

    /**
     * Emits only for a Loaded state holding a group with that year; Loading states and missing
     * years emit nothing, and for duplicate years the first match wins.
     */
    fun getScoreDataFlow(year: Int): Flow<List<ScoreData>> = loadStateFlow.transform { state ->
        if (state is LoadState.Loaded) {
            val matchingData = state.tabData.find { it.year == year }
            if (matchingData != null) {
                emit(matchingData.dataList)
            }
        }
    }

    /**
     * Returns the launched Job.
     */
    fun onItemClick(position: Int) = viewModelScope.launch {
        _itemClickEventFlow.emit(position)
    }

    fun onTabSelected(position: Int) {
        // Setting the same position again does not re-emit, since StateFlow skips equal values.
        tabSelectedPosition.value = position
    }

}
