/*
 * Shows the summary page for one ride record: a headline value, the start time, a three-column
 * grid of parameter tiles, a route map with start, end and user markers, an optional
 * course-training view and a detail chart. initView must run first, because it builds the map
 * view, registers the tile binder and attaches the grid. showRecord then stores the record, fills
 * the headline and tiles, and uses AppGlobalValue.recordSummary for the map, course view and
 * chart. Dragging on the chart moves the map's user marker and fills the current-value fields. The
 * last dragged point is kept in lastMoveLatLong so that a later route redraw puts the marker back
 * there.
 */
package com.oblebex.rider.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.FragmentRecordSummaryBinding
import com.oblebex.rider.databinding.ItemRecordParamBinding
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.Record
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.GridSpacingItemDecoration
import com.oblebex.rider.widget.RideRecord
import com.drakeet.multitype.MultiTypeAdapter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordSummaryFragment : BaseBindingFragment<FragmentRecordSummaryBinding>() {

    /**
     * Assigned only in showRecord; the show helpers read it, so they fail if called before
     * showRecord.
     */
    private lateinit var record: Record
    /**
     * Picked once from Constant.isGlobal when the fragment is constructed, and shared by
     * initMapView, drawPolyline and the chart drag listener.
     */
    private val mapManager = MapManagerFactory.createMapManger(Constant.isGlobal)
    /**
     * Written by the chart drag listener; drawPolyline reapplies it after creating the user
     * marker, so a redraw keeps the dragged position instead of the route start.
     */
    private var lastMoveLatLong: LatLong? = null
    private var courseModel:CourseModel?=null
    /**
     * A null or empty route hides the map container with visibleGone, and showFourPowerView later
     * checks that state.
     */
    private fun drawPolyline(rideRecord: RideRecord) {
        val routeList = rideRecord.route
        if (!routeList.isNullOrEmpty()) {
            mBinding.mapViewContainer.visible()
            mapManager.addPolyline(
                routeList, 4.0,
                Color.parseColor("#86B8A2"),
                0.5,
                Color.parseColor("#4C6B5C")
            )

            // For a single-point route the start and end markers land on the same point.
            routeList.firstOrNull()?.let {
                mapManager.createMarker(it, R.drawable.icon_record_map_start, 0, 0)
            }
            routeList.lastOrNull()?.let {
                mapManager.createMarker(it, R.drawable.icon_record_map_end, 0, 0)
            }
            mapManager.autoScale(
                routeList,
                30,
                38,
                30,
                18
            )
            // first() cannot throw here because the surrounding check guarantees at least one
            // point.
            val userLatLo = routeList.first()
            mapManager.createUserMarker(userLatLo, R.drawable.roadbook_detail_marker, 0)
            lastMoveLatLong?.let { mapManager.updateUserMarker(it) }

        } else {
            mBinding.mapViewContainer.visibleGone()
        }
    }

    override fun initData() {
    }

    /**
     * The same list instance is given to the adapter; showRecordParams clears and refills it, and
     * the later notify makes the grid show the new contents. first is the value text and second
     * the unit label.
     */
    private val mData by lazy { mutableListOf<Pair<String, String?>>() }
    private val mAdapter by lazy { MultiTypeAdapter() }
    private fun initAdapter() {
        mAdapter.register(
            ItemBindingBinder(
                { inflater, container, attachToRoot ->
                    inflateBinding(
                        inflater,
                        ItemRecordParamBinding::class.java,
                        container,
                        attachToRoot
                    )
                },
                { dataBinding: ItemRecordParamBinding, data: Pair<String, String?> ->
                    dataBinding.tvValue.text = data.first
                    dataBinding.tvUnit.text = data.second
                },
                null
            )
        )
        // Clearing before assigning means the adapter starts with no tiles until showRecordParams
        // fills the list.
        mData.clear()
        mAdapter.items = mData
    }

    private fun initMapView() {
        val view = mapManager.createMapView(requireActivity() as AppCompatActivity)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Removing existing children keeps a repeated initMapView from stacking two map views in
        // the container.
        mBinding.mapViewContainer.removeAllViews()
        mBinding.mapViewContainer.addView(view, layoutParams)
        // All three callbacks are empty, so map events are ignored here.
        mapManager.initMapView(
            false,
            true,
            {

            },
            {

            },
            {

            }
        )
    }

    private fun initRecyclerView() {
        with(mBinding.recyclerView) {
            adapter = mAdapter
            // Three fixed columns; for example seven tiles fill rows of 3, 3 and 1.
            layoutManager = GridLayoutManager(
                requireActivity(),
                3,
                GridLayoutManager.VERTICAL,
                false
            )
            // 22 is converted through the dp extension with the activity's context before being
            // used as the grid spacing.
            val spacing = 22.dp(requireActivity())
            addItemDecoration(
                GridSpacingItemDecoration(
                    3, 0, spacing
                )
            )
        }
    }

    /**
     * The map view must exist before drawPolyline adds shapes, and the binder must be registered
     * before the grid binds tiles.
     */
    override fun initView(rootView: View) {
        initMapView()
        initAdapter()
        initRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    private fun showFourPowerView() {
        // The four-power view is hidden only when both the map and the course view are gone;
        // showRecord calls this after both visibilities are set.
        if (mBinding.mapViewContainer.visibility == View.GONE && mBinding.courseTrainView.visibility == View.GONE) {
            mBinding.fourPowerView.visibleGone()
        }
    }

    private fun showSummaryView(rideRecord: RideRecord) {
        LogHelper.logd("RecordSummary","fourPowers:${record.fourPowers}")
        // A null fourPowers list is passed as an empty list.
        mBinding.fourPowerView.setData(record.fourPowers ?: emptyList())
        mBinding.recordDetailSummaryView.setDragListener {
            it.point?.let {
                lastMoveLatLong = it
                mapManager.updateUserMarker(it)
            }
            // Power is rounded to the nearest integer, so 212.6 shows as "213".
            mBinding.tvCurrentPower.text = it.power.roundToInt().toString()
            mBinding.tvCurrentCdc.text = it.cadence.roundToInt().toString()
            mBinding.tvCurrentSpeed.text = UnitUtil.formatKiloMeterInt(it.speed).toString()
            // An altitude of exactly 0 shows as "--", so a real zero-metre reading is also shown
            // as "--".
            mBinding.tvCurrentAltitude.text = it.altitude.let { altitude ->
                if (altitude == 0f) "--" else UnitUtil.formatMeterUnitInt(altitude).toString()
            }
            mBinding.tvCurrentHeartRate.text = it.heartRate.let {
                if (it == 0f) "--" else it.roundToInt().toString()
            }
        }
        // The third argument is 0 for isP6Fit records; otherwise it is the distance, with null
        // read as 0.
        mBinding.recordDetailSummaryView.setData(
            record,
            rideRecord,
            (if (record.isP6Fit) 0f else record.distance?.toFloat() ?: 0f)
        ) {
            // The chart frame height becomes 18dp plus the value from the callback; for example
            // 300 px plus 36 px at density 2 gives 336 px.
            mBinding.flSummaryChart.layoutParams =
                (mBinding.flSummaryChart.layoutParams as LinearLayout.LayoutParams).apply {
                    height = ScreenUtil.dp2px(requireContext(), 18f) + it
                }.also {
                    // Posting lets the label update run after the queued layout change.
                    mBinding.root.post {
                        showRecordFieldLabel()
                    }
                }
        }
    }

    // Content index codes: 1 power, 2 heart rate, 3 cadence, 4 speed, 5 altitude
    private fun showRecordFieldLabel() {
        // Reads only the first getVisibleCount entries of the content index array; unknown codes
        // are ignored, and labels are only made visible here, never hidden.
        for (index in 0 until mBinding.recordDetailSummaryView.getVisibleCount()) {
            when (mBinding.recordDetailSummaryView.getContentIndex()[index]) {
                3 -> mBinding.flCdc.visible()
                2 -> mBinding.flHeartRate.visible()
                1 -> mBinding.flPower.visible()
                5 -> mBinding.flAltitude.visible()
                4 -> mBinding.flSpeed.visible()
            }
        }
    }

    fun showRecord(record: Record,courseModel: CourseModel?) {
        this.courseModel=courseModel
        this.record = record
        showTitle()
        // Writes the first and second space-separated parts on two lines; any parts after the
        // second are dropped.
        record.startTime?.split(" ")?.let {
            mBinding.tvRideStartTime.text = "${it[0]}\n${it[1]}"
        }
        showRecordParams()
        // When no summary is stored, the map, course view, chart and four-power view are left
        // untouched.
        AppGlobalValue.recordSummary?.let {
            drawPolyline(it)
            // The course view needs both a non-empty courseId and a non-null course model;
            // otherwise it is hidden.
            if (this.record.courseId.isNotEmpty()&&courseModel!=null) {
                mBinding.courseTrainView.visible()
               mBinding.courseTrainView.setData(
                   courseModel,
                    rideRecord = it,
                   sportTime = record.exerciseTime,
                   maxPower = record.maxPower,
                   ftp = record.wrappedFTP
                )
            } else {
                mBinding.courseTrainView.visibleGone()
            }
            showSummaryView(it)
            showFourPowerView()
        }
        mBinding.tvRecordId.text =
            getString(R.string.common_activity_id, this.record.id)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showRecordParams() {

        // Tiles are added in a fixed order: average speed, duration, climb, average power, NP,
        // balance, smoothness. Duration is always added, so the grid holds one to seven tiles.
        mData.clear()
        if (record.hasAvgSpeed) {
            // Locale.US keeps the decimal point a dot on every device; the label uses km/h when
            // unitType is 0 and mph otherwise.
            mData.add(
                Pair(
                    String.format(
                        Locale.US,
                        "%.1f",
                        UnitUtil.formatKiloMeter(
                            record.avgSpeed?.toFloat() ?: 0f
                        ).toFloat()
                    ),
                    getString(
                        R.string.record_detail_share_avg_speed,
                        (if (GlobalValue.unitType == 0) "km/h" else "mph")
                    )
                )
            )
        }
        // A null exercise time gives a tile with empty value text.
        mData.add(
            Pair(
                record.exerciseTime ?: "",
                getString(R.string.record_summary_ride_duration)
            )
        )

        if (record.hasTotalClimb) {
            // The climb is converted to the display unit and then rounded, so 12.6 becomes "13".
            mData.add(
                Pair(
                    UnitUtil.formatMeterUnit(record.climb).toFloat().roundToInt().toString(),
                    getString(
                        R.string.record_detail_share_climb_total,
                        if (GlobalValue.unitType == 0) "m" else "ft"
                    )
                )
            )
        }

        if (record.hasAvgPower) {
            mData.add(
                Pair(
                    record.avePower.roundToInt().toString(),
                    getString(R.string.record_summary_avg_power_unit)
                )
            )
        }

        if (record.hasNP) {
            mData.add(
                Pair(
                    String.format(Locale.US, "%.0f", (record.np)),
                    "NP(watt)"
                )
            )
        }
        if (record.hasLeftRightBalance) {
            mData.add(
                Pair(
                    "${record.leftBalance}/${record.rightBalance}",
                    getString(R.string.record_summary_balance_unit)
                )
            )
        }
        if (record.hasSmoothness) {
            mData.add(
                Pair(
                    "${record.avgLeftPedalSmoothness.roundToInt()}/${record.avgRightPedalSmoothness.roundToInt()}",
                    getString(R.string.pedaling_smoothness_unit)
                )
            )
        }
        // The one-second delay runs on the view lifecycle scope, so the refresh is cancelled if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun showNormalTitle() {
        // A null distance shows as the formatted value of 0.
        mBinding.tvRideMileage.text =
            UnitUtil.formatKiloMeter(
                record.distance?.toFloat() ?: 0f
            )
        mBinding.tvRideMileageUnit.text =
            if (GlobalValue.unitType == 0) "km" else "mi"
        mBinding.ivAvgTag.visibleGone()
    }

    private fun showP6Title() {
        // Shows the rounded average power in W instead of the distance, and reveals the average
        // tag.
        mBinding.tvRideMileage.text = record.avePower.roundToInt().toString()
        mBinding.tvRideMileageUnit.text = "W"
        mBinding.ivAvgTag.visible()
    }

    private fun showTitle() {
        // isP6Fit picks the power headline; every other record shows the distance.
        if (record.isP6Fit) {
            showP6Title()
        } else {
            showNormalTitle()
        }
    }

    override fun initEvent() {

    }

    companion object {
        /**
         * Takes no arguments; the record is supplied later through showRecord.
         */
        @JvmStatic
        fun newInstance(): RecordSummaryFragment {
            return RecordSummaryFragment()
        }
    }
}
