/*
 * Lets the user pick a climb range on an elevation chart while the map highlights the matching
 * stretch of track. On launch it shows a loading dialog, subscribes to the edit view model, then
 * builds the map. Only after the base map reports it is ready does it read the edit data from the
 * road-book detail view model and feed it to the edit view model and the chart. Chart drags go to
 * the edit view model, whose uiRange LiveData redraws the map highlight and the chart range. Close
 * and back both confirm first, then write the edits back to the road-book detail view model and
 * finish.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivtySlopEditBinding
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.PassPoint
import com.oblebex.rider.entity.SlopChartData
import com.oblebex.rider.entity.SlopEditData
import com.oblebex.rider.entity.SlopInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.subListInclusive
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.map.IMapManager
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.RoadBookDetailViewModel
import com.oblebex.rider.model.SlopEditViewModel
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.RecoverySlopDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SlopEditActivity : BaseBindingActivity<ActivtySlopEditBinding>() {

    companion object {
        private const val TAG = "SlopEditActivity"

        private const val EXTRA_IS_ROADBOOK = "isRoadBook"
        private const val EXTRA_SLOP_INDEX = "extra_slop_index"

        /**
         * Callers other than SlopListActivity or RoadBookDetailActivity get a failure toast and
         * nothing starts. The intent carries only the mode flag and the slope index; the slope
         * data itself is read through RoadBookDetailActivity.obtainRoadBookDetailViewModel.
         */
        fun start(activity: RxAppCompatActivity, isRoadBook: Boolean, index: Int) {
            if (activity !is SlopListActivity && activity !is RoadBookDetailActivity) {
                ToastUtil.showShortFail(ResUtil.getString(BaseR.string.code_unknown))
                return
            }
            activity.startActivity(Intent(activity, SlopEditActivity::class.java).apply {
                putExtra(EXTRA_IS_ROADBOOK, isRoadBook)
                putExtra(EXTRA_SLOP_INDEX, index)
            })
        }
    }

    // 路书详情的VM
    private val roadBookDetailViewModel: RoadBookDetailViewModel by lazy {
        // This comes from RoadBookDetailActivity rather than this activity's ViewModelProvider:
        // initData reads the edit list from it, and finishWithData writes results back into it.
        RoadBookDetailActivity.obtainRoadBookDetailViewModel()
    }

    // 爬坡编辑的VM, 管理爬坡编辑的数据
    private val mViewModel: SlopEditViewModel by lazy {
        // NewInstanceFactory builds SlopEditViewModel through a no-argument constructor, and the
        // instance is scoped to this activity.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SlopEditViewModel::class.java)
    }

    // 地图实现接口
    private val mapManager: IMapManager = MapManagerFactory.createMapManger(isGlobal = Constant.isGlobal)

    // 是否已添加爬坡编辑区域的轨迹图
    private var isAddPolyline = false

    // 是否已添加爬坡编辑区域的起止点
    private var isAddMarker = false


    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // 显示loading
        showLoadingDialog()
        initEvent()
        // initData runs only from the map-ready callback, so the loading dialog shown above stays
        // up until the base map has loaded.
        initMapView()
    }

    private fun initMapView() {
        val mapView = mapManager.createMapView(this)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mBinding.mapViewContainer.addView(mapView, lp)

        // 初始化地图 且带有地图加载完成的回调事件
        mapManager.initMapView(
            false,
            true,
            { onMapInitialized() },
            {},
            {}
        )
    }

    /**
     * 底图完全加载完成回调
     */
    private fun onMapInitialized() {
        // Data loading waits for this callback so the track, markers and autoScale are applied to
        // a ready map.
        initData()
    }

    private fun initEvent() {
        // VM -> V
        mViewModel.run {
            // 首次加载状态
            eventFlow.onEach { event ->
                when (event) {
                    is SlopEditViewModel.LoadFinish -> {
                        // The recover-all and save handlers show the loading dialog without hiding
                        // it themselves; in the shown code this event is what closes it.
                        hideLoadingDialog()
                    }
                    is SlopEditViewModel.RefreshSlop -> {
                        // The chart's list of slope ranges is replaced, with editIndex passed
                        // along to mark the range being edited.
                        mBinding.chartView.updateSlopRanges(
                            index = event.editIndex,
                            slopRanges = event.slops
                        )
                    }
                }
            }.launchIn(lifecycleScope)

            // 图表错误tips状态
            tipsVisibleState.observe(this@SlopEditActivity) { tipsVisible ->
                mBinding.tvErrorTip.visibility = if (tipsVisible) View.VISIBLE else View.GONE
            }

            // 标题的状态管理
            titleTextState.observe(this@SlopEditActivity) { text ->
                mBinding.tvSlop.text = text
            }

            // 爬坡信息
            slopInfo.observe(this@SlopEditActivity) {
                // A null SlopInfo is ignored, so the previous distance, climb and average-slope
                // texts stay on screen.
                if (it != null) {
                    refreshSlopInfo(it)
                }
            }
        }

        // 恢复
        mBinding.tvRecovery.setThrottleClickListener {
            // The dialog's flag picks the scope: true restores every range, shows loading and
            // passes the activity, while false restores only the current range without a loading
            // dialog.
            RecoverySlopDialog(
                context = this@SlopEditActivity,
                onConfirm = { isAll ->
                    if (isAll) {
                        showLoadingDialog()
                        mViewModel.recoveryAllSlopRange(mActivity)
                    } else {
                        mViewModel.recoveryCurSlopRange()
                    }
                }
            ).show()
        }

        // 保存
        mBinding.tvSave.setThrottleClickListener {
            // Save does nothing when the chart has no selected range, so no loading dialog appears
            // in that case.
            mBinding.chartView.selectedRange?.let {
                showLoadingDialog()
                mViewModel.saveSlopRange(mActivity, it)
            }
        }

        mBinding.ivClose.setThrottleClickListener {
            finishWithData()
        }

        // Close and system back share finishWithData, so both need confirmation; passing this as
        // owner ties the callback to the activity lifecycle.
        onBackPressedDispatcher.addCallback(this) {
            finishWithData()
        }
    }

    private fun initData() {
        // Missing extras default to road-book mode and slope index 0.
        val isRoadBook = intent.getBooleanExtra(EXTRA_IS_ROADBOOK, true)
        val index = intent.getIntExtra(EXTRA_SLOP_INDEX, 0)
        val data = roadBookDetailViewModel.buildEditListData(index)
        // Without edit data for the index, only the loading dialog is hidden; the chart setup, map
        // drawing and range observers below are skipped.
        if (data == null) {
            hideLoadingDialog()
            return
        }
        // mViewModel must be initialised before drawMap, because drawMap reads its polyPoints and
        // isRoadBook.
        mViewModel.initData(isRoadBook, data)
        hideLoadingDialog()

        // 撤销动作的代理事件
        mViewModel.delegateUndoBtn(mBinding.tvRevoke, lifecycleScope) {
            // Each undo record holds a start and end index pair, which is handed back as the range
            // to restore.
            val range = it.curRecord as Pair<Int, Int>
            mViewModel.revokeSlopRange(range)
        }

        mBinding.apply {
            chartView.visibility = View.VISIBLE
            // onSelectedRangeChanged sends every intermediate range to the view model, while
            // onDragFinish passes only the range where a drag ends to recordSelectedRange.
            chartView.initData(
                data.allElevations,
                data.allSlopRanges,
                data.slopIndex,
                onSelectedRangeChanged = { range ->
                    mViewModel.updateSlopRange(range)
                },
                onDragFinish = { range ->
                    mViewModel.recordSelectedRange(range)
                }
            )
        }

        // The full track is drawn before the uiRange observer is registered, so the highlight
        // polyline from drawSlopLine is added after the base track.
        drawMap(data)

        // 编辑范围状态管理
        mViewModel.uiRange.observe(this) { range ->
            drawSlopLine(range)
            // Every range update moves both the map highlight and the chart's selection.
            mBinding.chartView.updateRange(range)
        }

        // 保存动作状态的管理,目前只关心保存按钮是否可用
        mViewModel.actionBarState.observe(this) { state ->
            mBinding.tvSave.isEnabled = state.saveable
        }
    }

    private fun drawMap(data: SlopEditData) {
        val points = mViewModel.polyPoints
        // The source picks the track colour through getPolylineColor with isSlop false: source 0
        // gives #86B8A2 and any other source gives #74A690.
        drawPolyLines(points, data.noteInfo.source != 0)
        autoScale(points)

        val passPoints = data.noteInfo.wrappedPassPoint

        // 开始marker
        passPoints.firstOrNull()?.let {
            // An empty pass-point list draws no markers; a single pass point gets both the start
            // and end marker.
            createMarker(it, R.drawable.roadbook_detail_start)
        }

        // 结束marker
        passPoints.lastOrNull()?.let {
            createMarker(it, getEndDetailDrawable())
        }
    }

    private fun drawPolyLines(points: List<LatLong>, isNotCMS: Boolean) {
        // toMutableList hands the map manager a new list, so polyPoints itself is not passed as
        // the mutable argument.
        mapManager.addPolyline(
            points.toMutableList(),
            4.0,
            getPolylineColor(false, isNotCMS),
            0.5,
            Color.parseColor("#4C6B5C"),
        )
    }

    // 缩放地图
    private fun autoScale(points: List<LatLong>) {
        mapManager.autoScale(points.toMutableList(), 30, 38, 30, 18)
    }

    private fun createMarker(latLng: PassPoint, resId: Int) {
        LogHelper.logd(TAG, "createMarker longitude:${latLng.longitude}, latitude:${latLng.latitude}, resId:${resId}")

        // PassPoint is rewrapped as LatLong with latitude first, and its orderNum goes along as
        // the marker's number.
        mapManager.createMarker(
            LatLong(latLng.latitude, latLng.longitude),
            resId,
            latLng.orderNum, 0
        )
    }

    /**
     * The end icon depends on the mode: road-book mode uses roadbook_detail_end, otherwise
     * stage_detail_end.
     */
    private fun getEndDetailDrawable() = if (mViewModel.isRoadBook) R.drawable.roadbook_detail_end else R.drawable.stage_detail_end

    private fun finishWithData() {
        val leaveContent = ResUtil.getString(R.string.slop_edit_exit_tip)
        // Write-back and finish happen only inside the trailing lambda; if that action is not
        // taken the editor stays open with its state.
        ActionTipDialog(
            this,
            leaveContent,
            null
        ) {
            val slopEditData = mViewModel.slopEditData
            val noteData = slopEditData.noteInfo
            // The chart data bundles showElevation, the edited slope list and all elevations so
            // the detail screen can redraw with the edits.
            val chartData = SlopChartData(
                noteData.showElevation, slopEditData.slopDataList, slopEditData.allElevations
            )
            roadBookDetailViewModel.updateData(noteData, chartData)
            finish()
        }.show()
    }

    private inline fun View.setThrottleClickListener(interval: Long = 500L, crossinline listener: (View) -> Unit) {
        // Clicks go through the debounce helper with a default interval of 500 ms.
        setOnClickListener(debounce(interval) { listener(it) })
    }

    // 刷新爬坡信息
    private fun refreshSlopInfo(slopInfo: SlopInfo) {
        mBinding.tvDistance.text = slopInfo.formatDistance
        mBinding.tvClimb.text = slopInfo.formatClimb
        mBinding.tvAvgSlop.text = slopInfo.formatAvgClimb
    }

    private fun drawSlopLine(slopRange: Pair<Int, Int>) {
        fun drawSlopLineFailed(msg: String) {
            LogHelper.loge(TAG, "drawSlopLine failed:$msg")
            ToastUtil.showShortFail(getString(BaseR.string.code_unknown))
        }

        val allPoints = mViewModel.polyPoints
        // Every failed check logs, shows a generic toast and returns, leaving the previous
        // highlight untouched.
        if (allPoints.isEmpty()) {
            drawSlopLineFailed("empty allPoints")
            return
        }
        // A reversed range fails here, for example (50, 20).
        if (slopRange.first > slopRange.second) {
            drawSlopLineFailed("illegal slopRange $slopRange")
            return
        }
        // With 100 points, (10, 120) fails because 120 is outside 0..99.
        if (slopRange.first !in allPoints.indices || slopRange.second !in allPoints.indices) {
            drawSlopLineFailed("illegal slopRange $slopRange but total ${allPoints.size}")
            return
        }

        // polyline
        val polylinePoints = allPoints.subListInclusive(slopRange.first, slopRange.second)
        // The first valid range adds the highlight line; every later one only updates its points
        // through updatePolyline.
        if (!isAddPolyline) {
            isAddPolyline = true
            mapManager.addPolyline(
                polylinePoints.toMutableList(),
                4.0,
                getPolylineColor(true, false),
                0.5,
                Color.parseColor("#4C6B5C"),
            )
        } else {
            mapManager.updatePolyline(polylinePoints.toMutableList())
        }

        // marker
        if (!isAddMarker) {
            isAddMarker = true
            // The start and end markers are created as numbers 2 and 3, and the update branch
            // addresses them by those same numbers.
            mapManager.createMarker(
                allPoints[slopRange.first],
                R.drawable.icon_chart_slop_range_point,
                2,
                1
            )
            mapManager.createMarker(
                allPoints[slopRange.second],
                R.drawable.icon_chart_slop_range_point,
                3,
                1
            )
        } else {
            mapManager.updateMarker(
                2,
                allPoints[slopRange.first],
                R.drawable.icon_chart_slop_range_point
            )
            mapManager.updateMarker(
                3,
                allPoints[slopRange.second],
                R.drawable.icon_chart_slop_range_point
            )
        }
    }

    private fun getPolylineColor(isSlop: Boolean, isNotCMS: Boolean): Int {
        // isSlop is checked first, so the range highlight is always #F07844 whatever isNotCMS is.
        return when {
            isSlop -> Color.parseColor("#F07844")
            isNotCMS -> Color.parseColor("#74A690")
            else -> Color.parseColor("#86B8A2")
        }
    }
}
