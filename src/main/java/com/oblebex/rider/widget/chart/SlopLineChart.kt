/*
 * Draws an elevation profile as colored filled areas, with distance along x and elevation along y.
 * setData turns the elevation list into one data set per slope slice, each covering the slice's
 * index range. Each set is filled with the color ColorHelper gives for that slice's slope, and the
 * result replaces whatever the chart showed before. The view is static: scaling, double-tap zoom,
 * highlighting, circles and value labels are all turned off.
 */
package com.oblebex.rider.widget.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import com.oblebex.rider.entity.Elevation
import com.oblebex.rider.entity.SlopSlice
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.subListInclusive
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.ColorHelper
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.widget.DistanceValueFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class SlopLineChart(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {

    companion object {

        private const val TAG = "SlopLineData"

    }

    init {
        setScaleEnabled(false)
        isDoubleTapToZoomEnabled = false

        axisRight.isEnabled = false

        axisLeft.apply {
            setDrawGridLines(true)
            setDrawLabels(false)
            setDrawAxisLine(false)
            enableGridDashedLine(getDp(4), getDp(4), getDp(5))
            // Four forced, unlabelled dashed lines form a horizontal grid across the chart's
            // height.
            setLabelCount(4, true)
            gridColor = Color.parseColor("#EBEBEB")
            gridLineWidth = 1f
        }

        xAxis.apply {
            setDrawLabels(true)
            position = XAxis.XAxisPosition.BOTTOM
            textColor = ResUtil.getColor(R.color.text_h2)
            // The line color comes from the app's R, while text_h2 comes from the imported
            // lib_sdk_base R.
            axisLineColor = ResUtil.getColor(com.oblebex.rider.R.color.chart_line_color)
            axisLineWidth = 1f

            setDrawGridLines(false)
            setDrawAxisLine(true)
            setAvoidFirstLastClipping(true)
            // A forced count of 2 puts labels only at the axis minimum and maximum, and
            // DistanceValueFormatter formats them.
            setLabelCount(2, true)
            valueFormatter = DistanceValueFormatter()
        }

        description.isEnabled = false

        legend.isEnabled = false
    }

    private fun getDp(dp: Int): Float {
        return getDp(dp.toFloat())
    }

    private fun getDp(dp: Float) : Float {
        return ScreenUtil.dp2FloatPx(context, dp)
    }

    // One filled data set per slice, colored by its slope
    private fun map2DataSet(list: List<Elevation>, slopRange: List<SlopSlice>): List<LineDataSet> {
        val sets = mutableListOf<LineDataSet>()
        LogHelper.logd(TAG, "map2DataSet ${list.size} $slopRange")
        slopRange.forEach { slice ->
            val entries = list.subListInclusive(slice.startIndex, slice.endIndex).map { it.toEntry() }
            val dataSet = LineDataSet(entries, "")
            dataSet.apply {
                setDrawValues(false)
                isHighlightEnabled = false
                setDrawCircles(false)
                setDrawCircleHole(false)
                val slop = slice.slop
                setDrawFilled(true)
                fillColor = ColorHelper.INSTANCE.getSlopColor(slop)
                // The fill is fully opaque and the line has zero width, so each slice shows only
                // as a solid colored area.
                fillAlpha = 255
                lineWidth = 0f
            }
            sets.add(dataSet)
        }
        return sets
    }

    private fun Elevation.toEntry(): Entry {
        // Distance becomes x and elevation becomes y, and entries keep the order of the input
        // list.
        return Entry(dis.toFloat(), ele.toFloat())
    }

    fun setData(dataList: List<Elevation>, slices: List<SlopSlice>) {
        // An empty slice list produces an empty LineData, which clears the chart.
        data = LineData(map2DataSet(dataList, slices))
        invalidate()
    }
}
