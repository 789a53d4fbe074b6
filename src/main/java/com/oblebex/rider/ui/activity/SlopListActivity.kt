/*
 * Shows the slop list screen, with a chart and a recycler list built from data held by the shared
 * road-book detail view model. On every resume the activity asks that shared model for list data
 * and passes it to its own SlopListViewModel, whose chartData drives refresh. Tapping a segment
 * builds its full data and opens a detail dialog that can launch SlopEditActivity. On back, the
 * current list data is written back into the shared model before finishing. Chart touches start or
 * cancel a one-second job that clears the chart highlight.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.adapter.CountFooterBinder
import com.oblebex.rider.adapter.DividerLine
import com.oblebex.rider.adapter.DividerLineBinder
import com.oblebex.rider.adapter.SlopDataViewBinder
import com.oblebex.rider.adapter.SlopHeaderViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivitySlopListBinding
import com.oblebex.rider.entity.CountFooter
import com.oblebex.rider.entity.SlopChartData
import com.oblebex.rider.entity.SlopData
import com.oblebex.rider.entity.SlopHeader
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.submitList
import com.oblebex.rider.lib_sdk_base.R as SDKR
import com.oblebex.rider.model.RoadBookDetailViewModel
import com.oblebex.rider.model.SlopListViewModel
import com.oblebex.rider.ui.dialog.SlopDetailDialog
import com.oblebex.rider.usecase.SlopChartUseCase
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 坡度表
 */
class SlopListActivity : BaseBindingActivity<ActivitySlopListBinding>() {

    /**
     * At most one highlight-clearing job exists, because startTimer cancels the previous one
     * before launching a new one.
     */
    private var mTimerJob: Job? = null

    /**
     * Comes from RoadBookDetailActivity rather than this activity's provider, so what is read here
     * and written in finishWithData is shared with that screen.
     */
    private val roadBookDetailViewModel by lazy { RoadBookDetailActivity.obtainRoadBookDetailViewModel() }
    /**
     * NewInstanceFactory builds SlopListViewModel through its no-argument constructor, scoped to
     * this activity.
     */
    private val mViewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SlopListViewModel::class.java] }

    private val mSlopAdapter by lazy { MultiTypeAdapter() }

    private val slopChartHelper = SlopChartUseCase()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initLineChart()
        initAdapter()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume means returning from another screen, such as
        // SlopEditActivity, reloads the data.
        initData()
    }

    private fun initData() {
        showLoadingDialog()
        val data = roadBookDetailViewModel.buildSlopListData()
        // Defaults to true when the extra is absent, so a launch without start() runs in road-book
        // mode.
        val isRoadBook = intent.getBooleanExtra(EXTRA_IS_ROAD_BOOK, true)
        LogHelper.logd(TAG, "initData $isRoadBook $data")
        if (data != null) {
            mViewModel.initData(isRoadBook, data)
        } else {
            ToastUtil.showShortFail(ResUtil.getString(SDKR.string.code_unknown))
            finish()
        }
        hideLoadingDialog()
    }

    private fun initEvent() {
        // Any non-null change in the shared chart data reruns initData; null emissions are
        // ignored.
        roadBookDetailViewModel.chartData.observeActivity(this) { data ->
            if (data != null) {
                LogHelper.logd(TAG, "charData changed")
                initData()
            }
        }

        mViewModel.chartData.observeActivity(this) { data ->
            if (data != null) {
                refresh(data)
            }
        }

        mBinding.topBar.setOnBackIconClickListener { finishWithData() }
        // Both the top-bar back icon and system back go through finishWithData, so list data is
        // written back either way.
        onBackPressedDispatcher.addCallback(this) { finishWithData() }
    }

    private fun finishWithData() {
        val listData  = mViewModel.slopListData
        if (listData != null) {
            // Repackages the list into SlopChartData using the note's showElevation flag; if
            // slopListData was never set, nothing is written back.
            roadBookDetailViewModel.updateData(listData.noteInfo, SlopChartData(listData.noteInfo.showElevation, listData.slopDataList, listData.allElevations))
        }
        finish()
    }

    private fun initAdapter() {
        mSlopAdapter.apply {
            // Each item type that refresh puts in the list needs a binder registered here.
            register(SlopHeader::class.java, SlopHeaderViewBinder(R.drawable.bg_top_radius_10_ffffff))
            register(DividerLine::class.java, DividerLineBinder())
            // The index reported by the binder is used as the segment index for the detail dialog.
            register(SlopData::class.java, SlopDataViewBinder(onSlopDataClick = { index, _ ->
                showSlopSliceDialog(index)
            }, true))
            register(CountFooter::class.java, CountFooterBinder())
        }

        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@SlopListActivity)
            adapter = mSlopAdapter
        }
    }

    private fun initLineChart() {
        slopChartHelper.initChart(mBinding.chartView, mActivity) {
            // Pressing cancels the pending clear so the highlight stays while touching; releasing
            // restarts the one-second countdown.
            setOnTouchCallBack { isDown ->
                if (isDown) {
                    cancelTimer()
                } else {
                    startTimer()
                }
            }
        }
    }

    private fun refresh(data: SlopChartData) {
        slopChartHelper.setChartData(mBinding.chartView, data)

        // With 3 segments the list is header, divider, 3 SlopData items and a footer counting 3,
        // which makes 6 items.
        val list = listOf(SlopHeader.INSTANCE, DividerLine()) + data.slopData + CountFooter(data.slopData.size)
        // Contents are never treated as equal, so every matched item is rebound.
        mSlopAdapter.submitList(list, areContentsTheSame = { _, _ -> false })
    }

    /**
     * 显示单个坡度段弹窗
     */
    private fun showSlopSliceDialog(dataIndex: Int) {
        lifecycleScope.launch {
            showLoadingDialog()
            val slopFullData = try {
                roadBookDetailViewModel.buildSlopFullData(mActivity, dataIndex)
            } catch (e: Exception) {
                e.printStackTrace()
                LogHelper.logd(TAG, "buildSlopFullData failed ${e.message}")
                // If the build fails and a note id is known, the note or segment is fetched again
                // by mode and the loading dialog is left shown; otherwise an unknown-error toast
                // is shown and the dialog is hidden.
                val id = mViewModel.slopListData?.noteInfo?.id
                if (id != null) {
                    ToastUtil.showShort(ResUtil.getString(R.string.slop_updated))
                    showLoadingDialog()
                    if (mViewModel.isRoadBook) {
                        roadBookDetailViewModel.noteGet(mActivity, id)
                    } else {
                        roadBookDetailViewModel.segmentGet(mActivity, id)
                    }
                    return@launch
                } else {
                    ToastUtil.showShort(ResUtil.getString(SDKR.string.code_unknown))
                    hideLoadingDialog()
                    return@launch
                }
            }
            if (slopFullData != null) {
                // Confirming the dialog opens SlopEditActivity for the same mode and segment
                // index.
                SlopDetailDialog(this@SlopListActivity, slopFullData) {
                    SlopEditActivity.start(this@SlopListActivity, mViewModel.isRoadBook, dataIndex)
                    true
                }.show()
            }
            // A null result shows no dialog and only hides the loading dialog.
            hideLoadingDialog()
        }
    }

    // 松开图表1秒后清除高亮
    private fun startTimer() {
        cancelTimer()
        mTimerJob = lifecycleScope.launch {
            // If cancelTimer runs during this delay, the highlight is not cleared.
            delay(1000L)
            mBinding.chartView.highlightValue(null)
            mBinding.chartView.clearHighlight()
        }
    }

    private fun cancelTimer() {
        mTimerJob?.cancel()
        mTimerJob = null
    }

    companion object {
        private const val TAG = "SlopListActivity"
        private const val EXTRA_IS_ROAD_BOOK = "extra_is_road_book"

        /**
         * Takes a RoadBookDetailActivity as the caller, the same screen this activity gets its
         * shared view model from.
         */
        fun start(activity: RoadBookDetailActivity, roadBook: Boolean) {
            val intent = Intent(activity, SlopListActivity::class.java)
            intent.putExtra(EXTRA_IS_ROAD_BOOK, roadBook)
            activity.startActivity(intent)
        }
    }
}
