/*
 * Backs a screen that edits one slope of a road book or stage, where the slope is a pair of start
 * and end point indices. initData seeds every piece of state from a SlopEditData and must run
 * first, because slopEditData and slopRangeManager are lateinit. User edits flow through
 * recordSelectedRange, revokeSlopRange and updateSlopRange; these push uiRange and recompute
 * whether saving is allowed by comparing the range with the saved one. Saving and restoring call
 * deviceRepo off the main thread, then re-run initData with the fetched data and report progress
 * to the UI through eventFlow.
 */
package com.oblebex.rider.model

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.SlopData
import com.oblebex.rider.entity.SlopEditData
import com.oblebex.rider.entity.SlopInfo
import com.oblebex.rider.entity.request.CustomSlopReq
import com.oblebex.rider.entity.request.RestoreSlopReq
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R as SdkBaseR
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.usecase.FetchNoteInfoUseCase
import com.oblebex.rider.usecase.ParseNoteGpxUseCase
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.RecordContainer
import com.oblebex.rider.utils.SlopEditBtnStateDelegate
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SlopEditViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "SlopEditViewModel"
    }

    /**
     * saveable tells the UI whether the save action should be enabled.
     */
    data class ActionBarState(val saveable: Boolean)

    interface SlopEditEvent
    /**
     * editIndex is the position of the edited slope within slops, and slops holds the (start, end)
     * pair of every slope on the note.
     */
    data class RefreshSlop(val editIndex: Int, val slops: List<Pair<Int, Int>>) : SlopEditEvent
    /**
     * Every save and restore path emits this last, on success or failure, so the UI can end its
     * loading state.
     */
    object LoadFinish : SlopEditEvent

    lateinit var slopEditData: SlopEditData
        private set

    /**
     * Created by the first initData and only reset by later calls, so the same delegate, and any
     * undo button wired through it, survives reloads.
     */
    private lateinit var slopRangeManager: SlopEditBtnStateDelegate

    private val deviceRepo = RepositoryFactory.getRepository(DeviceRepo::class.java)

    private val fetchNoteInfo = FetchNoteInfoUseCase(deviceRepo)

    private val fetchGpx = ParseNoteGpxUseCase(deviceRepo)

    private val _slopRangeInfo: MutableLiveData<SlopInfo> = MutableLiveData()
    private val _uiRange = MutableLiveData<Pair<Int, Int>>()
    private val _actionBarState: MutableLiveData<ActionBarState> = MutableLiveData()
    private val _titleTextState: MutableLiveData<String> = MutableLiveData()
    private val _tipsVisibleState: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * This uses no replay and no buffer, so emit suspends until current collectors receive the
     * event, and an event emitted while nothing is collecting is dropped.
     */
    private val _eventFlow = MutableSharedFlow<SlopEditEvent>()
    val eventFlow: Flow<SlopEditEvent> = _eventFlow.asSharedFlow()

    /**
     * initData clears and refills this same list, so anyone holding polyPoints sees the new
     * contents.
     */
    private val _polyPoints = arrayListOf<LatLong>()
    val polyPoints: List<LatLong>
        get() = _polyPoints

    var isRoadBook: Boolean = true
        private set

    val actionBarState: LiveData<ActionBarState>
        get() = _actionBarState

    val slopInfo: LiveData<SlopInfo>
        get() = _slopRangeInfo

    val tipsVisibleState: LiveData<Boolean>
        get() = _tipsVisibleState

    val titleTextState: LiveData<String>
        get() = _titleTextState

    /**
     * This is the range as last loaded, and it is the baseline that decides whether saving is
     * allowed.
     */
    private val savedRange: Pair<Int, Int>
        get() = slopEditData.slopRange

    val uiRange: LiveData<Pair<Int, Int>>
        get() = _uiRange

    /**
     * For example, with a saved range of (10,40), the pair (10,45) makes saving allowed and
     * (10,40) makes it not allowed.
     */
    private fun updateActionBarState(pair: Pair<Int, Int>) {
        updateActionBarState(savedRange != pair)
    }

    private fun updateActionBarState(saveable: Boolean) {
        // While no state has been set yet, the result is always not saveable whatever the
        // argument, so the first initData always starts with saving disabled.
        val newState = if (actionBarState.value == null) {
            ActionBarState(false)
        } else {
            ActionBarState(saveable = saveable)
        }

        _actionBarState.value = newState
    }

    private fun buildSaveSlopReq(slopRange: Pair<Int, Int>): CustomSlopReq {
        val noteInfo = slopEditData.noteInfo
        val editingId = slopEditData.slopData.id
        // ids of the other slopes that overlap the new range; the server removes them (coverSlopeIds)
        val coveredSlopIds = slopEditData.slopDataList.mapNotNull {
            // The overlap test is inclusive: when the new range is (20,50), a slope spanning
            // 40..60 counts as covered, while one spanning 51..70 does not because 51 > 50.
            it.id.takeIf { id ->
                id != editingId && it.startIndex <= slopRange.second && it.endIndex >= slopRange.first
            }
        }.toList()
        val req = CustomSlopReq(
            noteInfo.id, slopEditData.slopData.id, slopRange.first, slopRange.second,
            coveredSlopIds, noteInfo.gpxUrl
        )
        LogHelper.logd(TAG, "buildSaveSlopReq $req")
        return req
    }

    /**
     * slopEditData must be assigned before updateSlopRange, because updateActionBarState reads
     * savedRange from it.
     */
    fun initData(isRoadBook: Boolean, data: SlopEditData) {
        this.isRoadBook = isRoadBook
        slopEditData = data
        _polyPoints.clear()
        _polyPoints.addAll(data.noteInfo.wrappedAllPoints)
        if (::slopRangeManager.isInitialized) {
            slopRangeManager.reset(data.slopRange)
        } else {
            slopRangeManager = SlopEditBtnStateDelegate(data.slopRange)
        }
        // Tips are hidden on every init and user action; only onSaveSlopFailed shows them.
        _tipsVisibleState.value = false
        _titleTextState.value = data.formatTitle
        updateSlopInfo(data.slopData.slopInfo)
        updateSlopRange(data.slopRange)
    }

    private fun onFetchNoteInfoFailed(e: CustomException) {
        // For code "1002003" the message depends on isRoadBook; any other code shows the server
        // message, or a generic unknown-error text when that message is empty.
        when (e.errorCode) {
            "1002003" -> {
                val resId = if (isRoadBook) {
                    R.string.note_not_exists
                } else {
                    R.string.stage_not_exists
                }
                ToastUtil.showShortFail(ResUtil.getString(resId))
            }
            else -> {
                if (e.errorMessage.isEmpty()) {
                    ToastUtil.showShortFail(ResUtil.getString(SdkBaseR.string.code_unknown))
                } else {
                    ToastUtil.showShortFail(e.errorMessage)
                }
            }
        }
    }

    /**
     * This runs inside saveSlop's Dispatchers.IO block, which is why it uses postValue:
     * LiveData.setValue may only be called on the main thread.
     */
    private fun onSaveSlopFailed(e: CustomException) {
        when (e.errorCode) {
            "1010001" -> {
                _tipsVisibleState.postValue(true)
                return
            }
            else -> {
                if (e.errorMessage.isEmpty()) {
                    ToastUtil.showShortFail(ResUtil.getString(SdkBaseR.string.code_unknown))
                } else {
                    ToastUtil.showShortFail(e.errorMessage)
                }
            }
        }
    }

    /**
     * The callback receives the delegate's record container after each undo.
     */
    fun delegateUndoBtn(
        btn: View, scope: CoroutineScope,
        afterUndo: (pair: RecordContainer<Pair<Int, Int>>) -> Unit
    ) {
        slopRangeManager.delegateUndoBtn(btn, scope, afterUndo)
    }

    /**
     * Only the last range in the list is added to the undo history, and an empty list only hides
     * the tips; uiRange is not changed here.
     */
    fun recordSelectedRange(ranges: List<Pair<Int, Int>>) {
        _tipsVisibleState.value = false
        val latest = ranges.lastOrNull()
        LogHelper.logd(TAG, "recordSelectedRange $latest ${uiRange.value}")
        if (latest != null) {
            slopRangeManager.addRecord(latest)
            updateActionBarState(latest)
        }
    }

    /**
     * This shows the saved range again, then clears the delegate's history with the no-argument
     * reset.
     */
    fun recoveryCurSlopRange() {
        _tipsVisibleState.value = false
        updateSlopRange(savedRange)
        slopRangeManager.reset()
    }

    /**
     * This displays the range without adding a record to the undo history.
     */
    fun revokeSlopRange(range: Pair<Int, Int>) {
        LogHelper.logd(TAG, "revokeSlopRange $range")
        _tipsVisibleState.value = false
        updateSlopRange(range)
    }

    private fun updateSlopInfo(info: SlopInfo) {
        _slopRangeInfo.value = info
    }

    fun updateSlopRange(range: Pair<Int, Int>) {
        _uiRange.value = range
        updateActionBarState(range)
    }

    /**
     * Saving is disabled before the request starts. On success reloadDetail emits LoadFinish
     * itself; on failure it is emitted here after the toast.
     */
    fun saveSlopRange(mActivity: RxAppCompatActivity, range: Pair<Int, Int>) {
        LogHelper.logd(TAG, "saveSlopRange $range")
        viewModelScope.launch {
            updateActionBarState(false)
            val saved = saveSlop(mActivity, range)
            if (saved) {
                reloadDetail(mActivity)
            } else {
                ToastUtil.showShortFail(ResUtil.getString(R.string.common_save_fail))
                _eventFlow.emit(LoadFinish)
            }
        }
    }

    /**
     * Each failure exits early after emitting LoadFinish, and the success path emits RefreshSlop
     * and then a single LoadFinish.
     */
    private suspend fun reloadDetail(activity: RxAppCompatActivity) {
        val fetchedNoteInfo = try {
            fetchNoteInfo(activity, slopEditData.noteInfo.id, isRoadBook)
        } catch (e: Exception) {
            LogHelper.loge(TAG, "refreshDetail fetchNoteInfo failed ${e.message}")
            _eventFlow.emit(LoadFinish)
            // Any other exception type is only logged, with no toast.
            if (e is CustomException) {
                onFetchNoteInfoFailed(e)
            }
            return
        }
        val gpxPoints = try {
            fetchGpx(activity, fetchedNoteInfo.gpxUrl)
        } catch (e: Exception) {
            LogHelper.loge(TAG, "refreshDetail fetchGpx failed ${e.message}")
            ToastUtil.showShortFail(ResUtil.getString(SdkBaseR.string.code_unknown))
            _eventFlow.emit(LoadFinish)
            return
        }
        // The edited slope is found again by id, because its index in the fetched list may differ.
        // If it is missing (indexOfFirst returns -1), only a toast is shown and the current state
        // is left untouched.
        val newIndex = fetchedNoteInfo.slopeDataList.indexOfFirst {
            it.id == slopEditData.slopData.id
        }
        if (newIndex < 0) {
            LogHelper.loge(TAG, "findSlopIndex failed ${slopEditData.slopData.id}")
            ToastUtil.showShortFail(ResUtil.getString(SdkBaseR.string.code_unknown))
        } else {
            // This rebuilds every piece of state from the fresh note info and the parsed GPX
            // points.
            initData(isRoadBook, SlopEditData(newIndex, fetchedNoteInfo, gpxPoints))

            val allSlopRanges = fetchedNoteInfo.slopeDataList.map {
                it.startIndex to it.endIndex
            }

            _eventFlow.emit(RefreshSlop(newIndex, allSlopRanges))
        }
        _eventFlow.emit(LoadFinish)
    }

    private suspend fun saveSlop(
        activity: RxAppCompatActivity,
        slopRange: Pair<Int, Int>
    ): Boolean {
        // Both building and sending the request run on IO, and any exception there turns the
        // result into null.
        val data = withContext(Dispatchers.IO) {
            try {
                val req = buildSaveSlopReq(slopRange)
                val resp = deviceRepo.customSlop(activity, req)
                resp.data
            } catch (e: Exception) {
                LogHelper.loge(TAG, "saveSlop failed ${e.message}")
                if (e is CustomException) {
                    onSaveSlopFailed(e)
                }
                null
            }
        }
        // The range and figures shown afterwards come from the server response, not from the range
        // that was requested.
        if (data != null) {
            _tipsVisibleState.value = false
            val newSlopRange = data.startIndex to data.endIndex
            updateSlopInfo(SlopInfo(data.distance, data.climb, data.value))
            updateSlopRange(newSlopRange)
            return true
        }
        return false
    }

    /**
     * Returns null either on any exception or when the server returns an empty slope list.
     */
    private suspend fun restoreSlopInternal(activity: RxAppCompatActivity): SlopEditData? {
        return withContext(Dispatchers.IO) {
            val noteInfo = slopEditData.noteInfo
            val req = RestoreSlopReq(noteInfo.id, noteInfo.gpxUrl)
            return@withContext try {
                val restoreResp = deviceRepo.restoreSlop(activity, req)
                val allSlices = restoreResp.data.map { SlopData.fromRemote(it) }
                // This clamps the old index to the new list. For example, index 5 with 3 restored
                // slopes becomes 2, and 0 slopes gives -1, which yields null.
                val newEditIndex = slopEditData.slopIndex.coerceAtMost(allSlices.lastIndex)
                LogHelper.logd(TAG, "restoreSlopInternal newIndex:$newEditIndex")
                if (newEditIndex < 0) {
                    null
                } else {
                    // Only the index and the note info, with its slope list replaced, change;
                    // every other field of slopEditData is kept.
                    slopEditData.copy(
                        newEditIndex,
                        noteInfo.copy(slopeDataList = allSlices)
                    )
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "restoreSlopInternal failed ${e.message}")
                null
            }
        }
    }

    /**
     * On success the state is reinitialised and RefreshSlop is emitted; LoadFinish follows in both
     * cases.
     */
    fun recoveryAllSlopRange(mActivity: RxAppCompatActivity) {
        viewModelScope.launch {
            val data = restoreSlopInternal(mActivity)
            LogHelper.logi(TAG, "recoverySlopRange success:${data != null}")
            if (data == null) {
                ToastUtil.showShortFail(ResUtil.getString(R.string.recory_slop_failed))
            } else {
                initData(isRoadBook, data)
                _eventFlow.emit(RefreshSlop(data.slopIndex, data.allSlopRanges))
            }
            _eventFlow.emit(LoadFinish)
        }
    }
}
