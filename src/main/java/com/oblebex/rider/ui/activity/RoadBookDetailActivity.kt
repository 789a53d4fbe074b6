/*
 * Shows the detail screen for a route note or a stage, with the mode chosen by the "isRoadBook"
 * extra, and lets the owner edit, delete, share, collect or send it to a device. initView builds
 * the map, adapters, lists and listeners, and data loading waits for the map-ready callback, which
 * runs initData and then fetchNote. Results come back through the view model's observed values:
 * noteInfo fills text, stats and waypoints, and chartData draws the track, markers, elevation
 * chart and slope list. drawMap runs only if noteInfo has already set mNoteInfo. The view model
 * sits in a store held by the companion object, which onDestroy clears.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.data.BleDevice
import com.oblebex.rider.R
import com.oblebex.rider.adapter.RoadBookDetailViewBinder
import com.oblebex.rider.adapter.SlopDataViewBinder
import com.oblebex.rider.adapter.SlopHeaderViewBinder
import com.oblebex.rider.adapter.SlopMoreViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityRoadBookDetailBinding
import com.oblebex.rider.databinding.DialogRoadbookDetailMenuBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.NoteInfo
import com.oblebex.rider.entity.SlopChartData
import com.oblebex.rider.entity.SlopData
import com.oblebex.rider.entity.SlopHeader
import com.oblebex.rider.entity.SlopMore
import com.oblebex.rider.entity.event.RoadBookEvent
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.submitList
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.RoadBookDetailViewModel
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.CommonTitleDescSingleDialog
import com.oblebex.rider.ui.dialog.DeviceConnectDialog
import com.oblebex.rider.ui.dialog.NoteSendDialogFragment
import com.oblebex.rider.ui.dialog.SlopDetailDialog
import com.oblebex.rider.usecase.RequireIdleDeviceUseCase
import com.oblebex.rider.usecase.SlopChartUseCase
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.FileUtil
import com.oblebex.rider.utils.LocationHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.UnitConvertUtil
import com.oblebex.rider.widget.anim.RecyclerViewCollapseAnimator
import com.oblebex.rider.widget.anim.RecyclerViewExpandAnimator
import com.drakeet.multitype.MultiTypeAdapter
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.alderia.andbase.post
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * mIsRoadBook picks note or stage wording, API calls and visible controls. mDataList backs the
 * waypoint list, and the slope list is fed separately by onSlopDataLoaded.
 */
class RoadBookDetailActivity : BaseBindingActivity<ActivityRoadBookDetailBinding>() {
    companion object {
        private const val TAG = "RoadBookDetailActivity"

        private const val EXTRA_INFO = "info"
        private const val EXTRA_ID = "id"
        private const val MAX_WAYPOINT = 3
        /**
         * Opens the screen by id alone. initData reads the id back with 0 as its default.
         */
        fun startActivity(activity: FragmentActivity, id: Long, isRoadBook: Boolean) {
            val intent = Intent(activity, RoadBookDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra("isRoadBook", isRoadBook)
            activity.startActivity(intent)
        }

        /**
         * Opens the screen from a NoteInfo. initData uses only its id and still fetches the full
         * item again.
         */
        fun startActivity(activity: AppCompatActivity, noteInfo: NoteInfo, isRoadBook: Boolean) {
            val intent = Intent(activity, RoadBookDetailActivity::class.java)
            intent.putExtra(EXTRA_INFO, noteInfo)
            intent.putExtra("isRoadBook", isRoadBook)
            activity.startActivity(intent)
        }

        /**
         * Every call goes through the same companion-held store, so all callers get one shared
         * instance until onDestroy clears the store. After that, the next call creates a new
         * instance.
         */
        fun obtainRoadBookDetailViewModel(): RoadBookDetailViewModel {
            val vmProvider = ViewModelProvider(viewModelOwnerInstance)
            return vmProvider[RoadBookDetailViewModel::class.java]
        }

        //保存ViewModelStoreOwner对象
        private val viewModelOwnerInstance = object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore = ViewModelStore()
        }
    }

    /**
     * Stays 0 when neither the info extra nor the id extra is present.
     */
    private var id = 0L
    private var mNoteInfo: NoteInfo? = null

    //添加一个属性，来保存Job对象
    private var mTimerJob: Job? = null


    /**
     * Both animators are assigned in initRecyclerView. collapseListClick and expandList must not
     * run before that, or the lateinit access throws.
     */
    private lateinit var mRecyclerViewExpandAnimator: RecyclerViewExpandAnimator
    private lateinit var mRecyclerViewCollapseAnimator: RecyclerViewCollapseAnimator

    /**
     * Overwritten in initData from the extra, which also defaults to true.
     */
    private var mIsRoadBook = true

    /**
     * Feeds the waypoint list; its items list is the same mDataList instance (see initAdapter).
     */
    private val mAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Feeds the slope list through submitList in onSlopDataLoaded.
     */
    private val mSlopAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Each Pair's first value marks the collapsed summary row (true) versus a point-name row
     * (false), and the second is its text. The list is mutated in place and never reassigned,
     * because the adapter and RoadBookDetailViewBinder hold this same instance.
     */
    private val mDataList = arrayListOf<Pair<Boolean, String>>()
    /**
     * The !! throws if the application-scope view model cannot be obtained.
     */
    private val mGlobalViewModel by lazy { obtainApplicationScopeViewModel(GlobalViewModel::class.java)!! }
    private val mViewModel by lazy { obtainRoadBookDetailViewModel() }

    /**
     * Created at construction, so it exists before initMapView attaches its view.
     */
    private val mapManager = MapManagerFactory.createMapManger(Constant.isGlobal)


    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // initMapView goes first because it shows the loading dialog and starts map setup. Binders
        // are registered in initAdapter before initRecyclerView attaches the adapters.
        initMapView()
        initAdapter()
        initRecyclerView()
        initEvent()
    }

    private fun initMapView() {
        showLoadingDialog()
        //初始化地图
        val mapView = mapManager.createMapView(this)
        // Clears the container first so it holds only this new map view.
        mBinding.mapViewContainer.removeAllViews()
        mBinding.mapViewContainer.addView(
            mapView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Only the first callback does work: once the map is ready it runs initData, so fetching
        // and drawing start with a usable map. The other two callbacks are empty.
        mapManager.initMapView(
            false,
            true,
            {
                initData()
            },
            { _ ->
            },
            {
            }
        )
    }


    private fun initRecyclerView() {
        mBinding.slopRecyclerView.apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mSlopAdapter
        }
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        // When the expand animation ends, the close icon appears. When the collapse animation
        // ends, the list is rebuilt into its three-row form.
        mRecyclerViewExpandAnimator = RecyclerViewExpandAnimator(mBinding.recyclerView, mAdapter)
        mRecyclerViewExpandAnimator.onAnimationComplete = {
            mBinding.ivClose.visibility = View.VISIBLE
        }


        mRecyclerViewCollapseAnimator = RecyclerViewCollapseAnimator(mBinding.recyclerView, mAdapter)
        mRecyclerViewCollapseAnimator.onAnimationComplete = {
            collapseList()
        }
    }

    private fun initEvent() {
        mBinding.topBar.setOnBackIconClickListener {
            onBackPressed()
        }
        // Each click handler is wrapped in a 500 ms debounce so repeated taps within that window
        // are ignored.
        mBinding.imgMore.setOnClickListener(debounce(500L) {
            showPopMenu()
        })

        mBinding.ivClose.setOnClickListener(debounce(500L) {
            collapseListClick()
        })

        mBinding.tvPRTitle.setOnClickListener(debounce(500L) { onPRScoreClick() })
        mBinding.tvPRScore.setOnClickListener(debounce(500L) { onPRScoreClick() })

        mBinding.tvShare.setOnClickListener(debounce(500L) {
            // Does nothing until a note has loaded, and the GPX path comes from the loaded note's
            // gpxUrl.
            mNoteInfo?.let {
                val gpxPath = mViewModel.getGpxFilePath(it.gpxUrl)
                FileUtil.shareTextFile(mActivity, gpxPath)
            }
        })

        mBinding.tvFavorite.setOnClickListener(debounce(500L) {
            // The current collected state is read from the button label that showCollectStatus
            // sets. The label therefore decides whether a tap cancels or collects, and the outcome
            // arrives through collectId or unCollectId.
            if (mBinding.tvFavorite.text == ResUtil.getString(R.string.notes_collected)) {
                showLoadingDialog()
                mViewModel.noteCollectCancel(mActivity, id)
            } else {
                showLoadingDialog()
                mViewModel.noteCollect(mActivity, id)
            }
        })

        mBinding.tvSend.setOnClickListener(debounce(500L) {
            send()
        })

        mViewModel.run {
            //获取笔记详情
            noteInfo.observeActivity(this@RoadBookDetailActivity) {
                // A null result means loading failed, so the screen closes. On success the loading
                // dialog stays up until the chartData observer hides it.
                if (it != null) {
                    handleNoteInfo(it)
                } else {
                    hideLoadingDialog()
                    onBackPressed()
                }
            }

            // The map is drawn only if mNoteInfo is already set. The chart and slope list are
            // drawn regardless.
            chartData.observeActivity(this@RoadBookDetailActivity) {
                if (it != null) {
                    mNoteInfo?.let { noteInfo ->
                        drawMap(noteInfo, it)
                    }
                    drawElevations(it)
                    onSlopDataLoaded(it.slopData)
                    hideLoadingDialog()
                } else {
                    onBackPressed()
                }
            }

            //删除笔记结果
            deleteId.observeActivity(this@RoadBookDetailActivity) {
                hideLoadingDialog()
                if (it != null) {
                    ToastUtil.showShortSucceed(getString(R.string.record_detail_delete_succeed))
                    RoadBookEvent(2).post()
                    onBackPressed()
                } else {
                    ToastUtil.showShortSucceed(getString(R.string.common_delete_fail))
                }
            }

            //收藏笔记结果
            collectId.observeActivity(this@RoadBookDetailActivity) {
                hideLoadingDialog()
                if (it != null) {
                    ToastUtil.showShortSucceed(getString(R.string.notes_collect_succeed))
                    showCollectStatus(true)
                    RoadBookEvent(3).post()
                } else {
                    ToastUtil.showShortSucceed(getString(R.string.notes_collect_fail))
                }
            }

            // On success the label switches back, so the next tap collects again.
            unCollectId.observeActivity(this@RoadBookDetailActivity) {
                hideLoadingDialog()
                if (it != null) {
                    showCollectStatus(false)
                    RoadBookEvent(4).post()
                } else {
                    ToastUtil.showShortSucceed(getString(R.string.notes_collect_cancel_fail))
                }
            }
        }
        //设备状态变化
        val globalViewModel = mGlobalViewModel
        // Each time the device reports CONNECTED and notes are supported, its time is synced.
        globalViewModel.mStopWatchDevice.observeActivity(this) {
            if (it != null && it.status == ConnectState.CONNECTED) {
                if (globalViewModel.isSupportNote()) {
                    it.device?.let { device ->
                        //时间同步
                        globalViewModel.syncTime(device)
                    }
                }
            }
        }
    }

    private fun collapseListClick() {
        // The close icon is hidden before the collapse starts. post delays the animation until the
        // view's queued work has run.
        mBinding.ivClose.visibility = View.GONE
        mBinding.recyclerView.post {
            //执行收起列表的动画效果的方法
            mRecyclerViewCollapseAnimator.startAnimation()
        }
    }

    /**
     * Builds three rows: the first point's name, a summary with the hidden-point count, and the
     * last point's name. For example, 7 points give a count of 7 − 2 = 5. With no note loaded, the
     * count falls back to 2 − 2 = 0 and both names are empty.
     */
    private fun collapseList() {
        mDataList.clear()
        val beginPointName = mNoteInfo?.wrappedPassPoint?.first()?.passPointName ?: ""
        mDataList.add(Pair(false, beginPointName))
        val collapseTips = ResUtil.getString(
            R.string.waypoint_numbers,
            (mNoteInfo?.wrappedPassPoint?.size ?: 2) - 2
        )
        mDataList.add(Pair(true, collapseTips))
        val endPointName = mNoteInfo?.wrappedPassPoint?.last()?.passPointName ?: ""
        mDataList.add(Pair(false, endPointName))
        mAdapter.notifyDataSetChanged()
    }

    private fun initData() {
        // The info extra takes precedence, and the id extra is used only when it is absent.
        val info = intent.getSerializableExtra(EXTRA_INFO) as? NoteInfo
        mIsRoadBook = intent.getBooleanExtra("isRoadBook", true)
        // Applies title and visibility before any data arrives; setData calls it again with the
        // loaded note.
        refreshByExtra(mIsRoadBook)
        if (info != null) {
            id = info.id
        } else {
            id = intent.getLongExtra(EXTRA_ID, 0)
        }
        fetchNote()
    }

    private fun searchDevice() {
        //弹出配对dialog
        var dialog: DeviceConnectDialog? = null
        // dialog is declared before assignment so the selection callback can dismiss the instance
        // that show returns.
        dialog = DeviceConnectDialog.show(
            mActivity,
            deviceCategory = 3
        ) { _: Device? ->
            dialog?.dismiss()
        }
    }


    /**
     * 解析笔记
     */
    @SuppressLint("SetTextI18n")
    private fun handleNoteInfo(noteInfo: NoteInfo) {
        // mNoteInfo must be set before setData, because refreshScoreContainer reads it through
        // isSupportPR.
        mNoteInfo = noteInfo
        setData(noteInfo)
        setWayPoint(noteInfo)
    }

    private fun showPopMenu() {
        val binding = DialogRoadbookDetailMenuBinding.inflate(layoutInflater)
        // Rebuilt on each tap. Outside-touchable plus focusable lets a tap outside the popup, or
        // back, dismiss it. The popup is shifted 28 dp left and 6 dp down from the more icon.
        val popWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        popWindow.isOutsideTouchable = true
        popWindow.isFocusable = true
        popWindow.animationStyle = com.oblebex.rider.lib_sdk_base.R.style.popup_anim
        popWindow.showAsDropDown(mBinding.imgMore, -ScreenUtil.dp2px(this, 28f), ScreenUtil.dp2px(this, 6f))

        binding.tvEdit.text = getString(if (mIsRoadBook) {
            R.string.edit_the_notes
        } else {
            R.string.edit_the_stage
        })

        binding.tvDelete.text = getString(
            if (mIsRoadBook) {
                R.string.delete_the_notes
            } else {
                R.string.delete_the_stage
            }
        )
        //编辑笔记
        binding.tvEdit.setOnClickListener(debounce(500L) {
            popWindow.dismiss()
            mNoteInfo?.let { preEdit(it) }
        })
        //删除笔记
        binding.tvDelete.setOnClickListener(debounce(500L) {
            popWindow.dismiss()
            // Only the stage variant shows a description line. Confirming calls noteDelete or
            // segmentDelete, and the result comes back through the deleteId observer.
            val dialog = ActionTipDialog(
                this,
                getString(
                    if (mIsRoadBook) {
                        R.string.delete_the_notes_confirm
                    } else {
                        R.string.delete_the_stage_confirm
                    }
                ),
                if (mIsRoadBook) null else getString(R.string.delete_the_stage_desc),
                ResUtil.getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel),
                ResUtil.getString(R.string.delete),
                {
                },
                {
                    showLoadingDialog()
                    if (mIsRoadBook) {
                        mViewModel.noteDelete(mActivity, id)
                    } else {
                        mViewModel.segmentDelete(mActivity, id)
                    }
                }
            )
            dialog.show()
        })
    }

    private fun preEdit(noteInfo: NoteInfo) {
        // Items longer than 500 × 1000 in distance units cannot be edited. The limit shown is 500
        // when GlobalValue.unitType is 0; otherwise 310.6855 truncated by toInt to 310, plus the
        // current unit.
        if (noteInfo.distance > 500 * 1000) {
            val title = getString(R.string.not_editable)
            val maxDis = (if (GlobalValue.unitType == 0) 500f else 310.6855f).toInt()
                .toString() + UnitConvertUtil.getDistanceUnit()
            val desc = getString(
                if (mIsRoadBook) {
                    R.string.note_not_editable_over_distance
                } else {
                    R.string.stage_not_editable_over_distance
                },
                maxDis
            )
            ActionTipDialog(this, title, desc, "").show()
            return
        }
        // A stage that already has a record (hasPr) cannot be edited; notes skip this check.
        if (!mIsRoadBook && noteInfo.hasPr) {
            val title = getString(R.string.not_editable)
            val desc = getString(R.string.stage_not_editable_has_record)
            ActionTipDialog(this, title, desc, "").show()
            return
        }
        if (noteInfo.isFromThird()) {
            val title = getString(R.string.not_editable)
            val desc = getString(
                if (mIsRoadBook) {
                    R.string.note_not_editable_from_third
                } else {
                    R.string.stage_not_editable_from_third
                }
            )
            ActionTipDialog(this, title, desc, "").show()
            return
        }
        // Suspends until the location permission check returns a position. On success it opens
        // RoadBookActivity at that position and finishes this screen. Any exception is only
        // logged, and the screen stays open.
        lifecycleScope.launch {
            try {
                val latLong =
                    LocationHelper.checkLocationPermission(
                        mActivity as BaseBindingActivity<*>
                    )
                //进入编辑模式
                RoadBookActivity.startActivity(
                    mActivity,
                    latLong.longitude,
                    latLong.latitude,
                    noteInfo,
                    mIsRoadBook
                )
                this@RoadBookDetailActivity.finish()
            } catch (e: Exception) {
                LogHelper.loge(TAG, "checkLocationPermission fail:" + Log.getStackTraceString(e))
            }
        }


    }

    /**
     * Share and favorite appear only for notes.
     */
    private fun refreshByExtra(isRoadBook: Boolean, noteInfo: NoteInfo? = null) {
        mBinding.topBar.setTitle(
            getString(if (isRoadBook) R.string.note_detail else R.string.stage_detail)
        )

        refreshScoreContainer(isRoadBook, noteInfo)

        mBinding.tvShare.visibility = if (isRoadBook) View.VISIBLE else View.GONE
        mBinding.tvFavorite.visibility = if (isRoadBook) View.VISIBLE else View.GONE
    }

    private fun refreshScoreContainer(isRoadBook: Boolean, noteInfo: NoteInfo? = null) {
        // Without noteInfo, only this first line runs: the container is hidden for notes and shown
        // for stages. Once a note is passed, visibility depends only on its PR and KOM data. Both
        // absent hide the container; otherwise it ends visible in either mode.
        mBinding.llScore.visibility = if (isRoadBook) View.GONE else View.VISIBLE
        noteInfo ?: return
        if (!noteInfo.hasPr && noteInfo.kom.isNullOrEmpty()) {
            mBinding.llScore.visibility = View.GONE
            return
        }
        if (!noteInfo.hasPr) {
            mBinding.tvPRTitle.visibility = View.GONE
            mBinding.tvPRScore.visibility = View.GONE
        } else {
            mBinding.tvPRScore.text = noteInfo.pr
            mBinding.tvPRTitle.visibility = View.VISIBLE
            mBinding.tvPRScore.visibility = View.VISIBLE
            // The trailing arrow appears only when isSupportPR is true. Resource id 0 clears it.
            val endIconId = if (isSupportPR()) {
                R.drawable.detail_pr_enter
            } else {
                0
            }
            mBinding.tvPRScore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, endIconId, 0
            )
        }

        if (noteInfo.kom.isNullOrEmpty()) {
            mBinding.KOMDivider.visibility = View.GONE
            mBinding.tvKOMTitle.visibility = View.GONE
            mBinding.tvKOMScore.visibility = View.GONE
        } else {
            mBinding.tvKOMScore.text = noteInfo.kom
            // The divider shows only when both scores are present. It relies on the PR visibility
            // set just above.
            if (mBinding.tvPRScore.visibility == View.VISIBLE) {
                mBinding.KOMDivider.visibility = View.VISIBLE
            } else {
                mBinding.KOMDivider.visibility = View.GONE
            }
            mBinding.tvKOMTitle.visibility = View.VISIBLE
            mBinding.tvKOMScore.visibility = View.VISIBLE
        }
        mBinding.llScore.visibility = View.VISIBLE
    }

    private fun isSupportPR(): Boolean {
        // False both when no note has loaded and for any source other than 0.
        return mNoteInfo?.source == 0
    }

    @SuppressLint("SetTextI18n")
    private fun setData(noteInfo: NoteInfo) {
        //设置标题
        mBinding.tvRoadBookName.text = noteInfo.name
        //设置创建名称和时间
        val source = getString(R.string.create_by, noteInfo.authorName, noteInfo.createTime)
        val ss = SpannableString(source)
        val start = source.indexOf(noteInfo.authorName)
        val end = start + noteInfo.authorName.length
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#6E9C85")),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Sources 1 and 2 replace the author line with a source label and a per-source end icon.
        // Any other source shows the colored author line and clears the icons.
        when (noteInfo.source) {
            1 -> {
                mBinding.tvCreateBy.setText(R.string.source_from)
                mBinding.tvCreateBy.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.strava_source, 0
                )
            }
            2 -> {
                mBinding.tvCreateBy.setText(R.string.source_from)
                mBinding.tvCreateBy.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.xingzhe_source, 0
                )
            }
            else -> {
                mBinding.tvCreateBy.text = ss
                mBinding.tvCreateBy.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
            }
        }
        val totalDistance = noteInfo.distance
        val totalClimb = noteInfo.climb
        // Distance is divided by 1000 before unit conversion, so 42195 becomes 42.195.
        mBinding.tvTotalDistance.text =
            UnitConvertUtil.getDistanceValueFloat(totalDistance.toFloat() / 1000)
        mBinding.tvTotalDistanceTitle.text =
            ResUtil.getString(R.string.record_analysis_total_distance) + "(" +
                    UnitConvertUtil.getDistanceUnit() + ")"
        mBinding.tvTotalClimb.text = UnitConvertUtil.getAltitudeUnitValue(totalClimb.toFloat()).toString()
        mBinding.tvTotalClimbTitle.text =
            ResUtil.getString(R.string.total_climb) + "(" +
                    UnitConvertUtil.getAltitudeUnit() + ")"
        showCollectStatus(noteInfo.isCollect)
        mBinding.tvAvgSlop.text = noteInfo.getFormattedAvgSlope()
        // INVISIBLE rather than GONE keeps the icon's layout space for items the user does not
        // own.
        mBinding.imgMore.visibility = if (noteInfo.isOwn) View.VISIBLE else View.INVISIBLE
        
        //根据类型更新UI
        refreshByExtra(mIsRoadBook, noteInfo)
    }

    private fun showCollectStatus(isCollected: Boolean) {
        mBinding.tvFavorite.text =
            ResUtil.getString(if (isCollected) R.string.notes_collected else R.string.notes_collect)
        val iconId = if (isCollected) {
            R.drawable.roadbook_favorite_seleceted
        } else {
            R.drawable.roadbook_favorite_normal
        }
        mBinding.tvFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconId, 0, 0)
    }

    private fun setWayPoint(noteInfo: NoteInfo) {
        mDataList.clear()
        // Up to 5 points are listed in full with no close icon. More than 5 switch to the
        // collapsed three-row form.
        if (noteInfo.wrappedPassPoint.size <= 5) {
            noteInfo.wrappedPassPoint.forEach {
                mDataList.add(Pair(false, it.passPointName))
            }
            mAdapter.notifyDataSetChanged()
            mBinding.ivClose.visibility = View.GONE
        } else {
            collapseList()
        }
    }

    /**
     * drawPolyLines passes its isColoredSlope flag as the first argument, so every slope-segment
     * pass gets the first color. The whole-track pass picks the second color when source is not 0
     * (including when no note is loaded) and the third when source is 0.
     */
    private fun getPolylineColor(isWayPointLink: Boolean, isPlanedRoute: Boolean): Int {
        return if (isWayPointLink) {
            Color.parseColor("#F07844")
        } else if (isPlanedRoute) {
            Color.parseColor("#74A690")
        } else {
            Color.parseColor("#86B8A2")
        }
    }

    private fun drawMap(noteInfo: NoteInfo, ret: SlopChartData) {
        val elevations = ret.elevations

        val latLongList = arrayListOf<LatLong>()
        elevations.forEach {
            latLongList.add(LatLong(it.lat, it.lon))
        }
        //画整条线
        drawPolyLines(latLongList, listOf(Pair(0, latLongList.size)), false)
        //画坡度颜色分段后的各段线段
        val data = ret.slopData
        // Each segment's startIndex and endIndex index into latLongList, which has one entry per
        // elevation point.
        val list = data.map { it.startIndex to it.endIndex }
        drawPolyLines(latLongList, list, true)


        // Fits the camera to the track with padding.
        mapManager.autoScale(latLongList, 30, 38, 30, 18)

        // Index 0 gets the start icon and the last index the end icon; anything between is a
        // waypoint. With a single point, index 0 is also the last, and the start branch wins.
        noteInfo.wrappedPassPoint.forEachIndexed { index, pointInfo ->
            if (index == 0) {
                mapManager.createMarker(
                    LatLong(
                        pointInfo.latitude, pointInfo.longitude
                    ),
                    R.drawable.roadbook_detail_start, index, 0
                )
            } else if (index == noteInfo.wrappedPassPoint.size - 1) {
                mapManager.createMarker(
                    LatLong(
                        pointInfo.latitude, pointInfo.longitude
                    ),
                    getEndDetailDrawable(), index, 0
                )
            } else {
                mapManager.createMarker(
                    LatLong(pointInfo.latitude, pointInfo.longitude),
                    R.drawable.roadbook_detail_waypoint, index, 0
                )
            }
        }
    }

    private fun drawPolyLines(
        latLongList: ArrayList<LatLong>,
        segments: List<Pair<Int, Int>>,
        isColoredSlope: Boolean
    ) {
        // subList excludes its end index, so the pair (0, size) covers the whole track.
        segments.forEach { pair ->
            mapManager.addPolyline(
                latLongList.subList(pair.first, pair.second),
                4.0,
                getPolylineColor(isColoredSlope, mNoteInfo?.source != 0),
                0.5,
                Color.parseColor("#4C6B5C")
            )
        }
    }

    private fun getEndDetailDrawable(): Int {
        return if (mIsRoadBook) {
            R.drawable.roadbook_detail_end
        } else {
            R.drawable.stage_detail_end
        }
    }

    private val slopChartHelper = SlopChartUseCase()

    private fun drawElevations(data: SlopChartData) {
        //折线图
        slopChartHelper.initChart(mBinding.chartView,mActivity)
        slopChartHelper.setChartData(mBinding.chartView,data)
        val elevations = data.elevations

        mBinding.chartView.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if (h != null) {
                    // The highlighted x is matched to an elevation point by exact float equality
                    // with dis. With no match, the index is −1 and the map marker stays where it
                    // is.
                    val index = elevations.indexOfFirst {
                        it.dis.toFloat() == h.x
                    }
                    if (index >= 0) {
                        mapManager.updateUserMarker(LatLong(elevations[index].lat, elevations[index].lon))
                    }
                    mBinding.chartView.setHighlightPosition(h.xPx, h.yPx)
                }
            }

            override fun onNothingSelected() {
                LogHelper.logd(TAG, "onNothingSelected")
            }
        })

        // The user marker is parked at 0,0 until a chart value is selected, and startTimer moves
        // it back there.
        mapManager.createUserMarker(LatLong(0.0, 0.0), R.drawable.roadbook_detail_marker, 0)
        mBinding.chartView.visibility = View.VISIBLE
        // Touch down cancels the pending clear; release starts the 1 s timer that removes the
        // highlight.
        mBinding.chartView.setOnTouchCallBack { isDown ->
            if (isDown) {
                cancelTimer()
            } else {
                startTimer()
            }
        }
        mBinding.loadingView.visibility = View.GONE
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the companion-held view model, so the next obtainRoadBookDetailViewModel call
        // builds a fresh one.
        viewModelOwnerInstance.viewModelStore.clear()
    }

    private fun expandList() {
        // Rebuilds the full point list before animating. The animation is posted so it runs after
        // the adapter refresh has been queued.
        mDataList.clear()
        mNoteInfo?.wrappedPassPoint?.forEach {
            mDataList.add(Pair(false, it.passPointName))
        }
        mAdapter.notifyDataSetChanged()
        mBinding.recyclerView.post {
            //执行展开列表的动画效果的方法
            mRecyclerViewExpandAnimator.startAnimation()
        }
    }

    /**
     * 定时器：当用户手指离开chart超过x秒，就清除高亮状态
     */

    private fun startTimer() {
        // Cancels any earlier job first so only the latest release counts. After 1000 ms it clears
        // the highlight both ways and parks the marker. lifecycleScope cancels the job with the
        // activity.
        cancelTimer()
        mTimerJob = lifecycleScope.launch {
            delay(1000)
            mBinding.chartView.highlightValue(null) // 清除高亮
            mBinding.chartView.clearHighlight() // 清除高亮
            mapManager.updateUserMarker(LatLong(0.0, 0.0))
        }
    }

    private fun cancelTimer() {
        mTimerJob?.cancel()
        mTimerJob = null
    }

    private fun getConnectSupportDeviceTips(): String {
        return if (mIsRoadBook) {
            getString(R.string.please_connect_supportted_device)
        } else {
            getString(R.string.please_connect_supportted_device_for_stage)
        }
    }

    private fun showNotSupportNoteDialog() {
        CommonTitleDescSingleDialog(mActivity,
            getString(R.string.device_not_support_gpx),
            getConnectSupportDeviceTips(),
            getString(R.string.ok_button),
            {
            }).show()
    }

    private fun showStopWatchNotConnectDialog() {
        ActionTipDialog(mActivity, getString(R.string.device_not_connected), getConnectSupportDeviceTips(), rightBtnContent = getString(R.string.go_to_connect)) {
            searchDevice()
        }.show()
    }

    private fun showNoteSendDialog() {
        mNoteInfo?.let {
            NoteSendDialogFragment.show(it.mergeUrl, supportFragmentManager)
        }
    }

    private fun send() {
        // Routes to one of three outcomes: a not-connected dialog offering to connect, a
        // not-supported dialog, or the send dialog. The support check uses the global note-support
        // flag, not the passed device.
        RequireIdleDeviceUseCase().invoke(
            mGlobalViewModel,
            object : RequireIdleDeviceUseCase.RequireIdleDeviceCallback {
                override fun onDeviceNotConnect() {
                    showStopWatchNotConnectDialog()
                }

                override fun onDeviceNotSupport() {
                    showNotSupportNoteDialog()
                }

                override fun onRequired(device: BleDevice) {
                    showNoteSendDialog()
                }

                override fun isDeviceSupport(device: Device): Boolean {
                    return mGlobalViewModel.isSupportNote()
                }
            }
        )
    }


    /**
     * Also reused to reload after building slope detail fails.
     */
    private fun fetchNote() {
        if (mIsRoadBook) {
            mViewModel.noteGet(mActivity, id)
        } else {
            mViewModel.segmentGet(mActivity, id)
        }
    }

    private fun isShowElevation(): Boolean {
        // False until a note has loaded.
        return mNoteInfo?.showElevation ?: false
    }

    private fun showSlopSliceDialog(index: Int) {
        lifecycleScope.launch {
            showLoadingDialog()
            // On failure it logs, shows a toast and refetches. The loading dialog stays up until
            // the chartData observer hides it. A null result only hides the dialog.
            val slopFullData = try {
                mViewModel.buildSlopFullData(mActivity, index)
            } catch (e: Exception) {
                LogHelper.loge(TAG, "buildSlopFullData failed ${e.message}")
                ToastUtil.showShort(ResUtil.getString(R.string.slop_updated))
                fetchNote()
                return@launch
            }
            hideLoadingDialog()
            if (slopFullData == null) {
                return@launch
            }

            // The dialog's action opens SlopEditActivity for the same segment index and returns
            // true.
            SlopDetailDialog(this@RoadBookDetailActivity, slopFullData) {
                SlopEditActivity.start(this@RoadBookDetailActivity, mIsRoadBook, index)
                true
            }.show()
        }
    }



    private fun initAdapter() {
        mSlopAdapter.register(SlopHeader::class.java,
            SlopHeaderViewBinder()
        )
        mSlopAdapter.register(SlopData::class.java,
            SlopDataViewBinder({ index, _ ->
                showSlopSliceDialog(index)
            })
        )
        // The list screen opens only when buildSlopListData returns non-null.
        mSlopAdapter.register(SlopMore::class.java,
            SlopMoreViewBinder {
                val slopData = mViewModel.buildSlopListData()
                if (slopData != null) {
                    SlopListActivity.start(this, mIsRoadBook)
                }
            }
        )
        // The binder gets the same mDataList instance and calls expandList when the summary row is
        // used.
        mAdapter.register(
            RoadBookDetailViewBinder(mDataList) {
                expandList()
            }
        )
        mDataList.clear()
        mAdapter.items = mDataList
    }

    private fun onSlopDataLoaded(slopData: List<SlopData>) {
        // With more than MAX_WAYPOINT (3) segments, only a single "more" item carrying the total
        // is shown. For example, 5 segments give SlopMore(total = 5), while 2 give the header plus
        // both rows. Returning false from areContentsTheSame forces every matched item to rebind.
        // The list is hidden when there are no segments.
        val items: List<Any> = if (slopData.size > MAX_WAYPOINT) {
            listOf(SlopMore(total = slopData.size))
        } else {
            listOf(SlopHeader.INSTANCE) + slopData
        }
        mSlopAdapter.submitList(items, areContentsTheSame = { _, _ -> false })
        mBinding.slopRecyclerView.isVisible = slopData.isNotEmpty()
    }

    private fun onPRScoreClick() {
        // Only source 0 items open the score list. For the rest, noteId is null and the tap does
        // nothing.
        val noteId = if (isSupportPR()) {
            mNoteInfo?.id
        } else {
            null
        }
        if (noteId != null) {
            StageScoreListActivity.startActivity(mActivity, noteId)
        }
    }
}
