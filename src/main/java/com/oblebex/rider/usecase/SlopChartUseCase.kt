/*
 * Configures an MPAndroidChart line chart and fills it with an elevation-by-distance profile that
 * has highlighted slope segments. initChart sets up zoom, axes, formatters and the
 * ChartRoadBookMarkerView marker. setChartData later looks up that marker again to toggle the
 * elevation display. setChartData builds one green filled data set from all elevation points and
 * adds an orange one per slope range through getSlopLineData. It then fixes the left axis bounds
 * and installs CustomRenderer with the base set and the slope start indices.
 */
package com.oblebex.rider.usecase

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.oblebex.rider.R
import com.oblebex.rider.entity.Elevation
import com.oblebex.rider.entity.SlopChartData
import com.oblebex.rider.extensions.subListInclusive
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.widget.DistanceValueFormatter
import com.oblebex.rider.widget.IntegerValueFormatter
import com.oblebex.rider.widget.chart.ChartRoadBookMarkerView
import com.oblebex.rider.widget.chart.CustomLineChart
import com.oblebex.rider.widget.chart.CustomRenderer
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

class SlopChartUseCase {
    
    companion object {
        private const val TAG = "SlopChartUseCase"
    }
    
    fun initChart(
        lineChart: CustomLineChart, mActivity: RxAppCompatActivity,
        customConfig: CustomLineChart.() -> Unit = {},
    ) {
        lineChart.setDoubleTapToZoomEnabled(true)
        lineChart.setScaleXEnabled(true) // allow x scaling so double-tap can zoom
        // Caps x zoom between 1x and 10x. Y scaling and pinch zoom are off, so zoom gestures
        // act on the x axis only.
        lineChart.viewPortHandler.setMinMaxScaleX(1f, 10f)
        lineChart.setScaleYEnabled(false) // lock y-triggered scaling
        lineChart.setPinchZoom(false) // Disable two-finger pinch zoom
        lineChart.xAxis.apply {
            setDrawGridLines(false)
        }
        lineChart.axisLeft.apply {
            // The true flag forces exactly four evenly spaced labels over the axis range instead
            // of rounded steps.
            setLabelCount(4, true)
            setDrawGridLines(true)
            // Dash length, gap and phase are given in dp and converted to pixels so the dashes
            // look the same on every screen density.
            enableGridDashedLine(
                ScreenUtil.dp2FloatPx(mActivity, 4f),
                ScreenUtil.dp2FloatPx(mActivity, 4f),
                ScreenUtil.dp2FloatPx(mActivity, 2f)
            )
            gridColor = Color.parseColor("#E4E3E2")
            gridLineWidth = 1f

            setDrawAxisLine(false)
        }

        lineChart.axisRight.setDrawGridLines(false)

        lineChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = DistanceValueFormatter()
            textColor = Color.parseColor("#95959E")
            textSize = 10f
            yOffset = 5f
            // Three forced labels fall on the first, middle and last distance; avoiding first/last
            // clipping keeps the edge labels inside the chart.
            setLabelCount(3, true)
            setAvoidFirstLastClipping(true)
            axisLineColor = Color.parseColor("#E4E3E2")
            axisLineWidth = 1f

        }

        lineChart.axisLeft.apply {
            valueFormatter = IntegerValueFormatter()
            textSize = 12f
            textColor = Color.parseColor("#A2A2A2")
        }

        lineChart.axisRight.apply {
            setDrawAxisLine(false)
            setDrawLabels(false)
        }

        lineChart.legend.isEnabled = false

        lineChart.description.isEnabled = false // Description removal

        lineChart.isNestedScrollingEnabled = true

        val mv: MarkerView = ChartRoadBookMarkerView(mActivity, R.layout.chart_roadbook_marker_view)
        mv.chartView = lineChart // For bounds control
        lineChart.marker = mv

        // Runs last so the caller's settings override the defaults set above.
        customConfig(lineChart)
    }

    /** 设置坡度图数据 */
    fun setChartData(lineChart: CustomLineChart, chartData: SlopChartData) {


        // Modify marker view
        val showElevation = chartData.isShowElevation
        // When elevation is hidden, the left axis labels and the marker's elevation text are both
        // switched off.
        lineChart.axisLeft.setDrawLabels(showElevation)
        (lineChart.marker as? ChartRoadBookMarkerView)?.apply {
            this.isShowElevation = showElevation
        }
        
        // Calculate elevation bounds
        val elevations = chartData.elevations
        // elevations must not be empty, because maxBy and minBy throw on an empty list.
        val maxEle = elevations.maxBy { it.ele }.ele
        val minEle = elevations.minBy { it.ele }.ele

        // Draw elevation data
        chartData.elevations.map { ele ->
            Entry(ele.dis.toFloat(), ele.ele.toFloat())
        }.toMutableList().let { entries ->
            LineDataSet(entries, "").apply {
                isHighlightEnabled = true
                setDrawValues(false)
                color = Color.parseColor("#77C895")
                lineWidth = 1f
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawFilled(true)
                fillDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#4035D06F"),
                        Color.parseColor("#1A35D06F")
                    )
                )
                fillAlpha = 76
                axisDependency = YAxis.AxisDependency.LEFT
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = Color.parseColor("#5E6A6F")
                highlightLineWidth = 1f
            }
        }.let { dataSet ->
            val lineData = LineData(dataSet)

            // Draw slop indicators
            chartData.slopData.forEach {
                // Each slope set reuses the same distance and elevation values for the points from
                // startIndex to endIndex, so it lies exactly on top of the base curve.
                val lineDataSet = getSlopLineData(elevations, it.startIndex, it.endIndex)
                lineData.addDataSet(lineDataSet)
            }

            LogHelper.logd(
                TAG,
                "drawElevations dataSetSize = ${lineData.dataSets.size}"
            )

            // Draw finish and slop start label
            val startIndices = chartData.slopData.map { it.startIndex }

            lineChart.apply {
                data = lineData

                axisLeft.apply {
                    axisMinimum = minEle.toFloat()
                    // Adds one fifth of the elevation range as headroom above the peak, for
                    // example min 100 and max 200 give 200 + 100/5 = 220.
                    axisMaximum = (maxEle + (maxEle - minEle) / 5f).toFloat()
                }
                // Replaced on each call so the renderer always gets the current base set and slope
                // start indices.
                renderer = CustomRenderer(
                    lineChart, lineChart.animator,
                    lineChart.viewPortHandler,
                    dataSet,
                    startIndices
                )
                visibility = View.VISIBLE
                // Forces a redraw with the new data, bounds and renderer.
                invalidate()
            }
        }
    }

    private fun getSlopLineData(list: List<Elevation>, startIndex: Int, endIndex: Int): LineDataSet {
        val entries =
            list.subListInclusive(startIndex, endIndex)
                .map { Entry(it.dis.toFloat(), it.ele.toFloat()) }.toMutableList()
        return LineDataSet(entries, "").apply {
            // Highlighting stays off on slope sets so only the base elevation set responds to
            // highlights and the marker.
            isHighlightEnabled = false
            setDrawValues(false)
            color = Color.parseColor("#F07844")
            lineWidth = 1f
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawFilled(true)
            fillDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#40F07844"),
                    Color.parseColor("#1AF07844")
                )
            )
            fillAlpha = 76
            axisDependency = YAxis.AxisDependency.LEFT
            setDrawHorizontalHighlightIndicator(false)
            highLightColor = Color.parseColor("#5E6A6F")
            highlightLineWidth = 1f
        }
    }

}
