/*
 * Runs a fixed list of road-book editing states, picks the current one by an integer index, and
 * passes loading events and undo/redo taps to that state. changeState stores the old index, calls
 * onExit on the old state before onEnter on the new one, and then refreshes the undo/redo buttons.
 * addDataRecord pushes copies of the shared dataList into recordManager, and each state's own undo
 * and redo decide how that history is applied. Calls that show loading disable both buttons, and
 * calls that hide loading enable them again from the history.
 */
package com.oblebex.rider.state

import com.oblebex.rider.databinding.ActivityRoadBookBinding
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.RoadBookViewModel
import com.oblebex.rider.ui.activity.RoadBookActivity
import com.oblebex.rider.utils.IRecordManager
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.default

class RoadBookStateManager(
    val activity: RoadBookActivity,
    val mBinding: ActivityRoadBookBinding,
    val dataList: List<WayPointInfo>,
    val viewModel: RoadBookViewModel,
) {
    /**
     * The position of each state here is the index that changeState expects, so RookBookStateId
     * ordinals passed by the states must follow this same order.
     */
    private val stateList = listOf<RoadBookState>(
        SetStartState(this),
        SetEndState(this),
        SetDirectionState(this),
        SetDirectionEditState(this),
        SetEditState(this)
    )

    /**
     * -1 means no state yet, and getOrNull then returns null, so calls on preState and curState
     * are skipped.
     */
    var previousIndex: Int = -1
        private set
    var currentIndex = -1
        private set
    private val curState: RoadBookState? get() = stateList.getOrNull(currentIndex)
    private val preState: RoadBookState? get() = stateList.getOrNull(previousIndex)

    val recordManager: IRecordManager<List<WayPointInfo>> = IRecordManager.default(emptyList())

    init {
        mBinding.ivPrevious.setOnClickListener(debounce(500) {
            undo()
        })
        mBinding.ivNext.setOnClickListener(debounce(500) {
            redo()
        })
    }

    private val curRecord: List<WayPointInfo> get() = recordManager.curRecord

    private fun setRecordBtnDisEnable() {
        mBinding.ivPrevious.isEnabled = false
        mBinding.ivNext.isEnabled = false
    }

    private fun deepCopy(list: List<WayPointInfo>): List<WayPointInfo> {
        return list.map { it.copy() }
    }

    fun changeState(newState: Int) {
        LogHelper.logi(TAG, "changeState ${curState?.stateId} -> $newState")

        // 重复处理
        if (currentIndex != -1 && newState == currentIndex) {
            return
        }
        previousIndex = currentIndex
        currentIndex = newState
        preState?.onExit()
        curState?.onEnter()
        refreshRecordBtn()
    }

    fun showLocationLoading() {
        setRecordBtnDisEnable()
        curState?.showLocationLoading()
    }

    fun hideLocationLoading(location: String) {
        curState?.hideLocationLoading(location)
        refreshRecordBtn()
    }

    fun showDirectionLoading() {
        setRecordBtnDisEnable()
        curState?.showDirectionLoading()
    }

    fun hideDirectionLoading(data: DirectionInfo?) {
        curState?.hideDirectionLoading(data)
        refreshRecordBtn()
    }

    /**
     * In the edit state both buttons stay off. Otherwise undo needs a current state that is not
     * SetStartState plus undo history, while redo depends only on the history.
     */
    fun refreshRecordBtn() {
        if (curState is SetEditState) {
            setRecordBtnDisEnable()
        } else {
            mBinding.ivPrevious.isEnabled = curState != null && (curState is SetStartState).not() &&
                    recordManager.undoAble
            mBinding.ivNext.isEnabled = recordManager.redoAble
        }

    }

    private fun undo() {
        val oldRecord = recordManager.curRecord
        // A missing state (null), a false result and an exception all end in the same generic
        // failure toast below.
        val b = try {
            curState?.undo()
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.loge(TAG, "undo failed ${e.message}")
            false
        }
        LogHelper.logi(TAG, "undo success:$b $oldRecord -> $curRecord")
        if (b != true) {
            ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown))
        }
    }

    private fun redo() {
        var b: Boolean? = null
        try {
            b = curState?.redo()
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.loge(TAG, "redo failed ${e.message}")
            b = false
        }

        LogHelper.logi(TAG, "redo success:$b $curRecord")
        if (b != true) {
            ToastUtil.showShortFail(ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.code_unknown))
        }
    }

    fun addDataRecord() {
        LogHelper.logd(TAG, "addRecord $curState $dataList")
        // Each point is copied with copy(), so a later in-place edit of the shared items does not
        // change a stored snapshot.
        recordManager.addRecord(deepCopy(dataList))
        refreshRecordBtn()
    }

    /**
     * 1 steps the history back and 2 steps it forward, and any other value does nothing; the
     * buttons are not refreshed here.
     */
    fun revert(state: Int) {
        LogHelper.logd(TAG, "revert $state")
        when (state) {
            1 -> recordManager.undo()
            2 -> recordManager.redo()
        }
    }

    companion object {
        private const val TAG = "RoadBookStateManager"
    }

}
