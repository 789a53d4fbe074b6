/*
 * Shows one recorded ride metric from a FIT file as a full-screen filled line chart, and can
 * overlay a second metric as a line on the right axis. startActivity puts the file path, the
 * ChartType name and an integer flag in the Intent. initView then reads them in initData, asks
 * FitViewModel to parse the file, and builds the chart when fitData delivers a FitRecordInfo. That
 * record is kept so the toggle listeners from initListener can add or remove the overlay through
 * onSecondTitleClick and removeOldSecondData, which share mSecondChartType, mDataSet1 and
 * mDataSet2. Highlights are saved in mHighlight, and launchClearJob removes them from the chart
 * 1500 ms later.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.CheckedTextView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityTrackLineChartBinding
import com.oblebex.rider.entity.FitRecordInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.model.ChartType
import com.oblebex.rider.model.FitViewModel
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.UnitConvertUtil
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.IntegerValueFormatter
import com.oblebex.rider.widget.TimeValueFormatter
import com.oblebex.rider.widget.chart.ChartMarkerView
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import java.io.File
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.github.mikephil.charting.data.LineData

import com.github.mikephil.charting.highlight.Highlight

import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class TrackLineChartActivity : BaseBindingActivity<ActivityTrackLineChartBinding>() {

    companion object {
        private const val TAG = "TrackLineChartActivity"
        /**
         * Intent extra keys written by startActivity and read back in initData, so both sides must
         * keep using these same constants.
         */
        private const val FIT_PATH = "fitPath"
        private const val CHART_TYPE = "chartType"
        private const val IN_OR_OUT = "inOrOut"
        /**
         * The analytics event is reported before the null check, so it is sent even when activity
         * is null and nothing is launched. The chart type travels as its enum name and is turned
         * back into a ChartType with valueOf in initData.
         */
        fun startActivity(
            activity: FragmentActivity?,
            fitPath: String,
            chartType: ChartType,
            inOrOut: Int
        ) {
            EventReportHelper.onEvent("数据详情_放大图表")
            activity?.let {
                val intent = Intent(it, TrackLineChartActivity::class.java)
                intent.putExtra(FIT_PATH, fitPath)
                intent.putExtra(CHART_TYPE, chartType.name)
                intent.putExtra(IN_OR_OUT, inOrOut)
                it.startActivity(intent)
            }

        }
    }

    private lateinit var mFitViewModel: FitViewModel

    /**
     * Assigned only when the extra is non-empty and names an existing file; parseFitFile reads it
     * right after.
     */
    private lateinit var mFitPath: String
    /**
     * Stays null until fitData first emits, and every toggle listener does nothing while it is
     * null.
     */
    private var mFitRecordInfo: FitRecordInfo? = null

    /**
     * Fill colours for the primary series, one per ChartType; the overlay line uses the matching
     * *_text colours chosen in onSecondTitleClick.
     */
    private val COLOR_ALTITUDE = ResUtil.getColor(BaseR.color.elevation_light)
    private val COLOR_HEART_RATE = ResUtil.getColor(BaseR.color.bpm_light)
    private val COLOR_POWER = ResUtil.getColor(BaseR.color.power_light)
    private val COLOR_CDC = ResUtil.getColor(BaseR.color.rpm_light)
    private val COLOR_SPEED = ResUtil.getColor(BaseR.color.speed_light)

    /**
     * Speed is only the fallback; initData replaces it with the type from the Intent.
     */
    private var mChartType = ChartType.Speed

    /**
     * mDataSet1 is the filled primary series and the first set in the chart's LineData, so it is
     * dataset index 0. mDataSet2 is the overlay series bound to the right axis.
     */
    private var mDataSet1: LineDataSet? = null
    private var mDataSet2: LineDataSet? = null

    /**
     * Null while no overlay is shown; removeOldSecondData uses it to know which toggle to uncheck.
     */
    private var mSecondChartType: ChartType? = null

    /**
     * Last highlight chosen by tap or by the initial selection. Only onNothingSelected resets it,
     * so clearing the drawn highlight keeps it for redrawing after an overlay change.
     */
    var mHighlight: Highlight? = null

    /**
     * Only the value 1 lets the altitude toggle become visible; any other value keeps it hidden.
     */
    private var mInOrOut = 0

    // 保存清除高亮的 Job
    private var clearHighlightJob: Job? = null

    /**
     * Main-thread handler for the delayed re-highlight in onSecondTitleClick; onDestroy drops its
     * pending callbacks.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // The spinner keeps turning until the fitData observer reaches hideLoading, so an early
        // return here leaves it running.
        showLoading()
        intent?.let {
            val fitPath = it.getStringExtra(FIT_PATH)
            val chartType = it.getStringExtra(CHART_TYPE)
            mInOrOut = it.getIntExtra(IN_OR_OUT, 0)
            // A missing chart type extra falls back to Speed.
            mChartType = ChartType.valueOf(chartType ?: ChartType.Speed.name)
            // The return statements inside let leave initData itself, because let is inline, so no
            // parsing or observing starts for an empty or missing path.
            if (fitPath.isNullOrEmpty()) {
                LogHelper.logd(TAG, "mFitPath empty:$fitPath")
                return
            }
            val file = File(fitPath)
            if (!file.exists()) {
                LogHelper.logd(TAG, "$fitPath not exists")
                return
            } else {
                mFitPath = fitPath
            }
        }
        // The parse is started before the observer is attached. The observer receives the result
        // whenever fitData emits.
        mFitViewModel = ViewModelProvider(this)[FitViewModel::class.java]
        mFitViewModel.parseFitFile(mFitPath)
        mFitViewModel.fitData.observe(this) { record ->
            mFitRecordInfo = record
            LogHelper.logd(TAG, "mFitRecordInfo size = ${record.heartRateInfo.heartRates.size}")
            // Each entry uses the sample index as x and the converted sample value as y, so the x
            // axis counts samples, not seconds.
            val entries1: MutableList<Entry> = arrayListOf()

            val title: String
            val range: String
            val rangeMin: Float
            val rangeMax: Float
            val avg: Float
            val color: Int

            // Each branch sets the title, the range text, the axis bounds, the average, the
            // entries and the fill colour. It also sets the visibility of the four toggles for the
            // other types, and leaves the toggle of the primary type as the layout defines it.
            when (mChartType) {
                ChartType.Altitude -> {
                    title = getString(R.string.chart_altitude)
                    // Min and max go through UnitUtil.formatMeterUnit, are parsed back to Float
                    // and are rounded. For example, 12.4 and 87.6 would show as "[12~88]".
                    range =
                        "[${UnitUtil.formatMeterUnit(record.altitudeInfo.minAltitude).toFloat().roundToInt()}~${
                            UnitUtil.formatMeterUnit(record.altitudeInfo.maxAltitude).toFloat()
                                .roundToInt()
                        }]"
                    rangeMin = UnitUtil.formatMeterUnit(record.altitudeInfo.minAltitude).toFloat()
                    rangeMax = UnitUtil.formatMeterUnit(record.altitudeInfo.maxAltitude).toFloat()
                    avg = UnitUtil.formatMeterUnit(record.altitudeInfo.avgAltitude).toFloat()
                    val altitudes = record.altitudeInfo.altitudes
                    for ((i, altitude) in altitudes.withIndex()) {
                        val entry = Entry(
                            i.toFloat(),
                            UnitUtil.formatMeterUnit(altitude.toFloat()).toFloat()
                        )
                        entries1.add(entry)
                    }
                    color = COLOR_ALTITUDE
                    // In this branch the altitude toggle is untouched. In the other branches it
                    // also needs mInOrOut == 1.
                    mBinding.tvHeartRate.isVisible = record.heartRateInfo.containHeartRate
                    mBinding.tvPower.isVisible = record.fitPowerInfo.containPower
                    mBinding.tvCadence.isVisible = record.cadenceInfo.containCdc
                    mBinding.tvSpeed.isVisible = record.speedInfo.containSpeed
                }

                ChartType.HeartRate -> {
                    title = getString(R.string.chart_heart_rate)
                    range =
                        "[${record.heartRateInfo.minHeartRate.toInt()}~${record.heartRateInfo.maxHeartRate.toInt()}]"
                    rangeMin = record.heartRateInfo.minHeartRate.toFloat()
                    rangeMax = record.heartRateInfo.maxHeartRate.toFloat()
                    avg = record.heartRateInfo.avgHeartRate.toFloat()
                    val heartRates = record.heartRateInfo.heartRates
                    for ((i, rate) in heartRates.withIndex()) {
                        val entry = Entry(i.toFloat(), rate.toFloat())
                        entries1.add(entry)
                    }
                    color = COLOR_HEART_RATE
                    mBinding.tvAltitude.isVisible =
                        record.altitudeInfo.containAltitude && mInOrOut == 1
                    mBinding.tvPower.isVisible = record.fitPowerInfo.containPower
                    mBinding.tvCadence.isVisible = record.cadenceInfo.containCdc
                    mBinding.tvSpeed.isVisible = record.speedInfo.containSpeed
                }

                ChartType.Power -> {
                    title = getString(R.string.power)
                    range =
                        "[${record.fitPowerInfo.minPower}~${record.fitPowerInfo.maxPower}]"
                    rangeMin = record.fitPowerInfo.minPower.toFloat()
                    rangeMax = record.fitPowerInfo.maxPower.toFloat()
                    avg = record.fitPowerInfo.avgPower.toFloat()
                    val powers = record.fitPowerInfo.powers
                    for ((i, power) in powers.withIndex()) {
                        val entry = Entry(i.toFloat(), power.toFloat())
                        entries1.add(entry)
                    }
                    color = COLOR_POWER
                    mBinding.tvAltitude.isVisible =
                        record.altitudeInfo.containAltitude && mInOrOut == 1
                    mBinding.tvHeartRate.isVisible = record.heartRateInfo.containHeartRate
                    mBinding.tvCadence.isVisible = record.cadenceInfo.containCdc
                    mBinding.tvSpeed.isVisible = record.speedInfo.containSpeed
                }

                ChartType.Cadence -> {
                    title = getString(R.string.cdc_param)
                    range =
                        "[${record.cadenceInfo.minCadence.toInt()}~${record.cadenceInfo.maxCadence.toInt()}]"
                    rangeMin = record.cadenceInfo.minCadence.toFloat()
                    rangeMax = record.cadenceInfo.maxCadence.toFloat()
                    avg = record.cadenceInfo.avgCadence.toFloat()
                    val cadences = record.cadenceInfo.cadences
                    for ((i, cadence) in cadences.withIndex()) {
                        val entry = Entry(i.toFloat(), cadence.toFloat())
                        entries1.add(entry)
                    }
                    color = COLOR_CDC
                    mBinding.tvAltitude.isVisible =
                        record.altitudeInfo.containAltitude && mInOrOut == 1
                    mBinding.tvHeartRate.isVisible = record.heartRateInfo.containHeartRate
                    mBinding.tvPower.isVisible = record.fitPowerInfo.containPower
                    mBinding.tvSpeed.isVisible = record.speedInfo.containSpeed
                }

                ChartType.Speed -> {
                    title = getString(R.string.chart_speed)
                    // Speed values pass through UnitConvertUtil.getSpeedValue for the label, the
                    // axis bounds, the average and every entry, so all of them share one unit.
                    range =
                        "[${UnitConvertUtil.getSpeedValue(record.speedInfo.minSpeed).roundToInt()}~${
                            UnitConvertUtil.getSpeedValue(record.speedInfo.maxSpeed).roundToInt()
                        }]"
                    rangeMin = UnitConvertUtil.getSpeedValue(record.speedInfo.minSpeed)
                    rangeMax = UnitConvertUtil.getSpeedValue(record.speedInfo.maxSpeed)
                    avg = UnitConvertUtil.getSpeedValue(record.speedInfo.avgSpeed)
                    val speeds = record.speedInfo.speeds
                    for ((i, speed) in speeds.withIndex()) {
                        val entry =
                            Entry(i.toFloat(), UnitConvertUtil.getSpeedValue(speed.toFloat()))
                        entries1.add(entry)
                    }
                    color = COLOR_SPEED
                    mBinding.tvAltitude.isVisible =
                        record.altitudeInfo.containAltitude && mInOrOut == 1
                    mBinding.tvHeartRate.isVisible = record.heartRateInfo.containHeartRate
                    mBinding.tvPower.isVisible = record.fitPowerInfo.containPower
                    mBinding.tvCadence.isVisible = record.cadenceInfo.containCdc
                }
            }
            mBinding.tvTitle.text = title
            mBinding.tvRange.text = range

            LogHelper.logd(TAG, "entries1.size ${entries1.size}")
            // With no samples for the chosen type, the screen closes instead of drawing an empty
            // chart. Returning from the observer also skips hideLoading.
            if (entries1.size == 0) {
                finish()
                return@observe
            }
            // Line colour 0 and line width 0 hide the outline, so the series draws as a solid area
            // in the type colour at full fill alpha (255). onSecondTitleClick lowers that alpha
            // while an overlay is shown.
            val lineDataSet = LineDataSet(entries1, mChartType.name).apply {
                setDrawValues(false)
                setColor(0)
                setLineWidth(0.0f)
                disableDashedLine()
                setDrawCircles(false)
                setDrawFilled(true)
                setFillColor(color)
                setFillAlpha(255)
                setAxisDependency(YAxis.AxisDependency.LEFT)
                setDrawHorizontalHighlightIndicator(false)
                setHighLightColor(Color.parseColor("#5E6A6F"))
                setHighlightLineWidth(1.0f)
            }
            mDataSet1 = lineDataSet

            val data = LineData(lineDataSet)

            // Speed keeps one decimal with a fixed US locale, so 23.46 gives "Avg 23.5". Other
            // types are rounded, so 23.5 gives "Avg 24".
            val label = when (mChartType) {
                ChartType.Speed -> String.format(Locale.US, "Avg %.1f", avg)
                else -> "Avg ${avg.roundToInt()}"
            }
            // The average line sits on the left axis. onSecondTitleClick disables it while an
            // overlay is shown, and removeOldSecondData enables it again.
            val ll1 = LimitLine(avg, label).apply {
                setLineWidth(1.0f)
                setLineColor(Color.parseColor("#979797"))
                setTextColor(Color.parseColor("#171717"))
                enableDashedLine(10.0f, 5.0f, 0.0f)
                setTextSize(12.0f)
            }

            mBinding.chartView.apply {
                setData(data)
                setDoubleTapToZoomEnabled(true)// 不允许通过双指缩放 允许双击放大
                setScaleXEnabled(true)
                // Horizontal zoom is limited to between 1x and 10x. Vertical scaling is off, so
                // the axis bounds set below stay fixed.
                viewPortHandler.setMinMaxScaleX(1.0f, 10.0f)
                setScaleYEnabled(false)
                setPinchZoom(false)
                xAxis.setDrawGridLines(false)
                axisLeft.setDrawGridLines(false)
                axisRight.setDrawGridLines(false)
                axisLeft.addLimitLine(ll1)
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                xAxis.setValueFormatter(TimeValueFormatter())
                xAxis.setTextColor(Color.parseColor("#95959E"))
                xAxis.setTextSize(10.0f)
                // The x axis draws exactly 6 labels spread evenly across the sample index range,
                // with a granularity of 5 samples.
                xAxis.setGranularity(5.0f)
                xAxis.setLabelCount(6, true)
                xAxis.setAvoidFirstLastClipping(true)
                axisLeft.setAxisMinimum(rangeMin)
                // A quarter of the span is added above the maximum as headroom. For min 20 and max
                // 60 the axis runs from 20 to 70. When min equals max, the headroom is 0.
                axisLeft.setAxisMaximum(rangeMax + (rangeMax - rangeMin) / 4.0f)
                axisLeft.setValueFormatter(IntegerValueFormatter())
                axisLeft.setDrawLabels(true)
                axisLeft.setTextSize(12.0f)
                axisLeft.setTextColor(Color.parseColor("#A2A2A2"))
                axisRight.setDrawAxisLine(false)
                axisRight.setDrawLabels(false)
                legend.setEnabled(false)
                description.setEnabled(false)

                // The marker is built with mActivity, which initView assigns before initData runs.
                val marker: MarkerView = ChartMarkerView(mActivity, R.layout.chart_marker_view)
                marker.setChartView(mBinding.chartView)
                setMarker(marker)

                // A tap re-enables markers, since onSecondTitleClick may have turned them off. It
                // saves the highlight and schedules it to be cleared.
                setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        mBinding.chartView.setDrawMarkers(true)
                        LogHelper.logd(TAG, "onValueSelected h: $h")
                        h?.let {
                            mHighlight = it
                            LogHelper.logd(
                                TAG,
                                "onValueSelected highlightValue: x:${it.x}, y:${it.y}, datasetIndex:${it.dataSetIndex}"
                            )
                        }
                        launchClearJob()
                    }

                    override fun onNothingSelected() {
                        LogHelper.logd(TAG, "onNothingSelected")
                        mHighlight = null
                    }

                })
                // The chart is made visible only after data, axes and listeners are configured.
                visibility = View.VISIBLE

                // 初始高亮中间位置的点
                postDelayed({
                    // Integer division picks the middle sample, so 9 entries give index 4. The 100
                    // ms delay gives the chart a layout pass before the highlight. The highlight
                    // targets dataset 0, the primary series.
                    val index = mDataSet1!!.entryCount / 2
                    val entry = mDataSet1!!.getEntryForIndex(index)
                    LogHelper.logd(TAG, "init select: $index entry: $entry")
                    mHighlight = Highlight(entry.x, entry.y, 0)
                    highlightValue(mHighlight)
                    launchClearJob()
                }, 100)

            }
            // Hidden only on the path that reaches this line with a non-empty series.
            hideLoading()
        }
    }

    /**
     * Every overlay toggle rebuilds its entries from the saved record with the same conversions
     * initData uses. It passes the converted min and max for the right axis, so toggles do nothing
     * until fitData has emitted.
     */
    private fun initListener() {
        mBinding.ivBack.setOnClickListener(debounce(500L) {
            finish()
        })
        mBinding.tvAltitude.setOnClickListener(debounce(500L) {
            mFitRecordInfo?.let {
                val altitudes = it.altitudeInfo.altitudes
                // mapIndexed keeps the x = sample index rule, so the overlay lines up with the
                // primary series point for point.
                val entries1 = altitudes.mapIndexed { i, altitude ->
                    Entry(
                        i.toFloat(),
                        UnitUtil.formatMeterUnit(altitude.toFloat()).toFloat()
                    )
                }.toMutableList()
                onSecondTitleClick(
                    mBinding.tvAltitude,
                    ChartType.Altitude,
                    entries1,
                    UnitUtil.formatMeterUnit(it.altitudeInfo.minAltitude).toFloat(),
                    UnitUtil.formatMeterUnit(it.altitudeInfo.maxAltitude).toFloat()
                )
            }
        })
        mBinding.tvHeartRate.setOnClickListener(debounce(500L) {
            mFitRecordInfo?.let {
                val heartRates = it.heartRateInfo.heartRates
                val entries1 = heartRates.mapIndexed { i, rate ->
                    Entry(i.toFloat(), rate.toFloat())
                }.toMutableList()
                onSecondTitleClick(
                    mBinding.tvHeartRate,
                    ChartType.HeartRate,
                    entries1,
                    it.heartRateInfo.minHeartRate.toFloat(),
                    it.heartRateInfo.maxHeartRate.toFloat()
                )
            }
        })
        mBinding.tvPower.setOnClickListener(debounce(500L) {
            mFitRecordInfo?.let {
                val powers = it.fitPowerInfo.powers
                val entries1 = powers.mapIndexed { i, power ->
                    Entry(i.toFloat(), power.toFloat())
                }.toMutableList()
                onSecondTitleClick(
                    mBinding.tvPower,
                    ChartType.Power,
                    entries1,
                    it.fitPowerInfo.minPower.toFloat(),
                    it.fitPowerInfo.maxPower.toFloat()
                )
            }
        })
        mBinding.tvCadence.setOnClickListener(debounce(500L) {
            mFitRecordInfo?.let {
                val cadences = it.cadenceInfo.cadences
                val entries1 = cadences.mapIndexed { i, cadence ->
                    Entry(i.toFloat(), cadence.toFloat())
                }.toMutableList()
                onSecondTitleClick(
                    mBinding.tvCadence,
                    ChartType.Cadence,
                    entries1,
                    it.cadenceInfo.minCadence.toFloat(),
                    it.cadenceInfo.maxCadence.toFloat()
                )
            }
        })
        mBinding.tvSpeed.setOnClickListener(debounce(500L) {
            mFitRecordInfo?.let {
                val speeds = it.speedInfo.speeds
                val entries1 = speeds.mapIndexed { i, speed ->
                    Entry(
                        i.toFloat(),
                        UnitConvertUtil.getSpeedValue(speed.toFloat())
                    )
                }.toMutableList()
                onSecondTitleClick(
                    mBinding.tvSpeed,
                    ChartType.Speed,
                    entries1,
                    UnitConvertUtil.getSpeedValue(it.speedInfo.minSpeed),
                    UnitConvertUtil.getSpeedValue(it.speedInfo.maxSpeed)
                )
            }
        })
    }

    /**
     * Any pending clear is cancelled first, so only the latest selection gets a full 1500 ms. The
     * job runs in lifecycleScope and is cancelled with the activity. Passing null removes only the
     * drawn highlight; mHighlight is left as it is.
     */
    fun launchClearJob() {
        clearHighlightJob?.cancel() // 取消之前的 Job
        clearHighlightJob = lifecycleScope.launch {
            delay(1500) // 非阻塞延迟
            mBinding.chartView.highlightValue(null)
        }
    }

    /**
     * The tapped view toggles its own overlay off when checked. Otherwise it replaces any current
     * overlay. In both cases the saved highlight is redrawn 100 ms later.
     */
    private fun onSecondTitleClick(
        view: CheckedTextView,
        chartType: ChartType,
        entries: List<Entry>,
        min: Float,
        max: Float
    ) {
        // Markers stay off while datasets change and are turned back on in the delayed block
        // below.
        mBinding.chartView.setDrawMarkers(false)
        // Removes any re-highlight still pending from an earlier tap, so quick taps do not stack
        // several delayed redraws.
        mHandler.removeCallbacksAndMessages(null)
        if (view.isChecked) {
            // remove
            view.isChecked = false
            removeOldSecondData()
        } else {
            // Only one overlay can exist. Before a new one is added, the old one is removed and
            // its toggle unchecked.
            if (mSecondChartType != null) {
                removeOldSecondData()
            }
            mSecondChartType = chartType
            val color: Int
            when (chartType) {
                ChartType.Altitude -> {
                    mBinding.tvAltitude.isChecked = true
                    color = ResUtil.getColor(BaseR.color.elevation_light_text)
                }

                ChartType.HeartRate -> {
                    mBinding.tvHeartRate.isChecked = true
                    color = ResUtil.getColor(BaseR.color.bpm_light_text)
                }

                ChartType.Power -> {
                    mBinding.tvPower.isChecked = true
                    color = ResUtil.getColor(BaseR.color.power_light_text)
                }

                ChartType.Cadence -> {
                    mBinding.tvCadence.isChecked = true
                    color = ResUtil.getColor(BaseR.color.rpm_light_text)
                }

                ChartType.Speed -> {
                    mBinding.tvSpeed.isChecked = true
                    color = ResUtil.getColor(BaseR.color.speed_light_text)
                }
            }
            // The overlay is a 1-pixel unfilled line on the right axis, which gets its own bounds
            // below. That way metrics with very different scales can share the chart.
            val lineDataSet = LineDataSet(entries, mSecondChartType!!.name).apply {
                setDrawValues(false)
                setColor(color)
                setLineWidth(1.0f)
                setDrawCircles(false)
                setDrawFilled(false)
                setAxisDependency(YAxis.AxisDependency.RIGHT)
                setDrawHorizontalHighlightIndicator(false)
                setHighLightColor(Color.parseColor("#5E6A6F"))
                setHighlightLineWidth(1.0f)
            }
            mDataSet2 = lineDataSet

            mBinding.chartView.apply {
                // 显示第二条曲线时隐藏平均线
                for (line in axisLeft.limitLines) {
                    line.setEnabled(false)
                }
                // The primary fill drops to alpha 76 of 255 so the overlay line stays readable.
                // removeOldSecondData restores 255.
                mDataSet1?.setFillAlpha(76)
                // Added after mDataSet1, so the overlay is dataset index 1 and index 0 still means
                // the primary series.
                lineData.addDataSet(mDataSet2)
                axisRight.setAxisMinimum(min)
                // Same quarter-span headroom as the left axis. For min 60 and max 180 the right
                // axis runs from 60 to 210.
                axisRight.setAxisMaximum(max + (max - min) / 4.0f)
                axisRight.setValueFormatter(IntegerValueFormatter())
                axisRight.setTextColor(color)
                axisRight.setTextSize(12.0f)
                axisRight.setDrawLabels(true)
                // Both the data and the chart must be told about the change, and then redrawn, for
                // the new set and axis bounds to show.
                lineData.notifyDataChanged()
                notifyDataSetChanged()
                invalidate()
            }
        }

        // The saved point is highlighted again on dataset 0 using only its x and y, whatever
        // dataset the tap hit. A fresh clear job then follows. If nothing was selected, markers
        // are only re-enabled.
        mHandler.postDelayed({
            mBinding.chartView.setDrawMarkers(true)
            LogHelper.logd(TAG, "highlightValue: $mHighlight")
            mHighlight?.let {
                LogHelper.logd(
                    TAG,
                    "highlightValue: x:${it.x},y:${it.y},z:${it.dataSetIndex}"
                )
                mBinding.chartView.highlightValue(
                    Highlight(
                        it.x,
                        it.y,
                        0
                    )
                )
                launchClearJob()
            }
        }, 100)
    }

    /**
     * Undoes the overlay: it unchecks the toggle named by mSecondChartType, restores the primary
     * fill and average line, and hides the right axis labels. With no overlay (null type), it only
     * resets the chart state.
     */
    private fun removeOldSecondData() {
        when (mSecondChartType) {
            ChartType.Altitude -> {
                mBinding.tvAltitude.isChecked = false
            }

            ChartType.HeartRate -> {
                mBinding.tvHeartRate.isChecked = false
            }

            ChartType.Power -> {
                mBinding.tvPower.isChecked = false
            }

            ChartType.Cadence -> {
                mBinding.tvCadence.isChecked = false
            }

            ChartType.Speed -> {
                mBinding.tvSpeed.isChecked = false
            }

            else -> {

            }
        }
        // Cleared before the chart update, so a later tap sees that no overlay is active.
        mSecondChartType = null
        mBinding.chartView.apply {
            mDataSet1?.setFillAlpha(255)
            val lines = axisLeft.limitLines
            for (line in lines) {
                line.setEnabled(true)
            }
            // Removes mDataSet2 from the data. The field keeps the old set until the next overlay
            // replaces it.
            lineData.removeDataSet(mDataSet2)
            axisRight.setDrawLabels(false)
            lineData.notifyDataChanged()
            notifyDataSetChanged()
            invalidate()
        }

    }

    private fun showLoading() {
        // The loading image spins once per second around its own centre and repeats without end
        // until hideLoading clears the animation.
        val animation = RotateAnimation(
            0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000L
        animation.repeatCount = RotateAnimation.INFINITE
        mBinding.ivLoading.visibility = View.VISIBLE
        mBinding.ivLoading.startAnimation(animation)
    }

    private fun hideLoading() {
        mBinding.ivLoading.clearAnimation()
        mBinding.ivLoading.visibility = View.GONE
    }

    /**
     * mActivity must be set before initData, since the chart marker is created with it.
     * initListener runs after initData, and its listeners check mFitRecordInfo before doing
     * anything.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mActivity = this
        initData()
        initListener()
    }

    override fun adaptScreen(): Boolean {
        return false
    }

    /**
     * Drops pending re-highlight callbacks so none runs against the binding after destruction; the
     * clear job ends with lifecycleScope.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }
}
